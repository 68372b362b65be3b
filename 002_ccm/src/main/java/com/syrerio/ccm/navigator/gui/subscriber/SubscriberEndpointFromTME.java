/*
 * Builds and edits a list of endpoint or user names, which dataToGui fills from subscriber objects
 * and guiToData turns back into them. Names enter the shared list model three ways: the '...'
 * button opens a multiple-selection chooser, the target-list button opens a single-selection
 * plain-list chooser, and Add takes the typed text; Remove deletes the selected entries. Which
 * chooser opens depends on typeselected, with 0 choosing endpoint choosers and 2 user choosers.
 * Each button route skips names already listed, and a deferred trim holds the text field to 255
 * characters.
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.apm.plugin.INavigator;
import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.StaticSubscriber;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Allows user to create a list of endpoints (not subscribers). Allows user to
 * choose an endpoint from the profile manager or manually.
 */
public class SubscriberEndpointFromTME extends PanelBase implements Constants {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Exampleco \n5724-C06 \n(C)Copyright Exampleco Group 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Group.\n\n";

	/**
	 * Bundles for this panel's texts, its other resources and the configuration messages; the
	 * static block below fills them, and any bundle not reached before a loading failure stays
	 * null.
	 */
	private static ResourceBundle nlsResources;
	private static ResourceBundle resources;
	private static ResourceBundle nlsRes;
	/**
	 * These labels are read from nlsResources as each panel is created, which works because the
	 * static block has already run when the class was initialized.
	 */
	private final String ENDPOINT_LIST_HEADING = nlsResources.getString("Selected endpoint list");
	private final String ENDPOINT = nlsResources.getString("Endpoint");
	private final String ADD = nlsResources.getString("Add");
	private final String REMOVE = nlsResources.getString("Remove");
	private final String TARGET_LIST = nlsResources.getString("TargetListButton");
	private final String BROWSE = "...";
	/**
	 * Warning shown after the endpoint field is trimmed; it is looked up once, by message id, from
	 * the configuration bundle.
	 */
	private static final String TOO_MANY_CHARS;
	/**
	 * Longest text the endpoint field keeps; longer input is cut to this many characters.
	 */
	private static final int DB_TEXT_LIMIT = 255;

