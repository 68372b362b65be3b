package com.syrerio.webui.client;

/**
 * Told by PendingOperations whenever its rows change, so the console can enable its buttons.
 */
public interface PendingOpListener {

    void pendingOpChanged(int operationsCount, int completedOperations);
}
