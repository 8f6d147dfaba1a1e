/*
 * Contract for a handler of one InstallerAction class: the manager injects itself through the
 * setter and passes only actions whose exact class equals getType. install also receives the
 * manager's shared log set, whose contents cancelInstall later hands back through uninstall.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;

import java.util.Set;

public interface InstallerActionExecutor {

	Class<? extends InstallerAction> getType();

	void setInstallerActionExecutorManager(
			InstallerActionExecutorManager installerActionExecutorManager);

	void install(InstallerConfig config, InstallerPainel painel,
			Set<InstallerAction> flow, Set<InstallerAction> log)
			throws InstallerActionExecuterException;

	void uninstall(InstallerConfig config, UninstallerPanel painel,
			Set<InstallerAction> flow) throws InstallerActionExecuterException;
}
