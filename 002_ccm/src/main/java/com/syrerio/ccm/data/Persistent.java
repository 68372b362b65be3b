package com.syrerio.ccm.data;

/**
 * An object kept in the persistent store: it carries a key, change flags and a name,
 * and writes its changes through save().
 * @see AbstractPersistent
 */
public interface Persistent {

	public Object getKey();

	public void setKey(Object keyValue);

	public void save() throws CCMPersistenceException;

	public void remove();

	public void modify();

	public void setNew();

	public void setUnmodified();

	public boolean isNew();

	public boolean isModified();

	public boolean isDeleted();

	public String getName();

	public void setName(String name);
}
