package com.syrerio.webui.plugin.inv;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * INVServletBundles provides a thin layer over resource bundle lookup for the
 * plugin. Bundles are loaded from the plugin's base resource name and cached
 * per locale string.
 */
public class INVServletBundles {
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of Acme Systems\n"
			+ "5698-INV\n"
			+ "(C)Copyright Acme Systems 2001 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

	private static final String sccsId =
		"@(#)97       1.1  src/com/syrerio/webui/plugin/inv/INVServletBundles.java, inventory, inventory_4.2.2, 422INVFP02B 4/19/02 14:56:35";

	private static Hashtable bundles = new Hashtable();
	private static String defaultLang="en";
	private static String baseName="com.syrerio.webui.plugin.inv.INVServletResources";

	/**
	 * This method is what we call to retrieve localized strings for particular locales.
	 */
	public static synchronized String getString(String loc, String key) {

		//The locale string may be missing or incomplete, so fall back where needed.

		String locale;
		String lang;
		String country="";


		if (loc==null){
			locale=lang=defaultLang;
		} else {
			//Strip off anything after a comma (such as an encoding)
			int comma = loc.indexOf(',');
			if (comma >= 0){
				loc=loc.substring(0, comma);
			}

			//The language is the first two characters, the country follows the separator
			lang=loc.substring(0,2);
			lang=lang.toLowerCase();
			// A locale such as "en-us" gives country "US" and cache key "en_US". A string shorter
			// than five characters has no country, so the key is the language alone and country
			// stays empty.
			try {
				country=loc.substring(3,5);
				country=country.toUpperCase();

				locale=lang+"_"+country;
			} catch (StringIndexOutOfBoundsException siobe) { //no country part present
				locale=lang;
			}

		}

		// The check and put run under the method's lock, so each locale key loads its bundle only
		// once.
		if (!bundles.containsKey(locale)){

			bundles.put(locale, ResourceBundle.getBundle(baseName, new Locale(lang, country)));
		}

		ResourceBundle res = (ResourceBundle)bundles.get(locale);
		// A key missing from every bundle in the chain throws MissingResourceException.
		return res.getString(key);
	}
}
