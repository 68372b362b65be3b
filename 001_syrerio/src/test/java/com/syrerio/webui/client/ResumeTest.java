/*
 * Checks that a queued install carrying the reboot option leaves the queue stopped, and that a
 * fresh applet on the same host finishes it. The test starts the console on port 18097, queues two
 * operations and runs the executor. It then checks the rows and the executor tag file, disposes
 * the frame and starts the applet again.
 */
package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.setup;
import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static com.syrerio.webui.host.BrowserHost.startOperation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import org.junit.AfterClass;
import org.junit.Test;

/** Resume an interrupted queue: an install asks for a reboot, the applet's next start goes on. */
public class ResumeTest {

    /**
     * The console started inside the test is stopped once, after all tests of the class have run.
     */
    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void aQueueStoppedForARebootGoesOnAtTheNextStart() throws Exception {
        ConsoleSupport.startConsole(18097);
        BrowserHost host = ConsoleSupport.host();
        WebUIApplet applet = ConsoleSupport.startApplet(host);
        // The first operation carries the reboot option in its last field; the second is queued
        // behind it.
        startOperation(applet, "SoftwareDistributionWeb,Install,/Office/Editors/ed,1.0,AutoCommit Reboot");
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        applet.startExecutor();
        BrowserHost.waitForQueue();
        PendingOperations rows = applet.getFrame().getPendingOperations();
        assertEquals("running", rows.getStatusOpAt(0));
        assertEquals("waiting", rows.getStatusOpAt(1));
        // The executor's tag file must exist at this point, while the first row still reads
        // running.
        assertTrue(setup("executor.tag").exists());

        // the restart: the page loads the applet again
        applet.getFrame().dispose();
        host.frames.clear();
        // The test waits on row 1, the later of the two, before checking row 0, so the resumed
        // queue has moved past the install.
        rows = ConsoleSupport.startApplet(host).getFrame().getPendingOperations();
        waitForStatus(rows, 1, "successfull");
        assertEquals("successfull", rows.getStatusOpAt(0));
    }
}
