package com.syrerio.webui.plugin.sd;

import com.syrerio.dms.twg.resultscollector.ResultsConverterInterface;
import com.syrerio.scs.TMF_DDC.Property;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class SWDWebResultConverter implements ResultsConverterInterface {

	public static final String bin_copyright = "\n\n" + "Licensed Materials - Property of Example" + "\n" + "5698-SWD" + "\n"
			+ "(C)Copyright Example Corp. 2001 All Rights Reserved." + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or" + "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	public boolean buildResultsImplemented() {
		return false;
	}

	public InputStream buildResults(ArrayList resultInpStrms, String fds) throws Exception {
		// This operation is not implemented.
		return null;
	}

	/**
	 * Writes every InputStream of the list as a separate entry
	 * (WebData0.bin, WebData1.bin, ...) into a ZIP file at destDir.
	 * Each InputStream is closed after it has been copied.
	 * 
	 * @param inpStrmVctr
	 * 		The InputStreams holding the results of the operation
	 * @param destDir
	 * 		The full path of the ZIP file to write
	 * 
	 * @return Always null.
	 */
	public Property[] convertResults(ArrayList inpStrmVctr, File destDir) throws Exception {

		try {
			// The data is not interpreted, we just save what we get.
			ZipOutputStream outpStrm = null;
			InputStream inpStrm = null;
			ZipEntry ze = null;

			try {
			// Create a Zip file.
			outpStrm = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destDir)));

			outpStrm.setLevel(1); // fastest compression

			// Since we can get more then 1 block of data, save it
			// all to the ZIP file.
			for (int i = 0; i < inpStrmVctr.size(); ++i) {
				inpStrm = (InputStream) inpStrmVctr.get(i);

				// Create the entry. (i.e. WebData0.bin, WebData1.bin, ...)
				ze = new ZipEntry("WebData" + i + ".bin");
				// putNextEntry closes the previous entry, so no explicit closeEntry is needed.
				outpStrm.putNextEntry(ze);

				// Write it.
				byte[] buff = new byte[1024];
				int len;

				// read returns -1 only at end of stream, so copying continues until the stream is
				// exhausted; a zero-length read writes nothing.
				while ((len = inpStrm.read(buff)) >= 0) {
					outpStrm.write(buff, 0, len);
				}

				inpStrm.close();
			}

			// Closing finishes the last entry and writes the ZIP directory; without it the file
			// cannot be read as a ZIP.
			outpStrm.close();

			return null;
			} finally {
				if (outpStrm != null) {
					try {
						outpStrm.close();
					} catch (IOException ioe) {
						// ignored; a stream that is already closed is left as it is
					}
				}
				for (int j = 0; j < inpStrmVctr.size(); ++j) {
					try {
						((InputStream) inpStrmVctr.get(j)).close();
					} catch (IOException ioe) {
						// ignored; a stream that is already closed is left as it is
					}
				}
			}
		} // try
		catch (Exception e) {
			// Rethrown after printing so the caller still sees the failure.
			e.printStackTrace();
			throw e;
		} // catch

	} // convertResults

}
