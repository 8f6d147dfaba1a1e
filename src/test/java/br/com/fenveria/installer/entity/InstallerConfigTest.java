/*
 * Tests InstallerConfig in two parts. selectPackages should gather the actions matching the
 * current system type and enabled tasks, and add exactly one Uninstaller only when uninstallable.
 * removePanel should keep the doubly linked panel chain and its ends consistent at the head,
 * middle and tail.
 */
package br.com.fenveria.installer.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.fenveria.installer.Panel;
import br.com.fenveria.installer.system.SystemType;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class InstallerConfigTest {

	@Test
	public void selectPackagesKeepsCurrentAndCommonActionsOfEnabledTasks() {
		SystemType current = SystemType.getCurrentSystemType();
		// Picks a system type that differs from the current one: unix on windows, windows
		// otherwise.
		SystemType other = current == SystemType.windows ? SystemType.unix : SystemType.windows;
		InstallerConfig config = new InstallerConfig();
		config.setCurrentSystemType(current);
		// Registers the task "extra" so that an item below can depend on it.
		config.addTask(new Task("extra", "Extra", false, true), null);

		InstallerPackage p = new InstallerPackage();
		p.setPackageName("main");
		FileMap common = new FileMap();
		FileMap foreign = new FileMap();
		// A null system type marks an action for every system; foreign is bound to the other
		// system and is expected to be left out.
		p.addFile(common, true, null);
		p.addFile(foreign, true, other);
		DesktopShortcut always = new DesktopShortcut();
		DesktopShortcut own = new DesktopShortcut();
		DesktopShortcut optional = new DesktopShortcut();
		// The test expects the item added with false to be absent from the uninstaller actions.
		p.addItem(always, false, null, null);
		p.addItem(own, true, null, current);
		p.addItem(optional, true, "extra", null);
		config.setPackages(Collections.singleton(p));

		config.setUninstallable(true);
		config.selectPackages(Collections.singletonList(p));
		assertTrue(config.getInstallerActions().containsAll(Arrays.asList(common, always, own, optional)));
		assertFalse(config.getInstallerActions().contains(foreign));
		assertFalse(config.getUninstallerActions().contains(always));
		assertEquals(1, count(config.getInstallerActions(), Uninstaller.class));
		assertEquals(1, count(config.getUninstallerActions(), Uninstaller.class));

		// Disabling the task and uninstallable, then selecting again, is expected to drop optional
		// and every Uninstaller.
		config.setEnableTask("extra", false);
		config.setUninstallable(false);
		config.selectPackages(Collections.singletonList(p));
		assertFalse(config.getInstallerActions().contains(optional));
		assertEquals(0, count(config.getInstallerActions(), Uninstaller.class));
	}

	@Test
	public void removePanelKeepsTheChainLinked() {
		InstallerConfig config = new InstallerConfig();
		Panel a = new Panel(), b = new Panel(), c = new Panel(), d = new Panel();
		for (Panel p : new Panel[] { a, b, c, d }) {
			// Added in order, forming the chain a, b, c, d.
			config.addPanel(p, null);
		}

		// Removes a middle, head, tail and sole panel in turn; each removal joins the neighbours
		// or moves the ends.
		config.removePanel(b);
		assertSame(c, a.getNext());
		assertSame(a, c.getPrevious());
		config.removePanel(a);
		assertSame(c, config.getFirstPanel());
		assertNull(c.getPrevious());
		config.removePanel(d);
		assertSame(c, config.getLastPanel());
		assertNull(c.getNext());
		config.removePanel(c);
		assertNull(config.getFirstPanel());
		assertNull(config.getLastPanel());
	}

	/**
	 * Counts the actions that are instances of type, subclasses included.
	 */
	private int count(Iterable<InstallerAction> actions, Class<?> type) {
		int n = 0;
		for (InstallerAction a : actions) {
			n += type.isInstance(a) ? 1 : 0;
		}
		return n;
	}

}
