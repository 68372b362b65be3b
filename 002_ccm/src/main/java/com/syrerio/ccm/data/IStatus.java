package com.syrerio.ccm.data;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Reads the current configuration of targets, as elements, for a plugin.
 */
public interface IStatus {

	public void setRelations(Hashtable relations);

	/**
	 * Returns the filters to apply when discovering configuration for a synchronization.
	 */
	public Hashtable getSyncFilters();

	public void setFilter(Hashtable filter);

	/**
	 * Returns the elements (IElement) currently found on the target, or null.
	 */
	public Vector getCurrentConfiguration(String target);

	/**
	 * Returns the desired state to give to discovered elements.
	 */
	public String getDefaultFinalState();
}
