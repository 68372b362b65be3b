// Stand-in for the management framework's administrator collection (outside host): narrows a directory object.
package com.syrerio.framework.TMF_Administrator;

public class CollectionHelper {

    public static Collection narrow(org.omg.CORBA.Object obj) {
        return (Collection) obj;
    }
}
