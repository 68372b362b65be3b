package com.syrerio.webui.plugin.inv;

import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Inventory Web Servlet Bundle management class
 * 
 * This class handles resource bundle files on a locale basis and can be used by other
 * classes as a repository for common resource bundle file(s)
 */
public class INVServletBundles
{
   public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Vendor\n5698-INV\n(C)Copyright Acme Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";

   private static final String sccsId = "@(#)97       1.1  src/com/syrerio/webui/plugin/inv/INVServletBundles.java, inventory, inventory_4.2.2, 422INVFP01B 4/19/02 14:56:35";

   private static Hashtable bundles = new Hashtable();
   private static String defaultLang = "en";
   private static String baseName = "com.syrerio.webui.plugin.inv.INVServletResources";

   /**
    * Returns the text for key, e.g. locale "fr-ca,en" gives lookup "fr_CA". Synchronized so the
    * shared cache is checked and filled as one step.
    */
   public static synchronized String getString(String locale, String key)
   {
      String lanCode = "";
      String countryCode = "";
      String lookup;

      if (locale == null)
      {
         lookup = defaultLang;
         lanCode = defaultLang;
      }
      else
      {
         // Only the first entry of a comma-separated locale list is used
         int offset = locale.indexOf(',');
         if (offset >= 0)
         {
            locale = locale.substring(0, offset);
         }
         // A locale shorter than two characters throws here, and nothing catches it.
         lanCode = locale.substring(0, 2).toLowerCase();
         try
         {
            // The character at index 2 is skipped unchecked, so "en-US" and "en_US" both give
            // "en_US".
            countryCode = locale.substring(3, 5).toUpperCase();
            lookup = lanCode + "_" + countryCode;
         }
         catch (StringIndexOutOfBoundsException ex)
         {
            // No country part present: fall back to the language alone
            lookup = lanCode;
         }
      }

      if (!bundles.containsKey(lookup))
      {
         bundles.put(lookup, ResourceBundle.getBundle(baseName, new Locale(lanCode, countryCode)));
      }
      // An unknown key throws MissingResourceException.
      return (((ResourceBundle) bundles.get(lookup)).getString(key));
   }
}
