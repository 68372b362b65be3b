package com.syrerio.ccm.data;

/**
 * Raised when reading from or writing to the persistent store fails.
 */
public class CCMPersistenceException extends Exception {

	public CCMPersistenceException(String message) {
		super(message);
	}
}
