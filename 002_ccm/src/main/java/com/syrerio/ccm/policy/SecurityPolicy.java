package com.syrerio.ccm.policy;

/**
 * Decides which CCM operations (the ActionForRole keys) the current user may perform.
 * @see TMESecurityPolicy
 */
public interface SecurityPolicy {

    /**
     * Loads the role of the current user.
     * @param properties policy-specific user data, may be null
     */
    public void setUserProperties(Object properties) throws CCMSecurityPolicyException;

    /**
     * @param operation an ActionForRole key
     * @return true when the current user may perform it
     */
    public boolean checkOperation(String operation);
}
