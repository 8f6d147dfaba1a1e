/*
 * Creates and removes start menu entries for actions of type StartMenuShortcut, the class reported
 * by getType. For each action, install and uninstall resolve its string fields through the
 * installer's Configuration and copy them, with its properties and admin flag, into a
 * StartMenuSystemShortcut. That object goes to the SystemAction of the current SystemType. Install
 * stops at the first failure by rethrowing it, while uninstall prints each failure and moves on.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.StartMenuShortcut;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;

import java.util.Set;

public class RunInstallerActionExecutor 
	extends AbstractInstallerActionExecutor {

	@Override
	public Class<? extends InstallerAction> getType() {
		return StartMenuShortcut.class;
	}

	@Override
	public void install(InstallerConfig installerConfig,
			InstallerPainel installerPainel, 
			Set<InstallerAction> value, Set<InstallerAction> logInstaller) 
					throws InstallerActionExecuterException {
		
		// The configuration and the platform SystemAction are looked up once and shared by every
		// action in the loop.
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		installerPainel.setTitleAction("Creating start menu shortcut...");

		for(InstallerAction i: value){
			
			// The lock check runs once per action, before any of that action's work, so it falls
			// between shortcuts rather than partway through one.
			this.checkLock();
			
			// Every element of value must be a StartMenuShortcut; any other type throws
			// ClassCastException here, before the try block, so it escapes without being wrapped.
			StartMenuShortcut o = (StartMenuShortcut)i;

			String args          	   = config.getValue(o.getArgs());
			String executable          = config.getValue(o.getExecutable());
			String group               = config.getValue(o.getGroup());
			String icon                = config.getValue(o.getIcon());
			String name                = config.getValue(o.getName());
			String startLocation       = config.getValue(o.getStartlocation());
			Configuration props        = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				
				installerPainel.setDescriptionAction("shortcut " + name);
				
				// The action is added to logInstaller before the platform call, so an action whose
				// registration fails is still in the log.
				logInstaller.add(i);
				StartMenuSystemShortcut e = new StartMenuSystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setGroup(group);
				e.setIcon(icon);
				e.setName(name);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(startLocation);
				systemAction.registryOnStartMenu(e);
			}
			catch(Throwable e){
				// Any Throwable is wrapped and rethrown, which ends the loop; the actions after it
				// in value are not processed.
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
		
		// Nothing is logged and no lock is checked here, unlike install.
		for(InstallerAction i: value){
			
			StartMenuShortcut o = (StartMenuShortcut)i;

			String args          	   = config.getValue(o.getArgs());
			String executable          = config.getValue(o.getExecutable());
			String group               = config.getValue(o.getGroup());
			String icon                = config.getValue(o.getIcon());
			String name                = config.getValue(o.getName());
			String startLocation       = config.getValue(o.getStartlocation());
			Configuration props        = o.getProperties();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				StartMenuSystemShortcut e = new StartMenuSystemShortcut();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setGroup(group);
				e.setIcon(icon);
				e.setName(name);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(startLocation);
				systemAction.unregistryOnStartMenu(e);
			}
			catch(Throwable e){
				// Failures are only printed, so one entry that cannot be removed does not stop
				// removal of the rest.
				e.printStackTrace();
			}
			
		}
		
	}
	


}
