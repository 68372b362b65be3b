package com.syrerio.ccm.policy;

/**
 * The CCM_Edit role: every ManageRole action plus SUBMIT.
 * @see ManageRole
 * @see AdminRole
 */
class EditRole extends ManageRole implements ActionForRole {

    public EditRole() {
        super();
        addAction(SUBMIT);
    }
}
