package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.apm.APMEngine.APM;
import com.syrerio.ccm.cli.PackageElement;
import com.syrerio.ccm.configuration.PreviewActionDialog;
import com.syrerio.ccm.configuration.PropertiesDialog;
import com.syrerio.ccm.configuration.ReportDialog;
import com.syrerio.ccm.configuration.SelectPlanNameDialog;
import com.syrerio.ccm.configuration.SelectReferenceModelDialog;
import com.syrerio.ccm.configuration.SelectTargetDialog;
import com.syrerio.ccm.configuration.SubmitActionDialog;
import com.syrerio.ccm.configuration.SubscriberDialog;
import com.syrerio.ccm.configuration.TargetFilterPanel;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.gui.widget.WDDateTimeTextField;

import java.awt.TextArea;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Connected mode as an editor (CCM_Edit): subscribers from the framework, the plan (name, start not before), its reports, properties of a template. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EditorConnectedTest {

    /**
     * Runs once for the whole class, and nothing here imports the tree again, so each step's edits
     * stay in place for the steps after it.
     */
    @BeforeClass
    public static void logIn() throws Exception {
        Gui.connected();
        Gui.importFile(Gui.modelFile("Servers"), true);
    }

    /**
     * Joins the targets of all the node's subscribers in subscriber order and keeps duplicates, so
     * a target reached by two subscribers is listed twice, as ep-rome-1 is in step1's Db
     * assertion.
     */
    static List<String> targets(CCMEditorGraphNode model) throws Exception {
        List<String> names = new ArrayList<>();
        for (Object s : model.subscribers()) names.addAll(((ISubscriber) s).getTargets());
        return names;
    }

    /** Picks the rows of the navigator's list that shows, and OK. */
    static void choose(int... rows) throws Exception {
        JDialog chooser = Gui.dialog(JDialog.class);
        // setSelectedIndices takes zero-based rows, so choose(0, 1) picks the first two entries of
        // the list and choose(2) picks the third.
        Gui.edt(() -> Gui.first(chooser.getContentPane(), JList.class).setSelectedIndices(rows));
        Gui.answer(JOptionPane.OK_OPTION);
    }

    @Test
    public void step1SubscribersFromTheFrameworkAProfileManagerAndAQuery() throws Exception {
        // Web gets one static subscriber filled from two choosers, the "..." button and the Target
        // list button, and the picks add up in the order they were made, giving the three targets
        // asserted below.
        CCMEditorGraphNode web = Gui.select("Web");
        FutureTask<Object> t = EditorTabsTest.popup("Static subscriber", true);
        SubscriberDialog d = Gui.dialog(SubscriberDialog.class, t);
        Gui.click(Gui.button(d.getContentPane(), "..."));
        choose(0, 1);                      // ep-rome-1, ep-rome-2 of the endpoint chooser
        Gui.click(Gui.button(d.getContentPane(), "Target list"));
        choose(2);                         // ep-milan-1
        Gui.click(d.okButton);
        Gui.finish(t);
        assertEquals("[ep-rome-1, ep-rome-2, ep-milan-1]", targets(web).toString());

        CCMEditorGraphNode servers = Gui.select("Servers");
        t = EditorTabsTest.popup("Static subscriber", true);
        SubscriberDialog u = Gui.dialog(SubscriberDialog.class, t);
        // With the combo set to User, the "..." chooser lists users, so the new subscriber's
        // target is a user name rather than an endpoint.
        Gui.edt(() -> Gui.first(u.getContentPane(), JComboBox.class).setSelectedItem("User"));
        Gui.click(Gui.button(u.getContentPane(), "..."));
        choose(1);                         // asmith of the user chooser
        Gui.click(u.okButton);
        Gui.finish(t);
        assertEquals("[asmith]", targets(servers).toString());
        // rows() reads the Subscribers tab of the node selected last, Servers, as name, subscriber
        // type and Include.
        assertEquals("[asmith Static subscriber Include]", EditorTabsTest.rows().toString());

        CCMEditorGraphNode db = Gui.select("Db");
        t = EditorTabsTest.popup("Profile manager subscriber", true);
        SubscriberDialog e = Gui.dialog(SubscriberDialog.class, t);
        // The text is set and Add is clicked in one block, so the Add handler reads the name just
        // typed.
        Gui.edt(() -> {
            Gui.first(e.getContentPane(), JTextField.class).setText("Rome");
            Gui.button(e.getContentPane(), "Add").doClick();
        });
        Gui.click(e.okButton);
        Gui.finish(t);
        t = EditorTabsTest.popup("Query library subscriber", true);
        SubscriberDialog f = Gui.dialog(SubscriberDialog.class, t);
        Gui.edt(() -> Gui.first(f.getContentPane(), JList.class).setSelectedValue("Linux hosts", false));
        Gui.click(f.okButton);
        Gui.finish(t);
        // The profile manager's targets come before the query's because that subscriber was added
        // first.
        assertEquals("[ep-rome-1, ep-rome-2, ep-rome-1, ep-milan-1]", targets(db).toString());
    }

    @Test
    public void step2PreviewAndSubmitThePlan() throws Exception {
        CCMEditorGraphNode web = Gui.select("Web");
        // The httpd package element is added to Web and the tree is saved, and Submit is checked
        // to be enabled only after that save.
        Gui.edt(() -> web.addElement((IElement) new CCMEditorFactory().makeReferenceModelComponent("httpd", PackageElement.class.getName())));
        Gui.finish(Gui.start(() -> Gui.editor.handleMenuFileItemSave(null)));
        assertTrue(Gui.item(Gui.editor.menuBar, "Submit").isEnabled());

        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuActionsPreview(null));
        // 1 is the value of JOptionPane.NO_OPTION.
        Gui.answer(1);                     // no full sync
        PreviewActionDialog p = Gui.dialog(PreviewActionDialog.class, t);
        String plan = Gui.first(p.getContentPane(), TextArea.class).getText();
        // The preview holds both the element added in this step and ep-milan-1, a target from the
        // subscriber step1 gave Web.
        assertTrue(plan, plan.contains("<name>httpd</name>") && plan.contains("ep-milan-1"));
        Gui.click(p.okButton);
        Gui.finish(t);

        t = Gui.start(() -> Gui.editor.handleMenuActionsSubmit(null));
        SelectPlanNameDialog n = Gui.dialog(SelectPlanNameDialog.class, t);
        Gui.edt(() -> {
            Gui.first(n.getContentPane(), JTextField.class).setText("nightly");
            // Check boxes are found in component order, so index 2 is the third box of the plan
            // name dialog; step3 uses index 0 for the full sync box.
            Gui.all(n.getContentPane(), JCheckBox.class).get(2).doClick();      // start not before
            // GregorianCalendar months are zero-based, so the 0 given here shows as 01 in the
            // start_not_before text asserted below.
            Gui.first(n.getContentPane(), WDDateTimeTextField.class).setDate(new GregorianCalendar(2020, 0, 2, 3, 4).getTime());
        });
        Gui.click(n.okButton);
        SubmitActionDialog s = Gui.dialog(SubmitActionDialog.class, t);
        Gui.click(s.okButton);
        // The message after the submit is answered with OK, and its text is kept to check the
        // submit reply.
        String reply = Gui.answer(JOptionPane.OK_OPTION);
        Gui.finish(t);
        assertTrue(reply, reply.contains("submitted to APM"));
        List<APM.ImportedPlan> plans = APM.getImportedPlans();
        // Earlier runs may already have imported plans into APM, so only the last one in the list
        // is read.
        String xml = new String(plans.get(plans.size() - 1).getData(5000));
        assertTrue(xml, xml.contains("<name>nightly</name>") && xml.contains("<start_not_before>2020-01-02 03:04</start_not_before>"));
    }

    /** A full sync ticked for a submit that is then cancelled is not ticked again for the next one. */
    @Test
    public void step3FullSyncIsNotKeptForTheNextSubmit() throws Exception {
        // One task per pass: the true pass ticks full sync and cancels, then the false pass opens
        // a new dialog and checks the box is clear, so the array's order matters.
        Gui.select("Web");
        for (boolean tick : new boolean[] {true, false}) {
            FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuActionsSubmit(null));
            SelectPlanNameDialog n = Gui.dialog(SelectPlanNameDialog.class, t);
            JCheckBox fullSync = Gui.all(n.getContentPane(), JCheckBox.class).get(0);
            if (tick) Gui.edt(fullSync::doClick);
            else assertTrue(!fullSync.isSelected());
            Gui.click(n.cancelButton);
            Gui.finish(t);
        }
    }

    @Test
    public void step4ReportsForATargetAndForTheModel() throws Exception {
        // Waits on APM.awaitRuns before asking for reports, so that step2's plan has a run to
        // report.
        APM.awaitRuns();
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuActionsReportForTarget(null));
        SelectTargetDialog d = Gui.dialog(SelectTargetDialog.class, t);
        Gui.edt(() -> Gui.first(d.getContentPane(), JTextField.class).setText("ep-milan-1"));
        Gui.click(d.okButton);
        ReportDialog r = Gui.dialog(ReportDialog.class, t);
        JTable rows = Gui.first(r.getContentPane(), JTable.class);
        // Column 2 holds the model as name^version and column 4 its status.
        assertEquals("Web^2.1", rows.getValueAt(0, 2));
        assertEquals("Successful", rows.getValueAt(0, 4));
        Gui.click(r.okButton);
        Gui.finish(t);

        Gui.select("Web");
        t = Gui.start(() -> Gui.editor.handleMenuActionsReportForReferenceModel(null));
        Gui.click(Gui.dialog(SelectReferenceModelDialog.class, t).okButton);
        ReportDialog m = Gui.dialog(ReportDialog.class, t);
        JTable all = Gui.first(m.getContentPane(), JTable.class);
        // The model report starts with three rows; the filter below, with its second radio button
        // and the value 2, leaves two.
        assertEquals(3, all.getRowCount());
        Gui.click(Gui.button(m.getContentPane(), "Target Filter"));
        TargetFilterPanel filter = Gui.dialog(TargetFilterPanel.class);
        Gui.edt(() -> {
            Gui.all(filter.getContentPane(), JRadioButton.class).get(1).doClick();
            Gui.first(filter.getContentPane(), JTextField.class).setText("2");
        });
        Gui.click(filter.okButton);
        // An empty Gui.edt call comes before the count, so the rows are read after the filter's OK
        // has been handled.
        Gui.edt(() -> { });
        assertEquals(2, all.getRowCount());
        Gui.click(m.okButton);
        Gui.finish(t);
    }

    /** With the editor open, a command of the same directory, in another process, reports the plan submitted here. */
    @Test
    public void step5ACommandBesideTheEditorReadsItsDatabase() throws Exception {
        APM.awaitRuns();
        // The (?m) flag lets ^ match at the start of any line of the output; each field of the
        // expected row is separated by one or more spaces, and the third and fourth fields accept
        // any non-space token and any number.
        String rows = Gui.command(null, "wlstsrep", "-n=Web", "-l");
        assertTrue(rows, Pattern.compile("(?m)^Web\\^2\\.1 +ep-milan-1 +\\S+ +\\d+ +Successful").matcher(rows).find());
    }

    /** Properties of a template (IS_TEMPLATE names the target, whose attribute holds its class) in a session that never made a model from a target. */
    @Test
    public void step6PropertiesOfATemplateKeepItsTarget() throws Exception {
        CCMEditorGraphNode db = Gui.select("Db");
        // IS_TEMPLATE holds a target name, and a second attribute keyed by that same name holds
        // the target's class, so both are set directly on the node.
        db.setAttribute(ReferenceModel.IS_TEMPLATE, "ep-rome-1");
        db.setAttribute("ep-rome-1", "com.syrerio.ccm.data.EndpointType");
        FutureTask<Object> t = Gui.start(() -> Gui.editor.handleMenuEditProperties(null));
        PropertiesDialog d = Gui.dialog(PropertiesDialog.class, t);
        // After OK, both the IS_TEMPLATE value and the class attribute must follow the new name,
        // which is why the assertion reads the class back under ep-rome-2.
        Gui.edt(() -> Gui.all(d.getContentPane(), JTextField.class).get(2).setText("ep-rome-2"));   // the target name
        Gui.click(d.okButton);
        Gui.finish(t);
        assertEquals("ep-rome-2 com.syrerio.ccm.data.EndpointType", db.getAttribute(ReferenceModel.IS_TEMPLATE) + " " + db.getAttribute("ep-rome-2"));
    }
}
