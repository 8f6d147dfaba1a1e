/*
 * Turns a flat key/value Configuration of installer metadata into an InstallerConfig holding
 * general settings, locales, tasks, packages, panels and, as a side effect, registered installer
 * action executors. The caller sets the configuration, system type, action manager and optionally
 * the metadata type and file check before calling parser(). parser() then runs fixed steps that
 * depend on each other: the default language bundle is loaded before tasks because a built-in task
 * description comes from it, and tasks are added before packages because shortcuts reject unknown
 * task ids. Within a package, files are read before shortcuts so that icon paths can be checked
 * against destinations already added.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.DesktopShortcut;
import br.com.fenveria.installer.entity.ExecuteStartup;
import br.com.fenveria.installer.entity.FileMap;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.InstallerPackage;
import br.com.fenveria.installer.entity.StartMenuShortcut;
import br.com.fenveria.installer.entity.Task;
import br.com.fenveria.installer.system.SystemType;
import br.com.fenveria.installer.system.windows.Registry;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

/**
 * Reusable only with care: parser() overwrites the language field and registers executors on the
 * shared manager on every call, so a second call registers the same actions again.
 */
public class IntallerMetadataParser {

    /**
     * Registry roots accepted by both registry loops, in long and short form, matched
     * case-sensitively by Set.contains, so "hkcu" is rejected.
     */
    private static final Set<String> registryValidRoot = new LinkedHashSet<String>(){
        {
            add("HKEY_CURRENT_USER");
            add("HKCU");
            add("HKEY_LOCAL_MACHINE");
            add("HKLM");
        }
    };

    /**
     * Registry value types accepted for registry values; any other type, such as REG_BINARY, makes
     * the value entry fail.
     */
    private static final Set<String> regsitryValidType = new LinkedHashSet<String>() {

        {
            add("REG_SZ");
            add("REG_DWORD");
        }
        
    };
    
    /**
     * Source of every metadata key read here; it must be set before parser() or the first property
     * read throws a NullPointerException.
     */
    private Configuration configuration;
    
    /**
     * Receives each executor built from the installerAction entries; if unset and at least one
     * action is listed, registering it throws a NullPointerException.
     */
    private InstallerActionExecutorManager installerActionExecutorManager;
    
    /**
     * When true, each file origin must exist on disk at parse time; when false, missing origins
     * pass and add zero to the package size, since File.length() returns 0 for a missing file.
     */
    private boolean checkFileExist;
    
    /**
     * Selects which panel list is read (panels.<type>.<idx>); null means no panels are added.
     */
    private IntallerMetadataType type;
    
    /**
     * Target system stored on the result and queried by the built-in tasks for desktop, start menu
     * and startup support; it must be set before parser() or those lookups throw.
     */
    private SystemType systemType;
    
    /**
     * Default-language bundle loaded by parser() and read by addTasks for the startup task
     * description.
     */
    private Configuration language;
    
    public SystemType getSystemType() {
        return systemType;
    }

    public void setSystemType(SystemType systemType) {
        this.systemType = systemType;
    }

    public IntallerMetadataType getType() {
        return type;
    }

    public void setType(IntallerMetadataType type) {
        this.type = type;
    }

    public boolean isCheckFileExist() {
        return checkFileExist;
    }

