// Stand-in for the activity planner's trace (outside host): names the trace of one class; the stand-in writes no trace file.
package com.syrerio.apm.util;

public class Trace {

    private final String className;

    public Trace(String className) {
        this.className = className;
    }
}
