// Stand-in for the management framework's CCM object (outside host): the directory object the activity planner calls back, handing each call to the engine's report or query handler.
package com.syrerio.framework.TMF_CCM;

import com.syrerio.ccm.data.CCMQueries;
import com.syrerio.ccm.data.CCMReport;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.tas.DirEntry;

import java.util.Hashtable;
import java.util.Map;

import org.omg.CORBA.BAD_OPERATION;

/**
 * The object registered as class "CCM". Each call passes its arguments as properties whose values
 * are strings or, for lists, string arrays; they reach the handler as a Hashtable.
 */
public class CCM extends DirEntry {

    public CCM(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** The planner's report on a plan, for the engine's report manager. */
    public void ccm_receive_report(Property[] report) throws Exception {
        call((CCMReport) ConfigurationManager.instance().getReportManager(), report);
    }

    /** A query on the models; SW_CCM_CB_METHOD_0 names it (getModels, getElements, getActions, …). */
    public String[] ccm_query(Property[] query) {
        return (String[]) call(new CCMQueries(), query);
    }

    private static Object[] call(CCMReport handler, Property[] arguments) {
        Hashtable<String, Object> table = new Hashtable<String, Object>();
        for (Property argument : arguments) {
            if (argument.value == null)
                continue;
            try {
                table.put(argument.key, argument.value.extract_string());
            } catch (BAD_OPERATION e) {
                table.put(argument.key, argument.value.extract_Value());
            }
        }
        handler.init(table);
        return handler.execute();
    }
}
