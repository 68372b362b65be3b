/*
 * Checks ConfigurationManager in disconnected mode. It verifies that the default confccm.xml and
 * its DTD appear in the directory, that the trace and log setters write their values into that
 * file, and that the values can be read back. It also checks that Trace and Log keep only messages
 * at or below their configured level. All tests share one directory and one manager from the class
 * setup. The order of the methods is not fixed and several of them change the settings.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Disconnected mode: the configuration files, and the trace and log settings kept in them. */
public class ConfigurationManagerTest {

    private static File dir;
    private static ConfigurationManager cm;
    private static String defaultXml;
    private static String[] defaultLevels;

    @BeforeClass
    public static void open() throws Exception {
        dir = CcmTestSupport.disconnected();
        cm = ConfigurationManager.instance();
        defaultXml = CcmTestSupport.read(new File(dir, "confccm.xml"));
        // The defaults are captured here, before any test runs, because the other tests overwrite
        // the trace and log settings in whatever order JUnit picks.
        defaultLevels = new String[] {ConfigurationManager.getTraceLevel(), cm.getLogLevel(), cm.getLogFileName()};
    }

    @Test
    public void writesTheDefaultConfigurationAndReadsItBack() throws Exception {
        assertNotNull(cm);
        assertTrue(new File(dir, "confccm.dtd").isFile());
        assertTrue(ConfigurationManager.isDisconnectedMode());
        assertTrue(defaultXml.contains("<class>com.syrerio.ccm.data.FileStorageManager</class>"));
        assertEquals("0", defaultLevels[0]);
        assertEquals("5", defaultLevels[1]);
        assertEquals("ccmlog", defaultLevels[2]);
    }

    @Test
    public void traceAndLogSettingsAreWrittenBack() throws Exception {
        File work = new File(dir, "work");
        work.mkdir();
        assertTrue(ConfigurationManager.setTraceLevel("4"));
        assertTrue(ConfigurationManager.setTraceSize("20000"));
        assertTrue(ConfigurationManager.setTraceWorkDir(work.getPath()));
        assertTrue(ConfigurationManager.setLogLevel("3"));
        assertTrue(ConfigurationManager.setLogFileSize("30000"));
        assertTrue(ConfigurationManager.setLogFileName("mylog"));
        assertTrue(ConfigurationManager.setLogWorkDir(work.getPath()));

        // The file is read straight after the setters, so each setter must write confccm.xml right
        // away rather than only change memory.
        String xml = CcmTestSupport.read(new File(dir, "confccm.xml"));
        assertTrue(xml.contains("<trace_level>4</trace_level>"));
        assertTrue(xml.contains("<trace_size>20000</trace_size>"));
        assertTrue(xml.contains("<working_dir>" + work.getPath() + "</working_dir>"));
        assertTrue(xml.contains("<log_level>3</log_level>"));
        assertTrue(xml.contains("<logfile_size>30000</logfile_size>"));
        assertTrue(xml.contains("<logfile_name>mylog</logfile_name>"));
        assertTrue(xml.contains("<log_working_dir>" + work.getPath() + "</log_working_dir>"));
        assertEquals("4", ConfigurationManager.getTraceLevel());
        assertEquals("mylog", ConfigurationManager.getLogFileName());
    }

    @Test
    public void traceWritesLinesAtOrBelowItsLevel() throws Exception {
        Trace trace = new Trace("TraceTest");
        // The configuration's watcher applies the stored settings: keep them the same.
        ConfigurationManager.setTraceWorkDir(dir.getPath());
        ConfigurationManager.setTraceLevel("3");
        ConfigurationManager.setTraceSize("100000");
        // Starts the trace in dir with level 3 and a size of 100000, the same values stored just
        // above. The output file is CCM.trc.
        Trace.initialize(trace, "CCM", dir.getPath(), "3", "100000");
        trace.trace(3, "a warning line");
        // At level 3, the level-3 line is written and the level-4 line is left out.
        trace.trace(4, "an info line");
        // The exception is written with its class name and message, which is the text the
        // assertion looks for.
        trace.exception(this, "run", 1, new IllegalStateException("broken"));
        // The trace is closed before its file is read.
        Trace.close();
        String text = CcmTestSupport.read(new File(dir, "CCM.trc"));
        assertTrue(text.contains("a warning line"));
        assertFalse(text.contains("an info line"));
        assertTrue(text.contains("IllegalStateException: broken"));
    }

    @Test
    public void logWritesItsMessages() throws Exception {
        File logDir = new File(dir, "logs");
        logDir.mkdir();
        ConfigurationManager.setLogWorkDir(logDir.getPath());
        ConfigurationManager.setLogFileName("ccmlog");
        // At log level 2, the ERROR message is written with the prefix "[E]" and the INFO message
        // is filtered out.
        ConfigurationManager.setLogLevel("2");
        Log log = Log.getInstance();
        log.log("disk is full", Log.ERROR);
        log.log("just saying", Log.INFO);
        // The log file is the configured name, ccmlog, followed by the suffix 0.
        String text = CcmTestSupport.read(new File(logDir, "ccmlog0"));
        assertTrue(text.contains("[E] disk is full"));
        assertFalse(text.contains("just saying"));
    }
}
