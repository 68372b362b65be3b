package com.syrerio.ccm.navigator.gui.subscriber;

import java.util.ListResourceBundle;

/**
 * Non-text resources of the subscriber panels (none are read).
 */
public class SubscriberResources extends ListResourceBundle {
	public Object[][] getContents() {
		return new Object[0][];
	}
}
