// Stand-in for the resource manager (outside host): out-parameter holding a list of resources.
package com.syrerio.trm.TMF_Resource;

public class resource_list_tHolder {

    public resource_t[] value;

    public resource_list_tHolder() {
    }

    public resource_list_tHolder(resource_t[] value) {
        this.value = value;
    }
}
