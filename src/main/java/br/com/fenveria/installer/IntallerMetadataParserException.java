/*
 * Checked exception for metadata parsing failures; each constructor forwards to the matching
 * Exception constructor.
 */
package br.com.fenveria.installer;

public class IntallerMetadataParserException extends Exception {

	public IntallerMetadataParserException() {
		
	}
	
	public IntallerMetadataParserException(String message) {
		super(message);
	}

	public IntallerMetadataParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public IntallerMetadataParserException(Throwable cause) {
		super(cause);
	}

	
}
