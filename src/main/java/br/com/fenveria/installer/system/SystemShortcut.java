/*
 * Plain holder for one link to be written by the system layer. It carries the name, icon, working
 * folder, program, arguments, target folder, an admin flag and extra properties. It can be filled
 * through the full constructor or field by field through setters. It checks nothing, so any field
 * may be null.
 */
package br.com.fenveria.installer.system;

import br.com.fenveria.installer.entity.Configuration;

/**
 * A link as the SystemAction writes it: the file named name in the folder path, starting
 * executable with args in workDir.
 */
public class SystemShortcut {

	private String name;

	private String icon;

	private String workDir;

	private String executable;

	private String args;

	private String path;

	/**
	 * Marks a link whose program needs administrator rights; false by default.
	 */
	private boolean requiredAdminPrivilege;

	private Configuration properties;

	/**
	 * Leaves every field null or false, for the setters to fill in.
	 */
	public SystemShortcut(){
	}

	/**
	 * Stores each argument exactly as given. The order differs from the field order only in that
	 * path comes after args. properties is kept by reference, so later changes the caller makes to
	 * that Configuration show here too.
	 */
	public SystemShortcut(String name, String icon, String workDir,
			String executable, String args, String path,
			boolean requiredAdminPrivilege, Configuration properties) {
		this.name = name;
		this.icon = icon;
		this.workDir = workDir;
		this.executable = executable;
		this.args = args;
		this.path = path;
		this.requiredAdminPrivilege = requiredAdminPrivilege;
		this.properties = properties;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getWorkDir() {
		return workDir;
	}

	public void setWorkDir(String workDir) {
		this.workDir = workDir;
	}

	public String getExecutable() {
		return executable;
	}

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isRequiredAdminPrivilege() {
		return requiredAdminPrivilege;
	}

	public void setRequiredAdminPrivilege(boolean requiredAdminPrivilege) {
		this.requiredAdminPrivilege = requiredAdminPrivilege;
	}

	public Configuration getProperties() {
		return properties;
	}

	public void setProperties(Configuration properties) {
		this.properties = properties;
	}

}
