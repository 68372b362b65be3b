/*
 * Mutable holder for one stored subscriber row: every field starts unset (strings null, excluded
 * false) and is read and written only through its own getter and setter, with no checks on the
 * values.
 */
package com.syrerio.ccm.data;

/**
 * One subscriber row as read from the store, before the subscriber object is built.
 */
public class SubscriberData {

	private String id;

	private String parentId;

	private String name;

	private String type;

	/**
	 * Stays false unless setExcluded is called.
	 */
	private boolean excluded;

	public SubscriberData() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean getExcluded() {
		return excluded;
	}

	public void setExcluded(boolean excluded) {
		this.excluded = excluded;
	}
}
