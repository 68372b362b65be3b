// Stand-in for the management framework (outside host): an object that knows the policy region it lives in.
package com.syrerio.framework.SysAdmin;

public interface PolicyRegionInfo extends org.omg.CORBA.Object {

    PolicyRegion get_policy_region();
}
