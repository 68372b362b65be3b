package com.syrerio.ccm.util.gui.extension;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column draws a JTree; each row is a visible tree row, the other columns
 * come from the TreeTableModel. The tree and the table share one selection.
 */
public class JTreeTable extends JTable {
	private TreeRenderer tree;

	public JTreeTable(final TreeTableModel model) {
		tree = new TreeRenderer(model);
		final AbstractTableModel adapter = new AbstractTableModel() {
			public int getColumnCount() {
				return model.getColumnCount();
			}
			public String getColumnName(int c) {
				return model.getColumnName(c);
			}
			public Class getColumnClass(int c) {
				return model.getColumnClass(c);
			}
			public int getRowCount() {
				return tree.getRowCount();
			}
			public Object getValueAt(int row, int c) {
				TreePath p = tree.getPathForRow(row);
				return p == null ? null : model.getValueAt(p.getLastPathComponent(), c);
			}
		};
		super.setModel(adapter);
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			public void treeExpanded(TreeExpansionEvent e) {
				adapter.fireTableDataChanged();
			}
			public void treeCollapsed(TreeExpansionEvent e) {
				adapter.fireTableDataChanged();
			}
		});
		SelectionWrapper selection = new SelectionWrapper();
		tree.setSelectionModel(selection);
		setSelectionModel(selection.getListSelectionModel());
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setDefaultRenderer(TreeTableModel.class, tree);
		setShowGrid(false);
	}

	public JTree getTree() {
		return tree;
	}

	public void setRowHeight(int height) {
		super.setRowHeight(height);
		if (tree != null)
			tree.setRowHeight(height);
	}

	/**
	 * Refreshes the tree from its model as well, so rows follow added and removed nodes.
	 */
	public void updateUI() {
		super.updateUI();
		if (tree != null) {
			tree.updateUI();
			((AbstractTableModel) getModel()).fireTableDataChanged();
		}
	}

	/**
	 * A press in the tree column also goes to the tree, which toggles a node on its handle.
	 */
	protected void processMouseEvent(MouseEvent e) {
		if (e.getID() == MouseEvent.MOUSE_PRESSED && columnAtPoint(e.getPoint()) == 0)
			tree.dispatchEvent(new MouseEvent(tree, e.getID(), e.getWhen(), e.getModifiersEx(),
					e.getX() - getCellRect(0, 0, true).x, e.getY(), e.getClickCount(), false));
		super.processMouseEvent(e);
	}

	private class TreeRenderer extends JTree implements TableCellRenderer {
		private int visibleRow;

		TreeRenderer(TreeTableModel model) {
			super(model);
		}

		public void setBounds(int x, int y, int w, int h) {
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
				boolean focus, int row, int column) {
			setBackground(selected ? table.getSelectionBackground() : table.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/**
	 * Tree selection model whose list selection model is the table's: a row selected in the table
	 * selects its path in the tree, and the reverse.
	 */
	private class SelectionWrapper extends DefaultTreeSelectionModel {
		private boolean updating;

		SelectionWrapper() {
			setSelectionMode(SINGLE_TREE_SELECTION);
			listSelectionModel.addListSelectionListener(e -> {
				if (updating)
					return;
				updating = true;
				try {
					int row = listSelectionModel.getMinSelectionIndex();
					TreePath p = row < 0 ? null : tree.getPathForRow(row);
					if (p == null)
						clearSelection();
					else if (!p.equals(getSelectionPath()))
						setSelectionPath(p);
				} finally {
					updating = false;
				}
			});
		}

		ListSelectionModel getListSelectionModel() {
			return listSelectionModel;
		}

		public void resetRowSelection() {
			if (!updating) {
				updating = true;
				try {
					super.resetRowSelection();
				} finally {
					updating = false;
				}
			}
		}
	}
}
