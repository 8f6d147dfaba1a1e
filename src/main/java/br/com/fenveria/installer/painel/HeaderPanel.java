/*
 * Base for wizard steps that show a white title strip across the top. init builds a null-layout
 * page with a 61-pixel banner holding a bold title, an italic subtitle and an icon at the right,
 * plus an empty panel below it. The shown subclasses add their own components with setBounds and
 * set the title and subtitle from their language in visible.
 */
package br.com.fenveria.installer.painel;

import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.entity.Configuration;

import com.solsavia.fenveria.desktop.swing.JImagem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class HeaderPanel extends Panel {

    /** Creates new form HeaderPanel */
    public HeaderPanel() {
    }

    public HeaderPanel(Configuration language) {
        super(language);
    }

    /**
     * Panel's init runs before the components are built. Subclasses that add components before
     * calling this keep them ahead of the container added here in the child order.
     */
    @Override
    public void init(){
        super.init();
        initComponents();
    }

    /**
     * The value is looked up in language and wrapped in HTML, so the 440-pixel label renders it as
     * HTML text.
     */
    public void setTitleHeader(String value){
        value = language.getValue(value);
        value = "<html></body>" + value + "</body></html>";
        Title.setText(value);
    }

    public void setSubTitleHeader(String value){
        value = language.getValue(value);
        value = "<html></body>" + value + "</body></html>";
        subTitle.setText(value);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        iconTitme = new JImagem();
        subTitle = new JLabel();
        Title = new JLabel();
        container = new JPanel();

        setLayout(null);

        jPanel1.setBackground(new Color(255, 255, 255));
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setPreferredSize(new Dimension(500, 62));
        jPanel1.setLayout(null);

        iconTitme.setImage(new ImageIcon(getClass().getResource("/images/pc.png")));
        iconTitme.setMinimumSize(new Dimension(53, 53));
        jPanel1.add(iconTitme);
        // The icon spans x 535 to 595, at the right edge of the strip.
        iconTitme.setBounds(535, 3, 60, 53);

        subTitle.setFont(new Font("Tahoma", Font.ITALIC, 11));
        jPanel1.add(subTitle);
        subTitle.setBounds(41, 30, 470, 20);

        Title.setFont(new Font("Tahoma", Font.BOLD, 11));
        jPanel1.add(Title);
        Title.setBounds(25, 12, 440, 20);

        add(jPanel1);
        // The strip covers y 0 to 61 and the container starts at 60, so together they fill 310
        // pixels, the height of the area FlowPanel gives each step.
        jPanel1.setBounds(0, 0, 600, 61);

        container.setLayout(new BorderLayout());

        add(container);
        container.setBounds(0, 60, 600, 250);

    }

    private JLabel Title;
    private JPanel container;
    private JImagem iconTitme;
    private JPanel jPanel1;
    private JLabel subTitle;
}
