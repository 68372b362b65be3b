/*
 * Carries the application id, message key, format arguments and resource bundle that Log turns
 * into one message; it is filled by a constructor or the setters and read only through the
 * getters. Log treats a null application id as "CCO" and null arguments as a plain bundle lookup
 * without MessageFormat.
 */
package com.syrerio.ccm.util;

import java.util.ResourceBundle;

public class MessageInfo {
    private String applicationID;
    private String messageKey;
    /**
     * Kept by reference as passed, so later changes to the array change the text of later builds.
     */
    private Object[] messageArguments;
    private ResourceBundle resBundle;

    public MessageInfo() {
    }

    public MessageInfo(String applicationID, String messageKey, Object[] messageArguments, ResourceBundle resBundle) {
        this.applicationID = applicationID;
        this.messageKey = messageKey;
        this.messageArguments = messageArguments;
        this.resBundle = resBundle;
    }

    public MessageInfo(String applicationID, String messageKey, ResourceBundle resBundle) {
        this.applicationID = applicationID;
        this.messageKey = messageKey;
        this.resBundle = resBundle;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public Object[] getMessageArguments() {
        return messageArguments;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public ResourceBundle getResBundle() {
        return resBundle;
    }

    public void setApplicationID(String applicationId) {
        this.applicationID = applicationId;
    }

    public void setMessageArguments(Object[] messgArgs) {
        this.messageArguments = messgArgs;
    }

    public void setMessageKey(String msgKey) {
        this.messageKey = msgKey;
    }

    public void setResBundle(ResourceBundle resBundle) {
        this.resBundle = resBundle;
    }
    
}
