// Stand-in for the vendor logging toolkit's trace logger (outside library): entry, exit and trace records to its file handlers.
package com.ibm.ras;

public class RASTraceLogger extends RASMessageLogger {

    public void entry(long type, String className, String methodName) {
        log(type, className, methodName, "Entry");
    }

    public void exit(long type, String className, String methodName) {
        log(type, className, methodName, "Exit");
    }

    public void trace(long type, String className, String methodName, String text) {
        log(type, className, methodName, text);
    }
}
