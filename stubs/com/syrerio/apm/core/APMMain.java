// Stand-in for the activity planner's main process (outside host): keeps the plug-in idle state CCM reports.
package com.syrerio.apm.core;

public class APMMain {

    private static APMMain instance = null;

    private boolean pluginIdle = false;

    private APMMain() {
    }

    public static synchronized APMMain getInstance() {
        if (instance == null)
            instance = new APMMain();
        return instance;
    }

    public synchronized void setPluginIdle(boolean idle) {
        pluginIdle = idle;
    }

    public synchronized boolean isPluginIdle() {
        return pluginIdle;
    }
}
