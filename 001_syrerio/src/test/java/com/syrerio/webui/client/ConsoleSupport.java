/*
 * Runs a Jetty server with the console web application behind a static file handler over a new
 * temporary root, points the console, its gateway and the client at that root through system
 * properties, and gives the tests helpers to start the applet, wait for a row's status and read
 * files. startConsole must run before host() and startApplet, since they use CONSOLE and what it
 * sets up; stopConsole stops the one static server. Each start makes a new root and moves
 * user.home into it, so the client's configuration file and default setup directory start empty.
 */
package com.syrerio.webui.client;

import com.syrerio.webui.host.BrowserHost;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerList;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs the console (its web.xml, over a copy of the built target/lcfroot) on 127.0.0.1:18090 (or
 * another port), with the gateway's packages ed 1.0 and hwscan 4.2 served from /packages/, and the applet in the
 * example host, its setup directory in a fresh user home.
 */
public class ConsoleSupport {

    /**
     * The port is rewritten by startConsole(port); host() reads this value, so it must be set
     * before a host is built.
     */
    public static String CONSOLE = "http://127.0.0.1:18090/WebConsole/";
    public static File root;
    private static Server server;

    public static void startConsole() throws Exception {
        startConsole(18090);
    }

    public static void startConsole(int port) throws Exception {
        CONSOLE = "http://127.0.0.1:" + port + "/WebConsole/";
        // Each start gets a new temporary directory; nothing here deletes it afterwards.
        root = Files.createTempDirectory("client").toFile();
        copy(new File("target/lcfroot").toPath(), new File(root, "lcfroot").toPath());
        File packages = new File(root, "packages");
        packages.mkdirs();
        Files.writeString(new File(packages, "ed-1.0.spb").toPath(), "ed package\n");
        Files.writeString(new File(packages, "hwscan.cfg").toPath(), "hardware scan\n");
        File catalogue = new File(root, "catalogue.txt");
        // The catalogue lines are pipe-separated with 18090 in the download URLs, which is
        // replaced by the actual port so the downloads reach this server's /packages/.
        Files.writeString(catalogue.toPath(),
            ("SoftwareDistributionWeb | /Office/Editors/ed | 1.0 | linux-ix86 | 11 | 0 | http://127.0.0.1:18090/packages/ed-1.0.spb | ed.1.0 | Line editor\n"
            + "InventoryWeb | /Scans/Hardware/hwscan | 4.2 | linux-ix86 | 0 | 0 | http://127.0.0.1:18090/packages/hwscan.cfg | hwscan.4.2 | Hardware scan\n"
            + "region | SoftwareDistributionWeb | region-a\nregion | InventoryWeb | region-a\n").replace("18090", "" + port));
        // These properties are set before server.start(), so the console and gateway find the
        // copied lcfroot, the catalogue and the directory that uploads are written to.
        System.setProperty("LCFROOT", new File(root, "lcfroot").getPath());
        System.setProperty("com.syrerio.dms.twg.catalogue", catalogue.getPath());
        System.setProperty("com.syrerio.dms.twg.posted", new File(root, "posted").getPath());
        new File(root, "home").mkdir();
        // user.home is where PlatformHelper puts the configuration file and the default setup
        // directory.
        System.setProperty("user.home", new File(root, "home").getPath());
        server = new Server(new InetSocketAddress("127.0.0.1", port));
        // Both this path and target/lcfroot are relative, so both must exist under the test's
        // working directory.
        WebAppContext console = new WebAppContext("005_webui/src/main/webapp", "/");
        // The web application loads classes from the test's class path first.
        console.setParentLoaderPriority(true);
        ResourceHandler files = new ResourceHandler();
        files.setResourceBase(root.getPath());
        HandlerList handlers = new HandlerList();
        // The file handler comes first and serves whatever exists under root, such as
        // /packages/ed-1.0.spb; other requests fall through to the console.
        handlers.addHandler(files);
        handlers.addHandler(console);
        server.setHandler(handlers);
        server.start();
    }

    /** The host with the console's applet tag; params are overridden before start(). */
    public static BrowserHost host() throws Exception {
        // A new host on each call, so params put on it before start() affect only that applet.
        return new BrowserHost(new URL(CONSOLE));
    }

    /** Starts the tag's applet and waits for its initializer to load the console's sub-layout. */
    public static WebUIApplet startApplet(BrowserHost host) throws Exception {
        // If the initializer never loads taskbarBodyFrame within 60 s the start fails here, rather
        // than in a later assertion.
        WebUIApplet applet = (WebUIApplet) host.start(null, "WebClient");
        if (!host.waitForFrame("taskbarBodyFrame", 60))
            throw new AssertionError("the applet did not start");
        return applet;
    }

    /** Waits up to 60 s for the row's status. */
    public static void waitForStatus(PendingOperations rows, int row, String status) throws InterruptedException {
        // 600 polls of 100 ms give 60 s; the row count is checked first so getStatusOpAt is only
        // called on a row that exists.
        for (int i = 0; i < 600 && !(rows.getRowCount() > row && rows.getStatusOpAt(row).equals(status)); i++)
            Thread.sleep(100);
        org.junit.Assert.assertEquals(status, rows.getStatusOpAt(row));
    }

    /** All the files under dir, as text. */
    public static String contents(File dir) throws Exception {
        StringBuilder text = new StringBuilder();
        try (Stream<Path> paths = Files.walk(dir.toPath())) {
            // The cast turns the stream's iterator into an Iterable for the loop; the try block
            // closes the walk.
            for (Path p : (Iterable<Path>) paths::iterator)
                if (Files.isRegularFile(p))
                    text.append(p.getFileName()).append(": ").append(Files.readString(p));
        }
        return text.toString();
    }

    public static File setup(String path) {
        // Resolved against the applet's setup directory at call time.
        return new File(WebUIApplet.getSetupDirectory(), path);
    }

    public static void stopConsole() throws Exception {
        // Null when startConsole never ran or failed before creating the server.
        if (server != null)
            server.stop();
    }

    private static void copy(Path from, Path to) throws Exception {
        try (Stream<Path> paths = Files.walk(from)) {
            // Files.walk gives each directory before its contents, so copying a directory creates
            // it (empty) before its files are copied in; the target must not exist yet, which a
            // fresh root ensures.
            for (Path p : (Iterable<Path>) paths::iterator)
                Files.copy(p, to.resolve(from.relativize(p).toString()));
        }
    }
}
