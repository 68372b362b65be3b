package com.syrerio.ccm.plugin.sd.gui;

import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.plugin.sd.data.CachedInventoryStatus;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

/**
 * The software distribution plug-in's template setting of a model made from a target
 * (PropertiesDialog loads it by the plug-in's name): the filter attribute SoftwareSettings, which
 * makes CachedInventoryStatus list the packages on the target.
 */
public class SoftwareDistributionFromTargetPanel extends PanelBase {

	private final JCheckBox software = new JCheckBox(ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources").getString("SWSettings"));

	public SoftwareDistributionFromTargetPanel() {
		Tool.addToGridBagLayout(this, software, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 20, 0, 0);
	}

	public boolean dataToGui(Object data) {
		software.setSelected(((ReferenceModel) data).getAttribute(CachedInventoryStatus.SOFTWARE_SETTINGS) != null);
		return false;
	}

	public boolean guiToData(Object data) {
		if (software.isSelected())
			((ReferenceModel) data).setAttribute(CachedInventoryStatus.SOFTWARE_SETTINGS, "");
		else
			((ReferenceModel) data).resetAttribute(CachedInventoryStatus.SOFTWARE_SETTINGS);
		return false;
	}
}
