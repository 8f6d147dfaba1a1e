/*
 * Install action for one registry entry: root and key locate a key, and name, type and value
 * describe a value under that key.
 */
package br.com.fenveria.installer.system.windows;

import br.com.fenveria.installer.entity.AbstractInstallerAction;

/**
 * A registry key under root, or a value of that key when name is set.
 */
public class Registry 
	extends AbstractInstallerAction{

	private String root;

	private String key;

	private String name;

	/**
	 * type is a raw string such as REG_SZ, and this class does not check it.
	 */
	private String type;

	/**
	 * value is stored as text whatever type says.
	 */
	private String value;

	public String getRoot() {
		return root;
	}

	public void setRoot(String root) {
		this.root = root;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
