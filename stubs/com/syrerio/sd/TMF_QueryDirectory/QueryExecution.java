// Stand-in for the directory query component (outside host): a query that can be run.
package com.syrerio.sd.TMF_QueryDirectory;

import com.syrerio.framework.SysAdminException.ExException;

import org.omg.CORBA.Any;

public interface QueryExecution extends org.omg.CORBA.Object {

    /** The search result: one directory_attribute list per entry found. */
    Any execute_query() throws ExException;
}
