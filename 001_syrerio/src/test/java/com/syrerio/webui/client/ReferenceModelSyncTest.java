/*
 * Installs ed without AutoCommit so it stays pending, then synchronizes with a reference model
 * served by the console and runs the actions it returns; a second synchronize must report that
 * nothing is left to do. The console runs on port 18095 with the shipped catalogue, its 8080 URLs
 * rewritten to that port.
 */
package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.setup;
import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static com.syrerio.webui.host.BrowserHost.startOperation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * Synchronize with a reference model, on a console at 127.0.0.1:18095 whose gateway lists the
 * shipped catalogue (models and packages served by the console under /webui/).
 */
public class ReferenceModelSyncTest {

    private static final String MODEL = "http://127.0.0.1:18095/webui/models/office-1.0.xml";

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void theActionsOfTheModelAreQueuedAndRunThenNothingIsLeft() throws Exception {
        ConsoleSupport.startConsole(18095);
        File catalogue = new File(ConsoleSupport.root, "ccm-catalogue.txt");
        Files.writeString(catalogue.toPath(), Files.readString(Paths.get("stubs/com/syrerio/dms/twg/userpullproxy/twgapi/java/catalogue.txt"))
            .replace("127.0.0.1:8080", "127.0.0.1:18095"));
        // Set after startConsole, which sets the same property to its own small catalogue, so this
        // one replaces it.
        System.setProperty("com.syrerio.dms.twg.catalogue", catalogue.getPath());
        BrowserHost host = ConsoleSupport.host();
        WebUIApplet applet = ConsoleSupport.startApplet(host);
        // an install without AutoCommit leaves ed pending
        startOperation(applet, "SoftwareDistributionWeb,Install,/Office/Editors/ed,1.0");
        applet.startExecutor();
        PendingOperations rows = applet.getFrame().getPendingOperations();
        waitForStatus(rows, 0, "successfull");
        BrowserHost.waitForQueue();
        // IP--- is ed's state after an install without commit; after the commit below it reads
        // IC---.
        assertEquals("ed 1.0 IP---\n", Files.readString(setup("SoftwareDistributionWeb/sp.state").toPath()));

        // Synchronize, then OK: startSynch() queues one operation per row of the page's arrays
        List<String> actions = BrowserHost.actions(host.synchToRM(applet, MODEL, "/Desktops/office", "1.0"));
        assertEquals(Arrays.asList("SoftwareDistributionWeb,Install,/Office/Editors/vim,9.0,AutoCommit",
            "SoftwareDistributionWeb,Commit,/Office/Editors/ed,1.0"), actions);
        for (String action : actions)
            startOperation(applet, action);
        applet.startExecutor();
        // Row 0 is the earlier install, so the two new actions are rows 1 and 2.
        waitForStatus(rows, 1, "successfull");
        waitForStatus(rows, 2, "successfull");
        String installed = Files.readString(setup("SoftwareDistributionWeb/sp.state").toPath());
        assertTrue(installed, installed.contains("ed 1.0 IC---") && installed.contains("vim 9.0 IC---"));

        // With vim installed and ed committed, the same synchronize returns the no-action message.
        assertTrue(host.synchToRM(applet, MODEL, "/Desktops/office", "1.0").contains("does not require any action to be performed"));
    }
}
