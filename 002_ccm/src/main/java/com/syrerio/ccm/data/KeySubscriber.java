package com.syrerio.ccm.data;

/**
 * Key of a subscriber of a reference model.
 */
public class KeySubscriber extends KeyPersistent {

	public KeySubscriber(ISubscriber subscriber, ReferenceModel model) {
		this.subscriber = subscriber;
		this.model = model;
	}
}
