// Stand-in for the vendor logging toolkit's file handler (outside library): appends the records whose type is in its mask to the named file.
package com.ibm.ras;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public class RASFileHandler {

    private long mask;
    private String fileName;
    private PrintWriter out;

    public void setMessageMask(long mask) {
        this.mask = mask;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Opens the file for appending; a file that cannot be opened leaves the handler silent. */
    public void openDevice() {
        try {
            out = new PrintWriter(new FileWriter(fileName, true), true);
        } catch (IOException e) {
            System.err.println("RASFileHandler: cannot open " + fileName + ": " + e);
        }
    }

    void write(long type, String className, String methodName, String text) {
        if (out != null && (type & mask) != 0)
            out.println(new Date() + " " + type + " " + className + "." + methodName + " " + text);
    }
}
