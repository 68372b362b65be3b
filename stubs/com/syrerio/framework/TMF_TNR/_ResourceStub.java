// Stand-in for the management framework's name registry resource (outside host): lists the registered objects of a class in batches.
package com.syrerio.framework.TMF_TNR;

import com.syrerio.framework.SysAdminException.ExException;

import java.util.Arrays;

import org.omg.CORBA.portable.ObjectImpl;

/**
 * A name registry resource; the stand-in directory is one.
 */
public abstract class _ResourceStub extends ObjectImpl {

    /**
     * Gives the first max objects of the class in first, and an iterator over the others in rest
     * (null when first holds them all). A class without objects gives an empty list.
     */
    public void get_all(String cls, int max, ObjectInfoListHolder first, IteratorHolder rest) throws ExException {
        batch(instances(cls), max, first, rest);
    }

    /** As get_all, for the objects of the class that are the given object (its registered names). */
    public void object_get_all(String cls, int max, org.omg.CORBA.Object obj, ObjectInfoListHolder first,
        IteratorHolder rest) throws ExException {
        java.util.List<ObjectInfo> same = new java.util.ArrayList<ObjectInfo>();
        for (ObjectInfo info : instances(cls))
            if (info.object == obj)
                same.add(info);
        batch(same.toArray(new ObjectInfo[0]), max, first, rest);
    }

    private static void batch(ObjectInfo[] all, int max, ObjectInfoListHolder first, IteratorHolder rest) {
        int count = Math.max(0, Math.min(max, all.length));
        first.value = Arrays.copyOf(all, count);
        rest.value = count < all.length ? new Iterator(Arrays.copyOfRange(all, count, all.length)) : null;
    }

    /** The registered objects of a class, in registry order. */
    protected abstract ObjectInfo[] instances(String cls);

    public String[] _ids() {
        return new String[] { "IDL:TMF_TNR/Resource:1.0" };
    }
}
