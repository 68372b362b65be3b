/*
 * Holds the string and boolean constants used by the software distribution action code: option
 * names, their allowed values and defaults, time units, and names used in plans. SWDAction
 * implements this interface and matches the Transactional, Undo, Reboot, AutoAccept and AutoCommit
 * options and their values against these constants to build the CheckSPO mode flags. INSTALL is
 * the only operation name that SWDAction reads from here. Every field is implicitly public static
 * final and a compile-time constant, so classes that use them get the values copied in when they
 * are compiled.
 */
package com.syrerio.ccm.plugin.sd.data;

public interface SWDActionProperties
{
	final static String bin_copyright = "\n\nLicensed Materials - Property of "+
		"Example Vendor \n5724-C06 \n"+
		"(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"+
		"US Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * getOperationMode sets the AutoAccept or AutoCommit bit only when the value is exactly "T".
	 */
	public final static String TTRUE		= "T";
	public final static String FFALSE		= "F";

	public final static String FROM_DEPOT	= "FromDepot";
	public final static String DISTRIBUTION_MODE = "DistributionMode";
	public final static String FORCE		= "Force";

	/**
	 * These five are the option names getOperationMode reads; any other option adds no flag.
	 */
	public final static String AUTO_ACCEPT	= "AutoAccept";
	public final static String AUTO_COMMIT	= "AutoCommit";
	public final static String UNDO			= "Undo";
	public final static String TRANSACTIONAL= "Transactional";
	public final static String REBOOT		= "Reboot";

	public final static String DEADLINE		= "Deadline";
	public final static String DISPOSABLE	= "Disposable";
	public final static String SEND_TIMEOUT	= "SendTimeout";
	public final static String RESULT_TIMEOUT = "ExecutionTimeout";
	public final static String NOTIFY_INTERVAL = "NotifyInterval";
	public final static String SEND_TIMEOUT_UNIT	= "SendTimeoutUnit";
	public final static String RESULT_TIMEOUT_UNIT = "ExecutionTimeoutUnit";
	public final static String NOTIFY_INTERVAL_UNIT = "NotifyIntervalUnit";
	public final static String PRIORITY		= "Priority";
	public final static String LABEL		= "Label";

	/**
	 * SWDAction declares its own SOFTWARE_PACKAGE with the same value, which hides this one inside
	 * that class.
	 */
	public final static String SOFTWARE_PACKAGE		= "SoftwarePackage";
	public final static String SOURCE_HOST			= "SourceHost";
	public final static String FILE_NAME			= "FileName";
	public final static String ORIG_PATH			= "OrigPath";
	public final static String DEST_PATH			= "DestPath";

	public final static String ORIG_PRE_SCRIPT		= "OrigPreScript";
	public final static String ORIG_POST_SCRIPT		= "OrigPostScript";
	public final static String DEST_PRE_SCRIPT		= "DestPreScript";
	public final static String DEST_POST_SCRIPT		= "DestPostScript";
	public final static String CODE_PAGE_TRANSL		= "CodePageTranslation";
	public final static String DATA_MOVING_SPO		= "DataMovingRequests^1";
	public final static String CODE_PAGE_TRANSL_YES	= "c";
	public final static String CODE_PAGE_TRANSL_NO	= "";
	
