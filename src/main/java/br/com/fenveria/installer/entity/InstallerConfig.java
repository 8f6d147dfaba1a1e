/*
 * Holds the state of one installer run: the available packages, the tasks the user can toggle, the
 * wizard panels and the target system type. selectPackages turns the chosen packages into the
 * ordered installerActions and uninstallerActions sets. It takes each package's files, its default
 * task and every enabled task, and it keeps only actions whose system type is null or equals
 * currentSystemType. Panels form a doubly linked chain through each Panel's previous and next
 * links, and the panels set is used for membership tests. currentSystemType should be set before
 * selectPackages and the one-argument lookups, since they filter on it.
 */
package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.system.SystemType;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

public class InstallerConfig 
	implements Serializable{
	
    /**
     * Insertion-ordered, and selectPackages walks it in this order, so a task added earlier
     * contributes its actions earlier.
     */
    private final Set<Task> tasks;

    private UUID id;
    
	/**
	 * Filter used by selectPackages and by the one-argument task and package lookups; it is null
	 * until set.
	 */
	private SystemType currentSystemType;
	
	private String path;
	
	private String groupPath;
	
    private String groupName = null;
    
    private Set<InstallerPackage> packages;
    
    /**
     * Null until the first selectPackages call, and getFreeSpaceRequired returns 0 in that state.
     */
    private Set<InstallerPackage> selectedPackages;

    private final Set<InstallerAction> uninstallerActions;

    /**
     * LinkedHashSet keeps actions in the order selectPackages adds them and drops one that equals
     * an action already present, using the equality that Run and LinkMap define.
     */
    private final Set<InstallerAction> installerActions;
    
    private Panel firstPanel;
    
    private Panel lastPanel;
    
    /**
     * Mirrors the chain from firstPanel to lastPanel; addPanel and removePanel check it first, so
     * a panel already present is not linked twice.
     */
    private final Set<Panel> panels;
    
    private Configuration configuration;
    
    private Locale locale;
    
    private Set<Locale> locales;
    
    private boolean uninstallable;
    
    private boolean createGroup;
    
	public InstallerConfig(){
		installerActions = new LinkedHashSet<InstallerAction>();
		packages = new LinkedHashSet<InstallerPackage>();
		path = null;
		uninstallerActions = new LinkedHashSet<InstallerAction>();
		groupPath = null;
		tasks = new LinkedHashSet<Task>();
		firstPanel = null;
		lastPanel = null;
		panels = new LinkedHashSet<Panel>();
		// The locale defaults to Brazilian Portuguese until setLocale replaces it.
		locale = new Locale("pt","BR");
		locales = new LinkedHashSet<Locale>();
	}

	/**
	 * Rebuilds both action sets from scratch. For each package, actions are added in this order:
	 * its files, the default task for no system type, the default task for currentSystemType, each
	 * enabled task's system-neutral group, then each enabled task's currentSystemType group.
	 * Because the sets ignore duplicates, an action reached twice keeps its first position.
	 */
	public void selectPackages(List<InstallerPackage> value){
		
		// Clearing first also discards anything that loadUninstallerActions added earlier.
		unselectPackages();
		
		for(InstallerPackage p: value){
		    
			InstallerPackage.ActionGroup files = p.getFiles();
			addInstallerAction(files.action);
			addUninstallerActions(files.unintaller);
			
			InstallerPackage.ActionGroup group = p.getTask("default", null);
			if(group != null){
				addInstallerAction(group.action);
				addUninstallerActions(group.unintaller);
			}
			
            group = p.getTask("default", currentSystemType);
            if(group != null){
                addInstallerAction(group.action);
                addUninstallerActions(group.unintaller);
            }

            // isAccept skips tasks bound to another system type, and a disabled task contributes
            // nothing even when the package has actions for it.
            for(Task task: tasks){
                if(task.isEnabled() && isAccept(task)){
                    group = p.getTask(task.getName(), null);
                    if(group != null){
                        addInstallerAction(group.action);
                        addUninstallerActions(group.unintaller);
                    }
                }
            }

            
            for(Task task: tasks){
                if(task.isEnabled() && isAccept(task)){
                    group = p.getTask(task.getName(), currentSystemType);
                    if(group != null){
                        addInstallerAction(group.action);
                        addUninstallerActions(group.unintaller);
                    }
                }
            }
		}
		
		// A new set is built from the list, so later changes to the caller's list do not change
		// the selection; packages with equal names collapse to one.
		selectedPackages = new LinkedHashSet<InstallerPackage>(value);
		
        // One Uninstaller is appended after all package actions in both sets, so it sits last in
        // each order.
        if(uninstallable){
            Uninstaller u = new Uninstaller();
            installerActions.add(u);
            uninstallerActions.add(u);
        }
		
	}
	
	/**
	 * Sums getSize over the selected packages; for example, sizes 100 and 250 give 350.
	 */
	public long getFreeSpaceRequired(){
	    
	    if(selectedPackages == null){
	        return 0;
	    }
	    
	    long total = 0;
	    for(InstallerPackage p: selectedPackages){
	        total += p.getSize();
	    }
	    
	    return total;
	}
	
	public void unselectPackages(){
		uninstallerActions.clear();
		installerActions.clear();
	}
	
	public Set<InstallerPackage> getSelectedPackages(){
		return selectedPackages;
	}

	public Panel getFirstPanel() {
		return firstPanel;
	}
	
	/**
	 * Appends at the tail. The first panel becomes both ends with no links, and each later panel
	 * is linked after lastPanel and becomes the new tail. The system type is then stored on the
	 * panel.
	 */
	public void addPanel(Panel panel, SystemType systemType){
		
		if(panels.contains(panel)){
			return;
		}
		
		if(firstPanel == null){
			panel.setPrevious(null);
			panel.setNext(null);
			this.firstPanel = panel;
			this.lastPanel = panel;
		}
		else{
			lastPanel.setNext(panel);
			panel.setPrevious(lastPanel);
			panel.setNext(null);
			lastPanel = panel;
		}
		panel.setSystemType(systemType);
		panels.add(panel);
	}

	/**
	 * Unlinks the panel in one of four cases. For the only panel, both ends are cleared. For the
	 * head, its next panel becomes head; for the tail, its previous panel becomes tail; a middle
	 * panel has its neighbours joined. A panel not in the set is ignored.
	 */
	public void removePanel(Panel panel){
		
		if(!panels.contains(panel)){
			return;
		}
		
		if(this.firstPanel.equals(panel)){
			if(this.firstPanel.equals(this.lastPanel)){
				firstPanel.setNext(null);
				firstPanel.setPrevious(null);
				this.lastPanel = null;
				this.firstPanel = null;
			}
			else{
				this.firstPanel = this.firstPanel.getNext();
				this.firstPanel.setPrevious(null);
			}
				
			
		}
		else
		if(this.lastPanel.equals(panel)){
			this.lastPanel = this.lastPanel.getPrevious();
			this.lastPanel.setNext(null);
		}
		else{
			panel.getPrevious().setNext(panel.getNext());
			panel.getNext().setPrevious(panel.getPrevious());
			panel.setNext(null);
			panel.setPrevious(null);
		}
		panels.remove(panel);
	}

	public UUID getId() {
		return id;
	}

	public void setId(UUID id) {
		this.id = id;
	}

	public Set<Locale> getLocales() {
		return locales;
	}

	public void setLocales(Set<Locale> locales) {
		this.locales = locales;
	}

	public Panel getLastPanel() {
		return lastPanel;
	}

	public void setLastPanel(Panel lastPanel) {
		this.lastPanel = lastPanel;
	}

	public boolean isCreateGroup() {
		return createGroup;
	}

	public void setCreateGroup(boolean createGroup) {
		this.createGroup = createGroup;
	}

	public boolean isUninstallable() {
		return uninstallable;
	}

	public void setUninstallable(boolean uninstallable) {
		this.uninstallable = uninstallable;
	}

	public Set<Panel> getPanels() {
		return panels;
	}

	
	public Set<Task> getTasks() {
		return tasks;
	}

	/**
	 * A null system type is replaced by SystemType.getCurrentSystemType() before the task is
	 * stored, so lookups must use that same type.
	 */
	public void addTask(Task value, SystemType systemType) {
	    
	    if(systemType == null){
	        systemType = SystemType.getCurrentSystemType();
	    }
	    
	    value.setSystemType(systemType);
		this.tasks.add(value);
	}

    public void removeTask(Task value) {
        this.tasks.remove(value);
    }

    public Task getTask(String name){
        return getTask(name, this.currentSystemType);
    }
    
    /**
     * Matches on both name and system type, returning the first match in insertion order, or null
     * when none matches, including when systemType is null.
     */
    public Task getTask(String name, SystemType systemType){
        for(Task t: tasks){
            if(t.getName().equals(name) && t.getSystemType().equals(systemType)){
                return t;
            }
        }
        return null;
    }

    public boolean containsTask(String name){
        return containsTask(name, this.currentSystemType);
    }
    
    public boolean containsTask(String name, SystemType systemType){
        for(Task t: tasks){
            if(t.getName().equals(name) && t.getSystemType().equals(systemType)){
                return true;
            }
        }
        return false;
    }
    
    public boolean hasActionsonTask(String value) {
        return hasActionsonTask(value, this.currentSystemType);
    }

    public boolean hasActionsonTask(Task task) {
        return hasActionsonTask(task.getName(), task.getSystemType());
    }
    
    /**
     * Searches all packages, not just the selected ones. Only install actions count, those of the
     * given system type and those declared for no system type.
     */
    public boolean hasActionsonTask(String value, SystemType systemType) {
        for(InstallerPackage p: packages){
            InstallerPackage.ActionGroup group = p.getTask(value, systemType);
            InstallerPackage.ActionGroup common = p.getTask(value, null);
            if((group != null && !group.action.isEmpty()) || (common != null && !common.action.isEmpty())){
                return true;
            }
        }
        return false;
    }

    public void setEnableTask(String name, boolean value) {
        setEnableTask(name, currentSystemType, value);
    }
	
    /**
     * Enables or disables the first task matching name and system type. If none matches, it throws
     * IllegalStateException with the name in the message, so the task must first be added with
     * addTask under that type.
     */
    public void setEnableTask(String name, SystemType systemType, boolean value) {
        for(Task t: tasks){
            if(t.getName().equals(name) && t.getSystemType().equals(systemType)){
                t.setEnabled(value);
                return;
            }
        }
        throw new IllegalStateException(name + " n\ufffdo encontrado");
    }
	
	/**
	 * Adds to the uninstall set only; a later selectPackages or unselectPackages call clears what
	 * is added here.
	 */
	public void loadUninstallerActions(Set<InstallerAction> uninstallerActions) {
		this.uninstallerActions.addAll(uninstallerActions);
	}

	
	public String getGroupPath() {
        return groupPath;
    }

    public void setGroupPath(String groupPath) {
        this.groupPath = groupPath;
    }

    public SystemType getCurrentSystemType() {
		return currentSystemType;
	}

	public void setCurrentSystemType(SystemType currentSystemType) {
		this.currentSystemType = currentSystemType;
	}
	
	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
	
	public Set<InstallerPackage> getPackages() {
		return packages;
	}	

	public void setPackages(Set<InstallerPackage> packages) {
		this.packages = packages;
	}

	public InstallerPackage getPackage(String name){
	    return getPackage(name,currentSystemType);
	}
	
    /**
     * A package with no system type matches any system type; the first match in set order is
     * returned, or null if there is none.
     */
    public InstallerPackage getPackage(String name, SystemType systemType){
        
        for(InstallerPackage e: packages){
            if(e.getPackageName().equals(name) && (e.getSystemType() == null || e.getSystemType().equals(systemType))){
                return e;
            }
        }
        
        return null;
    }
    
	public Set<InstallerAction> getUninstallerActions() {
		return uninstallerActions;
	}
	
	public Set<InstallerAction> getInstallerActions() {
		return installerActions;
	}
	
	public Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	/**
	 * Keeps only actions whose system type is null or equals currentSystemType; actions tagged for
	 * any other type are skipped.
	 */
	private void addInstallerAction(Set<InstallerAction> value) {
		for(InstallerAction e: value){
			if(e.getSystemType() != null && !e.getSystemType().equals(currentSystemType)){
				continue;
			}
			this.installerActions.add(e);
		}
	}

	private void addUninstallerActions(Set<InstallerAction> value) {
		for(InstallerAction e: value){
			if(e.getSystemType() != null && !e.getSystemType().equals(currentSystemType)){
				continue;
			}
			this.uninstallerActions.add(e);
		}
	}

	/**
	 * True for a task with no system type or with currentSystemType.
	 */
	private boolean isAccept(Task value){
		return value.getSystemType() == null || value.getSystemType().equals(currentSystemType);
	}

}
