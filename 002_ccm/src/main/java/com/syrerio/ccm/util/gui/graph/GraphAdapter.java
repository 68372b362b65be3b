package com.syrerio.ccm.util.gui.graph;

/**
 * Listener of a Graph; override the events wanted.
 */
public class GraphAdapter {
	public void graphNodePopupNeeded(GraphEvent e) {
	}
	public void graphNodeSelected(GraphEvent e) {
	}
	public void graphNodeStartDragging(GraphEvent e) {
	}
	public void graphNodeDragging(GraphEvent e) {
	}
	public void graphNodeEndDragging(GraphEvent e) {
	}
	public void graphNodeClicked(GraphEvent e) {
	}
}
