package com.syrerio.ccm.data;

import java.util.List;

/**
 * Placeholder for an element or a dependency whose class is not available. It yields no
 * actions; the original class name is in the attribute "className".
 */
public class DefaultElement extends AbstractElement implements IDependency, DefaultComponent {

	private DependencyPeer dependencyPeer = null;

	public DefaultElement() {
		super();
	}

	public List getActions(List targets) {
		return null;
	}

	/**
	 * Stands in for a dependency when keyed as one, so it is then saved as a dependency.
	 */
	protected PersistentPeer getPersistentPeer() {
		if (getKey() instanceof KeyDependency) {
			if (dependencyPeer == null)
				dependencyPeer = new DependencyPeer();
			return dependencyPeer;
		}
		return super.getPersistentPeer();
	}
}
