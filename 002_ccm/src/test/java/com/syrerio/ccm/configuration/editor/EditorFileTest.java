/*
 * Runs the File menu's actions in name order on one editor and one storage file. step1 imports
 * Servers, step2 exports the selected model to a temporary file, and step3 saves it, imports
 * Clients over it and opens Servers again from the store. step4 and step5 then work on the tree
 * that step3 loaded, so each step depends on the ones before it.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.ReferenceModelChooserDialog;
import com.syrerio.ccm.configuration.ReferenceModelExportDialog;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.ReferenceModel;

import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Import, export, save, open, restore and exit, from the editor's window. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorFileTest {
    /**
     * The storage file that a save writes; step5 reads it to show that a cancelled exit saved
     * nothing.
     */
    static File store;

    @BeforeClass
    public static void openEditor() throws Exception {
        Gui.open();
        store = new File(Gui.conf, "CCMReferenceModelStorage.xml");
    }

    @Test
    public void step1ImportShowsTheModelTree() throws Exception {
        Gui.importFile(Gui.modelFile("Servers"), false);
        CCMEditorGraphNode root = Gui.selected();
        assertEquals("Servers 1.0", root.toString());
        assertEquals(2, root.getChildCount());
        assertEquals("Web", ((ReferenceModel) root.getChildAt(0)).getName());
    }

    @Test
    public void step2ExportWritesTheSelectedModel() throws Exception {
        File out = File.createTempFile("export", ".xml");
        // Only the unique temporary path is kept; the file itself is deleted so the export creates
        // it.
        out.delete();
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuFileItemExport(null));
        ReferenceModelExportDialog d = Gui.dialog(ReferenceModelExportDialog.class);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText(out.getPath()));
        Gui.click(d.okButton);
        Gui.finish(t);
        String xml = CcmTestSupport.read(out);
        assertTrue(xml.contains("Servers") && xml.contains("Web") && xml.contains("Db"));
    }

    @Test
    public void step3SaveStoresTheTreeAndOpenLoadsIt() throws Exception {
        Gui.edt(() -> Gui.editor.handleMenuFileItemSave(null));
        assertTrue(CcmTestSupport.read(store).contains("Db"));

        // Importing Clients replaces the tree, so finding Servers again afterwards proves that
        // Open loads the saved tree.
        Gui.importFile(Gui.modelFile("Clients"), true);
        assertEquals("Clients 1.0", Gui.selected().toString());

        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuFileItemOpen(null));
        ReferenceModelChooserDialog d = Gui.dialog(ReferenceModelChooserDialog.class);
        Gui.edt(() -> Gui.first(d.getContentPane(), JList.class).setSelectedValue("Servers^1.0", false));
        Gui.click(d.okButton);
        Gui.answer(JOptionPane.NO_OPTION);   // do not save the changed tree of Clients
        Gui.finish(t);
        assertEquals("Servers 1.0", Gui.selected().toString());
        assertEquals(2, Gui.selected().getChildCount());
    }

    @Test
    public void step4RestoreDropsUnsavedChanges() throws Exception {
        CCMEditorGraphNode root = Gui.selected();
        // A child is removed without saving, and Restore brings back the two children saved in
        // step3.
        Gui.edt(() -> root.removeChild((ReferenceModel) root.getChildAt(0)));
        Gui.edt(() -> Gui.editor.handleMenuFileItemRestore(null));
        assertEquals(2, Gui.selected().getChildCount());
    }

    @Test
    public void step5ExitAsksToSaveAndCancelKeepsTheWindow() throws Exception {
        CCMEditorGraphNode root = Gui.selected();
        // Changing the description leaves the tree unsaved, which makes Exit ask; Cancel keeps the
        // window and leaves the store without the change.
        Gui.edt(() -> root.setDescription("changed"));
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuFileItemExit(null));
        Gui.answer(JOptionPane.CANCEL_OPTION);
        Gui.finish(t);
        assertTrue(Gui.editor.isShowing());
        assertFalse(CcmTestSupport.read(store).contains("changed"));
    }
}
