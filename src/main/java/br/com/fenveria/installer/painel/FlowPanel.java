/*
 * Hosts a step-by-step installer wizard in a 600 by 360 frame. The upper area shows one Panel at a
 * time and the bottom row holds Back, Next and Cancel buttons. first() shows the panel the
 * installer configuration names as first. next() and back() run the current panel's defaultAction
 * or backAction, call hidden, take it out of the container, walk the getNext or getPrevious chain
 * to the nearest panel whose isSupported is true, then call visible on it. Panels get this
 * FlowPanel in every callback and set the buttons' text, enabled state and visibility through its
 * setters.
 */
package br.com.fenveria.installer.painel;

import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.InstallerActionExecutorManager;
import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.entity.Configuration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

public class FlowPanel extends javax.swing.JPanel {

    /**
     * Settings given at construction; the language table is built on top of them.
     */
    private Configuration configuration;
    
    /**
     * Text lookups for this frame; panels read their button labels from it. Built in the
     * constructor from configuration plus a properties resource, and replaceable through
     * setLanguage.
     */
    private Configuration language;
    
    /**
     * Panel now shown in container. It is null until first() runs, so next() and back() need
     * first() to have been called.
     */
    private Panel currentPanel;
    
    /** Creates new form FlowPanel */
    public FlowPanel() throws IOException{
        // Delegates with a new, empty Configuration.
        this(new Configuration());
    }

    /** Creates new form FlowPanel */
    public FlowPanel( Configuration config ) throws IOException{
        this.configuration = config;
        this.language = new Configuration(configuration);
        // The resource name comes from the runtime class name in lower case: for FlowPanel itself
        // it is /language/flowpanel.properties, while a subclass reads a file named after itself.
        this.language.load(this.getClass().getResourceAsStream("/language/" + 
                this.getClass().getSimpleName().toLowerCase() + ".properties"));
        initComponents();
        // initComponents must run first, because it sets the 600 by 360 preferred size read here.
        setBounds(0, 0, getPreferredSize().width, getPreferredSize().height);
    }

    public Configuration getLanguage() {
        return language;
    }

    
    public void setLanguage( Configuration language ) {
        this.language = language;
    }
    
    /**
     * Null before first() has run.
     */
    public Panel getCurrentPanel(){
        return this.currentPanel;
    }

    /**
     * Panels call these setters from visible() to fit the button row to their step. A name set
     * here replaces the text the button had before.
     */
    public void setBackButtonName( String value ){
        this.backButton.setText(value);
    }

    public void setBackButtonEnabled( boolean value ){
        this.backButton.setEnabled(value);
    }

    public void setBackButtonVisible( boolean value ){
        this.backButton.setVisible(value);
    }

    public void setDefaultButtonName( String value ){
        this.defaultButton.setText(value);
    }

    public void setDefaultButtonEnabled( boolean value ){
        this.defaultButton.setEnabled(value);
    }

    public void setDefaultButtonVisible( boolean value ){
        this.defaultButton.setVisible(value);
    }

    public void setCancelButtonName( String value ){
        this.cancelButton.setText(value);
    }

    public void setCancelButtonEnabled( boolean value ){
        this.cancelButton.setEnabled(value);
    }

    public void setCancelButtonVisible( boolean value ){
        this.cancelButton.setVisible(value);
    }

    /**
     * Restarts the wizard at the configured first panel. Any panel already shown is hidden and
     * removed, but no defaultAction runs, and the first panel is used even if its isSupported is
     * false.
     */
    public void first(){

        if(currentPanel != null){
            currentPanel.hidden(this);
            this.container.remove(currentPanel);
        }

        this.currentPanel = ApplicationContext.getInstallerConfig().getFirstPanel();
        this.container.add(this.currentPanel);
        this.currentPanel.visible(this);
        this.repaint();
    }

    /**
     * defaultAction runs before hidden, so the panel acts while it is still current;
     * FinishInstallPainel ends the program there. If no supported panel follows, nothing is added,
     * the container stays empty and currentPanel still refers to the removed panel.
     */
    public void next(){
        currentPanel.defaultAction(this);
        currentPanel.hidden(this);
        container.remove(currentPanel);

        Panel nextPanel = getNextPanel();

        if(nextPanel != null){
            currentPanel = nextPanel;
            container.add(currentPanel);
            currentPanel.visible(this);
        }

        this.repaint();
    }

    /**
     * Skips unsupported panels along the getNext chain: with A then B (unsupported) then C,
     * starting from A it returns C. Returns null when the chain runs out.
     */
    private Panel getNextPanel(){
        Panel panel = currentPanel.getNext();
        
        while(panel != null){
            if(panel.isSupported()){
                return panel;
            }
            else{
                panel = panel.getNext();
            }
        }
        
        return panel;
    }

    /**
     * Mirror of next(), using backAction and the getPrevious chain.
     */
    public void back(){
        currentPanel.backAction(this);
        currentPanel.hidden(this);
        container.remove(currentPanel);

        Panel previousPanel = getPreviousPanel();
        
        if(previousPanel != null){
            currentPanel = previousPanel;
            container.add(currentPanel);
            currentPanel.visible(this);
        }

        this.repaint();
    }

