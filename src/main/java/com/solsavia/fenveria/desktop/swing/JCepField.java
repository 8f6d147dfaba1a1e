/*
 * Text field masked to digits in the form ##.###-###, with 0 in unfilled places; a mask error
 * leaves it unmasked.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JCepField extends JFormattedTextField{

	public JCepField() {
	   this.instalar();
	   
	}
	
	private void instalar(){
	    MaskFormatter format = null;
	    try{
	    	format = new MaskFormatter("##.###-###");
	        format.setPlaceholderCharacter('0');
	        format.install(this);
	    }
	    catch(Exception e){}
	    
	}
	
}
