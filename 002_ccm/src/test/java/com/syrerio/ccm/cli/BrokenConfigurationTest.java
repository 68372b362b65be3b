/*
 * Writes a configuration file that is not well-formed XML, then checks that each of the seven
 * commands, run through the launcher with -l, ends with rc 1 and a return message containing 9104.
 */
package com.syrerio.ccm.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.apm.core.APMCliOut;
import com.syrerio.ccm.data.CcmTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** A configuration the engine cannot read ends every command with message 9104 and rc 1. */
public class BrokenConfigurationTest {

    @Test
    public void everyCommandStopsAfterAFailedStart() throws Exception {
        File dir = CcmTestSupport.connected();
        // The root element is left unclosed, so the file cannot be parsed.
        Files.write(new File(dir, "confccm.xml").toPath(), "<ccm_configuration><broken>".getBytes());
        for (String command : new String[] {"wccmplugin", "wimprmod", "wlstrmod", "wlstsrep", "wmanageplugin", "wsyncrmod", "wtrcccm"}) {
            APMCliOut out = APMCliLauncher.run(command, new String[] {"-l"}, null);
            assertEquals(command, 1, out.getRc());
            assertTrue(out.getRtnMsg(), out.getRtnMsg().contains("9104"));
        }
    }
}
