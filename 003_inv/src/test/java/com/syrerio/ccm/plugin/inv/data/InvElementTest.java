/*
 * Checks inventory conditions in connected mode. Each condition is turned into a one-element model
 * for two endpoints, and the test collects the check messages its actions carry: no message when
 * both targets meet the condition, one per failing target, or a single parse message when the text
 * is malformed. The last test builds a model from a target's inventory with the Memory, OS and
 * SoftwareSettings filters and compares the names and desired states of the loaded elements. All
 * tests share the connection opened once in open.
 */
package com.syrerio.ccm.plugin.inv.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.plugin.sd.data.SwdActionsTest;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: inventory conditions against the stand-in inventory, and models made from a target. */
public class InvElementTest {

    @BeforeClass
    public static void open() throws Exception {
        // Runs once for the class; every test relies on the inventory data it makes available for
        // inv-ep1 and inv-ep2.
        SwdActionsTest.connectedWithInventory();
    }

    /** The check messages of a model with one inventory condition, for both endpoints. */
    static List<String> checks(String condition) throws Exception {
        // A new model is built on every call, so conditions from earlier calls add no messages.
        ReferenceModel m = SwdActionsTest.model("inv-ep1", "inv-ep2");
        AbstractElement e = (AbstractElement) SwdActionsTest.f.makeReferenceModelComponent(condition, INVElement.class.getName());
        // The condition gets an empty desired state and priority level 1, the same settings
        // ActivityPlanTest gives its inventory element.
        e.setDesiredState("");
        e.setAttribute("priorityLevel", "1");
        m.addElement(e);
        List<String> messages = new ArrayList<String>();
        // getActions is called with null and every result is cast to CheckAction, so there is
        // exactly one message per action the model produced.
        for (Object a : m.getActions(null))
            messages.add(((CheckAction) a).getCheckMessage());
        return messages;
    }

    @Test
    public void targetsFailingTheConditionGetACheck() throws Exception {
        // Only inv-ep2 fails this condition, so the single message names it.
        List<String> m = checks("INVENTORYDATA.PHYSICAL_TOTAL_KB >= 524288 AND OS_VIEW.OS_NAME = 'Linux'");
        assertEquals(1, m.size());
        assertTrue(m.get(0), m.get(0).contains("not met by target inv-ep2"));
        // brackets and NOT: inv-ep1 fails the negated OS check, inv-ep2 the bracket
        m = checks("(INVENTORYDATA.PROCESSOR_SPEED >= 2000 OR HDISK_VIEW.HDISK_SIZE_MB >= 20000) AND NOT OS_VIEW.OS_MAJOR_VERS < 5");
        assertEquals(2, m.size());
    }

    @Test
    public void aListABracketedStringAndATrailingOperatorAreCheckedAsWritten() throws Exception {
        // inv-ep1 runs Linux, inv-ep2 Windows on a Pentium III
        List<String> m = checks("OS_VIEW.OS_NAME IN ('Linux','Solaris')");
        assertEquals(1, m.size());
        assertTrue(m.get(0), m.get(0).contains("not met by target inv-ep2"));
        m = checks("(INVENTORYDATA.PROCESSOR_MODEL = 'Pentium 4') AND OS_VIEW.OS_NAME = 'Linux'");
        assertEquals(1, m.size());
        assertTrue(m.get(0), m.get(0).contains("not met by target inv-ep2"));
        // A trailing OR is not checked per target: the parse failure gives one message for the
        // whole model, not one per endpoint.
        m = checks("OS_VIEW.OS_MAJOR_VERS >= 5 OR");
        assertEquals(1, m.size());
        assertTrue(m.get(0), m.get(0).contains("cannot be parsed"));
    }

    @Test
    public void aMalformedConditionGivesTheParserMessage() throws Exception {
        // An unclosed bracket that ends in OR is likewise rejected as a whole, with a single
        // message.
        List<String> m = checks("(INVENTORYDATA.PHYSICAL_TOTAL_KB >= 1 OR");
        assertEquals(1, m.size());
        assertTrue(m.get(0), m.get(0).contains("cannot be parsed"));
    }

    @Test
    public void aModelFromATargetHoldsItsFilteredInventoryAndPackages() throws Exception {
        ReferenceModel m = SwdActionsTest.model("inv-ep1");
        // These are the attributes the from-target panels write: an empty value for Memory, the
        // chosen column index for OS (0 is the Name item), and an empty value for
        // SoftwareSettings.
        m.setAttribute("Memory", "");
        m.setAttribute("OS", "0");
        m.setAttribute("SoftwareSettings", "");
        List<TargetData> targets = new ArrayList<TargetData>();
        targets.add(new TargetData("inv-ep1", (AbstractSubscriber) m.subscribers().get(0)));
        TreeSet<String> found = new TreeSet<String>();
        // The TreeSet makes the comparison independent of the order in which loadConfiguration
        // returns the elements.
        for (Object o : m.loadConfiguration(null, targets, true))
            found.add(((IElement) o).getName() + " " + ((IElement) o).getDesiredState());
        TreeSet<String> expected = new TreeSet<String>();
        // Inventory conditions come back with a null desired state, while packages carry a state
        // string such as IC--- or IP---.
        expected.add("INVENTORYDATA.PHYSICAL_TOTAL_KB >= 1048576 null");
        expected.add("OS_VIEW.OS_NAME = 'Linux' null");
        expected.add("editor^1.0 IC---");
        expected.add("runtime^1.0 IP---");
        assertEquals(expected, found);
    }
}
