/*
 * Paints a TreeModel whose nodes implement GraphNodeInterface as boxes sized to their labels, with
 * lines from parents to shown children, and turns mouse input into GraphAdapter callbacks. Hit
 * tests, painting and the preferred size each walk the model again from the root through collect,
 * so what is shown follows the model and its collapsed flags. A press records the node under the
 * mouse and the press point. The first drag makes that node the dragged one, each later drag moves
 * it by the delta since the previous event, and the release reports the node underneath.
 */
package com.syrerio.ccm.util.gui.graph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.tree.TreeModel;

/**
 * Draws the tree of GraphNodeInterface nodes of a model as labelled boxes joined to their
 * children (hidden children are not drawn), and reports selection, popup, click and drag. A
 * dragged node moves, with its subtree when its move lock is set; the end of a drag names the
 * node it was dropped on.
 */
public class Graph extends JComponent {
	/**
	 * Box height in pixels; bounds derives the width from the label.
	 */
	private static final int HEIGHT = 24;
	private TreeModel model;
	private GraphNodeInterface lastSelected;
	/**
	 * dragged stays null until the first drag event, so a plain click fires no drag events.
	 */
	private GraphNodeInterface pressed, dragged;
	private int dragX, dragY;
	private Vector listeners = new Vector();

	public Graph(TreeModel model) {
		this.model = model;
		setOpaque(true);
		setBackground(Color.white);
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				requestFocus();
				GraphNodeInterface node = nodeAt(e.getX(), e.getY(), null);
				dragged = null;
				pressed = node;
				dragX = e.getX();
				dragY = e.getY();
				if (node != null) {
					// A press on empty space keeps the previous node highlighted.
					lastSelected = node;
					repaint();
					fire(1, node, e);
				}
				// Popup is checked on both press and release since platforms differ in which of
				// the two is the popup trigger.
				popup(node, e);
			}

			public void mouseReleased(MouseEvent e) {
				if (dragged != null) {
					GraphNodeInterface from = dragged;
					dragged = null;
					// The dragged node lies under the mouse at the drop, so it is skipped in the
					// hit test; the event names the node dropped on, or null over empty space.
					fire(4, nodeAt(e.getX(), e.getY(), from), e);
					// Moved boxes may lie outside the old area, so the preferred size is
					// recomputed.
					revalidate();
					repaint();
				}
				popup(nodeAt(e.getX(), e.getY(), null), e);
			}

			public void mouseClicked(MouseEvent e) {
				GraphNodeInterface node = nodeAt(e.getX(), e.getY(), null);
				if (node != null)
					fire(5, node, e);
			}

