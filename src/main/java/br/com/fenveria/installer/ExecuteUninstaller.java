/*
 * Starts the uninstaller packed inside a jar. Like the installer path it applies the platform look
 * and feel, seeds config with platform paths and loads resources/installerMetadata.dta into it,
 * but it also deserializes an Uninstaller from resources/uninstaller.dta while the jar is open.
 * The parsed InstallerConfig is then given the Uninstaller's actions and group settings before
 * going into ApplicationContext, and the wizard frame opens; no JVM version check runs here.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.Uninstaller;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URISyntaxException;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileSystemView;

public class ExecuteUninstaller {

	private Configuration config;

	private InstallerActionExecutorManager installerActionExecutorManager;

	private File thisJar;

	private Uninstaller uninstaller;

	public Configuration getConfig() {
		return config;
	}

	public void setConfig(Configuration config) {
		this.config = config;
	}

	public InstallerActionExecutorManager getInstallerActionExecutorManager() {
		return installerActionExecutorManager;
	}

	public void setInstallerActionExecutorManager(
			InstallerActionExecutorManager installerActionExecutorManager) {
		this.installerActionExecutorManager = installerActionExecutorManager;
	}

	public File getThisJar() {
		return thisJar;
	}

	public void setThisJar(File thisJar) {
		this.thisJar = thisJar;
	}

	/**
	 * loadMetadata must run before loadInstallerConfig, which reads both config and the
	 * uninstaller field that loadMetadata sets.
	 */
	public void executeInstaller() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException, IOException, URISyntaxException,
			IntallerMetadataParserException, SOSystemException {

		initLook();
		loadMetadata();
		loadInstallerConfig();
		initInstallerForm();
	}

	private void initLook() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}

	private void initInstallerForm() throws IOException {

		InstallerForm dialog = new InstallerForm();
		FlowPanel panel = new FlowPanel(ApplicationContext.getConfiguration());
		dialog.setPanel(panel);
		panel.first();
		dialog.setVisible(true);
	}

	private void loadInstallerConfig() throws IntallerMetadataParserException {
		IntallerMetadataParser parser = new IntallerMetadataParser();
		parser.setConfiguration(config);
		parser
				.setInstallerActionExecutorManager(installerActionExecutorManager);
		// File existence checks are off while parsing.
		parser.setCheckFileExist(false);
		parser.setType(IntallerMetadataType.UNINSTALLER);
		parser.setSystemType(SystemType.getCurrentSystemType());

		InstallerConfig installerConfig = parser.parser();
		// The parsed result is given the uninstall actions and the group flag, name and path
		// recorded in the deserialized Uninstaller.
		installerConfig.loadUninstallerActions(uninstaller
				.getUnintallerActions());
		installerConfig.setCreateGroup(uninstaller.isCreateGroup());
		installerConfig.setGroupName(uninstaller.getGroupName());
		installerConfig.setGroupPath(uninstaller.getGroupPath());
		installerConfig.setPath(installerConfig.getPath());

		ApplicationContext.setInstallerConfig(installerConfig);
	}

	/**
	 * The Uninstaller is read in the same try as the metadata so both come from one open jar; the
	 * jar is closed in finally with close errors discarded.
	 */
	private void loadMetadata() throws IOException, ClassNotFoundException,
			SOSystemException {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(thisJar);
			initConfiguration(config);
			loadConfiguration(jarFile, config);
			uninstaller = loadUninstallerActions(jarFile);
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (Throwable e) {
				}
			}
		}

	}

	/**
	 * Reads resources/installerMetadata.dta and passes its stream to Configuration.load; the
	 * stream is closed afterwards and close errors are ignored.
	 */
	public void loadConfiguration(JarFile jarFile, Configuration configuration)
			throws IOException, ClassNotFoundException {
		InputStream in = null;
		try {
			ZipEntry e = jarFile.getEntry("resources/installerMetadata.dta");
			in = jarFile.getInputStream(e);

			configuration.load(in);

		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
				}
			}
		}
	}

	/**
	 * Same platform defaults as the installer: separator, home directory as desktop when not null,
	 * start menu only when reported, program files, Java executable and literal brace-wrapped
	 * folder and group values.
	 */
	private void initConfiguration(Configuration configuration)
			throws SOSystemException {

		SystemType systemType = SystemType.getCurrentSystemType();
		SystemAction systemAction = systemType.getSystemAction();
		File desktop = FileSystemView.getFileSystemView().getHomeDirectory();

		configuration.setProperty(Constants.APP_FOLDER_SEPARATOR_VAR,
				File.separator);

		if (desktop != null) {
			configuration.setProperty(Constants.COMMON_DESKTOP_VAR,
					desktop.getAbsolutePath());
		}

		if (systemAction.getStartMenuPath() != null)
			configuration.setProperty(Constants.START_MENU_VAR,
					systemAction.getStartMenuPath());

		configuration.setProperty(Constants.PROGRAM_FILES_VAR,
				systemAction.getProgramFilesPath());

		configuration.setProperty(Constants.APP_FOLDER_VAR, "{DefaultDirName}");

		configuration.setProperty(Constants.GROUP_FOLDER_VAR,
				"{startmenu}{appseparator}");

		configuration.setProperty(Constants.GROUP_NAME_VAR,
				"{DefaultGroupName}");

		configuration.setProperty(Constants.JAVA_EXEC_VAR,
				systemAction.getJavaExec());

	}

	/**
	 * Reads the entry with Java serialization and casts the first object to Uninstaller; a class
	 * missing from the classpath raises ClassNotFoundException and an object of another type
	 * raises ClassCastException. Only the underlying stream is closed in finally.
	 */
	private Uninstaller loadUninstallerActions(JarFile jarFile)
			throws IOException, ClassNotFoundException {
		InputStream in = null;
		try {
			ZipEntry e = jarFile.getEntry("resources/uninstaller.dta");
			in = jarFile.getInputStream(e);
			ObjectInputStream ooin = new ObjectInputStream(in);
			return (Uninstaller) ooin.readObject();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Throwable e) {
				}
			}
		}
	}
}
