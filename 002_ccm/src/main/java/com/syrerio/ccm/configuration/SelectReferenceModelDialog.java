/*
 * Edits a reference-model name and version. The caller seeds them with the setters, dataToGui
 * copies them into the text fields, and guiToData stores the trimmed text back for the getters. OK
 * is enabled only while both fields hold non-blank text, checked on every change to either field.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.GridBagConstraints;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Asks the name and version of the model to report on; OK needs both.
 */
public class SelectReferenceModelDialog extends DialogBase implements Constants {
	private static final ResourceBundle nlsResources =
		ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources");
	private JTextField textName = new JTextField("", 25);
	private JTextField textVersion = new JTextField("", 25);
	private String name = "";
	private String version = "";

	public SelectReferenceModelDialog() {
		super();
		setTitle(nlsResources.getString("Select reference model"));
		Tool.addToGridBagLayout(getCenterPanel(), new JLabel(nlsResources.getString("Name")), 0, 0, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 0, 0);
		Tool.addToGridBagLayout(getCenterPanel(), textName, 1, 0, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 10, 5, 0, 5);
		Tool.addToGridBagLayout(getCenterPanel(), new JLabel(nlsResources.getString("Version")), 0, 1, 1, 1,
				GridBagConstraints.NONE, GridBagConstraints.WEST, 0.0, 0.0, 5, 5, 5, 0);
		Tool.addToGridBagLayout(getCenterPanel(), textVersion, 1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0, 5, 5, 5, 5);
		textName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		textVersion.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		setFocusedComponent(textName);
	}

	public void setReferenceModelName(String name) {
		// Null becomes an empty string, so the getters return "" rather than null.
		this.name = name == null ? "" : name;
	}

	public void setReferenceModelVersion(String version) {
		this.version = version == null ? "" : version;
	}

	public String getReferenceModelName() {
		return name;
	}

	public String getReferenceModelVersion() {
		return version;
	}

	public boolean handleOkButtonState() {
		// Trimming means a field holding only spaces still leaves OK disabled; for example "  "
		// gives length 0.
		boolean ok = textName.getText().trim().length() > 0 && textVersion.getText().trim().length() > 0;
		okButton.setEnabled(ok);
		return ok;
	}

	protected boolean dataToGui(Object data) {
		textName.setText(name);
		textVersion.setText(version);
		return false;
	}

	protected boolean guiToData(Object data) {
		// The values are kept trimmed, so a later dataToGui shows them without surrounding spaces.
		name = textName.getText().trim();
		version = textVersion.getText().trim();
		return false;
	}
}
