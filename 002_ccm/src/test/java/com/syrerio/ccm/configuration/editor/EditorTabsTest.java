package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.ElementDialog;
import com.syrerio.ccm.configuration.ElementsPanel;
import com.syrerio.ccm.data.IElement;

import java.util.concurrent.FutureTask;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** J17, J18, J13: the Elements and Subscribers tabs of the selected model, with the inventory plug-in. */
public class EditorTabsTest {

    @BeforeClass
    public static void openEditor() throws Exception {
        Gui.open(SamplePanel.DESCRIPTOR);
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    static ElementsPanel elements() {
        return Gui.first(Gui.editor.getContentPane(), ElementsPanel.class);
    }

    /** Clicks the item of the Elements popup (Add items by their class description). */
    static FutureTask<Object> popup(String item) throws Exception {
        JPopupMenu[] menu = new JPopupMenu[1];
        Gui.edt(() -> menu[0] = (JPopupMenu) elements().getElementsPopupMenu());
        JMenuItem i = Gui.item(menu[0], item);
        return Gui.start(i::doClick);
    }

    @Test
    public void j17AddEditAndRemoveAnElementThroughItsPanel() throws Exception {
        CCMEditorGraphNode web = Gui.select("Web");
        FutureTask<Object> t = popup("Sample package");
        ElementDialog d = Gui.dialog(ElementDialog.class, t);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText("httpd"));
        Gui.click(d.okButton);
        Gui.finish(t);
        assertEquals("httpd", ((IElement) web.elements(false).get(0)).getName());

        JTable table = Gui.first(elements(), JTable.class);
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        t = popup("Properties");
        ElementDialog e = Gui.dialog(ElementDialog.class);
        Gui.edt(() -> Gui.first(e.getContentPane(), JTextField.class).setText("nginx"));
        Gui.click(e.okButton);
        Gui.finish(t);
        assertEquals("nginx", ((IElement) web.elements(false).get(0)).getName());

        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        t = popup("Remove");
        Gui.answer(JOptionPane.YES_OPTION);
        Gui.finish(t);
        assertTrue(web.elements(false).isEmpty());
    }
}
