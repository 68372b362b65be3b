/*
 * With BROWSER=2 the main applet, the poller and a slave applet are started in one host, and an
 * operation and a showConsole call made on the slave must reach the main applet's rows and window.
 * The calls arrive asynchronously, so the test polls up to 5 s for each result.
 */
package com.syrerio.webui.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.client.slave.SlaveApplet;
import com.syrerio.webui.host.BrowserHost;

import org.junit.AfterClass;
import org.junit.Test;

/** Operations asked of SlaveApplet reach WebUIApplet through WebUIPollerApplet (browser type 2). */
public class PollerBridgeTest {

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void theSlavesRequestsReachTheEngine() throws Exception {
        ConsoleSupport.startConsole();
        BrowserHost host = ConsoleSupport.host();
        // getBrowserType reads "2" as 2, the browser type that uses the poller.
        host.params.put("BROWSER", "2");
        WebUIApplet applet = ConsoleSupport.startApplet(host);
        host.start("com.syrerio.webui.client.WebUIPollerApplet", "Poller");
        SlaveApplet slave = (SlaveApplet) host.start("com.syrerio.webui.client.slave.SlaveApplet", "Slave");
        // The argument list is built on the slave before startOperation, and "abc" becomes the
        // row's first argument.
        slave.clearArgList();
        slave.addArgToList("abc");
        slave.startOperation("InventoryWeb", "Scan", "/Scans/Hardware/hwscan", "4.2");
        PendingOperations rows = applet.getFrame().getPendingOperations();
        for (int i = 0; i < 50 && rows.getRowCount() == 0; i++)
            Thread.sleep(100);
        assertEquals(1, rows.getRowCount());
        assertEquals("/Scans/Hardware/hwscan", rows.getValueAt(0, 3));
        assertEquals("abc", rows.getOperationAt(0).getArgs()[0]);

        Thread.sleep(500);
        applet.getFrame().setVisible(false);
        slave.showConsole();
        for (int i = 0; i < 50 && !applet.getFrame().isShowing(); i++)
            Thread.sleep(100);
        assertTrue(applet.getFrame().isShowing());
    }
}
