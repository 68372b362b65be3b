// Stand-in for the management framework's name registry (outside host): out-parameter holding a list of ObjectInfo.
package com.syrerio.framework.TMF_TNR;

public class ObjectInfoListHolder {

    public ObjectInfo[] value;

    public ObjectInfoListHolder() {
    }

    public ObjectInfoListHolder(ObjectInfo[] value) {
        this.value = value;
    }
}
