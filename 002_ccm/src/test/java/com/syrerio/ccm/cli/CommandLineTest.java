/*
 * Runs the CCM commands through APMCliLauncher against a connected test configuration and checks
 * their return codes and output. open prepares state once for the class: a plug-in Packages with
 * PackageElement, an extra endpoint ep-one, and a root model Servers 1.0 with a child model Web
 * 2.1 that holds one subscriber and one element. The tests build on that state. run passes
 * optional UTF-8 input, and rc asserts the code and returns the message plus the output.
 * descriptor and model build the XML read by wccmplugin and wimprmod.
 */
package com.syrerio.ccm.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.apm.core.APMCliOut;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.JRIMReportManager;
import com.syrerio.ccm.data.SampleElement;
import com.syrerio.ccm.data.StaticSubscriber;
import com.syrerio.framework.tas.Dir;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.zip.ZipInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

/** Connected mode: the seven commands, started as the launcher starts them. */
public class CommandLineTest {

    /**
     * Configuration directory of the connected setup, shared by the whole class.
     */
    static File dir;

    /**
     * Null data sends no input to the command; otherwise the string goes in as UTF-8 bytes.
     */
    static APMCliOut run(String command, String data, String... options) throws Exception {
        return APMCliLauncher.run(command, options, data == null ? null : data.getBytes("UTF-8"));
    }

    /**
     * The return message is the assertion text, so a failure shows why; joining it with the output
     * lets callers search both at once.
     */
    static String rc(int rc, APMCliOut out) {
        assertEquals(out.getRtnMsg(), rc, out.getRc());
        return out.getRtnMsg() + "\n" + out.getOutputCmd();
    }

    /**
     * The description is always the name plus " packages", and the file list holds ./name.jar.
     */
    static String descriptor(String name, String element) {
        return "<?xml version='1.0'?>\n<!DOCTYPE plugin_registration SYSTEM \"ccm_plugin.dtd\">\n<plugin_registration>"
            + "<plugin><name>" + name + "</name><description>" + name + " packages</description><classpath>packages.jar</classpath>"
            + "<package>com.syrerio.ccm.cli</package></plugin><file_list><file_name>./" + name + ".jar</file_name></file_list>"
            + "<element><class>" + element + "</class><panel>javax.swing.JPanel</panel></element></plugin_registration>";
    }

    /**
     * content is inserted as is after the version, so a nested model element in it becomes a child
     * model.
     */
    static String model(String name, String version, String content) {
        return "<?xml version='1.0'?>\n<!DOCTYPE model SYSTEM \"model.dtd\">\n<model><name>" + name + "</name><version>"
            + version + "</version>" + content + "</model>";
    }

    @BeforeClass
    public static void open() throws Exception {
        dir = CcmTestSupport.connected();
        // The file named by the Packages descriptor, which wmanageplugin later compares and ships.
        Files.write(new File(dir, "Packages.jar").toPath(), "classes".getBytes());
        File endpoints = new File(dir, "directory.properties");
        // Copies the directory properties bundled with Dir and appends ep-one, then points the
        // system property at the copy, so the endpoint named by the Web subscriber is listed.
        Files.write(endpoints.toPath(), (new String(Dir.class.getResourceAsStream("directory.properties").readAllBytes())
            + "Endpoint/ep-one =\n").getBytes());
        System.setProperty("com.syrerio.framework.tas.directory", endpoints.getPath());
        // Registers Packages; the httpd element of the model imported next has its element class.
        rc(0, run("wccmplugin", descriptor("Packages", PackageElement.class.getName()), "-a=Packages"));
        rc(0, run("wimprmod", model("Servers", "1.0", "<description>all servers</description><model><name>Web</name><version>2.1</version>"
            + "<subscriber><name>ep-one</name><type>" + StaticSubscriber.class.getName() + "</type></subscriber>"
            + "<element><name>httpd</name><type>" + PackageElement.class.getName() + "</type><desired_state>IC---</desired_state></element>"
            + "</model>"), "-P=Servers", "-V=1.0"));
    }

