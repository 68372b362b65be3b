package com.syrerio.ccm.data;

import java.util.Vector;

/**
 * Builds reference models and their components by class name through
 * AbstractPersistent.getPersistent, which loads the class with the plugin class loader
 * and restores the object. Each method returns null when the class cannot be loaded or
 * instantiated.
 */
public class CcmFactory {

	public CcmFactory() {
	}

	/**
	 * Builds a reference model with the given name and version, keyed to its stored id if
	 * it is stored.
	 */
	public Object makeReferenceModel(String name, String version) {
		return AbstractPersistent.getPersistent(name, version, CCMEngineConstants.RMODEL_CLASSNAME);
	}

	/**
	 * Builds an element, dependency or subscriber of the given class (or configured
	 * component key) with the given name.
	 */
	public Object makeReferenceModelComponent(String name, String className) {
		return AbstractPersistent.getPersistent(name, null, className);
	}

	/**
	 * Builds an unnamed filter subscriber holding one new unnamed subscriber of the
	 * concrete class.
	 */
	public Object makeFilterSubscriber(String filterClassName, String concreteClassName) {
		Object filter = makeReferenceModelComponent("", filterClassName);
		Object concrete = makeReferenceModelComponent("", concreteClassName);
		if (!(filter instanceof FilterSubscriber) || !(concrete instanceof ISubscriber))
			return null;
		Vector subscribers = new Vector();
		subscribers.addElement(concrete);
		((FilterSubscriber) filter).setSubscriber(subscribers);
		return filter;
	}
}
