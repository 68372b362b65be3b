package com.syrerio.ccm.data;

import java.util.Hashtable;

/**
 * A report or query handler driven by a callback: init receives the request, execute
 * carries it out.
 */
public interface CCMReport {

	public void init(Hashtable arguments);

	public Object[] execute();
}
