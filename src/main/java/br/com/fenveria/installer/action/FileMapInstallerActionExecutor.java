/*
 * Copies the files listed by FileMap actions out of the installer's own jar into the install
 * directory, and deletes them again on uninstall. install opens the jar once, then runs each entry
 * through two copy overloads: the first resolves and normalises the names, the second streams the
 * bytes. The totalSize and currentSize fields carry progress across those calls, so one executor
 * instance should run only one install at a time. Uninstall deletes each destination file, then
 * its parent if empty, then the install folder.
 */
package br.com.fenveria.installer.action;

import br.com.fenveria.installer.AbstractInstallerActionExecutor;
import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.FileMap;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class FileMapInstallerActionExecutor extends AbstractInstallerActionExecutor{

	/**
	 * Expected byte count, taken from getFreeSpaceRequired. It is the denominator of the progress
	 * percentage.
	 */
	private double totalSize;
	
	/**
	 * Bytes written so far across all files of the current install. It is reset to 0 at each
	 * install start.
	 */
	private double currentSize;
	
	@Override
	public Class<? extends InstallerAction> getType() {
		return FileMap.class;
	}

    	
	@Override
	public void install(InstallerConfig installerConfig, InstallerPainel installerPainel, Set<InstallerAction> value, Set<InstallerAction> logInstaller) throws InstallerActionExecuterException {

		totalSize = installerConfig.getFreeSpaceRequired();
		currentSize = 0;
		
		Configuration config = installerConfig.getConfiguration();
    	String pathName = config.getValue(installerConfig.getPath());
    	File path = new File(pathName);
    	JarFile repository = null;
    	
    	// Creates the install directory up front, since files may be written directly into it.
    	path.mkdirs();
    	
    	installerPainel.setProgressValue(0);
    	installerPainel.setTitleAction("Copying files...");
    	
    	try{
    		// Opens the jar returned by ApplicationContext.getInstallerJar. The finally block
    		// closes it whatever happens, and ignores any failure while closing.
    		repository = getRepository();
    		
    		for(InstallerAction i: value){
    			checkLock();
    			copy(i, repository, (FileMap)i, config, installerPainel, logInstaller);
    		}
    		
    	}
    	catch(Throwable e){
    		throw new InstallerActionExecuterException(e);
    	}
    	finally{
    		if(repository != null)
    			try{
    				repository.close();
    			}
    			catch(Throwable ex){
    			}
    	}
    	
    	// Reached only when every copy succeeded, because a failure throws out of the method
    	// before this point.
    	installerPainel.setProgressValue(100);
	}

	private JarFile getRepository() throws InstallerActionExecuterException{
		try {
			File thisJar = ApplicationContext.getInstallerJar();
			return new JarFile(thisJar);
		}
		catch (Throwable e) {
			throw new InstallerActionExecuterException(e);
		}
	}
	
	private void copy(InstallerAction installerAction, JarFile repository, FileMap o, 
			Configuration config, InstallerPainel installerPainel, Set<InstallerAction> logInstaller) throws IOException {
		
		String fileName = config.getValue(o.getDestFile());
		String resource = config.getValue(o.getFile());

		
		// Collapses runs of the platform separator into one. On Windows, for example, C:\app\\bin
		// becomes C:\app\bin, and on Unix a//b becomes a/b.
		fileName = fileName.replaceAll("\\" + File.separator + "+", "\\" + File.separator);
		// Jar entry names use '/', so platform separators become slashes: on Windows lib\x.jar
		// becomes lib/x.jar.
		resource = resource.replaceAll("\\" + File.separator + "+", "\\/");
		// One leading slash is dropped before the prefix, so /lib/x.jar and lib/x.jar both map to
		// resources/lib/x.jar.
		resource = "resources/" + (!resource.startsWith("/")? resource : resource.substring(1));
		
		installerPainel.setDescriptionAction("Copying file " + fileName);
		
		// Recorded before any bytes are written, so a failed copy is still logged.
		logInstaller.add(installerAction);
		
		copy(repository, resource, fileName, installerPainel);
	}
	

	private void copy(JarFile repository, String originResource, String destFile, InstallerPainel installerPainel) throws FileNotFoundException, IOException {
		
		FileOutputStream out = null;
		InputStream in = null;
		
		try {

			File dest = new File(destFile);
			// destFile must have a parent directory, because getParentFile is dereferenced without
			// a null check.
			dest.getParentFile().mkdirs();
			dest.createNewFile();

			out = new FileOutputStream(dest);
			
			ZipEntry entry = repository.getJarEntry(originResource);
			if (entry == null) {
				throw new IllegalStateException("entrada não encontrada: " + originResource);
			}
			
			in = repository.getInputStream(entry);

			// Copies in 2 KB chunks and updates the progress bar after each chunk.
			byte[] buf = new byte[2048];
			int l;

			while ((l = in.read(buf)) != -1) {
				out.write(buf, 0, l);
				currentSize += l;
				// Example: with totalSize 4096, the bar shows 50 after 2048 bytes and 100 after
				// 4096 bytes.
				installerPainel.setProgressValue((int)((currentSize/totalSize)*100));
			}
		}
		finally {
			if (out != null)
				out.close();

			if (in != null)
				in.close();
		}
	}
	
	@Override
	public void uninstall(InstallerConfig installerConfig, UninstallerPanel uninstallerPanel, Set<InstallerAction> value) throws InstallerActionExecuterException {
	
		Configuration config = installerConfig.getConfiguration();
    	String pathName = config.getValue(installerConfig.getPath());
    	File path = new File(pathName);
    	
   		// A missing install folder means there is nothing to remove, so this returns without
   		// touching the panel.
   		if(!path.exists()){
   			return;
   		}
   		
   		if(!path.canWrite()){
   			throw new InstallerActionExecuterException("cant't delete the folder!");
   		}
    	
    	// cancelInstall hands in no panel.
    	if(uninstallerPanel != null)
    		uninstallerPanel.setProgressValue(0);
    	
    	double total = value.size();
    	// Each entry adds an equal share of the bar: for 4 entries the step is 25, giving 25, 50,
    	// 75 and 100.
    	double count = 100/total;
    	total = 0;
    	
		for(InstallerAction i: value){
			FileMap o = (FileMap)i;
			String fileName = config.getValue(o.getDestFile());
	    	fileName = fileName.replaceAll("\\" + File.separator + "+", "\\" + File.separator);
			try{
				File dest = new File(fileName);
				dest.delete();
				// File.delete removes a directory only when it is empty, so a folder shared by
				// several files survives until its last file is gone. Only the immediate parent is
				// tried.
				if(dest.getParentFile().exists()){
					dest.getParentFile().delete();
				}
				total += count;
				if(uninstallerPanel != null)
					uninstallerPanel.setProgressValue((int)total);
			}
			catch(Throwable e){
				// The failure is printed and progress is not advanced for this entry. The loop
				// then moves to the next file.
				e.printStackTrace();
			}
		}

		if(uninstallerPanel != null)
			uninstallerPanel.setProgressValue(100);
		
		// Succeeds only if everything inside the folder was removed, since File.delete will not
		// remove a non-empty directory.
		path.delete();
	}
	
}
