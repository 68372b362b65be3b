// Stand-in for the activity planner's command framework (outside host): what a command hands back.
package com.syrerio.apm.core;

/**
 * Return code, message, output text and binary data of a command.
 */
public class APMCliOut {

    private int rc = 0;
    private String rtnMsg = null;
    private String outputCmd = null;
    private byte[] data = null;

    public APMCliOut() {
    }

    public int getRc() {
        return rc;
    }

    public void setRc(int rc) {
        this.rc = rc;
    }

    public String getRtnMsg() {
        return rtnMsg;
    }

    public void setRtnMsg(String rtnMsg) {
        this.rtnMsg = rtnMsg;
    }

    public String getOutputCmd() {
        return outputCmd;
    }

    public void setOutputCmd(String outputCmd) {
        this.outputCmd = outputCmd;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
