/*
 * Exercises the wsyncrmod command, the wlstsrep report and the CCM query callback against a saved
 * tree, Sites 1.0, with three children. These are office, with two packages and an inventory
 * condition; empty, with only the condition; and kiosk, with one web subscriber. The class setup
 * points the framework at a directory copy that marks inv-ep2 unreachable. Submitted plans go to
 * the activity planner, and tests wait with awaitRuns and poll the report until the expected text
 * appears. The tests share the saved tree and the planner's state, so later runs see plans
 * imported by earlier ones.
 */
package com.syrerio.ccm.plugin.sd.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.apm.APMEngine.APM;
import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.apm.core.APMCliOut;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.JRIMReportManager;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.plugin.inv.data.INVElement;
import com.syrerio.framework.TMF_CCM.CCM;
import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: plans of software and inventory elements, previewed and submitted with wsyncrmod. */
public class ActivityPlanTest {

    /**
     * Prepends the root model options -P=Sites and -V=1.0 and checks the return code. A wrong code
     * fails with the command's message as the assertion text. The method returns the message
     * followed by the command output.
     */
    static String run(int rc, String... args) throws Exception {
        String[] all = new String[args.length + 2];
        all[0] = "-P=Sites";
        all[1] = "-V=1.0";
        System.arraycopy(args, 0, all, 2, args.length);
        APMCliOut out = APMCliLauncher.run("wsyncrmod", all, null);
        assertEquals(out.getRtnMsg(), rc, out.getRc());
        return out.getRtnMsg() + "\n" + out.getOutputCmd();
    }

    /** Software and inventory elements for inv-ep1, inv-ep2 and an unknown target. */
    static void add(ReferenceModel root, String name, String... elements) throws Exception {
        // Every child gets the same three subscribers. nowhere never appears in a plan's target
        // list and is reported as not submitted.
        ReferenceModel m = SwdActionsTest.model("inv-ep1", "inv-ep2", "nowhere");
        m.setName(name);
        for (int i = 0; i < elements.length; i++)
            SwdActionsTest.element(m, elements[i], "IC---").setAttribute("priorityLevel", String.valueOf(i + 1));
        // Every child also gets an inventory condition at priority 1, which for office shares
        // level 1 with the first package.
        AbstractElement inv = (AbstractElement) SwdActionsTest.f.makeReferenceModelComponent("OS_VIEW.OS_MAJOR_VERS >= 1", INVElement.class.getName());
        inv.setDesiredState("");
        inv.setAttribute("priorityLevel", "1");
        m.addElement(inv);
        root.addChild(m);
    }

    @BeforeClass
    public static void open() throws Exception {
        File endpoints = Files.createTempFile("directory", ".properties").toFile();
        // Reads the directory properties from Dir's resources, appends a line marking inv-ep2
        // unreachable, and points the framework's directory property at this copy before
        // connecting.
        Files.write(endpoints.toPath(), (new String(Dir.class.getResourceAsStream("directory.properties").readAllBytes())
            + "Endpoint/inv-ep2/reachable = false\n").getBytes());
        System.setProperty("com.syrerio.framework.tas.directory", endpoints.getPath());
        SwdActionsTest.connectedWithInventory();
        ReferenceModel root = (ReferenceModel) SwdActionsTest.f.makeReferenceModel("Sites", "1.0");
        add(root, "office", "editor^2.0", "runtime^1.0");
        add(root, "empty");
        ReferenceModel kiosk = (ReferenceModel) SwdActionsTest.f.makeReferenceModel("kiosk", "1.0");
        kiosk.addSubscriber((WebSubscriber) SwdActionsTest.f.makeReferenceModelComponent("web-1", WebSubscriber.class.getName()));
        root.addChild(kiosk);
        // Saving the tree is what lets wsyncrmod and the query callback find the models by name.
        root.save();
    }

    /** What wlstsrep lists with these options, once it holds the expected text (waiting up to 10 s). */
    static String report(String expected, String... options) throws Exception {
        String out = null;
        // Makes at most 100 calls, 100 ms apart, so about 10 s. If the text never appears, the
        // last output is returned and the caller's assertion fails.
        for (int i = 0; i < 100 && (out == null || !out.contains(expected)); i++, Thread.sleep(100))
            out = APMCliLauncher.run("wlstsrep", options, null).getOutputCmd();
        return out;
    }

    static String[] query(String method, String model, String target) throws Exception {
        List<Property> args = new ArrayList<Property>();
        for (String[] arg : new String[][] {{"SW_CCM_CB_METHOD_0", method}, {"SW_CCM_REFMODEL_NAME", model},
            {"SW_CCM_REFMODEL_VERSION", "1.0"}, {"SW_CCM_TARGET", target}}) {
            AnyImpl value = new AnyImpl();
            value.insert_string(arg[1]);
            // A null model or target still yields a property, built with a null value.
            args.add(new Property(arg[0], arg[1] == null ? null : value));
        }
        // The callback is looked up in the directory as the CCM instance and answers each query
        // with an array of strings.
        return ((CCM) Dir.getDir().lookupInstance("CCM")).ccm_query(args.toArray(new Property[0]));
    }

