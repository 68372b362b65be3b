// Stand-in for the management framework's policy region interface (outside host).
package com.syrerio.framework.TMF_SysAdmin;

public interface PolicyRegion extends org.omg.CORBA.Object {
}
