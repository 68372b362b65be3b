/*
 * The caller wires the dialog to the open tree through setRootNode, setGraph and setTable. The
 * Search button is enabled only while the name field has non-blank text. On Search, guiToData asks
 * the root for matching models and takes the first. It shows the children of each ancestor in the
 * graph, selects the match's row in the tree table and makes it the graph's last selected node.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.extension.JTreeTable;
import com.syrerio.ccm.util.gui.graph.Graph;

import java.awt.GridBagConstraints;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.tree.TreePath;

/**
 * Finds a model of the open tree by name and version and selects it in the graph and the tree
 * table; a model not found is reported (0160) and the dialog stays open.
 */
public class SearchDialog extends DialogBase implements Constants {
	private static final ResourceBundle nlsResources =
		ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources");
	private JTextField textName = new JTextField("", 25);
	private JTextField textVersion = new JTextField("", 25);
	private CCMEditorGraphNode root;
	private Graph graph;
	private JTreeTable table;

	public SearchDialog() {
		super();
		setTitle(nlsResources.getString("Search"));
		okButton.setText(nlsResources.getString("SearchButton"));
		Tool.addToGridBagLayout(getCenterPanel(), new JLabel(nlsResources.getString("Name")), 0, 0, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 0, 0);
		Tool.addToGridBagLayout(getCenterPanel(), textName, 1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 0, 5);
		Tool.addToGridBagLayout(getCenterPanel(), new JLabel(nlsResources.getString("Version")), 0, 1, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 0);
		Tool.addToGridBagLayout(getCenterPanel(), textVersion, 1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
		textName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		setFocusedComponent(textName);
	}

	/**
	 * guiToData uses the graph and the table once a match is found, so all three setters must be
	 * called before Search.
	 */
	public void setRootNode(CCMEditorGraphNode root) {
		this.root = root;
	}

	public void setGraph(Graph graph) {
		this.graph = graph;
	}

	public void setTable(JTreeTable table) {
		this.table = table;
	}

	/**
	 * Only the name field's changes call this, so the version may stay empty.
	 */
	public boolean handleOkButtonState() {
		boolean ok = textName.getText().trim().length() > 0;
		okButton.setEnabled(ok);
		return ok;
	}

	protected boolean dataToGui(Object data) {
		return false;
	}

	/**
	 * An empty version matches the models without one.
	 */
	protected boolean guiToData(Object data) {
		String version = textVersion.getText().trim();
		// A blank version is passed as null; with no root set, the search counts as not found.
		List found = root == null ? null : root.search(textName.getText().trim(), version.equals("") ? null : version);
		if (found == null || found.isEmpty()) {
			Tool.showMessageDialog(this, Log.getMessage("0160", null, nlsResources));
			// Returning true keeps the dialog open so the query can be changed.
			return true;
		}
		CCMEditorGraphNode node = (CCMEditorGraphNode) found.get(0);
		LinkedList nodes = new LinkedList();
		// Walks from the match up to the root, adding each node at the front so the TreePath runs
		// root first; every ancestor except the match gets its children shown.
		for (CCMEditorGraphNode p = node; p != null; p = (CCMEditorGraphNode) p.getParent()) {
			nodes.addFirst(p);
			if (p != node)
				p.setChildrenVisible(true);
		}
		TreePath path = new TreePath(nodes.toArray());
		// Expanding the parent path makes the match's row reachable; getRowForPath gives -1 if it
		// still is not, and then no row is selected.
		table.getTree().expandPath(path.getParentPath());
		int row = table.getTree().getRowForPath(path);
		if (row >= 0)
			table.setRowSelectionInterval(row, row);
		graph.setLastSelectedNode(node);
		graph.requestFocus();
		return false;
	}
}
