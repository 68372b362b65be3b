package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.SerializedPlan;
import com.syrerio.ccm.data.SerializedPlanFactory;

import java.util.Hashtable;

/**
 * Builds the plan writer of software distribution actions for the target type of the properties.
 */
public class DefaultSwdSerializedPlanFactory implements SerializedPlanFactory {

	public SerializedPlan makeSerializedPlan(Hashtable properties) {
		return new SWDActionSerializer(properties);
	}
}
