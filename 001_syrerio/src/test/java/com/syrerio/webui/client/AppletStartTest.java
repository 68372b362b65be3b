/*
 * Starts one console and one applet for the whole class, in a browser host built while French is
 * the default locale, then checks what the start left behind: the bundles and native library in
 * the setup directory, the applet's environment, the console's sub-layout, the GUID, the window's
 * French title and how bundle versions are compared. The tests share the static host and applet
 * made in start(). The bundle test rewrites the console's version file and leaves it changed.
 */
package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.setup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The start, the console window in the user's language, a bundle refresh and the GUID. */
public class AppletStartTest {

    private static BrowserHost host;
    private static WebUIApplet applet;

    @BeforeClass
    public static void start() throws Exception {
        ConsoleSupport.startConsole();
        // a French user's browser: its requests ask for French
        Locale locale = Locale.getDefault();
        // French is the default only while the host is built, and the old default is put back at
        // once, so only what the host takes in at construction carries French to the applet.
        Locale.setDefault(Locale.FRENCH);
        host = ConsoleSupport.host();
        Locale.setDefault(locale);
        applet = ConsoleSupport.startApplet(host);
    }

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    @Test
    public void startInstallsTheBundlesLoadsTheLibraryAndShowsTheSubLayout() throws Exception {
        assertTrue(setup("basic/nativeImplementation.so").isFile());
        assertTrue(setup("common/libguid.so").isFile());
        // PATH is passed through from the process unchanged, while LCF_CACHEDIR is set to the
        // setup directory's common bundle.
        assertEquals(System.getenv("PATH"), applet.getEnvironment().get("PATH"));
        assertEquals(setup("common").getPath(), applet.getEnvironment().get("LCF_CACHEDIR"));
        // The frame's content is the assertion message, so a failure shows what was actually
        // loaded into ContentFrame.
        assertTrue(host.frames.get("ContentFrame"), host.frames.get("ContentFrame").contains("<HTML>"));
        String guid = WebUIApplet.getAppletGuid();
        // A GUID of at least 16 characters must come back from checkGuidFormat unchanged.
        assertTrue(guid, guid.length() >= 16 && guid.equals(applet.checkGuidFormat(guid)));
    }

    @Test
    public void showConsoleShowsTheWindow() {
        applet.getFrame().setVisible(false);
        applet.showConsole();
        assertTrue(applet.getFrame().isShowing());
        assertEquals("Interface Web", applet.getFrame().getTitle());
    }

    @Test
    public void aBundleIsFetchedAgainWhenTheConsolesVersionChanges() throws Exception {
        // With the console's version equal to the installed one the check reports SUCCESS_IN_CHK;
        // writing 1.1 makes the next check fetch the bundle, copy the new version into the setup
        // directory, and report REPLACED_IN_CHK, after which the versions match again.
        assertEquals(ClientBundle.SUCCESS_IN_CHK, applet.checkApplicationBundle("common"));
        Files.writeString(new File(System.getProperty("LCFROOT"), "web/common/version").toPath(), "1.1\n");
        assertEquals(ClientBundle.REPLACED_IN_CHK, applet.checkApplicationBundle("common"));
        assertEquals("1.1", Files.readString(setup("common/version").toPath()).trim());
        assertEquals(ClientBundle.SUCCESS_IN_CHK, applet.checkApplicationBundle("common"));
        // versions compare part by part: 1.10 comes after 1.9
        for (String version : new String[] {"1.9", "1.10"}) {
            // From 1.1, 1.9 is newer; then 1.10 must also count as newer, since by parts 10 > 9,
            // although as text "1.10" sorts before "1.9". The version is the assertion message, so
            // a failure names it.
            Files.writeString(new File(System.getProperty("LCFROOT"), "web/common/version").toPath(), version + "\n");
            assertEquals(version, ClientBundle.REPLACED_IN_CHK, applet.checkApplicationBundle("common"));
        }
    }
}
