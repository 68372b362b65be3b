/*
 * Holds shared string constants for the inventory web plugin: the application identifier and
 * display name, the scan operation id, and the names of the scan data and log files.
 */
package com.syrerio.webui.plugin.inv;

public interface INVWebConstants
{
   public static final String sccsId = "@(#)98       1.2  src/com/syrerio/webui/plugin/inv/INVWebConstants.java, inventory, inventory_4.2.2, 422INVFP01B 6/13/02 21:58:24";
   public static final String applID = "InventoryWeb";
   public static final String applicationName = "Inventory Scans";
   public static final String WEPSCAN = "wepscan";
   public static final String INV_SA_DAT = "INV_SA.DAT";
   public static final String INV_SA_LOG = "INV_SA.LOG";
   public static final String SCAN_OPID = "Scan";
}
