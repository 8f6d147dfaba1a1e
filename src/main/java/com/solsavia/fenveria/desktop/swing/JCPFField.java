/*
 * Text field masked to digits in the form ###.###.###-##, with 0 in unfilled places, set through a
 * formatter factory as the formatter for every state; a mask error leaves it unmasked.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class JCPFField extends JFormattedTextField{

	public JCPFField() {
	   this.instalar();
	   
	}
	
	private void instalar() {
		MaskFormatter format = null;
		try {
			format = new MaskFormatter("###.###.###-##");
			format.setPlaceholderCharacter('0');
			setFormatterFactory(new DefaultFormatterFactory(format));
		} catch (Exception e){}

	}
}