    public void setCheckFileExist(boolean checkFileExist) {
        this.checkFileExist = checkFileExist;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setInstallerActionExecutorManager(InstallerActionExecutorManager installerActionExecutorManager) {
        this.installerActionExecutorManager = installerActionExecutorManager;
    }

    /**
     * Builds the result in a fixed order: scalar settings, default language, locales, tasks,
     * packages, panels, then action executors. Any validation failure stops the whole parse with
     * an IntallerMetadataParserException, leaving nothing returned.
     */
    public InstallerConfig parser() throws IntallerMetadataParserException {
        
        InstallerConfig installerConfig = new InstallerConfig();
        installerConfig.setConfiguration(configuration);
        installerConfig.setGroupName(configuration.getProperty(Constants.GROUP_NAME_VAR));
        installerConfig.setPath(configuration.getProperty(Constants.APP_FOLDER_VAR));
        installerConfig.setGroupPath(configuration.getProperty(Constants.GROUP_FOLDER_VAR));
        // Only the exact string true enables these flags; a value such as TRUE or yes disables
        // them, while a missing key falls back to the default given here.
        installerConfig.setUninstallable(configuration.getProperty(Constants.UNINSTALLABLE_VAR, "true").equals("true"));
        installerConfig.setCreateGroup(configuration.getProperty(Constants.CREATE_GROUP_VAR, "true").equals("true"));
        // The active locale is always pt-BR, whatever languages are listed; the language list only
        // fills the set of available locales.
        installerConfig.setLocale(new Locale("pt", "BR"));
        // The application id must be a valid UUID string, otherwise UUID.fromString throws an
        // IllegalArgumentException that is not wrapped into the parser exception.
        installerConfig.setId(UUID.fromString(configuration.getProperty(Constants.APP_ID_VAR)));
        installerConfig.setCurrentSystemType(systemType);
        
        
        // Loaded before addTasks, which reads the startup task description from this bundle;
        // moving it later would make that lookup fail on a null field.
        language = getLanguage("default", installerConfig.getLocale());
        
        addLanguages(installerConfig);
        addTasks(installerConfig);
        addPackages(installerConfig);
        addPanels(installerConfig); 
        addInstallerAction();
        
        return installerConfig;
        
    }

    /**
     * Reads a comma-separated list of language-country pairs into the locale set. For example
     * "pt-BR, en-US" yields Locale("pt","BR") and Locale("en","US") in that order; an empty entry
     * (as from "pt-BR,,en-US"), a pair without exactly one dash, or a blank side rejects the whole
     * list.
     */
    private void addLanguages(InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {
        
        String languageStringList   = configuration.getProperty(Constants.LANGUAGE_VAR);
        String[] languageList       = languageStringList.split("\\,");
        Set<Locale> locales         = new LinkedHashSet<Locale>();
        
        for(String l: languageList) {
            l = l.trim();
            
            if(l.isEmpty()) {
                throw new IntallerMetadataParserException("idioma inválido: " + l);
            }
            
            String[] p = l.split("\\-");
            
            if(p.length != 2) {
                throw new IntallerMetadataParserException("idioma inválido: " + l);
            }
            
            String lang = p[0].trim();
            String country = p[1].trim();
            
            if(lang.isEmpty() || country.isEmpty()) {
                throw new IntallerMetadataParserException("idioma inválido: " + l);
            }
            
            Locale locale = new Locale(lang, country);
            
            // The LinkedHashSet keeps listing order and drops an exact repeat such as "pt-BR,
            // pt-BR" without error.
            locales.add(locale);
            
        }
        
        
        // The active locale is reset to pt-BR after the set is stored, so listing other languages
        // never changes it.
        installerConfig.setLocales(locales);
        installerConfig.setLocale(new Locale("pt", "BR"));
        
    }
    
    /**
     * Reads the comma-separated "packages" list and builds one package per id, in listed order,
     * each from keys under "package.<id>.".
     */
    private void addPackages(InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {

        Set<InstallerPackage> packages = new LinkedHashSet<InstallerPackage>();
        String packageStringList = configuration.getProperty("packages");
        String[] packageList = packageStringList.split("\\,");
        
        for(String packageName: packageList) {
            addPackage(installerConfig, packages, packageName);
        }
        
        installerConfig.setPackages(packages);
    }

    /**
     * Builds one package: a name is required, systemType is optional but must be supported, and
     * required is true only for the exact value true. The content readers then run in a set order,
     * files first, because the shortcut readers check icons against the file destinations already
     * added to this package.
     */
    private void addPackage(InstallerConfig installerConfig, Set<InstallerPackage> packages, String packageName)
            throws IntallerMetadataParserException {

        packageName = packageName.trim();
        
        String name         = configuration.getProperty("package." + packageName + ".name");
        String systemTypeName     = configuration.getProperty("package." + packageName + ".systemType");
        
        String requiredValue    = configuration.getProperty("package." + packageName + ".required");

        name             = toPreparedValue(name);
        systemTypeName         = toPreparedValue(systemTypeName);
        requiredValue    = toPreparedValue(requiredValue);
        
        if(name == null) {
            throw new IntallerMetadataParserException("nome inválido: " + name);
        }
        
        // A systemType is converted with SystemType.valueOf only after isSupported accepts it, so
        // an unknown name is reported as a parser exception rather than a raw valueOf failure.
        if(systemTypeName != null && !SystemType.isSupported(systemTypeName)) {
            throw new IntallerMetadataParserException("sistema inválido: " + systemTypeName);
        }
        
        InstallerPackage pack = new InstallerPackage();
        pack.setId(packageName);
        pack.setPackageName(name);
        pack.setSystemType(systemTypeName == null? null : SystemType.valueOf(systemTypeName));
        pack.setRequired("true".equals(requiredValue));
        
        addFiles(packageName, pack);
        addDesktopShortcut(packageName, pack, installerConfig);
        addStartMenuShortcut(packageName, pack, installerConfig);
        addExecuteStartupShortcut(packageName, pack, installerConfig);
        addRegistry(packageName, pack, installerConfig);
        
        packages.add(pack);
        
    }

    /**
     * Reads files.0, files.1, and so on until the first index without an origin key, so a gap ends
     * the list: with files.0 and files.2 defined, only files.0 is read. Each entry needs an origin
     * and a destination, and destinations must be unique within the package.
     */
    private void addFiles(String packageName, InstallerPackage installerPackage) 
                throws IntallerMetadataParserException {
        
        // The package size is reset and then summed from the origin file lengths, e.g. two files
        // of 1200 and 800 bytes give 2000.
        installerPackage.setSize(0L);
        // The loop tests the raw value, so a present but blank origin enters the loop and then
        // fails the null check below instead of ending the list.
        for(int idx=0; configuration.getProperty("package." + packageName + ".files." + idx + ".origin") != null; idx++) {
            String origin       = configuration.getProperty("package." + packageName + ".files." + idx + ".origin");
            String dest         = configuration.getProperty("package." + packageName + ".files." + idx + ".dest");
            String uninstaller  = configuration.getProperty("package." + packageName + ".files." + idx + ".uninstaller");
            String systemType         = configuration.getProperty("package." + packageName + ".files." + idx + ".systemType");

            origin          = toPreparedValue(origin);
            dest            = toPreparedValue(dest);
            uninstaller     = toPreparedValue(uninstaller);
            systemType            = toPreparedValue(systemType);

            if(origin == null) {
                throw new IntallerMetadataParserException("arquivo inválido: " + origin);
            }
            
            File originFile = new File(origin);
            
            if(checkFileExist && !originFile.exists()) {
                throw new IntallerMetadataParserException("arquivo não encontrado: " + origin);
            }
            
            if(dest == null) {
                throw new IntallerMetadataParserException("destino inválido: " + dest);
            }
            
            // A second entry with the same destination is rejected instead of replacing the first.
            if(installerPackage.containsDestFile(dest)) {
                throw new IntallerMetadataParserException("arquivo já adicionado: " + dest);
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("sistema inválido: " + systemType);
            }
            
            FileMap fileMap = new FileMap();
            fileMap.setIndex(idx);
            fileMap.setDestFile(dest);
            fileMap.setFile(origin);
            fileMap.setSystemType((systemType == null? null : SystemType.valueOf(systemType)));
            
            // The uninstaller flag is true only for the exact value true, and the file carries its
            // own optional system type.
            installerPackage.addFile(fileMap, "true".equals(uninstaller), fileMap.getSystemType());
            installerPackage.setSize(installerPackage.getSize() + originFile.length());
            
        }
        
    }

    /**
     * Reads desktop shortcuts by index until the first missing name. Name, start location and
     * executable are required; a task must already exist in the config and an icon must equal a
     * destination of a file in this same package.
     */
    private void addDesktopShortcut(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {
        
        for(int idx=0; configuration.getProperty("package." + packageName + ".shortcut.desktop." + idx + ".name") != null; idx++) {
            String itemName = "package." + packageName + ".shortcut.desktop." + idx;
            String name         = configuration.getProperty(itemName + ".name");
            String icon         = configuration.getProperty(itemName + ".icon");
            String startlocation            = configuration.getProperty(itemName + ".startlocation");
            String executable   = configuration.getProperty(itemName + ".executable");
            String args   = configuration.getProperty(itemName + ".args");
            String requiredAdminPrivilege      = configuration.getProperty(itemName + ".requiredAdminPrivilege");
            String systemType         = configuration.getProperty(itemName + ".systemType");
            String task         = configuration.getProperty(itemName + ".task");
            String uninstall         = configuration.getProperty(itemName + ".uninstall");

            name         = toPreparedValue(name);
            icon         = toPreparedValue(icon);
            startlocation            = toPreparedValue(startlocation);
            executable   = toPreparedValue(executable);
            args         = toPreparedValue(args);
            requiredAdminPrivilege      = toPreparedValue(requiredAdminPrivilege);
            systemType         = toPreparedValue(systemType);
            task         = toPreparedValue(task);
            uninstall         = toPreparedValue(uninstall);
            
            if(name == null) {
                throw new IntallerMetadataParserException("nome inválido: " + name);
            }
            
            if(startlocation == null) {
                throw new IntallerMetadataParserException("Pasta de destino inválida: " + startlocation);
            }
            
            if(executable == null) {
                throw new IntallerMetadataParserException("execut\ufffdvel inválido: " + executable);
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("sistema inválido: " + systemType);
            }
            
            // Tasks are added before packages in parser(), so custom task ids listed under "tasks"
            // are known here; a task named only in this shortcut is rejected.
            if(task != null && !installerConfig.containsTask(task)) {
                throw new IntallerMetadataParserException("task inválido: " + task);
            }
            
            // The icon is matched against destination paths, not origins, so it must be written
            // exactly as the file's dest value.
            if(icon != null && !installerPackage.containsDestFile(icon)) {
                throw new IntallerMetadataParserException("\ufffdcone não encontrado: " + icon);
            }

            // All keys under this shortcut's prefix are collected and the prefix stripped; the
            // known fields are then removed by their short names, so only extra keys reach
            // setProperties. For example a key ending in ".0.workdir" stays as "workdir".
            Configuration props = configuration.getProperties(itemName + ".");
            props.removePrefix(itemName+".");
            props.remove("name");
            props.remove("icon");
            props.remove("startlocation");
            props.remove("executable");
            props.remove("args");
            props.remove("requiredAdminPrivilege");
            props.remove("systemType");
            props.remove("task");
            props.remove("uninstall");            
            
            DesktopShortcut e = new DesktopShortcut();
            e.setArgs(args);
            e.setExecutable(executable);
            e.setIcon(icon);
            e.setName(name);
            e.setRequiredAdminPrivilege("true".equals(requiredAdminPrivilege));
            e.setStartlocation(startlocation);
            e.setSystemType(systemType == null? null : SystemType.valueOf(systemType));
            e.setProperties(props);
            
            // The item is stored with its uninstall flag, optional task and system type, so it can
            // be filtered by task and system later.
            installerPackage.addItem(e, "true".equals(uninstall), task, e.getSystemType());
            
        }
        
    }

    /**
     * Same scheme as desktop shortcuts, under shortcut.startMenu, with one more required field,
     * group, which is also removed from the extra properties.
     */
    private void addStartMenuShortcut(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {
        
        for(int idx=0; configuration.getProperty("package." + packageName + ".shortcut.startMenu." + idx + ".name") != null; idx++) {
            
            String itemName = "package." + packageName + ".shortcut.startMenu." + idx;
            String name         = configuration.getProperty(itemName + ".name");
            String group        = configuration.getProperty(itemName + ".group");
            String icon         = configuration.getProperty(itemName + ".icon");
            String startlocation       = configuration.getProperty(itemName + ".startlocation");
            String executable   = configuration.getProperty(itemName + ".executable");
            String args         = configuration.getProperty(itemName + ".args");
            String requiredAdminPrivilege      = configuration.getProperty(itemName + ".requiredAdminPrivilege");
            String systemType         = configuration.getProperty(itemName + ".systemType");
            String task         = configuration.getProperty(itemName + ".task");
            String uninstall         = configuration.getProperty(itemName + ".uninstall");

            
            name             = toPreparedValue(name);
            group            = toPreparedValue(group);
            icon             = toPreparedValue(icon);
            startlocation    = toPreparedValue(startlocation);
            executable       = toPreparedValue(executable);
            args             = toPreparedValue(args);
            requiredAdminPrivilege      = toPreparedValue(requiredAdminPrivilege);
            systemType         = toPreparedValue(systemType);
            task         = toPreparedValue(task);
            uninstall         = toPreparedValue(uninstall);
            
            if(name == null) {
                throw new IntallerMetadataParserException("nome inválido: " + name);
            }
            
            if(group == null) {
                throw new IntallerMetadataParserException("grupo inválido: " + group);
            }            
            
            if(icon != null && !installerPackage.containsDestFile(icon)) {
                throw new IntallerMetadataParserException("\ufffdcone não encontrado: " + icon);
            }
            
            if(startlocation == null) {
                throw new IntallerMetadataParserException("Pasta de destino inválida: " + startlocation);
            }
            
            if(executable == null) {
                throw new IntallerMetadataParserException("execut\ufffdvel inválida: " + executable);
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("sistema inválida: " + systemType);
            }
            
            if(task != null && !installerConfig.containsTask(task)) {
                throw new IntallerMetadataParserException("task inválida: " + task);
            }
            
            Configuration props = configuration.getProperties(itemName + ".");
            props.removePrefix(itemName+".");
            props.remove("name");
            props.remove("group");
            props.remove("icon");
            props.remove("startlocation");
            props.remove("executable");
            props.remove("args");
            props.remove("requiredAdminPrivilege");
            props.remove("systemType");
            props.remove("task");
            props.remove("uninstall");
            
            StartMenuShortcut e = new StartMenuShortcut();
            e.setArgs(args);
            e.setGroup(group);
            e.setExecutable(executable);
            e.setIcon(icon);
            e.setName(name);
            e.setRequiredAdminPrivilege("true".equals(requiredAdminPrivilege));
            e.setStartlocation(startlocation);
            e.setSystemType(systemType == null? null : SystemType.valueOf(systemType));
            e.setProperties(props);
            
            installerPackage.addItem(e, "true".equals(uninstall), task, e.getSystemType());
            
        }
        
    }
    
    /**
     * Same scheme as the other shortcuts, under shortcut.startup, plus an optional indirect flag.
     * This loop tests getValueProperty while the fields are read with getProperty, so both must
     * see the name for an entry to be read.
     */
    private void addExecuteStartupShortcut(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {
        
        for(int idx=0; configuration.getValueProperty("package." + packageName + ".shortcut.startup." + idx + ".name") != null; idx++) {
            
            String itemName = "package." + packageName + ".shortcut.startup." + idx;
            String name         = configuration.getProperty(itemName + ".name");
            String icon         = configuration.getProperty(itemName + ".icon");
            String startlocation       = configuration.getProperty(itemName + ".startlocation");
            String executable   = configuration.getProperty(itemName + ".executable");
            String args         = configuration.getProperty(itemName + ".args");
            String requiredAdminPrivilege      = configuration.getProperty(itemName + ".requiredAdminPrivilege");
            String systemType         = configuration.getProperty(itemName + ".systemType");
            String task         = configuration.getProperty(itemName + ".task");
            String uninstall         = configuration.getProperty(itemName + ".uninstall");
            String indirect         = configuration.getProperty(itemName + ".indirect");
            
            name             = toPreparedValue(name);
            icon             = toPreparedValue(icon);
            startlocation    = toPreparedValue(startlocation);
            executable       = toPreparedValue(executable);
            args             = toPreparedValue(args);
            requiredAdminPrivilege      = toPreparedValue(requiredAdminPrivilege);
            systemType       = toPreparedValue(systemType);
            task             = toPreparedValue(task);
            uninstall        = toPreparedValue(uninstall);
            indirect         = toPreparedValue(indirect);
            
            if(name == null) {
                throw new IntallerMetadataParserException("nome inválido: " + name);
            }
            
            if(icon != null && !installerPackage.containsDestFile(icon)) {
                throw new IntallerMetadataParserException("\ufffdcone não encontrado: " + icon);
            }
            
            if(startlocation == null) {
                throw new IntallerMetadataParserException("Pasta de destino inválida: " + startlocation);
            }
            
            if(executable == null) {
                throw new IntallerMetadataParserException("execut\ufffdvel inválido: " + executable);
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("sistema inválido: " + systemType);
            }
            
            if(task != null && !installerConfig.containsTask(task)) {
                throw new IntallerMetadataParserException("task inválido: " + task);
            }
            
            Configuration props = configuration.getProperties(itemName + ".");
            props.removePrefix(itemName+".");
            props.remove("name");
            props.remove("icon");
            props.remove("startlocation");
            props.remove("executable");
            props.remove("args");
            props.remove("requiredAdminPrivilege");
            props.remove("systemType");
            props.remove("task");
            props.remove("uninstall");
            props.remove("indirect");
            
            ExecuteStartup e = new ExecuteStartup();
            e.setArgs(args);
            e.setExecutable(executable);
            e.setIcon(icon);
            e.setName(name);
            e.setRequiredAdminPrivilege("true".equals(requiredAdminPrivilege));
            // Indirect is true only for the exact value true; absent or blank gives false.
            e.setIndirect("true".equals(indirect));
            e.setStartLocation(startlocation);
            e.setSystemType(systemType == null? null : SystemType.valueOf(systemType));
            e.setProperties(props);
            
            installerPackage.addItem(e, "true".equals(uninstall), task, e.getSystemType());
            
        }
        
    }

    /**
     * Registry keys are read before registry values, so within a package all key items are added
     * ahead of value items.
     */
    private void addRegistry(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
            throws IntallerMetadataParserException {
        addRegistryKey(packageName, installerPackage, installerConfig);
        addRegistryValue(packageName, installerPackage, installerConfig);
    }
    
    /**
     * Reads registry keys under reg.key.<idx> until the first missing root. The root must be one
     * of the four accepted names and subKey is required.
     */
    private void addRegistryKey(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
            throws IntallerMetadataParserException {

        for(int idx=0; configuration.getValueProperty("package." + packageName + ".reg.key." + idx + ".root") != null; idx++) {
            
            String root = configuration.getProperty("package." + packageName + ".reg.key." + idx + ".root");
            String subKey = configuration.getProperty("package." + packageName + ".reg.key." + idx + ".subKey");
            String uninstall         = configuration.getProperty("package." + packageName + ".reg.key." + idx + ".uninstall");
            String task         = configuration.getProperty("package." + packageName + ".reg.key." + idx + ".task");
            
            root = toPreparedValue(root);
            subKey = toPreparedValue(subKey);
            task         = toPreparedValue(task);
            uninstall         = toPreparedValue(uninstall);
            
            if(root == null || !registryValidRoot.contains(root)) {
                throw new IntallerMetadataParserException("root é invalido: " + root);
            }
            
            if(subKey == null) {
                throw new IntallerMetadataParserException("subKey é invalido: " + subKey);
            }
            
            Registry e = new Registry();
            e.setRoot(root);
            e.setKey(subKey);
            
            // Registry items are always tagged for windows, whatever system type the package or
            // entry declares.
            installerPackage.addItem(e, "true".equals(uninstall), task, SystemType.windows);
        }
        
    }
    
    /**
     * Reads registry values under reg.<idx>, a separate index sequence from reg.key.<idx>. Root,
     * type, name and subKey are required; the value itself may be absent and is stored as null.
     */
    private void addRegistryValue(String packageName, InstallerPackage installerPackage, InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {

        for(int idx=0; configuration.getValueProperty("package." + packageName + ".reg." + idx + ".root") != null; idx++) {
            
            String root = configuration.getProperty("package." + packageName + ".reg." + idx + ".root");
            String subKey = configuration.getProperty("package." + packageName + ".reg." + idx + ".subKey");
            String type = configuration.getProperty("package." + packageName + ".reg." + idx + ".type");
            String name = configuration.getProperty("package." + packageName + ".reg." + idx + ".name");
            String value = configuration.getProperty("package." + packageName + ".reg." + idx + ".value");
            String uninstall         = configuration.getProperty("package." + packageName + ".reg." + idx + ".uninstall");
            String task         = configuration.getProperty("package." + packageName + ".reg." + idx + ".task");
            
            root = toPreparedValue(root);
            subKey = toPreparedValue(subKey);
            type = toPreparedValue(type);
            name = toPreparedValue(name);
            value = toPreparedValue(value);
            uninstall         = toPreparedValue(uninstall);
            task         = toPreparedValue(task);
            
            if(root == null || !registryValidRoot.contains(root)) {
                throw new IntallerMetadataParserException("root é invalido: " + root);
            }
            
            // Type is checked against the accepted set, so REG_SZ and REG_DWORD pass and anything
            // else, including lower-case spellings, fails.
            if(type == null || !regsitryValidType.contains(type)) {
                throw new IntallerMetadataParserException("type é invalido: " + type);
            }
            
            if(name == null) {
                throw new IntallerMetadataParserException("name é invalido: " + name);
            }
            
            if(subKey == null) {
                throw new IntallerMetadataParserException("subKey é invalido: " + subKey);
            }
            
            Registry e = new Registry();
            e.setRoot(root);
            e.setKey(subKey);
            e.setName(name);
            e.setType(type);
            e.setValue(value);
            installerPackage.addItem(e, "true".equals(uninstall), task, SystemType.windows);
        }        
        
    }
    
    /**
     * Loads the panels for the current metadata type, in index order, by instantiating classes
     * named in the configuration. For a type constant named X the keys read are panels.x.0.name,
     * panels.x.1.name and so on, stopping at the first missing index.
     */
    private void addPanels(InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {

        if(type == null) {
            return;
        }
        
        String panelType = type.name().toLowerCase() + ".";
            
        for(int idx=0; configuration.getProperty("panels." + panelType + idx + ".name") != null; idx++) {
            String name         = configuration.getProperty("panels." + panelType + idx + ".name");
            String systemType         = configuration.getProperty("panels." + panelType + idx + ".systemType");

            name        = toPreparedValue(name);
            systemType        = toPreparedValue(systemType);
            
            if(name == null) {
                throw new IntallerMetadataParserException("nome inválido: " + name);
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("sistema inválido: " + systemType);
            }
            
            Panel panel;
            try {
                String panelClassName = "br.com.fenveria.installer.painel.flow." + name;
                // The panel name is the simple class name inside the flow package; the class needs
                // a public constructor taking a Configuration.
                Class<Panel> panelClass = (Class<Panel>) Class.forName(panelClassName);
                Constructor<Panel> cons = panelClass.getConstructor(Configuration.class);
                // Each panel gets a bundle named after its class's lower-cased simple name, loaded
                // for the active locale.
                Configuration language = getLanguage(panelClass, installerConfig.getLocale());
                panel                = cons.newInstance(language);
            }
            catch(Throwable e) {
                throw new IntallerMetadataParserException("painel inválido: " + name);
            }
            
            // The system type is set after construction, then passed with the panel so the config
            // can file it by system.
            panel.setSystemType(systemType == null? null : SystemType.valueOf(systemType));
            installerConfig.addPanel(panel, panel.getSystemType());
            
        }
        
    }

    /**
     * Instantiates each class named under installerAction.<idx>.name, in index order until the
     * first missing index, and registers it with the manager; nothing is added to the returned
     * config.
     */
    private void addInstallerAction() 
                throws IntallerMetadataParserException {

            
        for(int idx=0; configuration.getProperty("installerAction." + idx + ".name") != null; idx++) {
            String name         = configuration.getProperty("installerAction." + idx + ".name");

            name        = toPreparedValue(name);
            
            if(name == null) {
                throw new IntallerMetadataParserException("nome inv\ufffdlido: " + name);
            }
            
            InstallerActionExecutor installerActionExecutor;
            try {
                // The class must live in the action package and have a public no-argument
                // constructor; any failure in loading, casting or constructing becomes the
                // invalid-executor message.
                String installerActionExecutorClassName = "br.com.fenveria.installer.action." + name;
                Class<InstallerActionExecutor> installerActionExecutorClass = 
                        (Class<InstallerActionExecutor>) Class.forName(installerActionExecutorClassName);
                
                Constructor<InstallerActionExecutor> cons = installerActionExecutorClass.getConstructor();
                installerActionExecutor = cons.newInstance();
            }
            catch(Throwable e) {
                throw new IntallerMetadataParserException("executor inválido: " + name);
            }
            
            // Registration happens as each entry is read, so if a later entry fails, the executors
            // before it stay registered on the manager.
            this.installerActionExecutorManager.registryInstallerActionExecutor(installerActionExecutor);
            
        }
        
    }
    
    /**
     * Adds four built-in tasks first, then custom tasks from the comma-separated "tasks" list.
     * Built-ins for desktop, start menu and startup take their last argument from what the current
     * system's action reports as supported.
     */
    private void addTasks(InstallerConfig installerConfig) 
                throws IntallerMetadataParserException {

        installerConfig.addTask(new Task("default", "default", true, true), null);
        installerConfig.addTask(new Task("desktop", "desktop", true, this.systemType.getSystemAction().isSupportedDesktop()), null);
        installerConfig.addTask(new Task("startmenu", "startmenu", true, this.systemType.getSystemAction().isSupportedStartMenu()), null);
        // The startup description comes from the default-language bundle, so parser() must load it
        // before calling this method.
        installerConfig.addTask(new Task("startup", language.getProperty("task.startup.description"), false, this.systemType.getSystemAction().isSupportedStartup()), null);
        
        // Without a "tasks" key only the built-in tasks exist, and any shortcut naming another
        // task is rejected later.
        String taskStringList = configuration.getProperty("tasks");

        if(taskStringList == null) {
            return;
        }
        
        String[] taskList = taskStringList.split("\\,");
        
        // Each id needs a non-blank description under tasks.<id>.description; system is true only
        // for the exact value true and systemType is optional but must be supported.
        for(String taskID: taskList) {
            taskID = taskID.trim();
            String description = configuration.getValueProperty("tasks." + taskID + ".description");
            String system      = configuration.getValueProperty("tasks." + taskID + ".system");
            String systemType        = configuration.getValueProperty("tasks." + taskID + ".systemType");
            
            description   = toPreparedValue(description);
            system        = toPreparedValue(system);
            systemType          = toPreparedValue(systemType);
            
            if(taskID == null) {
                throw new IntallerMetadataParserException("nome invãlido: " + taskID);
            }
            
            if(description == null || description.trim().isEmpty()) {
                throw new IntallerMetadataParserException("descrição do task " + taskID + " \ufffd inválido");
            }
            
            if(systemType != null && !SystemType.isSupported(systemType)) {
                throw new IntallerMetadataParserException("tipo de sistema do task " + taskID + " \ufffd inválido");
            }
            
            Task t = new Task();
            t.setSystemType(systemType == null? null : SystemType.valueOf(systemType));
            t.setSystem("true".equals(system));
            // Custom tasks are always enabled, unlike the built-ins whose flag follows system
            // support.
            t.setEnabled(true);
            t.setName(taskID);
            t.setDescription(description);
            installerConfig.addTask(t, t.getSystemType());
            
        }
        
    }
    
    
    /**
     * Normalises a raw property: trims it and maps null or blank to null, so "  x " gives "x" and
     * "   " gives null. Every required-field check depends on this, since blank values then count
     * as missing.
     */
    private String toPreparedValue(String value) {
        if(value == null) {
            return null;
        }
        value = value.trim();
        return value.isEmpty()? null : value;
    }


    /**
     * Uses the class's simple name in lower case as the bundle name, e.g. a class FooPanel loads
     * bundles starting with "foopanel".
     */
    public Configuration getLanguage(Class<?> type, Locale locale) {
        return getLanguage(type.getSimpleName().toLowerCase(), locale);
    }
    
    /**
     * Builds a Configuration from this parser's configuration and loads a language bundle from the
     * classpath into it. The locale tag is appended with no separator, so "default" with pt-BR
     * looks for /language/defaultpt-BR.properties.
     */
    public Configuration getLanguage(String name, Locale locale) {
        try {
            Configuration language = new Configuration(this.configuration);

            InputStream stream = ApplicationContext.class.getResourceAsStream("/language/" + name + locale.toLanguageTag() + ".properties");

            // no locale-specific bundle: use the one without a language tag
            if(stream == null) {
                stream = ApplicationContext.class.getResourceAsStream("/language/" + name + ".properties");
            }
            
            try {
                // If neither bundle exists, the stream is still null here, and whatever load then
                // throws is wrapped like any other failure.
                language.load(stream);
            }
            finally {
                if(stream != null)
                    stream.close();
            }
            return language;
        }
        catch(Throwable e) {
            throw new IllegalStateException(e);
        }
        
    }
    
}
