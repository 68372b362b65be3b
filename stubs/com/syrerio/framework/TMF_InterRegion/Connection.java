// Stand-in for the management framework's region object (outside host): tells the local region's name.
package com.syrerio.framework.TMF_InterRegion;

import com.syrerio.framework.tas.DirEntry;

import java.util.Map;

public class Connection extends DirEntry {

    public Connection(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** The region's name, as registered in the directory. */
    public String name() {
        return getName();
    }
}
