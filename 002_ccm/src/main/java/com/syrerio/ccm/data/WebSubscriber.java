package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A Web UI client, named by its GUID. Its targets fetch their actions from the Web UI, so
 * they are not synchronized through the activity planner. It may wrap the subscribers it
 * was chosen from; then its targets are theirs, otherwise its only target is its own name.
 */
public class WebSubscriber extends FilterSubscriber {

	public WebSubscriber() {
		super();
	}

	public List getTargets() throws ActionException {
		List wrapped = getSubscriber();
		if (wrapped != null && !wrapped.isEmpty())
			return super.getTargets();
		List targets = new ArrayList();
		targets.add(name);
		return targets;
	}

	public boolean isToBeSynchronized() {
		return false;
	}
}
