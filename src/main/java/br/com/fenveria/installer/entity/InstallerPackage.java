/*
 * Groups the actions of one installable package: file actions in a single files group, other
 * actions in groups keyed by task name and system type. Each group holds the actions run on
 * install and the subset also used on uninstall, and InstallerConfig.selectPackages merges these
 * into its own sets. Packages are equal when their package names are equal.
 */
package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.system.SystemType;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class InstallerPackage
	implements Serializable{
	
	private String id;

	private String packageName;

	/**
	 * Action groups indexed by a TaskID made from a task name and a system type, which may be
	 * null.
	 */
	private final Map<TaskID, ActionGroup> tasks;
	
	private final ActionGroup files;

	private long size;
	
	private SystemType systemType;
	
	private boolean required;
	
	public InstallerPackage(){
		id = null;
		packageName = null;
		tasks = new HashMap<TaskID, ActionGroup>();
		files = new ActionGroup();
	}
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}
	
	public SystemType getSystemType() {
		return systemType;
	}
	
	public void setSystemType(SystemType systemType) {
		this.systemType = systemType;
	}
	
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setPackageName(String value){
		this.packageName = value;
	}

	public String getPackageName(){
		return this.packageName;
	}

	public ActionGroup getFiles() {
		return files;
	}

	public ActionGroup getTask(String value, SystemType systemType){
		TaskID taskID = new TaskID(value, systemType);
		return tasks.get(taskID);
	}
	
	/**
	 * A null task name is stored under "default", the group that selectPackages always pulls in.
	 * The group is created on first use. The action always goes into the install set, and into the
	 * uninstall set only when uninstall is true.
	 */
	public void addItem(InstallerAction value, 
			boolean uninstall, 
			String task, 
			SystemType systemType){
		
	    if(task == null){
		    task = "default";
		}
	    TaskID taskID = new TaskID(task, systemType);
	    
		ActionGroup group = tasks.get(taskID);
		if(group == null){
			group = new ActionGroup();
			tasks.put(taskID, group);
		}
		
		group.action.add(value);

		if(uninstall)
			group.unintaller.add(value);
		
	}

	/**
	 * Applies the same "default" rule as addItem so it reaches the same group; a missing group is
	 * ignored.
	 */
	public void removeItem(InstallerAction value, 
			String task, 
			SystemType systemType){

		if(task == null){
			task = "default";
		}

	    TaskID taskID = new TaskID(task, systemType);
	    
		ActionGroup group = tasks.get(taskID);
		if(group != null){
			group.action.remove(value);
			group.unintaller.remove(value);
		}
	}

	/**
	 * Stores the system type on the FileMap itself, which InstallerConfig checks to skip files
	 * meant for other systems.
	 */
	public void addFile(FileMap value, boolean uninstall, SystemType systemType){
	    files.action.add(value);
	    value.setSystemType(systemType);
	    
	    if(uninstall){
	        files.unintaller.add(value);
	    }
	}

    public void removeFile(FileMap value){
        files.action.remove(value);
        files.unintaller.remove(value);
    }
    
	/**
	 * Compares destination paths ignoring case. It casts each file action to FileMap, since
	 * addFile only adds FileMap values.
	 */
	public boolean containsDestFile(String value){
		for(InstallerAction e: files.action){
			FileMap f = (FileMap)e;
			if(f.getDestFile().equalsIgnoreCase(value)){
				return true;
			}
		}
		return false;
	}
	
    /**
     * Uses packageName only, matching equals.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + (this.packageName != null ? this.packageName.hashCode() : 0);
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
        final InstallerPackage other = (InstallerPackage) obj;
        if ((this.packageName == null) ? (other.packageName != null) : !this.packageName.equals(other.packageName)) {
            return false;
        }
        return true;
    }
    
	/**
	 * action is the install set in insertion order, and unintaller is the subset used on
	 * uninstall.
	 */
	public static class ActionGroup implements Serializable{
		
		public Set<InstallerAction> action = new LinkedHashSet<InstallerAction>();
		
		public Set<InstallerAction> unintaller = new LinkedHashSet<InstallerAction>();
		
	}

}
