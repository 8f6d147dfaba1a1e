package com.solsavia.fenveria.desktop.swing;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JTimeField extends JFormattedTextField{

    private static MaskFormatter mask = null;
    
    public JTimeField() {
       this.instalar();
    }
	
	private void instalar(){
	    try{
	        mask = new MaskFormatter("##:##:##");
	        mask.setPlaceholderCharacter('0');
	        mask.install(this);
	    }
	    catch(Exception e){}
	    
	}
	
	/**
	 * Returns null for the untouched "00:00:00", so an entered midnight also yields null.
	 * Unparseable text, or an hour, minute or second out of range, returns null too.
	 */
	public Date getValor(){
		try{
			String text = super.getText();
			if(text.equals("00:00:00"))
				return null;
			
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
			sdf.setLenient(false);
			return sdf.parse(text);
		}
		catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Null clears the text. Other values are formatted as HH:mm:ss to fit the mask.
	 */
	public void setValue(Date value){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		String val = null;
		if(value == null)
			val = "";
		else
			val = sdf.format(value);
		super.setText(val);
	}
	
}
