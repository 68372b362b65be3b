package com.syrerio.ccm.policy;

/**
 * Raised when the security policy cannot establish the user's role.
 */
public class CCMSecurityPolicyException extends Exception {

    public CCMSecurityPolicyException(String message) {
        super(message);
    }
}
