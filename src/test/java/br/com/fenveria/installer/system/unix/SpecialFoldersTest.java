package br.com.fenveria.installer.system.unix;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SpecialFoldersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The class reads the user-dirs file when it loads, so a loader of its own loads it again in a
	 * home folder that has none.
	 */
	@Test
	public void withoutTheUserDirsFileTheDesktopIsTheHomeDesktopFolder() throws Exception {
		File desktop = folder.newFolder("Desktop");
		String home = System.getProperty("user.home");
		System.setProperty("user.home", folder.getRoot().getAbsolutePath());
		URLClassLoader loader = new URLClassLoader(
				new URL[] { SpecialFolders.class.getProtectionDomain().getCodeSource().getLocation() }, null);
		try {
			Class<?> type = Class.forName(SpecialFolders.class.getName(), true, loader);
			Object folders = type.newInstance();
			assertEquals(desktop.getAbsolutePath(), type.getMethod("getDesktopFolder").invoke(folders));
		}
		finally {
			loader.close();
			System.setProperty("user.home", home);
		}
	}

}
