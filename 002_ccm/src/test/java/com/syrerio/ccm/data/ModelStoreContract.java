/*
 * Holds the store tests that DatabaseStoreTest and FileStoreTest inherit, each subclass first
 * preparing its mode in a BeforeClass method. A model is found by name through rootId, which scans
 * the table of roots the store returns, and is then loaded by the id found. The tests save under
 * different names (Servers, Stale, Gone) so that they stay apart within the one store.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Enumeration;
import java.util.Hashtable;

import org.junit.Test;

/** Save, load, change and delete a model tree, as the editor and wimprmod do, in either store. */
public abstract class ModelStoreContract {

    /**
     * One factory is shared by every test to build the objects the store hands back.
     */
    static final CcmFactory FACTORY = new CcmFactory();

    static ConfigurationManager cm() throws Exception {
        return ConfigurationManager.instance();
    }

    /** The stored id of the top-level model of that name, or null. */
    static String rootId(String name) throws Exception {
        // The table maps stored id to root model. The first root with the asked name wins, so with
        // two roots of that name, which one is returned depends on the table's order.
        Hashtable roots = cm().getRoots(FACTORY);
        for (Enumeration ids = roots.keys(); ids.hasMoreElements();) {
            String id = (String) ids.nextElement();
            if (((ReferenceModel) roots.get(id)).getName().equals(name)) {
                return id;
            }
        }
        return null;
    }

    static ReferenceModel load(String name) throws Exception {
        // With no root of that name, the id passed on is null.
        return cm().getRoot(FACTORY, rootId(name));
    }

    @Test
    public void aSavedTreeLoadsBackTheSame() throws Exception {
        ModelXmlTest.sampleTree().save();
        ModelXmlTest.assertSampleTree(load("Servers"));
        assertTrue(ConfigurationManager.getPersistenceManager().getUnknownComponents().isEmpty());
    }

    @Test
    public void aChangeIsSavedAndAStaleSaveIsRefused() throws Exception {
        ReferenceModel tree = ModelXmlTest.sampleTree();
        tree.setName("Stale");
        tree.save();
        ReferenceModel mine = load("Stale");
        // Two separate loads of the same stored tree play two editors; the second one is saved
        // last.
        ReferenceModel theirs = load("Stale");

        Thread.sleep(1100); // the lock compares times to the second
        mine.setDescription("changed");
        ReferenceModel child = (ReferenceModel) mine.children(false).get(0);
        // Removes the first of the child's two subscribers, a structural change that must reach
        // the store as well; the count of one is checked after reloading.
        child.removeSubscriber((ISubscriber) child.subscribers().get(0));
        mine.save();
        ReferenceModel again = load("Stale");
        assertEquals("changed", again.getDescription());
        assertEquals(1, ((ReferenceModel) again.children(false).get(0)).subscribers().size());

        theirs.setDescription("too late");
        try {
            theirs.save();
            fail("saved over a newer change");
        } catch (CCMPersistenceException e) {
            // The expected refusal is a CCMPersistenceException whose message carries the code
            // 0103.
            assertTrue(e.getMessage(), e.getMessage().contains("0103"));
        }
        // The refused save must leave the newer description in place.
        assertEquals("changed", load("Stale").getDescription());
    }

    @Test
    public void removeRootDeletesTheTree() throws Exception {
        ReferenceModel tree = ModelXmlTest.sampleTree();
        tree.setName("Gone");
        tree.save();
        assertNotNull(rootId("Gone"));
        ReferenceModel.removeRoot(load("Gone"));
        assertNull(rootId("Gone"));
    }
}
