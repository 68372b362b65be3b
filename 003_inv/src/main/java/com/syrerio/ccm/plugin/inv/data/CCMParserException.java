package com.syrerio.ccm.plugin.inv.data;

/**
 * A condition that cannot be parsed; the message says why.
 */
public class CCMParserException extends Exception {

	public CCMParserException(String message) {
		super(message);
	}
}
