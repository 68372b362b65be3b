package com.syrerio.ccm.data;

/**
 * Peer of subscribers: forwards each operation to the configured persistence manager,
 * which is looked up on every call.
 */
public class SubscriberPeer implements PersistentPeer {

	public SubscriberPeer() {
	}

	public void insert(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().insertSubscriber(key);
	}

	public void update(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().updateSubscriber(key);
	}

	public void remove(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().removeSubscriber(key);
	}

	public String getStoredID(KeyPersistent key) throws CCMPersistenceException {
		return ConfigurationManager.getPersistenceManager().getStoredID(key);
	}
}
