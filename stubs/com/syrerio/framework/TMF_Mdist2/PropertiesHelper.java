// Stand-in for the management framework's distribution types (outside host): a list of properties held in an Any.
package com.syrerio.framework.TMF_Mdist2;

import org.omg.CORBA.Any;

/** The stand-in Any keeps the list as its value; nothing is marshalled. */
public class PropertiesHelper {

    public static void insert(Any any, Property[] properties) {
        any.insert_Value(properties);
    }

    public static Property[] extract(Any any) {
        return (Property[]) any.extract_Value();
    }
}
