/*
 * Base for threads that consume text lines from an input stream. A caller sets the stream with
 * setInputStream before starting the thread. A subclass's run reads lines and passes each one to
 * lineRead, and a false return ends reading, as in FileLineConsumer.
 */
package com.syrerio.webui.client;

import java.io.InputStream;

public abstract class LineConsumer extends Thread {
	static final public String  bin_copyright =                         "\n\nLicensed Materials - " +
                                                                       "Property of Example Vendor\n" +
                                                                       "5698-SWD\n" +
                                                                       "(C)Copyright Example Vendor 2001 " +
                                                                       "All Rights Reserved.\n" +
                                                                       "US Government Users Restricted " +
                                                                       "Rights - Use, duplication or\n" +
                                                                       "disclosure restricted by GSA ADP " +
                                                                       "Schedule Contract with Example Vendor." +
                                                                       "\n\n";

	protected InputStream ivInputStream;

	/**
	 * The default returns true for every value, null included. A read loop like FileLineConsumer's
	 * therefore depends on an override that returns false at end of stream.
	 */
	public boolean lineRead(String pLine) {return true;}

	public void setInputStream(InputStream pInputStream) {
		this.ivInputStream = pInputStream;
	}
}
