package com.syrerio.ccm.data;

/**
 * One CCM_COMP row: a component key, its class, its type (element, subscriber, bundle,
 * action_factory ...), the application (plugin) it belongs to, the reference of its parent and
 * an optional description.
 */
public class ComponentInfo {

    private String compKey;
    private String compClass;
    private String compType;
    private String appName;
    private String parentRef = null;
    private String description = null;

    public ComponentInfo(String compKey, String compClass, String compType, String appName) {
        this.compKey = compKey;
        this.compClass = compClass;
        this.compType = compType;
        this.appName = appName;
    }

    public String getCompKey() {
        return compKey;
    }

    public String getCompClass() {
        return compClass;
    }

    public String getCompType() {
        return compType;
    }

    public String getAppName() {
        return appName;
    }

    public String getParentRef() {
        return parentRef;
    }

    public void setParentRef(String parentRef) {
        this.parentRef = parentRef;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
