/*
 * Implements WebApplication for the CCM plugin; only getAppName does work, returning a localized
 * name from ServletBundles, while prepareWebOperation and convertCCMAction return null.
 */
package com.syrerio.webui.plugin.ccm;

import com.syrerio.ccm.data.IAction;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ServletBundles;

import java.util.Locale;

public class CCMImpl implements WebApplication {

   public static final String bin_copyright =
   "\n\nLicensed Materials - Property of Example Vendor\n"
  +"5698-SWD\n"
  +"(C)Copyright Example Vendor 2001 All Rights Reserved.\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

   public CCMImpl() {
   }

   public WebOperation prepareWebOperation(String opname,
                                           String user,
                                           String uuid,
                                           String interp,
                                           String[] params)
   {
      return null;
   }

   /**
    * Builds a key from the locale as language, or language_country when a country is set, so
    * Locale("de","DE") gives "de_DE" and Locale("fr") gives "fr". It then passes that key with
    * "ReferenceModels" to ServletBundles.getString.
    */
   public String getAppName(Locale locale)
   {
      StringBuffer sb = new StringBuffer(locale.getLanguage());
      if (!locale.getCountry().equals(""))
          sb.append("_").append(locale.getCountry());
       return ServletBundles.getString(sb.toString(),"ReferenceModels");
   }

   public ServerOperation convertCCMAction(IAction ia){
	   return null;
   }

}
