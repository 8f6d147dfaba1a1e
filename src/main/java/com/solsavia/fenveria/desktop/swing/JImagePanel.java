/*
 * Panel with no layout manager that stretches its icon over its whole area when painting, unless
 * show is off. Painting casts the icon to ImageIcon, so setImage needs one; setShow does not
 * request a repaint by itself.
 */
package com.solsavia.fenveria.desktop.swing;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

public class JImagePanel extends JPanel {

	private boolean show;
    
    private Icon image;
    
    public JImagePanel() {
        this(null);
    }

    public JImagePanel(ImageIcon image) {
        initComponents();
        this.image = image;
        this.show = true;
    }

    public void setImage(Icon image) {
        this.image = image;
        super.repaint();
    }

    public Icon getImage() {
    	return this.image;
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (this.image != null && this.show) {
            ImageIcon imagem = (ImageIcon) this.image;
            // Scales the image to the panel's current width and height, ignoring its aspect ratio.
            g.drawImage(imagem.getImage(), 0, 0, getWidth(),getHeight(), this);
        }
    }

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

    private void initComponents() {
        setLayout(null);
    }
}
