// Stand-in for the resource manager's resource group (outside host): a group of resources (devices, users) of one type, listed or filled by a stored query.
package com.syrerio.trm.TMF_Resource;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.SysAdminTypes.ObjectLabelListHelper;
import com.syrerio.framework.TMF_Query.QueryHelper;
import com.syrerio.framework.TMF_Types.StringListHolder;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;
import com.syrerio.sd.TMF_QueryDirectory.QueryDirectoryHelper;
import com.syrerio.sd.TMF_QueryDirectory.directory_attribute;
import com.syrerio.sd.TMF_QueryDirectory.search_resultHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.StringHolder;

/**
 * "type" is the resource type of the members, "members" lists their labels. A dynamic group takes
 * its members from its query (the labels a Query gives, or the tmeObjectLabel values a
 * QueryDirectory finds) each time updateMembers runs. Members that are no resource of the type are
 * left out.
 */
public class ResourceGroup extends DirEntry {

    private boolean dynamic = false;
    private boolean queryActive = false;
    private generic_query_t query = null;
    private resource_t[] members = new resource_t[0];

    public ResourceGroup(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public String type() {
        return getProperty("type");
    }

    public void dynamic_subscription(boolean on) {
        dynamic = on;
    }

    public void dynamic_subscription_query(generic_query_t q) {
        query = q;
    }

    public void dynamic_subscription_query_status(boolean active) {
        queryActive = active;
    }

    /** Reads the members again: the listed ones, or the dynamic query's result. */
    public void updateMembers() throws ExException {
        Dir dir = Dir.getDir();
        List<String> labels = new ArrayList<String>(getList("members"));
        if (dynamic && queryActive && query != null) {
            labels.clear();
            if ("QueryDirectory".equals(query.query_class)) {
                for (directory_attribute[] entry : search_resultHelper.extract(QueryDirectoryHelper.narrow(dir.lookupInstance("QueryDirectory", query.name)).execute_query()))
                    for (directory_attribute attr : entry)
                        if (attr.key.equalsIgnoreCase("tmeObjectLabel"))
                            labels.add(attr.values[0]);
            } else {
                for (ObjectLabel label : ObjectLabelListHelper.extract(QueryHelper.narrow(dir.lookupInstance("Query", query.name)).execute_query()))
                    labels.add(label.label);
            }
        }
        resource_list_tHolder found = new resource_list_tHolder();
        ResourceManagerHelper.narrow(dir.lookupInstance("ResourceManager"))
            .getResourcesByLabel(type(), labels.toArray(new String[0]), found, new StringListHolder());
        members = found.value;
    }

    /**
     * Gives up to max members from the position in next (null: the first) and sets next to the
     * position of the following ones, or null after the last.
     */
    public void getMembers(StringHolder next, int max, resource_list_tHolder out) {
        int from = next.value == null ? 0 : Integer.parseInt(next.value);
        int to = Math.min(members.length, from + Math.max(1, max));
        out.value = Arrays.copyOfRange(members, Math.min(from, to), to);
        next.value = to < members.length ? String.valueOf(to) : null;
    }
}
