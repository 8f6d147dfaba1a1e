/*
 * Text field masked to digits in the form ##.###.###/####-##, with 0 in unfilled places; if the
 * mask cannot be built, the field stays unmasked.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JCNPJField extends JFormattedTextField{

	public JCNPJField(){
	   this.instalar();
	}
	
	private void instalar(){
	    MaskFormatter format = null;
	    try{
	    	format = new MaskFormatter("##.###.###/####-##");
	        format.setPlaceholderCharacter('0');
	        format.install(this);
	    }
	    catch(Exception e){}
	    
	}
	
}
