/*
 * French message table for log output, found through the same resource bundle lookup. Each text
 * starts with its own key, so a logged line carries its identifier. {0} and {1} are
 * MessageFormat-style placeholders, with {0} following the word for user and {1} holding the
 * category where it appears.
 */
package com.syrerio.webui.utils;

import java.util.ListResourceBundle;

public class WCLoggerResources_fr extends ListResourceBundle {
	
	public static final String bin_copyright = 
	"\n\n"+
	"El\u00e9ments sous licence - Propri\u00e9t\u00e9 d'IBM\n"+
	"5698-SWD\n"+
	"(C)Copyright IBM Corp. 2001 All Rights Reserved.\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"+
	"\n";
	
	@Override
	public Object[][] getContents() {
		return contents;
	}
	/**
	 * Keys ending in E hold the error texts about the results file; the others report user actions
	 * or a successful write.
	 */
	static final Object[][] contents = {
		
		{"DISIW0000I",	"DISIW0000I Utilisateur {0} - Cat\u00e9gorie r\u00e9duite {1}"},
		{"DISIW0001I",	"DISIW0001I Utilisateur {0} - Cat\u00e9gorie d\u00e9velopp\u00e9e {1}"},
		{"DISIW0002I",	"DISIW0002I Utilisateur {0} - Cat\u00e9gorie s\u00e9lectionn\u00e9e {1}"},
		{"DISIW0003I",	"DISIW0003I Utilisateur {0} - Appel du servlet principal de la console"},
		{"DISIW0004E",	"DISIW0004E Utilisateur {0} - Erreur lors de la cr\u00e9ation du fichier de r\u00e9sultats"},
		{"DISIW0005E",	"DISIW0005E Utilisateur {0} - Erreur lors de la r\u00e9daction du fichier de r\u00e9sultats"},
		{"DISIW0006I",	"DISIW0006I Utilisateur {0} - Fichier de r\u00e9sultats r\u00e9dig\u00e9"},
		
		
		
	};
}
