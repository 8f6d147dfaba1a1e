/*
 * A Shortcut kind that adds no fields to Shortcut.
 */
package br.com.fenveria.installer.entity;

public class DesktopShortcut 
	extends Shortcut{

}
