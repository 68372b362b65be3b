package com.syrerio.ccm.data;

/**
 * Peer of dependencies: forwards each operation to the configured persistence manager,
 * which is looked up on every call.
 */
public class DependencyPeer implements PersistentPeer {

	public DependencyPeer() {
	}

	public void insert(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().insertDependency(key);
	}

	public void update(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().updateDependency(key);
	}

	public void remove(KeyPersistent key) throws CCMPersistenceException {
		ConfigurationManager.getPersistenceManager().removeDependency(key);
	}

	public String getStoredID(KeyPersistent key) throws CCMPersistenceException {
		return ConfigurationManager.getPersistenceManager().getStoredID(key);
	}
}
