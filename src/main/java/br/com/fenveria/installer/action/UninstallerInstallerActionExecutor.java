/*
 * Produces and later removes the application's uninstaller. On install, it writes uninstaller.jar
 * into the resolved install directory and registers an uninstall entry with the platform; on
 * uninstall, it deletes that jar and unregisters the entry. Install runs three steps per
 * Uninstaller action in a fixed order: fill the action from InstallerConfig, serialize it into a
 * jar built on the installer's own jar, then register. registryUnintaller and unregistryUnintaller
 * build the descriptor identically from configuration properties, so both calls describe the same
 * entry.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.Constants;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.SOSystemException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.Uninstaller;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;
import br.com.fenveria.installer.system.SystemUninstaller;
import br.com.fenveria.installer.util.JarBuilder;
import br.com.fenveria.installer.util.JarBuilderException;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Set;
import java.util.UUID;

public class UninstallerInstallerActionExecutor 
	extends AbstractInstallerActionExecutor {

	@Override
	public Class<? extends InstallerAction> getType() {
		return Uninstaller.class;
	}

	@Override
	public void install(InstallerConfig installerConfig,
			InstallerPainel installerPainel, 
			Set<InstallerAction> value, Set<InstallerAction> logInstaller) 
					throws InstallerActionExecuterException {
		
		installerPainel.setTitleAction("Creating uninstaller...");

		// The install directory is resolved through the configuration once and reused for every
		// action.
		File path = new File(installerConfig.getConfiguration().getValue(installerConfig.getPath()));
		
		for(InstallerAction i: value){
			
			this.checkLock();
			
			try{
				installerPainel.setDescriptionAction("");
				
				// Logged before any file is written, so an action whose jar build or registration
				// fails is still recorded.
				logInstaller.add(i);
				
				// initUninstallerEntity must run before createUninstaller, because the object
				// stored in the jar is this same action instance after it has been filled in.
				// Registration comes last, once the jar exists.
				File uninstallerFile = this.getUnintallerFile(path);
				this.initUninstallerEntity(i, installerConfig);
				this.createUninstaller(uninstallerFile, (Uninstaller)i);
				this.registryUnintaller(installerConfig);
			}
			catch(Throwable e){
				// Any failure, including UUID or number parsing errors from the helpers, is
				// wrapped and rethrown, ending the loop.
				throw new InstallerActionExecuterException(e);
			}
			
		}
	}

	/**
	 * Builds the jar at unintallerFile on top of the installer's own jar. It adds a
	 * regular-expression filter that matches paths containing resources/ and ending in .ibf, for
	 * example resources/app.ibf. It then stores the filled Uninstaller object under
	 * resources/uninstaller.dta and saves.
	 */
	private void createUninstaller(File unintallerFile, 
			Uninstaller o) throws URISyntaxException, JarBuilderException{
		
		JarBuilder builder      = new JarBuilder();
		builder.setFile(unintallerFile);
		builder.setBase(ApplicationContext.getInstallerJar());
		builder.addFilter(".*resources\\/.*\\.ibf");
		builder.addObject("resources/uninstaller.dta", o);
		builder.save();
	}
	
	/**
	 * Gathers the entry's fields from InstallerConfig and configuration properties and passes them
	 * to the platform's registryUninstaller, with modify and repair disabled and no icon.
	 */
	private void registryUnintaller(InstallerConfig installerConfig)
			throws SOSystemException{

		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		String pathName          = config.getValue(	installerConfig.getPath());
		// The recorded size is the free space the installer required, not a measured size of the
		// installed files.
		long size                = installerConfig.getFreeSpaceRequired();
		String id                = installerConfig.getId().toString();
		String appName           = config.getValueProperty(Constants.APP_NAME_VAR);
		String appVersion        = config.getValueProperty(Constants.APP_VERSION_VAR);
		// Missing version parts are given the defaults "1" and "0". A non-numeric value such as
		// "2.x" makes Integer.parseInt throw NumberFormatException.
		int majorVersion         = Integer.parseInt(config.getValueProperty(Constants.APP_MAJOR_VERSION_VAR, "1"));
		int minorVersion         = Integer.parseInt(config.getValueProperty(Constants.APP_MINOR_VERSION_VAR, "0"));
		String appPublisher      = config.getValueProperty(Constants.APP_PUBLISHER_VAR);
		String appURL            = config.getValueProperty(Constants.APP_PUBLISHER_URL_VAR);
		// The publisher URL is passed as the default for both the support link and the update
		// link.
		String supportURL        = config.getValueProperty(Constants.APP_SUPPORT_URL_VAR, appURL);
		String updateURL         = config.getValueProperty(Constants.APP_UPDATES_URL_VAR, appURL);
		// The entry runs the platform's Java executable with -jar on uninstaller.jar, the same
		// file name getUnintallerFile produces. The argument text contains {app} and
		// {appseparator} and goes through config.getValue like the other configured values.
		String exec              = systemAction.getJavaExec();
		String args              = config.getValue("-jar \"{app}{appseparator}uninstaller.jar\"");
		
		SystemUninstaller e = new SystemUninstaller();
		e.setAllowModify(false);
		e.setAllowRepair(false);
		e.setArgs(args);
		e.setExecutable(exec);
		e.setHelpLink(supportURL);
		e.setIcon(null);
		e.setId(id);
		e.setLocal(pathName);
		e.setMajorVersion(majorVersion);
		e.setMinorVersion(minorVersion);
		e.setName(appName);
		e.setPublisher(appPublisher);
		e.setSize(size);
		e.setUpdateInfo(updateURL);
		e.setUrlInfoAbout(appURL);
		e.setVersion(appVersion);
		
		systemAction.registryUninstaller(e);
		
	}

	/**
	 * Builds a descriptor field for field like registryUnintaller's, so the platform receives the
	 * same id, name and paths when the entry is removed.
	 */
	private void unregistryUnintaller(InstallerConfig installerConfig)
			throws SOSystemException{

		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		String pathName          = config.getValue(	installerConfig.getPath());
		long size                = installerConfig.getFreeSpaceRequired();
		String id                = installerConfig.getId().toString();
		String appName           = config.getValueProperty(Constants.APP_NAME_VAR);
		String appVersion        = config.getValueProperty(Constants.APP_VERSION_VAR);
		int majorVersion         = Integer.parseInt(config.getValueProperty(Constants.APP_MAJOR_VERSION_VAR, "1"));
		int minorVersion         = Integer.parseInt(config.getValueProperty(Constants.APP_MINOR_VERSION_VAR, "0"));
		String appPublisher      = config.getValueProperty(Constants.APP_PUBLISHER_VAR);
		String appURL            = config.getValueProperty(Constants.APP_PUBLISHER_URL_VAR);
		String supportURL        = config.getValueProperty(Constants.APP_SUPPORT_URL_VAR, appURL);
		String updateURL         = config.getValueProperty(Constants.APP_UPDATES_URL_VAR, appURL);
		String exec              = systemAction.getJavaExec();
		String args              = config.getValue("-jar \"{app}{appseparator}uninstaller.jar\"");
		
		SystemUninstaller e = new SystemUninstaller();
		e.setAllowModify(false);
		e.setAllowRepair(false);
		e.setArgs(args);
		e.setExecutable(exec);
		e.setHelpLink(supportURL);
		e.setIcon(null);
		e.setId(id);
		e.setLocal(pathName);
		e.setMajorVersion(majorVersion);
		e.setMinorVersion(minorVersion);
		e.setName(appName);
		e.setPublisher(appPublisher);
		e.setSize(size);
		e.setUpdateInfo(updateURL);
		e.setUrlInfoAbout(appURL);
		e.setVersion(appVersion);
		
		systemAction.unregistryUninstaller(e);
	}
	
	/**
	 * Copies identity, group settings, path and uninstaller actions onto the Uninstaller action so
	 * that the serialized copy carries them. The id comes from the APP_ID_VAR property, and
	 * UUID.fromString throws IllegalArgumentException if that text is not in the 8-4-4-4-12
	 * hexadecimal form.
	 */
	private void initUninstallerEntity(InstallerAction value,
			InstallerConfig installerConfig) {
		Configuration c = installerConfig.getConfiguration();
		Uninstaller o = (Uninstaller)value;
		o.setId(UUID.fromString(c.getValueProperty(Constants.APP_ID_VAR)));
		o.setCreateGroup(installerConfig.isCreateGroup());
		o.setGroupName(installerConfig.getGroupName());
		o.setGroupPath(installerConfig.getGroupPath());
		// This stores installerConfig.getPath() as given, not the resolved directory used for the
		// jar's location.
		o.setPath(installerConfig.getPath());
		o.setUnintallerActions(installerConfig.getUninstallerActions());
	}
	
	/**
	 * For an install directory /opt/app this yields /opt/app/uninstaller.jar. Install and
	 * uninstall both use it, so they agree on the file.
	 */
	private File getUnintallerFile(File path){
		return new File(path, "uninstaller.jar");
	}

	@Override
	public void uninstall(InstallerConfig installerConfig,
			UninstallerPanel installerPainel, 
			Set<InstallerAction> value) throws InstallerActionExecuterException {
		
		Configuration config = installerConfig.getConfiguration();
		
		String pathName = config.getValue(	installerConfig.getPath());
		File path = new File(pathName);
		
		// The body never reads i, so with n entries in value the delete and unregister run n
		// times.
		for(InstallerAction i: value){
			
			try{
				File uninstallerFile = this.getUnintallerFile(path);
				
				// The boolean result of delete is not checked, so unregistering proceeds whether
				// or not the file was removed.
				uninstallerFile.delete();
				this.unregistryUnintaller(installerConfig);
			}
			catch(Throwable e){
				// Errors are printed and the loop continues with the next entry.
				e.printStackTrace();
			}
			
		}
	}
	


}
