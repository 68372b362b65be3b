/*
 * Shared constants for the software package web plugin, which SWDImpl implements so it can use the
 * names unqualified. They include the operation IDs that prepareWebOperation compares and the
 * client command names it picks for them, plus fixed file names. They also hold the command-line
 * flag strings, the alias names that convParms maps to those flags, and values for the web table.
 * The alias strings double as keys in SWDServletResources.
 */
package com.syrerio.webui.plugin.sd;

public interface SWDWebConstants {
    /**
     * Besides naming the plugin in a ServerOperation, applID forms part of the library and message
     * catalog paths in the client environment.
     */
    static final public String applID = "SoftwareDistributionWeb";
    /**
     * Logged and placed in each WebOperation as the application name.
     */
    static final public String applicationName = "Software Packages";

    // Operation ID definitions
    static final public String INSTALL_OPID = "Install";
    /**
     * Operation IDs are compared with equals, so the caller's operation strings must match in case
     * and spelling exactly.
     */
    static final public String REMOVE_OPID  = "Remove";
    static final public String VERIFY_OPID  = "Verify";
    static final public String ACCEPT_OPID  = "Accept";
    static final public String COMMIT_OPID  = "Commit";
    static final public String UNDO_OPID    = "Undo";

    // Command definitions
    static final public String INSTALL_CMD = "wdinstsp";
    /**
     * Command base names, to which ".exe" is appended on platforms whose name starts with "w".
     */
    static final public String REMOVE_CMD = "wdrmvsp";
    static final public String VERIFY_CMD = "wdversp";
    static final public String ACCEPT_CMD = "wdacptsp";
    static final public String COMMIT_CMD = "wdcmmtsp";
    static final public String UNDO_CMD = "wdundosp";

    // Report file
    static final public String CLIENTRESFILE = "webreports";
    /**
     * Names of the client log file and of the single result file listed in each WebOperation.
     */
    static final public String CLIENTLOGFILE = "logfile";

    
    /**
     * Each flag string carries its letter and value together, for example "-t n", and is placed as
     * a single token in the joined parameter string.
     */
    static final public String tran_no                 = "-t n";
    static final public String tran_yes                = "-t y";
    static final public String tran_if_nec             = "-t o";
    /**
     * The defaults alias the "no" values, so tran_default is "-t n" and undo_default is "-u n".
     */
    static final public String tran_default            = tran_no;

    static final public String undo_no                 = "-u n";
    static final public String undo_yes                = "-u y";
    static final public String undo_if_pos             = "-u o";
    static final public String undo_trans              = "-u u";
    static final public String undo_default            = undo_no;

    /**
     * In convParms both the RebootYes and the AutoCommit Reboot aliases map to "-c y", and both
     * RebootNo and AutoCommit map to "-c n".
     */
    static final public String autocommit_reboot_yes   = "-c y";
    static final public String autocommit_reboot_no    = "-c n";
    static final public String autocommit_reboot_if_nec= "-c o";
    static final public String autocommit_reboot_auto  = "-c r";
    static final public String autocommit_default      = autocommit_reboot_no;

    /**
     * The flag strings for autoaccept and force take no value letter.
     */
    static final public String autoaccept              = "-a";

    static final public String force                   = "-f";
    
    /**
     * convParms has a branch for most of these aliases, but NoTransactional, NoUndoable,
     * AutoCommit Reboot If Nec and AutoCommit Reboot Auto have none and become "".
     */
    static final public String TRAN_NO_OPT              = "NoTransactional";
    static final public String TRAN_YES_OPT             = "Transactional";
    static final public String TRAN_IFNEC_OPT           = "Transactional If Nec";
    static final public String UNDO_NO_OPT              = "NoUndoable";
    static final public String UNDO_YES_OPT             = "Undoable";
    static final public String UNDO_IFPOS_OPT           = "Undoable If Pos";
    static final public String UNDO_TRANS_OPT           = "Undoable Transactional";
    static final public String AUTOCOMMIT_REBOOT_YES_OPT= "AutoCommit Reboot";
    /**
     * The plain AutoCommit alias means no reboot, because convParms turns it into "-c n".
     */
    static final public String AUTOCOMMIT_REBOOT_NO_OPT = "AutoCommit";
    static final public String AUTOCOMMIT_REBOOT_IFNEC_OPT = "AutoCommit Reboot If Nec";
    static final public String AUTOCOMMIT_REBOOT_AUTO_OPT = "AutoCommit Reboot Auto";
    static final public String AUTOACCEPT_OPT          = "AutoAccept";
    static final public String REBOOT_YES_OPT          = "RebootYes";
    static final public String REBOOT_NO_OPT           = "RebootNo";
    static final public String REBOOT_AUTO_OPT         = "RebootAuto";
    static final public String FORCE_OPT               = "Force";
    
    static final public String classPathName            = "com.syrerio.webui.servlets.plugin.sd.SWDServlet";
    /**
     * Image paths and colors carry their own double quotes, ready to be used as HTML attribute
     * values.
     */
    static final public String imgSpacer                = "\"../webui/icons/websftable_spacer.gif\"";
    static final public String imgNext                  = "\"../webui/icons/websftable_next.gif\"";
    static final public String imgPrev                  = "\"../webui/icons/websftable_previous.gif\"";
    static final public String bgcolorCol0              = "\"#cccccc\"";
    static final public String bgcolorCol               = "\"#f0f0f0\"";
    static final public int    maxCol     = 6;
    static final public int    MAX_ROWS_DISPLAYED=8;
    /**
     * Sent as the argument of the -T flag in every command that prepareWebOperation builds.
     */
    static final public String report_type                 = "web";
  
    static final public String bin_copyright = "\n\nLicensed Materials - Property of Example Software Co.\n5698-SWD\n(C)Copyright Example Software Co. 2001"
			+ " All Rights Reserved.\nUS Government Users Restricted Rights"
			+ " - Use, duplication or\ndisclosure restricted by GSA ADP"
			+ " Schedule Contract with Example Software Co.\n\n";

   
}