	static {
		nlsResources = null;
		resources = null;
		nlsRes = null;
		// Each bundle is looked up for the default locale; if a lookup returns another kind of
		// bundle, the cast to ListResourceBundle throws, and the catch below absorbs that as well.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle
					.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources", Locale.getDefault());
			resources = (ListResourceBundle) ResourceBundle
					.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberResources", Locale.getDefault());
			nlsRes = (ListResourceBundle) ResourceBundle
					.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
		} catch (Exception e) {
			// The failure is only printed, and loading stops at the first bundle that fails.
			System.out.println(new StringBuffer("SubscriberEndpointFromTME: Resources could not be loaded.").append(e)
					.toString());
		}
		TOO_MANY_CHARS = Log.getMessage("0162", null, nlsRes);
	}
	/**
	 * One listener instance each, shared by all buttons and the list; each forwards to a handler
	 * method of this panel, which tells the sources apart.
	 */
	private final ActionAdapter actionAdapter = new ActionAdapter();
	private final ListSelectionAdapter listSelectionAdapter = new ListSelectionAdapter();
	private DocumentAdapter documentAdapter = new DocumentAdapter();

	/**
	 * All three kinds of document change go to the length check, so typing, deleting, pasting and
	 * attribute changes all re-test the text.
	 */
	private class DocumentAdapter implements DocumentListener {

		public void removeUpdate(DocumentEvent documentevent) {
			handleChangedTextDocument(documentevent);
		}

		public void insertUpdate(DocumentEvent documentevent) {
			handleChangedTextDocument(documentevent);
		}

		public void changedUpdate(DocumentEvent documentevent) {
			handleChangedTextDocument(documentevent);
		}
	}

	/**
	 * Receives action events from this panel's buttons.
	 */
	public class ActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent actionevent) {
			handleActionPerformed(actionevent);
		}
	}

	/**
	 * Receives list selection events from the endpoint list.
	 */
	public class ListSelectionAdapter implements ListSelectionListener {
		public void valueChanged(final ListSelectionEvent listselectionevent) {
			handleValueChanged(listselectionevent);
		}
	}
	/**
	 * Shared list of names: every button route and both dataToGui and guiToData work on this
	 * model, and the JList only displays it.
	 */
	private DefaultListModel listModelEndpoint;
	private JList listEndpoint;
	private JTextField textEndpoint;

	private JButton buttonChooserProfile;
	private JButton buttonAdd;
	private JButton buttonRemove;
	private JButton buttonTargetList;
	/**
	 * Chooser dialogs, each created by its button on first use and kept for later presses.
	 */
	private INavigator navigatorMultipleEndpointChooser;
	private INavigator navigatorMultipleUserChooser;
	private INavigator navigatorSingleEndpointChooser;
	private INavigator navigatorSingleUserChooser;
	final Trace trace = new Trace(getClass().getName());

	/**
	 * Constructs this panel.
	 */
	public SubscriberEndpointFromTME() {
		preparePanel();
	}

	/**
	 * Lays out four rows: the heading; the scrollable name list; the Remove, '...' and target-list
	 * buttons; and the Endpoint label, text field and Add button.
	 */
	private void preparePanel() {
		listModelEndpoint = new DefaultListModel();
		setLayout(new GridBagLayout());
		Tool.addToGridBagLayout(this, new WDHeading(ENDPOINT_LIST_HEADING), 0, 0, 0, 1, 2, 18, 0.0D, 0.0D, 10, 5, 0,
				5);
		listEndpoint = new JList(listModelEndpoint);
		listEndpoint.addListSelectionListener(listSelectionAdapter);
		// The listener sits on the model, not on the JList, so the OK-button adapter hears every
		// add, remove and clear made through listModelEndpoint.
		listEndpoint.getModel().addListDataListener(getListDataAdapterForOkButton());
		JComponent scrollpane = new JScrollPane(listEndpoint, 22, 30);
		scrollpane.setPreferredSize(new Dimension(300, 250));
		Tool.addToGridBagLayout(this, scrollpane, 0, 1, 0, 1, 1, 18, 1.0D, 1.0D, 5, 20, 0, 5);
		buttonRemove = new JButton(REMOVE);
		Tool.addToGridBagLayout(this, buttonRemove, 0, 2, 2, 1, 0, 17, 0.0D, 0.0D, 10, 20, 0, 5);
		buttonRemove.addActionListener(actionAdapter);
		buttonChooserProfile = new JButton(BROWSE);
		Tool.addToGridBagLayout(this, buttonChooserProfile, 3, 2, 1, 1, 0, 13, 0.0D, 0.0D, 10, 5, 0, 5);
		buttonChooserProfile.addActionListener(actionAdapter);
		buttonTargetList = new JButton(TARGET_LIST);
		Tool.addToGridBagLayout(this, buttonTargetList, 5, 2, 0, 1, 0, 13, 0.0D, 0.0D, 10, 5, 0, 5);
		buttonTargetList.addActionListener(actionAdapter);
		Tool.addToGridBagLayout(this, new JLabel(ENDPOINT), 0, 3, 1, 1, 0, 13, 0.0D, 0.0D, 10, 20, 0, 0);
		textEndpoint = new JTextField();
		Tool.addToGridBagLayout(this, textEndpoint, 1, 3, 3, 1, 2, 13, 1.0D, 0.0D, 10, 5, 0, 0);
		// Two listeners on the same document: the first is supplied for the OK button, and the
		// second runs the length check.
		textEndpoint.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		textEndpoint.getDocument().addDocumentListener(documentAdapter);
		buttonAdd = new JButton(ADD);
		Tool.addToGridBagLayout(this, buttonAdd, 5, 3, 0, 1, 0, 13, 0.0D, 0.0D, 10, 5, 0, 5);
		buttonAdd.addActionListener(actionAdapter);
	}

	/**
	 * True while a trim is scheduled. It makes handleChangedTextDocument ignore further edits,
	 * including the remove and insert events fired by the trim's own setText, so one overlong
	 * paste yields one trim and one message.
	 */
	boolean check = false;

	/**
	 * Text longer than 255 characters is cut to 255 characters, and the user is told why. The
	 * trimming and the message are deferred with invokeLater, so both happen after the current
	 * document notification has finished.
	 */
	public synchronized void handleChangedTextDocument(DocumentEvent documentevent) {
		// A document cannot be changed from inside its own notification, which is why the trim is
		// posted with invokeLater instead of being done here.
		if (check)
			return;
		String text = textEndpoint.getText();
		int length = text.length();
		// For example, a 300-character paste gives a length of 300, above 255, so a task is queued
		// that keeps characters 0 to 254.
		if (length > DB_TEXT_LIMIT) {
			check = true;
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					String t = textEndpoint.getText();
					// The text is read again because more edits may land before the task runs; if
					// it is back within the limit nothing is cut, but the message still shows.
					if (t.length() > DB_TEXT_LIMIT)
						textEndpoint.setText(t.substring(0, DB_TEXT_LIMIT));
					textEndpoint.requestFocus();
					// The flag is cleared after setText, so the events fired by that setText still
					// see it and return; the modal message comes last, once the field holds the
					// trimmed text.
					check = false;
					Tool.showMessageDialog(DialogBase.getFrameToBeModal(), TOO_MANY_CHARS);
				}
			});
		}
	}

	/**
	 * Dispatches button presses of this panel.
	 * 
	 * @param event
	 */

	public void handleActionPerformed(ActionEvent event) {
		// Handles one source per event: each branch returns, so at most one button is acted on.
		String name;
		// Choose endpoints or users with a chooser.
		if (event.getSource() == buttonChooserProfile) {
			// typeselected picks the chooser kind: 0 opens the multiple endpoint chooser, 1 only
			// shows a message, and 2 opens the multiple user chooser; any other value does
			// nothing.
			switch (typeselected) {
			case 0:
				// The chooser is created on first use and reused afterwards. The wait cursor
				// covers its loading, and the default cursor is restored after it.
				if (navigatorMultipleEndpointChooser == null) {
					Window window = SwingUtilities.windowForComponent(this);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					navigatorMultipleEndpointChooser = NavigatorLoader.getInstance()
							.getNavigatorMultipleEndPointChooser(null);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				navigatorMultipleEndpointChooser.show();
				// Selections are merged only when the chooser reports a change; an empty or null
				// selection leaves the method at once, and names already in the list are skipped.
				if (navigatorMultipleEndpointChooser.isChanged()) {
					Vector vector = navigatorMultipleEndpointChooser.getSelectedElements();
					if (vector == null || vector.isEmpty())
						return;
					Enumeration enumeration = vector.elements();
					while (enumeration.hasMoreElements()) {
						final String endpointName = (String) enumeration.nextElement();
						if (!listModelEndpoint.contains(endpointName)) {
							listModelEndpoint.addElement(endpointName);
						}
					}
				}
				break;

			case 1:
				// Type 1 has no chooser, so the message with id 0146 is looked up in this panel's
				// bundle and shown instead.
				Tool.showMessageDialog(this, Log.getMessage("0146", null, nlsResources));
				break;

			case 2:
				// Same lazy creation and wait cursor as case 0, here for the user chooser.
				if (navigatorMultipleUserChooser == null) {
					Window window = SwingUtilities.windowForComponent(this);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					navigatorMultipleUserChooser = NavigatorLoader.getInstance().getNavigatorMultipleUserChooser(null);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				navigatorMultipleUserChooser.show();
				if (navigatorMultipleUserChooser.isChanged()) {
					Vector vector = navigatorMultipleUserChooser.getSelectedElements();
					if (vector == null || vector.isEmpty())
						return;
					Enumeration enumeration = vector.elements();
					while (enumeration.hasMoreElements()) {
						name = (String) enumeration.nextElement();
						// User entries are cut at their first '(': 'abc(x)' becomes 'abc', while
						// 'abc (x)' becomes 'abc ' with the space kept, and the duplicate check
						// compares the cut name.
						int bracket = name.indexOf("(");
						if (bracket >= 0)
							name = name.substring(0, bracket);
						if (!listModelEndpoint.contains(name)) {
							listModelEndpoint.addElement(name);
						}
					}
				}
				break;
			}
			return;
		}

		// Choose a target from a list.
		if (event.getSource() == buttonTargetList) {
			// The target-list button has no case for 1, so for that value, as for any value other
			// than 0 and 2, pressing it does nothing.
			switch (typeselected) {
			case 0:
				// Single endpoint chooser showing a plain list, created once with the wait cursor
				// shown while it loads.
				if (navigatorSingleEndpointChooser == null) {
					Window window = SwingUtilities.windowForComponent(this);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					navigatorSingleEndpointChooser = NavigatorLoader.getInstance()
							.getNavigatorPlainListSingleEndPointChooser(null);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				navigatorSingleEndpointChooser.show();
				// Endpoint names are added as returned, without the '(' cut used for users, and
				// duplicates are skipped.
				if (navigatorSingleEndpointChooser.isChanged()) {
					Vector vector = navigatorSingleEndpointChooser.getSelectedElements();
					if (vector == null || vector.isEmpty())
						return;
					Enumeration enumeration = vector.elements();
					while (enumeration.hasMoreElements()) {
						name = (String) enumeration.nextElement();
						if (!listModelEndpoint.contains(name)) {
							listModelEndpoint.addElement(name);
						}
					}
				}
				break;

			case 2:
				// Single user chooser, created once in the same way as the others.
				if (navigatorSingleUserChooser == null) {
					Window window = SwingUtilities.windowForComponent(this);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					navigatorSingleUserChooser = NavigatorLoader.getInstance().getNavigatorPlainListSingleUserChooser(
							null);
					if (window != null)
						window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
				navigatorSingleUserChooser.show();
				if (navigatorSingleUserChooser.isChanged()) {
					Vector vector = navigatorSingleUserChooser.getSelectedElements();
					if (vector == null || vector.isEmpty())
						return;
					Enumeration enumeration = vector.elements();
					while (enumeration.hasMoreElements()) {
						name = (String) enumeration.nextElement();
						// Same '(' cut as the multiple user chooser, so both user routes store
						// names in the same form.
						int bracket = name.indexOf("(");
						if (bracket >= 0)
							name = name.substring(0, bracket);
						if (!listModelEndpoint.contains(name)) {
							listModelEndpoint.addElement(name);
						}
					}
				}
				break;
			}
			return;
		}

		if (event.getSource() == buttonAdd) {
			handleButtonAddPressed(event);
			return;
		}

		// Perform remove
		if (event.getSource() == buttonRemove) {
			handleButtonRemovePressed(event);
			return;
		}
	}

	/**
	 * Typed an endpoint, now added to list.
	 * 
	 * @param actionevent
	 *            java.awt.event.ActionEvent
	 */
	public void handleButtonAddPressed(ActionEvent actionevent) {
		// Blank text is ignored. The typed name is compared exactly, with case and spaces kept, so
		// 'EP1' or 'ep1 ' is still added beside an existing 'ep1'.
		String name = textEndpoint.getText();
		String listed = "";
		// Check endpoint names to check for duplicate
		int size = listModelEndpoint.getSize();
		boolean found = false;
		if (!name.equals("")) {
			for (int j = 0; j < size; j++) {
				listed = (String) listModelEndpoint.getElementAt(j);
				if (listed.equals(name))
					found = true;
			}
			// The field is cleared even when the name was a duplicate, so a repeated Add only
			// empties it.
			if (!found)
				listModelEndpoint.addElement(name);
			textEndpoint.setText("");
			textEndpoint.requestFocus();
		}
	}

	/**
	 * Remove endpoint(s)
	 * 
	 * @param actionevent
	 *            java.awt.event.ActionEvent
	 */
	public void handleButtonRemovePressed(ActionEvent actionevent) {
		// Each selected value is removed by equality, which takes out the first matching entry.
		// The selection is gone afterwards, so Remove stays disabled until handleValueChanged sees
		// a new selection.
		Object selected[] = listEndpoint.getSelectedValues();
		for (int i = 0; i < selected.length; i++) {
			if (selected[i] != null)
				listModelEndpoint.removeElement(selected[i]);
		}
		buttonRemove.setEnabled(false);
		textEndpoint.requestFocus();
	}

	/**
	 * The user selects one from the list, enables remove button
	 * 
	 * @param listselectionevent
	 *            javax.swing.event.ListSelectionEvent
	 */
	public void handleValueChanged(ListSelectionEvent listselectionevent) {
		// Only enables; disabling happens only after a removal, so clearing the selection by other
		// means leaves Remove enabled.
		if (listEndpoint.getSelectedValue() != null)
			buttonRemove.setEnabled(true);
	}

	/**
	 * OK button is enabled if there are items in endpoint list
	 */
	public boolean handleOkButtonState() {
		return listEndpoint.getModel().getSize() > 0;
	}

	/**
	 * Fills the endpoint list from the given subscribers.
	 * 
	 * @param obj
	 *            vector of StaticSubscriber objects.
	 * @return always false.
	 */
	public boolean dataToGui(Object obj) {
		// Old entries are dropped first, so the list mirrors only the given vector; unlike the
		// button routes, this path does not skip duplicate names. obj must be a Vector of
		// StaticSubscriber, or the casts throw ClassCastException.
		listModelEndpoint.clear();
		Enumeration enumeration = ((Vector) obj).elements();
		while (enumeration.hasMoreElements()) {
			StaticSubscriber subscriber = (StaticSubscriber) enumeration.nextElement();
			if (!subscriber.getName().equals("")) // skip blank endpoint names
				listModelEndpoint.addElement(subscriber.getName());
		}
		textEndpoint.setText("");
		textEndpoint.requestFocus();
		return false;
	}

	/**
	 * Lets the caller turn off the '...' chooser while typed entry, Add and Remove stay usable.
	 */
	public void setButtonChooserEnabled(boolean enabled) {
		buttonChooserProfile.setEnabled(enabled);
	}

	public void setButtonTargetListEnabled(boolean enabled) {
		buttonTargetList.setEnabled(enabled);
	}

	/**
	 * Passes data from this panel to the given vector.
	 * 
	 * @param obj
	 *            the vector that receives one subscriber per listed endpoint.
	 * @return always false.
	 */
	public boolean guiToData(Object obj) {
		// The given vector is emptied first, then receives one subscriber per listed name, in list
		// order. Each subscriber comes from AbstractPersistent.getPersistent, keyed by that name
		// and the StaticSubscriber class name, and is given the name again; a list of a and b
		// leaves subscribers named a and b.
		ISubscriber subscriber = null;
		((Vector) obj).removeAllElements();
		Enumeration enumeration = listModelEndpoint.elements();
		while (enumeration.hasMoreElements()) {

			String endName = (String)enumeration.nextElement();
			subscriber = (ISubscriber) AbstractPersistent.getPersistent(endName, null, "com.syrerio.ccm.data.StaticSubscriber");
			subscriber.setName(endName);
			((Vector) obj).addElement(subscriber);
		}
		return false;
	}
}
