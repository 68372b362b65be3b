// Stand-in for the management framework's endpoint object (outside host): narrows a directory object.
package com.syrerio.framework.TMF_Endpoint;

public class EndpointHelper {

    public static Endpoint narrow(org.omg.CORBA.Object obj) {
        return (Endpoint) obj;
    }
}
