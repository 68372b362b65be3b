// Stand-in for the activity planner (outside host): keeps each imported plan's properties and the plan bytes sent to it over the iom channel, runs submitted plans on the directory's endpoints and reports back through the callback the import names.
package com.syrerio.apm.APMEngine;

import com.syrerio.apm.core.APMMain;
import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.iom.iom;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.omg.CORBA.Any;
import org.omg.CORBA.AnyHolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The activity planner. It keeps the plans imported into it. Once a plan's bytes are in, it
 * reports the import (operation SUBMIT when the plan is submitted, else IMPORT; return code 1 when
 * the bytes never came) to the callback object and method the import names
 * (SW_CCM_CB_OBJECT_0, SW_CCM_CB_METHOD_0), waiting for the plug-in to be idle again. A submitted
 * plan then runs from its start_not_before time on: every target of its activities succeeds when
 * it is an Endpoint of the directory whose property "reachable" is not false, else it fails; the
 * outcome goes back as POST_REPORT with the lists SW_SUCC_LIST and SW_FAIL_LIST (String[]). With
 * SW_APM_DELETE_AFTER_SUBMISSION the plan is then dropped. Reports come a second after the bytes,
 * the time the planner takes to store a plan.
 */
public class APM extends DirEntry {

    /** The property whose string value is the key of the channel the plan is sent on. */
    private static final String IOM_KEY_PROPERTY = "SW_CCM_IMPORT_IOM_KEY";

    private static final List<ImportedPlan> plans = new ArrayList<ImportedPlan>();
    private static final List<Thread> runs = new ArrayList<Thread>();
    /** The last plan id: the clock's milliseconds, raised by one where the clock has not moved on. */
    private static long lastId = 0;

    public APM(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** Records the plan, answers its id (a string Any) in result and runs it once its bytes are in. */
    public void import_plan(Property[] properties, AnyHolder result) {
        final ImportedPlan plan;
        synchronized (plans) {
            lastId = Math.max(lastId + 1, System.currentTimeMillis());
            plan = new ImportedPlan(String.valueOf(lastId), properties);
            plans.add(plan);
        }
        AnyImpl id = new AnyImpl();
        id.insert_string(plan.getId());
        result.value = id;
        Thread runner = new Thread(plan::run, "APM plan " + plan.getId());
        runner.setDaemon(true);
        synchronized (runs) {
            runs.add(runner);
        }
        runner.start();
    }

    /** Waits until every plan imported so far is reported (and, when submitted, run). */
    public static void awaitRuns() throws InterruptedException {
        for (Thread runner : new ArrayList<Thread>(runs))
            runner.join();
    }

    /** The plans kept so far, oldest first. */
    public static List<ImportedPlan> getImportedPlans() {
        synchronized (plans) {
            return new ArrayList<ImportedPlan>(plans);
        }
    }

    /** One imported plan. */
    public static class ImportedPlan {

        private final String id;
        private final Property[] properties;
        private byte[] data = null;

        ImportedPlan(String id, Property[] properties) {
            this.id = id;
            this.properties = properties;
        }

        public String getId() {
            return id;
        }

        public Property[] getProperties() {
            return properties;
        }

        /**
         * The plan bytes sent on the channel named by the import, waiting up to timeoutMillis for
         * the sender to finish; null if they did not come.
         */
        public synchronized byte[] getData(long timeoutMillis) throws InterruptedException {
            if (data == null) {
                Any key = get(IOM_KEY_PROPERTY);
                if (key != null)
                    data = iom.read(key.extract_string(), timeoutMillis);
            }
            return data;
        }

        private Any get(String key) {
            for (Property property : properties)
                if (property != null && key.equals(property.key))
                    return property.value;
            return null;
        }

        private void run() {
            try {
                byte[] bytes = getData(60000);
                // storing the plan takes the planner a while: the importer records its side meanwhile
                Thread.sleep(1000);
                Element plan = bytes == null ? null : DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes)).getDocumentElement();
                boolean submit = get("SW_APM_SUBMIT").extract_boolean();
                report(submit ? "SUBMIT" : "IMPORT", plan == null ? "1" : "0",
                    "Plan " + id + (plan == null ? " not received" : submit ? " submitted" : " imported"), null, null);
                if (plan == null || !submit)
                    return;
                NodeList start = plan.getElementsByTagName("start_not_before");
                if (start.getLength() > 0)
                    Thread.sleep(Math.max(0, new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(start.item(0)))
                        .getTime() - System.currentTimeMillis()));
                Set<String> succeeded = new LinkedHashSet<String>();
                Set<String> failed = new LinkedHashSet<String>();
                NodeList targets = plan.getElementsByTagName("targets");
                for (int i = 0; i < targets.getLength(); i++)
                    for (String target : text(targets.item(i)).split("[,\\s]+"))
                        if (target.length() > 0)
                            (reachable(target) ? succeeded : failed).add(target);
                succeeded.removeAll(failed);
                report("POST_REPORT", "0", "Plan " + id + " done", succeeded.toArray(new String[0]), failed.toArray(new String[0]));
                if (get("SW_APM_DELETE_AFTER_SUBMISSION").extract_boolean()) {
                    synchronized (plans) {
                        plans.remove(this);
                    }
                }
            } catch (Exception e) {
                System.err.println("APM: plan " + id + ": " + e);
            }
        }

        private static String text(Node node) {
            return node.getFirstChild() == null ? "" : node.getFirstChild().getNodeValue().trim();
        }

        private static boolean reachable(String target) {
            try {
                return !"false".equals(((DirEntry) Dir.getDir().lookupInstance("Endpoint", target)).getProperty("reachable"));
            } catch (Exception e) {
                return false;
            }
        }

        /** Calls the import's callback method with the report, then waits for the plug-in to be idle. */
        private void report(String operation, String returnCode, String message, String[] succeeded, String[] failed) throws Exception {
            org.omg.CORBA.Object callback = get("SW_CCM_CB_OBJECT_0").extract_Object();
            if (callback == null)
                return;
            List<Property> report = new ArrayList<Property>();
            for (String key : new String[] {"SW_CCM_REFMODEL_NAME", "SW_CCM_REFMODEL_VERSION", "SW_CCM_SYNC_ID"})
                report.add(new Property(key, get(key)));
            report.add(property("SW_APM_PLAN_ID", id));
            report.add(property("SW_APM_RETURN_CODE", returnCode));
            report.add(property("SW_APM_RESULT_MESSAGE", message));
            report.add(property("SW_CCM_OPERATION", operation));
            if (succeeded != null) {
                report.add(property("SW_SUCC_LIST", succeeded));
                report.add(property("SW_FAIL_LIST", failed));
            }
            APMMain.getInstance().setPluginIdle(false);
            callback.getClass().getMethod(get("SW_CCM_CB_METHOD_0").extract_string(), Property[].class)
                .invoke(callback, (Object) report.toArray(new Property[0]));
            APMMain.getInstance().waitPluginIdle(60000);
        }

        private static Property property(String key, Serializable value) {
            AnyImpl any = new AnyImpl();
            if (value instanceof String)
                any.insert_string((String) value);
            else
                any.insert_Value(value);
            return new Property(key, any);
        }
    }
}
