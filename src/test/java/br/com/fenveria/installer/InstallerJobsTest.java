/*
 * Runs full installs against a freshly built test installer in a temporary folder and checks their
 * effects on disk. parseInstaller builds the jar, resets the shared ApplicationContext through
 * prepare, and runs the loading steps. install then selects every package and lets the executor
 * manager install them. Other tests run uninstall, cancel, the wizard flow or the debug start from
 * that state and check that files, shortcuts and the uninstaller jar appear or are gone. Because
 * the context is static and shared, each test calls prepare before relying on it.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.InstallerPackage;
import br.com.fenveria.installer.entity.Task;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.flow.AdditionalTasks;
import br.com.fenveria.installer.painel.flow.FinishInstallPainel;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Install, uninstall, cancel and the debug start, through ExecuteInstaller's and ExecuteUninstaller's own steps and
 * the executor manager, as the wizard pages drive them.
 */
public class InstallerJobsTest {

	private static final String HOME = System.getProperty("user.home");

	/**
	 * The three files the test config's desktop, start-menu and startup shortcuts should produce.
	 * They lie under the real user home, not the temporary folder, so assertRemoved checks them
	 * too.
	 */
	private static final File[] SHORTCUTS = {
			new File(HOME, "Desktop/test-app-desktop.desktop"),
			new File(HOME, ".local/share/applications/test-app-startmenu.desktop"),
			new File(HOME, ".config/autostart/test-app-startup.desktop") };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void installCopiesFilesMakesShortcutsAndWritesTheUninstaller() throws Exception {
		File dir = folder.getRoot();
		install(dir);

		File app = new File(dir, "app");
		assertArrayEquals(Files.readAllBytes(new File(dir, "payload/app.txt").toPath()),
				Files.readAllBytes(new File(app, "app.txt").toPath()));
		// The second payload file goes into a lib subfolder of the install folder.
		assertTrue(new File(app, "lib/data.bin").isFile());
		for (File shortcut : SHORTCUTS) {
			assertTrue(shortcut.getPath(), shortcut.isFile());
		}
		JarFile uninstaller = new JarFile(new File(app, "uninstaller.jar"));
		assertTrue(uninstaller.getEntry("resources/uninstaller.dta") != null);
		for (Enumeration<JarEntry> e = uninstaller.entries(); e.hasMoreElements();) {
			// The uninstaller jar must not carry the .ibf payload copies that the installer jar
			// holds.
			assertFalse(e.nextElement().getName().endsWith(".ibf"));
		}
		uninstaller.close();
	}

	@Test
	public void uninstallerRemovesEverythingItInstalled() throws Exception {
		File dir = folder.getRoot();
		install(dir);

		ExecuteUninstaller eu = new ExecuteUninstaller();
		// prepare points the context at the installed uninstaller.jar, as if the uninstaller had
		// been started as a new process.
		eu.setConfig(prepare(new File(dir, "app/uninstaller.jar")));
		eu.setInstallerActionExecutorManager(ApplicationContext.getInstallerActionExecuterManager());
		eu.setThisJar(ApplicationContext.getInstallerJar());
		// These loading steps fill the context's InstallerConfig, which the next line hands to the
		// manager.
		TestInstallers.run(eu, "loadMetadata", "loadInstallerConfig");
		ApplicationContext.getInstallerActionExecuterManager().uninstall(ApplicationContext.getInstallerConfig(),
				new UninstallerPanel(new Configuration()));

		assertRemoved(dir);
	}

	@Test
	public void cancelRemovesWhatWasInstalled() throws Exception {
		File dir = folder.getRoot();
		InstallerConfig config = install(dir);

		// Cancelling uses the same config that install returned, after the install has finished.
		ApplicationContext.getInstallerActionExecuterManager().cancelInstall(config);

		assertRemoved(dir);
	}

