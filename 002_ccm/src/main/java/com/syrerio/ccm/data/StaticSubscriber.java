package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber that is itself the target: its only target is its own name.
 */
public class StaticSubscriber extends AbstractSubscriber implements Subscriber {

	public StaticSubscriber() {
		super();
	}

	public StaticSubscriber(String name, boolean excluded) {
		super(name, excluded);
	}

	public List getTargets() throws ActionException {
		List targets = new ArrayList();
		targets.add(name);
		return targets;
	}
}
