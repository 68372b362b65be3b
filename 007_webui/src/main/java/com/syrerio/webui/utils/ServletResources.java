/*
 * Supplies the base table of display strings: page titles, frame names, button labels and help
 * text. ServletBundles.getBundle loads this class under the base name
 * com.syrerio.webui.utils.ServletResources. ResourceBundle falls back to it when no closer
 * language or country variant exists, so every key here is the one a missing translation resolves
 * to. ListResourceBundle calls getContents to build its key lookup. ServletBundles then reads
 * single entries by key with getString, which throws MissingResourceException for an absent key,
 * so keys used by callers must match exactly, including case. Several values carry HTML such as
 * <P> and <B>, so they are meant to be written into a page as markup, not escaped text.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

/**
 *  This defines the basic array of resources for the
 *  servlets that is used for
 *  multi-lingual support.  This specific file is for
 *  English.  To add support for other languages,
 *  just add more resource files, using a different
 *  suffix ("_" plus the 2-character ISO language code)
 *  for each one.
 */

public class ServletResources extends ListResourceBundle {
/**
 * This constant is not among the key/value pairs, so bundle lookups never return it.
 */
public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Return the resource contents.
	 */

	public Object[][] getContents() {
		// Hands back the shared static array itself, not a copy. ListResourceBundle reads it when
		// it first builds its lookup table, and a null key or value in any pair makes that load
		// fail with a NullPointerException.
		return contents;
	}

	/**
	 * Key/value pairs of the resources.
	 */

	static final Object[][] contents = {
		{ "WebTitle",         "Example Corp Tivoli Web Interface" },
		{ "PortfolioTitle",   "Products" },
		{ "FullListCheckBox", "View web objects for all platforms" },
		{ "TaskbarUserName",  "User" },

		// Frame names
		{ "BannerFrameTitle", "Banner frame" },
		{ "PortfolioFrameTitle", "Portfolio frame" },
		{ "PortfolioTitleFrameTitle", "Portfolio title frame" },
		{ "PortfolioBodyFrameTitle", "Portfolio body frame" },
		{ "PortfolioBottomFrameTitle", "Portfolio bottom frame" },
		{ "MainFrameTitle", "Main frame" },
		{ "TaskbarFrameTitle", "Taskbar frame" },
		{ "AppletFrameTitle", "Applet frame" },
		{ "TaskbarBodyFrameTitle", "Taskbar body frame" },

		// Mouseover and accessibility text
		{ "CollText", "Collapse category" },
		{ "ExpText",  "Expand category" },
		{ "HelpText", "Open help page" },
		{ "HomeText", "Open home page" },
		{ "IBMLogoText", "Example Corp logo" },
		{ "LogOutText", "Log out" },

		{ "LogOutQuestion", "Are you sure to want to log out?" },
		{ "ChangePassword", "Change password" },
		{ "OperationConsole",  "Open Operations Console" },
		{ "ReferenceModels",  "Reference Models" },
		{ "ReferenceModel",  "Reference Model" },
		{ "ViewButton", "View" },
		{ "SyncButton", "Synchronize" },
		{ "BackButton", "Back" },
		{ "OKButton", "OK" },
		{ "RealName", "Real Name on Tivoli Management Region" },
		{ "Name", "Name" },
		{ "Version", "Version" },
		{ "Description", "Description" },
		{ "Size", "Size" },
		{ "ConnSpeed", "ConnSpeed" },
		{ "Total", "Total" },
		{ "Displayed", "Displayed" },
		{ "Page", "Page" },
		{ "of", "of" },
		{ "Previous", "Previous Page" },
		{ "NextPage", "Next Page" },
		{ "ClickRefMod", "Click to select a Reference Model" },
		{ "Type", "Type" },
		{ "DesiredState", "Desired State" },
		{ "Actions", "Actions" },
		{ "ListOfElements", "List of Elements" },
		{ "ListOfActions", "List of Actions" },

		{ "CCMDescription1", " <P>The following table shows all the Reference Models that are available in the category you selected. To see other Reference Models, select a different category.<P>To view or synchronize a Reference Model, select the box next to the Reference Model and click the appropriate button." },
		{ "CCMDescription2", "<P>The following table shows the elements contained in the Reference Model you selected. You can either go back the previous page or synchronize the Reference Model by clicking the approprate button." },
		{ "CCMDescription3", "<P>The following table shows the actions to be performed on the elements to synchronize the Reference Model.<P>Click <B>OK</B> to start synchronization or click <B>Back</B> to return to the previous page." },
		{ "CCMDescription4", "<P>The following table shows elements contained in the Reference Model that have not been published. Click <B>Back</B> to return to the previous page and contact your Administrator." },

		{ "Unspecified", "Unspecified" },
		{ "RefModNotSynchronizable", "<P>Some elements in the Reference Model don't allow to perfom the synchronization. Contact your Administrator." },
		{ "NoActionsToPerform", "<P>The current configuration does not require any action to be performed." },
		{ "ClickBack", "<P>Click <B>Back</B> to return to the previous page." },
	};

}
