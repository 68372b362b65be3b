/*
 * Hands calls made on the applet on to JSController as a method name plus an array of string
 * arguments. init initializes JSController with this applet and then locks it. Each of
 * showConsole, synchToRM and startOperation sets up its call and then unlocks. Arguments beyond
 * the four fixed ones of startOperation are gathered beforehand through clearArgList and
 * addArgToList.
 */
package com.syrerio.webui.client.slave;

import com.syrerio.webui.client.JSController;
import com.syrerio.webui.client.Trace;

import java.applet.Applet;
import java.util.Vector;

public class SlaveApplet extends Applet {
    /**
     * Replaced by the exception's message if initialization or locking fails in init.
     */
    private String 		ivMessage		= "Started";
    /**
     * Static, so every instance of the applet shares one list; addArgToList appends to it,
     * clearArgList empties it, and startOperation only reads it.
     */
    private static Vector 	ivArgList 		= new Vector();

    public void init() {
	Trace.traceEntry("SlaveApplet.init()");
	try {
	    JSController.jsInitialize(this);
	    // Locking happens once here; each action method below unlocks only after its setup call
	    // succeeds.
	    JSController.jsLock();
	} catch(Exception ex) {
	    ivMessage = ex.getMessage();
	    Trace.printStackTrace(0, ex);
	}
	Trace.traceExit("SlaveApplet.init()");
    }

    public void destroy() {
	Trace.traceEntry("SlaveApplet.destroy()");
	Trace.traceExit("SlaveApplet.destroy()");
    }

    public void showConsole() {
	Trace.traceEntry("SlaveApplet.showConsole()");
	try {
	    JSController.jsSetupMethod("showConsole", null);
	    // If jsSetupMethod throws, this unlock is skipped and the exception is only traced.
	    JSController.jsUnlock();
	} catch (Exception ex) {
	    Trace.printStackTrace(1, ex);
	}
	Trace.traceExit("SlaveApplet.showConsole()");
    }

    public void synchToRM(String rm_URL, String rm_Name, String rm_Version) {
	Trace.traceEntry("SlaveApplet.synchToRM()");
	Trace.trace(4, "rm_URL=", rm_URL);
	Trace.trace(4, "rm_Name=", rm_Name);
	Trace.trace(4, "rm_Version=", rm_Version);

	String args[] = new String[3];
	args[0] = rm_URL;
	args[1] = rm_Name;
	args[2] = rm_Version;

	try {
	    JSController.jsSetupMethod("synchToRM", args);
	    JSController.jsUnlock();
	} catch (Exception ex) {
	    Trace.printStackTrace(1, ex);
	}
	Trace.traceExit("SlaveApplet.synchToRM()");
    }

    public void clearArgList() {
	Trace.traceEntry("SlaveApplet.clearArgList()");
	ivArgList.removeAllElements();
	Trace.traceExit("SlaveApplet.clearArgList()");
    }

    public void addArgToList(String value) {
	Trace.traceEntry("SlaveApplet.addArgToList(String)", "value", value);
	ivArgList.addElement(value);
	Trace.traceExit("SlaveApplet.addArgToList()");
    }

    public void startOperation(String applicationID, String operationID, String publicName, String version) {
	Trace.traceEntry("SlaveApplet.startOperation(String, String, String, String)");
	Trace.trace(4, "applicationID=", applicationID);
	Trace.trace(4, "operationID=", operationID);
	Trace.trace(4, "publicName=", publicName);
	Trace.trace(4, "version=", version);
	
	// The four fixed arguments come first; for example, two queued list entries give a length of
	// 6, with the entries at indices 4 and 5.
	String args[] = new String[4 + ivArgList.size()];
	args[0] = applicationID;
	args[1] = operationID;
	args[2] = publicName;
	args[3] = version;
	// The list is not cleared after use, so callers must clear it before queuing arguments for the
	// next operation.
	for (int i = 4; i < args.length; i++) {
	    args[i] = (String)ivArgList.elementAt(i-4);
	    Trace.trace(4, "argument[" + i + "]=", args[i]); 
        }
	
	try {
	    JSController.jsSetupMethod("startOperation", args);
	    JSController.jsUnlock();
	} catch (Exception ex) {
	    Trace.printStackTrace(1, ex);
	}
	Trace.traceExit("SlaveApplet.startOperation(String, String, String, String)");
    }

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Corp.\n" +
                                        "5698-SWD\n" +
                                        "(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
                                        "US Government Users Restricted Rights - Use, duplication or\n" +
                                        "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
}
