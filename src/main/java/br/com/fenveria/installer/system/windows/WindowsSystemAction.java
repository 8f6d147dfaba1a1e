/*
 * Carries out the installer's system actions on Windows through the registry and .lnk shortcut
 * files. Per-user folder locations come from the Shell Folders key under HKEY_CURRENT_USER. Each
 * registration method stores the chosen folder on the shortcut with setPath and hands the shortcut
 * to createLink or deleteLink, which build <folder>\<name>.lnk. Uninstaller entries go under the
 * per-user Uninstall key, and shortcuts that need elevation get a compatibility flag for their
 * executable under HKEY_LOCAL_MACHINE.
 */
package br.com.fenveria.installer.system.windows;

import br.com.fenveria.installer.SOSystemException;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.StartupShortcutSystem;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemShortcut;
import br.com.fenveria.installer.system.SystemUninstaller;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.WinReg;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import mslinks.ShellLink;

public class WindowsSystemAction implements SystemAction{

	/**
	 * Formats InstallDate as a four-digit year, two-digit month and two-digit day with no
	 * separators; all callers share this one instance.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	
	@Override
	public String getJavaExec() throws SOSystemException {
		// Points at javaw.exe under <java.home>\bin, the launcher that opens no console window.
		File javaPath = new File(System.getProperty("java.home"));
		File binPath = new File(javaPath, "bin");
		File javaExec = new File(binPath, "javaw.exe");
		return javaExec.getAbsolutePath();
	}


	@Override
	public String getStartMenuPath() throws SOSystemException {
		
		try {
			// Here a failed registry read is wrapped in SOSystemException, whereas getDesktopPath
			// returns null instead.
			return Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Programs");
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		
	}

	@Override
	public String getProgramFilesPath() throws SOSystemException {
		return System.getProperty("user.home");
	}

	@Override
	public String getUserPath() throws SOSystemException {
		return System.getProperty("user.home");
	}

	@Override
	public String getDesktopPath() throws SOSystemException {
		try {
			return Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "DESKTOP");
		}
		catch(Throwable e) {
			// A caller that passes this null on, such as registryOnDesktop, then fails inside
			// createLink.
			return null;
		}
	}

	@Override
	public void registryOnStartup(StartupShortcutSystem value) throws SOSystemException {
		
		try {
			// The Startup folder is read from the registry on every call rather than cached.
			String userStartup = Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "STARTUP");
			
			value.setPath(userStartup);
			createLink(value);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		
	}

	@Override
	public void unregistryOnStartup(StartupShortcutSystem value) throws SOSystemException {
		
		try {
			String userStartup = Advapi32Util.registryGetStringValue(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "STARTUP");
			
			value.setPath(userStartup);
			deleteLink(value);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}

	@Override
	public void registryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
		
		try {
			
			File base = new File(getStartMenuPath());
			
			// A group becomes a subfolder of the Programs folder, created here if needed, so the
			// link ends up at <Programs>\<group>\<name>.lnk.
			if(value.getGroup() != null){
				base = new File(base, value.getGroup());
				base.mkdirs();
			}

			value.setPath(base.getAbsolutePath());
			
			createLink(value);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}

	@Override
	public void unregistryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
		
		try {
			File base = new File(getStartMenuPath());
			
			if(value.getGroup() != null){
				base = new File(base, value.getGroup());
			}

			value.setPath(base.getAbsolutePath());
			
			deleteLink(value);
			
			// The group folder is removed only after the link. File.delete removes a directory
			// only when it is empty, so a group that still holds other links is kept.
			if(value.getGroup() != null){
				base.delete();
			}
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}

	@Override
	public void registryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
		value.setPath(getDesktopPath());
		createLink(value);
	}

	@Override
	public void unregistryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
		value.setPath(getDesktopPath());
		deleteLink(value);
	}

	/**
	 * Writes the programs-list entry under HKEY_CURRENT_USER, since the installer works per user.
	 */
	@Override
	public void registryUninstaller(SystemUninstaller value) throws SOSystemException {
		try {
			// The subkey is named by the uninstaller id, so registering the same id again writes
			// into the existing key.
			String key = "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + value.getId();
			Advapi32Util.registryCreateKey(WinReg.HKEY_CURRENT_USER, key);
			setStringValue(key, "DisplayName", value.getName());
			setStringValue(key, "DisplayVersion", value.getVersion());
			setStringValue(key, "Publisher", value.getPublisher());
			setStringValue(key, "UninstallString", "\"" + value.getExecutable() + "\" " + value.getArgs());
			setStringValue(key, "InstallLocation", value.getLocal());
			setStringValue(key, "HelpLink", value.getHelpLink());
			setStringValue(key, "URLInfoAbout", value.getUrlInfoAbout());
			setStringValue(key, "URLUpdateInfo", value.getUpdateInfo());
			setStringValue(key, "DisplayIcon", value.getIcon());
			setStringValue(key, "InstallDate", sdf.format(new Date()));
			Advapi32Util.registrySetIntValue(WinReg.HKEY_CURRENT_USER, key, "VersionMajor", value.getMajorVersion());
			Advapi32Util.registrySetIntValue(WinReg.HKEY_CURRENT_USER, key, "VersionMinor", value.getMinorVersion());
			// NoModify and NoRepair are written only when the action is disallowed; when it is
			// allowed, no value is written.
			if(!value.isAllowModify()) {
				Advapi32Util.registrySetIntValue(WinReg.HKEY_CURRENT_USER, key, "NoModify", 1);
			}
			if(!value.isAllowRepair()) {
				Advapi32Util.registrySetIntValue(WinReg.HKEY_CURRENT_USER, key, "NoRepair", 1);
			}
			// The size is given in bytes and shown in KB.
			Advapi32Util.registrySetIntValue(WinReg.HKEY_CURRENT_USER, key, "EstimatedSize", (int)(value.getSize() / 1024));
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}
	
	@Override
	public void unregistryUninstaller(SystemUninstaller value) throws SOSystemException {
		try {
			// Deleting the subkey removes all the values that registryUninstaller wrote, in one
			// call.
			Advapi32Util.registryDeleteKey(WinReg.HKEY_CURRENT_USER, "Software\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\" + value.getId());
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}
	
	/**
	 * A value that is not set is left out of the entry.
	 */
	private void setStringValue(String key, String name, String value) {
		if(value != null) {
			Advapi32Util.registrySetStringValue(WinReg.HKEY_CURRENT_USER, key, name, value);
		}
	}
	
	@Override
	public void createLink(SystemShortcut value) throws SOSystemException {
		try {
			File path = new File(value.getPath());
			// The file name keeps the shortcut name as given, spaces included, so "My Tool" saved
			// in C:\Apps yields C:\Apps\My Tool.lnk.
			File file = new File(path, value.getName() + ".lnk");
			ShellLink lnk = ShellLink.createLink(value.getExecutable());
			
			if(value.getIcon() != null) {
				lnk.setIconLocation(value.getIcon());
			}
				
			if(value.getArgs() != null) {
				lnk.setCMDArgs(value.getArgs());
			}	

			// Without an explicit working directory, the folder that holds the shortcut is used.
			lnk.setWorkingDir(value.getWorkDir()!= null? value.getWorkDir() : path.getAbsolutePath());
			lnk.saveTo(file.getAbsolutePath());
			
			// Elevation is requested only after the link is saved, and it targets the executable,
			// not the .lnk file.
			if(value.isRequiredAdminPrivilege()) {
				addAdminPrivilege(value.getExecutable());
			}
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		
	}

	@Override
	public void deleteLink(SystemShortcut value) throws SOSystemException {
		
		try {
			File path = new File(value.getPath());
			File file = new File(path, value.getName() + ".lnk");
			file.delete();
			
			// The privilege value is removed after the link file, again keyed by the executable
			// path.
			if(value.isRequiredAdminPrivilege()) {
				removeadminPrivilege(value.getExecutable());
			}
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		
	}

	public void addAdminPrivilege(String file) throws SOSystemException {
		try {
			String value;
			// Windows 8 (os.version 6.2) and later, Windows 10 and 11 among them, get "~ RUNASADMIN".
			// Older versions get "RUNASADMIN".
			if(Double.parseDouble(System.getProperty("os.version")) >= 6.2) {
				value = "~ RUNASADMIN";
			}
			else {
				value = "RUNASADMIN";
			}
			// The value name is the executable's full path, so there is one flag per executable.
			// Writing under HKEY_LOCAL_MACHINE fails without rights to that hive, and the failure
			// is wrapped.
			Advapi32Util.registrySetStringValue(WinReg.HKEY_LOCAL_MACHINE, "Software\\Microsoft\\Windows NT\\CurrentVersion\\AppCompatFlags\\Layers", file, value);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}

	public void removeadminPrivilege(String file) throws SOSystemException {
		try {
			// The key is spelled in upper case here, but registry key names are case-insensitive,
			// so this is the same Layers key that addAdminPrivilege writes to.
			Advapi32Util.registryDeleteValue(WinReg.HKEY_LOCAL_MACHINE, 
				"SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\AppCompatFlags\\Layers", 
				file);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}
	
	/**
	 * Support is reported unconditionally; a failed folder lookup only shows up at registration
	 * time.
	 */
	@Override
	public boolean isSupportedStartMenu() {
		return true;
	}

	@Override
	public boolean isSupportedDesktop() {
		return true;
	}
	
	@Override
	public boolean isSupportedStartup() {
		return true;
	}
}
