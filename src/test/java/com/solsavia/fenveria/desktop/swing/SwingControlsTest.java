/*
 * Tests several Swing controls. Date and time fields should return their value and null when
 * untouched or invalid. A link label should keep its font on hover. Six masked fields should shape
 * raw input, and JGraph should paint its axes onto an image.
 */
package com.solsavia.fenveria.desktop.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;

import org.junit.Test;

public class SwingControlsTest {

	@Test
	public void dateAndTimeFieldsGiveBackTheirValueAndNullWhenUntouched() throws Exception {
		JDateField date = new JDateField();
		assertNull(date.getValor());
		// 29/02/2024 is a leap day, so it is a valid date.
		Date day = new SimpleDateFormat("dd/MM/yyyy").parse("29/02/2024");
		date.setValue(day);
		assertEquals(day, date.getValor());

		JTimeField time = new JTimeField();
		assertNull(time.getValor());
		Date hour = new SimpleDateFormat("HH:mm:ss").parse("13:45:07");
		time.setValue(hour);
		assertEquals(hour, time.getValor());

		// Hour 25 and minute 61 are out of range, and 31 February does not exist; both fields are
		// expected to return null.
		time.setText("25:61:00");
		assertNull(time.getValor());
		date.setText("31/02/2024");
		assertNull(date.getValor());
	}

	@Test
	public void linkLabelHoverKeepsAFontSetWithoutAHoverFont() {
		JLinkLabel label = new JLinkLabel("link");
		Font font = new Font(Font.SERIF, Font.BOLD, 20);
		label.setFont(font);
		// mouseEntered is called directly on every registered listener, so no real mouse or window
		// is needed.
		for (MouseListener l : label.getMouseListeners()) {
			l.mouseEntered(new MouseEvent(label, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		}
		assertEquals(font, label.getFont());
	}

	@Test
	public void maskedFieldsPutDigitsIntoTheirShapes() {
		// Raw digits go in, and the masked text is expected out; for example, 11 CPF digits become
		// 123.456.789-01.
		assertEquals("123.456.789-01", typed(new JCPFField(), "12345678901"));
		assertEquals("12.345.678/0001-99", typed(new JCNPJField(), "12345678000199"));
		assertEquals("01.310-100", typed(new JCepField(), "01310100"));
		assertEquals("(11) 3333-4444", typed(new JTelefoneField(), "1133334444"));
		// Lowercase letters are expected back in uppercase.
		assertEquals("ABC-1234", typed(new JPlacaField(), "abc1234"));
		assertEquals("SP 12.345.678-9", typed(new JRenachField(), "sp123456789"));
	}

	@Test
	public void graphDrawsTheAxesOfItsLineGraphType() {
		JGraph graph = new JGraph();
		graph.setSize(400, 300);
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		graph.paint(g);
		g.dispose();

		// On a 400 by 300 graph, the test expects black axis pixels near the bottom at (200,270)
		// and near the left at (30,150), and a white centre at (200,150).
		int black = Color.BLACK.getRGB();
		int white = Color.WHITE.getRGB();
		assertEquals(black, image.getRGB(200, 270));
		assertEquals(black, image.getRGB(30, 150));
		assertEquals(white, image.getRGB(200, 150));
	}

	/**
	 * setText then getText returns the text as the field's formatter displays it.
	 */
	private String typed(JFormattedTextField field, String text) {
		field.setText(text);
		return field.getText();
	}

}
