package com.syrerio.ccm.data;

import java.util.Vector;

/**
 * One action of the state table: the operation to run for a current/desired state pair,
 * with its option names and values (same index, same option).
 */
public class ActionData {

	private String operation;

	private Vector optionNames;

	private Vector optionValues;

	private String currentState;

	private String desiredState;

	public ActionData() {
	}

	public String getOperation() {
		return operation;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public Vector getOptionNames() {
		return optionNames;
	}

	public void setOptionNames(Vector optionNames) {
		this.optionNames = optionNames;
	}

	public Vector getOptionValues() {
		return optionValues;
	}

	public void setOptionValues(Vector optionValues) {
		this.optionValues = optionValues;
	}

	public String getCurrentState() {
		return currentState;
	}

	public void setCurrentState(String currentState) {
		this.currentState = currentState;
	}

	public String getDesiredState() {
		return desiredState;
	}

	public void setDesiredState(String desiredState) {
		this.desiredState = desiredState;
	}
}
