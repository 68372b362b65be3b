/*
 * Contract for a web application plug-in: build a WebOperation for an operation request, give a
 * display name for a locale, and turn a CCM action into a ServerOperation.
 */
package com.syrerio.webui;

import com.syrerio.ccm.data.IAction;

import java.util.Locale;

public interface WebApplication {


    /**
     * CCMImpl returns null here, so callers must handle a missing operation.
     */
    public WebOperation prepareWebOperation(String applicationName,
                                            String operationID,
                                            String userName,
                                            String platform,
                                            String[] args);

    public String getAppName (Locale loc);
    
    /**
     * CCMImpl also returns null here.
     */
    public ServerOperation convertCCMAction(IAction theAction);

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";

}
