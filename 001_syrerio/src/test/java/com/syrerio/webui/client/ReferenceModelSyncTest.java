package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.setup;
import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.AfterClass;
import org.junit.Test;

/**
 * J11 synchronize with a reference model, on a console at 127.0.0.1:18095 whose gateway lists the
 * shipped catalogue (models and packages served by the console under /webui/).
 */
public class ReferenceModelSyncTest {

    private static final String MODEL = "http://127.0.0.1:18095/webui/models/office-1.0.xml";

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    /** The page the applet opens in mainFrame for the model, once its catalogue is in. */
    private static String synchronize(BrowserHost host, WebUIApplet applet) throws Exception {
        host.frames.remove("mainFrame");
        applet.synchToRM(MODEL, "%2FDesktops%2Foffice", "1.0");
        assertTrue(host.waitForFrame("mainFrame", 90));
        return host.frames.get("mainFrame");
    }

    @Test
    public void theActionsOfTheModelAreQueuedAndRunThenNothingIsLeft() throws Exception {
        ConsoleSupport.startConsole(18095);
        File catalogue = new File(ConsoleSupport.root, "ccm-catalogue.txt");
        Files.writeString(catalogue.toPath(), Files.readString(Paths.get("stubs/com/syrerio/dms/twg/userpullproxy/twgapi/java/catalogue.txt"))
            .replace("127.0.0.1:8080", "127.0.0.1:18095"));
        System.setProperty("com.syrerio.dms.twg.catalogue", catalogue.getPath());
        BrowserHost host = ConsoleSupport.host();
        WebUIApplet applet = ConsoleSupport.startApplet(host);

        String page = synchronize(host, applet);
        // OK: startSynch() queues one operation per row of the page's arrays
        Map<String, String> js = new HashMap<String, String>();
        for (Matcher m = Pattern.compile("(\\w+\\[\\d+\\](?:\\[\\d+\\])?)='([^']*)';").matcher(page); m.find();)
            js.put(m.group(1), m.group(2));
        assertTrue(page, js.containsKey("names[1]") && !js.containsKey("names[2]"));
        for (int i = 0; i < 2; i++) {
            List<String> args = new ArrayList<String>();
            for (int k = 0; js.containsKey("args[" + i + "][" + k + "]"); k++)
                args.add(js.get("args[" + i + "][" + k + "]"));
            ConsoleSupport.queue(applet, js.get("applIDs[" + i + "]"), js.get("opIDs[" + i + "]"), js.get("names[" + i + "]"),
                js.get("versions[" + i + "]"), args.toArray(new String[0]));
        }
        applet.startExecutor();
        PendingOperations rows = applet.getFrame().getPendingOperations();
        waitForStatus(rows, 0, "successfull");
        waitForStatus(rows, 1, "successfull");
        String installed = Files.readString(setup("SoftwareDistributionWeb/sp.state").toPath());
        assertTrue(installed, installed.contains("ed 1.0 IC---") && installed.contains("vim 9.0 IC---"));

        assertTrue(synchronize(host, applet).contains("does not require any action to be performed"));
    }
}
