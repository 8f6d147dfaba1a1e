package com.solsavia.fenveria.desktop.swing.graph;

import com.solsavia.fenveria.desktop.swing.JGraph;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Draws the X and Y axes of a line graph over the parent's area, 30 px in from its edges, and
 * labels their ends with the parent's min/max values.
 */
public class LineGraphType implements GraphType {

	private static final int MARGIN = 30;

	private JGraph parent;

	@Override
	public void setParent(JGraph parent) {
		this.parent = parent;
	}

	@Override
	public void drawGraph(Graphics2D g) {
		int left = MARGIN;
		int top = MARGIN;
		int right = parent.getWidth() - MARGIN;
		int bottom = parent.getHeight() - MARGIN;

		g.setColor(Color.BLACK);
		g.drawLine(left, bottom, right, bottom);
		g.drawLine(left, bottom, left, top);

		g.drawString(String.valueOf(parent.getMinValueX()), left, bottom + 15);
		g.drawString(String.valueOf(parent.getMaxValueX()), right - 20, bottom + 15);
		g.drawString(String.valueOf(parent.getMinValueY()), 2, bottom);
		g.drawString(String.valueOf(parent.getMaxValueY()), 2, top);
	}

}
