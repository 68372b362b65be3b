// Stand-in for the activity planner (outside host): keeps each imported plan's properties and the plan bytes sent to it over the iom channel.
package com.syrerio.apm.APMEngine;

import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.iom.iom;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.AnyHolder;

/**
 * The activity planner. It only records the plans imported into it; it neither runs them nor
 * calls back.
 */
public class APM extends DirEntry {

    /** The property whose string value is the key of the channel the plan is sent on. */
    private static final String IOM_KEY_PROPERTY = "SW_CCM_IMPORT_IOM_KEY";

    private static final List<ImportedPlan> plans = new ArrayList<ImportedPlan>();

    public APM(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** Records the plan and answers its id (a string Any) in result. */
    public void import_plan(Property[] properties, AnyHolder result) {
        ImportedPlan plan;
        synchronized (plans) {
            plan = new ImportedPlan(String.valueOf(plans.size() + 1), properties);
            plans.add(plan);
        }
        AnyImpl id = new AnyImpl();
        id.insert_string(plan.getId());
        result.value = id;
    }

    /** The plans imported so far, oldest first. */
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
                for (Property property : properties) {
                    if (property != null && IOM_KEY_PROPERTY.equals(property.key))
                        data = iom.read(property.value.extract_string(), timeoutMillis);
                }
            }
            return data;
        }
    }
}
