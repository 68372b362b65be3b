/*
 * Supplies the English text for the inventory scan web pages as key/value pairs. INVServletBundles
 * loads it through ResourceBundle.getBundle with this class's name as its base name, caches it per
 * locale, and looks keys up in it.
 */
package com.syrerio.webui.plugin.inv;

import java.util.ListResourceBundle;

public class INVServletResources extends ListResourceBundle
{
   public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Vendor\n5698-INV\n(C)Copyright Acme Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
   private static final String sccsId = "@(#)05       1.2  src/com/syrerio/webui/plugin/inv/INVServletResources.java, inventory_l10n_src, inventory_4.2.2, 422INVFP01B 10/23/03 10:01:06";

   /**
    * Returns the shared static table itself, not a copy, so the entries stay the same for every
    * caller.
    */
   public Object[][] getContents()
   {
      return contents;
   }

   /**
    * Each row is a key and then its display text. A key that is neither here nor in a parent
    * bundle makes getString throw MissingResourceException.
    */
   static final Object[][] contents = new Object[][] {
         { "InvProfiles", "Inventory Profiles" },
         { "InventoryScans", "Inventory Scans" },
         { "InvIntroMsg", "The following table lists the inventory profiles that you can use to scan your system." },
         { "SelectInvPkg", "Select an inventory profile and then click Scan." }, { "ClickInvPkg", "Click to select an Inventory profile" }, { "ScanButton", "Scan" },
         { "Name", "Name" }, { "Description", "Description" }, { "Version", "Version" }
   };
}
