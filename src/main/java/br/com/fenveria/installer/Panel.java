/*
 * Base class for a wizard step: a JPanel linked to next and previous steps, optionally limited to
 * one platform, with its button, label, text field and check box texts translated through language
 * on init. FlowPanel is handed in through visible or setForm, and the remaining hooks are empty
 * for subclasses to fill.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.system.SystemType;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Panel extends JPanel {

	protected SystemType systemType;
	
	protected FlowPanel flowPanel;

	protected Panel next;

	protected Panel previous;

	protected Configuration language;

	public Panel() {
		this(new Configuration());
	}
	
	/**
	 * init is overridable and runs from this constructor, so an override executes before the
	 * subclass's field initializers and constructor body.
	 */
	public Panel(Configuration language) {
		this.language = language;
		init();
	}
	
	public void init(){
		applyText(this);
	}
	
	/**
	 * A null systemType makes the step available on every platform.
	 */
	public boolean isSupported() {

		return systemType == null
				|| SystemType.getCurrentSystemType().equals(systemType);
	}
	
	// replaces component texts with their translations, recursing into nested panels
	private void applyText(JComponent container){
		// Each current text is used as the lookup key in language. Only these four types and
		// nested JPanels are reached; children of other containers are left untouched.
		Component[] components = container.getComponents();
		
		for(Component c: components){
			if(c instanceof JButton){
				JButton cmp = (JButton)c;
				cmp.setText(language.getValue(cmp.getText()));
			}
			else
			if(c instanceof JLabel){
				JLabel cmp = (JLabel)c;
				cmp.setText(language.getValue(cmp.getText()));
			}
			else
			if(c instanceof JTextField){
				JTextField cmp = (JTextField)c;
				cmp.setText(language.getValue(cmp.getText()));
			}
			else
			if(c instanceof JCheckBox){
				JCheckBox cmp = (JCheckBox)c;
				cmp.setText(language.getValue(cmp.getText()));
			}
			else
			if(c instanceof JPanel){
				applyText((JPanel)c);
			}
		}
	}

	public SystemType getSystemType() {
		return systemType;
	}

	public void setSystemType(SystemType systemType) {
		this.systemType = systemType;
	}

	public Panel getNext() {
		return next;
	}

	public void setNext(Panel next) {
		this.next = next;
	}

	public Panel getPrevious() {
		return previous;
	}

	public void setPrevious(Panel previous) {
		this.previous = previous;
	}

	public FlowPanel getFlowPanel() {
		return flowPanel;
	}

	public void setForm(FlowPanel flowPanel) {
		this.flowPanel = flowPanel;
	}

	/**
	 * Returns null unless a subclass overrides it.
	 */
	public String getReadyMessage(){
		return null;
	}

	public void visible(FlowPanel flowPanel){
		this.flowPanel = flowPanel;
	}

	public void hidden(FlowPanel flowPanel){
		
	}

	public void backAction(FlowPanel flowPanel){
		
	}

	public void defaultAction(FlowPanel flowPanel){
		
	}
	
}
