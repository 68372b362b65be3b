package com.syrerio.webui.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *  Class that writes to text files, depending of the current running mode
 *  (normal or UCS)
*/
public class ClientTextFileWriter {

	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-SWD\n" +
		"(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	private File ivTextFile;
	private PrintWriter pOut;

	/**
	 * In UCS mode no file is opened here. Each print is passed to NativeImplementation, and
	 * close() does nothing. The mode must not change between construction and use, because pOut
	 * stays null in UCS mode.
	 */
	public ClientTextFileWriter(File textFile) throws IOException{
		pOut = null;
		ivTextFile = textFile;
		if(!WebUIApplet.mustRunInUCSMode())
			pOut = new PrintWriter(new FileWriter(ivTextFile), true);  //auto-flush is true
	}

	/**
	 * Writes the text to the file.
	 */
	public void print(String line) {

		if(!WebUIApplet.mustRunInUCSMode())
			pOut.print(line);  //auto-flush is true
		else
			NativeImplementation.writeTextFile(ivTextFile.toString(), line);

	}

	/**
	 * Writes the text followed by a new line to the file.
	 */
	public void println(String line) {

		if(!WebUIApplet.mustRunInUCSMode())
			pOut.println(line);  //auto-flush is true
		else
			NativeImplementation.writeTextFile(ivTextFile.toString(), line + "\n");

	}

	/**
	 * Closes the file.
	 */
	public void close() {

		if(!WebUIApplet.mustRunInUCSMode())
			pOut.close();

	}
}
