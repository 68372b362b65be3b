/*
 * Once per class, sets up a connected configuration directory with a state table, an H2 inventory
 * database built from a classpath script, and both plug-ins registered. The tests then build
 * reference models and check the actions and preview plans those models compute. model makes one
 * static endpoint subscriber per target name. element adds a software element with a desired state
 * and fixed priority attributes. summary turns an action list into a sorted map from "operation
 * name" to the printed target list, so each test compares a whole plan in one assertion.
 */
package com.syrerio.ccm.plugin.sd.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ConnectionInfo;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.StaticSubscriber;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.util.List;
import java.util.TreeMap;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: software elements against the package states of the stand-in inventory. */
public class SwdActionsTest {

    /**
     * A single factory is shared by every builder and test; it is public and static along with
     * connectedWithInventory and model, so code outside this class can reach them.
     */
    public static final CcmFactory f = new CcmFactory();

    /**
     * The configuration directory with the state table and the inventory database, and both plug-ins
     * registered from their descriptors as wccmplugin -a does (and, for the editor's
     * plug-in list in confccm.xml, as its client side records them).
     */
    public static File connectedWithInventory() throws Exception {
        File dir = CcmTestSupport.connected();
        try (InputStream in = SwdActionsTest.class.getResourceAsStream("/com/syrerio/ccm/plugin/sd/stable.xml")) {
            Files.copy(in, new File(dir, "stable.xml").toPath());
        }
        ConfigurationManager cm = ConfigurationManager.instance();
        ConnectionInfo db = cm.getConnectionInfo();
        // Opening and closing one connection is enough to create the inv_query database in dir and
        // run the inventory script; the user and password come from the configured connection, so
        // they match what the code under test uses.
        DriverManager.getConnection("jdbc:h2:" + dir + "/inv_query;INIT=RUNSCRIPT FROM 'classpath:com/syrerio/rim/inventory.sql'",
            db.getConnectionUser(), db.getConnectionPassword()).close();
        // Each plug-in is registered twice, with callingType 1 first and then 0, and each call
        // opens a fresh descriptor stream because an InputStream can be read only once.
        for (int callingType = 1; callingType >= 0; callingType--) {
            cm.registerPlugIn("SoftwareDistribution", descriptor("/com/syrerio/ccm/plugin/sd/swd_plugin.xml"), "UTF-8", false, callingType);
            cm.registerPlugIn("Inventory", descriptor("/com/syrerio/ccm/plugin/inv/inv_plugin.xml"), "UTF-8", false, callingType);
        }
        return dir;
    }

    static InputStream descriptor(String resource) {
        return SwdActionsTest.class.getResourceAsStream(resource);
    }

    public static ReferenceModel model(String... targets) {
        ReferenceModel m = (ReferenceModel) f.makeReferenceModel("office", "1.0");
        for (String t : targets) {
            // Each target name becomes a StaticSubscriber typed as an endpoint; a name the
            // inventory does not hold, such as nowhere, leads to no actions at all.
            AbstractSubscriber s = (AbstractSubscriber) f.makeReferenceModelComponent(t, StaticSubscriber.class.getName());
            s.setAttribute("target_resource_type", "com.syrerio.ccm.data.EndpointType");
            m.addSubscriber(s);
        }
        return m;
    }

    static SWDElement element(ReferenceModel m, String name, String state) {
        SWDElement e = (SWDElement) f.makeReferenceModelComponent(name, SWDElement.class.getName());
        e.setDesiredState(state);
        // Priority set P and level 1 are the same for every element, so the actions differ only by
        // element name, desired state and target.
        e.setAttribute("prioritySet", "P");
        e.setAttribute("priorityLevel", "1");
        m.addElement(e);
        return e;
    }

    /** "operation package" to targets, for each action */
    static TreeMap<String, String> summary(List actions) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        for (Object o : actions) {
            AbstractAction a = (AbstractAction) o;
            // The key joins operation and package name, so two actions with the same pair would
            // overwrite each other; targets are compared by their printed form, such as [inv-ep2].
            map.put(a.getOperation() + " " + a.getName(), String.valueOf(a.getTargets()));
        }
        return map;
    }

    @BeforeClass
    public static void open() throws Exception {
        connectedWithInventory();
    }

    @Test
    public void eachTargetGetsTheTransitionFromItsState() throws Exception {
        ReferenceModel m = model("inv-ep1", "inv-ep2");
        element(m, "editor^1.0", "IC---");
        element(m, "runtime^1.0", "IC---");
        TreeMap<String, String> expected = new TreeMap<String, String>();
        expected.put("Install editor^1.0", "[inv-ep2]");
        expected.put("Commit runtime^1.0", "[inv-ep1]");
        expected.put("Install runtime^1.0", "[inv-ep2]");
        // With the same desired state for both packages, the expected plan differs per target:
        // inv-ep1 needs nothing for editor^1.0 and a Commit for runtime^1.0, while inv-ep2 needs
        // an Install of both.
        assertEquals(expected, summary(m.getActions(null)));
    }

    @Test
    public void nothingToDoWhereTheStateIsReached() throws Exception {
        ReferenceModel m = model("inv-ep1");
        element(m, "editor^1.0", "IC---");
        // getActions returns null, not an empty list, when every target already has the desired
        // state.
        assertNull(m.getActions(null));
    }

    @Test
    public void aModelWhoseOnlyTargetIsUnknownHasNothingToDo() throws Exception {
        ReferenceModel m = model("nowhere");
        element(m, "editor^1.0", "IC---");
        // An unknown target contributes no actions, so a model whose only target is unknown yields
        // null, just as one with nothing left to do does.
        assertNull(m.getActions(null));
    }

    @Test
    public void thePreviewPlanHoldsTheSoftwareActions() throws Exception {
        ReferenceModel m = model("inv-ep1", "inv-ep2");
        SWDCoReq coreq = (SWDCoReq) f.makeReferenceModelComponent("runtime^1.0", SWDCoReq.class.getName());
        coreq.setDesiredState("IC---");
        element(m, "editor^2.0", "IC---").addDependency(coreq);
        String plan = ConfigurationManager.instance().getSyncProtocol().previewSync(m, null);
        // the corequisite's two actions (commit on inv-ep1, install on inv-ep2) wait for the element's install
        assertEquals(plan, 2, plan.split("<condition>SA\\(editor\\^2.0\\[0\\]\\)</condition>", -1).length - 1);
        // The targets of one action are listed comma separated in a single element.
        assertTrue(plan, plan.contains("<targets type=\"list\">inv-ep1,inv-ep2</targets>"));
        assertTrue(plan, plan.contains("<operation>Commit</operation>"));
    }
}
