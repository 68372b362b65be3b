// Stand-in for the vendor logging toolkit's message logger (outside library): hands each message to its file handlers.
package com.ibm.ras;

import java.util.Vector;

public class RASMessageLogger {

    public boolean isLogging;
    private final Vector handlers = new Vector();

    /** Records are always written before the call returns. */
    public void setSynchronous(boolean synchronous) {
    }

    public void addHandler(RASFileHandler handler) {
        handlers.addElement(handler);
    }

    public void textMessage(long type, String className, String methodName, String text) {
        log(type, className, methodName, text);
    }

    void log(long type, String className, String methodName, String text) {
        if (isLogging)
            for (int i = 0; i < handlers.size(); i++)
                ((RASFileHandler) handlers.elementAt(i)).write(type, className, methodName, text);
    }
}
