package com.syrerio.ccm.data;

/**
 * Peer of reference models: forwards each operation to the configured persistence manager,
 * which is looked up on every call.
 */
public class ReferenceModelPeer implements PersistentPeer {

	public ReferenceModelPeer() {
	}

	public void insert(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().insertReferenceModel(key);
	}

	public void update(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().updateReferenceModel(key);
	}

	public void remove(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().removeReferenceModel(key);
	}

	public String getStoredID(KeyPersistent key) throws CCMPersistenceException {
		return ConfigurationManager.getPersistenceManager().getStoredID(key);
	}
}
