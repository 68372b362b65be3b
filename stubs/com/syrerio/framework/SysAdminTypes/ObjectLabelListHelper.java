// Stand-in for the management framework's basic types (outside host): puts a list of object labels into an Any and takes it out.
package com.syrerio.framework.SysAdminTypes;

import org.omg.CORBA.Any;

public class ObjectLabelListHelper {

    public static void insert(Any any, ObjectLabel[] labels) {
        any.insert_Value(labels);
    }

    public static ObjectLabel[] extract(Any any) {
        return (ObjectLabel[]) any.extract_Value();
    }
}
