/*
 * Marks a shortcut for the desktop. It adds no fields and passes every constructor argument
 * unchanged to SystemShortcut.
 */
package br.com.fenveria.installer.system;

import br.com.fenveria.installer.entity.Configuration;

public class DesktopSystemShortcut extends SystemShortcut {

	public DesktopSystemShortcut(){
		super();
	}
	
	public DesktopSystemShortcut(String name, String icon, String workDir,
			String executable, String args, String path,
			boolean requiredAdminPrivilege, Configuration properties) {
		super(name, icon, workDir, executable, args, path, requiredAdminPrivilege, properties);
	}

}
