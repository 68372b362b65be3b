/*
 * Constants for the CCM pages: the application ID, the row and column limits, icon paths and
 * background colours, and the fully qualified servlet class names.
 */
package com.syrerio.webui.ccm;

public interface CCMConstants
{
    public final static String applID                   = "CCM";
    public final static int    MAX_ROWS_DISPLAYED       = 8;
    /**
     * This value and the two icons and two colours below carry their own double quotes, so they
     * can be appended straight after an attribute's '='.
     */
    public final static String imgSpacer                = "\"../webui/icons/websftable_spacer.gif\"";
    public final static String imgNext                  = "\"../webui/icons/websftable_next.gif\"";
    public final static String imgPrev                  = "\"../webui/icons/websftable_previous.gif\"";
    public final static String bgcolorCol0              = "\"#cccccc\"";
    public final static String bgcolorCol               = "\"#f0f0f0\"";
    /**
     * Class names kept as plain strings, so the compiler does not check them; renaming a servlet
     * class must be mirrored here.
     */
    public final static String classPathName            = "com.syrerio.webui.ccm.servlets.CCMServlet";
    public final static String elemClassPathName        = "com.syrerio.webui.ccm.servlets.CCMElementsServlet";
    public final static String actionsClassPathName     = "com.syrerio.webui.ccm.servlets.CCMActionsServlet";
    public final static int    maxCol                   = 5;
	public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";
}
