// Stand-in for the management framework (outside host): one object registered in the stand-in directory, with its class, name and properties.
package com.syrerio.framework.tas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * An object of the directory. Subclasses give the operations of a directory class; the
 * constructor is the one {@link Dir} calls for every object of the data file.
 */
public class DirEntry extends ObjectImpl {

    private final String dirClass;
    private final String name;
    private final Map<String, String> properties;

    public DirEntry(String dirClass, String name, Map<String, String> properties) {
        this.dirClass = dirClass;
        this.name = name;
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<String, String>(properties));
    }

    /** The directory class the object is registered under, e.g. "Endpoint". */
    public String getDirClass() {
        return dirClass;
    }

    /** The name (label) the object is registered with. */
    public String getName() {
        return name;
    }

    /** A property of the object from the data file, or null. */
    public String getProperty(String key) {
        return properties.get(key);
    }

    /** All properties of the object, in file order. */
    public Map<String, String> getProperties() {
        return properties;
    }

    /** A comma-separated property as its trimmed, non-empty items; empty when absent. */
    public List<String> getList(String key) {
        List<String> items = new ArrayList<String>();
        String list = properties.get(key);
        if (list != null) {
            for (String item : list.split(","))
                if (item.trim().length() > 0)
                    items.add(item.trim());
        }
        return items;
    }

    /** The directory object of that class and name; OBJECT_NOT_EXIST when there is none. */
    protected static org.omg.CORBA.Object lookup(String cls, String name) {
        try {
            return Dir.getDir().lookupInstance(cls, String.valueOf(name));
        } catch (com.syrerio.framework.SysAdminException.ExEntryNotFound e) {
            throw new org.omg.CORBA.OBJECT_NOT_EXIST(cls + "#" + name);
        }
    }

    public String[] _ids() {
        return new String[] { "IDL:" + dirClass + ":1.0" };
    }

    public String toString() {
        return dirClass + "#" + name;
    }
}
