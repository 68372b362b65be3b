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
        notifyAll();
    }

    /** Waits up to timeoutMillis for the plug-in to report itself idle; false if it did not. */
    public synchronized boolean waitPluginIdle(long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!pluginIdle && System.currentTimeMillis() < deadline)
            wait(Math.max(1, deadline - System.currentTimeMillis()));
        return pluginIdle;
    }

    public synchronized boolean isPluginIdle() {
        return pluginIdle;
    }
}
