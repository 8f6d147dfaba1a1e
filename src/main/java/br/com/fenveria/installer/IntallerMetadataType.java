/*
 * Tells the metadata parser whether it reads installer or uninstaller metadata.
 */
package br.com.fenveria.installer;

public enum IntallerMetadataType {
	INSTALLER,
	UNINSTALLER;
}
