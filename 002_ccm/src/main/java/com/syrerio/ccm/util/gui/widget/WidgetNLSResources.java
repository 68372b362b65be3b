/*
 * Supplies the widget package's display strings as a ListResourceBundle; getContents hands the
 * shared static table to the bundle lookup, which resolves each string key to its text.
 */
package com.syrerio.ccm.util.gui.widget;

import java.util.ListResourceBundle;

/**
 * NLS resources of the widget package.
 */
public class WidgetNLSResources extends ListResourceBundle {
  public static final String bin_copyright =
 "\n\nLicensed Materials - Property of Example Vendor Inc. \n" +
 "5724-C06 \n" +
 "(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \n" +
 "US Government Users Restricted Rights - Use, duplication or \n" +
 "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

  /**
   * Returns the static array itself rather than a copy, so any change to an entry affects every
   * later lookup.
   */
  public Object[][] getContents() {
    return contents;
  }
  /**
   * Each row pairs a key with its text; the two-letter day keys map to identical values.
   */
  static final Object[][] contents =
  {
   { "ConfigurationTitle","Update Default Path"},
   { "DefaultFilePath","Default file path"},
   { "9111","1The path specified does not exists or it is not a directory; \n it can not be saved in the configuration file."},
   { "SU","SU"},
   { "MO","MO"},
   { "TU","TU"},
   { "WE","WE"},
   { "TH","TH"},
   { "FR","FR"},
   { "SA","SA"}
  };
}
