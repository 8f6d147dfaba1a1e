/*
 * Checked exception thrown by action executors during install or uninstall; each constructor
 * forwards to the matching Exception constructor.
 */
package br.com.fenveria.installer;

public class InstallerActionExecuterException extends Exception {

	public InstallerActionExecuterException() {
		
	}
	
	public InstallerActionExecuterException(String message) {
		super(message);
	}

	public InstallerActionExecuterException(String message, Throwable cause) {
		super(message, cause);
	}

	public InstallerActionExecuterException(Throwable cause) {
		super(cause);
	}

	
}
