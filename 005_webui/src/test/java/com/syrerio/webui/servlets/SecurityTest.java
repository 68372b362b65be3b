package com.syrerio.webui.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.servlet.ServletException;

import org.junit.BeforeClass;
import org.junit.Test;

/** With SECURITY=true the console serves only requests that carry a user. */
public class SecurityTest {

    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot("SECURITY=true");
    }

    @Test
    public void requestsWithoutAUserAreRefused() throws Exception {
        Browser b = new Browser();
        b.get("plugin.inv.INVServlet", "WEBUI_SELECTED_CATEGORY=%2FScans%2FSoftware&FULL_LIST=yes");
        assertEquals(403, b.status);
        try {
            b.get("ConsoleMain", "");
            throw new AssertionError("served without a user");
        } catch (ServletException expected) {
        }
        b.headers.put("iv-user", "carol");
        assertTrue(b.get("plugin.inv.INVServlet", "WEBUI_SELECTED_CATEGORY=%2FScans%2FSoftware&FULL_LIST=yes").contains("var username = 'carol';"));
        assertEquals(200, b.status);
    }
}
