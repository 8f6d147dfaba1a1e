/*
 * Text field masked as two upper-cased letters, a space and digits in the form ##.###.###-#, with
 * underscores in unfilled places, set through a formatter factory.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class JRenachField extends JFormattedTextField{

	public JRenachField() {
	   this.instalar();
	}
	
	private void instalar(){
		MaskFormatter format = null;
		try {
			format = new MaskFormatter("UU ##.###.###-#");
			format.setPlaceholderCharacter('_');
			setFormatterFactory(new DefaultFormatterFactory(format));
		} catch (Exception e) {
		}
	}
       
}
