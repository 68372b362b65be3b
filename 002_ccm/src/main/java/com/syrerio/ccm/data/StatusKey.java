/*
 * Compares keys by both state strings, null matching only null, so separately built keys with
 * equal states find the same map entry. Both fields are settable; changing one after storing the
 * key in a hash map changes its hash.
 */
package com.syrerio.ccm.data;

/**
 * Key of the state table: a current state and a desired state.
 */
public class StatusKey {

	private String currentState;

	private String desiredState;

	public StatusKey() {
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

	public boolean equals(Object obj) {
		if (!(obj instanceof StatusKey))
			return false;
		StatusKey other = (StatusKey) obj;
		return same(currentState, other.currentState) && same(desiredState, other.desiredState);
	}

	public int hashCode() {
		// Example: current "a" and desired null give 97 * 31 + 0 = 3007; both null give 0.
		return (currentState == null ? 0 : currentState.hashCode()) * 31
			+ (desiredState == null ? 0 : desiredState.hashCode());
	}

	private static boolean same(String a, String b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
