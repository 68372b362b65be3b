/*
 * Runs the queue end to end on one console: a listed and an unlisted scan, the catalogue sent from
 * a written sp.state, a restart with STOP_ON_ERROR off and a bundle the console cannot send, then
 * a scan whose program was deleted. Each step reuses the rows and applet of the one before. The
 * restart disposes the old frame and clears the host's frames, so startApplet waits for the new
 * applet's taskbar frame.
 */
package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.contents;
import static com.syrerio.webui.client.ConsoleSupport.setup;
import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static com.syrerio.webui.host.BrowserHost.startOperation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import java.io.File;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.Test;

/** The queue, running the queue and the catalogue. */
public class OperationQueueTest {

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void queuedOperationsRunUploadTheirResultsAndTheCatalogueIsSent() throws Exception {
        ConsoleSupport.startConsole();
        BrowserHost host = ConsoleSupport.host();
        WebUIApplet applet = ConsoleSupport.startApplet(host);
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/nope,4.2,abc");
        PendingOperations rows = applet.getFrame().getPendingOperations();
        assertEquals(2, rows.getRowCount());
        // Rows stay waiting until startExecutor is called.
        assertEquals("waiting", rows.getStatusOpAt(0));
        assertEquals("/Scans/Hardware/hwscan", rows.getValueAt(0, 3));

        applet.startExecutor();
        // Waiting for row 1 means row 0 has already run; the upload holds "hardware scan", the
        // text of the hwscan.cfg file the scan downloaded.
        waitForStatus(rows, 1, "interrupted");
        assertEquals("successfull", rows.getStatusOpAt(0));
        String posted = contents(new File(ConsoleSupport.root, "posted"));
        assertTrue(posted, posted.contains("Profile: hardware scan"));

        // an earlier install, as wdinstsp records it
        setup("SoftwareDistributionWeb").mkdir();
        Files.writeString(setup("SoftwareDistributionWeb/sp.state").toPath(), "ed 1.0 IC---\n");
        applet.sendCatalog();
        File catalogue = new File(System.getProperty("LCFROOT"), "web/CCM/" + WebUIApplet.getAppletGuid() + ".cmStatus");
        // The file is named after the GUID, and the sp.state line "ed 1.0 IC---" becomes Name,
        // Version and State lines.
        assertEquals("Name: ed\nVersion: 1.0\nState: IC---\n", Files.readString(catalogue.toPath()));

        // STOP_ON_ERROR=FALSE, read at the next start: a row whose new bundle the console cannot
        // send is left interrupted and the queue goes on
        rows.removeRow(1);
        // The configuration file is read, changed and written back, so the other settings in it
        // are kept.
        Properties settings = new Properties();
        try (Reader in = Files.newBufferedReader(PlatformHelper.getConfigFile().toPath())) { settings.load(in); }
        settings.setProperty("STOP_ON_ERROR", "FALSE");
        try (Writer out = Files.newBufferedWriter(PlatformHelper.getConfigFile().toPath())) { settings.store(out, null); }
        File bundle = new File(System.getProperty("LCFROOT"), "web/SoftwareDistributionWeb");
        // Version 9.9 makes the bundle need replacing, while deleting linux-ix86.zip, the interp
        // name on a Linux x86 machine, leaves the console nothing to send.
        Files.writeString(new File(bundle, "version").toPath(), "9.9\n");
        Files.delete(new File(bundle, "linux-ix86.zip").toPath());
        applet.getFrame().dispose();
        // Cleared so that waitForFrame sees the new applet's frame and not the old one.
        host.frames.clear();
        applet = ConsoleSupport.startApplet(host);
        BrowserHost.waitForQueue();
        rows = applet.getFrame().getPendingOperations();
        startOperation(applet, "SoftwareDistributionWeb,Install,/Office/Editors/ed,1.0,AutoCommit");
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        applet.startExecutor();
        waitForStatus(rows, 1, "successfull");
        // Row 0 (the install) is interrupted but row 1 still ran, so the queue went on past the
        // failed row.
        assertEquals("interrupted", rows.getStatusOpAt(0));

        // a scan whose program is gone from the client is not successful
        BrowserHost.waitForQueue();
        // After the removal the earlier scan is row 0 and the new one row 1; either failed or
        // interrupted is accepted for it.
        rows.removeRow(0);
        Files.delete(setup("InventoryWeb/wepscan").toPath());
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        applet.startExecutor();
        BrowserHost.waitForQueue();
        assertTrue(rows.getStatusOpAt(1), rows.getStatusOpAt(1).matches("failed|interrupted"));
    }
}
