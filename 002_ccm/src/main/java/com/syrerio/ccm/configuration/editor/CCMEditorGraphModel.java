package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.util.gui.extension.TreeTableModel;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.tree.DefaultTreeModel;

/**
 * The one model behind the graph and the tree table: the tree of CCMEditorGraphNode with the
 * columns name, version and description. It also lays a subtree out.
 */
public class CCMEditorGraphModel extends DefaultTreeModel implements TreeTableModel {
	private static final int STEP_X = 150;
	private static final int STEP_Y = 100;
	private static final ResourceBundle nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
			"com.syrerio.ccm.configuration.editor.CCMEditorNLSResources", Locale.getDefault());
	private static final String[] COLUMNS = {"Reference Model", "Version", "Description"};

	public CCMEditorGraphModel() {
		super(null);
	}

	public void removeAllElements() {
		setRoot(null);
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int column) {
		return nlsResources.getString(COLUMNS[column]);
	}

	public Class getColumnClass(int column) {
		return column == 0 ? TreeTableModel.class : String.class;
	}

	public Object getValueAt(Object node, int column) {
		CCMEditorGraphNode n = (CCMEditorGraphNode) node;
		return column == 0 ? n : column == 1 ? n.getVersion() : n.getDescription();
	}

	/**
	 * Places the node at (x,y) and its children side by side one row below, each subtree as wide
	 * as its leaves.
	 */
	public void arrangeGraphNodesHorizontally(CCMEditorGraphNode node, int x, int y) {
		arrangeHorizontally(node, x, y);
	}

	private int arrangeHorizontally(CCMEditorGraphNode node, int x, int y) {
		node.setX(x);
		node.setY(y);
		int width = 0;
		for (int i = 0; i < node.getChildCount(); i++)
			width += arrangeHorizontally((CCMEditorGraphNode) node.getChildAt(i), x + width, y + STEP_Y);
		return Math.max(width, STEP_X);
	}

	/**
	 * Places the node at (x,y) and its children one under the other, indented to its right.
	 */
	public void arrangeGraphNodesVertically(CCMEditorGraphNode node, int x, int y) {
		arrangeVertically(node, x, y);
	}

	private int arrangeVertically(CCMEditorGraphNode node, int x, int y) {
		node.setX(x);
		node.setY(y);
		int height = STEP_Y / 2;
		for (int i = 0; i < node.getChildCount(); i++)
			height += arrangeVertically((CCMEditorGraphNode) node.getChildAt(i), x + STEP_X / 3, y + height);
		return height;
	}
}
