package com.syrerio.ccm.util.gui.graph;

import javax.swing.tree.TreeNode;

/**
 * A node the graph draws: a tree node with a position, a collapsed flag (children hidden) and a
 * move lock (children follow when it is dragged). Its label is toString().
 */
public interface GraphNodeInterface extends TreeNode {
	int getX();
	int getY();
	void setX(int x);
	void setY(int y);
	boolean isChildrenVisible();
	boolean isMoveLock();
}
