/*
 * Holds what the uninstaller needs: an id, whether a group was created, the group's name and
 * folder, the install path, and the set of actions to undo. It only stores these values and does
 * no work of its own.
 */
package br.com.fenveria.installer.entity;

import java.util.Set;
import java.util.UUID;

/**
 * What an install leaves for its uninstaller: stored in uninstaller.jar and read back by
 * ExecuteUninstaller.
 */
public class Uninstaller 
	extends AbstractInstallerAction{

	private UUID id;

	/**
	 * False unless set.
	 */
	private boolean createGroup;

	private String groupName;

	private String groupPath;

	private String path;

	/**
	 * Because this is a Set, each action is held once, as far as InstallerAction's equals decides.
	 * It is null until set.
	 */
	private Set<InstallerAction> unintallerActions;

	public void setId(UUID id) {
		this.id = id;
	}

	public boolean isCreateGroup() {
		return createGroup;
	}

	public void setCreateGroup(boolean createGroup) {
		this.createGroup = createGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupPath() {
		return groupPath;
	}

	public void setGroupPath(String groupPath) {
		this.groupPath = groupPath;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public Set<InstallerAction> getUnintallerActions() {
		return unintallerActions;
	}

	public void setUnintallerActions(Set<InstallerAction> unintallerActions) {
		this.unintallerActions = unintallerActions;
	}

}
