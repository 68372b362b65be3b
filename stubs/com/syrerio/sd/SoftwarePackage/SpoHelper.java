// Stand-in for the software distribution server (outside host): narrows a directory object to a software package.
package com.syrerio.sd.SoftwarePackage;

public class SpoHelper {

    public static Spo narrow(org.omg.CORBA.Object obj) {
        return (Spo) obj;
    }
}
