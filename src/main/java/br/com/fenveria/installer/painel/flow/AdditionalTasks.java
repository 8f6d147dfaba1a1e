/*
 * Wizard step that lets the user switch optional installer tasks on or off. A task qualifies when
 * it is not a system task, the installer configuration has actions for it, and it supports the
 * current system. The step is skipped when no task qualifies. visible builds one checkbox per
 * qualifying task from the shared InstallerConfig, hidden writes the checkbox states back into the
 * tasks, and getReadyMessage lists the enabled ones for the summary step.
 */
package br.com.fenveria.installer.painel.flow;

import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.Task;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.HeaderPanel;
import br.com.fenveria.installer.system.SystemType;

import java.awt.Component;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class AdditionalTasks extends HeaderPanel {

    /** Creates new form AdditionalTasks */
    public AdditionalTasks() {
        super();
    }

    /** Creates new form AdditionalTasks */
    public AdditionalTasks(Configuration language) {
        super(language);
    }

    /**
     * Own components are created before super.init, so they come before the header's content panel
     * in the child order.
     */
    @Override
    public void init(){
        initComponents();
        super.init();
    }

    /**
     * FlowPanel's next and back check this, so with no qualifying task the step is passed over.
     */
    @Override
    public boolean isSupported(){
        return super.isSupported() && hasActions();
    }
    
    /**
     * Returns true at the first qualifying task; an empty task set gives false.
     */
    private boolean hasActions(){
        InstallerConfig installerConfig = ApplicationContext.getInstallerConfig();
        Set<Task> tasks = installerConfig.getTasks();
        for(Task t: tasks){
            if(isAccept(t)){
                return true;
            }
        }
        return false;
    }
    
    private boolean isAccept(Task t){
        InstallerConfig installerConfig = ApplicationContext.getInstallerConfig();
        return !t.isSystem() && installerConfig.hasActionsonTask(t) && 
                t.isSupported(SystemType.getCurrentSystemType());
    }
    
    
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new JLabel();

        jLabel1.setText("<html><body>{text}</body></html>");
        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        add(jLabel1);
        jLabel1.setBounds(41, 82, 540, 40);

    }//GEN-END:initComponents

    @Override
    public void visible(FlowPanel flowPanel){
        super.visible(flowPanel);

        // Sets the labels and shows all three buttons again, since other steps, such as the
        // install and finish steps, hide some of them.
        this.flowPanel.setDefaultButtonName(flowPanel.getLanguage().getValueProperty("button_next", "Next >"));
        this.flowPanel.setBackButtonName(flowPanel.getLanguage().getValueProperty("button_back", "< Back"));
        this.flowPanel.setCancelButtonName(flowPanel.getLanguage().getValueProperty("button_cancel", "Cancel"));
        this.flowPanel.setDefaultButtonVisible(true);
        this.flowPanel.setCancelButtonVisible(true);
        this.flowPanel.setBackButtonVisible(true);
        
        setTitleHeader(language.getValueProperty("title"));
        setSubTitleHeader(language.getValueProperty("sub_title"));

        int height = 25;
        int startY = 130;
        int startX = 41;
        
        InstallerConfig installerConfig = ApplicationContext.getInstallerConfig();
        Set<Task> tasks = installerConfig.getTasks(); 
        
        // Checkboxes left from an earlier visit, for example after Back, are removed so they are
        // not duplicated. getComponents returns an array, so removing inside the loop does not
        // disturb the loop.
        for(Component c: this.getComponents()){
            if(c instanceof JCheckBox){
                remove(c);
            }
        }

        
        
        for(Task t: tasks){
            if(isAccept(t)){
                JCheckBox jcb = new JCheckBox();
                jcb.setName(t.getName());
                jcb.setText(t.getDescription());
                // Each box starts from the task's stored enabled flag, so choices written back by
                // hidden survive a return to this step.
                jcb.setSelected(t.isEnabled());
                // Index 0 puts each box ahead of the header's content panel, which covers y 60 to
                // 310 and would otherwise be painted over it. Boxes stack 25 pixels apart from y
                // 130, so the third lands at 180.
                add(jcb, 0);
                jcb.setBounds(startX, startY, 590, height);
                startY += height;
            }
        }
        repaint();
    }

    @Override
    public void hidden( FlowPanel flowPanel ){
        super.hidden(flowPanel);
        InstallerConfig cfg = ApplicationContext.getInstallerConfig();
        
        for(Component c: this.getComponents()){
            if(c instanceof JCheckBox){
                JCheckBox jcb = (JCheckBox)c;
                // Checkbox names are the task names set in visible, which maps each box back to
                // its task.
                Task t = cfg.getTask(jcb.getName());
                t.setEnabled(jcb.isSelected());
            }
        }
    }

    @Override
    public String getReadyMessage(){
        // Builds an HTML fragment: a heading paragraph, then one indented paragraph for each
        // qualifying, enabled task, in the task set's iteration order. The whole fragment,
        // placeholder included, is then passed through language.getValue.
        StringBuilder builder = new StringBuilder();
        InstallerConfig cfg = ApplicationContext.getInstallerConfig();
        Set<Task> tasks = cfg.getTasks();

        boolean hasTask = false;
        builder.append("<p>{ready_message.title}:</p>");
        for(Task t: tasks){
            if(isAccept(t) && t.isEnabled()){
                hasTask = true;
                builder.append("<p>&nbsp;&nbsp;&nbsp;&nbsp;").append(t.getDescription()).append("</p>");
            }
        }
        // Null when no enabled task qualifies, so the ready summary leaves this section out.
        return hasTask? language.getValue(builder.toString()) : null;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabel1;
    // End of variables declaration//GEN-END:variables

}
