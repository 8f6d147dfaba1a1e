/*
 * Non-resizable, centered frame that hosts one wizard panel at a time: setPanel removes any JPanel
 * children of an inner container, adds the new panel and repacks.
 */
package br.com.fenveria.installer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class InstallerForm extends JFrame {

	private JPanel container;

	public InstallerForm() {

		initComponents();
		
		// Centering uses the size left by pack() in initComponents, so it must follow that call.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (int) ((dimension.getWidth() - this.getWidth()) / 2);
		int y = (int) ((dimension.getHeight() - this.getHeight()) / 2);
		this.setLocation(x, y);
	}

	public void setPanel(JPanel panel) {
		Component[] cps = container.getComponents();
		for (Component c : cps) {
			if (c instanceof JPanel) {
				container.remove(c);
			}
		}
		container.add(panel);
		pack();
	}

	public JPanel getPanel() {
		Component[] cps = container.getComponents();
		return cps.length == 0 ? null : (JPanel) cps[0];
	}

	private void initComponents() {
		container = new JPanel();

		// The window's close button does nothing, so the frame stays open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setFocusCycleRoot(false);
		setIconImage(new ImageIcon(getClass().getResource(
				"/images/app-icon.png")).getImage());
		setResizable(false);
		setSize(new Dimension(504, 362));

		container.setPreferredSize(new Dimension(599, 362));
		// With a null layout, an added panel is placed only by its own bounds.
		container.setLayout(null);

		getContentPane().add(container, java.awt.BorderLayout.CENTER);

		pack();
	}
}
