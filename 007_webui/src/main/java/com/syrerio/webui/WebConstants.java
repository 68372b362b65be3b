/*
 * String constants for the web console: file and directory names, a stream separator, and keys for
 * plug-in settings. Interface fields are implicitly public static final, so an implementing class
 * can use them unqualified.
 */
package com.syrerio.webui;

public interface WebConstants {

    // Static Constants
    String LCFROOTPROPERTY      = "LCFROOT";
    String serverResFile        = "result";
    String serverResDir         = "results";
    String versionFileName      = "version";
    /**
     * Marker string that splits a stream into parts; any change must match every producer and
     * reader of that stream.
     */
    String streamSeparator      = "#####";
    String pluginBaseDir        = "web";
    String basePropertiesFile   = "webconsole";
    String webClassName         = "WEB_APPLICATION_CLASS_NAME";
    String mainServlet          = "APPLICATION_MAIN_SERVLET";
    String contextRoot          = "APPLICATION_CONTEXT_ROOT";
    String pluginEnabled        = "PLUGIN_ENABLED";
    String converterClassName   = "CONVERTER_CLASS_NAME";
    /**
     * These last three values are identical to their constant names.
     */
    String USER_ID_KEY          = "USER_ID_KEY";
    String SECURITY             = "SECURITY";
    String LOGIN_URL            = "LOGIN_URL";
    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";
}
