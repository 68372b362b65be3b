package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Placeholder for a subscriber whose class is not available. It has no targets; the
 * original class name is in the attribute "className".
 */
public class DefaultSubscriber extends AbstractSubscriber implements DefaultComponent {

	public DefaultSubscriber() {
		super();
	}

	public List getTargets() throws ActionException {
		return new ArrayList();
	}
}
