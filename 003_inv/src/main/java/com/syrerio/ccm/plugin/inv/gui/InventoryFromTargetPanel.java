/*
 * Shows and edits which inventory filters a reference model built from a target carries. Each
 * checkbox stands for one model attribute: dataToGui ticks a box when its attribute is present,
 * and guiToData sets the attribute when the box is ticked or resets it otherwise. Memory and Disk
 * are stored with an empty value, while Processor and OS are stored with the chosen combo index as
 * a decimal string, so the order of the combo items is part of what the model keeps. Both methods
 * cast the data to ReferenceModel and return false.
 */
package com.syrerio.ccm.plugin.inv.gui;

import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.plugin.inv.data.InventoryDataStatus;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

/**
 * The inventory plug-in's template settings of a model made from a target (PropertiesDialog loads
 * it by the plug-in's name). It writes the filter attributes InventoryDataStatus reads: Memory and
 * Disk, and Processor and OS with the index of the chosen columns.
 */
public class InventoryFromTargetPanel extends PanelBase {

	/**
	 * Every label on the panel, the column names included, comes from this one bundle; a missing
	 * key makes getString throw MissingResourceException while the panel is being built.
	 */
	private static final ResourceBundle nlsResources = ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources");

	private final JCheckBox memory = new JCheckBox(nlsResources.getString("MemorySettings"));
	private final JCheckBox disk = new JCheckBox(nlsResources.getString("HDiskSettings"));
	private final JCheckBox processor = new JCheckBox(nlsResources.getString("ProcessorSettings"));
	private final JCheckBox os = new JCheckBox(nlsResources.getString("OSSettings"));
	// the items follow the column choices of getProcessorInfo and getOSInfo
	private final JComboBox processorColumns = columns(new String[] {"Model", "Speed", "Model Speed"});
	/**
	 * The position of an item is what gets stored, so reordering or inserting items changes the
	 * meaning of values already saved in models; for example the fourth OS item, index 3, is
	 * stored as "3".
	 */
	private final JComboBox osColumns = columns(new String[] {"Name", "Vesrion", "SubVersion", "Name Vesrion", "Vesrion SubVersion", "Name Vesrion SubVersion"});

	public InventoryFromTargetPanel() {
		// The heading and the memory and disk boxes span both grid columns. The processor and OS
		// boxes each share a row with their combo in column 1, which takes the horizontal weight.
		Tool.addToGridBagLayout(this, new WDHeading(nlsResources.getString("HWSettings")), 0, 0, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 5, 0, 0, 0);
		Tool.addToGridBagLayout(this, memory, 0, 1, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 20, 0, 0);
		Tool.addToGridBagLayout(this, disk, 0, 2, 2, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 20, 0, 0);
		Tool.addToGridBagLayout(this, processor, 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 2, 20, 0, 0);
		Tool.addToGridBagLayout(this, processorColumns, 1, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 5, 0, 0);
		Tool.addToGridBagLayout(this, os, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 2, 20, 0, 0);
		Tool.addToGridBagLayout(this, osColumns, 1, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 1.0, 0.0, 2, 5, 0, 0);
	}

	/** Each item names its columns ("Model Speed": the labels of Model and Speed). */
	private static JComboBox columns(String[] items) {
		Vector texts = new Vector();
		for (int i = 0; i < items.length; i++) {
			String text = "";
			// Each item is split on single spaces and each piece is looked up in the bundle, with
			// the translations joined by ", ". For "Name Vesrion" that gives the label of Name, a
			// comma and a space, then the label of Vesrion.
			String[] keys = items[i].split(" ");
			for (int k = 0; k < keys.length; k++)
				text += (k > 0 ? ", " : "") + nlsResources.getString(keys[k]);
			texts.addElement(text);
		}
		// The combo holds translated labels, not keys, so only the selected index links a choice
		// back to its columns.
		return new JComboBox(texts);
	}

	public boolean dataToGui(Object data) {
		ReferenceModel model = (ReferenceModel) data;
		memory.setSelected(model.getAttribute(InventoryDataStatus.MEMORY) != null);
		disk.setSelected(model.getAttribute(InventoryDataStatus.DISK) != null);
		show(model.getAttribute(InventoryDataStatus.PROCESSOR), processor, processorColumns);
		show(model.getAttribute(InventoryDataStatus.OS), os, osColumns);
		return false;
	}

	private static void show(String value, JCheckBox box, JComboBox columns) {
		box.setSelected(value != null);
		// An absent attribute clears the box and resets the combo to index 0. A present one must
		// be a decimal index the combo holds: otherwise parseInt throws NumberFormatException or
		// setSelectedIndex throws IllegalArgumentException.
		columns.setSelectedIndex(value == null ? 0 : Integer.parseInt(value));
	}

	public boolean guiToData(Object data) {
		ReferenceModel model = (ReferenceModel) data;
		write(model, InventoryDataStatus.MEMORY, memory, "");
		write(model, InventoryDataStatus.DISK, disk, "");
		// The index is computed even when the box is clear, but write then ignores it and resets
		// the attribute.
		write(model, InventoryDataStatus.PROCESSOR, processor, String.valueOf(processorColumns.getSelectedIndex()));
		write(model, InventoryDataStatus.OS, os, String.valueOf(osColumns.getSelectedIndex()));
		return false;
	}

	/**
	 * dataToGui reads only whether Memory and Disk are present, not their value, so an empty
	 * string is enough to mark them ticked.
	 */
	private static void write(ReferenceModel model, String filter, JCheckBox box, String value) {
		if (box.isSelected())
			model.setAttribute(filter, value);
		else
			model.resetAttribute(filter);
	}
}
