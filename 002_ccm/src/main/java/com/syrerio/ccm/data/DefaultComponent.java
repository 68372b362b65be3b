package com.syrerio.ccm.data;

/**
 * Marks placeholders for stored components whose class is not available. The original
 * class name is kept in the attribute "className".
 */
public interface DefaultComponent {
}
