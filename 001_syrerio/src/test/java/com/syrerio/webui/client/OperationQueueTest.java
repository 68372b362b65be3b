package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.contents;
import static com.syrerio.webui.client.ConsoleSupport.setup;
import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static com.syrerio.webui.host.BrowserHost.startOperation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.Test;

/** J3 queue, J5 run the queue, J10 the catalogue. */
public class OperationQueueTest {

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void queuedOperationsRunUploadTheirResultsAndTheCatalogueIsSent() throws Exception {
        ConsoleSupport.startConsole();
        WebUIApplet applet = ConsoleSupport.startApplet(ConsoleSupport.host());
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/nope,4.2,abc");
        PendingOperations rows = applet.getFrame().getPendingOperations();
        assertEquals(2, rows.getRowCount());
        assertEquals("waiting", rows.getStatusOpAt(0));
        assertEquals("/Scans/Hardware/hwscan", rows.getValueAt(0, 3));

        applet.startExecutor();
        waitForStatus(rows, 1, "interrupted");
        assertEquals("successfull", rows.getStatusOpAt(0));
        String posted = contents(new File(ConsoleSupport.root, "posted"));
        assertTrue(posted, posted.contains("Profile: hardware scan"));

        // an earlier install, as wdinstsp records it
        setup("SoftwareDistributionWeb").mkdir();
        Files.writeString(setup("SoftwareDistributionWeb/sp.state").toPath(), "ed 1.0 IC---\n");
        applet.sendCatalog();
        File catalogue = new File(System.getProperty("LCFROOT"), "web/CCM/" + WebUIApplet.getAppletGuid() + ".cmStatus");
        assertEquals("Name: ed\nVersion: 1.0\nState: IC---\n", Files.readString(catalogue.toPath()));
    }
}
