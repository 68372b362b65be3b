package com.syrerio.ccm.util.gui.graph;

import java.util.EventObject;

/**
 * What happened on the graph: the node concerned (null for empty space), the mouse position and
 * the click count.
 */
public class GraphEvent extends EventObject {
	private GraphNodeInterface node;
	private int x, y, clickCount;

	public GraphEvent(Object source, GraphNodeInterface node, int x, int y, int clickCount) {
		super(source);
		this.node = node;
		this.x = x;
		this.y = y;
		this.clickCount = clickCount;
	}

	public GraphNodeInterface getNode() {
		return node;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getClickCount() {
		return clickCount;
	}
}
