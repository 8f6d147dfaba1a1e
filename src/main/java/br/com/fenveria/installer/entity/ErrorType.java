/*
 * Error levels that an InstallerAction stores through setErrorType.
 */
package br.com.fenveria.installer.entity;

public enum ErrorType {

	FATAL,
	ERROR,
	WARNING;
}
