// Stand-in for the management framework's policy region (outside host): narrows a directory object.
package com.syrerio.framework.TMF_SysAdmin;

public class PolicyRegionHelper {

    public static PolicyRegion narrow(org.omg.CORBA.Object obj) {
        return (PolicyRegion) obj;
    }
}
