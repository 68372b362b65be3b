/*
 * Drives the console window through its own Swing buttons on a console at port 18097: three
 * operations are queued, the third is moved up twice, one is deleted through its confirmation
 * dialog, the queue is started, stopped and started again, then the log is cleared and all rows
 * are deleted. Buttons are found by their bundle text or tooltip, so the test follows the applet's
 * language. Clicks run on the event thread through invokeAndWait, except those that open a
 * confirmation, which confirm() answers from the test thread.
 */
package com.syrerio.webui.client;

import static com.syrerio.webui.client.ConsoleSupport.waitForStatus;
import static com.syrerio.webui.host.BrowserHost.startOperation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrerio.webui.host.BrowserHost;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.AfterClass;
import org.junit.Test;

/** The console window: reorder, delete with its confirmation, start/stop and the log. */
public class ConsoleWindowTest {

    @AfterClass
    public static void stop() throws Exception {
        ConsoleSupport.stopConsole();
    }

    /** The button in c whose tooltip or text is label. */
    private static AbstractButton button(Container c, String label) {
        // Depth-first over the component tree, returning the first match in component order, or
        // null when nothing matches.
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && (label.equals(((AbstractButton) child).getToolTipText())
                    || label.equals(((AbstractButton) child).getText())))
                return (AbstractButton) child;
            AbstractButton b = child instanceof Container ? button((Container) child, label) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    private static void click(AbstractButton b) throws Exception {
        // Runs the click on the event thread and returns only after its handlers have run.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    private static void select(JTable table, int row) throws Exception {
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(row, row));
    }

    /** Clicks b and answers Yes to the confirmation it opens. */
    private static void confirm(AbstractButton b) throws Exception {
        // invokeLater, because the click opens a modal dialog and does not return until it is
        // answered, so waiting for it here would never end.
        SwingUtilities.invokeLater(b::doClick);
        // Polls every 100 ms, up to 10 s, for a showing dialog.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing()) {
                    // The Yes button is found by the look and feel's own label, which follows the
                    // default locale.
                    click(button(w, UIManager.getString("OptionPane.yesButtonText")));
                    // The empty task runs only after the click on b has returned, so the deletion
                    // is done before the caller asserts.
                    SwingUtilities.invokeAndWait(() -> { }); // after the click on b
                    return;
                }
        }
        throw new AssertionError("no confirmation");
    }

    @Test
    public void theUserReordersDeletesStartsStopsAndClearsTheLog() throws Exception {
        ConsoleSupport.startConsole(18097);
        WebUIApplet applet = ConsoleSupport.startApplet(ConsoleSupport.host());
        // The path nope is not in the catalogue, which lists only ed and hwscan.
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/nope,4.2,abc");
        startOperation(applet, "SoftwareDistributionWeb,Install,/Office/Editors/ed,1.0,AutoCommit");
        startOperation(applet, "InventoryWeb,Scan,/Scans/Hardware/hwscan,4.2,abc");
        MainFrame frame = applet.getFrame();
        PendingOperations rows = frame.getPendingOperations();
        JTable table = frame.getPendingOperationsTable();
        ResourceBundle texts = WebUIApplet.getResourceBundle();

        // Rows start as nope, ed, hwscan; moving row 2 up twice gives hwscan, nope, ed, and the
        // selection follows the moved row to 0.
        select(table, 2);
        click(button(frame, texts.getString("49")));
        click(button(frame, texts.getString("49")));
        assertEquals("/Scans/Hardware/hwscan", rows.getValueAt(0, 3));
        assertEquals("/Scans/Hardware/nope", rows.getValueAt(1, 3));
        assertEquals(0, table.getSelectedRow());
        select(table, 1);
        // Deleting the selected nope row leaves hwscan, ed.
        confirm(button(frame, texts.getString("46")));
        assertEquals(2, rows.getRowCount());
        assertEquals("/Office/Editors/ed", rows.getValueAt(1, 3));

        SwitchButton startStop = (SwitchButton) button(frame, texts.getString("11"));
        // Stop at once, in the same event and without the clicks' pause: a row stopped once its
        // program ran stays interrupted, and the next start stops at it
        SwingUtilities.invokeAndWait(() -> { startStop.doClick(0); startStop.doClick(0); });
        BrowserHost.waitForQueue();
        assertEquals("waiting", rows.getStatusOpAt(1));
        // A fresh start runs the queue again until ed reports successfull; once the queue is
        // drained the switch button is back to unselected.
        click(startStop);
        waitForStatus(rows, 1, "successfull");
        BrowserHost.waitForQueue();
        assertFalse(startStop.getValue());

        Logger log = frame.getLogger();
        // The install message is looked for in the second-last log entry, not the last.
        assertTrue(log.getModel().getElementAt(log.getModel().getSize() - 2).toString().contains("ed.1.0 installed"));
        click(button(frame, texts.getString("51")));
        // Button 51 empties the log without a confirmation, while button 48 asks first and removes
        // every row.
        assertEquals(0, log.getModel().getSize());
        confirm(button(frame, texts.getString("48")));
        assertEquals(0, rows.getRowCount());
    }
}
