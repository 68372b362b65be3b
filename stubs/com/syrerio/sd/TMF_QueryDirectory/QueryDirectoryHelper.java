// Stand-in for the directory query component (outside host): narrows a directory object.
package com.syrerio.sd.TMF_QueryDirectory;

public class QueryDirectoryHelper {

    public static QueryDirectory narrow(org.omg.CORBA.Object obj) {
        return (QueryDirectory) obj;
    }
}
