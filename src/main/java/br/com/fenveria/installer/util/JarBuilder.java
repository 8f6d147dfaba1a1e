/*
 * Writes a zip archive to a target file from three sources, in this entry order: an optional base
 * archive, then processor output, then added files or serialized objects. The chained adders and
 * setters only record state in insertion-ordered sets. Nothing touches disk until save, which
 * wraps every failure in JarBuilderException. Ignore patterns filter only the entries copied from
 * the base archive.
 */
package br.com.fenveria.installer.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class JarBuilder {
	
	private File baseJar;

	private File file;
	
	/**
	 * Entry equality uses only the path, so a second entry with a path already present is dropped
	 * and the first one is kept.
	 */
	private final Set<Entry> add;
	
	private final Set<String> ignore;
	
	private final Set<StreamProcessor> outs;
	
	public JarBuilder(){
		this.add = new LinkedHashSet<Entry>();
		this.ignore = new LinkedHashSet<String>();
		this.outs = new LinkedHashSet<StreamProcessor>();
		this.baseJar = null;
	}

	public JarBuilder addFile(String path, File file){
		this.add.add(new Entry(path, file, null));
		return this;
	}
	
	public JarBuilder addObject(String path, Object o){
		this.add.add(new Entry(path, null, o));
		return this;
	}
	
	public JarBuilder addFilter(String pattern){
		this.ignore.add(pattern);
		return this;
	}

	public JarBuilder addStreamProcessor(StreamProcessor value){
		this.outs.add(value);
		return this;
	}
	
	public JarBuilder setBase(File file){
		this.baseJar = file;
		return this;
	}
	
	public JarBuilder setFile(File file){
		this.file = file;
		return this;
	}
	
	public void save() throws JarBuilderException{
		ZipOutputStream zout = null;
		try{
			
			if(this.file.exists())
				this.file.delete();
			
			zout = new ZipOutputStream(new FileOutputStream(this.file));
			
			
			// A name written twice, say once by the base archive and once by addFile, makes
			// ZipOutputStream throw.
			if(this.baseJar != null)
				this.transferErntries(zout);
			
			this.addStreamProcessor(zout);
			
			this.addEntries(zout);
			
			// Closing writes the central directory, so its failure is reported.
			zout.close();
		}
		catch(Throwable e){
			throw new JarBuilderException(e);
		}
		finally{
			// Releases the file when an earlier step threw; after the close above it does nothing.
			if(zout != null)
				try{ zout.close(); }catch(Throwable e){}
		}
	}
	
	private void transferErntries(ZipOutputStream zout) throws FileNotFoundException, IOException{
		ZipInputStream zin = null;
		try{
			zin = new ZipInputStream(new FileInputStream(this.baseJar));
			ZipEntry zEntry = zin.getNextEntry();
			
				while(zEntry != null){
			    	
					if(this.ignore(zEntry.getName())){
						zEntry = zin.getNextEntry();
						continue;
					}
					
					// Only the name is copied, not timestamps or other metadata, and the data is
					// compressed again; putNextEntry also closes the previous entry.
					zout.putNextEntry(new ZipEntry(zEntry.getName()));
					
					byte[] buf = new byte[2048];
					int l;
					
					// read returns -1 at the end of the current entry, not of the archive, so this
					// loop copies exactly one entry.
					while ((l = zin.read(buf)) != -1) 
						zout.write(buf, 0, l);
					
					zEntry = zin.getNextEntry();
				}
		}
		finally{
			if(zin != null)
				try{ zin.close(); }catch(Throwable e){}
		}
	}
	
	private void addStreamProcessor(ZipOutputStream zout) throws FileNotFoundException, IOException{
		for(StreamProcessor sp: this.outs){
			String path = sp.getPath();
			zout.putNextEntry(new ZipEntry(path));
			// The processor writes into the shared zip stream and must not close it, since later
			// entries still use that stream.
			sp.write(zout);
		}
	}

	private void addEntries(ZipOutputStream zout) throws FileNotFoundException, IOException{
		for(Entry e: this.add){
			if(e.object == null) 
				this.addFile(e.path, e.file, zout);
			else
				this.addObject(e.path, e.object, zout);
		}
	}
	
	private void addFile(String path, File file, ZipOutputStream zout) throws FileNotFoundException, IOException{
		FileInputStream in = null;
		try{
			in = new FileInputStream(file);
			
			// The file is opened first, so a missing file fails before an empty entry is started.
			zout.putNextEntry(new ZipEntry(path));
	
			byte[] buf = new byte[2048];
			int l;
			
			while((l = in.read(buf)) != -1){
				zout.write(buf, 0, l);
			}
			
		}
		finally{
			if(in != null)
				try{ in.close(); }catch(Throwable t){}
		}
	}

	private void addObject(String path, Object o, ZipOutputStream zout) throws FileNotFoundException, IOException{
		zout.putNextEntry(new ZipEntry(path));
		// Flushed but not closed, since closing would close the zip stream too; each object gets
		// its own serialization header.
		ObjectOutputStream oout = new ObjectOutputStream(zout);
		oout.writeObject(o);
		oout.flush();
	}
	
	
	private boolean ignore(String value){
		for(String p: this.ignore){
			// String.matches needs the whole name to match: META-INF/.* skips
			// META-INF/MANIFEST.MF, but META-INF skips only an entry named exactly that.
			if(value.matches(p))
				return true;
		}
		return false;
	}
	
	public interface StreamProcessor{
		
		String getPath();
		
		void write(OutputStream out) throws IOException;
		
	}
	
	private static class Entry{
		
		public String path;
		
		public File file;
		
		public Object object;
		
		public Entry(String path, File file, Object object){
			this.path = path;
			this.file = file;
			this.object = object;
		}

		@Override
		public int hashCode() {
			// Only the path counts, matching equals; a null path hashes to 37 * 3 = 111.
			int hash = 3;
			hash = 37 * hash + (this.path != null ? this.path.hashCode() : 0);
			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final Entry other = (Entry) obj;
			if ((this.path == null) ? (other.path != null) : !this.path.equals(other.path)) {
				return false;
			}
			return true;
		}
		
	}
	
}
