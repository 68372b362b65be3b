package com.syrerio.ccm.util.gui.extension;

import javax.swing.tree.TreeModel;

/**
 * A tree model with columns; column 0 (of class TreeTableModel) shows the tree.
 */
public interface TreeTableModel extends TreeModel {
	int getColumnCount();
	String getColumnName(int column);
	Class getColumnClass(int column);
	Object getValueAt(Object node, int column);
}
