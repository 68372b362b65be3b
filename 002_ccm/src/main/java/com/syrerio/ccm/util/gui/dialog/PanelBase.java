/*
 * Base GridBag panel that tells one listener whether its content allows OK. Edits seen by its
 * document, list-data and action listeners, and each showing of the panel, run
 * handleOkButtonState() and fire a ChangeStateEvent with id 1 or 0 to the single ChangeListener,
 * such as the one from DialogBase.getChangeListenerForOkButton(). dataToGui and guiToData default
 * to doing nothing and returning false, meaning no refusal, while data and auxiliaryData are
 * carried for subclasses.
 */
package com.syrerio.ccm.util.gui.dialog;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PanelBase extends JPanel {
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	private Object data;
	private Object auxiliaryData;
    /**
     * Protected so subclasses read the value passed to setTypeSelected; it starts at 0.
     */
    protected int typeselected = 0;
	/**
	 * Holds a single listener, not a list: each addChangeListener call replaces the previous one.
	 */
	private ChangeListener okChangeListeners;
	private ActionAdapterForOkButton actionAdapterForOkButton = new ActionAdapterForOkButton();
	private DocumentAdapterForOkButton documentAdapterForOkButton = new DocumentAdapterForOkButton();
	private ListDataAdapterForOKButton listDataAdapterForOkButton = new ListDataAdapterForOKButton();
	private ComponentAdapterForOkButton componentAdapterForOkButton = new ComponentAdapterForOkButton(this);

	// AWT event handling
	private class ActionAdapterForOkButton implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleReactionForOkButton();
		}
	}

	private class DocumentAdapterForOkButton implements DocumentListener {
		public void removeUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
		public void insertUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
		public void changedUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
	}

	private class ListDataAdapterForOKButton implements ListDataListener {
		public void contentsChanged(ListDataEvent e) {
			handleReactionForOkButton();
		}
		public void intervalAdded(ListDataEvent e) {
			handleReactionForOkButton();
		}
		public void intervalRemoved(ListDataEvent e) {
			handleReactionForOkButton();
		}
	}

	/**
	 * Re-reports the OK state each time the panel becomes visible, so a listener sees the state
	 * for content that was filled while the panel was hidden.
	 */
	private static class ComponentAdapterForOkButton extends ComponentAdapter {
		private final PanelBase panel;

		private ComponentAdapterForOkButton(PanelBase panel) {
			this.panel = panel;
		}

		public void componentShown(ComponentEvent e) {
			panel.handleReactionForOkButton();
		}
	}

	public PanelBase() {
		setLayout(new GridBagLayout());
		addComponentListener(componentAdapterForOkButton);
	}

	public void setTypeSelected(int typeselected){
		this.typeselected = typeselected;
	}
    
	public void setAuxiliaryData(Object auxiliaryData) {
		this.auxiliaryData = auxiliaryData;
	}

	public Object getAuxiliaryData() {
		return auxiliaryData;
	}

	public boolean dataToGui(Object data) {
		return false;
	}

	/**
	 * Final so subclasses cannot change it; it re-sends the OK state once the widgets hold the
	 * loaded data.
	 */
	public final void after_dataToGui() {
		handleReactionForOkButton();
    }

	public boolean guiToData(Object data) {
		return false;
	}

	public boolean handleOkButtonState() {
		return true;
	}

	/**
	 * Runs on every edit; with no listener registered the event is built and then dropped in
	 * fireChangeEvent.
	 */
	private void handleReactionForOkButton() {
		ChangeStateEvent changeEvent;
		boolean OkEnabled = handleOkButtonState();
		// event id 1 = OK enabled, 0 = OK disabled
		if (OkEnabled == true) {
			changeEvent = new ChangeStateEvent(this, 1);
		} else {
			changeEvent = new ChangeStateEvent(this, 0);
		}
		fireChangeEvent(changeEvent);
	}

	public DocumentListener getDocumentAdapterForOkButton() {
		return documentAdapterForOkButton;
	}

	public ActionListener getActionAdapterForOkButton() {
		return actionAdapterForOkButton;
	}

	public ListDataListener getListDataAdapterForOkButton() {
		return listDataAdapterForOkButton;
	}

	public synchronized void addChangeListener(ChangeListener theListener) {
		this.okChangeListeners = theListener;
	}

	/**
	 * Clears the only listener, whichever one was registered.
	 */
	public synchronized void removeChangeListener() {
		okChangeListeners = null;
	}

	/**
	 * Delivered synchronously on the caller's thread, so the dialog's OK button changes before
	 * this returns.
	 */
	protected void fireChangeEvent(ChangeStateEvent evt){
		if (okChangeListeners != null) {
			okChangeListeners.stateChanged(evt);
		}
	}
    /**
     * Returns true unless a subclass overrides it.
     */
    public boolean enableTargetTypeDropDown() {
       return true; 
    }
}
