package com.syrerio.ccm.data;

import java.util.Vector;

/**
 * A component declared by a plugin, as read from its descriptor: its type, its class
 * information, the component it depends from (for a dependence), its linked (dependence)
 * components and the extra CCM_COMP rows (factories) that go with it.
 */
public class ConfigurationComponent {

    private String componentType = null;
    private ClassInfo classInfo = null;
    private ConfigurationComponent parentComponent = null;
    private Vector linkedComponents = new Vector();
    private Vector compInfoList = new Vector();

    public ConfigurationComponent() {
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    /** @return the class information, or null when the class was not accepted */
    public ClassInfo getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(ClassInfo classInfo) {
        this.classInfo = classInfo;
    }

    public ConfigurationComponent getParentComponent() {
        return parentComponent;
    }

    public void setParentComponent(ConfigurationComponent parentComponent) {
        this.parentComponent = parentComponent;
    }

    /** @return the linked ConfigurationComponent objects */
    public Vector getLinkedComponents() {
        return linkedComponents;
    }

    public void setLinkedComponents(Vector linkedComponents) {
        this.linkedComponents = linkedComponents;
    }

    public void addComponentInfo(ComponentInfo info) {
        compInfoList.addElement(info);
    }

    /** @return the component's own list of ComponentInfo objects; callers may add to it */
    public Vector getCompInfoList() {
        return compInfoList;
    }
}
