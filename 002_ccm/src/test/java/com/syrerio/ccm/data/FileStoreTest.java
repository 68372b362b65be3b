/*
 * Runs the shared store tests in disconnected mode, and checks that a saved model's name shows up
 * in CCMReferenceModelStorage.xml in the directory that CcmTestSupport.disconnected() prepares.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

/** Disconnected mode: the models are kept in CCMReferenceModelStorage.xml beside confccm.xml. */
public class FileStoreTest extends ModelStoreContract {

    private static File dir;

    @BeforeClass
    public static void open() throws Exception {
        dir = CcmTestSupport.disconnected();
        // Opens the store for the mode just prepared; the returned instance is not needed here.
        cm();
    }

    @Test
    public void theModelsAreKeptInTheStorageFile() throws Exception {
        assertTrue(ConfigurationManager.getPersistenceManager() instanceof FileStorageManager);
        ReferenceModel tree = ModelXmlTest.sampleTree();
        tree.setName("Kept");
        tree.save();
        assertTrue(CcmTestSupport.read(new File(dir, "CCMReferenceModelStorage.xml")).contains("Kept"));
    }
}
