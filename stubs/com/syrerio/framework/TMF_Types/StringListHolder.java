// Stand-in for the management framework's basic types (outside host): out-parameter holding a list of strings.
package com.syrerio.framework.TMF_Types;

public class StringListHolder {

    public String[] value;

    public StringListHolder() {
    }

    public StringListHolder(String[] value) {
        this.value = value;
    }
}
