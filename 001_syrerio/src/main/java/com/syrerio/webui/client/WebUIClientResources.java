package com.syrerio.webui.client;

import java.util.ListResourceBundle;

/**
 * This class provides Locale-sensible messages for the WebUIClientSide Classes.
 */
public class WebUIClientResources extends ListResourceBundle
{
   public final static String bin_copyright = "\n\n"+
	   "Licensed Materials - Property of Example Corp" + "\n" +
       "5698-SWD" + "\n" +
       "(C)Copyright Example Corp. 2001 All Rights Reserved." + "\n"+
       "US Government Users Restricted Rights - Use, duplication or" + "\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n"+"\n";

   /** Title for the Console window of the WebUIClient **/
   public final static String CONSOLE_TITLE = "01";

   /** Name of the window containing the pending operations **/
   public final static String PENDING_OPERATIONS  = "02";

   /** Title for the confirmation windows  of the WebUIClient **/
   public final static String CONFIRM_WINDOW_TITLE = "03";

   /** Error message displayed when the user runs the client on an unsupported platform **/
   public final static String UNSUPPORTED_PLATFORM = "04";
   
   /** Title for the error dialog **/
   public final static String ERROR_WINDOW_TITLE = "05";
   
   /** Message indicating that it was not possible to retrieve the local operating system environment **/
   public final static String ENV_NOT_INTIALIZED = "06";
   
   /** Message indicating that it was not possible to set the local configuration directory and its associated files**/
   public final static String LOCAL_DIR_SETUP_ERROR = "07";
   
   /** Name of the Select button used to select the local setup directory **/
   public final static String SELECT = "08";
   
   /** Message for the dialog allowing the user to select the local setup directory **/
   public final static String SELECT_SETUPDIR_DLG_TITLE = "09";
   
   /** Message for the title of the main WebUIClient window **/
   public final static String WINDOW_TITLE = "10";
   
   /** Display label for the start button on the main WebUIClient window **/
   public final static String START  = "11";
   
   /** Display label for the stop button on the main WebUIClient window **/
   public final static String STOP  = "12";
   
   /** Display label for the close button on the main WebUIClient window **/
   public final static String CLOSE  = "13";
   
   /** Display label for the delete button on the main WebUIClient window **/
   public final static String DELETE = "14";
   
   /** Display label for the delete all button on the main WebUIClient window **/
   public final static String DELETE_ALL = "15";
   
   /** Display label for the application column of the operation table **/
   public final static String APPLICATION_ID = "16";
   
   /** Display label for the operation name column of the operation table **/
   public final static String OPERATION_ID = "17";
   
   /** Display label for the package name column of the operation table **/
   public final static String PACKAGE_NAME = "18";
   
   /** Display label for the package version column of the operation table **/
   public final static String PACKAGE_VER = "19";
   
   /** Message displayed in the progress bar when app bundles are downloaded **/
   public final static String DOWNLOADING_APP_BUNDLE = "20";
   
   /** Message indicating that an bundle operation has successfully executed **/
   public final static String OPER_COMPLETED_OK = "21";
   
   /** Display label for the colon [:] symbol **/
   public final static String COLON = "22";
   
   /** Message indicating that an error occurred while downloading a bundle on the client **/
   public final static String ERROR_BUNDLE_DOWNLOAD = "25";
   
   /** Display label for the operation status column of the operation table **/
   public final static String OPERATION_STATUS = "26";
   
    /** Title for the warning windows  of the Web Interface client **/
   public final static String WARNING_WINDOW_TITLE = "27";
   
    /** Message for explaining that the native dll has been replaced and browser restart is necessary to apply changes **/
   public final static String REPLACED_NATIVE_DLL_MSG = "28";
   
    /** Message for explaining that been not possible checking native library installation**/
   public final static String CHECK_NATIVE_LIB_ERROR = "29";
   
     /** Display label for the delete all completed operations button **/
   public final static String DEL_SUCCESS_OP = "30";
   
