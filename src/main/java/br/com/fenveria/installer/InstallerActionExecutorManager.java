/*
 * Holds registered action executors in registration order and dispatches actions to them by exact
 * class. install groups the config's installer actions by runtime class and runs each executor
 * that has a group, passing a shared log set; cancelInstall groups that log the same way and runs
 * executors in reverse registration order, as uninstall does for the config's uninstaller actions.
 * A locked flag can be set and cleared, with clearing waking one waiter on the class object.
 */
package br.com.fenveria.installer;

import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.UninstallerPanel;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class InstallerActionExecutorManager {

	/**
	 * LinkedHashSet keeps registration order, which fixes install order and its reverse for undo.
	 */
	private final Set<InstallerActionExecutor> flowAction;

	/**
	 * Passed to every install call and read back by cancelInstall; nothing here clears it.
	 */
	private final Set<InstallerAction> logInstaller;

	private boolean locked;

	public InstallerActionExecutorManager() {
		this.flowAction = new LinkedHashSet<InstallerActionExecutor>();
		this.logInstaller = new LinkedHashSet<InstallerAction>();
	}

	public boolean isLocked() {
		return locked;
	}

	/**
	 * Clearing takes the class-wide monitor and calls notify, waking one thread waiting on
	 * InstallerActionExecutorManager.class; setting true is unsynchronized.
	 */
	public void setLocked(boolean locked) {

		if (locked) {
			this.locked = true;
		} else {
			synchronized (InstallerActionExecutorManager.class) {
				this.locked = false;
				InstallerActionExecutorManager.class.notify();
			}
		}
	}

	/**
	 * The executor is given this manager before being added.
	 */
	public void registryInstallerActionExecutor(InstallerActionExecutor value) {
		value.setInstallerActionExecutorManager(this);
		flowAction.add(value);
	}

	public void removeInstallerActionExecutor(InstallerActionExecutor value) {
		flowAction.remove(value);
	}

	public void install(InstallerConfig config, InstallerPainel form)
			throws InstallerActionExecuterException {
		Set<InstallerAction> allActions = config.getInstallerActions();
		Map<Class<?>, Set<InstallerAction>> group = new HashMap<Class<?>, Set<InstallerAction>>();

		// Groups by exact runtime class, so a subclass of an executor's type is not matched.
		// Example: actions A1, B1, A2 give {A: [A1, A2], B: [B1]}, and an executor typed C is
		// skipped.
		for (InstallerAction i : allActions) {
			Class<?> type = i.getClass();
			Set<InstallerAction> actions = group.get(type);
			if (actions == null) {
				actions = new LinkedHashSet<InstallerAction>();
				group.put(type, actions);
			}
			actions.add(i);
		}

		for (InstallerActionExecutor e : flowAction) {
			Class<?> type = e.getType();
			Set<InstallerAction> actions = group.get(type);
			if (actions != null) {
				e.install(config, form, actions, logInstaller);
			}
		}

	}

	public void cancelInstall(InstallerConfig config)
			throws InstallerActionExecuterException {

		Map<Class<?>, Set<InstallerAction>> group = new HashMap<Class<?>, Set<InstallerAction>>();

		for (InstallerAction i : logInstaller) {
			Class<?> type = i.getClass();
			Set<InstallerAction> actions = group.get(type);
			if (actions == null) {
				actions = new LinkedHashSet<InstallerAction>();
				group.put(type, actions);
			}
			actions.add(i);
		}

		InstallerActionExecutor[] l = flowAction
				.toArray(new InstallerActionExecutor[0]);

		// Walks executors last to first so work is undone in reverse of install order; no panel is
		// passed.
		for (int k = l.length - 1; k >= 0; k--) {
			InstallerActionExecutor e = l[k];
			Class<?> type = e.getType();
			Set<InstallerAction> actions = group.get(type);
			if (actions != null) {
				e.uninstall(config, null, actions);
			}
		}
	}

	public void uninstall(InstallerConfig config, UninstallerPanel form)
			throws InstallerActionExecuterException {
		Set<InstallerAction> allActions = config.getUninstallerActions();
		Map<Class<?>, Set<InstallerAction>> group = new HashMap<Class<?>, Set<InstallerAction>>();

		for (InstallerAction i : allActions) {
			Class<?> type = i.getClass();
			Set<InstallerAction> actions = group.get(type);
			if (actions == null) {
				actions = new LinkedHashSet<InstallerAction>();
				group.put(type, actions);
			}
			actions.add(i);
		}

		InstallerActionExecutor[] l = flowAction
				.toArray(new InstallerActionExecutor[0]);

		for (int k = l.length - 1; k >= 0; k--) {
			InstallerActionExecutor e = l[k];
			Class<?> type = e.getType();
			Set<InstallerAction> actions = group.get(type);
			if (actions != null) {
				e.uninstall(config, form, actions);
			}
		}
	}

}
