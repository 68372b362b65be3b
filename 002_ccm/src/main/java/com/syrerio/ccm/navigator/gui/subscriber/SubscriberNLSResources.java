/*
 * Supplies the English texts for the subscriber panels as a ListResourceBundle that is looked up
 * by its fully qualified class name. Plain keys such as "Selected file", "Refresh" and "Subscriber
 * Name" give the labels read by SubscriberFromFile and SubscriberFromWebUI. Keys made of four
 * digits are message codes read through Log.getMessage; SubscriberFromFile uses "9112".
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import java.util.ListResourceBundle;

/**
 * Because the class is found by name through ResourceBundle.getBundle, a locale-specific text set
 * means another class with the same base name plus a locale suffix.
 */
public class SubscriberNLSResources extends ListResourceBundle {

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    /**
     * Returns the shared static array itself, so each key must appear only once; a lookup of a key
     * not listed here fails in ResourceBundle.getString.
     */
    public Object[][] getContents() {
        return contents;
    }

    /* Begin with NLS resources for QueryLibrary */
    static final Object[][] contents = {
        
            {"Query Library", "Query Library"                         },
            {"QueryDirLibrary", "Directory Query Library"                   },
            {"There is no result from query!", "Query has no result." },
            {"Get result",       "Get result"                             },
            
            {"Profile Manager", "Profile manager"                   },
            {"Selected profile manager list", "Selected profile manager list"                  },
            { "Endpoint Name", "Endpoint name"},
            {"Interpreter",  "Interpreter"  },
            {"Gateway",   "Gateway"  },
            
            {"TargetList", "List of Target Names"},
            {"TargetFile", "File containing list of targets"},
            {"TargetSQL",  "SQL Queries"},
            {"Include",    "Include"           },
            {"Exclude",    "Exclude"          },
            {"Add",        "Add"             },
            {"Remove",     "Remove"          },
            {"SelectFile", "Select file"     },
            
            {"Subscriber Name", "Subscriber name"  },
            {"Principal Message", "Select the subscriber panel from drop-down list"  },
            {"Properties", "Properties"  },
            {"Noname", "No name"},

            /* Following item are related to CSV resources */
            {"Clear",                "Clear"},
            {"CSV subscriber list", "CSV subscriber list"},
            {"Selected file",       "Selected file"},
            {"Refresh",             "Refresh"},
            {"TargetListButton", "Target list"},
            {"Selected endpoint list", "Selected subscriber list"},
            /* End of NLS resources for QueryLibrary */

            {"Endpoint", "Subscriber"},
            {"Attributes", "Attributes"},
            {"Selected subscriber list", "Selected subscriber list"},
            {"Subscriber",	"Subscriber"},
                        
            {"9112", "2The speficied subscriber file does not exist."},
            
            {"0142", "1No query libraries available."},
            {"0143", "1Query library not available in connected TMR: {0}"},

            {"0148", "1No directory query libraries available."},
            {"0149", "1Directory query library not available in connected TMR: {0}"},
            {"0150", "1Unable to get any directory query instance: check if the component is correctly installed."},
            
            {"0146", "3The resources of a device group are not navigable."},
    };
}