   /** Message indicating that has not been possible to parse correctly the parameters contained in the request */
   public final static String ERROR_PARSING_PARAMS = "31";

   /** Message indicating an error in the computer system ID evaluation */
   public final static String ERR_GUID_GENERATION = "32";

   /** Message displayed in the operation table to see the status of the local operation execution */
   public final static String WEBOP_PERFORM = "33";

   /** message indicating that has not been possible to send back to the server the results of the local process execution */
   public final static String SEND_RESULTS_ERROR = "34";

   /** error message displayed when it has not been possible to download an operation attachment */
   public final static String ERROR_DOWNLOAD_ATTACH = "35";

   /** message indicating that the client is parsing the parameters */
   public final static String PARSING_PARAMS = "37";   

   /** message displayed while retrieving the software packages catalog on the client */
   public final static String ERROR_RETRIEVE_CMSTATUS = "38";   
   
   /** Message indicating that an execution has not terminated sucessfully since it has been interrupted */
   public final static String INT_PROC_EXEC = "39";   

   /** Message displayed in the progress bar with remaining and elapsed downlod time */
   public final static String TIME_STATUS = "40";

   /** Message indicating that the applet is initializing **/ 
   public final static String APPLET_INITIALIZE = "41";

   /** message indicating to look at the trace for details **/
   public final static String SEE_TRACE = "42";
   
   /** tool tip for the start button **/
   public final static String START_TOOLTIP = "43";
   
   /** tool tip for the stop button **/
   public final static String STOP_TOOLTIP = "44";
   
   /** tool tip for the close button **/
   public final static String CLOSE_TOOLTIP = "45";
   
   /** tool tip for the delete button **/
   public final static String DELETE_TOOLTIP = "46";
   
   /** tool tip for the delete all button **/
   public final static String DELETE_ALL_TOOLTIP = "47";
   
   /** tool tip for the delete successfull operations button **/
   public final static String DEL_SUCCESS_OP_TOOLTIP = "48";

   /** tool tip for the drag up button **/
   public final static String DRAG_UP_BUTTON = "49";

   /** tool tip for the drag down button **/
   public final static String DRAG_DOWN_BUTTON = "50";

   /** Display label for the clear log button on the main WebUIClient window **/
   public final static String CLEAR_LOG = "51";

   /** tool tip for the clear log button **/
   public final static String CLEAR_LOG_TOOLTIP = "52";
   
   /** Message indicating that an bundle operation has executed with some problems **/
   public final static String OPER_COMPLETED_ERROR = "53";
   
   /** Message to confirm deleting all pending operations **/
   public final static String CONFIRM_DELETE_ALL = "54";

   /** Message to confirm deleting the selected operations **/
   public final static String CONFIRM_DELETE_SELECTED = "55";
   
   /** Message to confirm deleting all completed operations **/
   public final static String CONFIRM_DELETE_ALL_COMPLETED = "56";

   /**
    * @see java.util.ResourceBundle#getContents()
    */
   public Object[][] getContents()
   {
     // Returns the shared static table itself, not a copy.
     return contents;
   }

