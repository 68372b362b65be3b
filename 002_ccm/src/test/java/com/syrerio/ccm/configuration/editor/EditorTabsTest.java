/*
 * Opens the editor with the tests' plug-in panel and imports Servers once, so all tests share one
 * tree while JUnit's method order is not fixed. The helpers find the Elements and Subscribers
 * panels, click an item of either popup as a FutureTask, list the popup texts and read the
 * Subscribers table as it is rendered; EditorConnectedTest and EditorLoginTest reuse popup,
 * popupItems and rows. Tests that change Web put it back, so other tests can still select it by
 * name, while changes made to Db stay.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.AssignPriorityDialog;
import com.syrerio.ccm.configuration.ElementDialog;
import com.syrerio.ccm.configuration.ElementsPanel;
import com.syrerio.ccm.configuration.SubscriberDialog;
import com.syrerio.ccm.configuration.SubscribersPanel;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CSVSubscriber;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.EndpointType;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.SampleElement;
import com.syrerio.ccm.data.StaticSubscriber;
import com.syrerio.ccm.data.IElement;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.MenuElement;

import org.junit.BeforeClass;
import org.junit.Test;

/** The Elements and Subscribers tabs, priorities and the validation on save, with the tests' plug-in (its element and strategy). */
public class EditorTabsTest {

