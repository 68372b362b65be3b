/*
 * Supplies the English fallback strings for the plugin's resource bundle; a ListResourceBundle
 * answers key lookups from the key and value pairs returned by getContents, and locale-specific
 * bundles fall back to it for keys they lack.
 */
package com.syrerio.webui.plugin.inv;

import java.util.ListResourceBundle;

/**
 * This is the default resource bundle, used when no locale-specific bundle
 * provides a resource.
 */
public class INVServletResources extends ListResourceBundle {
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of Acme Systems\n"
			+ "5698-INV\n"
			+ "(C)Copyright Acme Systems 2001 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	private static final String sccsId =
		"@(#)05       1.2  src/com/syrerio/webui/plugin/inv/INVServletResources.java, inventory_l10n_src, inventory_4.2.2, 422INVFP02B 10/23/03 10:01:06";

	public INVServletResources() {
		super();
	}

	/**
	 * Each row is a key then its text; keys must match those passed to
	 * INVServletBundles.getString, or the lookup throws MissingResourceException.
	 */
	static final Object[][] contents =
		{
			{ "InvProfiles", "Inventory Profiles" },
			{ "InventoryScans", "Inventory Scans" },
			{ "InvIntroMsg", "The following table lists the inventory profiles that you can use to scan your system." },
			{ "SelectInvPkg", "Select an inventory profile and then click Scan." },
			{ "ClickInvPkg", "Click to select an Inventory profile" },
			{ "ScanButton", "Scan" },
			{ "Name", "Name" },
			{ "Description", "Description" },
			{ "Version", "Version" },
		};

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}

}
