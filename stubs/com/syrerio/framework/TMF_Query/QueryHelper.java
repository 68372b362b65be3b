// Stand-in for the management framework's query objects (outside host): narrows a directory object.
package com.syrerio.framework.TMF_Query;

public class QueryHelper {

    public static Query narrow(org.omg.CORBA.Object obj) {
        return (Query) obj;
    }
}
