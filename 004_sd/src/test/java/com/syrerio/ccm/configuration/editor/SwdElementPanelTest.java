/*
 * Adds a software element to the Web model through the editor's element dialog, opening its
 * distribution options and a prerequisite dialog along the way, and checks what the model stores.
 * Each modal dialog is opened by a click started as a task, found with Gui.dialog, confirmed with
 * its OK button and then awaited with finish. This keeps the outer element dialog open while the
 * inner ones are handled.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.ccm.configuration.ElementDialog;
import com.syrerio.ccm.data.IDependency;
import com.syrerio.ccm.plugin.sd.data.SWDElement;
import com.syrerio.ccm.plugin.sd.data.SWDPreReq;
import com.syrerio.ccm.plugin.sd.gui.element.MDistOptionsDialog;
import com.syrerio.ccm.plugin.sd.gui.element.SWDDependenciesDialog;
import com.syrerio.ccm.plugin.sd.gui.element.SWDElementPanel;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.junit.Test;

/** The software element panel of the editor, with its distribution options and a dependency. */
public class SwdElementPanelTest {

    @Test
    public void addASoftwareElementWithOptionsAndAPrerequisite() throws Exception {
        // Opens the editor with only the software distribution plug-in and no connection, the
        // disconnected mode in which the dependency menu shows class names.
        Gui.open("/com/syrerio/ccm/plugin/sd/swd_plugin.xml");
        try (InputStream in = getClass().getResourceAsStream("/com/syrerio/ccm/plugin/sd/stable.xml")) {
            // Files.copy without a replace option throws FileAlreadyExistsException if stable.xml
            // is already in the configuration directory, so each run needs a fresh directory.
            Files.copy(in, new File(Gui.conf, "stable.xml").toPath());
        }
        Gui.importFile(Gui.modelFile("Office"), true);
        CCMEditorGraphNode web = Gui.select("Web");
        // Web is selected first, so the element added through the popup goes to that node, which
        // is why the result is read from web at the end.
        FutureTask<Object> t = EditorTabsTest.popup("Software package");
        ElementDialog d = Gui.dialog(ElementDialog.class, t);
        SWDElementPanel panel = Gui.first(d.getContentPane(), SWDElementPanel.class);
        Gui.edt(() -> {
            Gui.first(panel, JTextField.class).setText("editor^1.0");
            Gui.first(panel, JComboBox.class).setSelectedItem("IC---");
        });

        // the options default to those of the package's policy region (multicast, no unicast retry)
        FutureTask<Object> o = Gui.start(Gui.button(panel, "Distribution Options")::doClick);
        MDistOptionsDialog options = Gui.dialog(MDistOptionsDialog.class, o);
        List<JCheckBox> boxes = Gui.all(options.getContentPane(), JCheckBox.class);
        // Box 0 is multicast and box 1 is unicast retry. OK keeps these defaults, which is where
        // the final T and F come from.
        assertTrue(boxes.get(0).isSelected());
        assertFalse(boxes.get(1).isSelected());
        Gui.click(options.okButton);
        Gui.finish(o);

        JPopupMenu[] menu = new JPopupMenu[1];
        // getElementsPopupMenu builds Swing components, so it is called on the event thread.
        Gui.edt(() -> menu[0] = panel.getElementsPopupMenu());
        // in disconnected mode the dependencies are offered by their class names
        JMenuItem prereq = Gui.item(menu[0], SWDPreReq.class.getName());
        FutureTask<Object> p = Gui.start(prereq::doClick);
        SWDDependenciesDialog deps = Gui.dialog(SWDDependenciesDialog.class, p);
        Gui.edt(() -> {
            // In the dependency dialog, the first text field takes the required package and the
            // first combo its state.
            Gui.first(deps.getContentPane(), JTextField.class).setText("runtime^1.0");
            Gui.first(deps.getContentPane(), JComboBox.class).setSelectedItem("IC---");
        });
        Gui.click(deps.okButton);
        Gui.finish(p);

        Gui.click(d.okButton);
        Gui.finish(t);
        SWDElement e = (SWDElement) web.elements(false).get(0);
        // The four values are joined with spaces, so a change in any one of them shows up in this
        // single assertion.
        assertEquals("editor^1.0 IC--- T F", e.getName() + " " + e.getDesiredState() + " " + e.getAttribute("EnableMulticast") + " " + e.getAttribute("RetryUnicast"));
        // The prerequisite is held as a dependency of the element, not as another element of the
        // model.
        IDependency dep = (IDependency) e.dependencies().get(0);
        assertTrue(dep instanceof SWDPreReq);
        assertEquals("runtime^1.0", dep.getName());
    }
}
