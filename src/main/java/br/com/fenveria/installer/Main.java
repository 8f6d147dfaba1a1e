/*
 * Entry point that picks one of three modes: build an installer, run an installer, or run an
 * uninstaller. Outside debug mode the choice comes from which resources exist on the classpath; in
 * debug mode it comes from debugType, and the matching jar path system property is first copied
 * into InstallerJarFile. Each mode wires its worker from ApplicationContext.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.util.JarBuilderException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URISyntaxException;

import javax.swing.UnsupportedLookAndFeelException;

public class Main {

	/**
	 * Static and false unless setDebug runs before main.
	 */
	private static boolean debug;
	
	private static String debugType;

	public static void main(String[] args) throws Throwable {

		if (debug) {
			if ("uninstaller".equals(debugType)) {
				System.setProperty("InstallerJarFile", System
						.getProperty("ExecuteUninstallerJarFile"));
				executeUninstaller();
			} else if ("installer".equals(debugType)) {
					System.setProperty("InstallerJarFile", System
							.getProperty("ExecuteInstallerJarFile"));
					executeInstaller();
			} else {
					// Any other debugType, including null, builds an installer from the config
					// file in args.
					System.setProperty("InstallerJarFile", System
							.getProperty("CreateInstallerJarFile"));
					StartParams startParams = new StartParams(args);
					createInstaller(startParams.getConfigFile());
			}
		} else {
			// uninstaller.dta is checked first because an uninstaller jar also carries
			// installerMetadata.dta, which the uninstaller reads too; a jar with neither builds a
			// new installer.
			if (Main.class.getResource("/resources/uninstaller.dta") != null) {
				executeUninstaller();
			} else if (Main.class
					.getResource("/resources/installerMetadata.dta") != null) {
					executeInstaller();
			} else {
				StartParams startParams = new StartParams(args);
				createInstaller(startParams.getConfigFile());
			}

		}
	}

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		Main.debug = debug;
	}

	public static String getDebugType() {
		return debugType;
	}

	public static void setDebugType(String debugType) {
		Main.debugType = debugType;
	}

	private static void createInstaller(String metadataFileName)
			throws FileNotFoundException, IOException,
			IntallerMetadataParserException, URISyntaxException, JarBuilderException {

		CreateInstaller ci = new CreateInstaller();
		ci.setConfig(ApplicationContext.getConfiguration());
		ci.setInstallerConfig(ApplicationContext.getInstallerConfig());
		ci.setThisJar(ApplicationContext.getInstallerJar());
		ci
				.setInstallerActionExecutorManager(ApplicationContext
						.getInstallerActionExecuterManager());

		// The process exits with status 0 once the build returns.
		ci.createInstaller(metadataFileName);
		System.exit(0);
	}

	private static void executeInstaller() throws FileNotFoundException,
			IOException, IntallerMetadataParserException, URISyntaxException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException,
			SOSystemException {

		// Config, executor manager and jar all come from ApplicationContext and are set before
		// executeInstaller runs.
		ExecuteInstaller installer = new ExecuteInstaller();
		installer.setConfig(ApplicationContext.getConfiguration());
		installer
				.setInstallerActionExecutorManager(ApplicationContext
						.getInstallerActionExecuterManager());
		installer.setThisJar(ApplicationContext.getInstallerJar());

		installer.executeInstaller();
	}

	private static void executeUninstaller() throws FileNotFoundException,
			IOException, IntallerMetadataParserException, URISyntaxException,
			ClassNotFoundException, InstantiationException,
			IllegalAccessException, UnsupportedLookAndFeelException,
			SOSystemException {

		ExecuteUninstaller uninstaller = new ExecuteUninstaller();
		uninstaller.setConfig(ApplicationContext.getConfiguration());
		uninstaller
				.setInstallerActionExecutorManager(ApplicationContext
						.getInstallerActionExecuterManager());
		uninstaller.setThisJar(ApplicationContext.getInstallerJar());

		uninstaller.executeInstaller();
	}

}
