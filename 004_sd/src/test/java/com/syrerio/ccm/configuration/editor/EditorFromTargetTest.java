/*
 * Runs the editor's new-model-from-target flow from end to end with both plug-ins loaded. The test
 * creates the inventory database from a script and logs in, then fills the properties dialog and
 * chooses inv-ep1. It ticks the memory, OS and software filters and checks the elements of the
 * saved model. The expected set is the same one InvElementTest gets by setting the attributes
 * directly.
 */
package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;

import com.syrerio.ccm.configuration.PropertiesDialog;
import com.syrerio.ccm.data.ConnectionInfo;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.plugin.inv.gui.InventoryFromTargetPanel;
import com.syrerio.ccm.plugin.sd.gui.SoftwareDistributionFromTargetPanel;

import java.sql.DriverManager;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.FutureTask;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

/** Connected with the inventory and software plug-ins: a new model from what a target has. */
public class EditorFromTargetTest {

    @Test
    public void aNewModelFromATargetHoldsItsFilteredInventoryAndPackages() throws Exception {
        // Both plug-in descriptors are loaded, so the properties dialog contains both
        // InventoryFromTargetPanel and SoftwareDistributionFromTargetPanel.
        Gui.connect("editor", "/com/syrerio/ccm/plugin/inv/inv_plugin.xml", "/com/syrerio/ccm/plugin/sd/swd_plugin.xml");
        ConnectionInfo db = new ConnectionInfo();
        // Opening the connection makes H2 run the INIT script, which creates and fills inv_query
        // under the configuration directory. The connection is closed at once because only the
        // data is needed.
        DriverManager.getConnection("jdbc:h2:" + Gui.conf + "/inv_query;INIT=RUNSCRIPT FROM 'classpath:com/syrerio/rim/inventory.sql'",
            db.getConnectionUser(), db.getConnectionPassword()).close();
        Gui.logIn("ccm-edit");
        Gui.opened(Gui.splash);

        // The menu handler blocks on its modal dialog, so it runs as a task that the test finishes
        // after pressing OK.
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditNewRefModelFromTarget(null));
        PropertiesDialog d = Gui.dialog(PropertiesDialog.class, t);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText("Desk"));
        Gui.click(Gui.button(d.getContentPane(), "..."));
        EditorConnectedTest.choose(3);     // inv-ep1 of the target chooser
        Gui.edt(() -> {
            List<JCheckBox> inventory = Gui.all(Gui.first(d.getContentPane(), InventoryFromTargetPanel.class), JCheckBox.class);
            inventory.get(0).doClick();    // memory
            // Index 3 is the OS box because the panel adds memory, disk, processor and OS in that
            // order. Its combo stays at index 0, the Name item, so OS is stored as "0".
            inventory.get(3).doClick();    // operating system, by its name
            Gui.first(Gui.first(d.getContentPane(), SoftwareDistributionFromTargetPanel.class), JCheckBox.class).doClick();
        });
        Gui.click(d.okButton);
        Gui.finish(t);
        TreeSet<String> found = new TreeSet<>();
        for (Object o : Gui.select("Desk").elements(false))
            found.add(((IElement) o).getName() + " " + ((IElement) o).getDesiredState());
        // found is a TreeSet, so toString gives the sorted, bracketed list this string spells out.
        assertEquals("[INVENTORYDATA.PHYSICAL_TOTAL_KB >= 1048576 null, OS_VIEW.OS_NAME = 'Linux' null, editor^1.0 IC---, runtime^1.0 IP---]",
            found.toString());
    }
}
