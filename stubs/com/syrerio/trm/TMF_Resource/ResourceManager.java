// Stand-in for the resource manager (outside host): finds resources (devices, users) by label among the objects of the stand-in directory.
package com.syrerio.trm.TMF_Resource;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.TMF_SysAdmin.PolicyRegion;
import com.syrerio.framework.TMF_Types.StringListHolder;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The resources of a type are the directory objects of that class. A resource's id is its "id"
 * property, else its position (from 1) among the objects of its class; its local address is the
 * "local_address" property, else ""; its manager is the object whose reference (class#name) the
 * "manager" property gives, else the resource manager.
 */
public class ResourceManager extends DirEntry {

    public ResourceManager(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /**
     * Puts the resources of the type with the given labels in found, in the order asked, and the
     * labels with no such resource in missing. Returns how many were found.
     */
    public int getResourcesByLabel(String type, String[] labels, resource_list_tHolder found, StringListHolder missing)
        throws ExException {
        ObjectInfoListHolder all = new ObjectInfoListHolder();
        Dir.getDir().get_all(type, Integer.MAX_VALUE, all, new IteratorHolder());
        Map<String, Integer> positions = new HashMap<String, Integer>();
        for (int i = 0; i < all.value.length; i++)
            positions.put(all.value[i].name, Integer.valueOf(i));

        List<resource_t> resources = new ArrayList<resource_t>();
        List<String> absent = new ArrayList<String>();
        for (String label : labels) {
            Integer position = positions.get(label);
            if (position == null) {
                absent.add(label);
                continue;
            }
            ObjectInfo info = all.value[position.intValue()];
            DirEntry entry = (DirEntry) info.object;
            String id = entry.getProperty("id");
            String address = entry.getProperty("local_address");
            String manager = entry.getProperty("manager");
            resources.add(new resource_t(label, id != null ? Integer.parseInt(id.trim()) : position.intValue() + 1,
                manager != null ? Orb.init().string_to_object(manager) : this, address != null ? address : ""));
        }
        found.value = resources.toArray(new resource_t[0]);
        missing.value = absent.toArray(new String[0]);
        return resources.size();
    }

    /** A new group of the type, empty and registered nowhere; the stand-in has one region to keep it in. */
    public ResourceGroup reserveTemporaryResourceGroup(PolicyRegion region, String type) {
        Map<String, String> props = new HashMap<String, String>();
        props.put("type", type);
        return new ResourceGroup("ResourceGroup", "temporary", props);
    }

    /** Nothing to free: a temporary group is registered nowhere. */
    public void releaseTemporaryResourceGroup(ResourceGroup group) {
    }
}
