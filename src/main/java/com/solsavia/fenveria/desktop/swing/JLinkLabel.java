/*
 * Label that acts like a hyperlink: it shows a hand cursor and switches to a hover font while the
 * mouse is over it, restoring the normal font on exit. Every constructor leads into the
 * three-argument one, which calls init to record the current font and attach the mouse listener.
 * setFont is overridden so that it updates the remembered normal font. The hover swap goes through
 * ajustFont, which calls JLabel's setFont and so bypasses that bookkeeping.
 */
package com.solsavia.fenveria.desktop.swing;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JLinkLabel extends JLabel{

    private Font fontSelect;
    private Font font;
    
    public JLinkLabel(){
        this("", null, SwingConstants.LEADING);
        
    }

    public JLinkLabel(String text, Icon icon, int horizontalAlignment) {
        super(text, icon, horizontalAlignment);
        this.init();
    }

    public JLinkLabel(String text, int horizontalAlignment) {
        this(text, null, horizontalAlignment);
    }

    public JLinkLabel(String text) {
        this(text, null, SwingConstants.LEADING);
        
    }

    public JLinkLabel(Icon image, int horizontalAlignment) {
        this(null, image, horizontalAlignment);
    }

    public JLinkLabel(Icon image) {
        this(null, image, SwingConstants.CENTER);
        
    }
    
    private void init() {
        // Takes the font the label has once JLabel's constructor has run.
        this.font = super.getFont();
        // Until setFontSelect is called, the hover font follows the normal font, so hovering shows
        // no change.
        this.fontSelect = this.font;
        super.setCursor( Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) );
        super.addMouseListener(new MouseListener(){
            public void mouseClicked(MouseEvent e){   }
            public void mousePressed(MouseEvent e){    }
            public void mouseReleased(MouseEvent e){    }

            public void mouseEntered(MouseEvent e) {
                if(fontSelect != null)
                    ajustFont(fontSelect);
            }

            public void mouseExited(MouseEvent e) {
                if(font != null)
                    ajustFont(font);
            }
            
        });
    }

    public Font getFontSelect() {
        return fontSelect;
    }

    /**
     * Calls JLabel's setFont directly, so a hover swap does not overwrite the remembered normal
     * font.
     */
    private void ajustFont(Font font) {
        super.setFont(font);
    }
    
    /**
     * The font set here becomes the one restored on mouse exit, and the hover font too while it
     * is still the normal one.
     */
    @Override
    public void setFont(Font font) {
        super.setFont(font);
        // A reference comparison: the hover font follows only while it is the very same object as
        // the normal font.
        if(this.fontSelect == this.font)
            this.fontSelect = font;
        this.font = font;
    }
    
    public void setFontSelect(Font fontSelect) {
        this.fontSelect = fontSelect;
    }
    
}
