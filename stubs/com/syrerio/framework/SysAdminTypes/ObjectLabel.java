// Stand-in for the management framework's basic types (outside host): an object and its registered label.
package com.syrerio.framework.SysAdminTypes;

import java.io.Serializable;

public class ObjectLabel implements Serializable {

    public transient org.omg.CORBA.Object obj;
    public String label;

    public ObjectLabel(org.omg.CORBA.Object obj, String label) {
        this.obj = obj;
        this.label = label;
    }
}
