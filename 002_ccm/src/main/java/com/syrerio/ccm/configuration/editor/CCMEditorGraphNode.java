package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.gui.graph.GraphNodeInterface;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.TreeNode;

/**
 * A reference model as the editor shows it: a tree node of the tree table and a graph node with
 * its position, its collapsed flag and its move lock (children follow when it is dragged).
 */
public class CCMEditorGraphNode extends ReferenceModel implements GraphNodeInterface {
	private int x = 50;
	private int y = 50;
	private boolean childrenVisible = true;
	private boolean moveLock = false;

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public boolean isChildrenVisible() {
		return childrenVisible;
	}

	public void setChildrenVisible(boolean childrenVisible) {
		this.childrenVisible = childrenVisible;
	}

	public boolean isMoveLock() {
		return moveLock;
	}

	public void setMoveLock(boolean moveLock) {
		this.moveLock = moveLock;
	}

	/**
	 * Clones the subtree (cloneRM) and copies the editor state of each node to its copy.
	 */
	public CCMEditorGraphNode cloneEditorGraphNode(CcmFactory factory) {
		CCMEditorGraphNode clone = (CCMEditorGraphNode) cloneRM(factory);
		copyState(this, clone);
		return clone;
	}

	private static void copyState(CCMEditorGraphNode from, CCMEditorGraphNode to) {
		to.x = from.x;
		to.y = from.y;
		to.childrenVisible = from.childrenVisible;
		to.moveLock = from.moveLock;
		for (int i = 0; i < from.getChildCount() && i < to.getChildCount(); i++)
			copyState((CCMEditorGraphNode) from.getChildAt(i), (CCMEditorGraphNode) to.getChildAt(i));
	}

	public TreeNode getChildAt(int index) {
		return (TreeNode) getChildrenList().elementAt(index);
	}

	public int getChildCount() {
		return getChildCount(false);
	}

	/**
	 * Null at the root, also when the root hangs under the dummy root.
	 */
	public TreeNode getParent() {
		ReferenceModel parent = getParentNode();
		return parent instanceof CCMEditorGraphNode && !parent.compareDummyRoot() ? (TreeNode) parent : null;
	}

	public int getIndex(TreeNode node) {
		Vector children = getChildrenList();
		for (int i = 0; i < children.size(); i++)
			if (children.elementAt(i) == node)
				return i;
		return -1;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return getChildCount() == 0;
	}

	public Enumeration children() {
		return getChildren();
	}

	public String toString() {
		String version = getVersion();
		return version == null || version.equals("") ? getName() : getName() + " " + version;
	}
}
