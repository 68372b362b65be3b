package com.syrerio.ccm.data;

/**
 * Key of an element of a reference model.
 */
public class KeyElement extends KeyPersistent {

	public KeyElement(IElement element, ReferenceModel model) {
		this.element = element;
		this.model = model;
	}
}
