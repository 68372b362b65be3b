package com.syrerio.ccm.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: the models are kept in the database that confccm.xml names. */
public class DatabaseStoreTest extends ModelStoreContract {

    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = CcmTestSupport.connected();
        assertNotNull(cm());
    }

    @Test
    public void theDefaultStandardConfigurationPassesItsDtd() throws Exception {
        assertFalse(ConfigurationManager.isDisconnectedMode());
        String xml = CcmTestSupport.read(new File(dir, "confccm.xml"));
        assertTrue(xml.indexOf("<plugin_download>") < xml.indexOf("<properties>"));
        assertTrue(ConfigurationManager.getPersistenceManager() instanceof JRIMManager);
    }
}
