/*
 * Registers start menu and startup entries only when the action reports support for them. It then
 * writes the same desktop shortcut twice and expects the file in the home Desktop folder to hold
 * exactly one [Desktop Entry] header, so a second write replaces the file instead of appending.
 */
package br.com.fenveria.installer.system.mac;

import static org.junit.Assert.assertEquals;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.system.DesktopSystemShortcut;
import br.com.fenveria.installer.system.StartMenuSystemShortcut;
import br.com.fenveria.installer.system.StartupShortcutSystem;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class MacSystemActionTest {

	@Test
	public void registersOnlyWhatItSupportsAndReplacesADesktopEntryInTheDesktopFolder() throws Exception {
		MacSystemAction mac = new MacSystemAction();
		if (mac.isSupportedStartMenu()) {
			mac.registryOnStartMenu(new StartMenuSystemShortcut("App", null, null, null, "/opt/app/run", null, null, false, new Configuration()));
		}
		if (mac.isSupportedStartup()) {
			mac.registryOnStartup(new StartupShortcutSystem("App", null, null, "/opt/app/run", null, null, false, false, new Configuration()));
		}

		DesktopSystemShortcut shortcut = new DesktopSystemShortcut("Mac App", null, null, "/opt/app/run", null, null, false, new Configuration());
		mac.registryOnDesktop(shortcut);
		mac.registryOnDesktop(shortcut);
		File file = new File(System.getProperty("user.home"), "Desktop/Mac App.desktop");
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// The file is deleted before the assertion so that a failure does not leave it in the real
		// home folder.
		file.delete();
		// A limit of -1 keeps trailing empty pieces, so the number of pieces minus one counts the
		// headers. One header gives 2 pieces, which is 1.
		assertEquals(1, text.split("\\[Desktop Entry\\]", -1).length - 1);
	}

}
