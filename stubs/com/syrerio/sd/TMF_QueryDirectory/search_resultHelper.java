// Stand-in for the directory query component (outside host): puts a search result into an Any and takes it out.
package com.syrerio.sd.TMF_QueryDirectory;

import org.omg.CORBA.Any;

public class search_resultHelper {

    public static void insert(Any any, directory_attribute[][] result) {
        any.insert_Value(result);
    }

    public static directory_attribute[][] extract(Any any) {
        return (directory_attribute[][]) any.extract_Value();
    }
}
