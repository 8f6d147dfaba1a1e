/*
 * Builds an installer jar from a metadata properties file. createInstaller runs four steps in
 * order: load the metadata into config, parse it into an InstallerConfig that is also published to
 * ApplicationContext, write a new jar based on thisJar with every package file and the rewritten
 * configuration, then rename the .itz output to .jar. config, installerActionExecutorManager and
 * thisJar must be set beforehand, since the steps use them without a null check. addFiles rewrites
 * file entries in config, and that rewritten config is what gets stored inside the jar.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.FileMap;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.InstallerPackage;
import br.com.fenveria.installer.system.SystemType;
import br.com.fenveria.installer.util.JarBuilder;
import br.com.fenveria.installer.util.JarBuilderException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.Set;

public class CreateInstaller {

	private Configuration config;
	
	private InstallerConfig installerConfig;
	
	private InstallerActionExecutorManager installerActionExecutorManager;
	
	private File thisJar;
	
	public Configuration getConfig() {
		return config;
	}

	public void setConfig(Configuration config) {
		this.config = config;
	}

	public InstallerConfig getInstallerConfig() {
		return installerConfig;
	}

	public void setInstallerConfig(InstallerConfig installerConfig) {
		this.installerConfig = installerConfig;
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
	
	public void createInstaller(String metadataFileName) throws FileNotFoundException, IOException, IntallerMetadataParserException, URISyntaxException, JarBuilderException{
		
		loadMetadata(metadataFileName);
		
		loadInstallerConfig();
		
		createJarInstaller();
		
		commitInstaller();
		
	}
	
	private void loadMetadata(String metadataFileName) throws FileNotFoundException, IOException{
		
		// A missing or unreadable file is reported as IllegalStateException before any stream is
		// opened; the stream is closed even if load fails.
		File metadataFile = new File(metadataFileName);
		
		if(!metadataFile.exists() || !metadataFile.canRead()){
			throw new IllegalStateException("file not found: " + metadataFileName);
		}
		
		FileInputStream in = new FileInputStream(metadataFile);
		try{
			config.load(in);
		}
		finally{
			in.close();
		}

	}
	
	private void loadInstallerConfig() throws IntallerMetadataParserException{
		IntallerMetadataParser parser = new IntallerMetadataParser();
		
		parser.setConfiguration(config);
		parser.setInstallerActionExecutorManager(installerActionExecutorManager);
		parser.setCheckFileExist(true);
		parser.setSystemType(SystemType.getCurrentSystemType());
		
		// The parser is told to check that files exist and which system type is current; its
		// result replaces installerConfig and is published globally, where
		// ApplicationContext.getLanguage reads the locale.
		this.installerConfig = parser.parser();
		ApplicationContext.setInstallerConfig(installerConfig);
	}
	
	private File createTempFileInstaller(Configuration config) throws IOException{
		String outputPath = config.getProperty(Constants.OUTPUT_DIR_VAR);
		String outputBaseFilename = config.getProperty(Constants.OUTPUT_BASE_FILE_NAME_VAR);
		
		if(outputPath == null || outputPath.trim().isEmpty()){
			throw new IllegalStateException("OutputDir é inválido");
		}
		
		if(outputBaseFilename == null || outputBaseFilename.trim().isEmpty()){
			throw new IllegalStateException("outputBaseFilename é inválido");
		}
		
		// Both values are trimmed: OutputDir " out " and OutputBaseFilename "setup" give
		// out/setup.itz on a Unix-like system.
		outputPath = outputPath.trim();
		outputBaseFilename = outputBaseFilename.trim();
		String filename = outputPath + File.separator + outputBaseFilename + ".itz";
		
		File f = new File(filename);
		
		// The boolean result is ignored, so an existing .itz file is reused rather than rejected.
		f.createNewFile();
		
		return f;
	}
	
	/**
	 * Rebuilds the same ".itz" path as createTempFileInstaller, so both must use the same keys and
	 * trimming. An existing ".jar" is deleted first so the rename can take its place; a failed
	 * rename is reported.
	 */
	private void commitInstaller() throws IOException{
		String outputPath = config.getProperty(Constants.OUTPUT_DIR_VAR);
		String outputBaseFilename = config.getProperty(Constants.OUTPUT_BASE_FILE_NAME_VAR);
		
		if(outputPath == null || outputPath.trim().isEmpty()){
			throw new IllegalStateException("OutputDir é inválido");
		}
		
		if(outputBaseFilename == null || outputBaseFilename.trim().isEmpty()){
			throw new IllegalStateException("outputBaseFilename é inválido");
		}
		
		outputPath = outputPath.trim();
		outputBaseFilename = outputBaseFilename.trim();
		String filename = outputPath + File.separator + outputBaseFilename + ".itz";
		String newFilename = outputPath + File.separator + outputBaseFilename + ".jar";
		
		File f = new File(filename);
		File newF = new File(newFilename);
		// delete returns false when no jar exists yet, which is not treated as an error.
		newF.delete();
		if(!f.renameTo(newF)){
			throw new IOException("could not rename " + filename + " to " + newFilename);
		}
	}
	
	
	private void createJarInstaller() throws FileNotFoundException, IOException, JarBuilderException{
		File dest = createTempFileInstaller(config);
		
		JarBuilder builder = new JarBuilder();
		
		builder.setBase(thisJar);
		builder.setFile(dest);
		
		Set<InstallerPackage> packages = installerConfig.getPackages();
		
		for(InstallerPackage p: packages){
			addFiles(builder, p, p.getFiles().action);
		}
		
		// Registered after every addFiles call, and it reads config only when the builder invokes
		// write, so the stored metadata carries the file_N.ibf names set in addFiles.
		builder.addStreamProcessor(new JarBuilder.StreamProcessor() {
			@Override
			public String getPath() {
				return "resources/installerMetadata.dta";
			}
			
			@Override
			public void write(OutputStream stream) throws IOException {
				config.store(stream, "installer configuration");
			}
		});
		
		builder.save();
	}
	
	private void addFiles(JarBuilder builder, InstallerPackage installerPackage, Set<InstallerAction> files) throws IOException{

		for(InstallerAction a: files){
			// Every action in the package's file set must be a FileMap, otherwise the cast throws
			// ClassCastException.
			FileMap f = (FileMap) a;
			String fileName = f.getFile();
			File file = new File(fileName);
			// With package id core and index 3, the file is stored as resources/file_3.ibf and
			// config gets package.core.files.3.origin=file_3.ibf; the entry name depends only on
			// the index, so equal indexes in two packages produce the same entry name.
			String abstractFileName = "file_" + f.getIndex() + ".ibf";
			String key = "package." + installerPackage.getId() + ".files." + f.getIndex() + ".origin";
			
			// The FileMap now holds the in-jar name; the original path survives only in the local
			// file used for copying.
			f.setFile(abstractFileName);
			
			config.setProperty(key, abstractFileName);
			
			builder.addFile("resources/" + abstractFileName, file);
		}
		
	}

}
