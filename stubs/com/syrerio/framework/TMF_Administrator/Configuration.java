// Stand-in for the management framework's administrator object (outside host): gives the roles listed for it in the directory data.
package com.syrerio.framework.TMF_Administrator;

import com.syrerio.framework.TMF_CORBA.PrincipalPackage.Capability;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Configuration extends DirEntry {

    public Configuration(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** One capability with the roles of the comma-separated "roles" property; none without roles. */
    public Capability[] get_capabilities() {
        List<String> roles = new ArrayList<String>();
        String list = getProperty("roles");
        if (list != null) {
            for (String role : list.split(",")) {
                if (role.trim().length() > 0)
                    roles.add(role.trim());
            }
        }
        if (roles.isEmpty())
            return new Capability[0];
        return new Capability[] { new Capability(roles.toArray(new String[0])) };
    }
}
