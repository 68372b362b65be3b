/*
 * Supplies the English user-interface text for the configuration package as one key/value table,
 * served through the standard ResourceBundle lookup. The preview dialog loads it by its fully
 * qualified name with ResourceBundle.getBundle and the default locale, then reads titles, labels
 * and numbered messages by key. Most values are display strings. A few rows map data-type class
 * names to labels and back, and two rows hold numbers rather than text. The class name has no
 * locale suffix, so getBundle treats it as the base bundle and falls back to it when no
 * locale-specific variant is found.
 */
package com.syrerio.ccm.configuration;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle builds its lookup table from getContents on the first lookup and caches it.
 * getString casts the found value to String, so any key whose value is not a String has to be read
 * with getObject instead. A key that is not in the table makes getString throw
 * MissingResourceException.
 */
public class NLSResources extends ListResourceBundle
{

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of IBM \n" +
    "5724-C06 \n" +
    "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
    "US Government Users Restricted Rights - Use, duplication or \n" +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

    /**
     * Returns the shared static array itself, not a copy. After the base class has built its
     * cached table, changing this array does not change what lookups return.
     */
    public Object[][] getContents()
    {
	return contents;
    }

    /**
     * Each row is a pair of {key, value}, and keys are matched exactly, including spaces and dots,
     * as in "Report for targets" or "com.syrerio.ccm.data.EndpointType". Some keys appear more
     * than once, such as "Name", "Actions", "Elements", "PropertiesNameLabel" and "Report for
     * targets". The base class stores rows in a map, so the last row with a given key wins, and
     * editing only an earlier copy has no effect. Keep "Vesrion" spelled as it is, since lookups
     * must use that exact key.
     */
    static final Object[][] contents = {

	{"PropertiesTitle", "Properties"},
	{"PropertiesLabel", "Properties"},
	{"PropertiesNameLabel", "Name"},
	{"PropertiesVersionLabel", "Version"},
	{"PropertiesDescriptionLabel","Description"},
	{"TableElements", "Elements"},
	{"TableSubscribers", "Subscribers"},
	{"TableName", "Name"},
	{"TableType", "Type"},
	{"TableDesiredState", "Desired state"},
	{"TableExcluded", "Mode"},

	{"TargetTitle", "Add Target"},
	{"TargetHeading", "Search target"},
	{"TargetLabel", "Select search type"},
	{"TargetList", "List of target names"},
	{"TargetFile", "File containing list of targets"},
	{"TargetSQL", "SQL queries"},
	{"TargetVariables", "Built-in variables"},
	{"TargetProfile", "Profile manager"},
	{"TargetQueries", "Add"},
	{"TargetRemoveQueries", "Remove"},
	{"TargetLabelFilename", "Filename"},
	{"TargetButtonRefresh", "Refresh"},

	{"SubmitDialogTitle", "Submit Dialog"},
        {"Actions","Activities"},
        {"FullSync","Full Synchronization"},
	{"Add", "Add"},
        {"SearchButton", "Search"},
	{"RemoveButton","Remove"},
	{"Edit","Edit"},
	{"AddLabel","Insert target"},
	{"TitleTarget","Targets"},
        {"Properties","Properties"},
        {"Remove","Remove"},
        {"Elements","Elements"},
        {"Subscribers","Subscribers"},
        {"Noname","Noname"},
        {"Exclude","Exclude"},
        {"Include","Include"},
        {"ElementsMenuShortcut", 0x6c},
        {"SubscribersMenuShortcut", 0x75},
        {"Endpoint","Endpoint"},
        {"Device","Device"},
        {"User","User"},
        {"com.syrerio.ccm.data.EndpointType","Endpoint"},
        {"com.syrerio.ccm.data.DeviceType","Device"},
        {"com.syrerio.ccm.data.UserType","User"},
        {"EndpointClass","com.syrerio.ccm.data.EndpointType"},
        {"DeviceClass","com.syrerio.ccm.data.DeviceType"},
        {"UserClass","com.syrerio.ccm.data.UserType"},
	{"PropertiesTargetTitle", "Add Target"},
	{"PropertiesTargetHeading", "Search Target"},
	{"PropertiesTargetLabel", "Select search type"},
	{"PropertiesTargetList", "List of target names"},
	{"PropertiesTargetFile", "File containing list of targets"},
	{"PropertiesTargetSQL", "SQL queries"},
	{"PropertiesTargetVariables", "Built-in variables"},
	{"PropertiesTargetProfile", "Profile manager"},
	{"PropertiesTargetQueries", "Add"},
	{"PropertiesTargetRemoveQueries", "Remove"},
	{"PropertiesTargetLabelFilename", "Filename"},
	{"PropertiesTargetButtonRefresh", "Refresh"},
        {"Search","Search"},

	{"Name", "Name"},
	{"Version", "Version"},
        {"0160","3Reference model not found."},
        {"0161","3Reference model name duplicated."},
	{"Warning.","Warning."},
	{"Modifying inherithed element","This is an inherited element.\nChanges will be applied also to the parent reference models.\nDo you want to continue ?"},
	{"Report for targets","Report for targets"},
	{"Report for reference model","Report for reference model"},
	{"Report for targets","Report for targets"},
        {"Target","Target"},
        {"Type","Type"},
        {"Reference model", "Reference model"},
        {"Plan id", "Plan ID"},
        {"Status", "Status"},
        {"Sync id", "Synchronization ID"},
        {"Select target", "Select target"},
	{"Target name", "Target name"},
	{"NewModel", "Create new root"},
        {"Submitted date", "Date submitted"},
        {"Received date", "Date Received"},
	{"Select reference model", "Select reference model"},

	{"PropertiesNameLabel","Name"},
	{"PropertiesVersionLabel","Version"},

	{"SelectPlanName", "Select activity plan name"},
	{"PlanName", "Plan name"},
        {"PropertiesStart", "Start not before"},
	{"MODEL_CHOOSER", "Load a Reference Model"},
        {"NO_MODEL_SELECTED", "You must select a plan"},
        {"DELETE_MODEL", "Delete Reference Model"},
        {"ConfirmDelete", "Are you sure you want to delete this item?"},
        {"RootModels", "Root Reference Models"},
        {"UpdateBoxTitle", "Update trace level"},
        {"TraceLevel", "Insert new trace level"},
        {"CurrentLevel", "Current trace level : "},
	{"ExportTitle", "Export settings"},
	{"ImportTitle", "Import settings"},
	{"FileXML", "Reference model definition file (XML)"},
	{"AnySelectedFile", "You must select a file"},
	{"IncludeInherited", "Include inherited elements"},
	{"SingleNode", "Export single reference model"},
	{"ImportAsRoot", "Import as new root model"},
	{"Encoding", "Encoding type"},
	{"Overwrite", "Overriding export file"},
	{"FileNotFound", "File not found : "},
	{"INVENTORY CONDITION", "Inventory condition"},
	{"Inventory Type", "Type"},
	{"Inventory Name", "Name"},
	{"Inventory Table", "Inventory table"},
	{"Inventory Columns", "Table attributes"},
	{"Select view", "Select view"},
	{"Clear", "Clear"},
        {"0162", "3The inserted string length is longer than the maximum limit allowed in the database."},
	{"TemplateSettings", "Template settings"},
	{"SWSettings", "Software"},
	{"HWSettings", "Hardware"},
	{"MemorySettings", "Memory size"},
	{"HDiskSettings", "HardDisk size"},
	{"ProcessorSettings", "Processor"},
	{"Model", "Model"},
	{"Speed", "Speed"},
	{"OSSettings", "Operating System"},
	{"Name", "Name"},
	{"Vesrion", "Version"},
	{"SubVersion", "Sub-version"},
	{"CancelButton", "Cancel"},
        {"About CCM", "About Change Manager"},
        {"Trademark", "\u00a9 Copyright IBM Corporation 2000, 2004.\n" + "All rights reserved.\n" +
                "IBM, Tivoli are registered trademarks of \n" +
                "International Business Machines Corporation in the United States, \n" +
                "other countries or both. In Denmark, Tivoli\n" + "is a trademark licensed from Kj\u00f8benhavns \n" + "Sommer - Tivoli A/S.\n\n"},
	{"PreviewActionTitle","Preview Activity Dialog "},
	{"Actions","Activities"},
	{"ModelName", "Reference model name\t: "},
	{"ModelVersion","Reference model version\t: "},
	{"0163","1 The following errors occurred during preview: \n\n "},
	{"PreviewMessage", " The following message was generated during preview: \n\n"},
	{"0147", "3The plan name cannot contain blanks"},
	{"0145", "3You selected different types of subscriber:\nensure that the configuration elements defined for this reference model apply to the specified suscribers."},
	{"0054", "3The following targets specified in the reference model are WEB subscribers:\n No action will be generated for this kind of subscribers. \n The submit action will register the targets for the Web UI."},
	{"0055", "3The following targets were defined as WEB subscribers\nin reference model {0}\nNo action is generated for those targets\nand the submit operation will register them for the Web UI.\n To continue with the registration procedure, press OK." },
	{"0051", "3The current configuration requires no operations."},
	{"0058", "3The following resource is not available:\n {0}\n Check the installed components."},
	{"DefaultElementDescription","Unregistered element"},
	{"DefaultSubscriberDescription","Unregistered subscriber"},
	{"TargetFilter","Target Filter"},
	{"TargetFilterTitle","Target Filter"},
	{"AllTargets","All targets"},
	{"SetMaxTargetsNumber","Select the maximum number of targets to show"},
	{"MaxTargetsNumber","Maximum targets number"},
	{"Name","Name"},
	{"Value","Value"},
	{"Refresh","Refresh"},
	{"AssignPriorityTitle","Priority"},
	{"Elements","Elements"},
	{"PrioritySet","Priority Set"},
	{"PriorityLevel", "Priority Level"},
	{"Discovered","discovered"},
	{"TargetType", "Target type"},
	{"StopOnError","Stop on failure"},
	{"RemovingElement", "Removing element"},
	{"RemovingSubscriber", "Removing subscriber"},
	{"PreEvalCondition","Pre evaluate conditions at plan submission"},
	{"SubmitPlan","Submit the plan (otherwise it is only imported)"},
	{"RemovePlan","Remove the plan once run"}

    };

}
