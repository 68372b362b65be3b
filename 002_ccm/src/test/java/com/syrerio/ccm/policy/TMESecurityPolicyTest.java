/*
 * Sets the user and the role list through system properties, builds a TMESecurityPolicy, and
 * checks which operations each role allows, from CCM_View through CCM_Manage to CCM_Edit. The
 * operation constants come from the ActionForRole interface that the class implements.
 */
package com.syrerio.ccm.policy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The user's CCM role, read from the administrators of the framework, decides what the user may do. */
public class TMESecurityPolicyTest implements ActionForRole {

    private static SecurityPolicy policyFor(String user, String roles) throws Exception {
        // The properties are process-wide, so each call replaces what the previous call set.
        System.setProperty("TMEUser", user);
        if (roles == null) {
            // Clearing the property, rather than setting an empty list, leaves the user with no
            // role at all.
            System.clearProperty("com.syrerio.framework.tas.roles");
        } else {
            System.setProperty("com.syrerio.framework.tas.roles", roles);
        }
        return new TMESecurityPolicy();
    }

    @Test
    public void rolesRankViewManageEditAdmin() throws Exception {
        SecurityPolicy policy = policyFor("nobody", null);
        assertFalse("an unknown user may do nothing", policy.checkOperation(LOAD));

        policy = policyFor("root", "CCM_View");
        assertTrue(policy.checkOperation(LOAD));
        assertTrue(policy.checkOperation(PREVIEW));
        assertFalse(policy.checkOperation(SAVE));
        assertFalse(policy.checkOperation(SUBMIT));

        policy = policyFor("root", "CCM_Manage");
        assertTrue(policy.checkOperation(SAVE));
        assertTrue(policy.checkOperation(DELETE_ROOT_MODEL));
        assertFalse(policy.checkOperation(SUBMIT));

        // Roles are given as a comma-separated list; with CCM_Edit included, both submit and save
        // are allowed.
        policy = policyFor("root", "CCM_View,CCM_Edit");
        assertTrue(policy.checkOperation(SUBMIT));
        assertTrue(policy.checkOperation(SAVE));

        // A role once loaded is only ever raised.
        policy = policyFor("root", "CCM_View");
        assertTrue(policy.checkOperation(SUBMIT));
    }
}
