// Stand-in for the management framework's name registry (outside host): out-parameter holding an Iterator.
package com.syrerio.framework.TMF_TNR;

public class IteratorHolder {

    public Iterator value;

    public IteratorHolder() {
    }

    public IteratorHolder(Iterator value) {
        this.value = value;
    }
}
