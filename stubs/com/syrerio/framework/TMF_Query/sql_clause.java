// Stand-in for the management framework's query objects (outside host): one clause of a structured where clause.
package com.syrerio.framework.TMF_Query;

public class sql_clause {

    /** An enumerated code: AND 0, OR 1; =, <>, <, <=, >, >=, LIKE, IN are 0 to 7. */
    public static class Code {
        private final int value;

        public Code(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    public static final String[] LOGICAL_OPS = { "AND", "OR" };
    public static final String[] OPS = { "=", "<>", "<", "<=", ">", ">=", "LIKE", "IN" };

    public Code logical_op;
    public Code op;
    public String property;
    public String value;

    public sql_clause(Code logical_op, String property, Code op, String value) {
        this.logical_op = logical_op;
        this.property = property;
        this.op = op;
        this.value = value;
    }
}
