/*
 * Checks the software distribution and inventory lists that a Linux client's browser gets from
 * each application's main servlet. Each test fetches pages through a Browser and asserts on
 * fragments of the returned HTML and JavaScript. FULL_LIST chooses between the platform's packages
 * and all of them, and REQUESTED_PAGE picks a page of eight rows. BINARY_SELECTED carries one
 * digit per package of the full list.
 */
package com.syrerio.webui.servlets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The packages of a category, as each application's main servlet lists them. */
public class ListsTest {

    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot();
    }

    @Test
    public void softwarePackagesForThePlatformOrAll() throws Exception {
        Browser b = Browser.linuxClient();
        // FULL_LIST=no lists only the eight packages of the client's platform, so the total and
        // the displayed count match and notepad is not among them.
        String page = b.get("plugin.sd.SWDServlet", "WEBUI_SELECTED_CATEGORY=%2FOffice%2FEditors&FULL_LIST=no");
        assertTrue(page.contains("Total : 8 Displayed :8"));
        assertFalse(page.contains("notepad"));
        assertTrue(page.contains("<DIV ALIGN=\"LEFT\">vim</DIV>"));
        assertTrue(page.contains("10.0 MB"));
        assertTrue(page.contains("&nbsp;LAN:&nbsp;00:00:50<br>&nbsp;56K:&nbsp;00:28:26"));
        assertTrue(page.contains("window.top.startOperation('SoftwareDistributionWeb', operationID, swdPkg[i][0], swdPkg[i][1], args);"));

        // FULL_LIST=yes lists nine packages at eight per page, which gives two pages. The page
        // links to page 2 with the same category and list choice.
        page = b.get("plugin.sd.SWDServlet", "WEBUI_SELECTED_CATEGORY=%2FOffice%2FEditors&FULL_LIST=yes");
        assertTrue(page.contains("Total : 9 Displayed :8") && page.contains("Page 1 of 2"));
        assertTrue(page.contains("openCategory('com.syrerio.webui.servlets.plugin.sd.SWDServlet?WEBUI_SELECTED_CATEGORY=%2FOffice%2FEditors&FULL_LIST=yes&REQUESTED_PAGE=2')"));

        // Worked selection: 100000001 marks packages 0 and 8 of the nine, so totSel is 2 overall.
        // Page 2 holds only package 8 (zile), so it has nSel=1 and box Check_8 checked. The
        // checkbox value keeps the package's index in the full list, not its row on the page.
        page = b.get("plugin.sd.SWDServlet", "WEBUI_SELECTED_CATEGORY=%2FOffice%2FEditors&FULL_LIST=yes&REQUESTED_PAGE=2&BINARY_SELECTED=100000001");
        assertTrue(page.contains("Total : 9 Displayed :1") && page.contains("Page 2 of 2"));
        assertTrue(page.contains("<DIV ALIGN=\"LEFT\">zile</DIV>") && !page.contains("<DIV ALIGN=\"LEFT\">vim</DIV>"));
        assertTrue(page.contains("value=\"Check_8\" checked"));
        assertTrue(page.contains("var nSel=1;") && page.contains("var totSel=2;"));
    }

    @Test
    public void aSelectionShorterThanTheListKeepsThePage() throws Exception {
        Browser b = Browser.linuxClient();
        // chosen on the platform's list of 8, then shown with all 9 packages
        String page = b.get("plugin.sd.SWDServlet", "WEBUI_SELECTED_CATEGORY=%2FOffice%2FEditors&FULL_LIST=yes&BINARY_SELECTED=10000000");
        // Eight digits against nine packages are still read as one chosen package, and page 1 is
        // served with its eight rows.
        assertTrue(page.contains("Total : 9 Displayed :8") && page.contains("var totSel=1;"));
    }

    @Test
    public void inventoryProfilesWithScan() throws Exception {
        Browser b = Browser.linuxClient();
        // Inventory lists profiles rather than packages. Each row's path lands in invPkg for the
        // Scan button's startOperation call, and hwscan must not be listed here.
        String page = b.get("plugin.inv.INVServlet", "WEBUI_SELECTED_CATEGORY=%2FScans%2FSoftware&FULL_LIST=no");
        assertTrue(page.contains("invPkg[0][0] = '/Scans/Software/swscan';") && page.contains("invPkg[1][0] = '/Scans/Software/fullscan';"));
        assertTrue(page.contains("window.top.startOperation('InventoryWeb', 'Scan', invPkg[selectRow][0], invPkg[selectRow][1], args);"));
        assertTrue(page.contains("<INPUT NAME=Scan TYPE=button VALUE=Scan"));
        assertFalse(page.contains("hwscan"));
    }
}
