package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.IStatus;
import com.syrerio.ccm.data.StatusFactory;

import java.util.Hashtable;

/**
 * Builds the status handler of software packages: their states as the inventory records them.
 */
public class DefaultSwdStatusFactory implements StatusFactory {

	public IStatus makeStatusHandler(Hashtable properties) {
		return new CachedInventoryStatus(properties);
	}
}
