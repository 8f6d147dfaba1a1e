/*
 * Creates a desktop shortcut for each DesktopShortcut action during install and removes the same
 * shortcuts during uninstall. The actual work is handed to the SystemAction of the installer's
 * current system type. Both directions build a DesktopSystemShortcut from the action's attributes,
 * each resolved through the installer Configuration. Install stops at the first failure, while
 * uninstall prints failures and carries on with the remaining shortcuts.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.DesktopShortcut;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;

import java.util.Set;

public class DesktopShortcutInstallerActionExecutor extends AbstractInstallerActionExecutor{

	
	/**
	 * Every element of the sets passed to install and uninstall is cast to this type, so any other
	 * subtype there fails with ClassCastException.
	 */
	@Override
	public Class<? extends InstallerAction> getType() {
		return DesktopShortcut.class;
	}
	
	@Override
	public void install(InstallerConfig installerConfig, InstallerPainel installerPainel, Set<InstallerAction> value, Set<InstallerAction> logInstaller) throws InstallerActionExecuterException {
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		installerPainel.setTitleAction("Creating desktop shortcut...");
		
		for(InstallerAction i: value){
			
			// Inherited check, run once per shortcut before any of its work starts.
			checkLock();
			
			DesktopShortcut o = (DesktopShortcut)i;
			// These lookups sit outside the try, so a failure here propagates unwrapped. The
			// properties object is passed on without resolution.
			String args = config.getValue(o.getArgs());
			String executable = config.getValue(o.getExecutable());
			String icon = config.getValue(o.getIcon());
			String name = config.getValue(o.getName());
			String startLocation = config.getValue(o.getStartlocation());
			Configuration props = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				
				installerPainel.setDescriptionAction("shortcut " + name);
				// The action is logged before registration, so an entry whose registration throws
				// still appears in logInstaller.
				logInstaller.add(i);
				
				DesktopSystemShortcut e = new DesktopSystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				e.setName(name);
				e.setProperties(props);
				e.setWorkDir(startLocation);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				
				systemAction.registryOnDesktop(e);
			}
			catch(Throwable e){
				// Any Throwable, errors included, ends the loop here, and shortcuts later in the
				// set are not created.
				throw new InstallerActionExecuterException(e);
			}
		}
		
	}


	/**
	 * Rebuilds each shortcut from the same resolved attributes used at install and hands it to
	 * unregistryOnDesktop.
	 */
	@Override
	public void uninstall(InstallerConfig installerConfig, UninstallerPanel installerPainel, Set<InstallerAction> value)
			throws InstallerActionExecuterException {
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		for(InstallerAction i: value){
			
			DesktopShortcut o = (DesktopShortcut)i;
			String args = config.getValue(o.getArgs());
			String executable = config.getValue(o.getExecutable());
			String icon = config.getValue(o.getIcon());
			String name = config.getValue(o.getName());
			String startLocation = config.getValue(o.getStartlocation());
			Configuration props = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				
				DesktopSystemShortcut e = new DesktopSystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				e.setName(name);
				e.setProperties(props);
				e.setWorkDir(startLocation);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				
				systemAction.unregistryOnDesktop(e);
			}
			catch(Throwable e){
				// A failed removal is only printed, so one failing shortcut does not stop removal
				// of the others.
				e.printStackTrace();
			}
		}
	}
}
