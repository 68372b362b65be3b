package com.syrerio.webui.client;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Redirects the lines read from an input stream into a destination file.
 */
public class FileLineConsumer extends LineConsumer {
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
    private ClientTextFileWriter ivDestWriter;    //the destination writer
    private File ivDestFile;    //the destination file

    /**
     * A null file, or one that fails to open, leaves the writer null; the thread then still drains
     * the stream but every line is dropped.
     */
    public FileLineConsumer(File pDestFile) {
        super();
        this.setName("FileLineConsumerThread");
        this.ivDestFile = pDestFile;
        ivDestWriter = null;
        try {
            if (ivDestFile != null)
                ivDestWriter = new ClientTextFileWriter(ivDestFile);
        } catch (IOException lERROR) {
            Trace.printStackTrace(1, lERROR);
            Trace.trace(1, "Error in opening the destination file name for writing");
        }
    }

    /**
     * Returns false only for a null line, which readLine gives at end of stream; that false ends
     * the loop in run.
     */
    public boolean lineRead(String pLine) {
		boolean lRetVal = true;
		if (pLine == null)
			lRetVal = false;
		else if (ivDestWriter != null)
			ivDestWriter.println(pLine);
		return lRetVal;
    }
/**
 * Will read all contents of the stream, writing it into the destination file.
 *
 * Note: When there is an input stream, the destination writer is closed once reading ends.
 */
    public void run() {
        if (ivInputStream != null)  {
            BufferedReader lReader = new BufferedReader(new InputStreamReader(ivInputStream));
            String lTmp = "";
            // Reading stops at end of stream. The two closes below run even after an IOException, and the
            // destination writer is still closed afterwards.
            try {
                while(lineRead(lReader.readLine()));
            } catch (IOException lERROR) {
                Trace.printStackTrace(1, lERROR);
            } finally {
                try {
                    lReader.close();
                    ivInputStream.close();
                } catch (IOException lERROR) {
                    Trace.printStackTrace(1, lERROR);
                }
            }

            //now close the dest writer
            if(ivDestWriter != null)
                ivDestWriter.close();

        } else {
            Trace.trace(4, "Nothing to read from a null input stream!");
        }
	}
}
