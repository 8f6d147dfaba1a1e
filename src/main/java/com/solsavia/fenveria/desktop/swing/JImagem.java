/*
 * Lightweight component that paints its icon scaled to fill its bounds while exibirFundo is true,
 * as it is from construction. Icons must be ImageIcons, since painting casts to that type.
 */
package com.solsavia.fenveria.desktop.swing;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class JImagem extends JComponent {

	private boolean exibirFundo;
	
	private Icon image;
	
	public JImagem() {
		this(null);
	}

	
	public JImagem(ImageIcon image) {
		this.exibirFundo = true;
		this.image = null;
		this.setImage(image);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (this.image != null && this.exibirFundo) {
			ImageIcon imagem = (ImageIcon) this.image;
			g.drawImage(imagem.getImage(), 0, 0, this.getWidth(),this.getHeight(), this);
		}
	}

	public boolean isExibirFundo() {
		return exibirFundo;
	}

	public void setExibirFundo(boolean exibirFundo) {
		// Takes effect at the next repaint; none is requested here.
		this.exibirFundo = exibirFundo;
	}

	public Icon getImage() {
		return this.image;
	}
	
    public void setImage(Icon image) {
        this.image = image;
        this.repaint();
    }

    
    
}
