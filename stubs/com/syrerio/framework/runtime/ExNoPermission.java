// Stand-in for the management framework's runtime (outside host): the framework refused the session's access.
package com.syrerio.framework.runtime;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.SystemException;

public class ExNoPermission extends SystemException {

    public ExNoPermission(String reason) {
        super(reason, 0, CompletionStatus.COMPLETED_NO);
    }
}
