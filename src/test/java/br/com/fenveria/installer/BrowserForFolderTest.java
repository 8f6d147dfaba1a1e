/*
 * Checks that BrowserForFolder reports, when OK is pressed, the chosen folder's path relative to
 * the current root followed by the base name it was given. The test builds a nested folder and
 * opens the dialog. A window listener then finds that folder's tree node, selects it and clicks
 * OK, and the test reads both showDialog's result and what the listener was told.
 */
package br.com.fenveria.installer;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BrowserForFolderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void okTellsTheListenerThePathRelativeToTheRootPlusTheBaseName() throws Exception {
		// Creates two levels, programs/tools, under the temporary root, so the expected path has a
		// relative part before the base name.
		final File sub = new File(folder.getRoot(), "programs/tools");
		sub.mkdirs();
		final BrowserForFolder dialog = new BrowserForFolder(null, true);
		dialog.setCurrentPath(folder.getRoot());
		dialog.setSelectedPathName("App");
		// A one-slot array lets the anonymous listener hand its result back to the test method.
		final String[] selected = new String[1];
		dialog.addListener(new BrowserForFolderListener() {
			@Override
			public void selectItem(ActionEvent event) {
				selected[0] = dialog.getSelectedPathName();
			}
		});
		// The selection and the click happen once the dialog window has opened, so showDialog
		// returns only after OK has been pressed.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				JTree tree = find(dialog, JTree.class, null);
				DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
				// Walks the whole tree and selects the node whose FileNode file equals sub. Nodes
				// with no user object are skipped.
				for (Enumeration<?> nodes = root.depthFirstEnumeration(); nodes.hasMoreElements();) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
					Object file = node.getUserObject();
					if (file != null && ((BrowserForFolder.FileNode) file).getFile().equals(sub)) {
						tree.setSelectionPath(new TreePath(node.getPath()));
					}
				}
				find(dialog, JButton.class, "OK").doClick();
			}
		});

		assertEquals(BrowserForFolder.APPROVE_OPTION, dialog.showDialog());
		// With the root as the current path, tools selected and the base name App, the expected
		// result is programs/tools/App, using the platform separator.
		String expected = "programs" + File.separator + "tools" + File.separator + "App";
		assertEquals(expected, selected[0]);
	}

	/**
	 * Depth-first search that returns the first component of the given type, or null. When text is
	 * given, the match is cast to JButton and compared by label, so text only works with type
	 * JButton.
	 */
	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component c : container.getComponents()) {
			if (type.isInstance(c) && (text == null || text.equals(((JButton) c).getText()))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

}
