package br.com.fenveria.installer.entity;

/**
 * A Run started with the system, shown under name and icon.
 */
public class ExecuteStartup 
	extends Run{

}
