package com.syrerio.ccm.util.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Non-text resources of the dialogs (none are read).
 */
public class DialogBaseResources extends ListResourceBundle {
	public Object[][] getContents() {
		return new Object[0][];
	}
}
