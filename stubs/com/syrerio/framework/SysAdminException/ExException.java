// Stand-in for the management framework's exceptions (outside host): the base of the framework's user exceptions.
package com.syrerio.framework.SysAdminException;

import org.omg.CORBA.UserException;

public class ExException extends UserException {

    public ExException(String reason) {
        super(reason);
    }
}
