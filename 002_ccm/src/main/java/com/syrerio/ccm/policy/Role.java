package com.syrerio.ccm.policy;

import java.util.HashSet;
import java.util.Set;

/**
 * A set of allowed actions (ActionForRole keys). A plain Role allows nothing; subclasses add
 * their actions in the constructor.
 * @see ViewRole
 */
class Role {

    private final Set actions = new HashSet();

    public Role() {
    }

    protected void addAction(String action) {
        actions.add(action);
    }

    /**
     * @param action an ActionForRole key
     * @return true when this role allows it
     */
    public boolean check(String action) {
        return actions.contains(action);
    }
}
