// Stand-in for the management framework's name registry (outside host): walks the objects a get_all did not return at once.
package com.syrerio.framework.TMF_TNR;

import java.util.Arrays;

import org.omg.CORBA.portable.ObjectImpl;

public class Iterator extends ObjectImpl {

    private final ObjectInfo[] items;
    private int next = 0;

    Iterator(ObjectInfo[] items) {
        this.items = items;
    }

    /** Gives up to n further objects; true while more remain after them. */
    public synchronized boolean next_n(int n, ObjectInfoListHolder list) {
        int end = Math.min(items.length, next + Math.max(0, n));
        list.value = Arrays.copyOfRange(items, next, end);
        next = end;
        return next < items.length;
    }

    /** Gives the next object (null when none is left); true while more remain after it. */
    public synchronized boolean next_one(ObjectInfoHolder one) {
        if (next >= items.length) {
            one.value = null;
            return false;
        }
        one.value = items[next++];
        return next < items.length;
    }

    public String[] _ids() {
        return new String[] { "IDL:TMF_TNR/Iterator:1.0" };
    }
}
