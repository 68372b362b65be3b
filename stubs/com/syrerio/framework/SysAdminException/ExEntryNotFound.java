// Stand-in for the management framework's exceptions (outside host): the directory holds no such object.
package com.syrerio.framework.SysAdminException;

public class ExEntryNotFound extends ExException {

    public ExEntryNotFound(String entry) {
        super(entry);
    }
}
