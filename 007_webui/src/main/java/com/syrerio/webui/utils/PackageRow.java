/*
 * Holds a name and version pair with a selection flag that callers can flip later.
 */
package com.syrerio.webui.utils;

public class PackageRow {

	private String name, version;
	private boolean selected;

	/**
	 * New rows start unselected.
	 */
	public PackageRow (String n, String s) {
		name = n;
		version = s;
		selected = false;
	}

	public PackageRow (String n, String s, boolean b) {
		name = n;
		version= s;
		selected = b;
	}

	public String getName () {
		return name;
	}

	public String getVersion () {
		return version;
	}

	public boolean getSelected () {
		return selected;
	}

	public void setSelected (boolean b) {
		selected = b;
	}

}
