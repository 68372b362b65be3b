package com.syrerio.ccm.util.gui;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;

/**
 * CardLayout that remembers the card names and tells which card is visible.
 */
public class InternalCardLayout extends CardLayout {
	private Hashtable names = new Hashtable();

	public void addLayoutComponent(Component comp, Object constraints) {
		super.addLayoutComponent(comp, constraints);
		names.put(comp, constraints);
	}

	public void removeLayoutComponent(Component comp) {
		super.removeLayoutComponent(comp);
		names.remove(comp);
	}

	/**
	 * The name of the visible card, or null when none is.
	 */
	public String getCurrentVisibleComponentLabel(Container parent) {
		for (int i = 0; i < parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if (c.isVisible())
				return (String) names.get(c);
		}
		return null;
	}
}
