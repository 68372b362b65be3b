package com.syrerio.ccm.data;

/**
 * Raised when an action, or the resolution of the targets it acts on, fails.
 */
public class ActionException extends Exception {

	public ActionException(String message) {
		super(message);
	}
}
