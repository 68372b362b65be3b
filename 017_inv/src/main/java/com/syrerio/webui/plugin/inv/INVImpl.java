/*
 * Plugs inventory scanning into the web application framework. prepareWebOperation turns a Scan
 * request into a WebOperation that names a command, its arguments, an attached download, an
 * environment, a log file and an output file, and logs each piece through ServerTools. getAppName
 * returns a localized display name through INVServletBundles. convertCCMAction maps an action onto
 * a ServerOperation. The constants interface supplies the command, file and identifier strings.
 */
package com.syrerio.webui.plugin.inv;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.IAction;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ServerTools;

import java.lang.reflect.Array;
import java.util.Locale;
import java.util.Vector;

public class INVImpl implements WebApplication, INVWebConstants 
{
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme\n"
      + "5698-INV\n"
      + "(C)Copyright Acme Corp. 2001 All Rights Reserved.\n"
      + "US Government Users Restricted Rights - Use, duplication or\n"
      + "disclosure restricted by GSA ADP Schedule Contract with Acme Corp.\n" + "\n";

  private static final String sccsId = "@(#)96       1.7  src/com/syrerio/webui/plugin/inv/INVImpl.java, inventory, inventory_gem 11/6/03 16:46:30";
	
	public INVImpl() { }

  /**
   * Only SCAN_OPID is handled; any other operationId is logged and yields null, so callers must
   * check for null. A null operationId throws NullPointerException at the equals call.
   */
  public WebOperation prepareWebOperation (String gateway, String operationId, String hostName, String userName, String[] args) {

    String command = null;
    String[] parms = null;
    String[] attachs = null;
    String[] env = null;
    String logFile = null;
    String[] outFiles = null;
    
	  if ( operationId.equals(INVWebConstants.SCAN_OPID) ) {
      
      // first, manipulate the incoming parms and do the correct thing
      // using the WebOperation constructor
      
        int argsLen = Array.getLength(args);
        ServerTools.doLog("args length: " + argsLen);
        for (int i = 0; i < argsLen; ++i) {
          ServerTools.doLog("    in args["  + i + "]: " + args[i]);
        }
        // the last four args: download file, gateway home, machine type, real host
        String invDownload = args[argsLen - 4];
        String invGatewayHome = args[argsLen - 3];
        String machType = args[argsLen - 2];
        String realHost = args[argsLen - 1];
      
        command = INVWebConstants.WEPSCAN;
        // Arguments go in flag/value pairs: -w with the literal $$0 token, -g with the gateway
        // name, and -u with the gateway home taken from args.
        parms = new String[6];
        parms[0] = "-w"; 
        parms[1] = "$$0";
        parms[2] = "-g"; 
        parms[3] = gateway;
        parms[4] = "-u";
        parms[5] = invGatewayHome;

        attachs = new String[1];
        attachs[0] = invDownload;
        
        // The environment entry sets the library search path variable that matches the machine
        // type. For example, "linux-ix86" matches startsWith("linux") and gets LD_LIBRARY_PATH,
        // while "aix4-r1" gets LIBPATH. Types starting with w, and any unrecognized type, leave
        // env null, so no environment is passed.
        env = new String[1];
        if (machType.equals("solaris2") || machType.startsWith("linux" )) {
          env[0] = "LD_LIBRARY_PATH=$$CLIENTDIR$$PATHSEPInventoryWeb";
        } else if (machType.equals("aix4-r1")) {
          env[0] = "LIBPATH=$$CLIENTDIR$$PATHSEPInventoryWeb";
        } else if (machType.equals("hpux10")) {
          env[0] = "SHLIB_PATH=$$CLIENTDIR$$PATHSEPInventoryWeb";
        } else if (machType.startsWith("w")) {
          // winnt family
          env = null; //NO ENV here, nothing is needed
        } else {
          env = null;
        }
        
        logFile = INVWebConstants.INV_SA_LOG;
        
        outFiles = new String[1];
        outFiles[0] = INVWebConstants.INV_SA_DAT;
        
        ServerTools.doLog("prepareWebOperation: WebOperation");
        ServerTools.doLog("    applicationName: " + INVWebConstants.applicationName);
        ServerTools.doLog("    operationID: " + operationId); 
        ServerTools.doLog("    command: " + command); 

        if (parms != null) 
          for (int i = 0; i < parms.length; ++i) 
            ServerTools.doLog("    parms["  + i + "]: " + parms[i]); 
        
        if (attachs != null) {
          for (int i = 0; i < attachs.length; ++i) {
            ServerTools.doLog("    attachs["  + i + "]: " + attachs[i]); 
          }
        }

        if (env != null) {
          for (int i = 0; i < env.length; ++i) {
            ServerTools.doLog("    env["  + i + "]: " + env[i]); 
          }
        }

        ServerTools.doLog("    logFile: " + logFile); 
        if (outFiles != null) 
          for (int i = 0; i < outFiles.length; ++i) 
            ServerTools.doLog("    outFiles["  + i + "]: " + outFiles[i]); 

      } else {
      ServerTools.doLog("Unsupported operation");
      return null;
    }

    return new WebOperation(applicationName, operationId,
				command, parms, attachs, env, logFile, outFiles);
	}

  /**
   * Builds a language or language_country string: an en_US locale gives "en_US", and a locale
   * without a country gives "en". INVServletBundles parses this string and also uses it as its
   * cache key.
   */
  public String getAppName(Locale locale) {

    StringBuffer localeString = new StringBuffer(locale.getLanguage());
    if (!locale.getCountry().equals("")) localeString.append("_").append(locale.getCountry());
    return INVServletBundles.getString(localeString.toString(), "InventoryScans");
   
	}

	/**
	 * The attachment Vector is never filled, so af is always a zero-length array. The action must
	 * be an AbstractAction or the cast throws ClassCastException; its operation becomes the plugin
	 * and its name becomes the command.
	 */
	public ServerOperation convertCCMAction(IAction action) {
		Vector attachs = new Vector();
		String[] af = new String[attachs.size()];
		attachs.copyInto(af);
		String plugin = ((AbstractAction) action).getOperation();
		String cmd = ((AbstractAction) action).getName();
		return new ServerOperation(INVWebConstants.applID, plugin, cmd, "4.2", af);
	}
}
