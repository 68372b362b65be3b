/*
 * Exercises the Edit menu's actions (properties, new model, delete, copy, cut, paste and search)
 * against the open tree. The tests run in name order, but the @Before import reloads Servers
 * before each one, so every test starts from root Servers with the children Web and Db. An action
 * that shows a dialog or a confirmation is started as a FutureTask, answered, then finished; an
 * action with no dialog runs directly inside Gui.edt. The helpers give the root of the selected
 * node's tree and the names of a node's children in order.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.PropertiesDialog;
import com.syrerio.ccm.configuration.ReferenceModelDeleteDialog;
import com.syrerio.ccm.configuration.SearchDialog;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.ReferenceModel;

import java.io.File;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Editing the open tree from the Edit menu. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorEditTest {

    @BeforeClass
    public static void openEditor() throws Exception {
        Gui.open();
    }

    /** Each test starts from a new root Servers 1.0 with Web 2.1 and Db 3. */
    @Before
    public void newTree() throws Exception {
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    /**
     * Goes up from whichever node is selected, so it works after any selection a test made.
     */
    static CCMEditorGraphNode root() {
        return (CCMEditorGraphNode) Gui.selected().getRoot();
    }

    /**
     * Names come in child order, which the paste and cut assertions depend on.
     */
    static List names(CCMEditorGraphNode node) {
        List names = new java.util.ArrayList();
        for (int i = 0; i < node.getChildCount(); i++) names.add(((ReferenceModel) node.getChildAt(i)).getName());
        return names;
    }

    /** Fills the properties dialog that shows and presses OK. */
    static PropertiesDialog properties(String name, String version) throws Exception {
        PropertiesDialog d = Gui.dialog(PropertiesDialog.class);
        Gui.edt(() -> {
            List<JTextField> fields = Gui.all(d.getContentPane(), JTextField.class);
            fields.get(0).setText(name);
            fields.get(1).setText(version);
        });
        Gui.click(d.okButton);
        return d;
    }

    @Test
    public void step2PropertiesRefuseADuplicateNameAndVersion() throws Exception {
        Gui.select("Web");
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditProperties(null));
        PropertiesDialog d = properties("Db", "3");
        // Db 3 already exists, so OK is refused with a message; the pause and isShowing then check
        // that the dialog stays open, and the second properties call fills that same dialog within
        // the same task.
        assertTrue(Gui.answer(JOptionPane.OK_OPTION).endsWith("Reference model name duplicated."));
        Thread.sleep(200);
        assertTrue(d.isShowing());
        properties("Front", "2.2");
        Gui.finish(t);
        // Web is renamed in place and keeps its first position among the root's children.
        assertEquals("[Front, Db]", names(root()).toString());
        assertEquals("2.2", ((ReferenceModel) root().getChildAt(0)).getVersion());
    }

    @Test
    public void step6NewModelIsAChildOfTheSelectedOne() throws Exception {
        CCMEditorGraphNode db = Gui.select("Db");
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditNewRefModel(null));
        properties("Cache", "1");
        Gui.finish(t);
        CCMEditorGraphNode cache = (CCMEditorGraphNode) db.getChildAt(0);
        assertEquals("Cache 1", cache.toString());
        // The new child is placed 100 below its parent's y.
        assertEquals(db.getY() + 100, cache.getY());

        // Cancelling a new model keeps the open tree.
        t = Gui.start(() -> Gui.editor.handleMenuEditNewRefModel(null));
        Gui.click(Gui.dialog(PropertiesDialog.class).cancelButton);
        Gui.finish(t);
        // Cache sits under Db, so the root still has two children after the cancel, and the save
        // below shows that Cache, accepted before the cancel, was kept.
        assertEquals(2, root().getChildCount());
        Gui.edt(() -> Gui.editor.handleMenuFileItemSave(null));
        assertTrue(CcmTestSupport.read(new File(Gui.conf, "CCMReferenceModelStorage.xml")).contains("Cache"));
    }

    @Test
    public void step3DeleteRootModelsRemovesThemFromTheStore() throws Exception {
        // Desks is imported as a second root model and saved, so the store holds it before the
        // delete dialog, which lists root models as name^version.
        Gui.importFile(Gui.modelFile("Desks"), true);
        Gui.edt(() -> Gui.editor.handleMenuFileItemSave(null));
        File store = new File(Gui.conf, "CCMReferenceModelStorage.xml");
        assertTrue(CcmTestSupport.read(store).contains("Desks"));
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditDeleteRootModel(null));
        ReferenceModelDeleteDialog d = Gui.dialog(ReferenceModelDeleteDialog.class);
        Gui.edt(() -> Gui.first(d.getContentPane(), JList.class).setSelectedValue("Desks^1.0", false));
        Gui.click(d.okButton);
        Gui.answer(JOptionPane.YES_OPTION);   // confirm the deletion
        Gui.finish(t);
        assertFalse(CcmTestSupport.read(store).contains("Desks"));
    }

    @Test
    public void step5CopyPasteRenamesTheClashAndCutRemoves() throws Exception {
        Gui.select("Web");
        Gui.edt(() -> Gui.editor.handleMenuEditCopyRefModel(null));
        Gui.select("Db");
        Gui.edt(() -> Gui.editor.handleMenuEditPasteRefModel(null));
        CCMEditorGraphNode db = (CCMEditorGraphNode) root().getChildAt(1);
        // The first paste that clashes gives "Copy Of Web" and the second gives "Copy (2) of Web";
        // the assertions check each text exactly, including its capitals.
        assertEquals("Copy Of Web", ((ReferenceModel) db.getChildAt(0)).getName());
        Gui.edt(() -> Gui.editor.handleMenuEditPasteRefModel(null));
        assertEquals("Copy (2) of Web", ((ReferenceModel) db.getChildAt(1)).getName());

        Gui.select("Web");
        // A cut removes Web from the root, and pasting with Servers selected appends it after Db.
        Gui.edt(() -> Gui.editor.handleMenuEditCutRefModel(null));
        assertEquals("[Db]", names(root()).toString());
        Gui.select("Servers");
        Gui.edt(() -> Gui.editor.handleMenuEditPasteRefModel(null));
        assertEquals("[Db, Web]", names(root()).toString());
    }

    @Test
    public void step4DeleteDetachesTheSelectedModel() throws Exception {
        Gui.select("Db");
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditDelRefModel(null));
        Gui.answer(JOptionPane.YES_OPTION);
        Gui.finish(t);
        assertEquals("[Web]", names(root()).toString());
        // After the deletion the selection moves to the parent, Servers.
        assertEquals("Servers", Gui.selected().getName());
    }

    @Test
    public void step1SearchSelectsTheModelOrReports0160() throws Exception {
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditSearch(null));
        SearchDialog d = Gui.dialog(SearchDialog.class);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText("Nothing"));
        Gui.click(d.okButton);
        // The dialog stays open after the not-found message, so the same dialog's fields are
        // filled again for the second search.
        assertTrue(Gui.answer(JOptionPane.OK_OPTION).endsWith("Reference model not found."));
        Gui.edt(() -> {
            List<JTextField> fields = Gui.all(d.getContentPane(), JTextField.class);
            fields.get(0).setText("Db");
            fields.get(1).setText("3");
        });
        Gui.click(d.okButton);
        Gui.finish(t);
        assertNotNull(Gui.selected());
        assertEquals("Db 3", Gui.selected().toString());
    }
}
