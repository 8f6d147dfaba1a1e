/*
 * Fallback SystemAction for platforms without dedicated handling. It reports the user's home
 * folder for programs and user data and builds a java launcher path, while every shortcut,
 * start-up, uninstaller and privilege operation returns without doing anything. The start-menu and
 * desktop paths are null and all three isSupported checks answer false, so the support flags agree
 * with the paths.
 */
package br.com.fenveria.installer.system.other;

import br.com.fenveria.installer.SOSystemException;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.StartupShortcutSystem;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemShortcut;
import br.com.fenveria.installer.system.SystemUninstaller;

import java.io.File;

public class OtherSystemAction implements SystemAction{

	@Override
	public String getJavaExec() throws SOSystemException {
		// The launcher is a file named java inside the directory given by sun.boot.library.path,
		// joined with the platform separator; the code does not check that the file exists.
		return System
				.getProperty("sun.boot.library.path") + 
				File.separator + "java";
	}

	@Override
	public String getStartMenuPath() throws SOSystemException {
		return null;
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
		return null;
	}

	/**
	 * Each registration and removal method below has an empty body, so calling it changes nothing
	 * on the system and throws nothing.
	 */
	@Override
	public void registryOnStartup(StartupShortcutSystem value) throws SOSystemException {
	}

	@Override
	public void unregistryOnStartup(StartupShortcutSystem value) throws SOSystemException {
	}

	@Override
	public void registryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
	}

	@Override
	public void unregistryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
	}
	
	@Override
	public void registryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
	}

	@Override
	public void unregistryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
	}
	
	@Override
	public void registryUninstaller(SystemUninstaller value) throws SOSystemException {
	}
	
	@Override
	public void unregistryUninstaller(SystemUninstaller value) throws SOSystemException {
	}
	
	@Override
	public void createLink(SystemShortcut value) throws SOSystemException {
	}
	
	@Override
	public void deleteLink(SystemShortcut value) throws SOSystemException {
	}
	
	/**
	 * These two are not marked as overrides; like the shortcut methods, they do nothing here.
	 */
	public void addAdminPrivilege(String file) throws SOSystemException {
	}

	public void removeadminPrivilege(String file) throws SOSystemException {
	}

	@Override
	public boolean isSupportedStartMenu() {
		return false;
	}

	@Override
	public boolean isSupportedDesktop() {
		return false;
	}
	
	@Override
	public boolean isSupportedStartup() {
		return false;
	}

}
