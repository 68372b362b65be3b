// Stand-in for the software distribution server (outside host): the distribution manager of the stand-in directory.
package com.syrerio.sd.SWDManager;

import com.syrerio.framework.tas.DirEntry;

import java.util.Map;

import org.omg.CORBA.StringHolder;

/**
 * The manager registered as SWDManager/&lt;name&gt; in the directory; its property rim_name
 * names the inventory database.
 */
public class Swdmgr extends DirEntry {

    public Swdmgr(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** The name of the inventory database, "" for none. */
    public void get_rim_name(StringHolder name) {
        String rim = getProperty("rim_name");
        name.value = (rim == null) ? "" : rim;
    }
}
