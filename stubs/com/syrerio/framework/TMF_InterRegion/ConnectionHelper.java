// Stand-in for the management framework's region object (outside host): narrows a directory object.
package com.syrerio.framework.TMF_InterRegion;

public class ConnectionHelper {

    public static Connection narrow(org.omg.CORBA.Object obj) {
        return (Connection) obj;
    }
}
