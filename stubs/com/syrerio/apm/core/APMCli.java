// Stand-in for the activity planner's command framework (outside host): base of the commands, holding their name, parameters and output, and laying out columns.
package com.syrerio.apm.core;

import com.syrerio.apm.util.Trace;

/**
 * A command. The framework runs specificExecute with the parameters and returns cmdOutput_.
 */
public abstract class APMCli {

    protected String cmd_ = null;
    protected String[] parms_ = new String[0];
    protected APMCliOut cmdOutput_;
    protected Trace trace;

    public APMCli() {
        cmdOutput_ = new APMCliOut();
        trace = new Trace(getClass().getName());
    }

    public APMCli(String command, String[] params) {
        this();
        cmd_ = command;
        parms_ = params;
    }

    /** Runs the command; the result goes to cmdOutput_. */
    public abstract void specificExecute(String[] params) throws Exception;

    /**
     * The stand-in hands input and output over directly (APMCliInput, APMCliOut), not on an iom
     * channel, so there is no channel key to take from the parameters.
     */
    protected void extractIOMKey(String[] params) {
    }

    /**
     * One line of columns. Column i starts at position widths[i] (counting from 1) and its text is
     * cut to widths[i+1] - widths[i] - gap characters, unless wide; a longer text pushes the next
     * column to gap blanks after it. Values past the last width follow gap blanks apart. The line
     * ends with a newline and no trailing blanks.
     */
    protected String formatOutput(int[] widths, String[] values, int gap, boolean wide) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            String text = values[i] == null ? "" : values[i];
            int start = i < widths.length ? widths[i] - 1 : 0;
            if (i > 0)
                start = Math.max(start, line.length() + gap);
            while (line.length() < start)
                line.append(' ');
            if (!wide && i + 1 < widths.length) {
                int room = Math.max(0, widths[i + 1] - widths[i] - gap);
                if (text.length() > room)
                    text = text.substring(0, room);
            }
            line.append(text);
        }
        int end = line.length();
        while (end > 0 && line.charAt(end - 1) == ' ')
            end--;
        line.setLength(end);
        return line.append('\n').toString();
    }

    /** A line underlining each column with fill, leaving gap blanks between columns. */
    protected String formatHeader(int[] widths, char fill, int gap) {
        StringBuffer line = new StringBuffer();
        for (int i = 0; i + 1 < widths.length; i++) {
            while (line.length() < widths[i] - 1)
                line.append(' ');
            for (int j = widths[i + 1] - widths[i] - gap; j > 0; j--)
                line.append(fill);
        }
        return line.append('\n').toString();
    }
}
