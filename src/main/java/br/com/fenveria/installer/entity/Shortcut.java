/*
 * Holds the data of a shortcut install action: its name, folder, icon, start location, program,
 * arguments, an admin-rights flag and extra properties. It only stores values and checks none of
 * them. Subclasses such as the desktop and start-menu kinds tell where the link goes.
 */
package br.com.fenveria.installer.entity;

public class Shortcut 
	extends AbstractInstallerAction{

	private String name;

	private String path;

	private String icon;

	private String startlocation;

	private String executable;

	private String args;

	/**
	 * False until set.
	 */
	private boolean requiredAdminPrivilege;

	/**
	 * Extra settings carried with the shortcut; null until set.
	 */
	private Configuration properties;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getStartlocation() {
		return startlocation;
	}

	public void setStartlocation(String startlocation) {
		this.startlocation = startlocation;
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
