/*
 * Builds models from small XML strings holding subscribers, imports them, and checks the targets
 * each subscriber class resolves. This covers filters, excluded subscribers, and the errors for
 * names that resolve to nothing. The expected target lists depend on the directory data configured
 * for disconnected mode. EndpointType, DeviceType and UserType are then checked directly, both for
 * the targets they reject and for the nodes they add to a DOM plan. assertOffered is shared with
 * SubscriberCatalogueTest to check the subscriber catalogue in either mode.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The subscriber classes as the importer builds them from a model, resolving their targets through
 * the framework stand-in's data (stubs/com/syrerio/framework/tas/directory.properties), and the
 * target types checking them. Disconnected mode.
 */
public class SubscriberTest {

    /**
     * The disconnected-mode directory, where the CSV files are written.
     */
    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = CcmTestSupport.disconnected();
        // The shared cm of PluginRegistrationTest is set so that its register helper works here
        // too.
        PluginRegistrationTest.cm = ConfigurationManager.instance();
    }

    static String sub(String name, Class<?> type, String inner) {
        // inner is placed inside the subscriber element after its type: attributes, an excluded
        // flag or nested subscribers.
        return "<subscriber><name>" + name + "</name><type>" + type.getName() + "</type>" + inner + "</subscriber>";
    }

    static String typed(Class<?> targetType) {
        // A target_resource_type attribute chooses the kind of target that a profile-manager
        // subscriber resolves.
        return "<attribute><name>target_resource_type</name><value>" + targetType.getName() + "</value></attribute>";
    }

    static ReferenceModel model(String subscribers) throws Exception {
        // Builds model M version 1 with a DOCTYPE, so each import is checked against model.dtd.
        String xml = "<?xml version='1.0'?>\n<!DOCTYPE model SYSTEM \"model.dtd\">\n<model><name>M</name><version>1</version>"
            + subscribers + "</model>";
        return new RefModelImporter().importXML(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), new CcmFactory(), "UTF-8");
    }

    static List targets(String subscriber) throws Exception {
        // Returns the targets of the first subscriber in a one-subscriber model.
        return ((ISubscriber) model(subscriber).subscribers().get(0)).getTargets();
    }

    static List<String> names(List targetData) {
        List<String> names = new ArrayList<String>();
        for (Object t : targetData)
            names.add(((TargetData) t).getName());
        return names;
    }

    @Test
    public void eachSubscriberClassResolvesItsTargets() throws Exception {
        // A static subscriber's target is its own name.
        assertEquals(List.of("ep-rome-1"), targets(sub("ep-rome-1", StaticSubscriber.class, "")));
        File csv = new File(dir, "targets.csv");
        // Commas and both kinds of line ending separate the names, and surrounding blanks are
        // dropped. "ep-rome-1, ep-milan-1\r\nep-rome-2\n" gives three names in file order.
        Files.write(csv.toPath(), "ep-rome-1, ep-milan-1\r\nep-rome-2\n".getBytes("UTF-8"));
        assertEquals(List.of("ep-rome-1", "ep-milan-1", "ep-rome-2"), targets(sub(csv.getPath(), CSVSubscriber.class, "")));
        // endpoints through a nested profile manager; devices and users through its resource groups
        assertEquals(List.of("ep-rome-1", "ep-rome-2", "ep-milan-1"), targets(sub("Italy", ProfileManagerSubscriber.class, "")));
        // The same profile-manager name yields devices once the target type is set, and users with
        // the user type.
        assertEquals(List.of("pda-1", "pda-2"), targets(sub("Italy", ProfileManagerSubscriber.class, typed(DeviceType.class))));
        assertEquals(List.of("jdoe"), targets(sub("Italy", ProfileManagerSubscriber.class, typed(UserType.class))));
        assertEquals(List.of("ep-rome-1", "ep-milan-1"), targets(sub("Linux hosts", QueryLibrarySubscriber.class, "")));
        assertEquals(List.of("ep-rome-1", "ep-rome-2"), targets(sub("Rome or Windows", QueryLibrarySubscriber.class, "")));
        assertEquals(List.of("ep-rome-1", "ep-rome-2"), targets(sub("Sales", QueryDirectoryLibrarySubscriber.class, "")));
        // The part after the colon changes what each match is returned as: full names instead of
        // endpoint labels.
        assertEquals(List.of("John Doe", "Bob Kent"), targets(sub("Sales:fullName", QueryDirectoryLibrarySubscriber.class, "")));
    }

    @Test
    public void aFilterGivesItsChildrenTargetsLessTheExcludedOnes() throws Exception {
        // A filter holding a profile-manager subscriber for Rome and the static ep-milan-1, beside
        // an excluded static ep-rome-2.
        ReferenceModel model = model(sub("", FilterSubscriber.class, sub("Rome", ProfileManagerSubscriber.class, "")
            + sub("ep-milan-1", StaticSubscriber.class, "")) + sub("ep-rome-2", StaticSubscriber.class, "<excluded>true</excluded>"));
        // The model's targets are the filter's targets less the excluded ep-rome-2, kept in child
        // order.
        assertEquals(List.of("ep-rome-1", "ep-milan-1"), names(model.getTargets()));
    }

    @Test
    public void unresolvableSubscribersSayWhy() throws Exception {
        File missing = new File(dir, "nothing.csv");
        try {
            // The CSV error arises when the model resolves its targets, and its message carries
            // code 9101 and the file's path.
            model(sub(missing.getPath(), CSVSubscriber.class, "")).getTargets();
            fail("resolved a missing file");
        } catch (ActionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("9101") && e.getMessage().contains(missing.getPath()));
        }
        try {
            targets(sub("Nowhere", ProfileManagerSubscriber.class, ""));
            fail("resolved an unknown profile manager");
        } catch (ActionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("0172"));
        }
        try {
            targets(sub("No such query", QueryLibrarySubscriber.class, ""));
            fail("resolved an unknown query");
        } catch (ActionException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("No such query"));
        }
    }

    @Test
    public void targetTypesCheckAndResolveTheirTargets() throws Exception {
        ReferenceModel model = model(sub("ep-rome-1", StaticSubscriber.class, "") + sub("ep-nowhere", StaticSubscriber.class, ""));
        // checkTargets returns those of the given targets it does not know, so only ep-nowhere
        // comes back.
        assertArrayEquals(new String[] {"ep-nowhere"}, new EndpointType().checkTargets(new Vector(model.getTargets())));

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        DeviceType devices = new DeviceType();
        assertArrayEquals(new String[] {"pda-9"}, devices.checkTargets(new Vector(List.of("pda-1", "pda-9"))));
        Element root = doc.createElement("plan");
        // addTargetList appends to root a first child naming the target kind and a last child
        // listing the targets found.
        devices.addTargetList(doc, root, List.of("pda-1"));
        assertEquals("xdevice", root.getFirstChild().getFirstChild().getNodeValue());
        // Each found target is written as "(name,number,kind#label)".
        assertEquals("(pda-1,12,ResourceManager#ResourceManager)", root.getLastChild().getFirstChild().getNodeValue());
        root = doc.createElement("plan");
        devices.addTargetList(doc, root, List.of("pda-9"));
        // An unknown device gives an empty list text rather than an error.
        assertEquals("", root.getLastChild().getFirstChild().getNodeValue());

        UserType users = new UserType();
        // A user may carry a number in brackets: jdoe(7) is accepted and nobody is rejected.
        assertArrayEquals(new String[] {"nobody"}, users.checkTargets(new Vector(List.of("jdoe(7)", "nobody"))));
        root = doc.createElement("plan");
        users.addTargetList(doc, root, List.of("jdoe"));
        assertEquals("(jdoe,7,Endpoint#ep-rome-1)", root.getLastChild().getFirstChild().getNodeValue());
        // getLabelsForCheckSPO maps each user to the endpoint label recorded for that user.
        assertArrayEquals(new String[] {"ep-rome-1"}, users.getLabelsForCheckSPO(new Vector(List.of("jdoe"))));
        // another user than the last check asked for
        assertArrayEquals(new String[] {"ep-milan-1"}, users.getLabelsForCheckSPO(new Vector(List.of("asmith"))));
    }

    /** The catalogue offers each configured subscriber class with its panel, and the factory makes it. */
    static void assertOffered(Vector classInfos) {
        // Maps class name to panel name; a class listed twice keeps its last panel.
        Map<String, String> panels = new HashMap<String, String>();
        for (Object info : classInfos)
            panels.put(((ClassInfo) info).getClassName(), ((ClassInfo) info).getPanelName());
        String gui = "com.syrerio.ccm.navigator.gui.subscriber.";
        assertEquals(gui + "SubscriberFromFile", panels.get(CSVSubscriber.class.getName()));
        assertEquals(gui + "SubscriberFromTME", panels.get(ProfileManagerSubscriber.class.getName()));
        assertEquals(gui + "SubscriberEndpointFromTME", panels.get(StaticSubscriber.class.getName()));
        assertEquals(gui + "SubscriberFromQueryLibrary", panels.get(QueryLibrarySubscriber.class.getName()));
        assertEquals(gui + "SubscriberFromQueryDirectoryLibrary", panels.get(QueryDirectoryLibrarySubscriber.class.getName()));
        // Every offered class, the five above and any others, must be buildable by the factory.
        for (String className : panels.keySet())
            assertNotNull(className, new CcmFactory().makeReferenceModelComponent("x", className));
    }

    @Test
    public void theConfiguredSubscriberClassesAreOffered() throws Exception {
        // Registers the Sample plug-in first, so that the catalogue has a plug-in to list.
        PluginRegistrationTest.register("Sample", "Sample packages", false, PersistenceManager.CLIENT);
        assertOffered(PluginRegistrationTest.cm.getSubscriberClasses());
    }
}
