/*
 * Supplies Korean text for the web operation console's labels, tooltips, dialog titles, and status
 * and error messages as a ListResourceBundle. Each row of the table pairs a two-digit string key
 * with an escaped Unicode value. The public String constants at the end name those keys, so
 * callers look text up by constant rather than by literal. The ResourceBundle machinery calls
 * getContents on the first lookup and indexes the rows by key, so the order of rows in the table
 * carries no meaning.
 */
package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle picks this class for Korean locales because of the _ko suffix on the
 * base name. A key absent from this table is then resolved through the parent bundle chain.
 */
public class WebUIClientResources_ko extends ListResourceBundle {

/**
 * A compile-time constant built from three identical notice blocks joined with +. As a static
 * final String it is inlined into any class that reads it. It is not a row of the contents table,
 * so getString never returns it.
 */
public static final String bin_copyright =
  "\n\nLicensed Materials - Property of Acme Ltd\n5698-SWD\n(C)" +
      "Copyright Acme Ltd. " +
  "\n\nLicensed Materials - Property of Acme Ltd\n5698-SWD\n(C)" +
      "Copyright Acme Ltd. " +
  "\n\nLicensed Materials - Property of Acme Ltd\n5698-SWD\n(C)" +
      "Copyright Acme Ltd. ";
/**
 * ListResourceBundle reads element 0 of each row as the key and element 1 as the value, and throws
 * NullPointerException on a null key or value. Every key here appears once; a repeated key would
 * silently replace the earlier row. Long values are split with + only for layout, and the pieces
 * rely on the spaces written inside them to keep the words apart.
 */
static final Object[][] contents = {
    {"01",          "\uc6f9 \uc778\ud130\ud398\uc774\uc2a4 \uc791\uc5c5 \ucf58\uc194"}, // "Web Interface Operation Console" 
    {"02",          "\uc791\uc5c5 \ubcf4\ub958 \uc911"}, // "Pending Operations"
    {"03",          "\ud655\uc778"}, // "Confirm"
    {"08",          "\uc120\ud0dd"}, // "Select"    
    {"09",          "\uc124\uc815 \ub514\ub809\ud1a0\ub9ac \uc120\ud0dd"}, // "Select Setup Directory"
    {"42",          "\uc790\uc138\ud55c \ub0b4\uc6a9\uc740 \ucd94\uc801 \ud30c\uc77c\uc744 "+ // "See trace file for details."
    			"\ubcf4\uc2ed\uc2dc\uc624."},
    {"41",          "\ucd08\uae30\ud654 "+ // "Initializing"
    				"\uc911"},
	{"33",	"{2} \uc911\uc5d0\uc11c {0} {1} \uc218\ud589"}, // "Executing {0} {1} in {2}"
    {"39",			"\ud504\ub85c\uc138\uc2a4\uac00 "+ // "Process was interrupted."
    				"\uc778\ud130\ub7fd\ud2b8\ub418\uc5c8\uc2b5\ub2c8\ub2e4."},
    {"38",			"\ud074\ub77c\uc774\uc5b8\ud2b8\uc758 "+ // "Retrieving software package catalog from client"
    "\uc18c\ud504\ud2b8\uc6e8\uc5b4 \ud328\ud0a4\uc9c0 "+
    "\uce74\ud0c8\ub85c\uadf8 "+
    "\uac80\uc0c9 \uc911"},
    {"31",          "\ub9e4\uac1c\ubcc0\uc218 \ub0b4\uc6a9 \uad6c\ubb38\ubd84\uc11d \uc624\ub958"}, // "Error parsing operation parameters"
    {"34",          "\uacb0\uacfc "+ // "Attempt to resend results failed."
    				"\uc7ac\uc1a1\uc2e0\uc774 "+
					"\uc2e4\ud328\ud588\uc2b5\ub2c8\ub2e4."},
    {"35",          "\ucca8\ubd80 \ub2e4\uc6b4\ub85c\ub4dc \uc624\ub958"},  // "Error downloading attachment"
    {"10",          "\uc6f9 \uc778\ud130\ud398\uc774\uc2a4"}, // "Web Interface"
    {"32",          "\ucef4\ud4e8\ud130 "+ // "Error generating computer system identification ID"
    				"\uc2dc\uc2a4\ud15c ID "+
    				"\ud3c9\uac00 "+
    				"\uc624\ub958"},
    {"11",          "\uc2dc\uc791"}, // "Start"       
	{"12",          "\uc911\uc9c0"}, // "Stop"      
    {"51",          "\uc9c0\uc6b0\uae30"}, // "Clear"
	{"13",          "\ub2eb\uae30"}, // "Close"  
    {"14",          "\uc0ad\uc81c"}, // "Delete"
    {"15",          "\ubaa8\ub450 "+ // "Delete All"
				    "\uc0ad\uc81c"},
    {"30",          "\ubaa8\ub450 "+ // "Delete All completed"
				    "\uc0ad\uc81c "+
				    "\uc644\ub8cc"},
    {"43",          "\ubcf4\ub958 \uc791\uc5c5 \uc2dc\uc791"}, // "start pending operation(s)"
	{"44",          "\ubcf4\ub958 \uc791\uc5c5 \uc911\uc9c0"}, // "stop pending operation(s)"
	{"52",          "\ub85c\uadf8 \uc601\uc5ed \uc9c0\uc6b0\uae30"}, // "clear the displayed log"
	{"45",          "\uc6f9 \ucf58\uc194 \ub2eb\uae30"}, // "close web console"
	{"46",          "\uc120\ud0dd\ub41c \uc791\uc5c5 \uc0ad\uc81c"}, // "delete selected operation"
	{"47",          "\ubaa8\ub4e0 \ubcf4\ub958 \uc791\uc5c5 \uc0ad\uc81c"},// "delete all pending operations"
	{"48",          "\ubaa8\ub4e0 \uc644\ub8cc \uc791\uc5c5 \uc0ad\uc81c"}, // "delete all completed operations"
	{"49",          "\uc120\ud0dd\ub41c \uc791\uc5c5 \uc704\ub85c \ub04c\uae30"}, // "move the selected operation up"
	{"50",          "\uc120\ud0dd\ub41c \uc791\uc5c5 \uc544\ub798\ub85c \ub04c\uae30"}, // "move the selected operation down"
	{"26",          "\uc0c1\ud0dc"}, // "Status"
    {"16",          "\uc5b4\ud50c\ub9ac\ucf00\uc774\uc158"}, // "Application"
    {"17",          "\uc791\uc5c5"}, // "Operation"
    {"18",          "\ud328\ud0a4\uc9c0 "+ // "Package Name"
    				"\uc774\ub984"},
    {"19",          "\ud328\ud0a4\uc9c0 "+ // "Package Version"
    				"\ubc84\uc804"},
    {"54",          "\ubcf4\ub958 "+ // "Delete all pending operations?"
				    "\uc911\uc778 "+
				    "\uc791\uc5c5\uc744 "+
				    "\ubaa8\ub450 "+
				    "\uc0ad\uc81c\ud558\uaca0\uc2b5\ub2c8\uae4c?"},
    {"56",          "\uc644\ub8cc\ub41c "+ // "Delete all completed operations?"
				    "\uc791\uc5c5\uc744 "+
				    "\ubaa8\ub450 "+
				    "\uc0ad\uc81c\ud558\uaca0\uc2b5\ub2c8\uae4c?"},
	{"55",          "\uc120\ud0dd\ub41c "+ // "Delete all selected operations?"
				    "\uc791\uc5c5\uc744 "+
				    "\ubaa8\ub450 "+
				    "\uc0ad\uc81c\ud558\uaca0\uc2b5\ub2c8\uae4c?"},
    {"22",          ": "},
    {"20",	"{0} \uc5b4\ud50c\ub9ac\ucf00\uc774\uc158 \ubc88\ub4e4 \ub2e4\uc6b4\ub85c\ub4dc "+// "Downloading {0} application bundle(s)"
	"\uc911"}, 
	{"40",	"\ub0a8\uc740 \uc2dc\uac04: {0}\ucd08, "+ // "Time left: {0} secs, Elapsed time: {1} secs "
		"\uacbd\uacfc "+
		"\uc2dc\uac04: {1}\ucd08 "}, 	
    {"21",          "\uc644\ub8cc"}, // "Completed"
    {"53",          "\uc624\ub958"}, // "Error"
    {"25",          "\ud074\ub77c\uc774\uc5b8\ud2b8\uc758 "+ // "An error occurred while downloading {0} bundle(s) from client."
    				"{0} \ubc88\ub4e4 "+
    				"\ub2e4\uc6b4\ub85c\ub4dc "+
    				"\uc911 "+
    				"\uc624\ub958\uac00 "+
    				"\ubc1c\uc0dd\ud588\uc2b5\ub2c8\ub2e4."},
    {"05",          "\uc624\ub958"}, // "Error"
    {"27",          "\uacbd\uace0"}, // "Warning"
    {"06",          "\ub85c\uceec "+ // "Unable to find local environment."
    				"\ud658\uacbd\uc744 "+
    				"\uac80\uc0c9\ud560 "+
    				"\uc218 "+
    				"\uc5c6\uc2b5\ub2c8\ub2e4."}, 
    {"29",          "\uace0\uc720 "+ // "Unable to check native method library installation."
                    "\uba54\uc18c\ub4dc "+
                    "\ub77c\uc774\ube0c\ub7ec\ub9ac "+
                    "\uc124\uce58\ub97c "+
                    "\uc810\uac80\ud560 "+
                    "\uc218 "+
                    "\uc5c6\uc2b5\ub2c8\ub2e4. "},  		
    {"07",          "\ub85c\uceec "+ // "Unable to setup local applet configuration directory."
    				"\uc560\ud50c\ub9bf "+
    				"\uad6c\uc131 \ub514\ub809\ud1a0\ub9ac\ub97c "+
    				"\uc124\uc815\ud560 "+
    				"\uc218 "+
    				"\uc5c6\uc2b5\ub2c8\ub2e4."},  		
    {"04",          "{0} "+ // "Platform {0} is not supported."
    				"\ud50c\ub7ab\ud3fc\uc774 "+
    				"\uc9c0\uc6d0\ub418\uc9c0 "+
    				"\uc54a\uc2b5\ub2c8\ub2e4. "},
	{"28",  		"\uace0\uc720 "+ // "Native method library re-installed. Restart browser for the changes to take effect." 
					"\uba54\uc18c\ub4dc "+
					"\ub77c\uc774\ube0c\ub7ec\ub9ac\ub97c "+
					"\ub2e4\uc2dc "+
					"\uc124\uce58\ud588\uc2b5\ub2c8\ub2e4. "+
					"\ubcc0\uacbd\uc744 "+
					"\uc801\uc6a9\ud558\ub824\uba74 "+
					"\ube0c\ub77c\uc6b0\uc800\ub97c "+
					"\ub2e4\uc2dc "+
					"\uc2dc\uc791\ud574\uc57c \ud569\ub2c8\ub2e4. "},      
  };
    
