/*
 * Holds the fixed values of the CCM web plugin: its application ID, row and column limits, table
 * image paths, cell colours and the fully qualified names of three servlet classes.
 */
package com.syrerio.webui.plugin.ccm;

public interface CCMConstants {

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n"
  +"5698-SWD\n"
  +"(C)Copyright Example Vendor 2001 All Rights Reserved.\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public static final String applID          = "CCM";

  public static final int MAX_ROWS_DISPLAYED = 8;

  /**
   * These image paths and the colours below carry their own double quotes, so they can be written
   * straight into HTML attribute values without adding quotes.
   */
  public static final String imgSpacer = "\"../webui/icons/websftable_spacer.gif\"";
  public static final String imgNext   = "\"../webui/icons/websftable_next.gif\"";
  public static final String imgPrev   = "\"../webui/icons/websftable_previous.gif\"";

  public static final String bgcolorCol0 = "\"#cccccc\"";
  public static final String bgcolorCol  = "\"#f0f0f0\"";

  /**
   * Class names are held as plain strings, so moving or renaming these servlets must be mirrored
   * here by hand.
   */
  public static final String classPathName      = "com.syrerio.webui.servlets.plugin.ccm.CCMServlet";
  public static final String elemClassPathName  = "com.syrerio.webui.servlets.plugin.ccm.CCMElementsServlet";
  public static final String actionsClassPathName  = "com.syrerio.webui.servlets.plugin.ccm.CCMActionsServlet";
  public static final int maxCol = 5;
}
