/*
 * Date text field masked as ##/##/####, reading and writing java.util.Date values in
 * day/month/year form. The mask is installed at construction; getValor parses the shown text and
 * setValue formats a date into it.
 */
package com.solsavia.fenveria.desktop.swing;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JDateField extends JFormattedTextField{

    /**
     * Static, so each new field replaces the shared reference, though every field keeps the
     * formatter that was installed on it.
     */
    private static MaskFormatter mask = null;
    
    public JDateField() {
       this.instalar();
    }
	
	private void instalar(){
	    try{
	        mask = new MaskFormatter("##/##/####");
	        mask.setPlaceholderCharacter('0');
	        mask.install(this);
	    }
	    catch(Exception e){}
	    
	}
	
	/**
	 * Returns null for the untouched all-zero text or for text that fails dd/MM/yyyy. Parsing is
	 * strict, so 31/02 gives null too.
	 */
	public Date getValor(){
		try{
			String text = super.getText();
			if(text.equals("00/00/0000"))
				return null;
			
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			sdf.setLenient(false);
			return sdf.parse(text);
		}
		catch(Exception e){
			return null;
		}
	}
	
	public void setValue(Date value){
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
		String val = null;
		if(value == null)
			val = "";
		else
			val = sdf.format(value);
		super.setText(val);
	}
	
}
