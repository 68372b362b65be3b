package com.syrerio.ccm.data;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes one action as a node of the activity plan.
 */
public interface SerializedPlan {

	/**
	 * Builds the plan node of the action in the given document; the caller places it.
	 */
	public Element addNode(Document document, IAction action);
}
