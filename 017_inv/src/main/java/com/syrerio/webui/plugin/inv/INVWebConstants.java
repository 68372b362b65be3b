/*
 * Holds the shared identifiers for the inventory plugin. INVImpl implements this interface:
 * SCAN_OPID is the only operation it accepts, WEPSCAN is the command it runs, and the INV_SA files
 * are its log and output files.
 */
package com.syrerio.webui.plugin.inv;

public interface INVWebConstants
{
  public static final String sccsId = "%Z%%M%       %I%  %W% %G% %U%";

  public static final String applID = "InventoryWeb";
  public static final String applicationName = "Inventory Scans";

  public static final String WEPSCAN = "wepscan";
  public static final String INV_SA_DAT = "INV_SA.DAT";
  public static final String INV_SA_LOG = "INV_SA.LOG";
  public static final String SCAN_OPID = "Scan";
}
