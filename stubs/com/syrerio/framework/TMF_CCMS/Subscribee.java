// Stand-in for the management framework's profile managers (outside host): an object that others subscribe to.
package com.syrerio.framework.TMF_CCMS;

public interface Subscribee extends org.omg.CORBA.Object {

    ssubscriber[] subscribers();
}
