package br.com.fenveria.installer.entity;

/**
 * A Run started with the system, shown under name and icon.
 */
public class ExecuteStartup 
	extends Run{

	private String name;

	private String icon;

	private boolean indirect;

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

	public boolean isIndirect() {
		return indirect;
	}

	public void setIndirect(boolean indirect) {
		this.indirect = indirect;
	}

}
