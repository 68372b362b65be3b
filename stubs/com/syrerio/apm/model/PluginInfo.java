// Stand-in for the activity planner's plug-in model (outside host): a plug-in as the server knows it, with its files.
package com.syrerio.apm.model;

import com.syrerio.apm.plugin.FileInfo;

import java.util.Vector;

public class PluginInfo {

    private String application = null;
    private String description = null;
    private String classpath = null;
    private String packageName = null;
    private final Vector fileInfoList = new Vector();

    public PluginInfo() {
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getClasspath() {
        return classpath;
    }

    public void setClasspath(String classpath) {
        this.classpath = classpath;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public void addFileInfo(FileInfo fileInfo) {
        fileInfoList.addElement(fileInfo);
    }

    /** The files, as FileInfo. */
    public Vector getFileInfoList() {
        return fileInfoList;
    }
}
