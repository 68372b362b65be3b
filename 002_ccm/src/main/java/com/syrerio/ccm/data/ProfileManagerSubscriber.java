package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Log;
import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.TMF_CCMS.ProfileManagerHelper;
import com.syrerio.framework.TMF_CCMS.ssubscriber;
import com.syrerio.framework.tas.Dir;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber named by a profile manager. Its targets are the members of its target type
 * (attribute target_resource_type): for endpoints, the default, the endpoints subscribed to the
 * profile manager, also through nested profile managers; for devices and users the resources of
 * the resource groups subscribed to it (CCMResourceGroup).
 */
public class ProfileManagerSubscriber extends AbstractSubscriber implements Subscriber {

	public ProfileManagerSubscriber() {
		super();
	}

	public List getTargets() throws ActionException {
		String type = getAttribute("target_resource_type");
		List targets = new ArrayList();
		try {
			if (type != null && !type.equals(EndpointType.class.getName()))
				return new CCMResourceGroup().getSubscribersByRG(name,
					((ISubscriberType) Class.forName(type, true, cl).newInstance()).getType());
			addEndpoints(Dir.getDir(), name, targets);
		} catch (Exception e) {
			throw new ActionException(Log.getMessage("0172", null, nlsResources) + " (" + name + ")");
		}
		return targets;
	}

	private void addEndpoints(Dir dir, String profileManager, List targets) throws ExException {
		ssubscriber[] subs = ProfileManagerHelper.narrow(dir.lookupInstance("ProfileManager", profileManager)).subscribers();
		for (int i = 0; i < subs.length; i++) {
			String label = subs[i].object.obj.label;
			try {
				dir.lookupInstance("ProfileManager", label);
				addEndpoints(dir, label, targets);
			} catch (ExEntryNotFound notProfileManager) {
				try {
					dir.lookupInstance("Endpoint", label);
					if (!targets.contains(label))
						targets.add(label);
				} catch (ExEntryNotFound notEndpoint) {
					// a resource group: its members are no endpoints
				}
			}
		}
	}
}
