/*
 * Checks connected mode against the database. It covers registering, updating and removing a
 * plug-in, refusing a descriptor registered under another name, listing reports by model and by
 * target, and the seeded security policy, sync protocol, validation manager and default target
 * filter. The class setup makes the connected configuration directory. It also hands its
 * ConfigurationManager to PluginRegistrationTest, whose static register, find, offers and
 * descriptor helpers these tests reuse.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrerio.ccm.policy.TMESecurityPolicy;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: plug-ins, reports and the managing objects kept in the database. */
public class DatabaseCatalogueTest {

    private static ConfigurationManager cm;

    @BeforeClass
    public static void open() throws Exception {
        CcmTestSupport.connected();
        cm = ConfigurationManager.instance();
        PluginRegistrationTest.cm = cm;
    }

    /**
     * Turns each ReportInfo into "model/subscriber", for example "Desktops^1.0/ep-one". The result
     * is a set, so order and duplicates do not affect the comparisons.
     */
    private static Set<String> targets(Vector reports) {
        Set<String> names = new HashSet<String>();
        for (Object r : reports) {
            names.add(((ReportInfo) r).getModel() + "/" + ((ReportInfo) r).getSubscriberName());
        }
        return names;
    }

    @Test
    public void pluginsAreRegisteredListedUpdatedAndRemoved() throws Exception {
        // The boolean is false here and true in the second registration, which replaces the stored
        // descriptor with the new description.
        PluginRegistrationTest.register("Sample", "Sample packages", false, PersistenceManager.SERVER);
        CCMPluginManager manager = ConfigurationManager.getPersistenceManager().getPluginManager(PersistenceManager.SERVER);
        assertEquals("Sample packages", PluginRegistrationTest.find(manager, "Sample").getDescription());
        assertTrue(PluginRegistrationTest.offers(cm.getElementClasses(), SampleElement.class));

        PluginRegistrationTest.register("Sample", "Sample packages, second edition", true, PersistenceManager.SERVER);
        // The plug-in manager is fetched again after the update before its description is checked.
        manager = ConfigurationManager.getPersistenceManager().getPluginManager(PersistenceManager.SERVER);
        assertEquals("Sample packages, second edition", PluginRegistrationTest.find(manager, "Sample").getDescription());

        // A model uses the plug-in's element: the plug-in stays.
        ReferenceModel model = ModelXmlTest.sampleTree();
        // The saved sample tree uses the Sample element, so removing the plug-in must fail with a
        // message containing "0107".
        model.save();
        try {
            manager.removePlugin("Sample");
            fail("removed a plug-in in use");
        } catch (CCMPersistenceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("0107"));
        }
        // The tree saved above is loaded by the name Servers. Once its root is removed, no model
        // uses the plug-in and removal succeeds.
        ReferenceModel.removeRoot(ModelStoreContract.load("Servers"));
        manager = ConfigurationManager.getPersistenceManager().getPluginManager(PersistenceManager.SERVER);
        manager.removePlugin("Sample");
        assertNull(PluginRegistrationTest.find(manager, "Sample"));
    }

    @Test
    public void aDescriptorUnderAnotherNameIsRefused() throws Exception {
        String xml = PluginRegistrationTest.descriptor("Sample", "x");
        try {
            // The descriptor declares the name Sample, but the plug-in is registered as Other.
            // This mismatch must fail with a message containing "9107".
            cm.registerPlugIn("Other", new ByteArrayInputStream(xml.getBytes("UTF-8")), "UTF-8", false, PersistenceManager.SERVER);
            fail("registered Sample as Other");
        } catch (CCMPersistenceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("9107"));
        }
    }

    @Test
    public void reportsAreListedForAllByModelAndByTarget() throws Exception {
        ReferenceModel tree = ModelXmlTest.sampleTree();
        tree.setName("Desktops");
        tree.save();
        JRIMReportManager reports = (JRIMReportManager) cm.getReportManager();
        Hashtable first = new Hashtable();
        first.put("ep-one", StaticSubscriber.class.getName());
        first.put("ep-two", StaticSubscriber.class.getName());
        // Desktops 1.0 gets two targets, Desktops 2.0 gets one and Laptops 1.0 gets one, which
        // makes the 4 reports counted below.
        reports.insertPlanInfo("Desktops", "1.0", first, "17", "Submitted", "s1");
        Hashtable second = new Hashtable();
        second.put("ep-one", StaticSubscriber.class.getName());
        reports.insertPlanInfo("Desktops", "2.0", second, "18", "Submitted", "s2");
        reports.insertPlanInfo("Laptops", "1.0", second, "19", "Submitted", "s3");

        assertEquals(4, reports.getAllReports().size());
        // With version 1.0 and exact matching (true), only Desktops^1.0 matches, which gives
        // ep-one and ep-two.
        Set<String> exact = targets(reports.getTargetsFromModel("Desktops", "1.0", true));
        assertEquals(new HashSet<String>(List.of("Desktops^1.0/ep-one", "Desktops^1.0/ep-two")), exact);
        // With a null version and false, every version of Desktops matches, which gives three
        // targets. Laptops is not included.
        Set<String> prefix = targets(reports.getTargetsFromModel("Desktops", null, false));
        assertEquals(new HashSet<String>(List.of("Desktops^1.0/ep-one", "Desktops^1.0/ep-two", "Desktops^2.0/ep-one")), prefix);
        // ep-one appears under Desktops 1.0, Desktops 2.0 and Laptops 1.0, which gives 3.
        assertEquals(3, reports.getModelsFromTarget("ep-one", null).size());
        try {
            // A model name that has no reports must fail with a message containing "0171".
            reports.getTargetsFromModel("Nowhere", null, false);
            fail("listed reports of a model that does not exist");
        } catch (CCMPersistenceException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("0171"));
        }
    }

    @Test
    public void theSeededManagingObjectsAreFoundAndFilterTargetsByType() throws Exception {
        assertTrue(cm.getSecurityPolicy() instanceof TMESecurityPolicy);
        assertTrue(cm.getSyncProtocol() instanceof ApmSyncProtocol);
        assertTrue(cm.getValidationManager() != null);

        AbstractSubscriber endpoint = (AbstractSubscriber) new CcmFactory().makeReferenceModelComponent("ep-one", StaticSubscriber.class.getName());
        AbstractSubscriber device = (AbstractSubscriber) new CcmFactory().makeReferenceModelComponent("pda-one", StaticSubscriber.class.getName());
        // Only the device gets the attribute target_resource_type, so the filter separates it from
        // the endpoint.
        device.setAttribute("target_resource_type", DeviceType.class.getName());
        List targetTree = new ArrayList();
        targetTree.add(new TargetData("ep-one", endpoint));
        targetTree.add(new TargetData("pda-one", device));
        // The filter returns a table keyed by type, here with 2 keys. The DeviceType entry lists
        // pda-one first.
        Hashtable byType = cm.getFilterManager().defaultFilter(targetTree);
        assertEquals(2, byType.size());
        assertEquals("pda-one", ((TargetData) ((List) byType.get(DeviceType.class.getName())).get(0)).getName());
    }
}
