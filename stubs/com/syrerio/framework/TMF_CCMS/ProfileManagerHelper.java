// Stand-in for the management framework's profile manager (outside host): narrows a directory object.
package com.syrerio.framework.TMF_CCMS;

public class ProfileManagerHelper {

    public static ProfileManager narrow(org.omg.CORBA.Object obj) {
        return (ProfileManager) obj;
    }
}
