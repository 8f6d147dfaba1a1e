package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JCepField extends JFormattedTextField{

	public JCepField() {
	   this.instalar();
	   
	}
	
	/**
	 * Mask "##.###-###" accepts digits only, and unfilled positions display as '0'.
	 */
	private void instalar(){
	    MaskFormatter form_data = null;
	    try{
	    	form_data = new MaskFormatter("##.###-###");
	        form_data.setPlaceholderCharacter('0');
	        form_data.install(this);
	    }
	    catch(Exception e){}
	    
	}
	
}
