package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.util.List;

/**
 * Runs the configured synchronization protocol on a model for a list of subscribers in
 * its own thread. The outcome is only traced.
 */
public class CCMSyncThread extends Thread {

	private ReferenceModel model;

	private List subscribers;

	final Trace trace = new Trace(getClass().getName());

	public CCMSyncThread(ReferenceModel model, List subscribers) {
		this.model = model;
		this.subscribers = subscribers;
	}

	public void run() {
		trace.trace(4, "CCMSyncThread run >>>>> ENTRY");
		ConfigurationManager cm = null;
		try {
			cm = ConfigurationManager.instance();
			SyncProtocol protocol = cm.getSyncProtocol();
			if (protocol == null) {
				trace.trace(2, "no synchronization protocol configured");
			} else {
				SyncPolicyResult result = protocol.sync(model, subscribers);
				if (result != null)
					trace.trace(4, "sync result: " + result.getMessage());
			}
		} catch (Exception ex) {
			trace.exception(this, "run", 2, ex);
		} finally {
			// The store session is kept per thread, so this thread's one is released here.
			try {
				if (cm != null)
					cm.resetConnection();
			} catch (Exception ex) {
				trace.exception(this, "run", 2, ex);
			}
		}
		trace.trace(4, "CCMSyncThread run <<<<< EXIT");
	}
}
