/*
 * Value key for a package's task groups: two TaskIDs are equal when both name and system type
 * match, with null matching only null, so a TaskID can key a hash map.
 */
package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.system.SystemType;

import java.io.Serializable;

/**
 * Key of a package's task groups: the task name and its system type, which may be null.
 */
public class TaskID 
	implements Serializable{

	private final String name;

	private final SystemType systemType;

	public TaskID(String name, SystemType systemType){
		this.name = name;
		this.systemType = systemType;
	}

	@Override
	public int hashCode() {
		// Example: a null name and a null type give 97*7 = 679, then 97*679 = 65863. The fields
		// are final, so the hash cannot change while the key is in a map.
		int hash = 7;
		hash = 97 * hash + (this.name != null ? this.name.hashCode() : 0);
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
		// The classes must match exactly, so a subclass instance never equals a TaskID.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TaskID other = (TaskID) obj;
		if ((this.name == null) ? (other.name != null) : !this.name.equals(other.name)) {
			return false;
		}
		if ((this.systemType == null) ? (other.systemType != null) : !this.systemType.equals(other.systemType)) {
			return false;
		}
		return true;
	}

}
