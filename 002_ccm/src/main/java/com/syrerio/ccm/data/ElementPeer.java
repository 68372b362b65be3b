package com.syrerio.ccm.data;

/**
 * Peer of elements: forwards each operation to the configured persistence manager,
 * which is looked up on every call.
 */
public class ElementPeer implements PersistentPeer {

	public ElementPeer() {
	}

	public void insert(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().insertElement(key);
	}

	public void update(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().updateElement(key);
	}

	public void remove(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().removeElement(key);
	}

	public String getStoredID(KeyPersistent key) throws CCMPersistenceException {
		return ConfigurationManager.getPersistenceManager().getStoredID(key);
	}
}
