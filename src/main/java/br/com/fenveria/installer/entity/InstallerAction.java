/*
 * Contract for every installer and uninstaller action: a serializable object with an error type
 * and a system type, where InstallerConfig treats a null system type as any system.
 */
package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.system.SystemType;

import java.io.Serializable;

public interface InstallerAction 
	extends Serializable{
	
	public void setErrorType(ErrorType value);

	public ErrorType getErrorType();

	public void setSystemType(SystemType systemType);

	public SystemType getSystemType();	

}
