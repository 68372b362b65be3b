/*
 * Identifies a model component in hash tables by name and type, compared by value, so separately
 * built keys for the same component reach the same entry.
 */
package com.syrerio.ccm.data;

/**
 * Hashtable key for a model component: its name and its type (class name).
 */
public class ComponentKey {

	private String name;

	private String type;

	public ComponentKey() {
	}

	public ComponentKey(String name, String type) {
		this.name = name;
		this.type = type;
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

	public boolean equals(Object obj) {
		if (!(obj instanceof ComponentKey))
			return false;
		ComponentKey other = (ComponentKey) obj;
		return same(name, other.name) && same(type, other.type);
	}

	public int hashCode() {
		// Null fields hash as 0, consistent with equals, where two nulls match; a key with both
		// fields null hashes to 0.
		return (name == null ? 0 : name.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
	}

	/**
	 * A null matches only another null.
	 */
	private static boolean same(String a, String b) {
		return (a == null) ? (b == null) : a.equals(b);
	}
}
