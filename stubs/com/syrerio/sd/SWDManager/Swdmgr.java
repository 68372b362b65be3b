// Stand-in for the software distribution server (outside host): the distribution manager of the stand-in directory.
package com.syrerio.sd.SWDManager;

import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.TMF_Mdist2.PropertiesHelper;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.StringHolder;

/**
 * The manager registered as SWDManager/&lt;name&gt; in the directory; its property rim_name
 * names the inventory database. Each property defaults/&lt;key&gt; holds distribution defaults, the
 * key being a policy region's reference (PolicyRegion#&lt;name&gt;) or SW_DEFALLREGS for all
 * regions, the value a list of &lt;option&gt;=&lt;value&gt; (true and false are booleans).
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

    /** The defaults of each key, as a list of properties in an Any. */
    public Property[] defaults_collection() {
        List<Property> defaults = new ArrayList<Property>();
        for (Map.Entry<String, String> p : getProperties().entrySet()) {
            if (!p.getKey().startsWith("defaults/"))
                continue;
            List<Property> options = new ArrayList<Property>();
            for (String option : getList(p.getKey())) {
                String[] kv = option.split("=", 2);
                AnyImpl value = new AnyImpl();
                String v = kv.length > 1 ? kv[1].trim() : "";
                if (v.equals("true") || v.equals("false"))
                    value.insert_boolean(Boolean.parseBoolean(v));
                else
                    value.insert_string(v);
                options.add(new Property(kv[0].trim(), value));
            }
            AnyImpl any = new AnyImpl();
            PropertiesHelper.insert(any, options.toArray(new Property[0]));
            defaults.add(new Property(p.getKey().substring("defaults/".length()), any));
        }
        return defaults.toArray(new Property[0]);
    }
}
