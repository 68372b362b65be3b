/*
 * Default resource bundle for the software package web pages. SWDServletBundles loads it through
 * its base name, and ResourceBundle falls back to it when no locale-specific variant exists. Its
 * keys cover the option aliases that SWDImpl.setParmsAlias produces, the operation names, button
 * and table labels, and page text. Asking ResourceBundle.getString for a key not listed here
 * raises MissingResourceException.
 */
package com.syrerio.webui.plugin.sd;

import java.util.ListResourceBundle;

/**
 * Resource definitions for the web ui servlet.
 */

public class SWDServletResources extends ListResourceBundle {
    /**
     * Each row pairs a key with its display text. Keys must stay identical to the alias and option
     * strings in SWDWebConstants, because the same strings serve both as option names and as
     * lookup keys. The SWDdescription1 text contains HTML paragraph tags.
     */
    static final Object[][] contents = {
			{"Install" , 			            "Install"},
			{"Remove" , 			            "Remove"},
			{"Commit" , 			            "Commit"},
			{"Accept" , 			            "Accept"},
			{"Undo" , 			                "Undo"},
			{"Verify" , 			            "Verify"},
			{"NoTransactional" , 		        "no transactional"},
			{"Transactional" , 		            "transactional"},
			{"Transactional If Nec" , 			"transactional if necessary"},
			{"NoUndoable" , 			        "no undoable"},
			{"Undoable" , 			            "undoable"},
			{"Undoable If Pos" , 			    "undoable if possible"},
			{"Undoable Transactional" ,			"undoable-transactional"},
			{"AutoCommit Reboot", 		        "auto-commit reboot"},
			{"AutoCommit" , 		            "auto-commit"},
			{"AutoCommit Reboot If Nec" , 		"auto-commit reboot if necessary"},
			{"AutoCommit Reboot Auto" , 		"auto-commit reboot auto"},
			{"AutoAccept" , 	   	            "auto-accept"},
			{"RebootYes" , 	   	                "reboot-yes"},
			{"RebootNo" , 	   	                "reboot-no"},
			{"RebootAuto" , 	   	            "reboot-auto"},
			{"Force" , 	   	                    "force"},
			{"SoftwarePackages" ,               "Software Packages"},
			{"InstallButton" ,                  "Install"},
			{"UninstallButton" ,                "Uninstall"},
			{"VerifyButton" ,                   "Verify"},
			{"Name" , 			                "Name"},
			{"Version" , 			            "Version"},
			{"Description" , 			        "Description"},
			{"Size" , 			                "Size"},
			{"ConnSpeed" , 			            "ConnSpeed"},
			{"Total" , 			                "Total"},
			{"Displayed" , 			            "Displayed"},
			{"Selected" , 			            "Selected"},
			{"TotalSelected" , 			        "Total Selected"},
			{"Page" , 			                "Page"},
			{"of" , 			                "of"},
			{"Previous" , 			            "Previous Page"},
			{"NextPage" , 			            "Next Page"},
			{"ClickSwdPkg",			            "Click to select a Software Package"},
            {"SWDdescription1",                 "<P>The following table shows all the Software Packages that are available in the category you selected. " +
            		                            "To see other Software Packages, select a different category" +
                                                "<P>To install, uninstall, or verify a Software Package, select the box next to the Software Package and click the appropriate button."}
            };

	/**
	 * ListResourceBundle calls this to build its lookup table; returning the shared static array
	 * means every instance serves the same entries.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Same notice text as the other classes in this package.
	 */
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Software Co.\n5698-SWD\n(C)Copyright Example Software Co. 2001"
			+ " All Rights Reserved.\nUS Government Users Restricted Rights"
			+ " - Use, duplication or\ndisclosure restricted by GSA ADP"
			+ " Schedule Contract with Example Software Co.\n\n";

}
