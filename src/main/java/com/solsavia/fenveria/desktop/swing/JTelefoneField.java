/*
 * Text field masked as (##) ####-####, ten digits with the first two in parentheses, with 0 in
 * unfilled places; a mask error leaves it unmasked.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JTelefoneField extends JFormattedTextField{

	public JTelefoneField(){
	   this.instalar();
	}
	
	private void instalar(){
			    MaskFormatter format = null;
			    try{
			    	format = new MaskFormatter("(##) ####-####");
			        format.setPlaceholderCharacter('0');
			        format.install(this);
			    }
			    catch(Exception e){}
			    
	}
	
}
