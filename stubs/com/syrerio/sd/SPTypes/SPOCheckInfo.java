// Stand-in for the software distribution server's types (outside host): the result of a package check on one target.
package com.syrerio.sd.SPTypes;

public class SPOCheckInfo {

    public String target;
    public int versioning_rc;
    public int dependency_rc;
    public String msg;

    public SPOCheckInfo() {
    }

    public SPOCheckInfo(String target, int versioning_rc, int dependency_rc, String msg) {
        this.target = target;
        this.versioning_rc = versioning_rc;
        this.dependency_rc = dependency_rc;
        this.msg = msg;
    }
}
