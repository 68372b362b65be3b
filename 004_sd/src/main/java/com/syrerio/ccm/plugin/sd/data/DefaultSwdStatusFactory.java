package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IStatus;
import com.syrerio.ccm.data.StatusFactory;

import java.util.Hashtable;

/**
 * Builds the status handler of software packages: their states as the inventory records them, or,
 * in the web console's engine, as the Web UI clients' catalogues say.
 */
public class DefaultSwdStatusFactory implements StatusFactory {

	public IStatus makeStatusHandler(Hashtable properties) {
		if (ConfigurationManager.isRunningOnAppServer())
			return new ClientCatalogueStatus(properties);
		return new CachedInventoryStatus(properties);
	}
}
