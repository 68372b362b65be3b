package com.syrerio.ccm.data;

import java.util.Hashtable;

/**
 * Plugin factory of status handlers.
 */
public interface StatusFactory {

	/**
	 * Builds a status handler for the component described by the properties.
	 */
	public IStatus makeStatusHandler(Hashtable properties);
}
