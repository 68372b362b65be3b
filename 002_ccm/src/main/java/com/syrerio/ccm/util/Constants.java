package com.syrerio.ccm.util;

/**
 * Marker interface of the editor's classes.
 */
public interface Constants {
}
