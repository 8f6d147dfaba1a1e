/*
 * Implements SystemAction by writing desktop-entry text files named "<name>.desktop". Only desktop
 * shortcuts are reported as supported. The start menu path, program files path and startup methods
 * throw UnsupportedOperationException. The uninstaller and admin-privilege methods do nothing.
 * Each register or unregister method first sets the shortcut's path, then delegates to createLink
 * or deleteLink, which read that path back, so the caller's shortcut object is changed.
 */
package br.com.fenveria.installer.system.mac;

import br.com.fenveria.installer.SOSystemException;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.StartupShortcutSystem;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemShortcut;
import br.com.fenveria.installer.system.SystemUninstaller;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;

import javax.swing.filechooser.FileSystemView;

public class MacSystemAction implements SystemAction{

	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	
	@Override
	public String getJavaExec() throws SOSystemException {
		// The result is the directory in "sun.boot.library.path" plus the separator and "java":
		// "/jre/lib" gives "/jre/lib/java".
		return System.getProperty("sun.boot.library.path") +
			File.separator + "java";
	}

	@Override
	public String getStartMenuPath() throws SOSystemException {
		throw new UnsupportedOperationException();
	}

	@Override
	public String getProgramFilesPath() throws SOSystemException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public String getUserPath() throws SOSystemException{
		return System.getProperty("user.home");
	}	
	
	@Override
	public String getDesktopPath() throws SOSystemException {
		try{
			// The Desktop folder in the file system view's home directory; null on failure makes
			// createLink throw SOSystemException.
			File desktop = new File(FileSystemView.getFileSystemView().getHomeDirectory(), "Desktop");
			return desktop.getAbsolutePath();
		}
		catch(Throwable e){
			return null;
		}		
	}

	@Override
	public void registryOnStartup(StartupShortcutSystem value) throws SOSystemException {
		throw new UnsupportedOperationException();
	}
	
	@Override
	public void unregistryOnStartup(StartupShortcutSystem value) throws SOSystemException{
		throw new UnsupportedOperationException();
	}

	@Override
	public void registryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException {
		try{
			// getStartMenuPath throws here, and the catch wraps that, so this method ends in
			// SOSystemException before the group is looked at.
			File base = new File(getStartMenuPath());
			
			if(value.getGroup() != null){
				base = new File(base,value.getGroup());
				// The result of mkdirs is not checked; a folder that could not be made surfaces
				// only when createLink fails to write into it.
				base.mkdirs();
			}
			
			// createLink reads the folder back from the shortcut, so the path must be set before
			// the call.
			value.setPath(base.getAbsolutePath());
			
			createLink(value);
		}
		catch(Throwable e){
			throw new SOSystemException(e);
		}
	}
	
	@Override
	public void unregistryOnStartMenu(StartMenuSystemShortcut value) throws SOSystemException{
		try{
			File base = new File(getStartMenuPath());
			
			if(value.getGroup() != null){
				base = new File(base,value.getGroup());
			}
			
			value.setPath(base.getAbsolutePath());
			
			deleteLink(value);

			if(value.getGroup() != null){
				// File.delete removes only an empty directory, so a group folder still holding
				// other entries stays.
				base.delete();
			}
		}
		catch(Throwable e){
			throw new SOSystemException(e);
		}
	}
	
	@Override
	public void registryOnDesktop(DesktopSystemShortcut value) throws SOSystemException {
		// The desktop path may be null; createLink then throws SOSystemException.
		value.setPath(this.getDesktopPath());
		createLink(value);
	}
	
	@Override
	public void unregistryOnDesktop(DesktopSystemShortcut value) throws SOSystemException{
		value.setPath(this.getDesktopPath());
		deleteLink(value);
	}
	
	/**
	 * Neither uninstaller method records anything here; both return without effect.
	 */
	@Override
	public void registryUninstaller(SystemUninstaller value) throws SOSystemException {
	}
	
	@Override
	public void unregistryUninstaller(SystemUninstaller value) throws SOSystemException{
	}
	
	@Override
	public void createLink(SystemShortcut value) throws SOSystemException {
		BufferedWriter bw = null;
		try{
			File path = new File(value.getPath());
			File file = new File(path,value.getName()+".desktop");
			file.createNewFile();
			// An existing "<name>.desktop" is overwritten. The entry is written in UTF-8.
			bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
			bw.write("[Desktop Entry]");
			bw.newLine();
			bw.append("Name=")
				.append(value.getName());
			bw.newLine();
			// Executable "/opt/app/run" with args "-x" writes "Exec="/opt/app/run" -x"; null args
			// leave a trailing space.
			bw.append("Exec=\"")
				.append(value.getExecutable())
				.append("\" ")
				.append(value.getArgs() == null? "" :  value.getArgs());
			bw.newLine();
			
			// Each property of the shortcut's Configuration becomes a "key=value" line after Exec,
			// in the order stringPropertyNames returns them. For example, key "Icon" with value
			// "/opt/app/icon.png" writes "Icon=/opt/app/icon.png".
			for(String prop: value.getProperties().stringPropertyNames()) {
				bw.append(prop)
					.append("=")
					.append(value.getProperties().getValueProperty(prop));
				bw.newLine();
			}
			
			// The close here ends the normal path; the finally block closes again only to cover a
			// failure partway through the writes.
			bw.flush();
			bw.close();
		}
		catch(Throwable e){
			throw new SOSystemException(e);
		}
		finally{
			if(bw != null){
				try {
					// Errors from this close are swallowed, so the SOSystemException from the
					// catch is the one the caller sees.
					bw.close();
				} catch (Throwable e) {
				}
			}
		}
	}
	
	@Override
	public void deleteLink(SystemShortcut value) throws SOSystemException {
		try{
			File path = new File(value.getPath());
			File file = new File(path, value.getName()+".desktop");
			// delete returns false for a missing file and no error is raised, so removing an
			// absent shortcut passes silently.
			file.delete();
		}
		catch(Throwable e){
			throw new SOSystemException(e);
		}
	}

	/**
	 * Both admin-privilege methods are empty and change nothing.
	 */
	public void addAdminPrivilege(String file) throws SOSystemException {
	}
	
	public void removeadminPrivilege(String file) throws SOSystemException {
	}

	/**
	 * There is no start menu or startup folder here: getStartMenuPath and registryOnStartup throw.
	 */
	@Override
	public boolean isSupportedStartMenu() {
		return false;
	}

	@Override
	public boolean isSupportedDesktop() {
		// Desktop shortcuts are supported; registryOnDesktop writes the entry into the Desktop
		// folder.
		return true;
	}

	@Override
	public boolean isSupportedStartup() {
		return false;
	}

}
