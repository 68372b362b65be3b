/*
 * Exercises the editor through user actions: view commands on the graph, synthetic mouse events,
 * the configuration and trace-level dialogs, and the About dialog with its help. The class setup
 * opens the editor and imports a model called Servers, with two children, as a new root. The steps
 * run in name order and share that one editor. Step 1 issues the lock command twice, and step 2
 * changes the tree by moving Db under Web. Each dialog action starts on the event thread without
 * waiting, the test answers the modal dialog, and then it waits for the action to finish.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.AboutDialog;
import com.syrerio.ccm.configuration.UpdateTraceLevelBox;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.gui.InternalCardLayout;
import com.syrerio.ccm.util.gui.extension.JTreeTable;
import com.syrerio.ccm.util.gui.graph.Graph;
import com.syrerio.ccm.util.gui.widget.ConfigurationDialog;

import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** View commands, the graph's mouse, settings, help and About. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorViewTest {

    /**
     * Runs once before every step, so all steps work on the same open editor and the same imported
     * Servers tree.
     */
    @BeforeClass
    public static void openEditor() throws Exception {
        Gui.open();
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    /**
     * Sends one synthetic mouse event to the graph on the event thread, with a click count of 1.
     * When popup is true the event is a popup trigger for button 3; otherwise it is for button 1.
     * The modifiers are passed in separately and must match the button.
     */
    static void mouse(Graph g, int id, int x, int y, int modifiers, boolean popup) throws Exception {
        Gui.edt(() -> g.dispatchEvent(new MouseEvent(g, id, System.currentTimeMillis(), modifiers, x, y, 1, popup,
            popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1)));
    }

    @Test
    public void step1ViewCommands() throws Exception {
        CCMEditorGraphNode root = Gui.select("Servers");
        // The lock command is issued again at the end of this method. The assertion shows that
        // this first call sets the root's move lock.
        Gui.edt(() -> Gui.editor.handleMenuViewLockChildren(null));
        assertTrue(root.isMoveLock());
        Gui.edt(() -> Gui.editor.handleMenuViewHideChildren(null));
        assertFalse(root.isChildrenVisible());
        // The hide command is issued twice. Only the first result is asserted, and the second is
        // expected to undo it before the children are arranged.
        Gui.edt(() -> Gui.editor.handleMenuViewHideChildren(null));
        Gui.edt(() -> Gui.editor.handleMenuViewArrangeChildrenVer(null));
        // Web and Db are the root's children at indexes 0 and 1, in the order the model file added
        // them.
        CCMEditorGraphNode web = (CCMEditorGraphNode) root.getChildAt(0), db = (CCMEditorGraphNode) root.getChildAt(1);
        assertEquals(web.getX(), db.getX());
        assertTrue(db.getY() > web.getY());
        Gui.edt(() -> Gui.editor.handleMenuViewArrangeChildrenHor(null));
        assertEquals(web.getY(), db.getY());

        // Climbs four parents from the graph to the container whose InternalCardLayout switches
        // between the graph card and the tree-table card.
        Container cards = Gui.graph().getParent().getParent().getParent().getParent();
        // The switch action toggles the visible card. The first call shows "TreeTableId", and the
        // second call brings the graph back.
        Gui.edt(() -> Gui.editor.handleMenuActionsSwitch(null));
        assertEquals("TreeTableId", ((InternalCardLayout) cards.getLayout()).getCurrentVisibleComponentLabel(cards));
        assertTrue(Gui.first(Gui.editor.getContentPane(), JTreeTable.class).isShowing());
        Gui.edt(() -> Gui.editor.handleMenuActionsSwitch(null));
        assertTrue(Gui.graph().isShowing());
        Gui.edt(() -> Gui.editor.handleMenuViewLockChildren(null));
    }

    @Test
    public void step2ClickRightClickAndDragToReparent() throws Exception {
        Graph g = Gui.graph();
        CCMEditorGraphNode root = Gui.select("Servers");
        CCMEditorGraphNode web = (CCMEditorGraphNode) root.getChildAt(0), db = (CCMEditorGraphNode) root.getChildAt(1);
        // The point is 5 pixels inside the top-left corner of Db, so the press lands on that node.
        mouse(g, MouseEvent.MOUSE_PRESSED, db.getX() + 5, db.getY() + 5, InputEvent.BUTTON3_DOWN_MASK, true);
        assertEquals(db, Gui.selected());
        // The menu may be showing outside the layered pane, so a non-empty selected menu path also
        // counts as an open popup.
        assertTrue(Gui.all(Gui.editor.getLayeredPane(), JPopupMenu.class).stream().anyMatch(JPopupMenu::isShowing)
            || javax.swing.MenuSelectionManager.defaultManager().getSelectedPath().length > 0);
        // Closes the popup so it does not catch the left-button presses that follow.
        Gui.edt(() -> javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath());

        mouse(g, MouseEvent.MOUSE_PRESSED, db.getX() + 5, db.getY() + 5, InputEvent.BUTTON1_DOWN_MASK, false);
        mouse(g, MouseEvent.MOUSE_DRAGGED, web.getX() + 5, web.getY() + 5, InputEvent.BUTTON1_DOWN_MASK, false);
        // Releasing over Web drops Db onto it, which makes Db a child of Web and leaves the root
        // with one child.
        mouse(g, MouseEvent.MOUSE_RELEASED, web.getX() + 5, web.getY() + 5, 0, false);
        assertEquals(web, db.getParent());
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void step3DefaultPath() throws Exception {
        File settings = new File("settings.xml");
        // The configuration is written to settings.xml in the working directory. The file is
        // deleted afterwards only if this test created it.
        boolean had = settings.exists();
        File dir = Files.createTempDirectory("default").toFile();
        // handleConfigure opens a modal dialog, so it is started without waiting. dialog() then
        // blocks until the dialog shows.
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleConfigure());
        ConfigurationDialog d = Gui.dialog(ConfigurationDialog.class, t);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText(dir.getPath()));
        Gui.click(d.okButton);
        Gui.finish(t);
        assertEquals(dir.getPath(), CCMEditorSplash.getDefaultPath());
        if (!had) settings.delete();
    }

    @Test
    public void step4TraceLevel() throws Exception {
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleChangeTraceLevel());
        UpdateTraceLevelBox d = Gui.dialog(UpdateTraceLevelBox.class, t);
        // The assertion below ties index 3 of the combo box to the trace level "3".
        Gui.edt(() -> Gui.first(d.getContentPane(), JComboBox.class).setSelectedIndex(3));
        Gui.click(d.okButton);
        Gui.finish(t);
        assertEquals("3", ConfigurationManager.getTraceLevel());
    }

    @Test
    public void step5AboutAndItsHelp() throws Exception {
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuHelpAbout(null));
        AboutDialog a = Gui.dialog(AboutDialog.class, t);
        assertTrue(Gui.first(a.getContentPane(), javax.swing.JTextArea.class).getText().contains("All rights reserved"));
        // The help button must set the help broker's current ID to the dialog's class name before
        // OK closes the dialog.
        Gui.edt(() -> a.helpButton.doClick());
        assertEquals(AboutDialog.class.getName(), CCMEditor.getHelpBroker().getCurrentID().id);
        Gui.click(a.okButton);
        Gui.finish(t);
    }
}
