/*
 * Supplies the editor's interface text and keyboard shortcuts as a Java resource bundle: labels,
 * menu and popup entries, tooltips, confirmation prompts and numbered messages, each found by a
 * string key. ResourceBundle calls getContents once, on the first lookup, and copies the key/value
 * rows into its own map, so every later getString or getObject call reads that map rather than the
 * array. Text rows hold String values and shortcut rows hold Integer key codes, so each kind must
 * be fetched with the matching accessor. A key absent from this table and from any parent bundle
 * raises MissingResourceException.
 */
package com.syrerio.ccm.configuration.editor;

import java.awt.event.KeyEvent;
import java.util.ListResourceBundle;

/**
 * Keys are matched exactly, spaces and case included, so "PopupMenu Properties", "ToolTip
 * Properties" and "Properties" are three separate entries even though they share the text
 * "Properties". When a key appears twice, as "Save" does, the lookup map keeps the later row. A
 * null key or value in any row makes the first lookup throw NullPointerException. Values under the
 * four-digit keys such as "0130" keep their leading digit as part of the stored string. The {0}
 * slots in some of them come back unfilled, because the bundle does no formatting of its own.
 */
public class CCMEditorNLSResources extends ListResourceBundle {
	/**
	 * Copyright for class.
	 */
	public static final String bin_copyright =
			"\n\nLicensed Materials - Property of Acme Vendor \n"
			+ "5724-C06 \n"
			+ "(C)Copyright Acme Vendor 2000, 2002 All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
	/**
	 * The contents of this ListResourceBundle.
	 */
	static final Object[][] contents = {
		{"GraphNodeDescription",			"Reference Model"},
		
		{"Title",							"Change Manager"},
		{"Host Machine",					"Host Machine"},
		{"Login as",						"Login as"},
		{"Password",						"Password"},
		{"Save",							"Save"},
		{"Open",							"Open"},
		{"Cut",								"Cut"},
		{"Copy",							"Copy"},
		{"Paste",							"Paste"},
		{"Elements",						"Elements"},
		{"Subscribers",						"Subscribers"},

		{"ButtonTipPreviewActions",			"Preview activity plan"},
		{"ButtonTipSubmitActions",			"Submit activity plan"},

		{"Properties",						"Properties"},
		{"ChangeView",						"Change view"},
		
		{"New reference model",				"Create reference model"},
		{"New reference model from target",	"Create reference model from target"},
		{"SyncMessageText",					"Do you want a full synchronization ?"},
		{"Delete reference model",			"Delete reference model"},
		{"DeleteRootModel",					"Delete root model"},
		{"Search for reference model",		"Search for reference model"},
		{"Assign Priority",					"Assign Priority"},

		{"TableSubscribers",				"Subscribers"},
		{"TableName",						"Name"},
		{"TableType",						"Type"},
		{"TableDesiredState",				"Desired state"},
		{"TableEscluded",					"Excluded"},
		{"LockChildren",					"Lock children"},
		{"Unlock children",					"Unlock children"},
		{"Hide children",					"Hide children"},
		{"Show children",					"Show children"},
		{"Arrange children horizontal",		"Arrange children horizontally"},
		{"Arrange children vertical",		"Arrange children vertically"},

		{"File",							"File"},
		{"Edit",							"Edit"},
		{"View",							"View"},
		{"Actions",							"Activities"},
		{"Tools",							"Tools"},
		{"Help",							"Help"},

		{"Import",							"Import"},
		{"Export",							"Export"},
		{"Save",							"Save"},
		{"Restore",							"Restore"},
		{"Exit",							"Exit"},

		{"Preview",							"Preview"},
		{"Submit",							"Submit"},

		{"Change View",						"Change View"},

		{"Preview actions",					"Preview activity plan"},
		{"Submit actions",					"Submit activity plan"},

		{"HelpTopics",						"Help topics"},
		{"About",							"About"},
		{"Noname",							"No name"},

		{"Target",								"Report for target"},
		{"Ref. Model",								"Report for Ref. Model"},
		{"Report",							"Report"},
                {"Settings",						"Settings"},
		{"DefaultPath",								"Default Path"},
		{"Trace",								"Trace Level"},
		{"Reference Model",					"Reference Model"},
		{"Version",							"Version"},
		{"Description",						"Description"},

		{"PopupMenu Properties",			"Properties"},
		{"PopupMenu New reference model",	"Create reference model"},
		{"PopupMenu New reference model from target", "Create reference model from target"},
		{"PopupMenu Cut reference model",	"Cut reference model"},
		{"PopupMenu Copy reference model",	"Copy reference model"},
		{"PopupMenu Paste reference model",	"Paste reference model"},
		{"PopupMenu Delete reference model", "Delete reference model"},
		{"PopupMenu Preview actions",		"Preview activity plan"},
		{"PopupMenu Submit actions",		"Submit activity plan"},
		{"PopupMenu LockChildren",			"Lock children"},
		{"PopupMenu Unlock children",		"Unlock children"},
		{"PopupMenu Hide children",			"Hide children"},
		{"PopupMenu Show children",			"Show children"},
		{"PopupMenu Arrange children horizontal", "Arrange children horizontally"},
		{"PopupMenu Arrange children vertical",   "Arrange children vertically"},

		{"MenuItemFileShortcut",			new Integer(KeyEvent.VK_F)},
		{"MenuItemEditShortcut",			new Integer(KeyEvent.VK_E)},
		{"MenuItemViewShortcut",			new Integer(KeyEvent.VK_V)},
		{"MenuItemActionsShortcut",			new Integer(KeyEvent.VK_A)},
		{"MenuItemToolsShortcut",			new Integer(KeyEvent.VK_T)},
		{"MenuItemReportShortcut",			new Integer(KeyEvent.VK_O)},
		{"MenuItemHelpShortcut",			new Integer(KeyEvent.VK_H)},
		{"MenuItemImportShortcut",			new Integer(KeyEvent.VK_I)},
		{"MenuItemExportShortcut",			new Integer(KeyEvent.VK_F1)},
		{"MenuItemSaveShortcut",			new Integer(KeyEvent.VK_S)},
		{"MenuItemOpenShortcut",			new Integer(KeyEvent.VK_O)},
		{"MenuItemRestoreShortcut",			new Integer(KeyEvent.VK_R)},
		{"MenuItemExitShortcut",			new Integer(KeyEvent.VK_F9)},

		{"MenuItemPropertiesShortcut",					new Integer('o')},
		{"MenuItemNewReferenceModelShortcut",			new Integer(KeyEvent.VK_C)},
		{"MenuItemNewReferenceModelFromTargetShortcut",	new Integer('t')},
		{"MenuItemDeleteRootModel",						new Integer('r')},
		{"MenuItemDeleteReferenceModelShortcut",		new Integer(KeyEvent.VK_D)},
		{"MenuItemSearchReferenceModelShortcut",		new Integer(KeyEvent.VK_S)},
		{"MenuItemLockChildrenShortcut",				new Integer(KeyEvent.VK_L)},
		{"MenuItemUnlockChildrenShortcut",				new Integer(KeyEvent.VK_U)},
		{"MenuItemHideChildrenShortcut",				new Integer(KeyEvent.VK_H)},
		{"MenuItemShowChildrenShortcut",				new Integer(KeyEvent.VK_S)},
		{"MenuItemArrangeChildrenHorizontalShortcut",	new Integer('z')},
		{"MenuItemArrangeChildrenVerticalShortcut",		new Integer('r')},
		{"MenuItemChangeViewShortcut",							new Integer(KeyEvent.VK_C)},
                              
		{"MenuItemPreviewShortcut",						new Integer(KeyEvent.VK_P)},
		{"MenuItemSubmitShortcut",						new Integer(KeyEvent.VK_S)},

		{"MenuItemReportForTargetShortcut",						new Integer('t')},
		{"MenuItemReportForRefModelShortcut",						new Integer(KeyEvent.VK_M)},

		{"MenuItemHelpHelpTopicsShortcut",				new Integer('t')},
		{"MenuItemHelpAboutShortcut",					new Integer(KeyEvent.VK_A)},
                {"MenuItemEditAssignPriorityShortcut",                          new Integer(KeyEvent.VK_A)},
                {"MenuItemSettingsShortcut",					new Integer(KeyEvent.VK_S)},
                {"MenuItemDefaultPathShortcut",					new Integer(KeyEvent.VK_P)},                
                {"MenuItemTraceShortcut",					new Integer('r')},
		                              
		{"ToolTip Import",					"Import"},
		{"ToolTip Export",					"Export"},
		{"ToolTip Open",					"Open"},
		{"ToolTip Save",					"Save"},
		{"ToolTip Restore",					"Restore"},
		
		{"ToolTip Properties",				"Properties"},
		{"ToolTip New reference model",		"Create reference model"},
		{"ToolTip Cut reference model",		"Cut reference model"},
		{"ToolTip Copy reference model",	"Copy reference model"},
		{"ToolTip Paste reference model",	"Paste reference model"},
		{"ToolTip New reference model from target",	"Create reference model from target"},
		{"ToolTip Delete reference model",	"Delete reference model"},
		{"ToolTip Delete root model",		"Delete root model"},
		{"ToolTip Search for reference model","Search for reference model"},
		{"ToolTip LockChildren",			"Lock children"},
		{"ToolTip Unlock children",			"Unlock children"},
		{"ToolTip Hide children",			"Hide children"},
		{"ToolTip Show children",			"Show children"},
		{"ToolTip Arrange children horizontal", "Arrange children horizontally"},
		{"ToolTip Arrange children vertical",   "Arrange children vertically"},

		{"ToolTip Preview",					"Preview"},
		{"ToolTip Submit",					"Submit"},

		{"ToolTip Target",					"Report for target"},
		{"ToolTip Ref. Model",					"Report for Ref. Model"},

		{"ToolTip Change View",				"Change View"},
                {"ToolTip Configure",                       "Setting configuration options"},

		{"CutReferenceModel",               "Cut "},
		{"CopyReferenceModel",              "Copy"},
		{"PasteReferenceModel",             "Paste"},

		{"MenuItemCutReferenceModelShortcut",           new Integer('t')},
		{"MenuItemCopyReferenceModelShortcut",          new Integer(KeyEvent.VK_C)},
		{"MenuItemPasteReferenceModelShortcut",         new Integer(KeyEvent.VK_P)},

		{"Copy Of",         				"Copy Of"},
		
		{"ConfirmOperation",				"Are you sure?"},
		{"Confirmation",					"Confirmation"},

		{"0165",							"3Node name already exists."},
		{"0166",							"3Root node cannot be deleted."},

		{"DeletingModel",					"Deleting reference model"},
		{"ModelInUse",						"One of the selected Reference Models is currently in use.\n Do you want to continue?"},
		{"SaveChanges",						"Do you want to save the changes you made?"},
		{"SaveChangesAfterImport",			"Model has been imported. If changes are saved you will lose previous model.\nDo you want to continue ?"},
		{"0130", 							"1Java help set not found!"},
	    {"0131",	 						"1Cannot load JavaHelp set!"},
	    {"0132",	 						"1Cannot load JavaHelp set for:   \n"},
	    {"0135",		 					"1Error during submission: {0}"},
	    {"0136",		 					"1Incorrect user role. Cannot read model."},
	    {"0137",		 					"1Following classes not found :"},
		{"0138",                                                "1Following classes not configured :"},
		{"0139",                                                "1No report handler available.\nCannot perform the requested operation."},
		{"0140",                                                "1A generic error was detected during the operation."},
		{"0141",                                                "1An error occurred parsing the input xml file:\n {0}"},
		{"0144",                                                "1An error occurred accessing file system: {0}"},
		{"9106",							"1A failure was detected while loading the following configuration components.\n {0}\nCheck if the stored information is synchronized with the registered set of plug-ins."},
		{"9109",							"1An error occurred initializing traces. The logged on user may have no access rights\non the specified trace working directory. Traces will be disabled for the current session."},
		{"0168",                        	                "1An error occurred during an attempt to connect to the TMR server.\nCheck that the inserted values exist and have been specified correctly"},
		{"0169",                        	                "1No more attempts to connect to the TMR are allowed. This session will be terminated."},
		{"0173",                        	                "2Some of the discovered elements are not available in the TME environment\n and will not be inserted in the model: check the log for more details"},
		{"YesOption",							"Yes"},
		{"NoOption",							"No"},
		{"Modifying inherithed element",       "Changes to inherited elements will be applied also to the parent reference models.\nDo you want to continue ?"}
	};
	/**
	 * Returns the contents of this ListResourceBundle.
	 */
	public Object[][] getContents() {
		// Hands back the static table itself rather than a copy. ResourceBundle reads it only once
		// to fill its map, so edits made to the array after the first lookup no longer reach
		// callers. Shortcut rows come back from getObject as Integer, and calling getString on one
		// of them throws ClassCastException. KeyEvent.VK_F, for instance, is 70, the code of
		// uppercase F. Rows built from a char literal instead store that character's own code, so
		// 'o' yields 111 and not VK_O's 79.
		return contents;
	}
}
