/*
 * Installer action that holds the data for a link: its file, executable, start location, icon and
 * an admin-privilege flag. Identity rests on file and system type only. Two links with the same
 * file and system type count as one action in the LinkedHashSets of InstallerConfig and
 * InstallerPackage.
 */
package br.com.fenveria.installer.entity;

public class LinkMap 
	extends AbstractInstallerAction{

	private String file;

	private String executable;

	private String startLocation;

	private String icon;
	
	private boolean adminPrivilege;
	
	
	
	public LinkMap(String file, 
			String executable, 
			String startLocation, String icon, boolean adminPrivilege){
		this.file = file;
		this.executable = executable;
		this.startLocation = startLocation;
		this.icon = icon;
		this.adminPrivilege = adminPrivilege;
	}

	
	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}
	
	public String getExecutable() {
		return executable;
	}

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getStartLocation() {
		return startLocation;
	}

	public void setStartLocation(String startLocation) {
		this.startLocation = startLocation;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	
	public boolean isAdminPrivilege() {
		return adminPrivilege;
	}

	public void setAdminPrivilege(boolean adminPrivilege) {
		this.adminPrivilege = adminPrivilege;
	}

	
	/**
	 * Combines file and the inherited systemType, the same fields equals compares; executable,
	 * icon and the flag do not affect identity.
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		hash = 97 * hash + (this.file != null ? this.file.hashCode() : 0);
		hash = 97 * hash + (this.systemType != null ? this.systemType.hashCode() : 0);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final LinkMap other = (LinkMap) obj;
		if ((this.file == null) ? (other.file != null) : !this.file.equals(other.file)) {
			return false;
		}
		if ((this.systemType == null) ? (other.systemType != null) : !this.systemType.equals(other.systemType)) {
			return false;
		}
		return true;
	}
}
