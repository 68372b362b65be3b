package com.syrerio.webui.plugin.sd;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Caches one ResourceBundle per locale key for the life of the class. The method is synchronized
 * so that the check and the put act as one step.
 */
public class SWDServletBundles {

    static private Hashtable bundles = new Hashtable();
	static private String defaultLang = "en";
	static private String baseName =
		"com.syrerio.webui.plugin.sd.SWDServletResources";
    
    static synchronized public String getString(String locale, String key) {
        String         localeSpec;
        String         lang, country;
        
		lang = "";
		country = "";
        if (locale == null) {
			localeSpec = defaultLang;
			lang = defaultLang;
		} else {
			// Perhaps the locale was passed in as a list.  In this case we will
			// take the first element only.
			int commaIndex = locale.indexOf(',');
			if (commaIndex >= 0)
				locale = locale.substring(0,commaIndex);
            // The locale is read by position. "fr_CA" and "fr-CA" both give fr and CA. A 3 or 4
            // character string falls back to the language alone. In "en-US,fr" only "en-US" is used.
            lang = locale.substring(0, Math.min(2, locale.length())).toLowerCase();
            try {
                country = locale.substring(3, 5).toUpperCase();
                localeSpec = lang + "_" + country;
            } catch (StringIndexOutOfBoundsException e) {
                localeSpec = lang;
            }
		}


		if (bundles.containsKey(localeSpec) == false) {
			ResourceBundle b = 
				ResourceBundle.getBundle(
					baseName,
					new Locale(lang, country));
			bundles.put(localeSpec, b);
		}
		
		ResourceBundle bundle =
			(ResourceBundle) bundles.get(localeSpec);
		// A missing key throws MissingResourceException.
		return bundle.getString(key);
	}

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Software Co.\n5698-SWD\n(C)Copyright Example Software Co. 2001"
			+ " All Rights Reserved.\nUS Government Users Restricted Rights"
			+ " - Use, duplication or\ndisclosure restricted by GSA ADP"
			+ " Schedule Contract with Example Software Co.\n\n";

}
