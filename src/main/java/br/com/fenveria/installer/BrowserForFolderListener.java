/*
 * Adapter with empty callbacks; subclasses override only selectItem or cancel.
 */
package br.com.fenveria.installer;

import java.awt.event.ActionEvent;

public class BrowserForFolderListener {

	public void selectItem(ActionEvent event){}
	
	public void cancel(ActionEvent event){}
	
}
