package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JPlacaField extends JFormattedTextField{

    public JPlacaField(){
       this.instalar();
       
    }
    
    /**
     * 'U' takes a letter and turns it uppercase, '#' takes a digit. Unfilled positions show '_'.
     */
    private void instalar(){
        MaskFormatter form_data = null;
        try{
            form_data = new MaskFormatter("UUU-####");
            form_data.setPlaceholderCharacter('_');
            form_data.install(this);
        }
        catch(Exception e){}
        
    }
    
}
