/*
 * Represents a software co-requisite by building an SWDElement from the dependency's name and
 * desired state and delegating action creation and existence checks to it. getActions marks each
 * returned SWDAction with this class's name as its type. The description is looked up in a
 * resource bundle keyed by the class name.
 */
package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractDependency;
import com.syrerio.ccm.data.IAction;

import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class SWDCoReq extends AbstractDependency {
	SWDElement swdElement = null;
	private static ResourceBundle swdNlsResources = null;
	static {
		try {
			swdNlsResources = (ListResourceBundle)java.util.ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.data.SwdPluginNLSResources",
					Locale.getDefault());
		}catch (Exception e) {
				System.out.println("SWDCoReq: Resources could not be loaded. "+e);
		}
	}

	public List getActions( List targets) {
		List actions = null;				// list of all the actions of the element
		// A fresh SWDElement replaces the field on every call, so the field holds the element from
		// the most recent getActions or checkExistence call.
		swdElement = new SWDElement((String)getName(), null, (String)getDesiredState());

		actions = swdElement.getActions(targets);
		setActionType( actions);

		return actions;
	}

	// checks whether the co-requisite element exists
	public boolean checkExistence() {
		boolean result = true;
		swdElement = new SWDElement((String)getName(), null, (String)getDesiredState());
		result = swdElement.checkExistence();

		return result;
	}
	/**
	 * Null and empty lists are left unchanged. Actions that are not SWDAction keep their type.
	 */
	private void setActionType( List actions) {
		if (actions == null) {
			return;
		}
		if ( ! actions.isEmpty()) {
			ListIterator iter = actions.listIterator();
			while (iter.hasNext()) {
				IAction action = (IAction)iter.next();
				System.out.println("Action is of "+action.getClass().getName());
				if (action instanceof SWDAction) {
					((SWDAction)action).setType(this.getClass().getName());
				}
			}
		}
	}
	public String getDescription() {
		String description = null;
		try {
			// If the bundle failed to load or has no entry for this class, the exception is caught
			// and the class name is returned instead.
			description = swdNlsResources.getString(this.getClass().getName());
		}catch (Exception x) {
			description = this.getClass().getName();
		}

		return description;
	}
}
