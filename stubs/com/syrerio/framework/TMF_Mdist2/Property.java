// Stand-in for the management framework's distribution types (outside host): a named Any value.
package com.syrerio.framework.TMF_Mdist2;

public class Property {

    public String key;
    public org.omg.CORBA.Any value;

    public Property() {
    }

    public Property(String key, org.omg.CORBA.Any value) {
        this.key = key;
        this.value = value;
    }
}
