/*
 * Registers a plug-in from a generated descriptor in disconnected mode. It checks that the client
 * plug-in manager lists it, that its element class joins the catalogue, and that its entry can be
 * updated and removed. descriptor builds the registration XML, register passes it to
 * registerPlugIn, and find and offers search the returned vectors. The static cm is also set and
 * used by SubscriberTest and SubscriberCatalogueTest, so it must be assigned before register is
 * called.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/** Disconnected mode: a plug-in registered from its descriptor into confccm.xml, and the catalogue. */
public class PluginRegistrationTest {

    /**
     * Set by whichever test class opens the configuration; register reads it.
     */
    static ConfigurationManager cm;

    static String descriptor(String name, String description) {
        // The descriptor names SampleElement with its SampleDependency, each with a plain JPanel
        // as its panel, and leaves the classpath empty. The name and description are inserted as
        // they are, so they must hold no markup characters.
        return "<?xml version='1.0'?>\n<!DOCTYPE plugin_registration SYSTEM \"ccm_plugin.dtd\">\n"
            + "<plugin_registration>\n"
            + " <plugin><name>" + name + "</name><description>" + description + "</description>"
            + "<classpath></classpath><package>com.syrerio.ccm.data</package></plugin>\n"
            + " <element><class>" + SampleElement.class.getName() + "</class><description>Sample package</description>"
            + "<panel>javax.swing.JPanel</panel>\n"
            + "  <dependence><class>" + SampleDependency.class.getName() + "</class><panel>javax.swing.JPanel</panel></dependence>\n"
            + " </element>\n"
            + "</plugin_registration>\n";
    }

    static void register(String name, String description, boolean replace, int callingType) throws Exception {
        // The last two arguments say whether to replace an existing registration and which side's
        // plug-in list to use.
        cm.registerPlugIn(name, new ByteArrayInputStream(descriptor(name, description).getBytes("UTF-8")), "UTF-8", replace, callingType);
    }

    static Plugin find(CCMPluginManager manager, String name) throws Exception {
        Vector plugins = manager.getPluginList();
        for (int i = 0; i < plugins.size(); i++) {
            // A linear scan: the first plug-in with the name is returned, or null when there is
            // none.
            if (((Plugin) plugins.elementAt(i)).getName().equals(name)) {
                return (Plugin) plugins.elementAt(i);
            }
        }
        return null;
    }

    static boolean offers(Vector classInfos, Class<?> type) {
        for (int i = 0; i < classInfos.size(); i++) {
            if (((ClassInfo) classInfos.elementAt(i)).getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    @BeforeClass
    public static void open() throws Exception {
        CcmTestSupport.disconnected();
        cm = ConfigurationManager.instance();
    }

    @Test
    public void registerListUpdateAndRemove() throws Exception {
        // Registers without replacing, into the client list, which is the list read back below.
        register("Sample", "Sample packages", false, PersistenceManager.CLIENT);
        CCMPluginManager manager = ConfigurationManager.getPersistenceManager().getPluginManager(PersistenceManager.CLIENT);
        assertEquals("Sample packages", find(manager, "Sample").getDescription());
        assertTrue(offers(cm.getElementClasses(), SampleElement.class));

        Plugin plugin = find(manager, "Sample");
        plugin.setDescription("Sample packages, second edition");
        // The changed description only counts once it is written back through updatePluginEntry,
        // which find then reads again.
        manager.updatePluginEntry(plugin);
        assertEquals("Sample packages, second edition", find(manager, "Sample").getDescription());

        manager.removePlugin("Sample");
        assertNull(find(manager, "Sample"));
    }

    @Test
    public void aDescriptorThatBreaksTheDtdIsRefused() throws Exception {
        // Drops the plug-in's name element. The descriptor keeps its DOCTYPE, so the parse refuses
        // it.
        String broken = descriptor("Broken", "x").replace("<name>Broken</name>", "");
        try {
            cm.registerPlugIn("Broken", new ByteArrayInputStream(broken.getBytes("UTF-8")), "UTF-8", false, PersistenceManager.CLIENT);
            fail("registered a plug-in without a name");
        } catch (org.xml.sax.SAXParseException e) {
            assertNotNull(e.getMessage());
        }
    }
}
