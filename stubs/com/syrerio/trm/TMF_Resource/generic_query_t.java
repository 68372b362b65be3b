// Stand-in for the resource manager (outside host): names the stored query that fills a dynamic resource group.
package com.syrerio.trm.TMF_Resource;

public class generic_query_t {

    /** The query's name, and its kind: "TMF_Query" (a Query object) or "QueryDirectory". */
    public String name;
    public String query_class;

    public generic_query_t(String name, String query_class) {
        this.name = name;
        this.query_class = query_class;
    }
}
