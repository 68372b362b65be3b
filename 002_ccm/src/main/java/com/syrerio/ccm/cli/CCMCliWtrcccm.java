/*
 * Implements the wtrcccm command, which reads or changes the trace and log settings held by
 * ConfigurationManager. specificExecute first initializes the parent CLI. It then parses the
 * arguments into the show, set and enable flags plus a key and value, and rejects any key outside
 * avKeys. After that it runs one action: show has priority over set, and set has priority over the
 * enable/disable branch. setKey, getValue and getKeyValuePairs map each key to the matching static
 * ConfigurationManager setter or getter, and isValidLevel guards the two level keys. Each outcome
 * is reported through cmdOutput_ as a message and a return code, and the connection is reset
 * before returning.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCli;
import com.syrerio.ccm.data.CCMEngineConstants;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.util.Message;
import com.syrerio.ccm.util.Trace;

import java.util.Hashtable;
import java.util.Vector;

public class CCMCliWtrcccm extends CCMCli implements CCMEngineConstants {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	private CcmFactory factory = new CcmFactory();
	/**
	 * Set by -a. When neither show nor set is chosen, true raises trace and log levels to
	 * defLevel, and false (which covers -d or no option at all) drops both to "0".
	 */
	private boolean enable = false;
	/**
	 * Set by -q or -v, and takes priority over both set and enable.
	 */
	private boolean show = false;
	/**
	 * Set only when a -s argument contains '='. An -s without '=' is ignored.
	 */
	private boolean set = false;

	/**
	 * Level applied to both trace and log by -a. It is the top of the 0..5 range that isValidLevel
	 * accepts.
	 */
	private static String defLevel = "5";

	/**
	 * Accepted keys: a key from -s or -q outside this list is rejected with message 0044. Their
	 * order also sets the order of the full listing.
	 */
	private static final String[] avKeys = new String[] { "trace_level",
			"trace_size", "working_dir", "log_level", "logfile_size",
			"logfile_name", "log_working_dir" };

	public CCMCliWtrcccm() throws Exception {
	};

	public CCMCliWtrcccm(String command, String[] args) throws Exception {
		super(command, args);
	}

	public void specificExecute(String[] args) throws Exception {
		int rc;
		String key = null;
		String value = null;
		String output = null;
		try {
			// If initialization fails, the command stops with return code 1 and the exception text
			// as its message. The connection is reset only when configurationManager exists.
			initialize(); // do the parent ccmcli initialization.
		} catch (Exception e) {
			cmdOutput_.setRtnMsg(e.toString());
			cmdOutput_.setRc(1);
			if (configurationManager != null)
				configurationManager.resetConnection();
			return;
		}
		CCMtrace.trace(4, "Wtrcccm::specificExecute() >>>>>>> ENTRY");

		// extract what's the IOM key to use depending on the command.
		extractIOMKey(args);
		
		// analyze the arguments of the command.
		for (int i = 0; i < args.length; i++) {

			//verify the input arguments for set or query operations
			CCMtrace.trace(4, "analyze ->" + args[i] + "<-");
			// Options are matched on their first two characters, and the text from index 3 on is
			// the option's value, so one character separates them inside the same argument.
			String option = args[i].length() < 2 ? args[i] : args[i].substring(0, 2);

			//set -s key=value
			if (option.equals("-s")) {
				CCMtrace.trace(4, "Got set option [-s] ");
				// Example: "-s=trace_level=3" gives setting "trace_level=3", index 11, key
				// "trace_level" and value "3". Splitting at the first '=' lets the value itself
				// contain '='.
				String setting = args[i].length() < 3 ? "" : args[i].substring(3);
				int index = setting.indexOf('=');
				if (index != -1) {
					set = true;
					key = setting.substring(0,index);
					CCMtrace.trace(4, "Got key "+key);
					value = setting.substring(index+1);
					CCMtrace.trace(4, "Got value "+value);
				}
			}
			
			//display -q key
			if (option.equals("-q")) {
				CCMtrace.trace(4, "Got query option [-q] ");
				// A bare "-q" leaves key as "", which then fails the key check. A later -s or -q
				// argument overwrites the key of an earlier one.
				key = args[i].length() < 3 ? "" : args[i].substring(3);
				CCMtrace.trace(4, "Got key "+key);
				show = true;
			} else if (option.equals("-d")) {
				// -d sets no flag: disabling follows from enable staying false.
				CCMtrace.trace(4, "Got disable option [-d] ");
			} else if (option.equals("-a")) {
				CCMtrace.trace(4, "Got enable option [-a] ");
				enable = true;
			} else if (option.equals("-v")) {
				CCMtrace.trace(4, "Got show option [-v] ");
				show = true;
			}
		}
		
		Vector vKeys = new Vector();
		for (int i = 0; i < avKeys.length; i++) {
			vKeys.addElement(avKeys[i]);
		}
		// A null key means no -s with '=' and no -q was given. Only then is the check skipped, so
		// -v alone lists every key.
		if (key != null ) {
			if (!vKeys.contains(key)) {
				Object[] params = { key };
				CCMlog.log("0044", params, nlsResources);
				CCMtrace.trace(4, "got invalid key " + key);
				cmdOutput_
						.setRtnMsg(CCMlog.getLog("0044", params, nlsResources));
				cmdOutput_.setRc(Message.rc("0044"));
				configurationManager.resetConnection();
				CCMtrace.trace(4,"Wtrcccm::specificExecute() <<<<<<<<<EXIT");
				return;
			}
		}

		// The reply starts with a line separator so the key=value lines begin on their own line.
		output = System.getProperty("line.separator");
		if (show) {
			if (key == null) {
				// Full listing, one "key=value" line per entry in avKeys order.
				Hashtable kvp = getKeyValuePairs();
				for (int i = 0; i < avKeys.length; i++) {
					output = output + avKeys[i] + "=" + kvp.get(avKeys[i])
							+ System.getProperty("line.separator");
				}
			} else
				// query specific key
				output = output + key + "=" + getValue(key);

			CCMtrace.trace(4, "got output " + output);
		
			rc = 0;
			CCMlog.log(output);
			cmdOutput_.setRtnMsg(output);
			cmdOutput_.setRc(rc);
		} else if (set) {
			// set the key/value pair.
			CCMtrace.trace(4, "setting key/value pair ");
			// Any false from setKey, including an out-of-range level, is reported as message 0048
			// with the supplied value, and the return code comes from Message.rc.
			if (setKey(key, value)) {
				Object[] params = { "wtrcccm" };
				CCMlog.log("0035", params, nlsResources);
				cmdOutput_.setRtnMsg(CCMlog.getLog("0035", params, nlsResources));
				cmdOutput_.setRc(0);
				CCMtrace.trace(4,"Wtrcccm::specificExecute() <<<<<<<<<EXIT");
				// close the current trace.
				Trace.close();
			} else {
				Object[] params = { value };
				CCMlog.log("0048", params, nlsResources);
				cmdOutput_.setRtnMsg(CCMlog.getLog("0048", params,nlsResources));
				cmdOutput_.setRc(Message.rc("0048"));
			}
		}
		else {
			if (enable) {
				ConfigurationManager.setTraceLevel(defLevel);
				ConfigurationManager.setLogLevel(defLevel);
			} else {
				ConfigurationManager.setTraceLevel("0");
				ConfigurationManager.setLogLevel("0");
			}
			Object[] params = { "wtrcccm" };
			CCMlog.log("0035", params, nlsResources);
			cmdOutput_.setRtnMsg(CCMlog.getLog("0035", params, nlsResources));
			cmdOutput_.setRc(0);
			CCMtrace.trace(4,"Wtrcccm::specificExecute() <<<<<<<<<EXIT");
		}
		// Reached by every path except the early returns above, which reset the connection
		// themselves.
		configurationManager.resetConnection();
	}

	/**
	 * Returns the setter's result. The two level keys are checked first with isValidLevel, so "7"
	 * or "x" return false without calling ConfigurationManager. A key not listed here returns true
	 * with nothing changed.
	 */
	private boolean setKey(String key, String value) {
		boolean result = true;
		if (key.equals("trace_size")) {
			result = ConfigurationManager.setTraceSize(value);
		} else if (key.equals("trace_level")) {
			if (this.isValidLevel(value)) {
				result = ConfigurationManager.setTraceLevel(value);
			} else {
				result = false;
			}
		} else if (key.equals("working_dir")) {
			result = ConfigurationManager.setTraceWorkDir(value);
		} else if (key.equals("logfile_name")) {
			result = ConfigurationManager.setLogFileName(value);
		} else if (key.equals("logfile_size")) {
			result = ConfigurationManager.setLogFileSize(value);
		} else if (key.equals("log_level")) {
			if (this.isValidLevel(value)) {
				result = ConfigurationManager.setLogLevel(value);
			} else {
				result = false;
			}
		} else if (key.equals("log_working_dir")) {
			result = ConfigurationManager.setLogWorkDir(value);
		}
		return result;
	}

	/**
	 * Returns "" for a key not matched. specificExecute only calls it after the key has passed the
	 * avKeys check.
	 */
	private String getValue(String key) {
		String value = "";
		if (key.equals("trace_size")) {
			value = ConfigurationManager.getTraceSize();
		} else if (key.equals("trace_level")) {
			value = ConfigurationManager.getTraceLevel();
		} else if (key.equals("working_dir")) {
			value = ConfigurationManager.getTraceWorkDir();
		} else if (key.equals("logfile_name")) {
			value = ConfigurationManager.getLogFileName();
		} else if (key.equals("logfile_size")) {
			value = ConfigurationManager.getLogFileSize();
		} else if (key.equals("log_level")) {
			value = ConfigurationManager.getLogLevel();
		} else if (key.equals("log_working_dir")) {
			value = ConfigurationManager.getLogWorkDir();
		}
		return value;
	}

	/**
	 * Builds a fresh table of all seven settings for the full listing. Hashtable rejects null
	 * values, so a getter returning null would throw NullPointerException here.
	 */
	private Hashtable getKeyValuePairs() {
		Hashtable result = new Hashtable();
		result.put("trace_size", ConfigurationManager.getTraceSize());
		result.put("trace_level", ConfigurationManager.getTraceLevel());
		result.put("working_dir", ConfigurationManager.getTraceWorkDir());
		result.put("logfile_name", ConfigurationManager.getLogFileName());
		result.put("logfile_size", ConfigurationManager.getLogFileSize());
		result.put("log_level", ConfigurationManager.getLogLevel());
		result.put("log_working_dir", ConfigurationManager.getLogWorkDir());
		return result;
	}

	/**
	 * True only for whole numbers 0 through 5. For example, "5" passes, while "6", "-1", " 3" and
	 * null fail: parseInt throws NumberFormatException on null or non-digit text, and the catch
	 * turns that into false.
	 */
	private boolean isValidLevel(String v) {
		boolean result = false;
		try {
			int l = Integer.parseInt(v);
			if (l >= 0 && l <= 5)
				result = true;
		} catch (Exception e) {
			result = false;
		}
		return result;
	}

}
