/*
 * Mutable holder for the details of an installed application's entry in the system: its name,
 * publisher, version, links, icon, folder, size and the program and arguments that uninstall it.
 * It only stores these values and validates none of them.
 */
package br.com.fenveria.installer.system;

/**
 * The system's entry for an installed application and the command that uninstalls it.
 */
public class SystemUninstaller {

	/**
	 * With allowRepair, this records whether the entry offers a modify or a repair option; both
	 * are false until set.
	 */
	private boolean allowModify;

	private boolean allowRepair;

	private String args;

	private String executable;

	private String helpLink;

	private String icon;

	/**
	 * This id is a free string, unlike the UUID held by Uninstaller.
	 */
	private String id;

	private String local;

	/**
	 * The class does not keep majorVersion and minorVersion in step with the version string; each
	 * is set on its own and is 0 until set.
	 */
	private int majorVersion;

	private int minorVersion;

	private String name;

	private String publisher;

	/**
	 * size is a long, so it can hold values past the int range. Its unit is not fixed here, and it
	 * is 0 until set.
	 */
	private long size;

	private String updateInfo;

	private String urlInfoAbout;

	private String version;

	public boolean isAllowModify() {
		return allowModify;
	}

	public void setAllowModify(boolean allowModify) {
		this.allowModify = allowModify;
	}

	public boolean isAllowRepair() {
		return allowRepair;
	}

	public void setAllowRepair(boolean allowRepair) {
		this.allowRepair = allowRepair;
	}

	public String getArgs() {
		return args;
	}

	public void setArgs(String args) {
		this.args = args;
	}

	public String getExecutable() {
		return executable;
	}

	public void setExecutable(String executable) {
		this.executable = executable;
	}

	public String getHelpLink() {
		return helpLink;
	}

	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocal() {
		return local;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public int getMajorVersion() {
		return majorVersion;
	}

	public void setMajorVersion(int majorVersion) {
		this.majorVersion = majorVersion;
	}

	public int getMinorVersion() {
		return minorVersion;
	}

	public void setMinorVersion(int minorVersion) {
		this.minorVersion = minorVersion;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPublisher() {
		return publisher;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getUpdateInfo() {
		return updateInfo;
	}

	public void setUpdateInfo(String updateInfo) {
		this.updateInfo = updateInfo;
	}

	public String getUrlInfoAbout() {
		return urlInfoAbout;
	}

	public void setUrlInfoAbout(String urlInfoAbout) {
		this.urlInfoAbout = urlInfoAbout;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
