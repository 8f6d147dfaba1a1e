/*
 * Opens one window that shows each Swing control of the library beside a label, with a graph under
 * them. main hands show to the Swing event thread, and show builds every control there. show fills
 * a two-column grid through add, one label and one control per row, and sets a value range on the
 * graph. It then places the grid at the top of a frame and the graph in the space that is left.
 */
import com.solsavia.fenveria.desktop.swing.JCNPJField;
import com.solsavia.fenveria.desktop.swing.JCPFField;
import com.solsavia.fenveria.desktop.swing.JCepField;
import com.solsavia.fenveria.desktop.swing.JDateField;
import com.solsavia.fenveria.desktop.swing.JGraph;
import com.solsavia.fenveria.desktop.swing.JImagePanel;
import com.solsavia.fenveria.desktop.swing.JImagem;
import com.solsavia.fenveria.desktop.swing.JLinkLabel;
import com.solsavia.fenveria.desktop.swing.JPlacaField;
import com.solsavia.fenveria.desktop.swing.JRenachField;
import com.solsavia.fenveria.desktop.swing.JTelefoneField;
import com.solsavia.fenveria.desktop.swing.JTimeField;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * One of each Swing control of the library in a frame. From the repository root, after the build:
 * java -cp target/fenveria-installer-1.0.0.jar example/SwingControlsExample.java
 */
public class SwingControlsExample {

	public static void main(String[] args) {
		// Swing components must be created and shown on the event dispatch thread, so main only
		// schedules show and returns.
		SwingUtilities.invokeLater(SwingControlsExample::show);
	}

	private static void show() {
		// Zero rows lets the grid grow by one row per add call, with two columns and gaps of 8 px
		// across and 4 px down.
		JPanel fields = new JPanel(new GridLayout(0, 2, 8, 4));
		add(fields, "CNPJ", new JCNPJField());
		add(fields, "CPF", new JCPFField());
		add(fields, "CEP", new JCepField());
		add(fields, "Phone", new JTelefoneField());
		add(fields, "Plate", new JPlacaField());
		add(fields, "RENACH", new JRenachField());
		JDateField date = new JDateField();
		// The date and time fields start out holding the current moment, so they show a value
		// instead of an empty mask.
		date.setValue(new Date());
		add(fields, "Date", date);
		JTimeField time = new JTimeField();
		time.setValue(new Date());
		add(fields, "Time", time);
		// The path is looked up from the classpath root, so the library jar must be on the
		// classpath; one icon is shared by both image controls.
		ImageIcon image = new ImageIcon(JImagem.class.getResource("/images/pc.png"));
		add(fields, "JImagem", new JImagem(image));
		add(fields, "JImagePanel", new JImagePanel(image));
		JLinkLabel link = new JLinkLabel("Point at this link");
		// deriveFont keeps the label's font family and size and changes only its style, to bold
		// and italic.
		link.setFontSelect(link.getFont().deriveFont(Font.BOLD | Font.ITALIC));
		add(fields, "JLinkLabel", link);

		JGraph graph = new JGraph();
		// The graph runs from 0 to 10 along X and from 0 to 100 along Y.
		graph.setMinValueX(0);
		graph.setMaxValueX(10);
		graph.setMinValueY(0);
		graph.setMaxValueY(100);

		JFrame frame = new JFrame("Swing controls");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// NORTH gives the grid only its preferred height, and CENTER gives the graph all the
		// remaining space.
		frame.add(fields, BorderLayout.NORTH);
		frame.add(graph, BorderLayout.CENTER);
		// pack sizes the frame to its contents' preferred sizes before it is shown.
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * The label goes in first, so in a two-column grid each name sits to the left of its control.
	 */
	private static void add(JPanel panel, String name, JComponent control) {
		panel.add(new JLabel(name));
		panel.add(control);
	}

}
