// Stand-in for the directory query component (outside host): one attribute of a directory entry found.
package com.syrerio.sd.TMF_QueryDirectory;

import java.io.Serializable;

public class directory_attribute implements Serializable {

    public String key;
    public String[] values;

    public directory_attribute(String key, String[] values) {
        this.key = key;
        this.values = values;
    }
}
