// Stand-in for the software distribution server (outside host): narrows a directory object to the distribution manager.
package com.syrerio.sd.SWDManager;

public class SwdmgrHelper {

    public static Swdmgr narrow(org.omg.CORBA.Object obj) {
        return (Swdmgr) obj;
    }
}
