/*
 * Drives the reference model pages of the CCM application for a Linux client: listing the models
 * of /Desktops, viewing one model's elements, and synchronizing a client against a model once its
 * status has been posted. layout writes a catalogue file and sets the
 * com.syrerio.dms.twg.catalogue property to it before any test runs. The tests share files under
 * Browser.lcfRoot, and each client GUID (G1, G2, G3) keeps its own status. A synchronization runs
 * in a fixed order: the actions page first asks for the client's catalogue, then PutCMStatus
 * stores it, then the actions page lists the operations, and finally PrepareOperation returns each
 * operation serialized.
 */
package com.syrerio.webui.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.WebOperation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The CCM application: reference models listed (CCMServlet), viewed (CCMElementsServlet) and a
 * client synchronized with one (CCMActionsServlet and the engine, with the catalogue PutCMStatus
 * stores). The gateway's catalogue is the shipped one, its models and packages read from the
 * console's /webui/ folder, plus eight Windows-only models.
 */
public class ReferenceModelsTest {

    private static final String ACTIONS = "com.syrerio.webui.ccm.servlets.CCMActionsServlet";
    /**
     * File URI of the console's webui folder, filled in by layout. Model and package URLs in the
     * catalogue and in the expected pages start with it.
     */
    private static String webui;

    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot();
        // This is a relative path, so the tests must run from the directory that holds 005_webui
        // and stubs.
        webui = new File("005_webui/src/main/webapp/webui/").toURI().toString();
        // The shipped catalogue's addresses are rewritten from the local web server's prefix to
        // this folder, so the models and packages it names resolve to files there.
        StringBuilder text = new StringBuilder(new String(Files.readAllBytes(Paths.get(
            "stubs/com/syrerio/dms/twg/userpullproxy/twgapi/java/catalogue.txt"))).replace("http://127.0.0.1:8080/webui/", webui));
        // Adds eight w32-ix86 models to /Desktops. Together with the two models the Linux list
        // shows, the full list holds ten, which is more than one page of eight.
        for (int i = 0; i < 8; i++)
            text.append("CCM | /Desktops/kiosk" + i + " | 1.0 | w32-ix86 | 0 | 0 | none | kiosk" + i + ".1.0 | Kiosk\n");
        File catalogue = new File(Browser.lcfRoot, "catalogue.txt");
        Files.write(catalogue.toPath(), text.toString().getBytes());
        System.setProperty("com.syrerio.dms.twg.catalogue", catalogue.getPath());
    }

    /**
     * Builds the query for the elements and actions servlets. name must already be URL-encoded,
     * while the webui URI is inserted as it is.
     */
    private static String model(String file, String name, String version, String guid) {
        return "RM_URL=" + webui + "models/" + file + "&RM_NAME=" + name + "&RM_VERSION=" + version + "&GUID=" + guid + "&SHOW_PAGE=TRUE";
    }

    @Test
    public void modelsOfACategoryForThePlatformOrAllWithPagingAndSelection() throws Exception {
        Browser b = Browser.linuxClient();
        String page = b.get("plugin.ccm.CCMServlet", "WEBUI_SELECTED_CATEGORY=%2FDesktops&FULL_LIST=no");
        assertTrue(page.contains("Total: 2 Displayed: 2") && page.contains("Page 1 of 1"));
        assertTrue(page.contains("urls[0]='" + webui + "models/office-1.0.xml';"));
        assertTrue(page.contains("names[1]='%2FDesktops%2Fdeveloper';") && page.contains("versions[1]='2.0';"));
        assertTrue(page.contains("javascript:view(\"com.syrerio.webui.servlets.plugin.ccm.CCMElementsServlet\");"));
        assertTrue(page.contains("top.synchToRM(urls[rowSelected], names[rowSelected],versions[rowSelected]);"));

        page = b.get("plugin.ccm.CCMServlet", "WEBUI_SELECTED_CATEGORY=%2FDesktops&FULL_LIST=yes");
        // Ten models at eight per page: page 1 shows eight and page 2 the last two.
        assertTrue(page.contains("Total: 10 Displayed: 8") && page.contains("Page 1 of 2"));
        // SELECTED_ROW counts across the whole list, so row 9 is the second row of page 2 and its
        // radio keeps the value Radio_9.
        page = b.get("plugin.ccm.CCMServlet", "WEBUI_SELECTED_CATEGORY=%2FDesktops&FULL_LIST=yes&REQUESTED_PAGE=2&SELECTED_ROW=9");
        assertTrue(page.contains("Total: 10 Displayed: 2") && page.contains("Page 2 of 2"));
        assertTrue(page.contains("var rowSelected=9;") && page.contains("value=\"Radio_9\" checked"));
        assertTrue(page.contains("<DIV ALIGN=\"LEFT\">kiosk7</DIV>") && !page.contains("<DIV ALIGN=\"LEFT\">office</DIV>"));
    }

    @Test
    public void eachRowOfAPageSelectsItsOwnModel() throws Exception {
        Browser b = Browser.linuxClient();
        String page = b.get("plugin.ccm.CCMServlet", "WEBUI_SELECTED_CATEGORY=%2FDesktops&FULL_LIST=yes");
        // Radio values run from 0 to 7 on page 1, and each calls setRow with its own index. No
        // ninth row spills onto the page.
        for (int row = 0; row < 8; row++)
            assertTrue(page.contains("value=\"Radio_" + row + "\" onClick=\"javascript:setRow('" + row + "')\""));
        assertFalse(page.contains("Radio_8"));
    }

    @Test
    public void viewListsTheElementsWithTheirDesiredStates() throws Exception {
        Browser b = Browser.linuxClient();
        String page = b.get("plugin.ccm.CCMElementsServlet", model("office-1.0.xml", "%2FDesktops%2Foffice", "1.0", ""));
        assertTrue(page.contains("Reference Model - /Desktops/office 1.0") && page.contains("List of Elements"));
        assertTrue(page.contains(">ed^1.0</TD>") && page.contains(">vim^9.0</TD>"));
        // Splitting on the state cell gives three pieces, so exactly two elements carry the state
        // IC---, matching ed and vim.
        assertEquals(3, page.split(">IC---</TD>").length);
        // The synchronize call gets the model URL encoded as a whole, unlike the list page, which
        // writes it raw.
        assertTrue(page.contains("top.synchToRM('" + java.net.URLEncoder.encode(webui, "UTF-8") + "models%2Foffice-1.0.xml', '%2FDesktops%2Foffice', '1.0');"));
        assertTrue(page.contains("VALUE=Back onClick=\"javascript:history.back();\"") && page.contains("VALUE=Synchronize onClick=\"javascript:sync();\""));
    }

    @Test
    public void aModelTheGatewayDoesNotListIsNotRead() throws Exception {
        Browser b = Browser.linuxClient();
        // A copy of a listed model, placed at an address the gateway's catalogue does not name.
        File copy = new File(Browser.lcfRoot, "office-copy.xml");
        Files.copy(Paths.get("005_webui/src/main/webapp/webui/models/office-1.0.xml"), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        String query = "RM_URL=" + copy.toURI() + "&RM_NAME=%2FDesktops%2Foffice&RM_VERSION=1.0&GUID=G3&SHOW_PAGE=TRUE";
        assertFalse(b.get("plugin.ccm.CCMElementsServlet", query).contains("vim^9.0"));
        // The viewer refuses the copy with 403 and never shows its elements.
        assertEquals(403, b.status);
        // A status for G3 is posted first, so the actions page cannot stop to ask for the
        // catalogue. It still fails with 500 and queues no operation.
        b.post("PutCMStatus", "GUID=G3", "Name: ed\nVersion: 1.0\nState: IC---\n".getBytes());
        assertFalse(b.get(ACTIONS, query).contains("startOperation"));
        assertEquals(500, b.status);
    }

    @Test
    public void synchronizeWaitsForTheCatalogueThenListsWhatTheClientLacks() throws Exception {
        Browser b = Browser.linuxClient();
        // A status file left from an earlier visit for G1, claiming vim is installed. If it were
        // read, the client would seem to lack ed rather than vim.
        File stale = new File(Browser.lcfRoot, "web/CCM/G1.cmStatus");
        Files.write(stale.toPath(), "Name: vim\nVersion: 9.0\nState: IC---\n".getBytes());
        String office = model("office-1.0.xml", "%2FDesktops%2Foffice", "1.0", "G1");
        // a catalogue left from an earlier visit is dropped: the page asks the applet for a new one
        assertTrue(b.get(ACTIONS, office).contains("<BODY onLoad=\"javascript:top.sendCatalog();\" >"));
        assertFalse(stale.exists());

        // The fresh status reports only ed, so of office's two elements only vim 9.0 is missing,
        // which gives one Install with AutoCommit.
        b.post("PutCMStatus", "GUID=G1", "Name: ed\nVersion: 1.0\nState: IC---\n".getBytes());
        String page = b.get(ACTIONS, office);
        assertTrue(page.contains("var cntActions=1;") && page.contains("opIDs[0]='Install';") && page.contains("args[0][0]='AutoCommit';"));
        assertTrue(page.contains("names[0]='/Office/Editors/vim';") && page.contains("versions[0]='9.0';"));
        assertTrue(page.contains("window.top.startOperation(applIDs[i], opIDs[i], names[i], versions[i], args[i]);"));
        assertTrue(page.contains("onClick=\"javascript:startSynch()\"") && page.contains(">vim.9.0"));
        // The posted status is not left at that path once the actions page has used it.
        assertFalse(stale.exists());

        // OK: the applet has each queued operation prepared by the console
        b.get("PrepareOperation", "ClientGUID=G1&ApplicationID=SoftwareDistributionWeb&OperationID=Install"
                + "&PublicName=%2FOffice%2FEditors%2Fvim&Version=9.0&ArgsLength=1&Arg0=AutoCommit");
        // PrepareOperation answers with a Java-serialized WebOperation. The test checks its
        // command, the package file from the rewritten folder and the vim.9.0 parameter.
        WebOperation op = (WebOperation) new ObjectInputStream(new ByteArrayInputStream(b.bytes)).readObject();
        assertEquals("wdinstsp", op.getCommand());
        assertEquals(webui + "packages/vim-9.0.spb", op.getAttachments()[0]);
        assertTrue(Arrays.asList(op.getParameters()).contains("vim.9.0"));
    }

    @Test
    public void aSatisfiedModelNeedsNoActionsAndUnpublishedPackagesAreListed() throws Exception {
        Browser b = Browser.linuxClient();
        // Both elements of office are reported in IC---, so nothing remains to do and no operation
        // is started.
        b.post("PutCMStatus", "GUID=G2", "Name: ed\nVersion: 1.0\nState: IC---\nName: vim\nVersion: 9.0\nState: IC---\n".getBytes());
        String page = b.get(ACTIONS, model("office-1.0.xml", "%2FDesktops%2Foffice", "1.0", "G2"));
        assertTrue(page.contains("does not require any action to be performed") && !page.contains("startOperation"));

        // An empty status reports nothing installed for G2.
        b.post("PutCMStatus", "GUID=G2", new byte[0]);
        // Of developer's packages, gcc 13.2 is listed as unpublished and emacs 29.1 is not, and no
        // synchronize button appears.
        page = b.get(ACTIONS, model("developer-2.0.xml", "%2FDesktops%2Fdeveloper", "2.0", "G2"));
        assertTrue(page.contains("have not been published") && page.contains(">gcc.13.2") && !page.contains(">emacs.29.1"));
        assertFalse(page.contains("startSynch"));
    }
}
