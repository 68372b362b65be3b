package com.syrerio.webui.plugin.inv;

/**
 * Root constants (such as the application ID) for the inventory plugin.
 */
public interface INVWebConstants {
	/**
	 * This is the SCCS Id tag for this class.
	 */
	public static final String sccsId =
		"@(#)98       1.2  src/com/syrerio/webui/plugin/inv/INVWebConstants.java, inventory, inventory_4.2.2, 422INVFP02B 6/13/02 21:58:24";
	/**
	 * The application ID of the plugin.
	 */
	public static final String applID = "InventoryWeb";
	/**
	 * This is the displayable name for the application.
	 */
	public static final String applicationName = "Inventory Scans";
	/**
	 * The name of the wepscan program.
	 */
	public static final String WEPSCAN = "wepscan";
	/**
	 * The name of the file containing scan results.
	 */
	public static final String INV_SA_DAT = "INV_SA.DAT";
	/**
	 * The name of the file containing scan log data.
	 */
	public static final String INV_SA_LOG = "INV_SA.LOG";
	/**
	 * The operation ID of a scan request.
	 */
	public static final String SCAN_OPID = "Scan";
}
