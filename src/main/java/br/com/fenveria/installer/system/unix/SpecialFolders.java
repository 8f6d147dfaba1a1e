/*
 * Finds the per-user desktop, application-menu and autostart folders of a Linux desktop. When the
 * class loads on a system whose OS name contains nux, it parses the user-dirs file under ~/.config
 * into one shared Properties table, removing surrounding quotes and replacing $VAR references from
 * the environment. Every instance reads that same table. Each public lookup tries its candidates
 * in a fixed order and keeps the first one that is an existing directory, returning its absolute
 * path or null.
 */
package br.com.fenveria.installer.system.unix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

public class SpecialFolders {
    
	private static final String USER_DIR_FILE = System.getProperty("user.home") + "/.config/user-dirs.dirs";
	
	private static final String XDG_DESKTOP_DIR = "XDG_DESKTOP_DIR";
	
	static {
		// The user-dirs file is read only on such systems. Without it the lookups fall back to the
		// default folders; any other failure aborts class initialization with
		// ExceptionInInitializerError.
		try {
			if(isUnix()) {
				loadUserDirs();
			}
		}
		catch(FileNotFoundException ex) {
		}
		catch(Throwable ex) {
			throw new ExceptionInInitializerError(ex);
		}
		
	}

	private static Properties userDirs;
	
	/**
	 * The lookup order is the XDG_DESKTOP_DIR environment variable, then the same key from the
	 * user-dirs file, then ~/Desktop.
	 */
	public String getDesktopFolder() {
		File file = getDesktopByENV();
		
		if(file == null) {
			file = getDesktopByUserFolders();
		}

		if(file == null) {
			file = getDesktopByDefault();
		}
		
		return file == null? null : file.getAbsolutePath();
	}

	private File getDesktopByDefault() {
		String desktopDir = System.getProperty("user.home");
		File file = new File(desktopDir, "Desktop");
		return file.exists() && file.isDirectory()? file : null; 
	}
	
	private File getDesktopByENV() {
		String desktopDir = System.getenv(XDG_DESKTOP_DIR);
		if(desktopDir == null || desktopDir.trim().isEmpty()){
			return null;
		}
		File file = new File(desktopDir);
		return file.exists() && file.isDirectory()? file : null; 
	}

	private File getDesktopByUserFolders() {
		// userDirs is assigned only when the OS name contains nux. A missing user-dirs file still
		// leaves an empty table, because the table is assigned before the file is opened.
		String desktopDir = userDirs.getProperty(XDG_DESKTOP_DIR);
		if(desktopDir == null || desktopDir.trim().isEmpty()){
			return null;
		}
		File file = new File(desktopDir);
		return file.exists() && file.isDirectory()? file : null; 
	}	
	
	public String getStartMenuFolder() {
		File file = getLocalStartMenu();
		
		if(file == null) {
			file = getStartMenuByDefault();
		}
		
		return file == null? null : file.getAbsolutePath();
	}

	private File getStartMenuByDefault() {
		File file = new File("/usr/share/applications");
		return file.exists() && file.isDirectory()? file : null; 
	}
	
	private File getLocalStartMenu() {
		String path = System.getProperty("user.home");
		path = path + "/.local/share/applications";
		File file = new File(path);
		return file.exists() && file.isDirectory()? file : null; 
	}	
	
	public String getAutostartFolder() {
		File path = getDefaultAutostartFolder();
		return path == null? null : path.getAbsolutePath();
	}

	/**
	 * Unlike the other lookups, this one creates ~/.config/autostart when it is absent, so just
	 * asking for the folder can add it. The method returns null only if creation fails or the path
	 * is not a directory.
	 */
	private File getDefaultAutostartFolder() {
		String pathName = System.getProperty("user.home");
		pathName = pathName + "/.config/autostart";
		File path = new File(pathName);
		if(!path.exists()) {
			path.mkdirs();
		}
		
		return path.exists() && path.isDirectory()? path : null;
	}
	
	/**
	 * The shared table itself is returned, so a change made by one caller is seen by every
	 * instance.
	 */
	public Properties getUserDirs(){
		return userDirs;
	}

	private static boolean isUnix() {
        String OS = System.getProperty
                ("os.name", "generic").toLowerCase(Locale.ENGLISH);
        return (OS.contains("nux"));
        
	}
	
	private static void loadUserDirs() throws FileNotFoundException, IOException {
		Map<String,String> env = System.getenv();
		
		userDirs = new Properties();
		InputStreamReader reader = new InputStreamReader(new FileInputStream(USER_DIR_FILE), "UTF-8");
		try {
			userDirs.load(reader);
		}
		finally {
			reader.close();
		}
		
		for(String name: userDirs.stringPropertyNames()) {
			String value = userDirs.getProperty(name);
			// For the line XDG_DESKTOP_DIR="$HOME/Desktop" with HOME=/home/user, these two
			// patterns strip the quotes and the next step yields /home/user/Desktop.
			value = value.replaceAll("^\\\"", "");
			value = value.replaceAll("\\\"$", "");
			value = getWithENVVars(value, env);
			userDirs.setProperty(name, value);
		}
	}

	private static String getWithENVVars(String property, Map<String, String> env) {
		for(String name: env.keySet()) {
			// Each environment variable name becomes a regex with an escaped dollar sign, and
			// every occurrence is replaced by the variable's value, in the map's iteration order.
			String var = "\\$" + name;
			property = property.replaceAll(var, env.get(name));
		}
		
		return property;
	}
	
}
