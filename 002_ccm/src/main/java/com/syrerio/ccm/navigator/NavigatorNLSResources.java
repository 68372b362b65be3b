/*
 * Supplies the Navigator's display texts as a list resource bundle. Each row of the contents table
 * pairs a lookup key with its text, and getContents hands that table to ResourceBundle, which
 * answers getString lookups from it.
 */
package com.syrerio.ccm.navigator;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Navigator's national language support resources.
 *
 * @see java.util.ListResourceBundle
 */
public class NavigatorNLSResources extends ListResourceBundle {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Exampleco \n5724-C06 \n(C)Copyright Exampleco Group 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Group.\n\n";

        /**
         * In this table every key maps to the same English words it is named by, so a key can also
         * serve as its own default text.
         */
        static final Object[][] contents = {
         {"Software Package List", "Software Package List"},
         {"Profile Manager", "Profile Manager"},
         {"Software Package Name", "Software Package Name"},
         {"Add", "Add"},
         {"Remove", "Remove"},
        };

	public Object[][] getContents() {
		return contents;
	}
}
