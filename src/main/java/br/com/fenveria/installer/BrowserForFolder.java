/*
 * Folder picker, modal when constructed so, that shows the subdirectory tree under a chosen root
 * and builds a relative target path from the selection. Callers set the root with setCurrentPath
 * and the base name with setSelectedPathName before showDialog, because the tree selection
 * listener reads currentPath and baseName. Selecting a folder writes its path relative to the
 * root, followed by the base name, into both the text field and selectedPathName. OK and Cancel
 * notify every registered listener, record APPROVE_OPTION or CANCEL_OPTION in result and dispose
 * the dialog; closing the window records CANCEL_OPTION, and a failure in the selection handler
 * records ERROR_OPTION.
 */
package br.com.fenveria.installer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;

public class BrowserForFolder extends javax.swing.JDialog {

	public static final int CANCEL_OPTION = 1;
	
	public static final int APPROVE_OPTION = 0;
	
	public static final int ERROR_OPTION = -1;
	
	private File currentPath;
	
	private String baseName;
	
	private String selectedPathName;
	
	/**
	 * Stays ERROR_OPTION until OK, Cancel, window closing or a selection failure overwrites it.
	 */
	private int result = ERROR_OPTION;
	
	/**
	 * A HashSet, so adding the same listener object twice registers it once, and notification
	 * order is unspecified.
	 */
	private Set<BrowserForFolderListener> listener;
	
	/**
	 * Used as the tree root itself and as the user object of every child node; its single-argument
	 * constructor leaves the node's own user object null.
	 */
	public class FileNode extends DefaultMutableTreeNode{
		
		private File file;
		
		public FileNode(File file) {
			this.file = file;
		}
		
		@Override
		public String toString() {
			// A filesystem root such as C:\ has an empty name, so its absolute path is shown
			// instead.
			String name = file.getName();
			if(name.equals("")){
				return file.getAbsolutePath();
			}
			else{
				return name;
			}
		}
		
		public File getFile() {
			return file;
		}
	}
	
