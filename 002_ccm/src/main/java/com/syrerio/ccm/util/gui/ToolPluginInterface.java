/*
 * Declares two getters through which a tool supplies its Swing menu items and buttons.
 */
package com.syrerio.ccm.util.gui;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public interface ToolPluginInterface {
	public abstract JMenuItem[] getToolMenus();
	public abstract JButton[] getToolButtons();
}
