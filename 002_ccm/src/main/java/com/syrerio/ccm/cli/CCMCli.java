/*
 * Abstract base for the product's command-line commands, sharing one localized message bundle and
 * one trace and log setup. The static block loads the bundle once when the class loads. If loading
 * fails, it prints the error and leaves nlsResources null. initialize() must run before a subclass
 * uses configurationManager or CCMtrace, because both stay null until then.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCli;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * CCMCli.java
 *
 * base class for command line interface commands for CCM
 */

public abstract class CCMCli extends APMCli {

    public static final String bin_copyright = "\n" +
    "\nLicensed Materials - Property of IBM " +
    "\n5724-C06 " +
    "\n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation." +
    "\n\n";

    protected ConfigurationManager configurationManager = null;
    protected Trace        CCMtrace     = null;  // The trace logger
    protected Log CCMlog = Log.getInstance();

    // trace levels
    public static final short TRACE   = 5;
    public static final short INFO    = 4;
    public static final short WARNING = 3;
    public static final short ERROR   = 2;
    public static final short FATAL   = 1;

    // resource bundle specific code for CLI commands
    public static ResourceBundle nlsResources = null;

    static {
        try {
            // load resource bundle 
            nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.cli.CliNLSResources", Locale.getDefault());
            
        } catch (Exception e) {
            System.out.println("Resources could not be loaded.".concat(String.valueOf(e)));
        }
    }

    public CCMCli() throws Exception {
        super();
    }

    public CCMCli(String command, String[] params) throws Exception {
        super(command, params);
    }

    public void initialize() throws Exception {
        try {

            configurationManager = ConfigurationManager.instance();

            // initialize tracing and logging
            CCMtrace = new Trace(this.getClass().getName());
            String workDir = ConfigurationManager.getTraceWorkDir();
            try {
                // If trace setup throws, the command still runs. Trace and log levels are forced
                // to "0", and the CCMtrace object created above is still used afterwards.
                Trace.initialize(CCMtrace,"CCMCLI",workDir,ConfigurationManager.getTraceLevel(),ConfigurationManager.getTraceSize());
            } catch (Exception e) {
                ConfigurationManager.setTraceLevel("0");
                ConfigurationManager.setLogLevel("0");
            }
            Log.getInstance();

            CCMtrace.trace(CCMCli.INFO, "Traces/logs initialized for CLI");

            CCMtrace.trace(CCMCli.INFO, "setting callingType to SERVER");
            // The trace text above names calling type 1 as SERVER.
            configurationManager.setCallingType(1);

            CCMtrace.trace(CCMCli.INFO, "CCMCli initialization complete");
        } catch (Throwable t) {
            // Throwable also catches Errors. Each failure is logged as message 9104 with its text,
            // then rethrown as a plain Exception whose message is the localized text.
            Object[] params = {t.toString()};
            CCMlog.log("9104",params,nlsResources);
            String err = CCMlog.getLog("9104",params,nlsResources);
            throw new Exception(err);
        }

    }
}
