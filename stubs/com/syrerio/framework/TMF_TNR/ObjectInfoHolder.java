// Stand-in for the management framework's name registry (outside host): out-parameter holding one ObjectInfo.
package com.syrerio.framework.TMF_TNR;

public class ObjectInfoHolder {

    public ObjectInfo value;

    public ObjectInfoHolder() {
    }

    public ObjectInfoHolder(ObjectInfo value) {
        this.value = value;
    }
}
