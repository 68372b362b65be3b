// Stand-in for the resource manager (outside host): one managed resource.
package com.syrerio.trm.TMF_Resource;

public class resource_t {

    public String label;
    public int id;
    public org.omg.CORBA.Object manager;
    public String local_address;

    public resource_t() {
    }

    public resource_t(String label, int id, org.omg.CORBA.Object manager, String local_address) {
        this.label = label;
        this.id = id;
        this.manager = manager;
        this.local_address = local_address;
    }
}
