// Stand-in for the management framework's name registry (outside host): narrows the registry object.
package com.syrerio.framework.TMF_TNR;

public class ResourceHelper {

    public static _ResourceStub narrow(org.omg.CORBA.Object obj) {
        return (_ResourceStub) obj;
    }
}
