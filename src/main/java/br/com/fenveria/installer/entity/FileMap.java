package br.com.fenveria.installer.entity;

/**
 * A file of a package: file is its origin (a path when the installer is built, the name of its
 * copy inside the installer jar after that), destFile where it is installed.
 */
public class FileMap 
	extends AbstractInstallerAction{

	private String file;

	private String destFile;

	private int index;

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getDestFile() {
		return destFile;
	}

	public void setDestFile(String destFile) {
		this.destFile = destFile;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

}
