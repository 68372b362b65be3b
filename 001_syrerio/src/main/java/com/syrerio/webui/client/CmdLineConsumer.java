package com.syrerio.webui.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * This class is intended to provide an object whose sole functionality is to
 * read from a command line terminating process and write its output on a log file
 * and on the MainFrame. In order to minimize the time needed, this class is used
 * within a thread.
 **/
public class CmdLineConsumer extends LineConsumer {

	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-SWD\n" +
		"(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	private Logger ivLogger;
	private ClientTextFileWriter ivLogWriter;
	private File ivLogFile;

	/**
	 * The constructor simply initializes its local log writing variable with
	 * the passed in instances
	 *@param loggerRef A reference to a Logger instance
	 *@param logFile A reference to the file to be used as a log file
	 */
	public CmdLineConsumer(Logger loggerRef, File logFile) {
		super();

		setName("CmdLineConsumerThread");

		ivLogFile = logFile;
		ivLogWriter = null;

		// If the log file cannot be opened, lines still reach the Logger but are not written to
		// the file.
		try {
			if (ivLogFile != null)
			  ivLogWriter = new ClientTextFileWriter(ivLogFile);
		}
		catch (IOException ioe ) {
			Trace.trace(1, "Unable to write on log file ..");
			Trace.printStackTrace(1, ioe);
		}

		ivLogger = loggerRef;
	}

/**
 * Takes in a string supposed to be a line of text from the input/error stream
 * of a real process being executed. If the line is !=null the method performs
 * a logging operation and after that it writes in the log file.
 * It returns a flag to let caller know if more data is available
 *@return false if the line is null, meaning no more data is available, true otherwise
 *@param line A new line of text from the input/error stream of a real terminating process
 */
	public boolean lineRead(String line) {

		boolean hasMore = true;
		// A null line means the stream has ended, and it stops the loop in run().
		if (line == null) {
			hasMore = false;
		}
		else {
			ivLogger.log(line);
			if (ivLogWriter != null)
			    ivLogWriter.println(line);
		}
		return hasMore;
	}
/**
 * The effective thread. From a BufferedReader object it gets one line of text
 * at the time. For each line the lineRead() method is called. As soon as this
 * method returns false (meaning no more data is available) the thread finishes.
 * If no input stream has been set to this object, a trace message is written.
 */
	public void run() {
			if (ivInputStream != null) {
			  BufferedReader lineReader =
				 new BufferedReader(new InputStreamReader(ivInputStream));
			  boolean connected = true;
			  String currentLine = "";
			  try {
				  while (connected = lineRead(lineReader.readLine()));
			  }
			  catch (IOException e) {
				  Trace.printStackTrace(1, e);
			  }
			  finally {
				  try {
					  lineReader.close();
					  ivInputStream.close();
				  }
				  catch (IOException e) {
					  Trace.printStackTrace(1, e);
				  }
			  }
			  if (ivLogWriter != null)
				  ivLogWriter.close();
			}
			else {
				  Trace.trace(4, "Nothing to read from a null input stream!");
			}
	}
}
