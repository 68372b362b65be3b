/*
 * Supplies the Navigator's icons through a list resource bundle, pairing each key with an image
 * that Tool.loadImageIcon loads from a classpath path. Because the table is a static field, both
 * images are loaded once, when the class is first initialized, not on each lookup.
 */
package com.syrerio.ccm.navigator;

import com.syrerio.ccm.util.Tool;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the Navigator's resources.
 *
 * @see java.util.ListResourceBundle
 */
public class NavigatorResources extends ListResourceBundle {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Exampleco \n5724-C06 \n(C)Copyright Exampleco Group 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Exampleco Group.\n\n";

        static final Object[][] contents = {
         {"SWDIcon", Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/SPE_t.gif")},
         {"ProfileManagerIcon", Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/profileman.gif")},
        };

	public Object[][] getContents() {
		return contents;
	}
}
