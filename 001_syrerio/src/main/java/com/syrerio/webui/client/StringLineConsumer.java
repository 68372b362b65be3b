package com.syrerio.webui.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Thread that reads ivInputStream line by line into the caller's StringBuffer, ending each line
 * with "\n".
 */
public class StringLineConsumer extends LineConsumer {

	public static final String  bin_copyright =
		"\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private StringBuffer ivLogStrBuffer;

	/**
	 * StringLineConsumer constructor
	 */
	public StringLineConsumer (StringBuffer logStrBuffer) {
		super();
		setName("StringLineConsumerThread");
		ivLogStrBuffer = logStrBuffer;
	}
	/**
	 * LineRead method
	 * @param line line read
	 */
	public boolean lineRead(String line)
	{
        boolean rc = true;
		// readLine returns null at end of stream, and false stops the loop in run.
		if (line == null) rc = false; else  ivLogStrBuffer.append(line).append("\n");
		return rc;
	}

	/**
	 * Main loop for the thread
	 */
	public void run() {
		// if input stream has to be closed do it here ...
		if (ivInputStream != null) {
			BufferedReader br = null;
			InputStreamReader isr = null;
			String line = "";
			isr = new InputStreamReader(ivInputStream);
			br = new BufferedReader(isr);
			try {
				// Reads until end of stream. The streams are closed whether or not reading
				// ends with an IOException.
				do {} while(lineRead(br.readLine()));
			} catch (IOException e) {
				// lots of things can go wrong here
				// so log it and bail cleanly
				Trace.printStackTrace(Trace.ERROR, e);
			} finally {
				try {
					br.close();
					ivInputStream.close();
				} catch (IOException e) {
					Trace.printStackTrace(Trace.ERROR, e);
				}
			}
		}  else {
			Trace.trace(Trace.TRACE, "Nothing to read from a null input stream!");
		}
	}
}
