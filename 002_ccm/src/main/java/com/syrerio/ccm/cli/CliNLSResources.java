/*
 * Supplies the English texts for command line messages and labels as a ListResourceBundle, which
 * looks entries up by the key in the first column of contents. Numeric codes such as "0035",
 * "0044" and "0048" are the message keys CCMCliWtrcccm passes to CCMlog with its parameter arrays.
 * The named keys hold column headings and field labels for reference model listings and status
 * reports, plus the bracketed prefixes stored under "INFO", "WARNING" and "ERROR".
 */
package com.syrerio.ccm.cli;

import java.util.ListResourceBundle;

/**
 * Command line interface related messages.
 */

public class CliNLSResources extends ListResourceBundle {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

    /**
     * Each row pairs a key with its text, and keys must stay unique and match the strings callers
     * pass. {0} and {1} are placeholders in the java.text.MessageFormat pattern style for the
     * parameters supplied with a message. For example, "0038" takes the imported node as {0} and
     * its parent node as {1}. Each numbered message text starts with one digit ahead of its
     * wording. The report labels carry trailing spaces so that the values printed after them line
     * up in a column, and "SepLine" is an underscore bar framed by newlines.
     */
    static final Object[][] contents = {
		{ "INFO", "[I] " },
		{ "WARNING", "[W] " },
		{ "ERROR", "[E] " },

        { "0030",  "1No Reference Model was found in the database." },
        { "0031",  "1The specified model {0} cannot be found." },
        { "0032",  "1The reference model specified as parent node is not uniquely identified. Supply a version number." },
        { "0033",  "1The specified reference model is not uniquely identified. Identify its root model or supply a version number." },
        { "0046",  "1The specified root model is not uniquely identified. Supply a version number." },
        { "0034",  "2No ReferenceModel was removed from the database: make sure the correct information was supplied." },
        { "0035",  "3{0}: operation successfully performed." },
        { "0036",  "1The requested reference model contains sub-nodes and force option [-f] was not specified. Cannot perform requested operation." },
        { "0037",  "1A reference model with the same name and version of the imported model already exists and overwrite option [-o] was not specified. Cannot perform requested operation." },
        { "0038",  "1The imported reference model node {0} was already stored in the database with parent node {1}." },
        { "0039",  "1No information available in report table." },
        { "0040",  "1No information was found in the database for target {0}." },
        { "0041",  "1No information was found in the database for model {0}." },
        { "0042",  "1The requested plugin cannot be found in the database." },
        { "0043",  "1The requested plugin was already registered in the database." },
        { "0044",  "1The requested key {0} is not vaid." },
        { "0045",  "1Unable to get any instance for the following reference model components:\n\n{0}\nCheck the registered set of plug-ins. " },
        
        { "0106",  "2Server side plug-in check disabled." },
        
        { "0047",  "1The imported reference model has sub-nodes and no model name was specified for the synchronization." },
        { "0167",  "1A reference model with the same name and version of the imported model already exists. Cannot perform requested operation." },
        { "0048",  "1Supplied level {0} is not valid. Allowed values [0..5]"},
        
		// reference model listing labels
		{ "ModelName","Model Name"}, 
		{ "ModelVersion","Model Version"}, 
		{ "ModelDescription","Description"}, 
		{ "LastUpdate","Updated"}, 
		{ "RelatedRoot","Related root"}, 
		{ "IsLeaf","Leaf"}, 
		{ "ModelNV","Model"}, 


		// status report labels
		{ "TargetName","Target Name"}, 
		{ "TargetType","Target Type"}, 
		{ "PlanID","PlanID"},
		{ "SyncID","SyncID"}, 
		{ "PlanStatus",		"Plan Status"},
		{ "SubmitTime","Submitted"}, 
		{ "ReceiveTime","Received"}, 
		{ "ElementName",   "Element Name:  "}, 
		{ "ElementType",   "Element Type:  "}, 
		{ "DesiredState",  "Desired State: "}, 
		{ "SubscriberName","Subscriber Name: "}, 
		{ "SubscriberType","Subscriber Type: "}, 
		{ "Excluded",      "Excluded:        "},
		{ "SepLine",    "\n_____________________________________\n" }, 		
		{ "ApplicationName","ApplicationName: "}, 
		{ "Classpath",      "Classpath:       "},
		{ "Description",    "Description:     "}, 
		{ "Package",        "Package:         "}, 
		{ "FileCRC",        "File/CRC:        "}, 
		
		// exception messages
		{ "9102","1A generic exception occurred: {0}."},
		{ "9103","1An exception occurred while performing database operations: {0}."},
		{ "9104","1An exception occurred while initializing structures for Command Line: {0}."},
		{ "9105","3{0}"},
		
    };

    /**
     * Retrieve the complete dataset.
     *
     * @return  Object[][] the content resource bundle.
     */

    public Object[][] getContents() {
        // Returns the static array itself, not a copy. ListResourceBundle calls getContents to
        // load its entries.
        return contents;
    }
}
