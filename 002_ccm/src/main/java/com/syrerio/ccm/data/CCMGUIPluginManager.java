package com.syrerio.ccm.data;

import java.awt.Component;
import java.util.Vector;

import javax.help.HelpSet;
import javax.swing.JLabel;

/**
 * Loads the editor's plug-ins after the log-in: the registered plug-ins, whose class paths join
 * the plug-in class loader as they are listed. Progress goes to the status label.
 */
public class CCMGUIPluginManager {
	private JLabel status;

	public CCMGUIPluginManager(String application, JLabel status, Component owner) {
		this.status = status;
	}

	public Vector managePlugins(Object unused, HelpSet helpSet) throws CCMPersistenceException {
		Vector plugins = ConfigurationManager.getPersistenceManager().getPluginManager(0).getPluginList();
		if (status != null)
			status.setText(plugins.size() + " plug-ins loaded");
		return plugins;
	}
}
