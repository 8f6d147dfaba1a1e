/*
 * Holds process-wide singletons for the installer: the configuration seeded from system
 * properties, the parsed installer config, the action executor manager, the form and the installer
 * jar location. Everything is static, so each setter replaces the value that every later getter
 * returns across the program. getLanguage layers a per-class properties file over a new
 * Configuration built from the current one. getInstallerJar finds the jar from the
 * InstallerJarFile property or from the location Main was loaded from.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;

import java.io.File;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.Properties;

public final class ApplicationContext {

	private static Configuration configuration;
	
	private static InstallerForm installerForm;
	
	private static InstallerConfig installerConfig;
	
	private static InstallerActionExecutorManager installerActionExecuterManager;
	
	private static File installerJar;
	
	static{
		Properties systemProperties = System.getProperties();
		// Runs once at class load, so every getter has a value before any setter is called; the
		// configuration starts from the JVM system properties.
		configuration = new Configuration(systemProperties);
		installerConfig = new InstallerConfig();
		installerActionExecuterManager = new InstallerActionExecutorManager();
		installerForm = new InstallerForm();
		installerJar = null;
	}
	
	public static void setConfiguration(Configuration configuration) {
		ApplicationContext.configuration = configuration;
	}
	
	public static void setInstallerForm(InstallerForm installerForm) {
		ApplicationContext.installerForm = installerForm;
	}

	public static void setInstallerConfig(InstallerConfig installerConfig) {
		ApplicationContext.installerConfig = installerConfig;
	}
	
	public static void setInstallerActionExecuterManager(
			InstallerActionExecutorManager installerActionExecuterManager) {
		ApplicationContext.installerActionExecuterManager = installerActionExecuterManager;
	}
	
	public static Configuration getConfiguration() {
		return configuration;
	}

	public static InstallerForm getInstallerForm() {
		return installerForm;
	}

	public static InstallerConfig getInstallerConfig() {
		return installerConfig;
	}

	public static InstallerActionExecutorManager getInstallerActionExecuterManager() {
		return installerActionExecuterManager;
	}

	public static Configuration getLanguage(Class<?> type){
		try{
			Configuration language = new Configuration(configuration);
			// The localized name has no separator: for class InstallerForm and locale tag pt-BR it
			// looks for /language/installerformpt-BR.properties, then falls back to
			// /language/installerform.properties.
			InputStream stream = ApplicationContext.class
					.getResourceAsStream("/language/" + type.getSimpleName().toLowerCase() + 
								installerConfig.getLocale().toLanguageTag() + ".properties");
			
			if(stream == null){
				stream = ApplicationContext.class
						.getResourceAsStream("/language/" + type.getSimpleName().toLowerCase() + 
								".properties");
				
			}
			
			try{
				language.load(stream);
			}
			finally{
				if(stream != null)
					stream.close();
			}
			return language;
		}
		catch(Throwable e){
			// Any Throwable from the lookup or the load is rethrown unchecked, so callers declare
			// nothing.
			throw new IllegalStateException(e);
		}
	}
	
	public static File getInstallerJar () throws URISyntaxException{
		if(installerJar != null){
			return installerJar;
		}
		
		String installerJarFile = configuration.getProperty("InstallerJarFile");
		installerJarFile = installerJarFile == null? null : installerJarFile.trim();
		
		File thisJar = null;
		
		// Without the property, the path of Main's code source is used; toURI().getPath() decodes
		// escapes such as %20 into spaces. Running from a class directory yields a directory,
		// which fails the isFile check below.
		if(installerJarFile == null){
			thisJar = new File( 
					Main.class.getProtectionDomain().
						getCodeSource().
							getLocation().toURI().getPath()
			);
		}
		else{
			thisJar = new File( installerJarFile );
		}
		
		if(!thisJar.isFile()){
			throw new IllegalStateException("foi encontrado um erro no instalador!");
		}
		
		return thisJar;		
	}
	
}