    /**
     * Same walk as getNextPanel, along getPrevious.
     */
    private Panel getPreviousPanel(){
        Panel panel = currentPanel.getPrevious();

        while(panel != null){
            if(panel.isSupported()){
                return panel;
            }
            else{
                panel = panel.getPrevious();
            }
        }
        
        return panel;
    }

    
    protected void initAllComponents(){
        applyText(this);
    }

    /**
     * Visits only the direct children of the given container, without recursing. The buttons sit
     * inside jPanel3, so they are reached only when jPanel3 itself is passed. Each button, label,
     * text field or checkbox gets language.getValue of its current text, and any other component
     * type is left alone.
     */
    private void applyText(JComponent container ){
        Component[] components = container.getComponents();

        for(Component c: components ){
            if(c instanceof JButton ){
                JButton cmp = (JButton)c;
                cmp.setText(language.getValue(cmp.getText()));
            }

            else
            if(c instanceof JLabel ){
                JLabel cmp = (JLabel)c;
                cmp.setText(language.getValue(cmp.getText()));
            }
            else
            if(c instanceof JTextField ){
                JTextField cmp = (JTextField)c;
                cmp.setText(language.getValue(cmp.getText()));
            }
            else
            if(c instanceof JCheckBox ){
                JCheckBox cmp = (JCheckBox)c;
                cmp.setText(language.getValue(cmp.getText()));
            }
        }
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new JPanel();
        container = new JPanel();
        separtor = new javax.swing.JSeparator();
        backButton = new JButton();
        cancelButton = new JButton();
        defaultButton = new JButton();

        // Pixel layout: container fills y 0 to 310, the separator sits at 313, and the buttons
        // take y 328 to 351, inside the 360 height.
        setPreferredSize(new Dimension(600, 360));
        setLayout(new BorderLayout());

        // Null layout, so every child is placed with setBounds.
        jPanel3.setLayout(null);

        // BorderLayout lets the single panel added by first(), next() or back() fill the 600 by
        // 310 area.
        container.setLayout(new BorderLayout());

        jPanel3.add(container);
        container.setBounds(0, 0, 600, 310);

        jPanel3.add(separtor);
        separtor.setBounds(0, 313, 600, 10);

        backButton.setText("< Back");
        backButton.setMaximumSize(new Dimension(72, 21));
        backButton.setMinimumSize(new Dimension(72, 21));
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                backButtonActionPerformed(evt);
            }
        });

        jPanel3.add(backButton);
        // From left to right the row is Back at x 251, Next at 329 and Cancel at 414, each 75
        // wide.
        backButton.setBounds(251, 328, 75, 23);

        cancelButton.setText("Cancel");
        cancelButton.setMaximumSize(new Dimension(72, 21));
        cancelButton.setMinimumSize(new Dimension(72, 21));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        jPanel3.add(cancelButton);
        cancelButton.setBounds(414, 328, 75, 23);

        defaultButton.setText("Next >");
        defaultButton.setMaximumSize(new Dimension(72, 21));
        defaultButton.setMinimumSize(new Dimension(72, 21));
        defaultButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                defaultButtonActionPerformed(evt);
            }
        });

        jPanel3.add(defaultButton);
        defaultButton.setBounds(329, 328, 75, 23);

        add(jPanel3, BorderLayout.CENTER);

    }

    private void backButtonActionPerformed(ActionEvent evt) {
        back();
    }

    private void cancelButtonActionPerformed(ActionEvent evt){
        // The executor manager stays locked while the confirmation dialog is open. Any answer
        // other than Yes, including closing the dialog, unlocks it again.
        InstallerActionExecutorManager executorManager = ApplicationContext.getInstallerActionExecuterManager();
        executorManager.setLocked(true);

        // The message is wrapped in HTML so the dialog renders it as HTML text; both texts come
        // from language lookups.
        int response = JOptionPane.showConfirmDialog(
                ApplicationContext.getInstallerForm(),
                "<html><body>" + language.getValue("{cancel_message}") +  "</body></html>", language.getValue("{cancel_title}"),
                JOptionPane.YES_NO_OPTION);


        if(response == JOptionPane.YES_OPTION){
            // A failure while cancelling is printed and ends the program with status 1.
            try{
                executorManager.cancelInstall(ApplicationContext.getInstallerConfig());
            }
            catch(Throwable ex){
                ex.printStackTrace();
                System.exit(1);
            }

            // Reached only when cancelInstall returns normally, since a failure exits with status
            // 1 inside the catch.
            System.exit(0);
        }
        else{
            executorManager.setLocked(false);
        }
    }

    private void defaultButtonActionPerformed(ActionEvent evt) {
        next();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton backButton;
    private JButton cancelButton;
    /**
     * Holds the panel that first(), next() and back() swap in and out.
     */
    private JPanel container;
    private JButton defaultButton;
    /**
     * Null-layout panel that carries container, the separator and the three buttons.
     */
    private JPanel jPanel3;
    private javax.swing.JSeparator separtor;
    // End of variables declaration//GEN-END:variables

}
