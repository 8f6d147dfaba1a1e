/*
 * Last wizard step: a white page with an image down the left side and a title and description to
 * its right. Only the default button stays visible, and pressing it ends the program with status
 * 0.
 */
package br.com.fenveria.installer.painel.flow;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.SimplePanel;

import com.solsavia.fenveria.desktop.swing.JImagem;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class FinishInstallPainel extends SimplePanel {

    /** Creates new form FinishInstallPainel */
    public FinishInstallPainel() {
        super();
    }

    /** Creates new form FinishInstallPainel */
    public FinishInstallPainel(Configuration language) {
        super(language);
    }

    /**
     * Components are added before SimplePanel.init switches the page to null layout.
     */
    @Override
    public void init(){
    	initComponents();
        super.init();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jImagem1 = new JImagem();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();

        setBackground(new Color(255, 255, 255));

        // The image spans x 0 to 164 over the full 313-pixel height; both labels start at x 170,
        // just right of it.
        jImagem1.setImage(new ImageIcon(getClass().getResource("/images/finish-logo.png")));
        add(jImagem1);
        jImagem1.setBounds(0, 0, 164, 313);

        jLabel1.setText("<html><body><p>{description}</p></body></html>");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        add(jLabel1);
        jLabel1.setBounds(170, 80, 410, 140);

        jLabel2.setText("<html><body><h2>{title}</h2></body></html>");
        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        add(jLabel2);
        jLabel2.setBounds(170, 10, 410, 60);

    }//GEN-END:initComponents

    @Override
    public void visible(FlowPanel flowPanel){
        super.visible(flowPanel);
        
        // The default button is relabelled from button_finish. Back and Cancel are hidden, so the
        // step is left only through this button.
        this.flowPanel.setDefaultButtonName(flowPanel.getLanguage().getValueProperty("button_finish", "Next >"));
        this.flowPanel.setDefaultButtonVisible(true);
        this.flowPanel.setCancelButtonVisible(false);
        this.flowPanel.setBackButtonVisible(false);
    }

    @Override
    public void hidden( FlowPanel flowPanel ){
        super.hidden(flowPanel);
    }

    /**
     * FlowPanel.next calls this before anything else, so the process ends before any further panel
     * is looked up.
     */
    @Override
    public void defaultAction( FlowPanel flowPanel ){
        System.exit(0);
    }

    private JImagem jImagem1;
    private JLabel jLabel1;
    private JLabel jLabel2;
}