    /**
     * ResourceBundle.getBundle creates the bundle reflectively through this public no-argument
     * constructor. Removing the constructor or narrowing its access would stop getBundle from
     * loading this class.
     */
    public WebUIClientResources_ko() {
        super();
    }

    /**
     * Returns the shared static table itself, not a copy. The base class calls this when it first
     * needs to resolve a key and answers later lookups from its own map.
     */
    public Object[][] getContents() {
        return contents;
    }
    

    // Operation Console  resources
    public static final String  CONSOLE_TITLE = "01";
    public static final String  PENDING_OPERATIONS ="02";
    public static final String  CONFIRM_WINDOW_TITLE = "03";
    /**
     * The value for key 04 takes one argument, {0}, which is placed before the rest of the
     * sentence in the Korean text.
     */
    public static final String  UNSUPPORTED_PLATFORM = "04";
    public static final String  ERROR_WINDOW_TITLE = "05";
    public static final String  ENV_NOT_INTIALIZED = "06";
    public static final String  LOCAL_DIR_SETUP_ERROR = "07";
    public static final String  SELECT    = "08";
    public static final String  SELECT_SETUPDIR_DLG_TITLE = "09";
    
    public static final String  WINDOW_TITLE = "10";
    public static final String  START   = "11";
    public static final String  STOP    = "12";
    public static final String  CLOSE   = "13";
    public static final String  DELETE  = "14";
    public static final String  DELETE_ALL  = "15";
    
