/*
 * Summary step shown before installation. visible asks every panel in the installer configuration
 * that is currently supported for its getReadyMessage, and joins the non-null answers into one
 * HTML text in a scrollable label. The default button is relabelled from button_install, and
 * FlowPanel's next then moves on to the following supported step.
 */
package br.com.fenveria.installer.painel.flow;

import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.HeaderPanel;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class ReadytoInstall extends HeaderPanel{

    /** Creates new form ReadytoInstall */
    public ReadytoInstall() {
    }

    /** Creates new form ReadytoInstall */
    public ReadytoInstall(Configuration language) {
        super(language);
    }

    /**
     * Own components first, so they come before the header's content panel in the child order.
     */
    @Override
    public void init(){
        initComponents();
        super.init();
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jLabel2 = new JLabel();

        jLabel1.setText("<html><body>{text}</body></html>");
        jLabel1.setVerticalAlignment(SwingConstants.BOTTOM);
        add(jLabel1);
        jLabel1.setBounds(41, 70, 540, 40);

        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        // The label sits inside a 520 by 180 scroll pane, so a summary taller than that can be
        // scrolled.
        jScrollPane1.setViewportView(jLabel2);
        
        add(jScrollPane1);
        jScrollPane1.setBounds(41, 120, 520, 180);

    }//GEN-END:initComponents

    @Override
    public void visible(FlowPanel flowPanel){
        super.visible(flowPanel);

        this.flowPanel.setDefaultButtonName(flowPanel.getLanguage().getValueProperty("button_install", "Installar"));
        this.flowPanel.setBackButtonName(flowPanel.getLanguage().getValueProperty("button_back", "< Back"));
        this.flowPanel.setCancelButtonName(flowPanel.getLanguage().getValueProperty("button_cancel", "Cancel"));
        this.flowPanel.setDefaultButtonVisible(true);
        this.flowPanel.setCancelButtonVisible(true);
        this.flowPanel.setBackButtonVisible(true);
        
        setTitleHeader(language.getValueProperty("title"));
        setSubTitleHeader(language.getValueProperty("sub_title"));
        
        StringBuilder builder = new StringBuilder();
        // A margin of 0px 10px keeps the text 10 pixels from the left and right edges, with none
        // at top and bottom.
        builder.append("<html><body style=\"margin: 0px 10px\">");
        // Panels are taken in getPanels order, and unsupported ones are left out, just as
        // FlowPanel skips them. An empty paragraph after each message leaves a gap.
        for(Panel p: ApplicationContext.getInstallerConfig().getPanels()){
            if(p.isSupported()){
                String text = p.getReadyMessage();
                // A null message, as AdditionalTasks returns when no task is enabled, adds
                // nothing.
                if(text != null){
                    builder.append(text);
                    builder.append("<p></p>");
                }
            }
        }
        builder.append("</body></html>");
        jLabel2.setText( builder.toString());
         
    }

    @Override
    public void hidden( FlowPanel flowPanel ){
        super.hidden(flowPanel);
    }

    private JLabel jLabel1;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    
}