    @BeforeClass
    public static void openEditor() throws Exception {
        Gui.open(SamplePanel.DESCRIPTOR);
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    /**
     * Takes the first ElementsPanel in the editor's content pane.
     */
    static ElementsPanel elements() {
        return Gui.first(Gui.editor.getContentPane(), ElementsPanel.class);
    }

    static SubscribersPanel subscribers() {
        return Gui.first(Gui.editor.getContentPane(), SubscribersPanel.class);
    }

    /** Clicks the item of the Elements popup (Add items by their class description). */
    static FutureTask<Object> popup(String item) throws Exception {
        // Uses the Elements popup.
        return popup(item, false);
    }

    /** Clicks the item of the Elements or the Subscribers popup. */
    static FutureTask<Object> popup(String item, boolean ofSubscribers) throws Exception {
        // If the item is missing, the error lists every text the popup offered; the click runs as
        // a task because it may open a modal dialog.
        JPopupMenu menu = menu(ofSubscribers);
        JMenuItem i = Gui.item(menu, item);
        if (i == null) throw new AssertionError("no item " + item + " in " + popupItems(ofSubscribers));
        return Gui.start(i::doClick);
    }

    static JPopupMenu menu(boolean ofSubscribers) throws Exception {
        // The one-element array lets the lambda hand back the menu it fetched inside Gui.edt,
        // since a lambda cannot assign a local variable.
        JPopupMenu[] menu = new JPopupMenu[1];
        Gui.edt(() -> menu[0] = (JPopupMenu) (ofSubscribers ? subscribers().getSubscribersPopupMenu() : elements().getElementsPopupMenu()));
        return menu[0];
    }

    /** The texts of the popup's items and submenu items. */
    static List<String> popupItems(boolean ofSubscribers) throws Exception {
        return texts(menu(ofSubscribers));
    }

    /**
     * Depth first: a JMenu is a JMenuItem, so a submenu's own text is added before the texts of
     * its items.
     */
    static List<String> texts(MenuElement menu) {
        List<String> texts = new ArrayList<>();
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem) texts.add(((JMenuItem) e).getText());
            texts.addAll(texts(e));
        }
        return texts;
    }

    @Test
    public void addEditAndRemoveAnElementThroughItsPanel() throws Exception {
        // The element is added with the Sample package item, renamed through Properties on row 0,
        // then removed after a Yes confirmation.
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

    @Test
    public void subscribersFromAFileTypedNamesAndExcluded() throws Exception {
        CCMEditorGraphNode db = Gui.select("Db");
        File csv = File.createTempFile("targets", ".csv");
        // The file holds ep1 and ep2, so the CSV subscriber gets those two targets.
        Files.write(csv.toPath(), "ep1,ep2".getBytes());
        FutureTask<Object> t = popup(CSVSubscriber.class.getName(), true);
        SubscriberDialog d = Gui.dialog(SubscriberDialog.class, t);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText(csv.getPath()));
        Gui.click(d.okButton);
        Gui.finish(t);
        ISubscriber file = (ISubscriber) db.subscribers().get(0);
        assertEquals("[ep1, ep2]", file.getTargets().toString());

        t = popup(StaticSubscriber.class.getName(), true);
        SubscriberDialog e = Gui.dialog(SubscriberDialog.class, t);
        Gui.edt(() -> {
            // Two names are each typed and added, and the count below is 3: the CSV subscriber
            // plus one static subscriber per name.
            for (String name : new String[] {"ep3", "ep4"}) {
                Gui.first(e.getContentPane(), JTextField.class).setText(name);
                Gui.button(e.getContentPane(), "Add").doClick();
            }
        });
        Gui.click(e.okButton);
        Gui.finish(t);
        assertEquals(3, db.subscribers().size());

        JTable table = Gui.first(subscribers(), JTable.class);
        // Row 0 is the CSV subscriber; it is switched to Exclude, and get(0) afterwards is the ep3
        // subscriber.
        Gui.edt(() -> table.setRowSelectionInterval(0, 0));
        t = popup("Properties", true);
        SubscriberDialog f = Gui.dialog(SubscriberDialog.class, t);
        Gui.edt(() -> Gui.button(f.getContentPane(), "Exclude").doClick());
        Gui.click(f.okButton);
        Gui.finish(t);
        // the edited subscriber comes last
        assertEquals("[ep3 " + StaticSubscriber.class.getName() + " Include, ep4 " + StaticSubscriber.class.getName() + " Include, "
            + csv + " " + CSVSubscriber.class.getName() + " Exclude]", rows().toString());
        assertEquals(EndpointType.class.getName(), ((AbstractSubscriber) db.subscribers().get(0)).getAttribute("target_resource_type"));
    }

    /** The Subscribers tab's rows as painted (icon, name, type, include/exclude). */
    static List<String> rows() throws Exception {
        // Each cell is rendered as a JLabel: column 0 adds "no icon " only when its icon is
        // missing, column 1 adds its text directly, and later columns add a space and then their
        // text, giving for example "ep3 <type> Include".
        JTable table = Gui.first(subscribers(), JTable.class);
        List<String> rows = new ArrayList<>();
        Gui.edt(() -> {
            for (int r = 0; r < table.getRowCount(); r++) {
                String row = "";
                for (int c = 0; c < table.getColumnCount(); c++) {
                    JLabel cell = (JLabel) table.prepareRenderer(table.getCellRenderer(r, c), r, c);
                    row += c == 0 ? (cell.getIcon() == null ? "no icon " : "") : (c > 1 ? " " : "") + cell.getText();
                }
                rows.add(row);
            }
        });
        return rows;
    }

    @Test
    public void saveRefusesAModelTheValidationRefuses() throws Exception {
        // The plug-in's strategy validates the models that hold its elements.
        CCMEditorGraphNode web = Gui.select("Web");
        // Adding a SampleElement puts Web under the plug-in's validation, and the name badWeb is
        // refused with the message checked below.
        IElement e = (IElement) new CCMEditorFactory().makeReferenceModelComponent("c", SampleElement.class.getName());
        Gui.edt(() -> {
            web.addElement(e);
            web.setName("badWeb");
        });
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuFileItemSave(null));
        assertTrue(Gui.answer(JOptionPane.OK_OPTION).contains("must not start with bad: badWeb"));
        Gui.finish(t);
        File store = new File(Gui.conf, "CCMReferenceModelStorage.xml");
        // The store may not exist yet if nothing in this class was saved before.
        assertFalse(store.exists() && CcmTestSupport.read(store).contains("badWeb"));
        // The element and the name are put back so that other tests can still select Web.
        Gui.edt(() -> {
            web.removeElement(e);
            web.setName("Web");
        });
    }

    @Test
    public void assignPriorityWritesTheLevels() throws Exception {
        CCMEditorGraphNode db = Gui.select("Db");
        CCMEditorFactory f = new CCMEditorFactory();
        // Two SampleElements, a and b, are added to Db directly.
        for (String name : new String[] {"a", "b"})
            db.addElement((IElement) f.makeReferenceModelComponent(name, SampleElement.class.getName()));
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditAssignPriority(null));
        AssignPriorityDialog d = Gui.dialog(AssignPriorityDialog.class, t);
        JTable table = Gui.first(d.getContentPane(), JTable.class);
        Gui.edt(() -> {
            // Only row 0's column 4 and row 1's column 3 are changed, so the result a7default,
            // b0night shows that cells left alone keep level 0 and the set default.
            table.setValueAt("7", 0, 4);
            table.setValueAt("night", 1, 3);
        });
        Gui.click(d.okButton);
        Gui.finish(t);
        List levels = new ArrayList();
        for (Object e : db.elements(false))
            levels.add(((AbstractElement) e).getName() + ((AbstractElement) e).getAttribute("priorityLevel") + ((AbstractElement) e).getAttribute("prioritySet"));
        assertEquals("[a7default, b0night]", levels.toString());
    }
}
