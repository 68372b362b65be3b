// Stand-in for the management framework's principal types (outside host): the roles an administrator holds.
package com.syrerio.framework.TMF_CORBA.PrincipalPackage;

public class Capability {

    public String[] roles;

    public Capability() {
    }

    public Capability(String[] roles) {
        this.roles = roles;
    }
}
