package com.syrerio.ccm.data;

/**
 * An action that brings targets towards a desired state.
 * @see AbstractAction
 */
public interface IAction {

	/**
	 * Verifies that the action can run.
	 */
	public void check() throws ActionException;

	/**
	 * Runs the action.
	 */
	public void execute() throws ActionException;
}
