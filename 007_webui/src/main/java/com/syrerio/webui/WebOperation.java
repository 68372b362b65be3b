/*
 * Serializable value object for one operation to run: application and operation names, a command
 * with its parameters, attachments and environment entries, a log file name and the output files.
 * The constructor stores all eight values, which the getters hand back unchanged.
 */
package com.syrerio.webui;

import java.io.Serializable;

public class WebOperation implements Serializable {

    // constructor

    public WebOperation(String applicationName,
                        String operationName,
                        String command,
                        String[] parameters,
                        String[] attachments,
                        String[] environment,
                        String logFilename,
                        String[] outputFiles) {

        // No argument is checked or copied, so nulls are kept as given and the four arrays stay
        // shared with the caller.
        this.applicationName = applicationName;
        this.operationName   = operationName;
        this.command         = command;
        this.parameters      = parameters;
        this.attachments     = attachments;
        this.environment     = environment;
        this.logFilename     = logFilename;
        this.outputFiles     = outputFiles;

    }

    // get methods

    public String getApplicationName() { return applicationName; }

    public String getOperationName()   { return operationName; }

    public String getCommand()         { return command; }

    /**
     * Returns the stored array, so callers share it with this object; the same holds for the other
     * array getters.
     */
    public String[] getParameters()    { return parameters; }

    public String[] getAttachments()   { return attachments; }

    public String[] getEnvironment()   { return environment; }

    public String getLogFilename()     { return logFilename; }

    public String[] getOutputFiles()   { return outputFiles; }

    // private data

    private String   applicationName;
    private String   operationName;
    private String   command;
    private String[] parameters;
    private String[] attachments;
    private String[] environment;
    private String   logFilename;
    private String[] outputFiles;

    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";

}
