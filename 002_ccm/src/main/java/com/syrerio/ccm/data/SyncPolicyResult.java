package com.syrerio.ccm.data;

/**
 * Outcome of a synchronization, as a message.
 */
public interface SyncPolicyResult {

	public String getMessage();

	public void setMessage(String message);
}
