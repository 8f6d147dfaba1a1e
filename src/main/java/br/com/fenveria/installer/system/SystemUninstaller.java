package br.com.fenveria.installer.system;

/**
 * The system's entry for an installed application and the command that uninstalls it.
 */
public class SystemUninstaller {

	private boolean allowModify;

	private boolean allowRepair;

	private String args;

	private String executable;

	private String helpLink;

	private String icon;

	private String id;

	private String local;

	private int majorVersion;

	private int minorVersion;

	private String name;

	private String publisher;

	private long size;

	private String updateInfo;

	private String urlInfoAbout;

	private String version;

	public void setAllowModify(boolean allowModify) {
		this.allowModify = allowModify;
	}

	public void setAllowRepair(boolean allowRepair) {
		this.allowRepair = allowRepair;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public void setUrlInfoAbout(String urlInfoAbout) {
		this.urlInfoAbout = urlInfoAbout;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
