package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.system.SystemType;

import java.io.Serializable;

/**
 * A named group of optional actions. A system task is not offered to the user.
 */
public class Task 
	implements Serializable{

	private String name;

	private String description;

	private boolean system;

	private boolean enabled;

	private SystemType systemType;

	public Task(){
	}

	public Task(String name, String description, boolean system, boolean enabled){
		this.name = name;
		this.description = description;
		this.system = system;
		this.enabled = enabled;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSystem() {
		return system;
	}

	public void setSystem(boolean system) {
		this.system = system;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public SystemType getSystemType() {
		return systemType;
	}

	public void setSystemType(SystemType systemType) {
		this.systemType = systemType;
	}

	/**
	 * A task without a system type is supported on every system.
	 */
	public boolean isSupported(SystemType value) {
		return systemType == null || systemType.equals(value);
	}

}
