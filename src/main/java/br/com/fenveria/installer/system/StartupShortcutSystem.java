/*
 * Holds shortcut data for a startup entry, plus one boolean, indirect, that is set by the
 * constructor or setter and passed on with the rest.
 */
package br.com.fenveria.installer.system;

import br.com.fenveria.installer.entity.Configuration;

public class StartupShortcutSystem extends SystemShortcut{

	private boolean indirect;
	
	public StartupShortcutSystem(){
		super();
	}

	public StartupShortcutSystem(String name, String icon, String workDir, String executable, String args, String path, boolean indirect,boolean requiredAdminPrivilege, Configuration properties) {
		super(name, icon, workDir, executable, args, path, requiredAdminPrivilege, properties);
		this.indirect = indirect;
	}

	public boolean isIndirect() {
		return indirect;
	}

	public void setIndirect(boolean indirect) {
		this.indirect = indirect;
	}
	
}
