/*
 * Supplies English display text for the software distribution element screens as a list-backed
 * resource bundle. ListResourceBundle calls getContents and builds its key lookup from the
 * returned pairs, so text is fetched by key, either a short word or a four-digit message code.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import java.util.ListResourceBundle;

public class SWDElementNLSResources extends ListResourceBundle {

   public static final String bin_copyright =
     "\n\nLicensed Materials - Property of Example Vendor "
     + "\n5724-C06 "
     + "\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. "
     + "\nUS Government Users Restricted Rights - Use, duplication or "
     + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  /**
   * Returns the shared static table itself rather than a copy, so every instance of this bundle
   * reads the same rows.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a key followed by its text; ListResourceBundle throws NullPointerException on a
   * null key or value when it first loads the lookup, so every row needs both entries set.
   */
  static final Object[][] contents = {
    { "SWD Elements",    "Software Distribution element"},
    { "Name",            "Name"},
    { "Desired state",   "Desired state"},
    { "Noname",          "No name"},
    { "Elements",        "Elements"},
    { "Type",            "Type"},
    { "Dependencies",    "Dependencies"},
    { "Add",             "Add"},
    { "Remove",          "Remove"},
    { "Properties",      "Properties"},
    { "List",            "List"},
    { "0164",            "2Element is already in the list."},
    { "0170",            "2Base package and delta package cannot be the same"},
    { "Software Package List", "Software Package List"},
    { "Profile Manager", "Profile Manager"},
    { "Software Package Name", "Software package name"},
    { "Built","Built" },
    { "DeltaInstall", "Delta install"},
    { "BasePackage", "Base package"},
    { "ByteLevelDiffer", "Byte-level differencing"},
    { "MulticastManagement", "Multicast Management"},
    { "EnabledMulticast", "Enable multicast"},
    { "RetryUnicast", "Retry unicast"},
    { "Options", "Distribution Options"},
    { "StopOnFailure", "Stop on failure"},
  };
}
