/*
 * Builds a sample model tree in memory, serializes it with RefModelSerializer and reads it back
 * with RefModelImporter, checking that every part survives. sampleTree, child and assertSampleTree
 * are shared with the store tests, so sampleTree and assertSampleTree must change together. Other
 * tests edit the exported text to drop a desired state, rename a class or the model name, or write
 * a foreign tag. They then check how the importer reacts: keeping a null state, reporting the
 * unknown class, or throwing a validation or parse error.
 */
package com.syrerio.ccm.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** A reference model exported to XML and imported back, as the editor and wimprmod do. */
public class ModelXmlTest {

    private static final CcmFactory FACTORY = new CcmFactory();

    @BeforeClass
    public static void open() throws Exception {
        // Prepares disconnected mode and opens the configuration once, before any test of the
        // class builds or imports a model.
        CcmTestSupport.disconnected();
        ConfigurationManager.instance();
    }

    /**
     * The tree is root Servers 1.0 with one child, Web 2.1. The child holds a SampleElement httpd
     * with one SampleDependency openssl, and two static subscribers, of which ep-two is excluded.
     */
    static ReferenceModel sampleTree() throws Exception {
        ReferenceModel root = (ReferenceModel) FACTORY.makeReferenceModel("Servers", "1.0");
        root.setDescription("all servers");
        root.setAttribute("owner", "ops");
        ReferenceModel child = (ReferenceModel) FACTORY.makeReferenceModel("Web", "2.1");
        // addChild returns false when it refuses a model, as the duplicate test shows, so the
        // sample must not clash.
        assertTrue(root.addChild(child));

        AbstractElement pkg = (AbstractElement) FACTORY.makeReferenceModelComponent("httpd", SampleElement.class.getName());
        pkg.setDesiredState("IC---");
        pkg.setAttribute("version", "2.4");
        AbstractDependency dep = (AbstractDependency) FACTORY.makeReferenceModelComponent("openssl", SampleDependency.class.getName());
        dep.setDesiredState("I");
        pkg.addDependency(dep);
        child.addElement(pkg);

        child.addSubscriber((ISubscriber) FACTORY.makeReferenceModelComponent("ep-one", StaticSubscriber.class.getName()));
        ISubscriber excluded = (ISubscriber) FACTORY.makeReferenceModelComponent("ep-two", StaticSubscriber.class.getName());
        excluded.setExcluded(true);
        child.addSubscriber(excluded);
        return root;
    }

