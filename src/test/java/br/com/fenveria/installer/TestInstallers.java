/*
 * Builds a complete installer setup in a scratch folder for integration tests. config writes two
 * payload files and returns properties describing one package "main" with those files, three
 * shortcuts, four installer panels, one uninstaller panel and five action executors, all under
 * numbered keys. createInstaller must get properties from config, because their origins point at
 * the written payload. It stores them, sets the global InstallerJarFile system property and
 * ApplicationContext state, and runs CreateInstaller. run calls private no-argument steps by
 * reflection, and read returns a jar entry's bytes.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.jar.JarFile;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

/**
 * Test helper: an installer config over two payload files in a folder, and the builder wired as
 * Main.createInstaller wires it.
 */
public class TestInstallers {

	/**
	 * The payload is written first so that every files.N.origin names an existing file; absolute
	 * paths keep the config independent of the working directory.
	 */
	public static Properties config(File dir) throws IOException {
		write(new File(dir, "payload/app.txt"), "the application".getBytes("UTF-8"));
		// The binary payload holds the byte values 0 and 255, so comparing it checks more than
		// plain text.
		write(new File(dir, "payload/data.bin"), new byte[] { 0, 1, 2, (byte) 255 });

		Properties p = new Properties();
		p.setProperty("AppId", "6c1f4c3e-54a8-4d2e-9a55-0d6b2f1c7e10");
		p.setProperty("AppName", "Test App");
		p.setProperty("DefaultDirName", new File(dir, "app").getAbsolutePath());
		p.setProperty("DefaultGroupName", "Test App");
		p.setProperty("Language", "en-US");
		p.setProperty("OutputDir", dir.getAbsolutePath());
		p.setProperty("OutputBaseFilename", "setup");
		p.setProperty("packages", "main");
		p.setProperty("package.main.name", "Main");
		p.setProperty("package.main.files.0.origin", new File(dir, "payload/app.txt").getAbsolutePath());
		// The {app} and {appseparator} placeholders are left unresolved here; Configuration
		// resolves braces against its own keys.
		p.setProperty("package.main.files.0.dest", "{app}{appseparator}app.txt");
		p.setProperty("package.main.files.0.uninstaller", "true");
		p.setProperty("package.main.files.1.origin", new File(dir, "payload/data.bin").getAbsolutePath());
		p.setProperty("package.main.files.1.dest", "{app}{appseparator}lib{appseparator}data.bin");
		p.setProperty("package.main.files.1.uninstaller", "true");
		shortcut(p, "desktop", "desktop");
		shortcut(p, "startMenu", "startmenu");
		// Only the start menu shortcut gets a group.
		p.setProperty("package.main.shortcut.startMenu.0.group", "Test App");
		shortcut(p, "startup", "startup");
		// The array order becomes the key index: AdditionalTasks goes to panels.installer.0.name
		// and FinishInstallPainel to panels.installer.3.name.
		String[] panels = { "AdditionalTasks", "ReadytoInstall", "InstallerPainel", "FinishInstallPainel" };
		for (int i = 0; i < panels.length; i++) {
			p.setProperty("panels.installer." + i + ".name", panels[i]);
		}
		p.setProperty("panels.uninstaller.0.name", "UninstallerPanel");
		String[] actions = { "FileMap", "DesktopShortcut", "StartMenuShortcut", "ExecuteStartup", "Uninstaller" };
		for (int i = 0; i < actions.length; i++) {
			// Each short name gets the executor suffix, so installerAction.0.name is
			// FileMapInstallerActionExecutor.
			p.setProperty("installerAction." + i + ".name", actions[i] + "InstallerActionExecutor");
		}
		return p;
	}

	/**
	 * Writes the six keys of shortcut 0 of one kind. For kind desktop they are
	 * package.main.shortcut.desktop.0.name = "Test App desktop", and so on. The kind is part of
	 * the key, while task is the value the config matches, which is why start menu passes
	 * startMenu and startmenu.
	 */
	private static void shortcut(Properties p, String kind, String task) {
		String item = "package.main.shortcut." + kind + ".0.";
		p.setProperty(item + "name", "Test App " + kind);
		p.setProperty(item + "startlocation", "{app}");
		p.setProperty(item + "executable", "{app}{appseparator}app.txt");
		p.setProperty(item + "task", task);
		p.setProperty(item + "uninstall", "true");
		p.setProperty(item + "Type", "Application");
	}

	/**
	 * Builds dir/setup.jar from config on top of a bare base jar that stands for the running jar.
	 */
	public static File createInstaller(File dir, Properties config) throws Exception {
		File base = new File(dir, "base.jar");
		// A jar holding only an empty manifest.
		new JarOutputStream(new FileOutputStream(base), new Manifest()).close();
		// The system property must be set before the Configuration below is built from
		// System.getProperties. It stays set for later tests in the same JVM.
		System.setProperty("InstallerJarFile", base.getAbsolutePath());
		File configFile = new File(dir, "installer.properties");
		OutputStream out = new FileOutputStream(configFile);
		config.store(out, null);
		out.close();

		// Configuration and the executor manager go into ApplicationContext first, because the
		// getters below read from it.
		ApplicationContext.setConfiguration(new Configuration(System.getProperties()));
		ApplicationContext.setInstallerActionExecuterManager(new InstallerActionExecutorManager());
		CreateInstaller ci = new CreateInstaller();
		ci.setConfig(ApplicationContext.getConfiguration());
		ci.setInstallerConfig(ApplicationContext.getInstallerConfig());
		ci.setThisJar(ApplicationContext.getInstallerJar());
		ci.setInstallerActionExecutorManager(ApplicationContext.getInstallerActionExecuterManager());
		ci.createInstaller(configFile.getAbsolutePath());
		// The path is computed from the OutputDir and OutputBaseFilename set in config, not
		// reported by CreateInstaller.
		return new File(dir, "setup.jar");
	}

	/**
	 * Runs the named private steps of an ExecuteInstaller or ExecuteUninstaller, in order.
	 */
	public static void run(Object execute, String... steps) throws Exception {
		for (String step : steps) {
			// getDeclaredMethod only sees methods declared on the object's own class with no
			// parameters, so an inherited step throws NoSuchMethodException.
			Method m = execute.getClass().getDeclaredMethod(step);
			m.setAccessible(true);
			// A failing step arrives wrapped in InvocationTargetException and stops the remaining
			// steps.
			m.invoke(execute);
		}
	}

	public static byte[] read(JarFile jar, String entry) throws IOException {
		InputStream in = jar.getInputStream(jar.getEntry(entry));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[2048];
		int l;
		// Copies in 2048-byte chunks until read returns -1, holding the whole entry in memory.
		while ((l = in.read(buf)) != -1) {
			out.write(buf, 0, l);
		}
		in.close();
		return out.toByteArray();
	}

	private static void write(File file, byte[] data) throws IOException {
		// Creates missing parent folders such as payload before the file is opened.
		file.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(file);
		out.write(data);
		out.close();
	}

}
