// Stand-in for the management framework's administrator object (outside host): narrows a directory object.
package com.syrerio.framework.TMF_Administrator;

public class Configuration_GUIHelper {

    public static Configuration narrow(org.omg.CORBA.Object obj) {
        return (Configuration) obj;
    }
}
