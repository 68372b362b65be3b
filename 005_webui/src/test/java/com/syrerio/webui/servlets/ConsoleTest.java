/*
 * Checks the console's HTML pages through one Browser per test, on a layout copied once for the
 * class. It covers the frameset and its sub layout with their frame sources, and the taskbar with
 * and without icons as the identity headers change. It also covers the applet tag moving to a
 * separate agent window for browser type 1, and pages in French and Japanese with the log and
 * trace lines they write. The assertions match exact markup fragments, so any change in attribute
 * order, quoting or spacing in the servlets makes them fail.
 */
package com.syrerio.webui.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The console's frames, in the request's language, with their log and trace lines. */
public class ConsoleTest {

    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot();
    }

    @Test
    public void framesetAndSubLayout() throws Exception {
        Browser b = new Browser();
        String main = b.get("ConsoleMain", "");
        // Frame sources use /WebConsole with the full class name, the request URI form that
        // Browser reports.
        assertTrue(main.contains("src=\"/WebConsole/com.syrerio.webui.servlets.Banner\""));
        assertTrue(main.contains("src=\"/WebConsole/com.syrerio.webui.servlets.Taskbar?frames=all\""));
        assertTrue(main.contains("top.frames[2].frames[0].document.WebClient"));
        String sub = b.get("ConsoleMain", "LAYOUT=SUB_LAYOUT");
        assertTrue(sub.contains("name=\"portfolioFrame\" scrolling=\"AUTO\" src=\"/WebConsole/com.syrerio.webui.servlets.Portfolio?frames=all\""));
        // The main frame's address has the same host and port that Browser gives as the request
        // URL.
        assertTrue(sub.contains("name=\"mainFrame\" scrolling=\"AUTO\" src=\"http://127.0.0.1:18080/webui/home.html\""));
        assertTrue(b.get("Banner", "").contains("<b>Web Interface</b>"));
        assertTrue(b.get("PortfolioTitle", "").contains("<b>Products</b>"));
        String bottom = b.get("PortfolioBottom", "");
        assertTrue(bottom.contains("NAME=\"FullListCheckBox\" >View web objects for all platforms"));
        // The checkbox for all platforms starts unchecked in a fresh session.
        assertFalse(bottom.contains("CHECKED"));
    }

    @Test
    public void taskbarWithAndWithoutIcons() throws Exception {
        Browser b = new Browser();
        assertTrue(b.get("Taskbar", "frames=all").contains("SRC=\"com.syrerio.webui.servlets.AppletFrame\""));
        b.headers.put("iv-user", "alice");
        // With only the user header set, the plain taskbar shows the user but no icons.
        String plain = b.get("Taskbar", "");
        assertTrue(plain.contains("<b>User:</b> alice"));
        assertFalse(plain.contains("opconsole_icon"));
        String icons = b.get("Taskbar", "SHOW_ICONS=YES");
        assertTrue(icons.contains("top.showConsole()") && icons.contains("window.open('http://127.0.0.1:18080/webui/help.html', 'mainFrame')"));
        // The logout link appears only after the groups and creds headers are also present.
        assertFalse(icons.contains("pkmslogout"));
        b.headers.put("iv-groups", "users");
        b.headers.put("iv-creds", "x");
        icons = b.get("Taskbar", "SHOW_ICONS=YES");
        assertTrue(icons.contains("browserCodeBase+'/pkmslogout'") && icons.contains("passwd_icon.gif"));
    }

    @Test
    public void appletTag() throws Exception {
        Browser b = new Browser();
        b.headers.put("accept-language", "de-DE,en");
        String frame = b.get("AppletFrame", "");
        assertTrue(frame.contains("<APPLET NAME=\"WebClient\" ID=\"WebClient\" CODE=\"com.syrerio.webui.client.WebUIApplet\""));
        // From the first entry of de-DE,en, the applet receives language de and country DE as
        // separate parameters.
        assertTrue(frame.contains("<PARAM NAME=\"REQ_LANG\" VALUE=\"de\">\n<PARAM NAME=\"REQ_COUNTRY\" VALUE=\"DE\">"));
        assertTrue(frame.contains("<PARAM NAME=\"BROWSER\" VALUE=\"0\">"));
        // Navigator 4: the applet moves to the agent window that openAgent() opens
        b.headers.put("user-agent", "Mozilla/4.79 [en] (X11; U; Linux i686)");
        frame = b.get("AppletFrame", "");
        assertFalse(frame.contains("<APPLET"));
        assertTrue(frame.contains("top.openAgent();"));
        // The agent window's applet carries BROWSER 1, whereas AppletFrame gave 0 for the default
        // user agent.
        assertTrue(b.get("NavigatorAppletFrame", "").contains("<PARAM NAME=\"BROWSER\" VALUE=\"1\">"));
        assertTrue(b.get("ConsoleMain", "").contains("scriptAgent = window.open(url, windowName, winFeatures);"));
    }

    @Test
    public void pagesInTheRequestsLanguageAndLogged() throws Exception {
        Browser b = new Browser();
        b.headers.put("iv-user", "bob");
        b.headers.put("accept-language", "fr");
        assertTrue(b.get("PortfolioTitle", "").contains("<b>Produits</b>"));
        b.headers.put("accept-language", "ja");
        // The expected Japanese text is written as Unicode escapes, so the source file stays
        // ASCII.
        assertTrue(b.get("Portfolio", "").contains("\u53c2\u7167\u30e2\u30c7\u30eb"));
        b.get("ConsoleMain", "");
        // wclog and wctrace are written directly under the copied layout root and are read as
        // UTF-8.
        String log = new String(Files.readAllBytes(Browser.lcfRoot.toPath().resolve("wclog")), "UTF-8");
        assertTrue(log, log.contains("DISIW0003I User bob - Console main servlet invoked"));
        String trace = new String(Files.readAllBytes(Browser.lcfRoot.toPath().resolve("wctrace")), "UTF-8");
        // The Portfolio trace line shows the user name taken from the iv-user header.
        assertTrue(trace.contains("ConsoleMain.doGet Entry") && trace.contains("Portfolio.createTree UserName: bob"));
        // status reflects only the last call, ConsoleMain, which did not send an error.
        assertEquals(200, b.status);
    }
}
