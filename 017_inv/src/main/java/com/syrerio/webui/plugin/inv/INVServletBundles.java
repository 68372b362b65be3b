package com.syrerio.webui.plugin.inv;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Looks up localized strings, caching one resource bundle per locale.
 */
public class INVServletBundles
{
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme\n"
      + "5698-INV\n"
      + "(C)Copyright Acme Corp. 2001 All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" + "\n";

  private static final String sccsId = "%Z%%M%       %I%  %W% %G% %U%";
  /**
   * Loaded bundles, keyed by "language" or "language_COUNTRY". getString is synchronized, so its
   * check and put stay atomic.
   */
  private static Hashtable bundles = new Hashtable();
  private static String defaultLang = "en";
  private static String baseName = "com.syrerio.webui.plugin.inv.INVServletResources";


  public INVServletBundles()
  {
  } // end constructor


/**
 * Returns the string for a key from the bundle of the given locale.
 *
 * @param localeString java locale string such as "en_US", may be null
 * @param key resource key
 *
 * @return the localized string
 */
  public synchronized static String getString(String localeString, String key )
  {

    String language;
    String country = "";
    String levelKey;
     
    if(localeString==null)
    { 
      levelKey=defaultLang;
      language=defaultLang;
      
    }
    else
    {
      // only the first entry of a comma separated list is used
      int idx = localeString.indexOf(',');
      if (idx >= 0)
      {
          localeString = localeString.substring(0,idx);
      }
      language = localeString.substring(0, Math.min(2, localeString.length())).toLowerCase();
      try{
         // Country comes from positions 3-4 whatever the separator, so "en-us" gives "US". Input
         // shorter than five characters falls back to the language alone, with an empty country.
         country = localeString.substring(3,5).toUpperCase();
         levelKey = language + "_" + country;
      }
      catch(StringIndexOutOfBoundsException e)
      {
         levelKey=language;
      } 
      
    }
    if (!bundles.containsKey(levelKey)){
      bundles.put(levelKey,ResourceBundle.getBundle(baseName,
                                                   new Locale(language,country)));
    }
    // An unknown key throws MissingResourceException.
    return ((ResourceBundle)bundles.get(levelKey)).getString(key);

  }
} // end class
