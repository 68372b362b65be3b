// Stand-in for the activity planner's command framework (outside host): the parameters and input data of a command.
package com.syrerio.apm.util;

public class APMCliInput {

    private final String[] params;
    private final byte[] data;

    public APMCliInput(String[] params, byte[] data) {
        this.params = params;
        this.data = data;
    }

    public String[] getParams() {
        return params;
    }

    public byte[] getData() {
        return data;
    }
}