    @Test
    public void previewShowsThePlanOrWhyThereIsNone() throws Exception {
        String plan = run(0, "-m=office", "-v=1.0", "-p");
        // Splitting on <activity> gives one more piece than there are tags, hence the minus one:
        // three activities.
        assertEquals(plan, 3, plan.split("<activity>").length - 1);
        assertTrue(plan, plan.contains("<name>editor^2.0[0]</name>") && plan.contains("<targets type=\"list\">inv-ep1,inv-ep2</targets>"));
        // the second priority level waits for the first
        assertEquals(plan, 2, plan.split("<condition>ST\\(editor\\^2.0\\[0\\]\\)</condition>").length - 1);
        // The empty model's preview must report CCO0051. The kiosk preview must report CCO0054 and
        // end by listing web-1 followed by null.
        assertTrue(run(0, "-m=empty", "-v=1.0", "-p").contains("CCO0051"));
        String web = run(0, "-m=kiosk", "-v=1.0", "-p");
        assertTrue(web, web.contains("CCO0054") && web.endsWith("\nweb-1\nnull"));
    }

    @Test
    public void submittedPlansAreRunAndReported() throws Exception {
        // -n names the plan and -s sets its start time, and both must appear in the XML the
        // planner imported.
        String sync = run(0, "-m=office", "-v=1.0", "-n=nightly", "-s=2020-01-02 03:04", "-d");
        assertTrue(sync, sync.contains("CCO0073"));
        List<APM.ImportedPlan> plans = APM.getImportedPlans();
        APM.ImportedPlan plan = plans.get(plans.size() - 1);
        APM.awaitRuns();
        String xml = new String(plan.getData(0));
        assertTrue(xml, xml.contains("<name>nightly</name>") && xml.contains("<start_not_before>2020-01-02 03:04</start_not_before>"));
        // Once awaitRuns returns, the plan is expected to be gone from the imported list.
        assertTrue(!APM.getImportedPlans().contains(plan));
        String rows = report("", "-n=office", "-v=1.0", "-m");
        // Each report row holds the target, the plan id and the result: inv-ep1 succeeded, inv-ep2
        // failed, and nowhere was never submitted.
        assertTrue(rows, rows.matches("(?s).*inv-ep1 +" + plan.getId() + " +Successful.*"));
        assertTrue(rows, rows.matches("(?s).*inv-ep2 +" + plan.getId() + " +Failed.*"));
        assertTrue(rows, rows.matches("(?s).*nowhere +n/a +Not submitt.*"));
        JRIMReportManager reports = (JRIMReportManager) ConfigurationManager.instance().getReportManager();
        // The sync id is cut from the "ID is <n>" text of the output, and no sync targets remain
        // for it once the runs are done.
        assertTrue(reports.getSyncTargets(sync.replaceAll("(?s).*ID is (\\d+).*", "$1")).isEmpty());

        // A run with -i must report CCO0074, and once it has run inv-ep1's report shows Imported.
        assertTrue(run(0, "-m=office", "-v=1.0", "-i").contains("CCO0074"));
        APM.awaitRuns();
        assertTrue(report("", "-t=inv-ep1").contains("Imported"));
        assertTrue(run(0, "-m=kiosk", "-v=1.0").contains("CCO0080"));
        // The kiosk's web subscriber gets N/A as its plan id and Imported as its state.
        assertTrue(report("web-1", "-n=kiosk").matches("(?s).*web-1 +N/A +Imported.*"));
    }

    @Test
    public void theQueryCallbackAnswersFromTheStore() throws Exception {
        // getModels answers with entries marked by $(NAME) and $(DESCRIPTION).
        assertTrue(Arrays.asList(query("getModels", null, null)).toString().contains("$(NAME)kiosk^1.0$(DESCRIPTION)"));
        assertEquals(new TreeSet<String>(Arrays.asList("OS_VIEW.OS_MAJOR_VERS >= 1", "runtime^1.0", "editor^2.0")),
            new TreeSet<String>(Arrays.asList(query("getElements", "office", null))));
        // inv-ep2 gets two actions, the first an Install with AutoCommit set to T; inv-ep1 given
        // with state RC--- gets none.
        String[] actions = query("getActions", "office", "inv-ep2");
        assertEquals(2, actions.length);
        assertTrue(actions[0], actions[0].matches("\\$\\(ACTION\\)Install.*\\$\\(OPTIONS\\)\\$\\(OPTION_NAME\\)AutoCommit\\$\\(OPTION_VALUE\\)T.*"));
        assertEquals(0, query("getActions", "office", "inv-ep1,RC---").length);
        String xml = CcmTestSupport.read(new File(query("getXmlPath", "office", null)[0]));
        assertTrue(xml, xml.contains("<name>office</name>") && xml.contains("<name>editor^2.0</name>"));
        assertEquals("ccm", query("getRimName", null, null)[0]);

        // an earlier plan is not sent again: the target's sync plans for it alone
        run(0, "-m=office", "-v=1.0", "-i");
        // The count is taken before syncTarget, so the loop can wait, up to about 10 s, until a
        // new plan is imported.
        int before = APM.getImportedPlans().size();
        query("syncTarget", "office", "inv-ep1");
        for (int i = 0; i < 100 && APM.getImportedPlans().size() == before; i++)
            Thread.sleep(100);
        APM.awaitRuns();
        List<APM.ImportedPlan> plans = APM.getImportedPlans();
        String plan = new String(plans.get(plans.size() - 1).getData(0));
        // The newest imported plan lists inv-ep1 alone and does not mention inv-ep2.
        assertTrue(plan, plan.contains("<targets type=\"list\">inv-ep1</targets>") && !plan.contains("inv-ep2"));
    }
}
