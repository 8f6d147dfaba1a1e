/*
 * Installer action that describes a program run: its executable, arguments, start location, name,
 * icon, admin flags and an optional Configuration of extra properties. Identity is executable,
 * arguments and system type. The same command tagged for two system types stays as two entries in
 * the action sets. For one system type it collapses to one entry even when names or icons differ.
 */
package br.com.fenveria.installer.entity;

public class Run
    extends AbstractInstallerAction{

    private String executable;

    private String startLocation;
    
    private String args;
    
    private boolean adminPrivilege;
    
    private boolean requiredAdminPrivilege;
    
    /**
     * Extra settings carried with this action; the constructor stores the reference it is given,
     * which may be null.
     */
    private Configuration properties;

    private String name;

    private String icon;

    private boolean indirect;
        
    /**
     * Leaves every field null or false, to be filled through the setters.
     */
    public Run(){
        
    }
    
    /**
     * Argument order differs from field order: name, icon, startLocation, executable and args come
     * first. Then come adminPrivilege, indirect and requiredAdminPrivilege, in that order, with
     * props last.
     */
    public Run(String name, String icon, String startLocation, String executable, String args, boolean adminPrivilege, boolean indirect, boolean requiredAdminPrivilege,  Configuration props){
        this.name = name;
        this.icon = icon;
        this.indirect = indirect;
        this.executable = executable;
        this.startLocation = startLocation;
        this.adminPrivilege = adminPrivilege;
        this.args = args;
        this.properties = props;
        this.requiredAdminPrivilege = requiredAdminPrivilege;
    }
    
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

    public Configuration getProperties() {
        return properties;
    }

    public void setProperties(Configuration properties) {
        this.properties = properties;
    }
    
    public boolean isRequiredAdminPrivilege() {
        return requiredAdminPrivilege;
    }

    public void setRequiredAdminPrivilege(boolean requiredAdminPrivilege) {
        this.requiredAdminPrivilege = requiredAdminPrivilege;
    }

    public String getExecutable() {
        return executable;
    }

    public void setExecutable(String executable) {
        this.executable = executable;
    }

    public String getStartLocation() {
        return startLocation;
    }

    public void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public boolean isAdminPrivilege() {
        return adminPrivilege;
    }

    public void setAdminPrivilege(boolean adminPrivilege) {
        this.adminPrivilege = adminPrivilege;
    }    

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /**
     * Hashes the same three fields equals compares, and a null field adds 0. For example, a Run
     * with all three null hashes to 3*89*89*89 = 2114907.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 89 * hash + (this.executable != null ? this.executable.hashCode() : 0);
        hash = 89 * hash + (this.args != null ? this.args.hashCode() : 0);
        hash = 89 * hash + (this.systemType != null ? this.systemType.hashCode() : 0);
        return hash;
    }

    /**
     * The classes must match exactly, so a subclass of Run never equals a plain Run; a null field
     * equals only a null field.
     */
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
        final Run other = (Run) obj;
        if ((this.executable == null) ? (other.executable != null) : !this.executable.equals(other.executable)) {
            return false;
        }
        if ((this.args == null) ? (other.args != null) : !this.args.equals(other.args)) {
            return false;
        }
        if ((this.systemType == null) ? (other.systemType != null) : !this.systemType.equals(other.systemType)) {
            return false;
        }
        return true;
    }

    
}
