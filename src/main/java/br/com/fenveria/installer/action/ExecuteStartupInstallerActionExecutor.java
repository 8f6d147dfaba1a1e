/*
 * Registers each ExecuteStartup action as a startup entry through the current system type's
 * SystemAction, and unregisters the same entries on uninstall. Each entry is rebuilt as a
 * StartupShortcutSystem from resolved name, icon, work directory, executable and args, plus the
 * unresolved properties and the indirect and admin flags. Install aborts on the first failure,
 * wrapping it in InstallerActionExecuterException. Uninstall prints each failure and continues.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.ExecuteStartup;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;
import br.com.fenveria.installer.system.StartupShortcutSystem;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;

import java.util.Set;

public class ExecuteStartupInstallerActionExecutor 
	extends AbstractInstallerActionExecutor{

	/**
	 * The sets given to install and uninstall must contain only ExecuteStartup instances, because
	 * each element is cast to it.
	 */
	@Override
	public Class<? extends InstallerAction> getType() {
		return ExecuteStartup.class;
	}
	
	@Override
	public void install(InstallerConfig installerConfig, InstallerPainel installerPainel, 
			Set<InstallerAction> value, Set<InstallerAction> logInstaller) throws InstallerActionExecuterException {
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		installerPainel.setTitleAction("Creating startup launcher...");
		
		for(InstallerAction i: value){
			
			// Inherited check, run before each launcher is processed.
			checkLock();
			
			ExecuteStartup o = (ExecuteStartup)i;
			// Resolution happens outside the try, so a lookup failure escapes without being
			// wrapped.
			String name = config.getValue(o.getName());
			String icon = config.getValue(o.getIcon());
			String local = config.getValue(o.getStartLocation());
			String executable = config.getValue(o.getExecutable());
			String args = config.getValue(o.getArgs());
			Configuration props = o.getProperties();
			boolean indirect = o.isIndirect();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				
				installerPainel.setDescriptionAction("launcher " + name);
				// Logged before registryOnStartup runs, so a launcher that fails to register is
				// still recorded in logInstaller.
				logInstaller.add(i);
				
				StartupShortcutSystem e = new StartupShortcutSystem();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				// The indirect flag is copied unchanged from the action, and the SystemAction
				// decides what it means.
				e.setIndirect(indirect);
				e.setName(name);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(local);
				
				systemAction.registryOnStartup(e);
			}
			catch(Throwable e){
				// The first failure stops the loop, so later launchers in the set are neither
				// logged nor registered.
				throw new InstallerActionExecuterException(e);
			}
		}
	}

	/**
	 * There is no checkLock call and no panel update here. The launcher is rebuilt exactly as at
	 * install so unregistryOnStartup receives the same description.
	 */
	@Override
	public void uninstall(InstallerConfig installerConfig, UninstallerPanel installerPainel,
			Set<InstallerAction> value) throws InstallerActionExecuterException {
		Configuration config = installerConfig.getConfiguration();
		SystemType systemType = installerConfig.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		
		for(InstallerAction i: value){
			ExecuteStartup o = (ExecuteStartup)i;
			String name = config.getValue(o.getName());
			String icon = config.getValue(o.getIcon());
			String local = config.getValue(o.getStartLocation());
			String executable = config.getValue(o.getExecutable());
			String args = config.getValue(o.getArgs());
			Configuration props = o.getProperties();
			boolean indirect = o.isIndirect();
			boolean requiredAdminPrivilege = o.isRequiredAdminPrivilege();
			
			try{
				StartupShortcutSystem e = new StartupShortcutSystem();
				e.setArgs(args);
				e.setExecutable(executable);
				e.setIcon(icon);
				e.setIndirect(indirect);
				e.setName(name);
				e.setProperties(props);
				e.setRequiredAdminPrivilege(requiredAdminPrivilege);
				e.setWorkDir(local);
				
				systemAction.unregistryOnStartup(e);
			}
			catch(Throwable e){
				// Errors are printed and skipped, so each remaining launcher still gets its
				// removal attempt.
				e.printStackTrace();
			}
		}
	}

}
