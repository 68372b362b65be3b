package com.syrerio.ccm.policy;

/**
 * Names of the framework roles that map to CCM roles, from lowest to highest.
 * @see TMESecurityPolicy
 */
interface Roles {

    public static final String CCM_VIEW = "CCM_View";
    public static final String CCM_MANAGE = "CCM_Manage";
    public static final String CCM_EDIT = "CCM_Edit";
    public static final String CCM_ADMIN = "CCM_Admin";
}
