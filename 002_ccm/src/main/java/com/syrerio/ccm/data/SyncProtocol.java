package com.syrerio.ccm.data;

import java.util.List;
import java.util.Properties;

/**
 * Brings the targets of a reference model to the model's configuration.
 * @see DefaultSyncProtocol
 */
public interface SyncProtocol {

	/**
	 * Synchronizes the targets of the given subscribers (all the model's when null).
	 */
	public SyncPolicyResult sync(ReferenceModel model, List subscribers) throws ActionException;

	/**
	 * Checks the synchronization without running it and returns its preview, if any.
	 */
	public String previewSync(ReferenceModel model, List subscribers) throws ActionException;

	public void setProperty(String name, Object value);

	public void setProperties(Properties properties);

	public Properties getProperties();

	public void setSyncMode(Integer mode);

	public Integer getSyncMode();
}
