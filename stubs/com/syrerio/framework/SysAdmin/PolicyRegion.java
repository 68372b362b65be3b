// Stand-in for the management framework's policy region (outside host): a region of the directory and the resource types it manages.
package com.syrerio.framework.SysAdmin;

import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.tas.DirEntry;

import java.util.List;
import java.util.Map;

public class PolicyRegion extends DirEntry implements com.syrerio.framework.TMF_SysAdmin.PolicyRegion, PolicyDrivenBase {

    public PolicyRegion(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public String label() {
        return getName();
    }

    /** The resource types (instance managers) of the comma-separated "managers" property. */
    public ObjectLabel[] get_instance_manager_list(boolean withDefaults, boolean withInherited) {
        List<String> managers = getList("managers");
        ObjectLabel[] labels = new ObjectLabel[managers.size()];
        for (int i = 0; i < labels.length; i++)
            labels[i] = new ObjectLabel(null, managers.get(i));
        return labels;
    }
}
