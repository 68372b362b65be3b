package com.syrerio.ccm.data;

import java.util.Hashtable;

/**
 * Plugin factory of action serializers.
 */
public interface SerializedPlanFactory {

	/**
	 * Builds the serializer for actions described by the properties (target_resource_type).
	 */
	public SerializedPlan makeSerializedPlan(Hashtable properties);
}
