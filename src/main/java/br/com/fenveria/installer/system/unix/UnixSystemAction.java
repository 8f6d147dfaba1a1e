/*
 * Carries out the installer's system actions on Linux-style desktops by writing desktop entry
 * files. Folder lookups go to a single SpecialFolders instance. Each registration method first
 * stores the target folder on the shortcut with setPath, then calls createLink or deleteLink,
 * which build the file name from the shortcut name and that path. Program files and user data both
 * go to the home folder, and uninstaller registration does nothing.
 */
package br.com.fenveria.installer.system.unix;

import br.com.fenveria.installer.SOSystemException;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.StartupShortcutSystem;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemShortcut;
import br.com.fenveria.installer.system.SystemUninstaller;

import java.io.File;
import java.io.FileOutputStream;

public class UnixSystemAction implements SystemAction{

    private final SpecialFolders specialFolders;
	
    public UnixSystemAction() {
    	this.specialFolders = new SpecialFolders();
	}
	
	@Override
	public String getJavaExec() throws SOSystemException {
		// Resolves <java.home>/bin/java, the launcher of the running JVM.
		File javaPath = new File(System.getProperty("java.home"));
		File binPath = new File(javaPath, "bin");
		File javaExec = new File(binPath, "java");
		return javaExec.getAbsolutePath();
	}


	@Override
	public String getStartMenuPath() throws SOSystemException {
		return specialFolders.getStartMenuFolder();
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
		return specialFolders.getDesktopFolder();
	}

	@Override
	public void registryOnStartup(StartupShortcutSystem value) throws SOSystemException {
		// The autostart lookup creates ~/.config/autostart if needed, before the entry is written
		// there.
		value.setPath(specialFolders.getAutostartFolder());
		createLink(value);
	}

	@Override
	public void unregistryOnStartup(StartupShortcutSystem value) throws SOSystemException {
		value.setPath(specialFolders.getAutostartFolder());
		deleteLink(value);
	}

	@Override
	public void registryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
		
		// A null start-menu path makes new File throw, and the caller receives that as
		// SOSystemException. Unlike the Windows variant, no group subfolder is used.
		try {
			
			File base = new File(getStartMenuPath());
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
			value.setPath(base.getAbsolutePath());
			
			deleteLink(value);
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
	}

	@Override
	public void registryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
		// When no desktop folder is found, the null path is stored and createLink then fails with
		// SOSystemException.
		value.setPath(getDesktopPath());
		createLink(value);
	}

	@Override
	public void unregistryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
		value.setPath(getDesktopPath());
		deleteLink(value);
	}

	@Override
	public void registryUninstaller(SystemUninstaller value) throws SOSystemException {
	}
	
	@Override
	public void unregistryUninstaller(SystemUninstaller value) throws SOSystemException {
	}
	
	@Override
	public void createLink(SystemShortcut value) throws SOSystemException {
		
		FileOutputStream out = null; 
		
		try {

			// Each run of whitespace becomes one hyphen and the result is lower-cased, so "My Tool
			// Beta" gives my-tool-beta.desktop. deleteLink must derive the same name to find the
			// file.
			String fileName = value.getName().replaceAll("\\s+", "\\-").toLowerCase();
			fileName = fileName + ".desktop";
			File path = new File(value.getPath());
			File file = new File(path, fileName);
			// Missing parent folders are created before the file itself.
			path.mkdirs();
			file.createNewFile();
			
			StringBuilder builder = new StringBuilder();
			builder.append("[Desktop Entry]"); builder.append("\n");
			builder.append("Name=").append(value.getName()); builder.append("\n");
			// The executable is quoted and separated from the args by a space. Null args leave a
			// trailing space.
			builder.append("Exec=\"").append(value.getExecutable()).append("\" ").append(value.getArgs() == null? "" : value.getArgs()); builder.append("\n");
			
			if(value.getIcon() != null) {
				builder.append("Icon=").append(value.getIcon()); builder.append("\n");
			}
			
			// Each extra property of the shortcut is written as its own key=value line after the
			// standard keys.
			for(String prop: value.getProperties().stringPropertyNames()) {
				builder.append(prop).append("=").append(value.getProperties().getValueProperty(prop)); builder.append("\n");
			}	

			out = new FileOutputStream(file);
			// Desktop entries are UTF-8, whatever the platform default charset.
			out.write(builder.toString().getBytes("UTF-8"));
			out.flush();
			
			// chmod runs as a separate process that is started but not waited on; it sets the
			// execute bit on the entry.
			Runtime.getRuntime().exec(new String[]{"chmod","+x", file.getAbsolutePath()});
			System.out.println("Criado o atalho: " + file.getAbsolutePath());
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		finally {
			if(out != null) {
				try {out.close(); }catch(Throwable e) {}
			}
		}
		
	}

	@Override
	public void deleteLink(SystemShortcut value) throws SOSystemException {
		
		try {
			String fileName = value.getName().replaceAll("\\s+", "\\-").toLowerCase();
			fileName = fileName + ".desktop";
			File path = new File(value.getPath());
			File file = new File(path, fileName);
			// The result of delete is ignored, so a missing file is not an error and the message
			// is printed either way.
			file.delete();
			System.out.println("Atalho apagado: " + file.getAbsolutePath());
		}
		catch(Throwable e) {
			throw new SOSystemException(e);
		}
		
	}
	
	public void addAdminPrivilege(String file) throws SOSystemException {
	}

	public void removeadminPrivilege(String file) throws SOSystemException {
	}
	
	/**
	 * These checks run the same lookups as the path getters, so isSupportedStartup can create the
	 * autostart folder.
	 */
	@Override
	public boolean isSupportedStartMenu() {
		return specialFolders.getStartMenuFolder() != null;
	}

	@Override
	public boolean isSupportedDesktop() {
		return specialFolders.getDesktopFolder() != null;
	}
	
	@Override
	public boolean isSupportedStartup() {
		return specialFolders.getAutostartFolder() != null;
	}

}
