// Stand-in for the resource manager (outside host): narrows a directory object.
package com.syrerio.trm.TMF_Resource;

public class ResourceGroupHelper {

    public static ResourceGroup narrow(org.omg.CORBA.Object obj) {
        return (ResourceGroup) obj;
    }
}
