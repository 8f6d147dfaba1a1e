/*
 * Panel that hands its painting to a pluggable GraphType, a LineGraphType by default, after the
 * normal Swing paint. Setting a graph type also registers this panel as that type's parent. The
 * panel also stores X and Y minimum and maximum values as plain doubles, all zero until set and
 * never checked against each other.
 */
package com.solsavia.fenveria.desktop.swing;

import com.solsavia.fenveria.desktop.swing.graph.GraphType;
import com.solsavia.fenveria.desktop.swing.graph.LineGraphType;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class JGraph extends JPanel {

	private GraphType graphType;
	
	private double maxValueX;
	
	private double minValueX;
	
	private double maxValueY;
	
	private double minValueY;
	
    public JGraph() {
        this.setGraphType(new LineGraphType());
        initComponents();
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {
        // White background, with a preferred size of 400 by 300 that can shrink to zero or grow
        // without limit.
        this.setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }

    @Override
    public void paint(Graphics g) {
        super.paint(g);
        // Drawn after super.paint, so the graph sits on top of the background, border and
        // children.
        if(this.graphType != null)
        	this.graphType.drawGraph((Graphics2D) g);
    }

	public GraphType getGraphType() {
		return graphType;
	}

	/**
	 * Links the type back to this panel before paint ever uses it.
	 */
	public void setGraphType(GraphType graphType) {
		this.graphType = graphType;
		graphType.setParent(this);
	}

	public double getMaxValueX() {
		return maxValueX;
	}

	public void setMaxValueX(double maxValueX) {
		this.maxValueX = maxValueX;
	}

	public double getMinValueX() {
		return minValueX;
	}

	public void setMinValueX(double minValueX) {
		this.minValueX = minValueX;
	}

	public double getMaxValueY() {
		return maxValueY;
	}

	public void setMaxValueY(double maxValueY) {
		this.maxValueY = maxValueY;
	}

	public double getMinValueY() {
		return minValueY;
	}

	public void setMinValueY(double minValueY) {
		this.minValueY = minValueY;
	}
	
	
	
		
}
