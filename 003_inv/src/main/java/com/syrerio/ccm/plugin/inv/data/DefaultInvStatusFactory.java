package com.syrerio.ccm.plugin.inv.data;

import com.syrerio.ccm.data.IStatus;
import com.syrerio.ccm.data.StatusFactory;

import java.util.Hashtable;

/**
 * Builds the status handler of inventory conditions: a target's inventory as conditions.
 */
public class DefaultInvStatusFactory implements StatusFactory {

	public IStatus makeStatusHandler(Hashtable properties) {
		return new InventoryDataStatus(properties);
	}
}
