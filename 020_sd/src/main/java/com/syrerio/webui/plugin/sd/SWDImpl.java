/*
 * Turns software package requests from the web UI into client command descriptions.
 * convertCCMAction uses setParmsAlias to turn an action's option names and values into alias
 * strings such as "Undoable" or "AutoCommit Reboot", then wraps them with the package name and
 * version in a ServerOperation. prepareWebOperation takes an options array whose leading entries
 * convParms matches against those same alias strings. It maps them to command-line flags, picks a
 * platform-specific environment and a command by operation ID, and returns a WebOperation.
 * getAppName gets the localized application title through SWDServletBundles.
 */
package com.syrerio.webui.plugin.sd;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.IAction;
import com.syrerio.ccm.plugin.sd.data.SWDActionProperties;
import com.syrerio.ccm.plugin.sd.data.SWDElement;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ServerTools;

import java.util.Locale;
import java.util.Vector;

public class SWDImpl implements WebApplication, SWDWebConstants,
		SWDActionProperties {
	/**
	 * prepareWebOperation:
	 * Builds the client command, its parameters and environment for the
	 * requested operation. The last four entries of options are read as
	 * positional values rather than option flags.
	 */
	public WebOperation prepareWebOperation(String applicationName,
		String operation_id,
		String spName, String spVersion, String[] options) {
		String[] parms = null;
		String[] attachs = null;
		String command = null;
		String windextension = "";
		// With options {"Transactional","Force","out","src","win32","en"} the length is 6, so
		// LOCALE is 2 and the four positional values are out, src, win32 and en; an array with
		// fewer than four entries throws ArrayIndexOutOfBoundsException here.
		final int LOCALE = options.length - 4;
		String outFile = options[LOCALE];
		String spSrcUrl = options[LOCALE + 1];
		String platform = options[LOCALE + 2];
		String locale = options[LOCALE + 3];

		// Any platform whose name starts with "w" gets ".exe" appended to the command name, and
		// every other platform uses the bare name.
		if (platform.startsWith("w")) {
			if (platform.startsWith("win"))
				windextension = ".exe";
			else
				windextension = ".exe";
		}

		ServerTools.doLog("webui client platform=" + platform);
		String[] env = null;

		// Each branch fills four entries, the first naming that platform's shared-library search
		// variable (LD_LIBRARY_PATH, LIBPATH or SHLIB_PATH); the "w" branch has none of these and
		// adds LCF_BINDIR last instead. A platform matching no branch leaves env null, and it is
		// passed on as null. The $$CLIENTDIR and $$PATHSEP tokens stay literal, since nothing here
		// substitutes them.
		if ((platform.equals("solaris2")) || (platform.startsWith("linux"))) {
			env = new String[4];
			env[0] = "LD_LIBRARY_PATH=$$CLIENTDIR$$PATHSEP"
					+ applID;
			env[1] = "SPEDITOR_LIB_PATH=$$CLIENTDIR$$PATHSEP"
					+ applID;
			env[2] = "NLSPATH=$$CLIENTDIR$$PATHSEP" + applID
					+ "$$PATHSEP" + "msg_cat$$PATHSEP" + "C$$PATHSEP"
					+  "spcatalog.cat";
			env[3] = "TISDIR=$$CLIENTDIR$$PATHSEP" + "common$$PATHSEP"
					+ "codeset";
		} else if (platform.equals("aix4-r1")) {
			env = new String[4];
			env[0] = "LIBPATH=$$CLIENTDIR$$PATHSEP" + applID;
			env[1] = "SPEDITOR_LIB_PATH=$$CLIENTDIR$$PATHSEP"
					+ applID;
			env[2] = "NLSPATH=$$CLIENTDIR$$PATHSEP" + applID
					+ "$$PATHSEP" + "msg_cat$$PATHSEP" + "C$$PATHSEP"
					+ "spcatalog.cat";
			env[3] = "TISDIR=$$CLIENTDIR$$PATHSEP" + "common$$PATHSEP"
					+ "codeset";
		} else if (platform.equals("hpux10")) {
			env = new String[4];
			env[0] = "SHLIB_PATH=$$CLIENTDIR$$PATHSEP" + applID;
			env[1] = "SPEDITOR_LIB_PATH=$$CLIENTDIR$$PATHSEP"
					+ applID;
			env[2] = "NLSPATH=$$CLIENTDIR$$PATHSEP" + applID
					+ "$$PATHSEP" + "msg_cat$$PATHSEP" + "C$$PATHSEP"
					+ "spcatalog.cat";
			env[3] = "TISDIR=$$CLIENTDIR$$PATHSEP" + "common$$PATHSEP"
					+ "codeset";
		} else if (platform.startsWith("w")) {
			env = new String[4];
			env[0] = "SPEDITOR_LIB_PATH=$$CLIENTDIR$$PATHSEP"
					+ applID;
			env[1] = "NLSPATH=$$CLIENTDIR$$PATHSEP"
					+ applID + "$$PATHSEP" + "msg_cat$$PATHSEP"
					+ "C$$PATHSEP" +  "spcatalog.cat";
			env[2] = "TISDIR=$$CLIENTDIR$$PATHSEP" + "common$$PATHSEP"
					+ "codeset";
			env[3] = "LCF_BINDIR=$$CLIENTDIR$$PATHSEP" + "common";
		}

		// A missing source URL becomes the literal text "null", so the -U flag added below always
		// has an argument.
		if (spSrcUrl == null)
			spSrcUrl = "null";

		// convParms runs over the whole array, including the positional values; any positional
		// value that is not an option alias comes back as "".
		String[] temparray = convParms(options);

		String tmpparms = " ";

		// Joins indexes 0 through LOCALE, so the outFile slot is included too; with the example
		// above the result is " -t y -f  ", where the extra space comes from the empty outFile
		// slot. A null option stays null in temparray and is joined as the text null.
		for (int i = 0; i < LOCALE + 1; i++) {
			tmpparms = tmpparms + temparray[i] + " ";
		}

		// The fixed tail adds the report type, the source URL and the $$GUID token, giving " -t y
		// -f  -T web -U src -G $$GUID " for the example.
		tmpparms = tmpparms + "-T " + report_type + " ";
		tmpparms = tmpparms + "-U " + spSrcUrl + " ";
		tmpparms = tmpparms + "-G $$GUID ";

		// Only install adds "-n " to the flags, takes "$$0" as a third parameter and attaches the
		// positional outFile; the other five operations pass just the joined flags and the locale.
		if (operation_id.equals(INSTALL_OPID)) {
			command = INSTALL_CMD + windextension;
			parms = new String[3];
			parms[0] = tmpparms + "-n ";
			parms[1] = locale;
			parms[2] = "$$0";
			attachs = new String[1];
			attachs[0] = outFile;
		} else if (operation_id.equals(REMOVE_OPID)) {
			command = REMOVE_CMD + windextension;
			parms = new String[2];
			parms[0] = tmpparms;
			parms[1] = locale;
		} else if (operation_id.equals(VERIFY_OPID)) {
			command = VERIFY_CMD + windextension;
			parms = new String[2];
			parms[0] = tmpparms;
			parms[1] = locale;
		} else if (operation_id.equals(ACCEPT_OPID)) {
			command = ACCEPT_CMD + windextension;
			parms = new String[2];
			parms[0] = tmpparms;
			parms[1] = locale;
		} else if (operation_id.equals(COMMIT_OPID)) {
			command = COMMIT_CMD + windextension;
			parms = new String[2];
			parms[0] = tmpparms;
			parms[1] = locale;
		} else if (operation_id.equals(UNDO_OPID)) {
			command = UNDO_CMD + windextension;
			parms = new String[2];
			parms[0] = tmpparms;
			parms[1] = locale;
		} else {
			// An operation ID outside the six constants makes the method return null instead of a
			// WebOperation.
			ServerTools.doLog("Unsupported operation");
			return null;
		}

		// The log file and result file names are fixed constants, the same for every operation.
		String logFile = CLIENTLOGFILE;
		String[] outFiles = new String[1];
		outFiles[0] = CLIENTRESFILE;
		ServerTools.doLog("prepareWebOperation: WebOperation");
		ServerTools.doLog("    applicationName: " + SWDWebConstants.applicationName);
		ServerTools.doLog("    operationID: " + operation_id);
		ServerTools.doLog("    command: " + command);

		if (parms != null) {
			for (int i = 0; i < parms.length; i++) {
				ServerTools.doLog("    parms[" + i + "]: " + parms[i]);
			}
		}

		if (attachs != null) {
			for (int i = 0; i < attachs.length; i++) {
				ServerTools.doLog("    attachs[" + i + "]: " + attachs[i]);
			}
		}

		if (env != null) {
			for (int i = 0; i < env.length; i++) {
				ServerTools.doLog("    env[" + i + "]: " + env[i]);
			}
		}

		ServerTools.doLog("    logFile: " + logFile);

		if (outFiles != null) {
			for (int i = 0; i < outFiles.length; i++) {
				ServerTools.doLog("    outFiles[" + i + "]: " + outFiles[i]);
			}
		}

		return new WebOperation(SWDWebConstants.applicationName, operation_id, command,
			parms, attachs, env, logFile, outFiles);
	}

	/**
	 * getAppName
	 * This routine returns the application name...localized
	 */
	public String getAppName(java.util.Locale locale) {
		// Builds a key such as "en_US" from Locale.US, or just "fr" when the country is empty;
		// SWDServletBundles.getString reads this form by position.
		StringBuffer sb = new StringBuffer(locale.getLanguage());

		if (!locale.getCountry().equals("")) {
			sb.append("_").append(locale.getCountry());
		}

		// When no localized bundle matches, ResourceBundle falls back to the base English
		// resources, which give "Software Packages".
		String ApplName = com.syrerio.webui.plugin.sd.SWDServletBundles
			.getString(sb.toString(), "SoftwarePackages");

		return ApplName;
	}

	/**
	 * Maps a display operation name to its command base name; "Verify" and any other name give
	 * null.
	 */
	private String getOperation(String command) {
		if (command.equals("Install"))
			return "wdinstsp"; 
		if (command.equals("Remove"))
			return "wdrmvsp"; 
		if (command.equals("Commit"))
			return "wdcmmtsp";
		if (command.equals("Undo"))
			return "wdundosp";
		if (command.equals("Accept"))
			return "wdacptsp";

		return null;
	}

	/**
	 * Returns an array of the same length in which each entry equal to an alias constant becomes
	 * its flag, for example "Undoable Transactional" becomes "-u u" and "RebootYes" becomes "-c
	 * y". Entries that match nothing, including "NoTransactional" and "NoUndoable", become "", and
	 * null entries stay null.
	 */
	private String[] convParms(String[] parms) {
		int len = parms.length;
		String[] convParms = new String[len];

		for (int i = 0; i < len; i++) {
			if (parms[i] != null) {
				if (parms[i].equals(TRAN_YES_OPT)) {
					convParms[i] = tran_yes;
				} else if (parms[i].equals(TRAN_IFNEC_OPT)) {
					convParms[i] = tran_if_nec;
				} else if (parms[i].equals(UNDO_YES_OPT)) {
					convParms[i] = undo_yes;
				} else if (parms[i].equals(UNDO_TRANS_OPT)) {
					convParms[i] = undo_trans;
				} else if (parms[i].equals(UNDO_IFPOS_OPT)) {
					convParms[i] = undo_if_pos;
				} else if (parms[i].equals(REBOOT_NO_OPT)) {
					convParms[i] = autocommit_reboot_no;
				} else if (parms[i].equals(REBOOT_YES_OPT)) {
					convParms[i] = autocommit_reboot_yes;
				} else if (parms[i].equals(REBOOT_AUTO_OPT)) {
					convParms[i] = autocommit_reboot_auto;
				} else if (parms[i].equals(AUTOCOMMIT_REBOOT_YES_OPT)) {
					convParms[i] = autocommit_reboot_yes;
				} else if (parms[i].equals(AUTOCOMMIT_REBOOT_NO_OPT)) {
					convParms[i] = autocommit_reboot_no;
				} else if (parms[i].equals(AUTOACCEPT_OPT)) {
					convParms[i] = autoaccept;
				} else if (parms[i].equals(FORCE_OPT)) {
					convParms[i] = force;
				} else {
					convParms[i] = "";
				}
			}
		}
		return convParms;
	}

	/**
	 * Appends one alias per recognized option to parms_alias, in option order. The value tokens
	 * are checked first, and only when a value matches none of them does the option name at the
	 * same index decide. So option_names must be at least as long as option_values, and no value
	 * may be null.
	 */
	private void setParmsAlias(Vector parms_alias, Vector option_names,
			Vector option_values) {
		String option_name;
		String option_value;

		for (int arraySize = option_values.size(), i = 0; i < arraySize; i++) {
			option_value = (String) option_values.elementAt(i);

			if (option_value.equals("TRAN_YES")) {
				parms_alias.addElement("Transactional");
			} else if (option_value.equals("UNDO_YES")) {
				parms_alias.addElement("Undoable");
			} else if (option_value.equals("UNDO_TRANS")) {
				parms_alias.addElement("Undoable Transactional");
			} else if (option_value.equals("REBOOT_NO")) {
				parms_alias.addElement("RebootNo");
			} else if (option_value.equals("REBOOT_YES")) {
				parms_alias.addElement("RebootYes");
			} else if (option_value.equals("REBOOT_AUTO")) {
				parms_alias.addElement("RebootAuto");
			} else {
				option_name = (String) option_names.elementAt(i);

				// AutoCommit uses up the following entry as well: values {"y","REBOOT_YES"} with
				// first name AutoCommit give the single alias "AutoCommit Reboot", and index 1 is
				// never visited on its own. An AutoCommit in the last position gives plain
				// "AutoCommit". Names other than these three add nothing.
				if (option_name.equals("AutoCommit")) {
					// The value following AutoCommit tells whether to reboot
					if (++i < arraySize) {
						String next_value = (String) option_values
							.elementAt(i);

						if (next_value.equals("REBOOT_YES")) {
							parms_alias.addElement("AutoCommit Reboot");
						} else {
							parms_alias.addElement("AutoCommit");
						}
					} else {
						parms_alias.addElement("AutoCommit");
					}
				} else if (option_name.equals("AutoAccept")) {
					parms_alias.addElement("AutoAccept");
				} else if (option_name.equals("Force")) {
					parms_alias.addElement("Force");
				}
			}
		}
	}

	/**
	 * action is cast to AbstractAction, so any other IAction implementation throws
	 * ClassCastException.
	 */
	public com.syrerio.webui.ServerOperation convertCCMAction(
		com.syrerio.ccm.data.IAction action) {

		Vector parms_vec = new Vector();
		String[] parms;
		String op;
		String o_name;
		String spName;
		String spVersion;

		setParmsAlias(parms_vec, ((AbstractAction) action).getOptionNames(),
			((AbstractAction) action).getOptionValues());

		parms = new String[parms_vec.size()];
		// copyInto keeps the alias order produced by setParmsAlias.
		parms_vec.copyInto(parms);

		op = ((AbstractAction) action).getOperation();
		o_name = ((AbstractAction) action).getName();

		// Both the package name and the version are derived from the same element name by
		// SWDElement.
		spName = SWDElement.getSpName(o_name);
		spVersion = SWDElement.getSpVersion(o_name);

		// The plugin is identified by applID rather than by the display name.
		return new com.syrerio.webui.ServerOperation(applID, op, spName,
			spVersion, parms);
	}

	/**
	 * The same notice text is declared in each class of this package.
	 */
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Software Co.\n5698-SWD\n(C)Copyright Example Software Co. 2001"
			+ " All Rights Reserved.\nUS Government Users Restricted Rights"
			+ " - Use, duplication or\ndisclosure restricted by GSA ADP"
			+ " Schedule Contract with Example Software Co.\n\n";
}
