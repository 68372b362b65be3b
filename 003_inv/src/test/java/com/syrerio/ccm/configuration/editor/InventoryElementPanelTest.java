/*
 * Drives the editor's element dialog on the Swing thread to build an inventory condition from the
 * view list, the column list and the operator buttons, then checks the text saved as the new
 * element's name. The Gui helpers carry each step: edt runs code on the event thread, start
 * launches a click whose modal dialog blocks, dialog waits for that dialog to appear, and finish
 * waits for the click to return after OK.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.ElementDialog;
import com.syrerio.ccm.configuration.ElementsPanel;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.plugin.inv.gui.element.InventoryElementPanel;
import com.syrerio.ccm.plugin.sd.data.SwdActionsTest;

import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;

import org.junit.Test;

/** The inventory element panel, in connected mode, where the inventory database is named. */
public class InventoryElementPanelTest {

    @Test
    public void aConditionBuiltFromTheInventoryViewsAndColumns() throws Exception {
        // Puts the editor in the connected mode the class comment describes before any dialog is
        // built, so the three views counted later come from it.
        SwdActionsTest.connectedWithInventory();
        // the help set every dialog's Help button opens, as the editor's start prepares it
        Method help = CCMEditor.class.getDeclaredMethod("prepareJavaHelpSupport");
        help.setAccessible(true);
        // invoke takes a null receiver, which works only for a static method; setAccessible lets
        // reflection call it even if it is not public.
        help.invoke(null);
        ElementsPanel elements = new ElementsPanel();
        CCMEditorGraphNode node = (CCMEditorGraphNode) new CCMEditorFactory().makeReferenceModel("office", "1.0");
        JPopupMenu[] menu = new JPopupMenu[1];
        Gui.edt(() -> {
            elements.dataToGui(node);
            menu[0] = (JPopupMenu) elements.getElementsPopupMenu();
        });
        JMenuItem add = Gui.item(menu[0], "Inventory condition");
        // The click opens a modal dialog and so blocks; running it as a FutureTask lets the test
        // find the dialog and later wait on the task with finish.
        FutureTask<Object> t = Gui.start(add::doClick);
        ElementDialog d = Gui.dialog(ElementDialog.class, t);
        InventoryElementPanel panel = Gui.first(d.getContentPane(), InventoryElementPanel.class);
        JComboBox views = Gui.first(panel, JComboBox.class);
        JList columns = Gui.first(panel, JList.class);
        JTextArea condition = Gui.first(panel, JTextArea.class);
        Gui.edt(() -> {
            assertEquals(3, views.getItemCount());
            views.setSelectedItem("OS_VIEW");
            columns.setSelectedValue("OS_NAME", false);
            // Sends a MOUSE_CLICKED event with a click count of 2 straight to the list. This is
            // the double click that inserts the selected column into the condition text.
            columns.dispatchEvent(new MouseEvent(columns, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 2, false));
            // after a column: a comparison, no logical operator
            assertTrue(Gui.button(panel, "=").isEnabled());
            assertFalse(Gui.button(panel, "AND").isEnabled());
            Gui.button(panel, "=").doClick();
            // replaceSelection types the operand at the caret, and once an operand follows the
            // comparison a logical operator becomes allowed.
            condition.replaceSelection("'Linux'");
            assertTrue(Gui.button(panel, "AND").isEnabled());
        });
        Gui.click(d.okButton);
        Gui.finish(t);
        // The expected name fixes the exact spacing, two spaces before the operator, so any change
        // to how the buttons pad their text breaks this assertion.
        assertEquals("OS_VIEW.OS_NAME  = 'Linux'", ((IElement) node.elements(false).get(0)).getName());
    }
}
