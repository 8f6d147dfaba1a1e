/*
 * Checked exception that carries a message, a cause or both, and adds no state or behaviour of its
 * own.
 */
package br.com.fenveria.installer;

public class SOSystemException extends Exception {

	public SOSystemException() {
	}

	public SOSystemException(String message) {
		super(message);
	}

	public SOSystemException(String message, Throwable cause) {
		super(message, cause);
	}

	public SOSystemException(Throwable cause) {
		super(cause);
	}

}