	private static class MyTreeCellRenderer extends DefaultTreeCellRenderer{
		@Override
		public Component getTreeCellRendererComponent(JTree tree,
				Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row,
					hasFocus);
			// Every node in this tree is a DefaultMutableTreeNode, so leaves get the open-folder
			// icon too and all entries look like folders.
			if(value instanceof DefaultMutableTreeNode){		        
		        setIcon(this.getDefaultOpenIcon());
			}
			return this;
		}
	}
	
	public BrowserForFolder(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
		this.listener = new HashSet<BrowserForFolderListener>();
		
		initComponents();
		
		// Runs after initComponents because pack() there fixes the size; a 1920-pixel-wide screen
		// and the 350-pixel dialog give x = (1920 - 350) / 2 = 785.
		Dimension dimension = Toolkit.getDefaultToolkit().getScreenSize();
		int x = (int) ((dimension.getWidth() - getWidth()) / 2.0);
		int y = (int) ((dimension.getHeight() - getHeight()) / 2.0);
		setLocation(x, y);

		addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
            	result = CANCEL_OPTION;
            }
        });
		
		jTree1.setCellRenderer(new MyTreeCellRenderer());
		
		jTree1.addTreeSelectionListener(new TreeSelectionListener() {
			
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				try{
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) 
							jTree1.getLastSelectedPathComponent();
	
					if (node == null){
						return;
					}
					
					// The root FileNode has a null user object, so selecting the root falls into
					// the branch below and shows the base name alone.
					FileNode nodeInfo = (FileNode) node.getUserObject();
					
					if(nodeInfo == null){
						jTextField1.setText(baseName);
						selectedPathName = baseName;
						return;
					}
					
					File file = nodeInfo.getFile();
					String currentFileName = currentPath.getAbsolutePath();
					String fileName = file.getAbsolutePath();
					// Strips the root prefix and normalizes separators: with root C:\apps and
					// selection C:\apps\tools\x the substring is \tools\x, repeated separators
					// collapse, the leading one is removed, and the field shows tools\x\ followed
					// by the base name.
					String path = fileName.substring(currentFileName.length());
					path = path.replaceAll("\\" + File.separator + "+", "\\" + File.separator);
					path = path.replaceAll("^" + "\\" + File.separator + "+", "");
					jTextField1.setText(path + File.separator + baseName);
					selectedPathName = path + File.separator + baseName;
				}
				catch(Throwable ex){
					// Any failure, such as a null currentPath when setCurrentPath was never
					// called, ends the dialog with ERROR_OPTION.
					result = BrowserForFolder.ERROR_OPTION;
					dispose();
				}
			}
		});

	}
	
	public void addListener(BrowserForFolderListener listener){
		this.listener.add(listener);
	}
	
	public void removeListener(BrowserForFolderListener listener){
		this.listener.remove(listener);
	}
	
	
	public File getCurrentPath() {
		return currentPath;
	}

	public void setCurrentPath(File currentPath) {
		this.currentPath = currentPath;
		// Replaces the whole model and scans the disk on the calling thread, which waits until
		// every subdirectory is listed; row 0, the root, is then expanded.
		FileNode node = new FileNode(this.currentPath);
		DefaultTreeModel model = new DefaultTreeModel(node);
		jTree1.setModel(model);
		this.createChildren(currentPath, node);
		jTree1.expandRow(0);
	}

	/**
	 * Returns the last value set by the setter or built from a tree selection; text typed into the
	 * field does not change it.
	 */
	public String getSelectedPathName() {
		return selectedPathName;
	}

	public void setSelectedPathName(String value) {
		// Seeds both the text field and the base name appended to every later selection; setText
		// fires the document listener, so an empty value disables OK.
		selectedPathName = value;
		baseName = value;
		jTextField1.setText(selectedPathName);
	}

	public int showDialog(){
		// For a modal dialog setVisible blocks until dispose, so result holds the user's choice; a
		// non-modal dialog returns at once with the current result.
		setVisible(true);
		return this.result;
	}
	
    private void initComponents() {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jTextField1 = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        jTree1 = new javax.swing.JTree();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Browser For Folder");
        setResizable(false);

        jPanel1.setPreferredSize(new java.awt.Dimension(351, 339));
        // Children are placed with absolute bounds, so the bounds below must fit the 350 by 340
        // panel size fixed by the GroupLayout.
        jPanel1.setLayout(null);

        jLabel1.setText("Select a folder" +
        		"in the list below, then click OK.");
        jPanel1.add(jLabel1);
        jLabel1.setBounds(16, 10, 320, 20);

        // OK is enabled only while the field holds non-blank text, checked on every change of it.
        jTextField1.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent evt) {
                jTextField1InputMethodTextChanged(evt);
            }
            public void removeUpdate(javax.swing.event.DocumentEvent evt) {
                jTextField1InputMethodTextChanged(evt);
            }
            public void changedUpdate(javax.swing.event.DocumentEvent evt) {
            }
        });
        jPanel1.add(jTextField1);
        jTextField1.setBounds(16, 38, 316, 20);

        javax.swing.tree.DefaultMutableTreeNode treeNode1 = new javax.swing.tree.DefaultMutableTreeNode("root");
        jTree1.setModel(new javax.swing.tree.DefaultTreeModel(treeNode1));
        jScrollPane1.setViewportView(jTree1);

        jPanel1.add(jScrollPane1);
        jScrollPane1.setBounds(16, 65, 316, 230);

        jButton1.setText("OK");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton1);
        jButton1.setBounds(180, 310, 73, 21);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });
        jPanel1.add(jButton2);
        jButton2.setBounds(260, 310, 73, 21);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, 340, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Listeners are notified before result becomes APPROVE_OPTION, so inside the callback
    	// getSelectedPathName is final but result still holds its earlier value.
    	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "select");
    	for(BrowserForFolderListener l: listener){
    		l.selectItem(e);
    	}
		this.result = BrowserForFolder.APPROVE_OPTION;
    	dispose();
    }

    private void jTextField1InputMethodTextChanged(javax.swing.event.DocumentEvent evt) {
    	// Whitespace-only text counts as empty, so OK stays disabled for "   ".
    	if(jTextField1.getText().trim().isEmpty()){
    		jButton1.setEnabled(false);
    	}
    	else{
    		jButton1.setEnabled(true);
    	}
    }

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {
    	// Mirrors the OK handler but calls cancel on each listener and records CANCEL_OPTION.
    	ActionEvent e = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "calcel");
    	for(BrowserForFolderListener l: listener){
    		l.cancel(e);
    	}
		this.result = BrowserForFolder.CANCEL_OPTION;
    	dispose();
    }


    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTree jTree1;

    /**
     * Recursively adds only subdirectories. Folders whose listing returns null, such as unreadable
     * ones, and symbolic links, which may lead back to an ancestor, are left without children.
     */
    private void createChildren(File fileRoot, DefaultMutableTreeNode node) {
        File[] files = fileRoot.listFiles();
        if (files == null){
        	return;
        }

        for (File file : files) {
            if(file.isDirectory()){
            	DefaultMutableTreeNode childNode =
                        new DefaultMutableTreeNode(new FileNode(file));
                node.add(childNode);
                if (!java.nio.file.Files.isSymbolicLink(file.toPath())) {
                    createChildren(file, childNode);
                }
            }
        }
    }
    
    /**
     * Standalone preview: sets the system look and feel before any component is created so the
     * dialog picks it up, then opens it on the event thread with a fixed sample root and base
     * name; closing the window exits the JVM.
     */
    public static void main( String args[] ) {
		try{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (ClassNotFoundException ex) {
			Logger.getLogger(BrowserForFolder.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (InstantiationException ex) {
			Logger.getLogger(BrowserForFolder.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (IllegalAccessException ex) {
			Logger.getLogger(BrowserForFolder.class.getName()).log(Level.SEVERE, null, ex);
		} 
		catch (UnsupportedLookAndFeelException ex) {
			Logger.getLogger(BrowserForFolder.class.getName()).log(Level.SEVERE, null, ex);
		}

        EventQueue.invokeLater(new Runnable() {
            public void run() {
            	BrowserForFolder dialog = new BrowserForFolder(new javax.swing.JFrame(), true);
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {
                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setCurrentPath(new File("C:\\projetos\\sample-services\\installer\\src\\main\\resources"));
                dialog.setSelectedPathName("Sample Services");
                dialog.setVisible(true);
            }
        });
    }
}
