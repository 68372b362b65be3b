// Stand-in for the management framework's endpoint object (outside host): an endpoint registered in the directory.
package com.syrerio.framework.TMF_Endpoint;

import com.syrerio.framework.SysAdmin.PolicyDrivenBase;
import com.syrerio.framework.tas.DirEntry;

import java.util.Map;

public class Endpoint extends DirEntry implements PolicyDrivenBase {

    public Endpoint(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** The endpoint's name, as registered in the directory. */
    public String label() {
        return getName();
    }
}