    @Test
    public void wccmpluginRegistersListsUpdatesAndRemoves() throws Exception {
        String sample = descriptor("Sample", SampleElement.class.getName());
        rc(0, run("wccmplugin", sample, "-a=Sample"));
        // Adding the same name again ends with rc 43.
        rc(43, run("wccmplugin", sample, "-a=Sample"));
        // The same descriptor under another name fails with 9103, and the text mentions 9107.
        assertTrue(rc(9103, run("wccmplugin", sample, "-a=Other")).contains("9107"));
        // -s replaces the stored registration, which the listing then shows with the new
        // description.
        rc(0, run("wccmplugin", sample.replace("Sample packages", "Second edition"), "-s=Sample"));
        assertTrue(rc(0, run("wccmplugin", null, "-l")).contains("Description:     Second edition"));
        // The removal's complaints go to System.out instead of the returned text, so stdout is
        // captured and restored in finally, even when the assertion fails.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            rc(0, run("wccmplugin", null, "-r=Sample"));
        } finally {
            System.setOut(stdout);
        }
        assertTrue(printed.toString(), !printed.toString().contains("Not able to remove"));
        assertTrue(!rc(0, run("wccmplugin", null, "-l")).contains("Sample"));
        // Removing a name that is no longer registered ends with rc 42.
        rc(42, run("wccmplugin", null, "-r=Sample"));