    public static final String  APPLICATION_ID  = "16";
    public static final String  OPERATION_ID = "17";
    public static final String  PACKAGE_NAME = "18";
    public static final String  PACKAGE_VER = "19";
    /**
     * The value for key 20 takes one argument, {0}, the number of application bundles being
     * downloaded.
     */
    public static final String  DOWNLOADING_APP_BUNDLE = "20";
    public static final String  OPER_COMPLETED_OK = "21";
    /**
     * The value is a colon followed by one space, so callers that join a label and a value take
     * that spacing from the bundle.
     */
    public static final String  COLON = "22";
    
    /**
     * The value for key 25 takes one argument, {0}, the bundle count, which sits in the middle of
     * the Korean sentence.
     */
    public static final String  ERROR_BUNDLE_DOWNLOAD = "25";
    public static final String  OPERATION_STATUS = "26";  
    public static final String  WARNING_WINDOW_TITLE = "27";
    public static final String  REPLACED_NATIVE_DLL_MSG = "28";  
    public static final String  CHECK_NATIVE_LIB_ERROR = "29";  
    public static final String  DEL_SUCCESS_OP = "30";
    public static final String  ERROR_PARSING_PARAMS = "31";
    public static final String  ERR_GUID_GENERATION = "32";
    /**
     * The value for key 33 takes three arguments, and the Korean text puts {2} first. Callers must
     * pass each argument at its numbered index, whatever its position in the translated sentence.
     */
    public static final String  WEBOP_PERFORM = "33";  
    public static final String  SEND_RESULTS_ERROR = "34";
    public static final String  ERROR_DOWNLOAD_ATTACH = "35";
   
