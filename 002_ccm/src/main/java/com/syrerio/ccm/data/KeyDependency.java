package com.syrerio.ccm.data;

/**
 * Key of a dependency: it belongs to an element, which belongs to a reference model.
 */
public class KeyDependency extends KeyPersistent {

	public KeyDependency(IDependency dependency, IElement element, ReferenceModel model) {
		this.dependency = dependency;
		this.element = element;
		this.model = model;
	}
}
