/*
 * Runs the wccmplugin command, which lists, registers, updates or removes a plugin definition. It
 * parses option parameters, then uses the plugin manager from the persistence manager. New or
 * updated definitions are read from the input's data bytes. The outcome goes into the inherited
 * cmdOutput_ as a return code plus a message or listing. On each exit after initialization is
 * attempted, the connection is reset whenever a configuration manager exists. Use either init() or
 * the two-argument constructor so that input_ is set before specificExecute() runs.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCli;
import com.syrerio.apm.core.APMCliOut;
import com.syrerio.apm.util.APMCliInput;
import com.syrerio.apm.util.Trace;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CCMPluginManager;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.Plugin;
import com.syrerio.ccm.util.Message;

import java.io.ByteArrayInputStream;
import java.util.Vector;

public class CCMCliWccmplugin extends CCMCli {

    public static final String bin_copyright = "\n" +
    "\nLicensed Materials - Property of IBM " +
    "\n5724-C06 " +
    "\n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " +
    "\nUS Government Users Restricted Rights - Use, duplication or " +
    "\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation." +
    "\n\n";

    private CcmFactory factory    = new CcmFactory();
    /**
     * Stays null unless a -c option is given, and is passed unchanged to registerPlugIn.
     */
    private String     encoding   = null;
    /**
     * Set from -z as a decimal integer. A non-numeric value throws and is reported through the
     * generic handler with rc 9102.
     */
    private int        tz         = 0;
    private APMCliInput input_;

    public CCMCliWccmplugin() throws Exception {
        super();
    }

    /**
     * Initializes the command from an APMCliInput.
     * @param cmd the command name
     * @param input_ the command input
     * @throws Exception if an error occurs
     */
    public void init(String cmd, APMCliInput input_) throws Exception {

	// Sets the inherited command, parameter, output and trace fields directly instead of going
	// through a superclass constructor. The thread is renamed for diagnostics, so "wccmplugin"
	// gives "APMCli wccmplugin".
	cmd_ = cmd.toLowerCase();
	parms_ = input_.getParams();
        cmdOutput_ = new APMCliOut();

	this.input_ = input_;
	trace = new Trace(this.getClass().getName());
	Thread.currentThread().setName("APMCli " + cmd_);
    }


    /**
     * Constructor.
     *
     * @param name the command name
     * @param input_ the command input
     * @throws Exception if an error occurs
     */
    public CCMCliWccmplugin(String name, APMCliInput input_) throws Exception {
	// Parameters go to the parent constructor, and the input is kept so its data bytes can be read
	// during registration.
	super(name, input_.getParams() );
	this.input_ = input_;
    }

    /**
     * Command processor execute() method
     *
     * registers, updates, removes or lists plugins
     * parms: -a=pluginname:   for inserts
     *        -s=pluginname:   for updates
     *        -r=pluginname:   for removes
     *        -l               for listing
     *        -c=codepage      for encoding of data for inserts and updates
     *        -z=tz            for timezone
     */
    public void specificExecute(String[] params) throws Exception {

        String  thePlugin    = null;
        boolean doInsert     = false;
        boolean doRemove     = false;
        boolean doUpdate     = false;
        boolean doList       = false;
	// Stays empty unless -l is given.
	String listOutput = new String("");

        try {
            // An initialize failure sets rc 1 and the message and ends the command.
            initialize();
        } catch (Exception e) {
            cmdOutput_.setRtnMsg(e.toString());
            cmdOutput_.setRc(1);
            // An initialize failure sets rc 1 and the message and ends the command, but the
            // connection is still reset when the manager was obtained.
            if (configurationManager != null ) configurationManager.resetConnection();
            return;
        }

     	CCMtrace.trace(CCMCli.INFO, "Wimprmod::specificExecute() >>>>>>> ENTRY");
	//get the IOM key that's passed in, if any.
	extractIOMKey(params);

	try {
        // process command line parameters
        for ( int i = 0; i < params.length; i++ ) {

	    CCMtrace.trace(CCMCli.INFO,"analyze ->" + params[i] + "<-");
            // The first two characters pick the option, and the value starts at index 3 to skip
            // the separator, so "-a=myplug" gives "myplug". A bare "-a" throws
            // StringIndexOutOfBoundsException, which ends as rc 9102. Unknown options are ignored.
            // If several action options are given, their flags combine and the last plugin name
            // wins.
            String aString = params[i].length() < 2 ? params[i] : params[i].substring(0,2);

	    if(aString.equals("-a")) {
	        doInsert = true;
                thePlugin = params[i].substring(3);
		CCMtrace.trace(CCMCli.INFO, "Got insert option [-a]; plugin is: " + thePlugin);

	    } else if(aString.equals("-s")) {
                 doUpdate = true;
	         thePlugin = params[i].substring(3);
		CCMtrace.trace(CCMCli.INFO, "Got update option [-s]; plugin is: " + thePlugin);

	    }  else if(aString.equals("-r")) {
	        doRemove = true;
	        thePlugin = params[i].substring(3);
		CCMtrace.trace(CCMCli.INFO, "Got remove option [-r]; plugin is: " + thePlugin);
	    } else if (aString.equals("-l")) {
	        CCMtrace.trace(CCMCli.INFO, "Got list option [-l];");
		doList = true;

	    } else if ( aString.equals("-z") ) {
	        CCMtrace.trace(CCMCli.INFO,"Got time zone: " + params[i].substring(3));
		tz = (new Integer(params[i].substring(3))).intValue();
	    } else if ( aString.equals("-c") ) {
	        CCMtrace.trace(CCMCli.INFO,"Got encoding:" + params[i]);
		encoding = params[i].substring(3);
                CCMtrace.trace(CCMCli.INFO,"Encoding is: " + encoding);
	    }
	}

	// create plugin manager
	    CCMPluginManager pm;
	    // -l is checked first, so any insert, update or remove options are ignored when it is
	    // present.
	    pm = ConfigurationManager.getPersistenceManager().getPluginManager(1);
	    CCMtrace.trace(CCMCli.INFO, "got plugin manager " +  pm);
	    if ( doList == true) {
	        Vector plugins = pm.getPluginList();
		String appLabel = nlsResources.getString("ApplicationName");
		String classpathLabel = nlsResources.getString("Classpath");
		String descriptionLabel = nlsResources.getString("Description");
		String packageLabel = nlsResources.getString("Package");
		String fileCRCLabel = nlsResources.getString("FileCRC");

		StringBuffer outputBuffer = new StringBuffer(64);

		// Each plugin gives one line per label, preceded by a line separator. A null classpath or
		// description still prints its label with nothing after it. An empty plugin list leaves
		// the output empty.
		for(int i = 0; i < plugins.size(); i++) {
		    Plugin plugin = (Plugin)plugins.elementAt(i);
		    outputBuffer.append(System.getProperty("line.separator"));
		    outputBuffer.append(appLabel).append(plugin.getName());
		    String classpath = plugin.getClasspath();
		    if(classpath != null) {
		        outputBuffer.append(System.getProperty("line.separator"));
			outputBuffer.append(classpathLabel).append(classpath.trim());
		    } else {
		        outputBuffer.append(System.getProperty("line.separator"));
			outputBuffer.append(classpathLabel).append("");
		    }
		    String desc = plugin.getDescription();

		    if(desc != null)
		        outputBuffer.append(System.getProperty("line.separator"))
			    .append(descriptionLabel).append(desc.trim());
		    else {
		        outputBuffer.append(System.getProperty("line.separator"))
			    .append(descriptionLabel).append("");
		    }
		    outputBuffer.append(System.getProperty("line.separator"))
		        .append(packageLabel).append(plugin.getPackage());
		    Vector crc = plugin.files();

		    // Each file entry is cast to String and printed on its own line.
		    for (int j = 0; j < crc.size(); j++) {
		        outputBuffer.append(System.getProperty("line.separator"))
			    .append(fileCRCLabel).append((String)crc.elementAt(j));
		    }
		    // The separator text closes every plugin block, including the last one.
		    outputBuffer.append(nlsResources.getString("SepLine"));

		}
		listOutput = outputBuffer.toString();

	    } else if ( (pm.getPlugin(thePlugin) == null ) ) {

	        // if update, plugin not found; register anyway


	        if(doUpdate) {
		    CCMtrace.trace(CCMCli.WARNING, "Plugin not registered; going to register.." );
		}

		if(doRemove) {
		    // remove plugin if its not found, die
		    CCMtrace.trace(CCMCli.WARNING, "Plugin not found");
		    CCMlog.log("0042", nlsResources);
		    cmdOutput_.setRtnMsg(CCMlog.getLog("0042", nlsResources));
		    cmdOutput_.setRc(Message.rc("0042"));
		    configurationManager.resetConnection();
		    CCMtrace.trace(CCMCli.INFO, "Wccmplugin::specificExecute()  <<<<<<<<<EXIT");
		    return;
		}

		CCMtrace.trace(CCMCli.INFO, "parsing input...");
		// The flag passed is doInsert, so an update of a missing plugin passes false while an
		// insert passes true.
		configurationManager.registerPlugIn(thePlugin,new ByteArrayInputStream(input_.getData()),encoding,doInsert,1);

	    } else {
	        // The plugin is registered. Remove and update can both run in one call, remove first.
	        // After either, -a still reports 0043 and stops, so "-r" plus "-a" removes the plugin
	        // and then returns the already-registered error.
	        if(doRemove) {
		    pm.removePlugin(thePlugin);
	        }
	        if(doUpdate) {
		    configurationManager.registerPlugIn(thePlugin,new ByteArrayInputStream(input_.getData()),encoding,doUpdate,1);
		}
		if(doInsert) {
		  CCMtrace.trace(CCMCli.WARNING, "Plugin aready registered" );
		  CCMlog.log("0043", nlsResources);
		  cmdOutput_.setRtnMsg(CCMlog.getLog("0043", nlsResources));
		  cmdOutput_.setRc(Message.rc("0043"));
		  configurationManager.resetConnection();
		  CCMtrace.trace(CCMCli.INFO, "Wccmplugin::specificExecute()  <<<<<<<<<EXIT");
		  return;
		}
	    }
	    // Reset happens before the output is filled in, so the success path also releases the
	    // connection.
	    configurationManager.resetConnection();
	    if(doList == true) {
	        cmdOutput_.setOutputCmd(listOutput);
	    } else {
	        // Success message 0035 gets the command name as its argument.
	        Object[] stmp = { "wccmplugin" };
		CCMlog.log("0035",stmp,nlsResources);
		cmdOutput_.setRtnMsg(CCMlog.getLog("0035",stmp, nlsResources));
	    }

	    cmdOutput_.setRc(0);
	    CCMtrace.trace(CCMCli.INFO, "Wccmplugin::specificExecute()  <<<<<<<<<EXIT");
	} catch (CCMPersistenceException ex) { // trap exceptions
	    String err = ex.getMessage();
	    if ((err != null) && !err.equals("")) {
	        CCMlog.log(err);
		cmdOutput_.setRtnMsg(err);

	    } else {
	        Object[] stmp1 = { ex.getClass().getName() };
		CCMlog.log("9103",stmp1,nlsResources);
		cmdOutput_.setRtnMsg(CCMlog.getLog("9103",stmp1, nlsResources));
	    }
	    cmdOutput_.setRc(Message.rc("9103"));
	    CCMtrace.trace(CCMCli.ERROR, "Exception: " + ex);
	    if (configurationManager != null ) configurationManager.resetConnection();
	} catch (Exception ex) {
	    String err = ex.getMessage();
	    if ((err != null) && !err.equals("")) {
	        CCMlog.log(err);
		cmdOutput_.setRtnMsg(err);

	    } else {
	        Object[] stmp2 = { ex.getClass().getName() };
		CCMlog.log("9102",stmp2,nlsResources);
		cmdOutput_.setRtnMsg(CCMlog.getLog("9102",stmp2, nlsResources));
	    }
	    cmdOutput_.setRc(Message.rc("9102"));
	    CCMtrace.trace(CCMCli.ERROR, "Exception: " + ex);
	    if (configurationManager != null ) configurationManager.resetConnection();
	}
    } // end specificExecute method
} // end public class CCMCliWccmplugin extends CCMCli