    /**
     * The constants are not all contiguous: 23, 24 and 36 are skipped. A new key must not reuse a
     * number that another constant already holds.
     */
    public static final String  PARSING_PARAMS = "37";
    public static final String  ERROR_RETRIEVE_CMSTATUS = "38";
    public static final String  INT_PROC_EXEC = "39";   
    /**
     * The value for key 40 takes two arguments: {0} is the time left and {1} the elapsed time,
     * both in seconds per the row comment.
     */
    public static final String  TIME_STATUS = "40";   
    public static final String  APPLET_INITIALIZE = "41";
    public static final String  SEE_TRACE = "42";
    
    // Toolbar labels    
    public static final String  START_TOOLTIP   = "43";
    /**
     * Tooltip keys 43 to 48 pair with the button labels above. For example, START (11) has
     * START_TOOLTIP (43) and DELETE_ALL (15) has DELETE_ALL_TOOLTIP (47).
     */
    public static final String  STOP_TOOLTIP    = "44";
    public static final String  CLOSE_TOOLTIP   = "45";
    public static final String  DELETE_TOOLTIP  = "46";
    public static final String  DELETE_ALL_TOOLTIP  = "47";
    public static final String  DEL_SUCCESS_OP_TOOLTIP= "48";
    public static final String  DRAG_UP_BUTTON= "49";
    public static final String  DRAG_DOWN_BUTTON= "50";
    
    public static final String  CLEAR_LOG = "51";   
    /**
     * CLEAR_LOG (51) is the button label and CLEAR_LOG_TOOLTIP (52) its tooltip; these keys come
     * after the other toolbar keys.
     */
    public static final String  CLEAR_LOG_TOOLTIP = "52"; 
    /**
     * Per their row comments, OPER_COMPLETED_ERROR (53) and ERROR_WINDOW_TITLE (05) both read as
     * Error. Because they are separate keys, a status cell and a dialog title can be translated
     * independently.
     */
    public static final String  OPER_COMPLETED_ERROR = "53";

    /**
     * CONFIRM_DELETE_ALL (54) asks about pending operations, matching DELETE_ALL_TOOLTIP (47).
     * CONFIRM_DELETE_ALL_COMPLETED (56) matches DEL_SUCCESS_OP (30) and its tooltip (48).
     */
    public static final String  CONFIRM_DELETE_ALL = "54";     
 	public static final String  CONFIRM_DELETE_SELECTED = "55"; 
	public static final String  CONFIRM_DELETE_ALL_COMPLETED = "56";
	
}
