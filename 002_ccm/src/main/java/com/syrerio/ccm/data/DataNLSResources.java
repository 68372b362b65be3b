/*
 * Supplies English message texts for this package as a ListResourceBundle: each entry pairs a
 * String key with its text. Keys cover level prefixes such as "[E] ", four-digit message numbers,
 * plain words for status and progress lines, and fully qualified subscriber class names that map
 * to display labels. Texts hold {0}, {1} placeholders for arguments supplied when a message is
 * built. Most numbered texts start with a leading digit that stays part of the stored string.
 */
package com.syrerio.ccm.data;

import java.util.ListResourceBundle;

/**
 * Lookups go through the ResourceBundle getString or getObject methods inherited here; a key that
 * is absent from contents makes them throw MissingResourceException. Entries need not be in key
 * order, as ListResourceBundle indexes them by key.
 */
public class DataNLSResources extends ListResourceBundle {

  /**
   * Public constant carrying notice text; nothing in this class reads it.
   */
  public static final String bin_copyright
    = "\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /**
   * ListResourceBundle calls this to build its key lookup, reading each row as a key followed by
   * its value.
   */
  public Object[][] getContents() {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

// message level prefixes
static final Object[][] contents = {
  {"INFO","[I] "},
  {"WARNING","[W] "},
  {"ERROR","[E] "},
// message registry section
  {"0050","2Element name : {0}   Target name : {1}\nThe current state {2} and desired state {3} are not allowed"},
  {"0051","3The current configuration does not require any action to be performed."},
  {"0052","1Targets in the following list are not valid: " + "\n {0}"},
  {"0053","1Configuration Elements in the following list are not valid: " + "\n {0}"},
  {"0056","1The supplied encoding {0} is not supported."},
  {"0057","1The xml file contains an invalid tag {0}"},
  {"9110","1The desired state {0} specified for element {1} is not valid.\nCheck the imported reference model."}, 
  {"0060","1Error occurred while trying to obtain Inventory rim name: a rim object named {0} does not exist."},
  {"0061","1Error occurred while trying to obtain Inventory rim name: check for a valid entry inside the swdis.ini file."},
  {"0062","1Unable to obtain Inventory rim name."},
  {"0063","1A generic error occurred while trying to obtain Inventory rim name."},
  {"0070","2Activity Planner may not be correctly installed"},
  {"0071","1Exception during submission to Activity Planner"},
  {"0072","1The plan is invalid."},
  {"0073","3Synchronization action submitted to APM. Synchronization ID is {0}"},
  {"0074","3Import action submitted to APM."},
  {"0075","1Failure opening iom channel"},
  {"0080","3Web targets successfully registered."},
  {"0081","1An error occurred while registering information in database."},
  {"0082","1The performed operation returned an invalid Plan ID."},
  {"0083","2No Persistence Information found in xml configuration file.\nDefaulting to JRIM using 'ccm' RIM."},
  {"0084","2No URL information found inside xml configuration file."},
  {"0085","2No Reporting Policy Information found in xml configuration file."},
  {"0086","1Connection to database not correctly initialized."},

// DBCapable resources
  {"0087","1A failure was detected while opening a connection on RIM {0}: session will be closed."},
  {"0088","1The upper limit on the number of allowed RIM sessions has been reached. No other connection to RIM {0} can be established."},
  {"0089","1A failure was detected while resetting the current connection to database."},
  {"0090","1A failure was detected while trying to retrieve information from database.\nThe table structure may be corrupted."},
  {"0091","1A failure was detected while trying to save a new reference model into the database."},
  {"0092","1A failure was detected while trying to remove a reference model from the database."},
  {"0093","1A failure was detected while trying to update reference model information."},
  {"0094","1A failure was detected while trying to save a new subscriber into the database."},
  {"0095","1A failure was detected while trying to remove a subscriber from the database."},
  {"0096","1A failure was detected while trying to update subscriber information."},
  {"0097","1A failure was detected while trying to save a new element into the database."},
  {"0098","1A failure was detected while trying to remove an element from the database."},
  {"0099","1A failure was detected while trying to update element information."},
  {"0100","1A failure was detected while trying to save a new dependency into the database."},
  {"0101","1A failure was detected while trying to remove a dependency from the database."},
  {"0102","1A failure was detected while trying to update dependency information."},
  {"0103","1A failure was detected while trying to save the current model configuration: previous changes were detected."},
  {"0104","1A failure was detected while trying to register the {0} plugin into the database."},
  {"0107","1A failure was detected while trying to remove the {0} plugin from the database.\nThere are reference model components related to this plugin."},
  {"0105","1A failure was detected while trying to register the {0} component into the database."},
  {"9107","1The supplied plug-in name {0} has no matching entry in the plugin xml description file."}, 
  {"0110","3Saving Reference Model {0} into the database."},
  // info message for a successful save operation on the database
  {"0111","3Save operation successfully completed."},
// end DBCapable resources
  {"9100","1A generic error occurred: persistence not enabled."},
  {"9101","1CSV Subscriber processing: file {0} does not exist."},
  {"9108","1Unable to resolve targets"},
// Subscribe Manager messages
  {"0171","2The specified reference model is not available in the database"},
  {"0172","2The specified subscriber is not available in the TME environment."},
  {"0059","2The following discovered elements are not available in the TME environment:\n{0}No action will be generated for these elements."},
  {"LoadLocalInfo","Loading local plugin information..."},
  {"ContactServer","Contacting the server for plugin information..."},
  {"NoWritePerm", "An update is requested but you do not have write permission."},
  {"DownloadFiles", "An update is requested. Downloading the new files..."},
  {"UpdateCfgFile", "Updating local plugin information..."},
  {"PlugCheckDisabled", "Trying to start the GUI with local plugin info..."},
  {"Separator", "\n**********************************************\n"},
  {"ErrorInsertingElement", "Error inserting the attributes of a component: the component has no stored ID."},
// subscribers
  {"com.syrerio.ccm.data.CSVSubscriber","CSV Subscriber"},  
  {"com.syrerio.ccm.data.ProfileManagerSubscriber","Profile manager subscriber"},  
  {"com.syrerio.ccm.data.StaticSubscriber","Static subscriber"},  
  {"com.syrerio.ccm.data.INVSubscriber","Inventory subscriber"},  
  {"com.syrerio.ccm.data.QueryLibrarySubscriber","Query library subscriber"},
  {"com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber","Directory query library subscriber"},
  {"com.syrerio.ccm.data.WebSubscriber","Web subscriber"},
// status resources
  {"SUCCESSFUL","Successful"},
  {"FAILED","Failed"},
  {"INITIAL_STATUS","Submitted"},
  {"IMPORTED","Imported"},
  {"IMPORT_FAILURE","Import Failed"},
// generic strings
  {"DefaultPrioritySet","default"},
  {"INVALID","Not submitted"},
  {"NOT_AVAILABLE","n/a"}
};
}
