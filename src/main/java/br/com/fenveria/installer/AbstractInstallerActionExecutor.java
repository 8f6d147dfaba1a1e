package br.com.fenveria.installer;

/**
 * Base for action executors that must pause while the shared InstallerActionExecutorManager
 * reports itself locked.
 */
public abstract class AbstractInstallerActionExecutor implements InstallerActionExecutor{

	private InstallerActionExecutorManager installerActionExecutorManager;
	
	@Override
	public void setInstallerActionExecutorManager(InstallerActionExecutorManager value) {
		this.installerActionExecutorManager = value;
	}
	
	/**
	 * Blocks on the InstallerActionExecutorManager class monitor until isLocked() is false. A
	 * waiter wakes only when something notifies on that same class object. An interrupt ends the
	 * wait with an InstallerActionExecuterException and keeps the thread's interrupted status.
	 */
	protected void checkLock() throws InstallerActionExecuterException{
		synchronized(InstallerActionExecutorManager.class){
			while(installerActionExecutorManager.isLocked()){
				try{
					InstallerActionExecutorManager.class.wait();
				}
				catch(InterruptedException e){
					Thread.currentThread().interrupt();
					throw new InstallerActionExecuterException(e);
				}
			}
		}
	}
	
}