			public void mouseDragged(MouseEvent e) {
				if (pressed == null)
					return;
				if (dragged == null) {
					dragged = pressed;
					fire(2, dragged, e);
				}
				// Example: a press at (100,50) and a drag to (110,55) move the node by (10,5); the
				// stored point becomes (110,55), so the next event adds only its own delta.
				move(dragged, e.getX() - dragX, e.getY() - dragY);
				dragX = e.getX();
				dragY = e.getY();
				fire(3, dragged, e);
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	public void addGraphListener(GraphAdapter l) {
		listeners.addElement(l);
	}

	public GraphNodeInterface getLastSelectedNode() {
		return lastSelected;
	}

	public void setLastSelectedNode(GraphNodeInterface node) {
		lastSelected = node;
		repaint();
	}

	public void removeAllElements() {
		lastSelected = null;
		dragged = null;
		repaint();
	}

	private void popup(GraphNodeInterface node, MouseEvent e) {
		if (e.isPopupTrigger() && node != null)
			fire(0, node, e);
	}

	/**
	 * Kinds 0 to 4 map to popup, selected, start, dragging and end dragging, and any other kind
	 * means clicked; one event object goes to every listener in turn.
	 */
	private void fire(int kind, GraphNodeInterface node, MouseEvent e) {
		GraphEvent ge = new GraphEvent(this, node, e.getX(), e.getY(), e.getClickCount());
		for (int i = 0; i < listeners.size(); i++) {
			GraphAdapter l = (GraphAdapter) listeners.elementAt(i);
			switch (kind) {
			case 0: l.graphNodePopupNeeded(ge); break;
			case 1: l.graphNodeSelected(ge); break;
			case 2: l.graphNodeStartDragging(ge); break;
			case 3: l.graphNodeDragging(ge); break;
			case 4: l.graphNodeEndDragging(ge); break;
			default: l.graphNodeClicked(ge);
			}
		}
	}

	/**
	 * Children move by the same delta even while hidden; recursion reaches a child's own children
	 * only when that child's lock is set too.
	 */
	private void move(GraphNodeInterface node, int dx, int dy) {
		node.setX(node.getX() + dx);
		node.setY(node.getY() + dy);
		if (node.isMoveLock())
			for (int i = 0; i < node.getChildCount(); i++)
				move((GraphNodeInterface) node.getChildAt(i), dx, dy);
	}

	private Rectangle bounds(GraphNodeInterface node) {
		FontMetrics fm = getFontMetrics(getFont());
		// The 16 leaves 8 pixels on each side, matching the text drawn at x+8; a 40-pixel label
		// gives a 56 by 24 box.
		return new Rectangle(node.getX(), node.getY(), fm.stringWidth(String.valueOf(node)) + 16, HEIGHT);
	}

	/**
	 * The topmost shown node at (x,y) other than the one skipped.
	 */
	private GraphNodeInterface nodeAt(int x, int y, GraphNodeInterface skip) {
		Vector shown = new Vector();
		collect((GraphNodeInterface) model.getRoot(), shown);
		// Walks backwards through the paint order, so where boxes overlap the one drawn on top
		// wins.
		for (int i = shown.size() - 1; i >= 0; i--) {
			GraphNodeInterface n = (GraphNodeInterface) shown.elementAt(i);
			if (n != skip && bounds(n).contains(x, y))
				return n;
		}
		return null;
	}

	/**
	 * Depth-first preorder, so a parent precedes its children; a node with hidden children
	 * contributes none of its descendants, and a null root yields an empty list.
	 */
	private void collect(GraphNodeInterface node, Vector shown) {
		if (node == null)
			return;
		shown.addElement(node);
		if (node.isChildrenVisible())
			for (int i = 0; i < node.getChildCount(); i++)
				collect((GraphNodeInterface) node.getChildAt(i), shown);
	}

	public Dimension getPreferredSize() {
		Vector shown = new Vector();
		collect((GraphNodeInterface) model.getRoot(), shown);
		// Starting from 0,0 at 100 by 100 sets a minimum size. A single box at (200,10) of width
		// 56 gives 256 by 100, plus the 50 margin: 306 by 150.
		Rectangle all = new Rectangle(0, 0, 100, 100);
		for (int i = 0; i < shown.size(); i++)
			all.add(bounds((GraphNodeInterface) shown.elementAt(i)));
		return new Dimension(all.width + 50, all.height + 50);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		Vector shown = new Vector();
		collect((GraphNodeInterface) model.getRoot(), shown);
		// Lines come first so the boxes of the second pass cover their ends.
		g.setColor(Color.gray);
		for (int i = 0; i < shown.size(); i++) {
			GraphNodeInterface n = (GraphNodeInterface) shown.elementAt(i);
			Rectangle b = bounds(n);
			for (int j = 0; n.isChildrenVisible() && j < n.getChildCount(); j++) {
				Rectangle c = bounds((GraphNodeInterface) n.getChildAt(j));
				// From the bottom centre of the parent to the top centre of the child.
				g.drawLine(b.x + b.width / 2, b.y + b.height, c.x + c.width / 2, c.y);
			}
		}
		FontMetrics fm = g.getFontMetrics(getFont());
		for (int i = 0; i < shown.size(); i++) {
			GraphNodeInterface n = (GraphNodeInterface) shown.elementAt(i);
			Rectangle b = bounds(n);
			g.setColor(n == lastSelected ? new Color(200, 220, 255) : new Color(240, 240, 240));
			g.fillRect(b.x, b.y, b.width, b.height);
			g.setColor(Color.black);
			g.drawRect(b.x, b.y, b.width, b.height);
			// An inner frame marks a node whose move lock is set, and a plus marks a collapsed
			// node that has children.
			if (n.isMoveLock())
				g.drawRect(b.x + 2, b.y + 2, b.width - 4, b.height - 4);
			if (!n.isChildrenVisible() && n.getChildCount() > 0)
				g.drawString("+", b.x + b.width - 8, b.y + b.height - 2);
			// Centres the baseline vertically in the box, lifted by 2 pixels.
			g.drawString(String.valueOf(n), b.x + 8, b.y + (HEIGHT + fm.getAscent()) / 2 - 2);
		}
	}
}
