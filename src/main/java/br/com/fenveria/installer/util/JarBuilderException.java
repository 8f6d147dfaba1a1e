package br.com.fenveria.installer.util;

/**
 * Thrown by JarBuilder.save when the archive cannot be written.
 */
public class JarBuilderException extends Exception {

	public JarBuilderException(Throwable cause) {
		super(cause);
	}

}
