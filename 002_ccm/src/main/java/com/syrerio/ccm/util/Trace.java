package com.syrerio.ccm.util;

import com.syrerio.ccm.data.ConfigurationManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * The engine trace. Each instance carries the name of the class it traces for; the trace file,
 * its level and its size limit are shared by the whole process and are set by initialize().
 * Levels: 0 off, 1 fatal, 2 error, 3 warning, 4 info, 5 trace. A line is written when its level
 * is at or below the level set. Lines go to &lt;workDir&gt;/&lt;prefix&gt;.trc; when that file
 * would grow past the size set it is renamed to &lt;prefix&gt;.trc.old and a new one is started.
 * Until initialize() has run, nothing is written.
 */
public class Trace {

    /** Tags for levels 1 to 5. */
    private static final String[] TAGS = { "[F]", "[E]", "[W]", "[I]", "[T]" };

    private static final Object lock = new Object();

    private static String prefix = null;
    private static String workDir = null;
    private static int level = 0;
    private static long maxSize = 0;

    private static File traceFile = null;
    private static PrintWriter out = null;
    private static long written = 0;

    private static final SimpleDateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss z");

    static {
        df.setTimeZone(TimeZone.getDefault());
    }

    /** Writer handed out by getTraceFile(): it forwards to the current trace file, if any. */
    private static final PrintWriter traceFileWriter = new PrintWriter(new Writer() {
        public void write(char[] cbuf, int off, int len) {
            synchronized (lock) {
                if (level > 0) {
                    writeRaw(new String(cbuf, off, len));
                }
            }
        }

        public void flush() {
            synchronized (lock) {
                if (out != null) {
                    out.flush();
                }
            }
        }

        public void close() {
        }
    }, true);

    private final String className;

    public Trace(String className) {
        this.className = className;
    }

    /**
     * Sets the trace file for the process: &lt;workDir&gt;/&lt;filePrefix&gt;.trc, with the given
     * level ("0".."5") and size limit in bytes. The trace given records the start.
     * @throws Exception when the level or size is not a number or the file cannot be opened
     */
    public static void initialize(Trace trace, String filePrefix, String workDir, String level,
                                  String size) throws Exception {
        int newLevel = parseLevel(level);
        long newSize = parseSize(size);
        synchronized (lock) {
            closeFile();
            Trace.prefix = filePrefix;
            Trace.workDir = workDir;
            Trace.level = newLevel;
            Trace.maxSize = newSize;
            if (newLevel > 0) {
                openFile();
            }
        }
        if (trace != null) {
            trace.trace(4, "trace initialized: file " + traceFile + ", level " + newLevel
                    + ", size " + newSize);
        }
    }

    /**
     * Re-reads the trace level, size and working directory from ConfigurationManager and applies
     * them; does nothing before initialize() or when a value is not valid.
     */
    public static void refresh() {
        synchronized (lock) {
            if (prefix == null) {
                return;
            }
            int newLevel;
            long newSize;
            try {
                newLevel = parseLevel(ConfigurationManager.getTraceLevel());
                newSize = parseSize(ConfigurationManager.getTraceSize());
            } catch (Exception e) {
                return;
            }
            String newDir = ConfigurationManager.getTraceWorkDir();
            boolean dirChanged = (newDir == null) ? workDir != null : !newDir.equals(workDir);
            if (dirChanged || newLevel == 0) {
                closeFile();
            }
            workDir = newDir;
            level = newLevel;
            maxSize = newSize;
            if (level > 0 && out == null) {
                try {
                    openFile();
                } catch (IOException e) {
                    level = 0;
                }
            }
        }
    }

    /** Closes the trace file; the next line written opens it again. */
    public static void close() {
        synchronized (lock) {
            closeFile();
        }
    }

    /** Writes the message when the level is enabled. */
    public void trace(int level, String message) {
        synchronized (lock) {
            if (!isOn(level)) {
                return;
            }
            writeLine(level, message);
        }
    }

    /** Method entry line. */
    public void entry(Object obj, String method, int level) {
        trace(level, method + " >>>>>>>> Entry");
    }

    /** Method exit line. */
    public void exit(Object obj, String method, int level) {
        trace(level, method + " <<<<<<<< Exit");
    }

    /** An exception caught in the method, with its stack trace. */
    public void exception(Object obj, String method, int level, Throwable t) {
        synchronized (lock) {
            if (!isOn(level)) {
                return;
            }
            writeLine(level, method + " caught exception: " + t);
            writeRaw(stackTrace(t));
        }
    }

    /** An exception the method is about to throw, with its stack trace and optional data. */
    public void traceThrow(Object obj, String method, int level, Throwable t, Object data) {
        synchronized (lock) {
            if (!isOn(level)) {
                return;
            }
            writeLine(level, method + " throwing exception: " + t
                    + (data != null ? " (" + data + ")" : ""));
            writeRaw(stackTrace(t));
        }
    }

    /**
     * A writer on the trace file, for printStackTrace. Never null: while tracing is off what is
     * written to it is dropped.
     */
    public PrintWriter getTraceFile() {
        return traceFileWriter;
    }

    private static boolean isOn(int lineLevel) {
        return Trace.level > 0 && lineLevel > 0 && lineLevel <= Trace.level;
    }

    private void writeLine(int lineLevel, String message) {
        String tag = TAGS[Math.min(lineLevel, TAGS.length) - 1];
        writeRaw(df.format(new Date()) + " " + tag + " " + Thread.currentThread().getName()
                + " " + className + " : " + message + System.getProperty("line.separator"));
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    /** Appends text to the file, reopening it if closed and rotating it at the size limit. */
    private static void writeRaw(String text) {
        try {
            if (out == null) {
                if (prefix == null) {
                    return;
                }
                openFile();
            }
            if (maxSize > 0 && written > 0 && written + text.length() > maxSize) {
                rotate();
            }
            out.write(text);
            out.flush();
            written += text.length();
        } catch (IOException e) {
            closeFile();
        }
    }

    private static void openFile() throws IOException {
        File dir = new File(workDir == null ? System.getProperty("user.dir") : workDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create trace directory " + dir);
        }
        traceFile = new File(dir, prefix + ".trc");
        out = new PrintWriter(new FileWriter(traceFile, true));
        written = traceFile.length();
    }

    private static void rotate() throws IOException {
        closeFile();
        File old = new File(traceFile.getPath() + ".old");
        old.delete();
        traceFile.renameTo(old);
        openFile();
    }

    private static void closeFile() {
        if (out != null) {
            out.close();
            out = null;
        }
    }

    private static int parseLevel(String value) {
        int l = Integer.parseInt(value.trim());
        if (l < 0 || l > 5) {
            throw new IllegalArgumentException("trace level out of range: " + value);
        }
        return l;
    }

    private static long parseSize(String value) {
        long s = Long.parseLong(value.trim());
        if (s < 0) {
            throw new IllegalArgumentException("trace size is negative: " + value);
        }
        return s;
    }
}
