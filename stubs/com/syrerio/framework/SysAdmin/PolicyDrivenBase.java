// Stand-in for the management framework's managed-object base (outside host): an object with a label.
package com.syrerio.framework.SysAdmin;

public interface PolicyDrivenBase extends org.omg.CORBA.Object {

    String label();
}