        rc(0, run("wccmplugin", sample, "-a=Sample"));
        // Once a model holds an element of the plug-in's class, removal fails with 9103 and 0107
        // in the text.
        rc(0, run("wimprmod", model("Lab", "1.0", "<element><name>tool</name><type>" + SampleElement.class.getName() + "</type></element>")));
        assertTrue(rc(9103, run("wccmplugin", null, "-r=Sample")).contains("0107"));
    }

    @Test
    public void wimprmodImportsRootsAndChildrenAndOverwrites() throws Exception {
        // a time zone that is not a number is reported like any other failure
        rc(9102, run("wimprmod", model("Db", "1.0", ""), "-p=Servers", "-z=east"));
        // A second import with the same name and version ends with rc 37 until -o is given; the
        // listing then shows the second description.
        rc(0, run("wimprmod", model("Db", "1.0", "<description>first</description>"), "-p=Servers", "-v=1.0"));
        rc(37, run("wimprmod", model("Db", "1.0", "<description>second</description>"), "-p=Servers", "-v=1.0"));
        rc(0, run("wimprmod", model("Db", "1.0", "<description>second</description>"), "-p=Servers", "-v=1.0", "-o"));
        // Cache goes under Web 2.1 inside root Servers 1.0, and the tree listing below shows it as
        // a grandchild.
        rc(0, run("wimprmod", model("Cache", "1.0", ""), "-P=Servers", "-V=1.0", "-p=Web", "-v=2.1"));
        // The existing root Servers 1.0, imported again without -o, is refused with rc 37 too.
        rc(37, run("wimprmod", model("Servers", "1.0", ""), "-P=Servers", "-V=1.0"));
        assertTrue(rc(0, run("wlstrmod", null, "-n=Db", "-l")).contains("second"));
        assertTrue(rc(0, run("wlstrmod", null, "-t", "-a")).contains("  |--Web.2.1\n      |--Cache.1.0"));
    }

    @Test
    public void wlstrmodListsModelsTheirSubscribersAndElements() throws Exception {
        String all = rc(0, run("wlstrmod", null, "-a", "-l", "-w"));
        // With -a the child Web appears with related root Servers^1.0 and 1 as its last value;
        // without -a only the root appears, with 0.
        assertTrue(all, all.contains("Related root") && all.matches("(?s).*\nWeb +2\\.1 .* Servers\\^1\\.0 +1\n.*"));
        String roots = rc(0, run("wlstrmod", null, "-l", "-w"));
        assertTrue(roots, roots.matches("(?s).*\nServers +1\\.0 .* Servers\\^1\\.0 +0\n.*"));
        assertTrue(rc(0, run("wlstrmod", null, "-t", "-a")).contains("Servers.1.0\n  |--Web.2.1"));
        assertTrue(rc(0, run("wlstrmod", null, "-n=Web", "-s")).contains("Subscriber Name: ep-one"));
        assertTrue(rc(0, run("wlstrmod", null, "-n=Web", "-e", "-i")).contains("Element Name:  httpd"));
        // An unknown model gives rc 31 and is named in the message.
        assertTrue(rc(31, run("wlstrmod", null, "-n=Nope")).contains("Nope cannot be found"));
    }

    @Test
    public void wlstsrepListsReportRows() throws Exception {
        // Report rows are inserted directly through the report manager, with no plan run.
        JRIMReportManager reports = (JRIMReportManager) ConfigurationManager.instance().getReportManager();
        Hashtable targets = new Hashtable();
        targets.put("ep-one", StaticSubscriber.class.getName());
        // The map is reused, so Web 2.1 has only ep-one while Web 2.10 has ep-one and ep-two.
        reports.insertPlanInfo("Web", "2.1", targets, "17", "Submitted", "s1");
        targets.put("ep-two", StaticSubscriber.class.getName());
        reports.insertPlanInfo("Web", "2.10", targets, "18", "Submitted", "s2");

        // Counts occurrences of "Web^": the split yields one more piece than there are separators.
        // Filtering by -v=2.1 still finds three, which takes in 2.10, and -m narrows the count to
        // one.
        assertEquals(3, rc(0, run("wlstsrep", null, "-a")).split("Web\\^").length - 1);
        assertEquals(3, rc(0, run("wlstsrep", null, "-n=Web", "-v=2.1")).split("Web\\^").length - 1);
        assertEquals(1, rc(0, run("wlstsrep", null, "-n=Web", "-v=2.1", "-m")).split("Web\\^").length - 1);
        String two = rc(0, run("wlstsrep", null, "-t=ep-two", "-l"));
        // Filtering by ep-two must leave out Web 2.1, which does not target it.
        assertTrue(two, two.contains("StaticSubscriber") && two.contains("Submitted") && !two.contains("Web^2.1 "));
        // An unknown target gives rc 40 and is named in the message.
        assertTrue(rc(40, run("wlstsrep", null, "-t=ep-nine")).contains("ep-nine"));
    }

    /** The descriptor names its file relative to the configuration directory, where wccmplugin runs; this process runs elsewhere. */
    @Test
    public void wmanagepluginComparesAndShipsTheFilesThatDiffer() throws Exception {
        // Tab-separated client status lines: Packages points at the actual file in the
        // configuration directory, and Gone names a plug-in that was never registered.
        String client = "Packages\t0\tpackages.jar\tcom.syrerio.ccm.cli\tx\t" + dir + "/Packages.jar\t1\t0\nGone\t0\t\\0\t\\0\t\\0\n";
        APMCliOut out = run("wmanageplugin", client, "-r");
        String status = out.getOutputCmd();
        rc(0, out);
        // The reply gives Packages status 3 with its registered values, including the description
        // and ./Packages.jar, and Gone status 2.
        assertTrue(status, status.contains("Packages\t3\tpackages.jar\tcom.syrerio.ccm.cli\tPackages packages\t./Packages.jar\t"));
        assertTrue(status, status.contains("\nGone\t2\t"));

        // The reply is fed back with -d, and the differing files come back zipped in the data,
        // with "jar" as the output command.
        out = run("wmanageplugin", status, "-d", "-a=CCM");
        rc(0, out);
        assertEquals("jar", out.getOutputCmd());
        ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.getData()));
        // The first entry is skipped; the second must be the plug-in file.
        zip.getNextEntry();
        assertEquals("Packages.jar", zip.getNextEntry().getName());
    }

    @Test
    public void wsyncrmodPreviewsThePlan() throws Exception {
        // The preview holds the plan XML: the httpd entry that PackageElement writes and its
        // target ep-one.
        String plan = rc(0, run("wsyncrmod", null, "-P=Servers", "-V=1.0", "-m=Web", "-v=2.1", "-p"));
        assertTrue(plan, plan.contains("wsyncrmod: operation successfully performed"));
        assertTrue(plan, plan.contains("<name>httpd</name>") && plan.contains("<targets>ep-one</targets>"));
        // An unknown model gives rc 31 here as with wlstrmod.
        rc(31, run("wsyncrmod", null, "-P=Servers", "-m=Nope", "-p"));
    }
}
