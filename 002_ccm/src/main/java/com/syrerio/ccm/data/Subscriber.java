package com.syrerio.ccm.data;

/**
 * A concrete subscriber, one that names its targets itself rather than through child
 * subscribers.
 */
public interface Subscriber extends ISubscriber {
}
