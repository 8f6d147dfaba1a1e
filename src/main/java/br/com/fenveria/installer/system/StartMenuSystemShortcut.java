/*
 * Adds to SystemShortcut an optional group, the start menu subfolder the shortcut goes in.
 */
package br.com.fenveria.installer.system;

import br.com.fenveria.installer.entity.Configuration;

public class StartMenuSystemShortcut extends SystemShortcut{

	/**
	 * Null places the shortcut at the start menu root. In MacSystemAction a non-null group becomes
	 * a subfolder that is created on register and deleted on unregister.
	 */
	private String group;
	
	public StartMenuSystemShortcut(){
		super();
	}
	
	public StartMenuSystemShortcut(String name, String icon, String group, String workDir,
			String executable, String args, String path, boolean requiredAdminPrivilege, Configuration properties) {
		super(name, icon, workDir, executable, args, path, requiredAdminPrivilege, properties);
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}
	
}
