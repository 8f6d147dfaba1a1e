package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JTelefoneField extends JFormattedTextField{

	public JTelefoneField(){
	   this.instalar();
	}
	
	/**
	 * Mask "(##) ####-####" holds exactly ten digits, and unfilled positions display '0'.
	 */
	private void instalar(){
			    MaskFormatter form_data = null;
			    try{
			    	form_data = new MaskFormatter("(##) ####-####");
			        form_data.setPlaceholderCharacter('0');
			        form_data.install(this);
			    }
			    catch(Exception e){}
			    
	}
	
}
