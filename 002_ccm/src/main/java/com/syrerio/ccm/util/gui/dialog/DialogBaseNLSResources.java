/*
 * Supplies the English captions of the dialog buttons as a list resource bundle keyed by button
 * name.
 */
package com.syrerio.ccm.util.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Captions of the dialog buttons.
 */
public class DialogBaseNLSResources extends ListResourceBundle {
	static final Object[][] contents = {
		{"OkButton", "OK"},
		{"CancelButton", "Cancel"},
		{"HelpButton", "Help"},
	};

	public Object[][] getContents() {
		return contents;
	}
}
