/*
 * Swing tree node that pairs its user object with an application ID and an expanded flag, both
 * held in public mutable fields.
 */
package com.syrerio.webui;

import javax.swing.tree.DefaultMutableTreeNode;

public class SessionTreeNode extends DefaultMutableTreeNode
{
    /**
     * Leaves applID null; the two-argument form tags the node with an application.
     */
    public SessionTreeNode (Object userObj)
    {
        super (userObj);
        applID = null;
    }
    
    public SessionTreeNode (Object userObj, String ApplID)
    {
        super (userObj);
        applID = ApplID;
    } 
    
    public boolean isExpanded = false;
    public String   applID = null;
	
	public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";
}
