package br.com.fenveria.installer.painel;

import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.entity.Configuration;

/**
 * Panel without a header. Subclasses place every component with setBounds, because the layout is
 * null after init.
 */
public class SimplePanel extends Panel {

    /** Creates new form SimplePanel */
    public SimplePanel() {
        super();
    }

    /** Creates new form SimplePanel */
    public SimplePanel(Configuration language) {
        super(language);
    }

    @Override
    public void init(){
        super.init();
        initComponents();
    }

    /** Uses absolute positioning for the panel's components. */
    private void initComponents() {//GEN-BEGIN:initComponents
        setLayout(null);
    }
}
