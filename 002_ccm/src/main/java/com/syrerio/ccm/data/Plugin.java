package com.syrerio.ccm.data;

import java.util.Vector;

/**
 * A CCM plugin as registered: name, class path, description and package, the files it ships
 * (each a "file;crc" string) and its configuration components.
 */
public class Plugin {

    private String name = null;
    private String classpath = null;
    private String description = null;
    private String packageName = null;
    private Vector files = new Vector();
    private Vector components = new Vector();

    public Plugin() {
    }

    public Plugin(String name, String classpath, String description, String packageName) {
        this.name = name;
        this.classpath = classpath;
        this.description = description;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClasspath() {
        return classpath;
    }

    public void setClasspath(String classpath) {
        this.classpath = classpath;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    /** @return the plugin's own list of "file;crc" strings */
    public Vector files() {
        return files;
    }

    /** @param fileCrc a "file;crc" string */
    public void addFile(String fileCrc) {
        files.addElement(fileCrc);
    }

    /** @return the plugin's own list of ConfigurationComponent objects */
    public Vector components() {
        return components;
    }

    public void addComponent(ConfigurationComponent component) {
        components.addElement(component);
    }
}
