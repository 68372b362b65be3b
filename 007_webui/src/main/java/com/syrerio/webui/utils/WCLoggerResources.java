/*
 * Maps log message ids to MessageFormat patterns, which WCLogger looks up by id. Each pattern's
 * {0} receives the user and {1} the optional extra parameter. The tenth character of each id sets
 * the log type, for example 'E' in DISIW0004E gives ERR.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources extends ListResourceBundle {

 public WCLoggerResources()
 {
 }
        public final static String bin_copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n"+
       "(C)Copyright Example Corp. 2001 All Rights Reserved.\n"+
       "US Government Users Restricted Rights - Use, duplication or\n"+
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/*
	 * Message keys and their message formats.
	 */

	static final Object[][] contents = {
		{"DISIW0000I", "DISIW0000I User {0} - Collapsed category {1}"},
		{"DISIW0001I", "DISIW0001I User {0} - Expanded category {1}"},
		{"DISIW0002I", "DISIW0002I User {0} - Selected category {1}"},
		{"DISIW0003I", "DISIW0003I User {0} - Console main servlet invoked"},
		{"DISIW0004E", "DISIW0004E User {0} - Error creating results file"},
		{"DISIW0005E", "DISIW0005E User {0} - Error writing results file"},
		{"DISIW0006I", "DISIW0006I User {0} - Results file written"},

		// End of contents
	};

        /**
	 * Return the resource contents.
	 */

	public Object[][] getContents() {
		// Returns the static table itself, so writes into its entries change what WCLogger reads.
		return contents;
	}
}
