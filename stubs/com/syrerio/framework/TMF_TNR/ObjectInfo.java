// Stand-in for the management framework's name registry (outside host): one registered object and its name.
package com.syrerio.framework.TMF_TNR;

public class ObjectInfo {

    public String name;
    public org.omg.CORBA.Object object;

    public ObjectInfo() {
    }

    public ObjectInfo(String name, org.omg.CORBA.Object object) {
        this.name = name;
        this.object = object;
    }
}
