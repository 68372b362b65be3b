/*
 * Collects string constants shared by the web UI: a root property name, result file and directory
 * names, a version file name, a stream separator, plugin base directory and properties file names,
 * and keys for an application's class, main servlet, user ID, security and login URL.
 */
package com.syrerio.webui;

/**
 * Interface fields are implicitly public, static and final, so classes implementing this interface
 * can use them unqualified.
 */
public interface WebConstants {

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n"
  +"5698-SWD\n"
  +"(C)Copyright Example Vendor 2001 All Rights Reserved.\n"
  +"US Government Users Restricted Rights - Use, duplication or\n"
  +"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  public static final String LCFROOTPROPERTY         = "LCFROOT";

  public static final String serverResFile           = "result";
  public static final String serverResDir            = "results";

  public static final String versionFileName         = "version";

  public static final String streamSeparator         = "#####";

  public static final String pluginBaseDir           = "web";
  public static final String basePropertiesFile      = "webconsole";

  public static final String webClassName            = "WEB_APPLICATION_CLASS_NAME";

  public static final String mainServlet             = "APPLICATION_MAIN_SERVLET";

  public static final String USER_ID_KEY = "USER_ID_KEY";
  public static final String SECURITY    = "SECURITY";
  public static final String LOGIN_URL   = "LOGIN_URL";

}
