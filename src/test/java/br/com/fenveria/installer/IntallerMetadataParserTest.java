/*
 * Feeds the metadata parser a test configuration with extra entries and checks what it builds,
 * then feeds it broken variants that must each be refused. parse copies the properties into a
 * Configuration and runs an installer-type parse for the current system, with origin files checked
 * for existence. The good case checks the packages, file destinations, tasks, shortcut and
 * registry actions, and the doubly linked panel chain.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.fenveria.installer.entity.Configuration;
import br.com.fenveria.installer.entity.DesktopShortcut;
import br.com.fenveria.installer.entity.ExecuteStartup;
import br.com.fenveria.installer.entity.FileMap;
import br.com.fenveria.installer.entity.InstallerAction;
import br.com.fenveria.installer.entity.InstallerConfig;
import br.com.fenveria.installer.entity.InstallerPackage;
import br.com.fenveria.installer.painel.flow.AdditionalTasks;
import br.com.fenveria.installer.painel.flow.FinishInstallPainel;
import br.com.fenveria.installer.painel.flow.InstallerPainel;
import br.com.fenveria.installer.painel.flow.ReadytoInstall;
import br.com.fenveria.installer.system.SystemType;
import br.com.fenveria.installer.system.windows.Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IntallerMetadataParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void goodConfigGivesItsPackagesTasksItemsAndPanels() throws Exception {
		// Adds an extra task, marks the startup shortcut as needing admin rights, and adds one
		// registry value on top of the base test config.
		Properties p = TestInstallers.config(folder.getRoot());
		p.setProperty("tasks", "extra");
		p.setProperty("tasks.extra.description", "Extra files");
		p.setProperty("package.main.shortcut.startup.0.requiredAdminPrivilege", "true");
		p.setProperty("package.main.reg.0.root", "HKCU");
		p.setProperty("package.main.reg.0.subKey", "Software\\Test");
		p.setProperty("package.main.reg.0.type", "REG_SZ");
		p.setProperty("package.main.reg.0.name", "path");
		p.setProperty("package.main.reg.0.value", "{app}");
		InstallerConfig config = parse(p);

		assertEquals(1, config.getPackages().size());
		InstallerPackage main = config.getPackage("Main");
		List<String> dests = new ArrayList<String>();
		// Collects the destination of each file action in the main package.
		for (InstallerAction a : main.getFiles().action) {
			dests.add(((FileMap) a).getDestFile());
		}
		assertEquals(2, dests.size());
		// The destination keeps its {app} and {appseparator} placeholders unresolved after
		// parsing.
		assertTrue(dests.contains("{app}{appseparator}lib{appseparator}data.bin"));
		assertTrue(config.containsTask("extra"));
		assertTrue(config.containsTask("startup"));
		// Tasks are looked up by name and system type; null finds the groups that have no system
		// type.
		assertTrue(main.getTask("desktop", null).action.iterator().next() instanceof DesktopShortcut);
		ExecuteStartup startup = (ExecuteStartup) main.getTask("startup", null).action.iterator().next();
		assertTrue(startup.isRequiredAdminPrivilege());
		// Registry actions are grouped under the default task with the Windows system type, even
		// though the parse runs for the current system.
		Registry reg = (Registry) main.getTask("default", SystemType.windows).action.iterator().next();
		assertEquals("path", reg.getName());

		Panel panel = config.getFirstPanel();
		Class<?>[] order = { AdditionalTasks.class, ReadytoInstall.class, InstallerPainel.class, FinishInstallPainel.class };
		// Steps through the four panels in order. At each panel the test checks its class and that
		// the next panel's previous link points back to it.
		for (Class<?> type : order) {
			assertSame(type, panel.getClass());
			if (panel.getNext() != null) {
				assertSame(panel, panel.getNext().getPrevious());
			}
			panel = panel.getNext();
		}
		assertSame(FinishInstallPainel.class, config.getLastPanel().getClass());
	}

	@Test
	public void badEntriesAreRefused() throws Exception {
		// Each row holds key and value pairs laid over the base config, and every row must make
		// the parse throw. The last two registry rows set root and type together.
		String[][] refused = {
				{ "Language", "en" },
				{ "package.main.files.0.dest", "" },
				{ "package.main.files.1.dest", "{app}{appseparator}app.txt" },
				{ "package.main.files.0.systemType", "plan9" },
				{ "package.main.shortcut.desktop.0.task", "nothing" },
				{ "package.main.shortcut.startMenu.0.icon", "{app}{appseparator}none.png" },
				{ "package.main.reg.0.root", "HKCR", "package.main.reg.0.type", "REG_SZ" },
				{ "package.main.reg.0.root", "HKLM", "package.main.reg.0.type", "REG_BINARY" },
				{ "panels.installer.1.name", "NoSuchPanel" },
				{ "installerAction.0.name", "NoSuchExecutor" } };
		for (String[] entries : refused) {
			Properties p = TestInstallers.config(folder.getRoot());
			// The base config gets a registry subkey and name, so each registry row only has to
			// add its root and type.
			p.setProperty("package.main.reg.0.subKey", "Software\\Test");
			p.setProperty("package.main.reg.0.name", "path");
			// Steps by two, so a four-entry row makes two setProperty calls.
			for (int i = 0; i < entries.length; i += 2) {
				p.setProperty(entries[i], entries[i + 1]);
			}
			try {
				parse(p);
				// The failure message shows the row's first pair, for example Language=en.
				fail(entries[0] + "=" + entries[1]);
			}
			catch (IntallerMetadataParserException e) {
			}
		}
	}

	private InstallerConfig parse(Properties p) throws IntallerMetadataParserException {
		Configuration configuration = new Configuration();
		configuration.putAll(p);
		IntallerMetadataParser parser = new IntallerMetadataParser();
		parser.setConfiguration(configuration);
		parser.setInstallerActionExecutorManager(new InstallerActionExecutorManager());
		// Origin files must exist, so the payload created by the test config must be on disk.
		parser.setCheckFileExist(true);
		parser.setType(IntallerMetadataType.INSTALLER);
		// Parsing for the machine running the test decides which system-typed entries are
		// supported.
		parser.setSystemType(SystemType.getCurrentSystemType());
		return parser.parser();
	}

}
