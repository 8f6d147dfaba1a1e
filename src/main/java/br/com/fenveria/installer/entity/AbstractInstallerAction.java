/*
 * Base implementation of InstallerAction that only stores the error type and system type;
 * subclasses such as LinkMap and Run read the protected systemType field in their equals and
 * hashCode.
 */
package br.com.fenveria.installer.entity;

import br.com.fenveria.installer.system.SystemType;

public class AbstractInstallerAction implements InstallerAction{

    protected ErrorType errorType;
    
    protected SystemType systemType;
    
	@Override
	public ErrorType getErrorType() {
		return errorType;
	}

	@Override
	public void setErrorType(ErrorType errorType) {
		this.errorType = errorType;
	}

	@Override
	public void setSystemType(SystemType systemType) {
	    this.systemType = systemType;
	}

	@Override
	public SystemType getSystemType() {
		return systemType;
	}	
	
}
