/*
 * Lets the user pick stored queries and turns each picked query into a subscriber. dataToGui loads
 * the query names on its first call, then selects the names of the given subscribers; guiToData
 * rebuilds the caller's Vector from the current selection. Picking a query shows its details and
 * clears any earlier result, and the result button resolves the selected query into its current
 * targets. Listing, details and resolving go through four protected hooks, so a subclass can point
 * the same panel at another query source and another subscriber class.
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.CCMQueryLibrary;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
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
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for query library subscribers: the stored queries of the framework's query library, with
 * the details of the one selected and, on request, its result. Each selected query becomes one
 * QueryLibrarySubscriber.
 */
public class SubscriberFromQueryLibrary extends PanelBase implements Constants {

	protected static ResourceBundle nlsResources = null;

	static {
		// Loaded once for the class, before any instance exists, because field initialisers below
		// read button labels from it; a failed load is only printed to standard output.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources", Locale.getDefault());
		} catch (Exception e) {
			System.out.println("SubscriberFromQueryLibrary: Resources could not be loaded." + e);
		}
	}

	/** Message keys: no library, library not reachable, a subscriber's query not in the library. */
	private final String noneKey;
	private final String failedKey;
	private final String missingKey;

	/**
	 * Query names in library order; dataToGui looks names up here to find the indices it selects.
	 */
	private final DefaultListModel queries = new DefaultListModel();
	private final JList listQueries = new JList(queries);
	private final JTextArea textDetails = new JTextArea(6, 40);
	/**
	 * Targets from the last resolve; emptied whenever the selection changes so a stale result
	 * never sits under a different query.
	 */
	private final DefaultListModel results = new DefaultListModel();
	private final JButton buttonResult = new JButton(nlsResources.getString("Get result"));
	private boolean loaded = false;

	public SubscriberFromQueryLibrary() {
		this("Query Library", "0142", "0142", "0143");
	}

	/**
	 * Subclasses pass their own heading key and message keys here. The rows are laid out top to
	 * bottom: heading, query list, details, result button, results; a width of 0 is
	 * GridBagConstraints.REMAINDER, so each component fills its row.
	 */
	protected SubscriberFromQueryLibrary(String headingKey, String noneKey, String failedKey, String missingKey) {
		this.noneKey = noneKey;
		this.failedKey = failedKey;
		this.missingKey = missingKey;
		Tool.addToGridBagLayout(this, new WDHeading(nlsResources.getString(headingKey)), 0, 0, 0, 1,
			GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0, 0, 10, 5, 0, 5);
		JScrollPane scroll = new JScrollPane(listQueries);
		scroll.setPreferredSize(new Dimension(300, 150));
		Tool.addToGridBagLayout(this, scroll, 0, 1, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 20, 0, 5);
		textDetails.setEditable(false);
		Tool.addToGridBagLayout(this, new JScrollPane(textDetails), 0, 2, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 20, 0, 5);
		Tool.addToGridBagLayout(this, buttonResult, 0, 3, 0, 1, GridBagConstraints.NONE, GridBagConstraints.WEST, 0, 0, 10, 20, 0, 5);
		scroll = new JScrollPane(new JList(results));
		scroll.setPreferredSize(new Dimension(300, 100));
		Tool.addToGridBagLayout(this, scroll, 0, 4, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 20, 0, 5);
		listQueries.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				handleValueChanged(e);
			}
		});
		buttonResult.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				handleButtonResultPressed();
			}
		});
		// Stays disabled until handleValueChanged sees a selected query, so resolving never runs
		// without one.
		buttonResult.setEnabled(false);
	}

	protected String[] getQueryList() throws Exception {
		return CCMQueryLibrary.getQueryList();
	}

	protected String getQueryDetails(String name) throws Exception {
		return CCMQueryLibrary.getQueryDetails(name);
	}

	protected String[] resolveQuery(String name) throws Exception {
		return CCMQueryLibrary.resolveQuery(name);
	}

	protected String getSubscriberClass() {
		return "com.syrerio.ccm.data.QueryLibrarySubscriber";
	}

	/** Lists the library's queries, once. */
	private void loadQueries() {
		// Set before the attempt, so a library that fails or is empty is queried and reported only
		// once rather than on every dataToGui.
		loaded = true;
		String[] names = null;
		try {
			names = getQueryList();
		} catch (Exception e) {
			Tool.showMessageDialog(this, Log.getMessage(failedKey, null, nlsResources) + "\n" + e.getMessage());
			return;
		}
		for (int i = 0; i < names.length; i++)
			queries.addElement(names[i]);
		// An empty library still counts as loaded; the user is told once and the list stays empty.
		if (names.length == 0)
			Tool.showMessageDialog(this, Log.getMessage(noneKey, null, nlsResources));
	}

	/** Shows the details of the query selected last, and clears the result shown. */
	public void handleValueChanged(ListSelectionEvent e) {
		// Skips the intermediate events of a mouse drag and reacts only to the final selection.
		if (e.getValueIsAdjusting())
			return;
		results.clear();
		String name = (String) listQueries.getSelectedValue();
		buttonResult.setEnabled(name != null);
		try {
			// A failure to read details is shown in the details area itself rather than in a
			// dialog.
			textDetails.setText(name == null ? "" : getQueryDetails(name));
		} catch (Exception ex) {
			textDetails.setText(ex.getMessage());
		}
		// Fires the PanelBase OK-button adapter with no event after each selection change;
		// handleOkButtonState then reports whether any query is selected.
		getActionAdapterForOkButton().actionPerformed(null);
	}

	/** Lists the targets the selected query gives now. */
	public void handleButtonResultPressed() {
		results.clear();
		try {
			// The button is only enabled while a query is selected, so the value passed here is
			// normally not null.
			String[] targets = resolveQuery((String) listQueries.getSelectedValue());
			for (int i = 0; i < targets.length; i++)
				results.addElement(targets[i]);
			if (targets.length == 0)
				Tool.showMessageDialog(this, nlsResources.getString("There is no result from query!"));
		} catch (Exception e) {
			Tool.showMessageDialog(this, e.getMessage());
		}
	}

	public boolean handleOkButtonState() {
		return listQueries.getSelectedIndex() != -1;
	}

	/**
	 * Selects the queries the given Vector of subscribers names; a name the library does not hold
	 * is reported.
	 */
	public boolean dataToGui(Object data) {
		// The library is first contacted when the panel is filled, not when it is built.
		if (!loaded)
			loadQueries();
		listQueries.clearSelection();
		Vector indices = new Vector();
		// Example: the list holds A, B, C and the subscribers are named B and X; index 1 is
		// selected and X is reported as missing. Null or empty names are skipped silently.
		for (Enumeration e = ((Vector) data).elements(); e.hasMoreElements();) {
			String name = ((ISubscriber) e.nextElement()).getName();
			if (name == null || name.equals(""))
				continue;
			if (queries.contains(name))
				indices.addElement(Integer.valueOf(queries.indexOf(name)));
			else
				Tool.showMessageDialog(this, Log.getMessage(missingKey, new Object[] {name}, nlsResources));
		}
		int[] selected = new int[indices.size()];
		for (int i = 0; i < selected.length; i++)
			selected[i] = ((Integer) indices.elementAt(i)).intValue();
		// When this changes the selection, handleValueChanged runs and refreshes the details,
		// results and OK state.
		listQueries.setSelectedIndices(selected);
		return false;
	}

	/**
	 * Replaces the contents of the given Vector with one subscriber per selected query.
	 */
	public boolean guiToData(Object data) {
		Vector subscribers = (Vector) data;
		// Cleared first, so subscribers whose queries are no longer selected are dropped.
		subscribers.removeAllElements();
		Object[] selected = listQueries.getSelectedValues();
		for (int i = 0; i < selected.length; i++) {
			// The subscriber type comes from getSubscriberClass, so subclasses produce their own
			// kind; the name is set again on the object that comes back.
			ISubscriber subscriber = (ISubscriber) AbstractPersistent.getPersistent((String) selected[i], null, getSubscriberClass());
			subscriber.setName((String) selected[i]);
			subscribers.addElement(subscriber);
		}
		return false;
	}
}
