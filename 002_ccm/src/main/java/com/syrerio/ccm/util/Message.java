package com.syrerio.ccm.util;

public abstract class Message {
    public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
    
    public static final String INFO = "INFO";
    public static final String WARNING = "WARNING";
    public static final String ERROR = "ERROR";
    public static final String componentID = "CCO";
    public static final String subComponentID = "CC";
    public static final short RCSUCCESS = 0;

    /**
     * This method composes the message identifier from the component id,
     * the sub-component id (for components other than the default one),
     * the message id and the level.
     *
     * @param componentId the component identifier
     * @param msgId a message identifier used to identify this message
     * @param level the level text appended to the identifier
     * @return the fully qualified message ID
     */
    public static String compose(String componentId, String msgId, String level) {
        // Components other than the default get "CC" inserted, e.g. "ABC" and "0010" give
        // "ABCCC0010" plus the level, while "CCO" gives "CCO0010" plus the level.
        if ( ! componentId.equals(componentID)) {
            componentId = componentId.concat(subComponentID);
        }

        return componentId + msgId + level;
    }

    /**
     * The text is parsed and printed before the comparison, so a non-numeric value throws
     * NumberFormatException. "0035" maps to RCSUCCESS; any other value is returned as parsed.
     */
    public static short rc(String msg) {
        System.out.println(Short.parseShort(msg));
        if (msg.equals("0035")) {
            return RCSUCCESS;
        } else {
            return Short.parseShort(msg);
        }
    }

}
