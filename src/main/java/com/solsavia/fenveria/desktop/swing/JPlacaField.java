/*
 * Text field masked as three letters, a dash and four digits; the U mask character turns letters
 * to upper case, and unfilled places show underscores.
 */
package com.solsavia.fenveria.desktop.swing;

import javax.swing.JFormattedTextField;
import javax.swing.text.MaskFormatter;

public class JPlacaField extends JFormattedTextField{

    public JPlacaField(){
       this.instalar();
       
    }
    
    private void instalar(){
        MaskFormatter format = null;
        try{
            format = new MaskFormatter("UUU-####");
            format.setPlaceholderCharacter('_');
            format.install(this);
        }
        catch(Exception e){}
        
    }
    
}
