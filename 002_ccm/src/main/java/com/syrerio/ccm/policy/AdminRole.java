package com.syrerio.ccm.policy;

/**
 * The CCM_Admin role: the highest role, with every EditRole action (which are all the
 * ActionForRole actions).
 * @see EditRole
 */
class AdminRole extends EditRole implements ActionForRole {

    public AdminRole() {
        super();
    }
}
