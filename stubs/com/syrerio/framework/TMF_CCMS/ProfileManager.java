// Stand-in for the management framework's profile manager (outside host): its subscribers are the objects its "subscribers" property names.
package com.syrerio.framework.TMF_CCMS;

import com.syrerio.framework.SysAdmin.PolicyRegion;
import com.syrerio.framework.SysAdmin.PolicyRegionInfo;
import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.tas.DirEntry;

import java.util.List;
import java.util.Map;

/**
 * The "subscribers" property lists the labels of the subscribed objects (endpoints, resource
 * groups, other profile managers); a label's object is the first directory object of that name in
 * the classes Endpoint, ProfileManager and ResourceGroup, else none. The "region" property names
 * its policy region.
 */
public class ProfileManager extends DirEntry implements Subscribee, PolicyRegionInfo {

    private static final String[] CLASSES = { "Endpoint", "ProfileManager", "ResourceGroup" };

    public ProfileManager(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public ssubscriber[] subscribers() {
        List<String> labels = getList("subscribers");
        ssubscriber[] subs = new ssubscriber[labels.size()];
        for (int i = 0; i < subs.length; i++) {
            String label = labels.get(i);
            org.omg.CORBA.Object obj = null;
            for (int c = 0; c < CLASSES.length && obj == null; c++) {
                try {
                    obj = com.syrerio.framework.tas.Dir.getDir().lookupInstance(CLASSES[c], label);
                } catch (com.syrerio.framework.SysAdminException.ExEntryNotFound e) {
                }
            }
            subs[i] = new ssubscriber(new ObjectLabel(obj, label));
        }
        return subs;
    }

    public PolicyRegion get_policy_region() {
        return (PolicyRegion) lookup("PolicyRegion", getProperty("region"));
    }
}
