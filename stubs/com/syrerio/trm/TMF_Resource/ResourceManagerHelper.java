// Stand-in for the resource manager (outside host): narrows a directory object.
package com.syrerio.trm.TMF_Resource;

public class ResourceManagerHelper {

    public static ResourceManager narrow(org.omg.CORBA.Object obj) {
        return (ResourceManager) obj;
    }
}
