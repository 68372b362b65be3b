// Stand-in for the activity planner (outside host): narrows a directory object.
package com.syrerio.apm.APMEngine;

public class APMHelper {

    public static APM narrow(org.omg.CORBA.Object obj) {
        return (APM) obj;
    }
}