	public final static String DISTRIBUTION_MANAGER = "DistributionManager";
	public final static String BASE_PACKAGE = 	"BasePackage";
	public final static String PREREQ				= "PREREQ";
	public final static String EXREQ				= "EXREQ";
	// transactional
	public final static String TRAN_NO		= "TRAN_NO"; // no
	/**
	 * In getOperationMode, TRAN_NO, TRAN_IF_NEC and TRAN_YES set bits 0x1, 0x2 and 0x4.
	 */
	public final static String TRAN_YES	= "TRAN_YES"; // yes
	public final static String TRAN_IF_NEC	= "TRAN_IF_NEC"; // if necessary
	/**
	 * The default equals TRAN_NO, which still sets bit 0x1 when it is passed.
	 */
	public final static String TRAN_DEFAULT	= TRAN_NO;
	// undo
	public final static String UNDO_NO		= "UNDO_NO"; // no
	/**
	 * UNDO_YES, UNDO_IF_POS and UNDO_TRANS set 0x10, 0x20 and 0x80; UNDO_NO, the default, sets no
	 * bit.
	 */
	public final static String UNDO_YES	= "UNDO_YES"; // yes
	public final static String UNDO_IF_POS	= "UNDO_IF_POS"; // if possible
	public final static String UNDO_TRANS	= "UNDO_TRANS"; // transactional
	public final static String UNDO_DEFAULT	= UNDO_NO;	
	// checking
	public final static String CHNG_ALL	= "CHNG_ALL"; // all
	public final static String CHNG_SRC	= "CHNG_SRC"; // source
	public final static String CHNG_REPAIR	= "CHNG_REPAIR"; // repair
	public final static String CHNG_DEFAULT	= CHNG_ALL;
	// reboot
	public final static String REBOOT_YES		= "REBOOT_YES"; // yes
	/**
	 * REBOOT_IF_NEC, REBOOT_YES and REBOOT_AUTO set 0x100, 0x200 and 0x400; REBOOT_NO, the
	 * default, sets no bit.
	 */
	public final static String REBOOT_NO		= "REBOOT_NO"; // no
	public final static String REBOOT_IF_NEC	= "REBOOT_IF_NEC"; // if nec.
	public final static String REBOOT_AUTO		= "REBOOT_AUTO";
	public final static String REBOOT_DEFAULT	= REBOOT_NO;
	
	// priority
	public final static String PRTY_HIGH	= "PRTY_HIGH"; // high
	public final static String PRTY_MEDIUM	= "PRTY_MEDIUM"; // medium
	public final static String PRTY_LOW	= "PRTY_LOW"; // low
	public final static String PRTY_DEFAULT	= PRTY_MEDIUM;

	// UNIT
	public final static String TIME_UNIT_SECOND	= "S";
	/**
	 * These one-letter unit codes are what the timeout and interval unit defaults below refer to.
	 */
	public final static String TIME_UNIT_MINUTE	= "M";
	public final static String TIME_UNIT_HOUR		= "H";
	public final static String TIME_UNIT_DAY		= "D";
	public final static String TIME_UNIT_YEAR		= "Y";
	
		// DEFAULT VALUES

	// notify interval
	public final static String NOTIFY_INTERVAL_DEFAULT		= "";
	/**
	 * The timing values default to empty strings, while their units default to minutes for the
	 * notify interval and seconds for both timeouts.
	 */
	public final static String NOTIFY_INTERVAL_UNIT_DEFAULT	= TIME_UNIT_MINUTE;
	// send timeout
	public final static String SEND_TIMEOUT_DEFAULT		= "";
	public final static String SEND_TIMEOUT_UNIT_DEFAULT	= TIME_UNIT_SECOND;
	// result timeout
	public final static String RESULT_TIMEOUT_DEFAULT		= "";
	public final static String RESULT_TIMEOUT_UNIT_DEFAULT	= TIME_UNIT_SECOND;
	// auto commit
	public final static boolean AUTO_COMMIT_DEFAULT		= false;
	// auto accept
	public final static boolean AUTO_ACCEPT_DEFAULT		= false;
	// force
	public final static boolean FORCE_DEFAULT			= false;
	// code page translation
	public final static boolean CODE_PAGE_TRANSL_DEFAULT= false;
	// from depot
	public final static boolean FROM_DEPOT_DEFAULT		= false;
	// disposable
	public final static boolean DISPOSABLE_DEFAULT		= false;

	// hardcoded strings for installation
	public final static String INSTALL					= "Install";
	public final static String INSTALLED_STATE			= "I***-";
	
	public final static String ENABLE_MULTICAST			= "EnableMulticast";	
	public final static String RETRY_UNICAST			= "RetryUnicast";	
}