    static byte[] export(ReferenceModel model) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // serialize reports success as a boolean rather than by throwing, so the result is
        // asserted.
        assertTrue(new RefModelSerializer().serialize(out, model));
        return out.toByteArray();
    }

    static ReferenceModel child(ReferenceModel root) {
        // Returns the first child; the sample tree has exactly one.
        return (ReferenceModel) root.children(false).get(0);
    }

    /** The tree of sampleTree(), whatever its name, as a store or the importer gives it back. */
    static void assertSampleTree(ReferenceModel root) {
        assertEquals("1.0", root.getVersion());
        assertEquals("all servers", root.getDescription());
        assertEquals("ops", root.getAttribute("owner"));
        ReferenceModel child = child(root);
        assertEquals("Web", child.getName());
        assertEquals("2.1", child.getVersion());
        IElement pkg = (IElement) child.elements(false).get(0);
        assertEquals("httpd", pkg.getName());
        // The class named in the model must decide the class the importer or store instantiates.
        assertTrue(pkg instanceof SampleElement);
        assertEquals("IC---", pkg.getDesiredState());
        assertEquals("2.4", ((AbstractPersistent) pkg).getAttribute("version"));
        IDependency dep = (IDependency) pkg.dependencies().get(0);
        assertEquals("openssl", dep.getName());
        assertEquals("I", dep.getDesiredState());
        List subscribers = child.subscribers();
        assertEquals(2, subscribers.size());
        for (Object s : subscribers) {
            ISubscriber subscriber = (ISubscriber) s;
            // Only ep-two may be excluded; for ep-one, getExcluded must be false.
            assertEquals(subscriber.getName().equals("ep-two"), subscriber.getExcluded());
        }
    }

    @Test
    public void exportedModelImportsBackTheSame() throws Exception {
        byte[] xml = export(sampleTree());
        // The export must name model.dtd in its document type.
        assertTrue(new String(xml, "UTF-8").contains("model.dtd"));

        RefModelImporter importer = new RefModelImporter();
        // The first argument is null in every import in this class, and the last names the
        // encoding of the bytes.
        ReferenceModel root = importer.importXML(null, new ByteArrayInputStream(xml), FACTORY, "UTF-8");
        assertEquals("Servers", root.getName());
        assertTrue(importer.getUnknownComponents().isEmpty());
        assertSampleTree(root);
        // A static subscriber resolves to its own name as its only target.
        assertEquals("ep-one", ((ISubscriber) child(root).subscribers().get(0)).getTargets().get(0));

        // And the second export equals the first.
        assertEquals(new String(xml, "UTF-8"), new String(export(root), "UTF-8"));
    }

    @Test
    public void anImportedDependencyWithoutDesiredStateCanBeRemoved() throws Exception {
        // The only desired state of "I" in the sample is the dependency's, so this removes just
        // that element and the import gives the dependency a null state.
        String xml = new String(export(sampleTree()), "UTF-8").replace("<desired_state>I</desired_state>", "");
        ReferenceModel root = new RefModelImporter().importXML(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), FACTORY, "UTF-8");
        IElement pkg = (IElement) child(root).elements(false).get(0);
        IDependency dep = (IDependency) pkg.dependencies().get(0);
        assertEquals(null, dep.getDesiredState());
        // removeDependency must still find the dependency when its state is null.
        assertTrue(pkg.removeDependency(dep));
        assertTrue(pkg.dependencies().isEmpty());
    }

    @Test
    public void unknownComponentClassesAreReported() throws Exception {
        // Renames the element's class in the exported text to one that cannot be loaded; the
        // import still completes.
        String xml = new String(export(sampleTree()), "UTF-8")
                .replace(SampleElement.class.getName(), "com.example.NoSuchElement");
        RefModelImporter importer = new RefModelImporter();
        importer.importXML(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), FACTORY, "UTF-8");
        // getUnknownComponents maps the component name to the class name that could not be loaded.
        assertEquals("com.example.NoSuchElement", importer.getUnknownComponents().get("httpd"));
    }

    @Test
    public void aDuplicateNameAndVersionInTheTreeIsRefused() throws Exception {
        ReferenceModel root = sampleTree();
        // The child may not take a model with the same name and version as the root above it, so
        // the check covers the whole tree, not only siblings. A different version is accepted.
        assertFalse(child(root).addChild((ReferenceModel) FACTORY.makeReferenceModel("Servers", "1.0")));
        assertTrue(child(root).addChild((ReferenceModel) FACTORY.makeReferenceModel("Servers", "1.1")));
    }

    @Test
    public void aTagOutsideTheModelIsRefused() throws Exception {
        // This document has no DOCTYPE. The refusal expected is the importer's
        // ValidationException, whose message names the tag.
        String xml = "<?xml version='1.0'?>\n<model><name>A</name><version>1</version><colour>red</colour></model>";
        try {
            new RefModelImporter().importXML(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), FACTORY, "UTF-8");
            fail("imported a model with an unknown tag");
        } catch (ValidationException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("<colour>"));
        }
    }

    @Test
    public void aModelThatBreaksItsDtdIsRefused() throws Exception {
        // Only the root carries this name element. Removing it keeps the DOCTYPE, so the import
        // fails with a SAXParseException.
        String xml = new String(export(sampleTree()), "UTF-8").replace("<name>Servers</name>", "");
        try {
            new RefModelImporter().importXML(null, new ByteArrayInputStream(xml.getBytes("UTF-8")), FACTORY, "UTF-8");
            fail("imported a model without a name");
        } catch (org.xml.sax.SAXParseException e) {
            assertNotNull(e.getMessage());
        }
    }
}
