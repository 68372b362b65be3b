/*
 * Connects as a viewer with the software distribution plug-in descriptor and first tries two
 * values that fail, each answered by a message, then logs in with the one that works and imports
 * Servers after the splash. The tests check that the downloaded plug-in jar and its state table
 * match the server's copies and add their help sets and element types, that a new download happens
 * only for a local file that differs, and that the view role can preview but cannot save or
 * submit. JUnit's method order is not fixed here; the re-fetch test leaves the local jar equal to
 * the server's again, so the byte comparison holds in either order.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.data.CCMGUIPluginManager;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.SampleElement;
import com.syrerio.ccm.util.gui.widget.WDSpeedButton;

import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.help.HelpSet;
import javax.swing.JOptionPane;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode, jobs 1 and 2: the log-in, the plug-in download, the user's role. */
public class EditorLoginTest {

    /**
     * server is the jar the server side offers, and local is where the client copy lands.
     */
    static File server, local;

    @BeforeClass
    public static void logInAsAViewer() throws Exception {
        Gui.connect("viewer", "/com/syrerio/ccm/plugin/sd/swd_plugin.xml");
        server = new File(Gui.conf, "server/Sample.jar");
        local = new File(Gui.conf, "client/TME/CCM/GUI/Sample.jar");
        // Each value in the loop must fail with a message before the working value is tried.
        for (String wrong : new String[] {"ccm-admin", "nope"}) {
            Gui.logIn(wrong);
            assertTrue(Gui.answer(JOptionPane.OK_OPTION).contains("connect to the TMR server"));
        }
        Gui.logIn("ccm-view");
        Gui.opened(Gui.splash);
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    @Test
    public void theDownloadedPluginBringsItsHelpAndItsElements() throws Exception {
        assertArrayEquals(Files.readAllBytes(server.toPath()), Files.readAllBytes(local.toPath()));
        // the software plug-in's state table, registered as ./stable.xml, lands where its elements read it
        assertArrayEquals(Files.readAllBytes(new File(Gui.conf, "stable.xml").toPath()),
            Files.readAllBytes(new File(local.getParentFile(), "stable.xml").toPath()));
        assertTrue(CcmTestSupport.read(new File(Gui.conf, "confccm.xml")).contains("<name>Sample</name>"));
        String titles = "";
        for (Enumeration e = CCMEditor.getHelpSet().getHelpSets(); e.hasMoreElements();)
            titles += ((HelpSet) e.nextElement()).getTitle() + ";";
        assertTrue(titles, titles.contains("Sample plug-in;") && titles.contains("Software distribution plug-in;"));
        Gui.select("Web");
        assertTrue(EditorTabsTest.popupItems(false).contains(SampleElement.class.getName()));
    }

    @Test
    public void onlyFilesThatDifferAreFetchedAgain() throws Exception {
        // The modification time is set to 1000 as a marker: managing plug-ins while the bytes are
        // the same leaves it at 1000, and changing the content makes the next run copy the
        // server's bytes back.
        local.setLastModified(1000);
        new CCMGUIPluginManager("CCM", null, null).managePlugins(null, null);
        assertEquals(1000, local.lastModified());
        Files.write(local.toPath(), "changed".getBytes());
        new CCMGUIPluginManager("CCM", null, null).managePlugins(null, null);
        assertArrayEquals(Files.readAllBytes(server.toPath()), Files.readAllBytes(local.toPath()));
    }

    @Test
    public void theViewRoleMayPreviewButNotSaveOrSubmit() throws Exception {
        // Of the three actions, only Preview may be enabled for this role.
        javax.swing.JMenuBar bar = Gui.editor.menuBar;
        Gui.select("Web");
        assertTrue(Gui.item(bar, "Preview").isEnabled());
        assertFalse(Gui.item(bar, "Save").isEnabled());
        assertFalse(Gui.item(bar, "Submit").isEnabled());
        // the toolbar's buttons check their own actions too
        for (WDSpeedButton b : Gui.all(Gui.editor.getContentPane(), WDSpeedButton.class))
            if (b.getActionCommand().matches("preview|save|submit"))
                assertEquals(b.getActionCommand(), b.getActionCommand().equals("preview"), b.isEnabled());
    }
}
