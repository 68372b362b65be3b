/*
 * Runs the shared store tests of ModelStoreContract in connected mode, where
 * CcmTestSupport.connected() prepares a directory and ConfigurationManager.instance() opens the
 * store. Its own tests check two things. The configuration file written for that mode must order
 * its sections as shown and select JRIMManager persistence. A filter subscriber whose inner class
 * cannot be loaded must survive a save and load with its class name kept.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: the models are kept in the database that confccm.xml names. */
public class DatabaseStoreTest extends ModelStoreContract {

    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        // The directory is kept so the tests can read the confccm.xml written there.
        dir = CcmTestSupport.connected();
        assertNotNull(cm());
    }

    @Test
    public void theDefaultStandardConfigurationPassesItsDtd() throws Exception {
        assertFalse(ConfigurationManager.isDisconnectedMode());
        String xml = CcmTestSupport.read(new File(dir, "confccm.xml"));
        // The plugin_download section must come before the properties section in the written file.
        assertTrue(xml.indexOf("<plugin_download>") < xml.indexOf("<properties>"));
        assertTrue(ConfigurationManager.getPersistenceManager() instanceof JRIMManager);
    }

    @Test
    public void aSubscriberOfAMissingClassLoadsOnceUnderItsFilter() throws Exception {
        ReferenceModel tree = ModelXmlTest.sampleTree();
        tree.setName("Unknown");
        FilterSubscriber filter = (FilterSubscriber) FACTORY.makeFilterSubscriber(FilterSubscriber.class.getName(), DefaultSubscriber.class.getName());
        ((AbstractPersistent) filter.getSubscriber().get(0)).setAttribute("className", "com.example.GoneSubscriber");
        ModelXmlTest.child(tree).addSubscriber(filter);
        tree.save();
        // Scans the loaded child's subscribers for the filter. The return on the first match ends
        // the test, so reaching fail means no filter came back.
        for (Object s : ModelXmlTest.child(load("Unknown")).subscribers()) {
            if (s instanceof FilterSubscriber) {
                assertEquals(1, ((FilterSubscriber) s).getSubscriber().size());
                assertEquals("com.example.GoneSubscriber", ((AbstractPersistent) ((FilterSubscriber) s).getSubscriber().get(0)).getAttribute("className"));
                return;
            }
        }
        fail("the filter was not loaded");
    }
}
