/*
 * Creates and removes shortcut links for actions of type DesktopShortcut, the class returned by
 * getType. Each action is cast to Shortcut, and its name, path, icon, start location, executable
 * and args are resolved through the installer Configuration. Those values, with the properties and
 * admin flag, are copied into a SystemShortcut. Install passes it to createLink and aborts on the
 * first failure, while uninstall passes an equally built object to deleteLink and keeps going
 * after errors.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.DesktopShortcut;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.Shortcut;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemShortcut;
import br.com.fenveria.installer.system.SystemType;

import java.util.Set;

public class ShortcutInstallerActionExecutor 
	extends AbstractInstallerActionExecutor {

	@Override
	public Class<? extends InstallerAction> getType() {
		return DesktopShortcut.class;
	}

	@Override
	public void install(InstallerConfig installerConfig,
			InstallerPainel installerPainel, 
			Set<InstallerAction> value, Set<InstallerAction> logInstaller) 
					throws InstallerActionExecuterException {
		
		// The configuration and SystemAction are fetched once and used for all shortcuts in value.
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		installerPainel.setTitleAction("Creating shortcut...");

		for(InstallerAction i: value){
			
			// The lock check comes before each shortcut is read, so it happens between items.
			this.checkLock();
			
			// Each element of value must be a Shortcut; a ClassCastException here is thrown
			// outside the try and is not wrapped in InstallerActionExecuterException.
			Shortcut o = (Shortcut)i;
			
			String name                = config.getValue(o.getName());
			String path                = config.getValue(o.getPath());
			String icon                = config.getValue(o.getIcon());
			String startLocation       = config.getValue(o.getStartlocation());
			String executable          = config.getValue(o.getExecutable());
			String args          	   = config.getValue(o.getArgs());
			Configuration props        = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				installerPainel.setDescriptionAction("shortcut " + name);
				
				// The action is logged before createLink runs, so a shortcut whose creation fails
				// is still recorded.
				logInstaller.add(i);
				SystemShortcut e = new SystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				e.setName(name);
				e.setPath(path);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(startLocation);
				systemAction.createLink(e);
			}
			catch(Throwable e){
				// The first Throwable is wrapped and rethrown, so the loop ends and the remaining
				// shortcuts are skipped.
				throw new InstallerActionExecuterException(e);
			}
			
		}
	}

	@Override
	public void uninstall(InstallerConfig installerConfig,
			UninstallerPanel installerPainel, 
			Set<InstallerAction> value) throws InstallerActionExecuterException {
		
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		for(InstallerAction i: value){
			
			// The descriptor is rebuilt from the same fields as in install, so deleteLink gets the
			// same name and path that createLink got, as long as the configuration resolves them
			// the same way.
			Shortcut o = (Shortcut)i;
			
			String name                = config.getValue(o.getName());
			String path                = config.getValue(o.getPath());
			String icon                = config.getValue(o.getIcon());
			String startLocation       = config.getValue(o.getStartlocation());
			String executable          = config.getValue(o.getExecutable());
			String args          	   = config.getValue(o.getArgs());
			Configuration props        = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				SystemShortcut e = new SystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				e.setName(name);
				e.setPath(path);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(startLocation);
				systemAction.deleteLink(e);
			}
			catch(Throwable e){
				// Errors are printed and the loop moves on to the next shortcut.
				e.printStackTrace();
			}
			
		}
	}
	


}
