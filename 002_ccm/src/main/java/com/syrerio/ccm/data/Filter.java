package com.syrerio.ccm.data;

/**
 * Marks subscribers that hold other subscribers (see FilterSubscriber).
 */
public interface Filter {
}
