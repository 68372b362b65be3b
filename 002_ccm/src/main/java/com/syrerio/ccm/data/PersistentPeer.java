package com.syrerio.ccm.data;

/**
 * Writes one kind of persistent object to the store, identified by its key.
 */
public interface PersistentPeer {

	public void insert(KeyPersistent key) throws CCMPersistenceException;

	public void update(KeyPersistent key) throws CCMPersistenceException;

	public void remove(KeyPersistent key) throws CCMPersistenceException;

	/**
	 * Returns the id under which the keyed object is stored, or null if it is not stored.
	 */
	public String getStoredID(KeyPersistent key) throws CCMPersistenceException;
}
