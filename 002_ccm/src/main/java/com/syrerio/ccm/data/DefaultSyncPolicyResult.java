package com.syrerio.ccm.data;

/**
 * Synchronization result holding a message, empty until set.
 */
public class DefaultSyncPolicyResult implements SyncPolicyResult {

	private String message = "";

	public DefaultSyncPolicyResult() {
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