   /**
    * Each row pairs a String key from the constants above with its display text. Row order does
    * not matter, since lookup is by key, and each key should appear only once. A locale-specific
    * bundle of this family falls back to this table for keys it lacks, so key values must stay the
    * same across bundles. Changing a constant's value breaks lookups in every bundle still using
    * the old one. A key with no row here makes getString throw MissingResourceException. Texts
    * with {0}, {1}, {2} are MessageFormat patterns: "Time Left: {0} seconds Elapsed Time: {1}
    * seconds " with 12 and 30 gives "Time Left: 12 seconds Elapsed Time: 30 seconds ". An
    * apostrophe added to such a pattern must be doubled to appear in the output. The COLON text
    * and some patterns end with a space that callers rely on for spacing.
    */
   static final Object[][] contents = 
    {
      {CONSOLE_TITLE, "Web Interface Operations Console"},
      {PENDING_OPERATIONS, "Pending Operations"},
      {CONFIRM_WINDOW_TITLE, "Confirm"},
      {SELECT, "Select"},
      {SELECT_SETUPDIR_DLG_TITLE, "Select the setup directory"},
      {SEE_TRACE, "Look at the trace file for details."}, 
      {APPLET_INITIALIZE, "Initializing"},  
	  {WEBOP_PERFORM, "Performing {0} {1} of {2}"}, 
	  {INT_PROC_EXEC, "Process has been interrupted"}, 
	  {ERROR_RETRIEVE_CMSTATUS, "Retrieving software packages catalog on client"}, 
	  {ERROR_PARSING_PARAMS, "Error in parsing parameters contents"},
	  {PARSING_PARAMS, "Parsing parameters"},
	  {SEND_RESULTS_ERROR, "Sending back results has failed."},
	  {ERROR_DOWNLOAD_ATTACH, "Error in downloading attachment"},
  	  {WINDOW_TITLE,"Web Interface"}, 
	  {ERR_GUID_GENERATION, "Error in Computer System ID evaluation"},  
	  {START,"Start"},           
	  {STOP,"Stop"}, 
	  {CLEAR_LOG,"Clear"}, 
	  {CLOSE,"Close"}, 
	  {DELETE,"Delete"},
	  {DELETE_ALL, "Delete all"}, 
	  {DEL_SUCCESS_OP, "Delete all completed"},
	  {START_TOOLTIP,"Start the pending operations"}, 
	  {STOP_TOOLTIP,"Stop the pending operations"}, 
	  {CLEAR_LOG_TOOLTIP,"Clear the log area"},
	  {CLOSE_TOOLTIP,"Close the web console"}, 
	  {DELETE_TOOLTIP,"Delete the selected operation"},
	  {DELETE_ALL_TOOLTIP, "Delete all the pending operations"}, 
	  {DEL_SUCCESS_OP_TOOLTIP, "Delete all completed operations"}, 
	  {DRAG_UP_BUTTON, "Drag up the selected operation"}, 
	  {DRAG_DOWN_BUTTON, "Drag down the selected operation"},
	  {OPERATION_STATUS,"Status"}, 
	  {APPLICATION_ID,"Application"},
	  {OPERATION_ID,"Operation"}, 
      {PACKAGE_NAME,"Package name"},            
	  {PACKAGE_VER,"Package version"}, 
	  {CONFIRM_DELETE_ALL, "Are you sure you want to delete all pending operations?"},
	  {CONFIRM_DELETE_ALL_COMPLETED, "Are you sure you want to delete all completed operations?"},
	  {CONFIRM_DELETE_SELECTED, "Are you sure you want to delete all selected operations?"},
	  {COLON,": "}, 
      {DOWNLOADING_APP_BUNDLE,"Downloading {0} application bundle"}, 
      {TIME_STATUS,"Time Left: {0} seconds Elapsed Time: {1} seconds "},
      {OPER_COMPLETED_OK, "done"}, 
	  {OPER_COMPLETED_ERROR, "error"},
	  {ERROR_BUNDLE_DOWNLOAD,"Error in downloading {0} bundle on client."}, 
      {ERROR_WINDOW_TITLE,"Error"},
	  {WARNING_WINDOW_TITLE,"Warning"},
	  {ENV_NOT_INTIALIZED,"It is not possible to retrieve local environment"},      
      {CHECK_NATIVE_LIB_ERROR,"It was not possible to check the native methods library installation."},
      {LOCAL_DIR_SETUP_ERROR,"It is not possible to set up local applet configuration directory"},
      {UNSUPPORTED_PLATFORM,"{0} platform is not supported. Cannot continue."},
      {REPLACED_NATIVE_DLL_MSG,"The native method library has been reinstalled. For the changes to take effect, you must restart your browser."}
    };
}
