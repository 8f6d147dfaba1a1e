/*
 * Shows a progress bar and two labels for one step of the installer flow, and runs the uninstall
 * as soon as the step becomes visible. visible() hides the back and default buttons, shows the
 * cancel button disabled, sets the header texts from the language configuration, then starts a
 * SwingWorker. The worker asks for confirmation, calls uninstall(), reports the result and ends
 * the JVM. uninstall() hands this panel to the executor manager, and the three public setters
 * update the bar and labels.
 */
package br.com.fenveria.installer.painel.flow;

import br.com.fenveria.installer.ApplicationContext;
import br.com.fenveria.installer.InstallerActionExecuterException;
import br.com.fenveria.installer.InstallerActionExecutorManager;
import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.FlowPanel;
import br.com.fenveria.installer.painel.HeaderPanel;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

public class UninstallerPanel extends HeaderPanel{

	private javax.swing.JLabel jLabel1;
	private javax.swing.JLabel jLabel2;
	private javax.swing.JProgressBar jProgressBar1;
	
	public UninstallerPanel(){
		super();
	}
	
	public UninstallerPanel(Configuration language) {
		super(language);
	}

	@Override
	public void init() {
		// init() must run before visible() or any setter, since the labels and bar are only
		// created here and stay null until then.
		initComponents();
		super.init();
	}

	private void initComponents() {
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jProgressBar1 = new javax.swing.JProgressBar();

		// jLabel2 holds the action title above jLabel1's description, with the progress bar below
		// both.
		jLabel1.setVerticalAlignment(SwingConstants.TOP);
		add(jLabel1);
		jLabel1.setBounds(41, 90, 510, 20);

		jLabel2.setVerticalAlignment(SwingConstants.TOP);
		add(jLabel2);
		jLabel2.setBounds(41, 70, 510, 20);
		
		// With JProgressBar's default range of 0 to 100, setProgressValue(50) fills half the bar
		// and paints "50%" on it.
		jProgressBar1.setStringPainted(true);
		add(jProgressBar1);
		jProgressBar1.setBounds(41, 110, 510, 30);
		
	}
	
	@Override
	public void visible(FlowPanel flowPanel) {
		super.visible(flowPanel);
		
		this.flowPanel.setDefaultButtonVisible(false);
		this.flowPanel.setCancelButtonVisible(true);
		this.flowPanel.setBackButtonVisible(false);
		
		setTitleHeader(language.getValueProperty("title"));
		setSubTitleHeader(language.getValueProperty("sub_title"));
		
		flowPanel.setBackButtonVisible(false);
		flowPanel.setDefaultButtonVisible(false);
		flowPanel.setCancelButtonVisible(true);
		// The cancel button stays visible but disabled, so the user cannot act on it while the
		// worker runs.
		flowPanel.setCancelButtonEnabled(false);
		
		// doInBackground runs on a worker thread, so the dialogs and the uninstall do not block
		// the flow that called visible().
		SwingWorker worker = new SwingWorker<Object,Object>(){

			@Override
			protected Object doInBackground() throws Exception {
				try{
					// showConfirmDialog returns YES_OPTION, NO_OPTION or CLOSED_OPTION; only the
					// first leads to uninstall().
					int result = JOptionPane.showConfirmDialog(ApplicationContext.getInstallerForm(),
						    UninstallerPanel.this.language.getValueProperty("uninstall_confirm"),
						    UninstallerPanel.this.language.getValueProperty("uninstall_confirm_title"),
						    JOptionPane.YES_NO_OPTION,
						    JOptionPane.QUESTION_MESSAGE);
					
					// "No" or closing the dialog skips the uninstall yet still exits with status 0.
					if(result == JOptionPane.YES_OPTION){
						uninstall();
						
						JOptionPane.showMessageDialog(ApplicationContext.getInstallerForm(), 
							    UninstallerPanel.this.language.getValueProperty("uninstall_result"), 
							    UninstallerPanel.this.language.getValueProperty("uninstall_result_title"), 
							    JOptionPane.INFORMATION_MESSAGE);
					}
				}
				catch(Throwable e){
					JOptionPane.showMessageDialog(ApplicationContext.getInstallerForm(),e.getMessage(),"Error",JOptionPane.ERROR_MESSAGE);
					System.exit(1);
				}
				
				// Reached after a completed uninstall or a declined confirmation; the worker's
				// return value is never delivered.
				System.exit(0);
				
				return null;
			}
		};
		worker.execute();
		
	}

	@Override
	public void hidden(FlowPanel flowPanel) {
		super.hidden(flowPanel);
	}

	private void uninstall() throws InstallerActionExecuterException{
		// The manager and the config come from ApplicationContext statics. A failure propagates to
		// the worker's catch.
		InstallerActionExecutorManager executorManager = ApplicationContext.getInstallerActionExecuterManager();
		InstallerConfig installerConfig = ApplicationContext.getInstallerConfig();
		executorManager.uninstall(installerConfig, this);
	}
	
	public void setProgressValue(int value) {
		this.jProgressBar1.setValue(value);
	}

	public void setTitleAction(String value) {
		this.jLabel2.setText(value);
	}

	public void setDescriptionAction(String value) {
		this.jLabel1.setText(value);
	}
	
}