	@Test
	public void wizardInstallsAndMovesOnWithTheScreenChangedOnTheEventThreadOnly() throws Exception {
		parseInstaller(folder.getRoot());
		final FlowPanel flow = new FlowPanel(ApplicationContext.getConfiguration());
		final boolean[] offEventThread = new boolean[1];
		// A RepaintManager that sees every repaint request; a single request off the event thread
		// sets the flag, and nothing clears it.
		RepaintManager.setCurrentManager(new RepaintManager() {
			@Override
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				offEventThread[0] |= !SwingUtilities.isEventDispatchThread();
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					// first, then next twice, moves from AdditionalTasks through ReadytoInstall to
					// InstallerPainel, the panel order the parser test checks.
					flow.first();
					flow.next();
					flow.next();
				}
			});
			// Polls up to 200 times at 100 ms each, so it waits at most about 20 s for the install
			// to reach the finish panel.
			for (int i = 0; i < 200 && !(flow.getCurrentPanel() instanceof FinishInstallPainel); i++) {
				Thread.sleep(100);
			}
		}
		finally {
			// Passing null restores Swing's default RepaintManager, so later tests are not
			// watched.
			RepaintManager.setCurrentManager(null);
		}

		assertTrue(flow.getCurrentPanel() instanceof FinishInstallPainel);
		assertTrue(new File(folder.getRoot(), "app/uninstaller.jar").isFile());
		// Every screen change during the install must have happened on the event thread.
		assertFalse(offEventThread[0]);
	}

	@Test
	public void optionalTaskWithoutSystemTypeIsOfferedAndOnlyEnabledTasksAreSummarised() throws Exception {
		InstallerConfig config = parseInstaller(folder.getRoot());
		Task startup = config.getTask("startup");
		// startup has no system type, so it is supported here and has actions to offer.
		assertTrue(config.hasActionsonTask(startup));

		Panel additionalTasks = config.getFirstPanel();
		// With startup enabled, the ready summary names its description; once it is disabled,
		// there is nothing to summarise and the summary is null.
		assertTrue(additionalTasks.getReadyMessage().contains(startup.getDescription()));
		config.setEnableTask("startup", false);
		assertNull(additionalTasks.getReadyMessage());
	}

	@Test
	public void debugStartOpensTheWizardOfTheNamedInstaller() throws Throwable {
		File setup = TestInstallers.createInstaller(folder.getRoot(), TestInstallers.config(folder.getRoot()));
		// Main finds the installer to open through this property.
		System.setProperty("ExecuteInstallerJarFile", setup.getAbsolutePath());
		// Main, not the context, has to name the jar.
		prepare(new File("no-such.jar"));
		Main.setDebug(true);
		Main.setDebugType("installer");
		try {
			Main.main(new String[0]);
		}
		finally {
			// Debug mode is switched off even if main throws, so later tests start in normal mode.
			Main.setDebug(false);
		}

		// Any visible InstallerForm proves the wizard was shown; it is disposed so it does not
		// outlive the test.
		assertTrue(ApplicationContext.getInstallerConfig().getFirstPanel() instanceof AdditionalTasks);
		boolean shown = false;
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof InstallerForm && frame.isVisible()) {
				shown = true;
				frame.dispose();
			}
		}
		assertTrue(shown);
	}

	private InstallerConfig install(File dir) throws Exception {
		InstallerConfig config = parseInstaller(dir);
		// Selects every parsed package before installing.
		config.selectPackages(new ArrayList<InstallerPackage>(config.getPackages()));
		// A fresh InstallerPainel stands in for the wizard page that receives progress.
		ApplicationContext.getInstallerActionExecuterManager().install(config, new InstallerPainel(new Configuration()));
		return config;
	}

	private InstallerConfig parseInstaller(File dir) throws Exception {
		File setup = TestInstallers.createInstaller(dir, TestInstallers.config(dir));
		ExecuteInstaller ei = new ExecuteInstaller();
		ei.setConfig(prepare(setup));
		ei.setInstallerActionExecutorManager(ApplicationContext.getInstallerActionExecuterManager());
		ei.setThisJar(ApplicationContext.getInstallerJar());
		TestInstallers.run(ei, "loadMetadata", "loadInstallerConfig");
		return ApplicationContext.getInstallerConfig();
	}

	/**
	 * A new process's context, running from jar.
	 */
	private Configuration prepare(File jar) {
		// The property is set before the Configuration is built from the system properties, so the
		// new configuration contains it. It stays set for later tests.
		System.setProperty("InstallerJarFile", jar.getAbsolutePath());
		ApplicationContext.setConfiguration(new Configuration(System.getProperties()));
		// A new manager per call, so no executor state carries over between tests.
		ApplicationContext.setInstallerActionExecuterManager(new InstallerActionExecutorManager());
		return ApplicationContext.getConfiguration();
	}

	/**
	 * Both the install folder and every shortcut under the real home must be gone.
	 */
	private void assertRemoved(File dir) {
		assertFalse(new File(dir, "app").exists());
		for (File shortcut : SHORTCUTS) {
			assertFalse(shortcut.getPath(), shortcut.exists());
		}
	}

}
