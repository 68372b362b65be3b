package com.syrerio.webui.utils;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This class provides localized strings.  It maintains a cached list
 * of resource bundles indexed by locale.
 *
 */

public class ServletBundles {
	
public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * Maps the key built in getString to its loaded bundle. Entries are never removed, and the map
     * is only used inside the synchronized getString.
     */
    private static Hashtable bundles = new Hashtable();
    private static String defaultLang = new String("en");  // Base language
    // Base name of the string resource bundles.
    private static String baseName = new String("com.syrerio.webui.utils.ServletResources");


	/**
	 *
	 * Get a localized version of the requested string.
	 *
	 * @param	lang The locale to return strings for (e.g. en_US).
	 *		Localized strings are returned based on the first
	 *		locale in this value (e.g. en_US,fr_FR ->
	 *		en_US).  If this value is null, the default locale
	 *		will be used.
	 * @param	sym The symbolic name of the requested string.
	 * @return	Returns the text value of the requested string.
	 *		A MissingResourceException is thrown if the symbol
	 *		passed in is not found.
	 *
	 */

	public static synchronized String getString (String lang, String sym) {

        	String key;
        	// Starts as the base language so that a null lang loads the locale "en" with an empty
        	// country.
        	String defLang = defaultLang;
        	String country = "";

        	if (lang == null) {
            		key = defaultLang;
        	} else {
			// locate first comma.
            		int comma = lang.indexOf(',');
		        // if comma found, strip off all remaining language setting
            		if(comma >= 0) lang = lang.substring(0, comma);
			// Get language setting.
			defLang = lang.substring(0, Math.min(2, lang.length())).toLowerCase();
	    		// A two-character value such as "fr" makes substring(3,5) throw, so the key falls
	    		// back to the language alone. "en_US" gives key "en_US" and country "US".
	    		try {
				// Get country setting.
				country = lang.substring(3,5).toUpperCase();
				// The separator is never checked: "fr-ca" also gives key "fr_CA".
				key = defLang + "_" + country;
	    		}
	    		catch(StringIndexOutOfBoundsException e) {
				// No country setting, just use language.
				key = defLang;
	    		}
        	}

        	// The cache key is the requested text, not the locale the bundle actually resolved to.
        	// So "fr" and "fr_FR" each hold their own entry, even when both load the same class.
        	if (!bundles.containsKey(key)) {
            	// Didn't find bundle for specified locale, cache one.
            		bundles.put(key, ResourceBundle.getBundle(
            		baseName, new Locale(defLang, country)));
        	}

        	// look up string.
		return ((ResourceBundle)bundles.get(key)).getString(sym);
        }
}
