/*
 * Supplies the default strings for the inventory web pages as key/text pairs. INVServletBundles
 * passes this class's name as the base name to ResourceBundle.getBundle, which falls back to it
 * when no bundle specific to the locale exists. getContents hands the table to ListResourceBundle.
 */
package com.syrerio.webui.plugin.inv;

import java.util.ListResourceBundle;

/**
 * This class defines the default strings
 * contained in array <code>contents</code>.
 */
public class INVServletResources extends ListResourceBundle 
{
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme\n" +
                                             "5698-INV\n" +
                                             "(C)Copyright Acme Corp. 2001 All Rights Reserved.\n" +
                                             "US Government Users Restricted Rights - Use, duplication or\n" +
                                             "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" +
                                             "\n";

  private static final String sccsId = "%Z%%M%       %I%  %W% %G% %U%";
  
  public Object[][] getContents()
  {
    return contents;
  } // end getContents

  /**
   * Each row is {key, text}. Keys are case-sensitive, and looking up a key not listed here throws
   * MissingResourceException from ResourceBundle.getString. INVImpl looks up InventoryScans for
   * its display name.
   */
  static final Object[][] contents =
  {


    //  Begin tags here

    // table names
    {"InvProfiles","Inventory Profiles"},
    {"InventoryScans","Inventory Scans"},
    // generic verbage
    {"InvIntroMsg","The following table lists the inventory profiles that you can use to scan your system."},
    {"SelectInvPkg","Select an inventory profile and then click Scan."},
    {"ClickInvPkg","Click to select an Inventory profile"},
    {"ScanButton","Scan"},
    
    // Column headers
    {"Name","Name"},
    {"Description","Description"},
    {"Version","Version"},



  };
  
}
