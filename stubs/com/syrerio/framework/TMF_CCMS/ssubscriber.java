// Stand-in for the management framework's profile managers (outside host): one subscriber of a profile manager.
package com.syrerio.framework.TMF_CCMS;

import com.syrerio.framework.SysAdminTypes.ObjectLabel;

public class ssubscriber {

    /** The subscribed object. */
    public static class Subscription {
        public ObjectLabel obj;
    }

    public Subscription object = new Subscription();

    public ssubscriber(ObjectLabel obj) {
        object.obj = obj;
    }
}
