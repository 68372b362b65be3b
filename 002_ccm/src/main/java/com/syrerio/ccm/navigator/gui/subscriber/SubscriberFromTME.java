/*
 * Keeps an editable list of profile manager names and turns it into subscribers. dataToGui fills
 * the list from a Vector of subscribers, the Add and Remove buttons edit it, and guiToData
 * rebuilds that Vector with one persistent object per listed name. Every change to the list model
 * is reported to the PanelBase OK-button adapter, and handleOkButtonState allows OK only while at
 * least one name is listed.
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * Panel for profile manager subscribers: the list of profile manager names, typed and added, or
 * removed. Each listed name becomes one ProfileManagerSubscriber.
 */
public class SubscriberFromTME extends PanelBase implements Constants {

	private static ResourceBundle nlsResources = null;

	static {
		// Loaded once for the class; the button and label texts below are read from it. A failed
		// load is only printed to standard output.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources", Locale.getDefault());
		} catch (Exception e) {
			System.out.println("SubscriberFromTME: Resources could not be loaded." + e);
		}
	}

	/**
	 * Holds each name at most once when names come in through Add.
	 */
	private final DefaultListModel listModel = new DefaultListModel();
	private final JList listProfileManager = new JList(listModel);
	private final JTextField textProfileManager = new JTextField();
	private final JButton buttonAdd = new JButton(nlsResources.getString("Add"));
	private final JButton buttonRemove = new JButton(nlsResources.getString("Remove"));

	public SubscriberFromTME() {
		Tool.addToGridBagLayout(this, new WDHeading(nlsResources.getString("Selected profile manager list")), 0, 0, 0, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0, 0, 10, 5, 0, 5);
		// Any add, remove or clear of the model goes to the OK-button adapter, so the OK state
		// follows the list size.
		listModel.addListDataListener(getListDataAdapterForOkButton());
		JScrollPane scroll = new JScrollPane(listProfileManager, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scroll.setPreferredSize(new Dimension(300, 250));
		Tool.addToGridBagLayout(this, scroll, 0, 1, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 20, 0, 5);
		// On row 3 the label and text field take width 1 and the Add button width 0, which is
		// GridBagConstraints.REMAINDER, so the button closes the row.
		Tool.addToGridBagLayout(this, buttonRemove, 0, 2, 0, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 10, 20, 0, 5);
		Tool.addToGridBagLayout(this, new JLabel(nlsResources.getString("Profile Manager")), 0, 3, 1, 1,
			GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 10, 20, 0, 0);
		Tool.addToGridBagLayout(this, textProfileManager, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1, 0, 10, 5, 0, 0);
		Tool.addToGridBagLayout(this, buttonAdd, 2, 3, 0, 1, GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 10, 5, 0, 5);
		// One listener serves both buttons; handleActionPerformed tells them apart by event
		// source.
		ActionListener actions = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleActionPerformed(e);
			}
		};
		buttonAdd.addActionListener(actions);
		buttonRemove.addActionListener(actions);
	}

	/**
	 * Add lists the typed name once; Remove drops the selected names.
	 */
	public void handleActionPerformed(ActionEvent e) {
		if (e.getSource() == buttonAdd) {
			// Surrounding blanks are dropped, so "  pm1 " and "pm1" count as the same name and a
			// blank entry adds nothing.
			String name = textProfileManager.getText().trim();
			if (name.length() > 0 && !listModel.contains(name))
				listModel.addElement(name);
			// The field is cleared and refocused even when the name was not added, ready for the
			// next one.
			textProfileManager.setText("");
			textProfileManager.requestFocus();
		} else if (e.getSource() == buttonRemove) {
			// The selected values are copied first because each removal shifts the indices of the
			// rest of the list.
			Object[] selected = listProfileManager.getSelectedValues();
			for (int i = 0; i < selected.length; i++)
				listModel.removeElement(selected[i]);
		}
	}

	public boolean handleOkButtonState() {
		return listModel.getSize() > 0;
	}

	/**
	 * Lists the names of the given Vector of subscribers.
	 */
	public boolean dataToGui(Object data) {
		// Replaces the whole list; names are listed in the Vector's order and null or empty names
		// are skipped.
		listModel.clear();
		for (Enumeration e = ((Vector) data).elements(); e.hasMoreElements();) {
			String name = ((ISubscriber) e.nextElement()).getName();
			if (name != null && !name.equals(""))
				listModel.addElement(name);
		}
		textProfileManager.setText("");
		return false;
	}

	/**
	 * Replaces the contents of the given Vector with one ProfileManagerSubscriber per listed name.
	 */
	public boolean guiToData(Object data) {
		Vector subscribers = (Vector) data;
		// Cleared first, so the Vector ends up holding exactly the listed names, in list order.
		subscribers.removeAllElements();
		for (Enumeration e = listModel.elements(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			// Each name becomes a ProfileManagerSubscriber looked up by that name; the name is set
			// again on the returned object.
			ISubscriber subscriber = (ISubscriber) AbstractPersistent.getPersistent(name, null, "com.syrerio.ccm.data.ProfileManagerSubscriber");
			subscriber.setName(name);
			subscribers.addElement(subscriber);
		}
		return false;
	}
}
