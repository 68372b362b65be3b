package com.syrerio.ccm.data;

/**
 * Key of a persistent object: ties the object to the model (and element) it belongs to
 * and holds the id it is stored under. Parts that do not apply to a key kind are null.
 */
public abstract class KeyPersistent {

	private String dataStoredID = null;

	protected ReferenceModel model = null;

	protected IElement element = null;

	protected ISubscriber subscriber = null;

	protected IDependency dependency = null;

	/**
	 * Returns the stored id, or null while the object is not stored.
	 */
	public String getDataStoredID() {
		return dataStoredID;
	}

	public void setDataStoredID(String dataStoredID) {
		this.dataStoredID = dataStoredID;
	}

	public ReferenceModel getModel() {
		return model;
	}

	public IElement getElement() {
		return element;
	}

	public ISubscriber getSubscriber() {
		return subscriber;
	}

	public IDependency getDependency() {
		return dependency;
	}
}
