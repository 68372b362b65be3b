/*
 * WebApplication for CCM that only supplies a localized display name; its operation-building and
 * action-converting methods return null.
 */
package com.syrerio.webui.ccm;

import com.syrerio.ccm.data.IAction;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ServletBundles;

import java.util.Locale;

public class CCMImpl implements WebApplication
{
    
    public CCMImpl ()
    {}

    /**
     * Builds a locale tag from the language, adding '_' and the country when one is set, then
     * looks up "ReferenceModels" in ServletBundles under that tag. For example, fr with FR gives
     * fr_FR, while a language-only locale gives fr.
     */
    public String getAppName (Locale loc)
    {
        StringBuffer sb = new StringBuffer(loc.getLanguage());
        if ( !loc.getCountry().equals("")  )
        {
            sb.append("_" ).append( loc.getCountry() );
        }
        return ServletBundles.getString(sb.toString(), 
                                        "ReferenceModels" );
    }
    
    /**
     * Returns null for every input, so callers must not rely on a WebOperation from this class.
     */
    public WebOperation prepareWebOperation(String applicationName,
                                            String operationID,
                                            String userName,
                                            String platform,
                                            String[] args)
    {
        return null;
    }
    
    /**
     * Returns null for every action.
     */
    public ServerOperation convertCCMAction(IAction theAction)
    {
        return null;
    }
	public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";
}
