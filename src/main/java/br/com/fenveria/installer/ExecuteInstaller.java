/*
 * Starts the installer packed inside a built jar. executeInstaller applies the platform look and
 * feel, seeds config with platform paths and fixed values, loads the jar's metadata entry into it,
 * parses it into an InstallerConfig published through ApplicationContext, checks the JVM version
 * and opens the wizard frame. config, installerActionExecutorManager and thisJar must be set
 * first, as the steps read them without null checks.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.system.SystemAction;
import br.com.fenveria.installer.system.SystemType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.swing.JOptionPane;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.filechooser.FileSystemView;

public class ExecuteInstaller {

	private Configuration config;
	
	private InstallerActionExecutorManager installerActionExecutorManager;
	
	private File thisJar;

	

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
	 * loadInstallerConfig parses the config that loadMetadata fills, and checkJVMVersion reads its
	 * minimum from that same config, so both must follow loadMetadata; the form opens only after
	 * the version check passes.
	 */
	public void executeInstaller()
			throws ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException,
			IOException, URISyntaxException, IntallerMetadataParserException,
			SOSystemException {
		initLook();
		loadMetadata();
		loadInstallerConfig();
		checkJVMVersion();
		initInstallerForm();

	}

	/**
	 * Running on 1.7.0_80 gives 1.7, below the default minimum 1.8, so an error dialog is shown
	 * and the process exits with status 1 before the form is built.
	 */
	private void checkJVMVersion(){
		double minVersion = getMinJVMVersion();
		double version = getJVMVersion();
		
		if(version < minVersion){
			JOptionPane.showMessageDialog(null, "This application requires Java Runtime Environment v" +
					minVersion + " or older to run.\nPlease download and install JRE and run this setup again.", "Error", JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
	}

	private void initLook() throws ClassNotFoundException,
			InstantiationException, IllegalAccessException,
			UnsupportedLookAndFeelException {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
	}
	
	/**
	 * first() runs after the panel is attached and before the frame is shown, so the frame appears
	 * already on its first step.
	 */
	private void initInstallerForm() throws IOException {
		InstallerForm dialog = new InstallerForm();
		FlowPanel panel = new FlowPanel(ApplicationContext.getConfiguration());
		dialog.setPanel(panel);
		panel.first();
		dialog.setVisible(true);
	}

	/**
	 * Parses config as installer metadata for the current platform with file existence checks off;
	 * the result is published through ApplicationContext rather than kept in a field.
	 */
	private void loadInstallerConfig() throws IntallerMetadataParserException {
		IntallerMetadataParser parser = new IntallerMetadataParser();
		parser.setConfiguration(config);
		parser.setInstallerActionExecutorManager(installerActionExecutorManager);
		parser.setCheckFileExist(false);
		parser.setType(IntallerMetadataType.INSTALLER);
		parser.setSystemType(SystemType.getCurrentSystemType());
		
		InstallerConfig installerConfig = parser.parser();

		ApplicationContext.setInstallerConfig(installerConfig);
	}

	/**
	 * Platform defaults are written before the jar's metadata is loaded into the same
	 * Configuration; the jar is closed in finally and any error from close is discarded.
	 */
	private void loadMetadata() throws IOException, ClassNotFoundException,
			SOSystemException {
		JarFile jarFile = null;
		try {
			jarFile = new JarFile(thisJar);
			initConfiguration(config);
			loadConfiguration(jarFile, config);
		} finally {
			if (jarFile != null) {
				try {
					jarFile.close();
				} catch (Throwable e) {
				}
			}
		}

	}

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
	 * The desktop variable takes FileSystemView's home directory when it is not null, the start
	 * menu variable is set only when the platform gives a path, and the app folder, group folder
	 * and group name get literal brace-wrapped text.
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

	public double getJVMVersion() {

		String version = System.getProperty("java.version");
		return versionSTRToDouble(version);
	}
	
	public double getMinJVMVersion() {
		String minVersion = config.getValueProperty(Constants.MIN_JVM_VERSION_VAR, "1.8.0");
		return versionSTRToDouble(minVersion);
	}	
	
	// keeps only "major.minor" of the version string
	public double versionSTRToDouble(String version){
		// Cuts at the second dot: "11.0.2" has dots at 2 and 4, so "11.0" gives 11.0; "1.8" has no
		// second dot and "17" has no dot at all, so the whole string is parsed, giving 1.8 and
		// 17.0.
		int pos = version.indexOf('.');
		pos = version.indexOf('.', pos+1);
		pos = pos == -1? version.length() : pos;
		
		return Double.parseDouble(version.substring(0, pos));
	}
}
