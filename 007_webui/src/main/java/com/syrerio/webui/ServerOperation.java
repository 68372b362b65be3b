/*
 * Serializable holder of the application ID, operation ID, public name, version and arguments of
 * one server operation, set once by the constructor and read back through getters.
 */
package com.syrerio.webui;

import java.io.Serializable;

public class ServerOperation implements Serializable {

    // constructor

    public ServerOperation(String applicationID,
                           String operationID,
                           String publicName,
                           String version,
                           String[] args) {
        this.applicationID = applicationID;
        this.operationID = operationID;
        this.publicName = publicName;
        this.version = version;
        // The array is stored by reference, so later changes the caller makes to it show through
        // getArgs.
        this.args = args;
    }

    // get methods

    public String getApplicationID() { return applicationID; }

    public String getOperationID() { return operationID; }

    public String getPublicName() { return publicName; }

    public String getVersion() { return version; }

    /**
     * Returns the stored array itself, not a copy; changes made through it alter this object.
     */
    public String[] getArgs() { return args; }


    // private data

    private String applicationID;
    private String operationID;
    private String publicName;
    private String version;
    private String[] args;
    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";

}
