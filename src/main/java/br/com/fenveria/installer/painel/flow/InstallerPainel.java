/*
 * Wizard step that runs the installation and shows its progress. When it becomes visible it hides
 * Back and Next, leaves Cancel, and starts a SwingWorker. The worker selects every package in the
 * InstallerConfig and passes the config and this panel to the executor manager's install. The
 * three setters below update the title, description and progress bar. When install returns, the
 * worker calls FlowPanel.next to leave the step.
 */
package br.com.fenveria.installer.painel.flow;

import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.InstallerActionExecutorManager;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.InstallerPackage;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.HeaderPanel;

import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class InstallerPainel extends HeaderPanel{

    /** Creates new form InstallerPainel */
    public InstallerPainel() {
    }

    /** Creates new form InstallerPainel */
    public InstallerPainel(Configuration language) {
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
        jLabel2 = new JLabel();
        jProgressBar1 = new JProgressBar();

        jLabel1.setVerticalAlignment(SwingConstants.TOP);
        add(jLabel1);
        // jLabel2 at y 70 sits above jLabel1 at y 90 and the progress bar at y 110, all starting
        // at x 41 and 520 wide.
        jLabel1.setBounds(41, 90, 520, 20);

        jLabel2.setVerticalAlignment(SwingConstants.TOP);
        add(jLabel2);
        jLabel2.setBounds(41, 70, 520, 20);

        // Draws the progress text on the bar.
        jProgressBar1.setStringPainted(true);
        add(jProgressBar1);
        jProgressBar1.setBounds(41, 110, 520, 30);

    }//GEN-END:initComponents

    @Override
    public void visible(FlowPanel flowPanel){
        super.visible(flowPanel);

        this.flowPanel.setDefaultButtonName(flowPanel.getLanguage().getValueProperty("button_next", "Next >"));
        this.flowPanel.setBackButtonName(flowPanel.getLanguage().getValueProperty("button_back", "< Back"));
        this.flowPanel.setCancelButtonName(flowPanel.getLanguage().getValueProperty("button_cancel", "Cancel"));
        // With Next and Back hidden, the step is left only through the worker's call to next() or
        // through Cancel.
        this.flowPanel.setDefaultButtonVisible(false);
        this.flowPanel.setCancelButtonVisible(true);
        this.flowPanel.setBackButtonVisible(false);
        
        setTitleHeader(language.getValueProperty("title"));
        setSubTitleHeader(language.getValueProperty("sub_title"));
        flowPanel.setBackButtonVisible(false);
        flowPanel.setDefaultButtonVisible(false);
        flowPanel.setCancelButtonVisible(true);
        
        // The installation runs on a background thread after a one second pause. On success it
        // advances to the next panel. Any failure is printed, shown in a dialog and ends the
        // program with status 1. The panel switch and the dialog run on the event thread.
        SwingWorker worker = new SwingWorker(){

			@Override
			protected Object doInBackground() throws Exception {
				try{
                    Thread.sleep(1000);
					install();
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run(){
                            // next() runs this panel's defaultAction and hidden before the
                            // following supported panel is shown.
                            flowPanel.next();
                        }
                    });
				}
				catch(final Throwable ex){
					ex.printStackTrace();
					SwingUtilities.invokeLater(new Runnable(){
						public void run(){
							JOptionPane.showMessageDialog(
							ApplicationContext.getInstallerForm(), ex.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
							System.exit(1);
						}
					});
				}
				return null;
			}
        };
        // execute returns at once, so visible finishes while the installation runs on the worker
        // thread.
        worker.execute();
    }

    @Override
    public void hidden( FlowPanel flowPanel ){
        super.hidden(flowPanel);
    }
    
    /**
     * An exception from the executor manager's install propagates to the worker's catch.
     */
    private void install()throws InstallerActionExecuterException{
        InstallerActionExecutorManager executorManager = ApplicationContext.getInstallerActionExecuterManager();
        InstallerConfig installerConfig = ApplicationContext.getInstallerConfig();
        // toArray followed by Arrays.asList puts every package into a fixed-size list, in the
        // collection's iteration order, and selects all of them.
        installerConfig.selectPackages(Arrays.asList(installerConfig.getPackages().toArray(new InstallerPackage[0])));
        executorManager.install(installerConfig, this);
    }
    // The executors call these from the installing thread, so the changes are handed to the
    // event thread.
    public void setProgressValue(final int value){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                jProgressBar1.setValue(value);
            }
        });
    }
    
    /**
     * jLabel2, the upper line, takes the action title; jLabel1 below it takes the description.
     */
    public void setTitleAction(final String value){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                jLabel2.setText(value);
            }
        });
    }

    public void setDescriptionAction(final String value){
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                jLabel1.setText(value);
            }
        });
    }
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JProgressBar jProgressBar1;

}
