/*
 * Walks the portfolio tree servlet through expanding, collapsing and selecting categories with a
 * single Browser, so each request sees the tree state the earlier ones left. EXP_COL toggles the
 * node whose path it names, with '+' for spaces and %2F between levels. CAT_SELECTED shows the
 * named leaf in bold.
 */
package com.syrerio.webui.servlets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The category tree of the registered applications, from the gateway's packages. */
public class PortfolioTest {

    @BeforeClass
    public static void layout() throws Exception {
        Browser.lcfRoot();
    }

    @Test
    public void expandCollapseAndSelect() throws Exception {
        Browser b = new Browser();
        assertTrue(b.get("Portfolio", "frames=all").contains("name=\"portfolioBottomFrame\""));
        // Without parameters the top nodes show collapsed bullets and none of their children.
        String tree = b.get("Portfolio", "");
        assertTrue(tree.contains("EXP_COL=%2FReference+Models')\"><img src=\"../webui/icons/portfolio_bullet_collapsed.gif\""));
        assertTrue(tree.contains("EXP_COL=%2FInventory+Scans')"));
        assertFalse(tree.contains(">Scans<"));

        tree = b.get("Portfolio", "EXP_COL=%2FInventory+Scans");
        assertTrue(tree.contains("EXP_COL=%2FInventory+Scans')\"><img src=\"../webui/icons/portfolio_bullet_expanded.gif\""));
        assertTrue(tree.contains("<td nowrap>Scans</td>"));
        assertFalse(tree.contains(">Hardware<"));

        // Leaves link through selCat to the owning application's main servlet. The category passed
        // to it drops the tree's root node, while the third argument keeps the full tree path.
        tree = b.get("Portfolio", "EXP_COL=%2FInventory+Scans%2FScans");
        String select = "selCat('com.syrerio.webui.servlets.Portfolio', 'com.syrerio.webui.servlets.plugin.inv.INVServlet"
                + "?WEBUI_SELECTED_CATEGORY=%2FScans%2FSoftware', '%2FInventory+Scans%2FScans%2FSoftware')\">";
        assertTrue(tree.contains(select + "Software</a>"));
        assertTrue(tree.contains(">Hardware</a>"));

        tree = b.get("Portfolio", "CAT_SELECTED=%2FInventory+Scans%2FScans%2FSoftware");
        assertTrue(tree.contains(select + "<b>Software</b></a>"));

        tree = b.get("Portfolio", "EXP_COL=%2FReference+Models");
        assertTrue(tree.contains("plugin.ccm.CCMServlet?WEBUI_SELECTED_CATEGORY=%2FDesktops', '%2FReference+Models%2FDesktops')\">Desktops</a>"));
        // A second EXP_COL on the same node collapses it again, which hides the leaves opened
        // earlier.
        tree = b.get("Portfolio", "EXP_COL=%2FInventory+Scans");
        assertFalse(tree.contains(">Software<"));
    }
}
