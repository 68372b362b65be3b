/*
 * Builds the about box from two strings of the configuration NLS bundle: a read-only, transparent
 * text area with a 10-pixel margin in the centre panel. The Cancel button is hidden, and the
 * constructor ends by showing the dialog, so creating one displays it.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ResourceBundle;

import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

/**
 * About box: the product title and its copyright text. It shows itself when built.
 */
public class AboutDialog extends DialogBase {
	private static final ResourceBundle nlsResources =
		ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources");

	public AboutDialog(Frame frame) {
		super(frame);
		setTitle(nlsResources.getString("About CCM"));
		JTextArea text = new JTextArea(nlsResources.getString("Trademark"));
		text.setEditable(false);
		text.setOpaque(false);
		text.setBorder(new EmptyBorder(10, 10, 10, 10));
		getCenterPanel().setLayout(new BorderLayout());
		getCenterPanel().add("Center", text);
		cancelButton.setVisible(false);
		show();
	}

	/**
	 * No data is exchanged; returning false, where SearchDialog returns true to stay open, lets
	 * the dialog close.
	 */
	protected boolean dataToGui(Object data) {
		return false;
	}

	protected boolean guiToData(Object data) {
		return false;
	}
}
