package com.solsavia.fenveria.desktop.swing.graph;

import com.solsavia.fenveria.desktop.swing.JGraph;

import java.awt.Graphics2D;

/**
 * How a JGraph draws itself: JGraph sets itself as the parent and calls drawGraph on every paint.
 */
public interface GraphType {

	void setParent(JGraph parent);

	void drawGraph(Graphics2D g);

}
