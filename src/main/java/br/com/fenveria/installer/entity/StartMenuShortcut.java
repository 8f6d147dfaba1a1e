/*
 * A Shortcut that also names the start-menu group it belongs to.
 */
package br.com.fenveria.installer.entity;

public class StartMenuShortcut 
	extends Shortcut{

	private String group;

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

}
