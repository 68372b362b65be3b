package com.syrerio.ccm.data;

import java.util.Hashtable;

/**
 * Plugin factory of actions.
 */
public interface ActionFactory {

	/**
	 * Builds an action from its properties (operation, options, targets, states, ...).
	 */
	public IAction makeAction(Hashtable properties);
}
