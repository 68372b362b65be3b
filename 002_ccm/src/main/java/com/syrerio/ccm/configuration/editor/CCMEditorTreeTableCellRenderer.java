/*
 * Draws every node of the tree column with one icon from the editor resource bundle, loaded once.
 * A ReferenceModel is labelled by its name alone, without the version that toString adds; other
 * values reach the default renderer unchanged.
 */
package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.data.ReferenceModel;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows a model in the tree column by its icon and name.
 */
public class CCMEditorTreeTableCellRenderer extends DefaultTreeCellRenderer {
	private static final Icon ICON = (Icon) ResourceBundle.getBundle(
			"com.syrerio.ccm.configuration.editor.CCMEditorResources").getObject("TreeNodeRefereceModel");

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value instanceof ReferenceModel ? ((ReferenceModel) value).getName() : value,
				selected, expanded, leaf, row, hasFocus);
		// The icon is set after the superclass call, which picks its own leaf or folder icon.
		setIcon(ICON);
		return this;
	}
}
