package com.syrerio.ccm.data;

import org.junit.Test;

/**
 * Connected mode: the subscriber classes the editor offers come from the seed rows of the
 * database, once the editor's plug-in list (kept client side) names a plug-in.
 */
public class SubscriberCatalogueTest {

    @Test
    public void theSeededSubscriberClassesAreOffered() throws Exception {
        CcmTestSupport.connected();
        PluginRegistrationTest.cm = ConfigurationManager.instance();
        PluginRegistrationTest.register("Sample", "Sample packages", false, PersistenceManager.CLIENT);
        SubscriberTest.assertOffered(PluginRegistrationTest.cm.getSubscriberClasses());
    }
}
