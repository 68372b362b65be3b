// Stand-in for the directory query component (outside host): narrows the object a query's context names.
package com.syrerio.sd.TMF_QueryDirectory;

import com.syrerio.framework.SysAdmin.PolicyDrivenBase;

public class ContextHelper {

    public static PolicyDrivenBase narrow(org.omg.CORBA.Object obj) {
        return (PolicyDrivenBase) obj;
    }
}
