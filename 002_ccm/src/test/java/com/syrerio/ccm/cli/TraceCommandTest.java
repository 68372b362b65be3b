/*
 * Runs wtrcccm in a fresh connected setup to set, query and reset trace and log settings. A
 * separate test starts a child JVM and checks that a configuration directory whose name contains
 * an ampersand still gives a readable default configuration, whose working_dir is that directory.
 */
package com.syrerio.ccm.cli;

import static com.syrerio.ccm.cli.CommandLineTest.rc;
import static com.syrerio.ccm.cli.CommandLineTest.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.ccm.data.CcmTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** wtrcccm as the first command of a process: no database is opened. */
public class TraceCommandTest {

    @Test
    public void wtrcccmShowsAndSetsTraceAndLog() throws Exception {
        CcmTestSupport.connected();
        rc(0, run("wtrcccm", null, "-s=trace_level=3"));
        assertTrue(rc(0, run("wtrcccm", null, "-q=trace_level")).contains("trace_level=3"));
        // An unknown key is refused with rc 44, and a log level of 9 with rc 48.
        rc(44, run("wtrcccm", null, "-s=colour=3"));
        rc(48, run("wtrcccm", null, "-s=log_level=9"));
        // After -a the listing shows trace_level 5 and trace_size 1000000; after -d it shows
        // log_level 0.
        rc(0, run("wtrcccm", null, "-a"));
        assertTrue(rc(0, run("wtrcccm", null, "-v")).contains("trace_level=5\ntrace_size=1000000\nworking_dir="));
        rc(0, run("wtrcccm", null, "-d"));
        assertTrue(rc(0, run("wtrcccm", null, "-v")).contains("log_level=0"));
    }

    @Test
    public void aDirectoryWithAnAmpersandGetsAReadableDefaultConfiguration() throws Exception {
        // a process of its own, since the engine is built once per process
        File dir = new File(Files.createTempDirectory("ccm").toFile(), "R&D");
        assertTrue(dir.mkdir());
        // The child runs the launcher's main on the same classpath, with TMESysdir and the working
        // directory both set to the new directory. Its error output is merged, so any failure text
        // appears in out.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
            "-cp", System.getProperty("java.class.path"), "-DTMESysdir=" + dir, APMCliLauncher.class.getName(), "wtrcccm", "-v")
            .directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        assertEquals(out, 0, process.waitFor());
        assertTrue(out, out.contains("working_dir=" + dir.getPath()));
    }
}
