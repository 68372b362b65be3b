/*
 * Keeps a local copy of one application's bundle in step with the server. check() decides whether
 * a download is needed, by comparing the server's version string with the local "version" file,
 * and then calls download. download reads version info and the bundle size from the GetBundle
 * servlet, then streams the zip bundle: each block is appended to a temporary file for later
 * resuming and pushed through a pipe to a second thread running run(), which unpacks the entries
 * into the bundle directory. The volatile flags isInflating, inflatingState and isInterrupted
 * coordinate the two threads. download waits for run to finish before it promotes the temporary
 * version file and deletes the temporary bundle.
 */
package com.syrerio.webui.client;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ClientBundle implements Runnable {

	public static final String	bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Corp\n" +
		"5698-SWD\n" +
		"(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n" ;

	/**
	 * Marks section boundaries in the servlet's line-based responses: lines up to the first
	 * separator are skipped, and the lines up to the second one are the version info.
	 */
	private static final String SEPARATOR = "#####";

	//application specific elements
	private File ivBundleDir;
	/**
	 * This is the setup directory itself, shared by all applications, so the temporary file names
	 * are prefixed with the application ID.
	 */
	private File ivTmpBundleDir;
	private File ivVersionFile;
	/**
	 * Written only by download(true) and moved onto ivVersionFile only after a complete success;
	 * while it exists, needsDownload reports true, so an unfinished update is retried.
	 */
	private File ivTmpVersionFile;
	/**
	 * Holds the bytes of a bundle received so far; its length is the resume offset sent to the
	 * servlet on the next download.
	 */
	private File ivTmpBundleFile;
	private String ivApplicationID;
	/**
	 * True while the inflater thread is running; download polls it before finishing, and
	 * forceStopInflate clears it to end the inflater's loops.
	 */
	private volatile boolean isInflating;

	/**
	 * These are static but rebuilt by every constructor, so the servlet path of the most recently
	 * constructed instance applies to all instances.
	 */
	private static StringBuffer ivGetVersionServlet;
	private static StringBuffer ivGetBundleServlet;

	private static WebUIApplet ivApplet;
	private static MainFrame ivFrame;
	private static DownloadBar ivDownloadBar;
	private static Logger ivLogger;

	/**
	 * Read once when the class loads; it sizes both read buffers and is passed to the servlet as
	 * DOWNLOAD_BLOCK_SIZE.
	 */
	private static int DOWNLOAD_BLOCK_SIZE = WebUIApplet.getDownloadBlockSize();

	private static ResourceBundle resources = WebUIApplet.getResourceBundle();
	/**
	 * Created by download before the inflater thread starts, and read only by run.
	 */
	private ZipInputStream sourceZIP;

	/**
	 * Status codes returned by check().
	 */
	public static final int ERROR_IN_CHK = 0;
	public static final int CREATED_IN_CHK = 1;
	public static final int REPLACED_IN_CHK = 2;
	public static final int SUCCESS_IN_CHK = 3;
	public static final int COMPLETED_IN_CHK = 4;

	private boolean ivLogMode;
	private boolean ivExecMode;

	/**
	 * Taken from the size line of the version response; it becomes the maximum of the download
	 * bar.
	 */
	private long ivBundleSize;
	/**
	 * Starts at the length of the temporary bundle file and grows by each block received, so it
	 * counts the bytes held on disk.
	 */
	private long ivDownloadedBundleByte;
	/**
	 * Set to false by run when an IOException occurs; download then stops piping and reports
	 * failure.
	 */
	private volatile boolean inflatingState;
	/**
	 * Set by forceStopInflate or by a failure in download, and cleared only by the constructor.
	 */
	private volatile boolean isInterrupted;

	/**
	 * For example, with ID "basic" and a null bundleDir, the bundle goes to <setup>/basic with its
	 * version at <setup>/basic/version, and the temporary files are <setup>/basic_version.tmp and
	 * <setup>/basic_bundle.tmp.
	 */
	public ClientBundle(WebUIApplet applet, String ID, File bundleDir) {

		ivApplet = applet;
		ivFrame = ivApplet.getFrame();
		ivDownloadBar = ivFrame.getDownloadBar();
		ivLogger = ivFrame.getLogger();
		ivApplicationID = ID;
		if (bundleDir != null) {
			ivBundleDir = new File(bundleDir, ivApplicationID);
		}
		else {
			ivBundleDir = new File(WebUIApplet.getSetupDirectory(), ivApplicationID);
		}
		ivTmpBundleDir = WebUIApplet.getSetupDirectory();
		ivVersionFile = new File(ivBundleDir, "version");
		ivTmpVersionFile = new File(
			ivTmpBundleDir,
			ivApplicationID + "_version.tmp");
		ivTmpBundleFile = new File(
			ivTmpBundleDir,
			ivApplicationID + "_bundle.tmp");

		ivGetVersionServlet = new StringBuffer();
		//set GetVersion Servlet name
		ivGetVersionServlet.append(WebUIApplet.getServletURLPath());
		ivGetVersionServlet.append("GetVersion");

		ivGetBundleServlet = new StringBuffer();
		//set GetBundle Servlet name
		ivGetBundleServlet.append(WebUIApplet.getServletURLPath());
		ivGetBundleServlet.append("GetBundle");

		ivBundleSize = 0L;
		// Logging is on by default, so check() brackets its download with logger begin/end; the
		// public download() turns it off.
		ivLogMode = true;
		ivDownloadedBundleByte = 0L;
		inflatingState = true;
		isInflating = false;
		isInterrupted = false;

		// With exec mode off, run changes no permissions on extracted files.
		ivExecMode = false;
	}

	/***********************
	 * set log mode
	 */
	public void setLogMode(boolean value) {

		ivLogMode = value;
	}


	/* set Exec mode
	 */
	public void setExecMode(boolean value)
	{
		ivExecMode = value;
	}

	/***********************************************************************
	  * check if a new application bundle must be downloaded.                *
      *                                                                      *
      * return an int value:                                                 *
      *                                                                      *
      * SUCCESS_IN_CHK: bundle exists and is the last one                    *
      * CREATED_IN_CHK: bundle did not exist and has been downloaded         *
      * REPLACED_IN_CHK: bundle was outdated and has been downloaded again   *
      * ERROR_IN_CHK: the download failed                                    *
      ***********************************************************************/
	public int check() {

		Trace.traceEntry("ClientBundle.check()");

		int ret = SUCCESS_IN_CHK;

		try {
			/*
			  if ivBundleDir doesn't exist, the application bundle has never
			  been downloaded before, so download it
			*/
			if (!ivBundleDir.exists()) {
				// The directory is created before downloading, so a failed first download leads
				// the next check into needsDownload, which still answers true because no version
				// file exists yet.
				FileManager.createDir(ivBundleDir);
				Trace.trace(4, ivApplicationID, " directory " , ivBundleDir, " successfully created");
				if (download(true)) ret = CREATED_IN_CHK;
				else ret = ERROR_IN_CHK;
			}
			else {
				if (needsDownload()) {
					if (download(true)) ret = REPLACED_IN_CHK;
					else ret = ERROR_IN_CHK;
				}
			}
		}
		catch(IOException e1) {
			// The wait bar is stopped here because download may have started it and failed before
			// its own stopWaitBar call.
			ret = ERROR_IN_CHK;
			Trace.printStackTrace(1, e1);
			Trace.trace(1, "An IOException has been throwned during bundle check");
			ivFrame.stopWaitBar();
			ivLogger.log(resources.getString("25"), ivApplicationID);
			if (ivLogMode) ivLogger.end(false);
		}

		Trace.traceExit("ClientBundle.check()");

		return ret;
	}

	/**************************************************************************
      * if the version has changed on the server, needsDownload returns true   *
      ***************************************************************************/
	public boolean needsDownload() {

        // Defaults to true; it becomes false only when no temporary version file is left over, a
        // local version file exists, and the server's version is not newer.
        boolean ret = true;

		try {
			// A leftover temporary version file means an earlier download did not complete, so a
			// download is forced without asking the server.
			if (!ivTmpVersionFile.exists() && ivVersionFile.exists())
				if (isLaterVersion()) ret = false;
		}
		catch(IOException e1) {
			//no version download other version -> ret = true
		}

		return ret;
	}

	/**************************************************************************
      * download update application version
      ***************************************************************************/
	public boolean download() throws IOException{

		// Disables logging for every later call on this instance; download(false) fetches the
		// bundle but reads and discards the version info instead of writing it.
		setLogMode(false);

		return download(false);
	}

	/**
	 * Works in two requests, first the version info and then the bundle from an offset. It returns
	 * true only when no exception occurred, nothing interrupted the transfer, and the inflater
	 * reported no error.
	 */
	private boolean download(boolean action) throws IOException {

		//bring console on the foreground
		ivApplet.showConsole();

		if (ivLogMode)
			ivLogger.begin(resources.getString("20"), ivApplicationID);

		boolean success = true;
		StringBuffer verServlet = new StringBuffer();

		verServlet.append(ivGetBundleServlet);
		// For example:
		// <servletPath>GetBundle?ApplicationID=app&WHAT_TO_SEND=VERSION&DOWNLOAD_BLOCK_SIZE=4096.
		verServlet.append("?").append("ApplicationID=").append(ivApplicationID);
		verServlet.append("&").append("WHAT_TO_SEND=").append("VERSION");
		verServlet.append("&").append("DOWNLOAD_BLOCK_SIZE=").append(new Integer(DOWNLOAD_BLOCK_SIZE).toString());

		URL verURL = new URL(verServlet.toString());

		Trace.trace(3, "downloading version bundle from URL " , verURL , " ...");

		AppletConnection urlConn = new AppletConnection(verURL);
		InputStream verIS = urlConn.getInputStream();
		BufferedReader is = new BufferedReader(new InputStreamReader(verIS));
		String line;
		try {

		Trace.trace(4, "downloading version file on client ...");
		// The expected layout is: lines up to a separator, version lines up to a second separator,
		// one bundle-size line, then one more line that is ignored. A null line before a separator
		// raises an IOException instead of looping forever.
		while (!SEPARATOR.equals(line = is.readLine())) { //dummy reads
			if (line == null) throw new IOException("Unexpected end of version response");
			Trace.trace(4, "version on server:<", line, ">");
		}

		if (action) {
			FileWriter ivVersion_fw = new FileWriter(ivTmpVersionFile);
			try {
			// Lines are written without line breaks, so version info spread over several lines
			// ends up as a single line in the file.
			while (!SEPARATOR.equals(line = is.readLine())) { //real version info
				if (line == null) throw new IOException("Unexpected end of version response");
				ivVersion_fw.write(line);
				Trace.trace(4, "version on server:<", line, ">");
			}
			} finally {
			ivVersion_fw.close();
			}
		}
		else { //read & not write
			while (!SEPARATOR.equals(line = is.readLine())) { //real version info
				if (line == null) throw new IOException("Unexpected end of version response");
				Trace.trace(4, "version on server:<", line, ">");
			}
		}
		line = is.readLine();  // bundle size line
		Trace.trace(4, "version on server:<", line, ">");
		// The size is parsed as a decimal long and later used as the download bar maximum.
		ivBundleSize = Long.valueOf(line).longValue();
		Trace.trace(4, "bundle size=<", new Long(ivBundleSize), ">");
		line = is.readLine();  //dummy read
		Trace.trace(4, "version on server:<", line, ">");

		} finally {
			verIS.close(); 				// close verIS
		}

		// For example, a 300000-byte partial file sends OFFSET_BYTE_DNLD=300000 and starts the bar
		// at 300000.
		ivDownloadedBundleByte = getPartialBundleSize();
		Trace.trace(3, "Downloading ", ivApplicationID, "bundle with byte offset of ", new Long(ivDownloadedBundleByte).toString());

		// getting bundle servlet url...
		StringBuffer bundleServlet = new StringBuffer();

		bundleServlet.append(ivGetBundleServlet);
		bundleServlet.append("?").append("ApplicationID=").append(ivApplicationID);
		bundleServlet.append("&").append("WHAT_TO_SEND=").append("BUNDLE");
		bundleServlet.append("&").append("OFFSET_BYTE_DNLD=").append(new Long(ivDownloadedBundleByte).toString());
		bundleServlet.append("&").append("DOWNLOAD_BLOCK_SIZE=").append(new Integer(DOWNLOAD_BLOCK_SIZE).toString());

		Trace.trace(4, "Retrieving bundle from servlet url:", bundleServlet);

		//open bundle URL connection
		ivFrame.startWaitBar();

		URL bundleURL = new URL(bundleServlet.toString());

		AppletConnection bundleUrlConn = new AppletConnection(bundleURL);
		InputStream bundleIS = bundleUrlConn.getInputStream();

		// The download thread writes into the pipe and the inflater reads from it through the
		// ZipInputStream; the pipe's buffer is bounded, so writes block while the inflater lags
		// behind.
		PipedInputStream pipedIS = new PipedInputStream();
		PipedOutputStream pipedOS = new PipedOutputStream(pipedIS);
		DataOutputStream ivPipedOS = new DataOutputStream(pipedOS);
		sourceZIP = new ZipInputStream(new DataInputStream(pipedIS));

		Thread t = new Thread(this, "ZipInflater");

		//create input stream on server bundle file
		DataInputStream sourceFile = new DataInputStream(bundleIS);

		//start ZipInflater Thread now...
		isInflating = true;
		t.start();

		//cycle variables
		int bytesCount = 0;
		long bytesRead = 0;
		byte[] buffer = new byte[DOWNLOAD_BLOCK_SIZE];

		//check for partial bundle on the local file system
		if (ivTmpBundleFile.exists()) {
			Trace.trace(4, "flushing previous partial downloaded bundle on the piped input stream ...");
			DataInputStream tmpBundleIS = new DataInputStream(new FileInputStream(ivTmpBundleFile));
			try {
				while ((bytesRead = (long)tmpBundleIS.read(buffer, 0, DOWNLOAD_BLOCK_SIZE)) >= 0) {
					ivPipedOS.write(buffer, 0, (int)bytesRead);
				}
			}
			catch (Exception e) {
				// Errors while replaying are traced, and the download goes on.
				Trace.printStackTrace(1, e);
			}
			tmpBundleIS.close();
		}

		int buffRead = 0;

		//cycle variables initialization
		buffRead = 0;
		bytesRead = 0L;
		bytesCount = 0;

		ivFrame.stopWaitBar();

		// the downloaded data is appended to the partial bundle file
		DataOutputStream ivBufferedFileOS =
	            new DataOutputStream(new FileOutputStream(ivTmpBundleFile.toString(), true));

		Trace.trace(4, "downloading bundle from server ...");

		ivDownloadBar.startWithRange(0, ivBundleSize, ivDownloadedBundleByte);

		try {
			// Ends at the end of the server stream, or once another thread sets isInterrupted.
			while (((buffRead = sourceFile.read(buffer, 0, DOWNLOAD_BLOCK_SIZE)) >= 0) && !isInterrupted){
				try {
					// The block is saved to the file before it is piped, so it stays on disk for
					// resuming even if inflating has failed.
					ivBufferedFileOS.write(buffer, 0, buffRead);
					if (inflatingState)
						ivPipedOS.write(buffer, 0, buffRead);
					else
						throw new Exception("Error during zip inflating");
				}
				catch (IOException pipeE) {
					// this occurs if the inflater has terminated before all the bytes have been read
					//catch it and go on now ...
					if (pipeE.getMessage().startsWith("Read end dead") || pipeE.getMessage().startsWith("Pipe broken"))
						Trace.trace(4, "Expected ", pipeE.getMessage(), " catched at the end of bundle inflating ...");
					else
						throw pipeE;
				}
				// The counter advances even when a tolerated pipe error skipped the pipe write,
				// because the block was still saved to the file.
				ivDownloadedBundleByte += (long)buffRead;

				ivDownloadBar.setValue(ivDownloadedBundleByte);

				// Yielding gives the inflater and download-bar threads a chance to run.
				Thread.yield();

			}
		}
		catch(Exception e) {
			success = false;
			//Complete the Bar
			ivDownloadBar.forceComplete();
			// Setting isInterrupted also blocks the version promotion and the temporary-file
			// deletion below, so the partial bundle is kept for a resumed download.
			isInterrupted = true;
			ivLogger.log(resources.getString("25"), ivApplicationID);
			Trace.printStackTrace(1, e);
		}

		if (isInterrupted) {
			success = false;
		}
		else
			success = success && inflatingState; //no error during zip inflating

		if (success) {
			ivDownloadBar.forceComplete();
			ivDownloadBar.clean();
		}


		// Closing the writer lets the inflater's reads reach end of stream; without it, run would
		// block in read and the wait loop would never end.
		ivPipedOS.close(); // lets the inflater's reads reach end of stream
		// Polls once a second until run clears isInflating.
		while (isInflating) { //wait until run has completed
			try { Thread.sleep(1000); }
			catch (InterruptedException e2) {
			}
		}

		// Checked again because the inflater may have failed on the bytes it consumed after the
		// loop ended.
		success = success && inflatingState;
		// Only on full success is the temporary version renamed to the version file, which stops
		// needsDownload from forcing another download.
		if (!isInterrupted && inflatingState){
			if (ivTmpVersionFile.exists()) {
				if (ivVersionFile.exists())
					FileManager.deleteFile(ivVersionFile);
				FileManager.moveFile(ivTmpVersionFile, ivVersionFile);
			}
		}
		if (ivLogMode) ivLogger.end(success);

		try {
			ivBufferedFileOS.flush();
			ivBufferedFileOS.close();
			// The partial bundle is deleted only on success; otherwise its length becomes the next
			// offset.
			if (!isInterrupted && inflatingState)
				FileManager.deleteFile(ivTmpBundleFile);
			ivPipedOS.close();
		}
		catch (IOException ioE) {
			Trace.trace(1, "Cannot close the buffered output stream during the inflating");
			Trace.printStackTrace(1, ioE);
			success = false;
			ivLogger.log(resources.getString("25"), ivApplicationID);

		}

		sourceFile.close();
		bundleIS.close();

		return success;
	}


	/*********************************************************************************************
  * stop the inflater thread                                                                  *
  **********************/
	public void forceStopInflate(){

		// Clearing isInflating ends run's loops after their current read and releases download's
		// wait loop; isInterrupted stops download's read loop and makes it report failure.
		if (isInflating){
		   isInflating = false;
			isInterrupted = true;
		}

	}

	private long getPartialBundleSize() throws IOException {
		long partialBundleSize = 0L;
		if (ivTmpBundleFile.exists()) {
			// Returns 0 when there is no temporary file, so the download starts from the first
			// byte.
			partialBundleSize = ivTmpBundleFile.length();
		}
		return partialBundleSize;
	}

	/**
	 * Asks the GetVersion servlet for the server version (the first line after the separator) and
	 * compares it with the trimmed first line of the local version file. It returns true when the
	 * local version is equal or newer. A missing or empty local file gives "", which compares
	 * below "1.2" because "" sorts before "1".
	 */
	private boolean isLaterVersion() throws IOException {

		boolean isLatestV = true;

		StringBuffer getServerVersionURL = new StringBuffer();

		getServerVersionURL.append(ivGetVersionServlet);
		getServerVersionURL.append("?");
		getServerVersionURL.append("ApplicationID=");
		getServerVersionURL.append(ivApplicationID);

		//get the URL for version file of bundle to be downloaded
		Trace.trace(4, "getting bundle version from:", getServerVersionURL);
		URL getVersionURL = new URL(getServerVersionURL.toString());
		AppletConnection connection = new AppletConnection(getVersionURL);
		InputStream isr = connection.getInputStream();
		BufferedReader dis = new BufferedReader(new InputStreamReader(isr));

		//effective version read
		String tmpServerVersionInfo = new String();
		String line;
		try {
		while (!SEPARATOR.equals(line = dis.readLine())) {
		   if (line == null) throw new IOException("Unexpected end of version response");
		   Trace.trace(3, "looking for separator: ", line);
		  }

		tmpServerVersionInfo = dis.readLine();  //this is the real version string, finally...
		if (tmpServerVersionInfo == null) throw new IOException("Unexpected end of version response");
		Trace.trace(3, "Server bundle version is <", tmpServerVersionInfo, ">");

		} finally {
		isr.close();
		}
		String tmpClientVersionInfo = "";

		if (ivVersionFile.exists()) {

			//reading client version number
			BufferedReader vdis;
			String tmpLine = null;
			Trace.trace(4, "getting application version from client ", ivVersionFile);
			vdis = new BufferedReader(new FileReader(ivVersionFile));
			tmpLine = vdis.readLine();
			vdis.close();
			if (tmpLine == null) tmpClientVersionInfo = "";
			else
				tmpClientVersionInfo = tmpLine.trim();
			Trace.trace(3, "Client bundle version is <", tmpClientVersionInfo, ">");
		}

		if (compareVersions(tmpClientVersionInfo, tmpServerVersionInfo) < 0 ){
			//server version is greater than client version
			isLatestV = false;
			Trace.trace(4, "Client bundle version is previous respect to the Server bundle version");
		}
		else {
			isLatestV = true;
			Trace.trace(4, "Client bundle version is next or equal to the Server bundle version");
		}

		return isLatestV;
	}

	/** Compares dotted versions part by part, digits as numbers: "1.9" comes before "1.10". */
	private static int compareVersions(String v1, String v2) {
		String[] p1 = v1.split("\\."), p2 = v2.split("\\.");
		for (int i = 0; i < Math.max(p1.length, p2.length); i++) {
			String a = i < p1.length ? p1[i] : "", b = i < p2.length ? p2[i] : "";
			int c = (a.matches("\\d+") && b.matches("\\d+")) ? new java.math.BigInteger(a).compareTo(new java.math.BigInteger(b)) : a.compareTo(b);
			if (c != 0) return c;
		}
		return 0;
	}

	/*********************************************************************************************
  *                                                                                           *
  * Method to inflate zip file (appl ID) into                                                 *
  * bundle directory                                                                          *
  *                                                                                           *
  **********************/
	public void run() {

		Trace.trace(3, "Inflater Thread just started now ...");
		ZipEntry ze = new ZipEntry("null entry");

		//really started now
		inflatingState = true;

		isInflating = true;
		try {

			while (((ze = sourceZIP.getNextEntry()) != null) && isInflating) {
				Trace.trace(3, "found zip entry:<", ze.getName(), ">");

				String outFileName = new File(ze.getName()).getName();

				File outFile = new File(ivTmpBundleDir, outFileName + ".tmp");
				File tmpOutFile = new File(ivBundleDir, ze.getName());

				// entries must stay inside the bundle directory
				if (!tmpOutFile.getCanonicalPath().startsWith(ivBundleDir.getCanonicalPath() + File.separator)) {
					Trace.trace(1, "skipping zip entry outside bundle directory: ", ze.getName());
					continue;
				}

				if (ze.isDirectory()) {
					FileManager.createDir(tmpOutFile);
					continue;
				}
				else {
					// The parent directory is created for file entries, since a zip may carry no
					// directory entries.
					if (!tmpOutFile.getParentFile().exists()) {
						FileManager.createDir(tmpOutFile.getParentFile());
					}
				}

				DataOutputStream outStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile)));
				byte[] buffer = new byte[2048];
				int size = 0;

				size = 0;
				try {
				// Stops at the end of the entry, where read returns -1, or once forceStopInflate
				// clears isInflating.
				while ((size = sourceZIP.read(buffer, 0, buffer.length)) > 0 && isInflating) {
					outStream.write(buffer, 0, size);
				}
				} finally {
				outStream.close();
				}

				//OK, if dest file doesn't exist, just move the temp file
				//otherwise we have to replace dest file
				if (tmpOutFile.exists()) {
					FileManager.deleteFile(tmpOutFile);
				}
				FileManager.moveFile(outFile, tmpOutFile);

				//set execute permissions on the extracted files
				if(ivExecMode)
				{
					// In exec mode, files of the "basic" bundle get chmod 645 through an external
					// process that is waited on; the exit code is only traced, failures are
					// printed, and extraction goes on. Other bundles use
					// NativeImplementation.setAllPermissions.
					if( ivApplicationID.equals("basic") == true) {

						//the basic bundle gets its permissions through chmod
						Trace.trace(3, "Downloading basic bundle and execMode=true --> HP");
					   Runtime rt = Runtime.getRuntime();
				   	try {
							Trace.trace(3, "Invoking chmod 645 on "+tmpOutFile);
							String[] cmdChmod = {"chmod", "645", tmpOutFile.toString()};

							Process process = rt.exec(cmdChmod);
							process.waitFor();
							int returnValue = process.exitValue();
							Trace.trace(3, "DONE!! chmod returned " + returnValue);

						} catch (Throwable e) {
							System.out.println("Unable to set file permissions. Caught exception "+ e.getMessage());

						}

						continue;

					}
					else {
						NativeImplementation.setAllPermissions(tmpOutFile.toString());
					}
				} //end of if execMode
			}
		}
		catch (IOException e) {
			// An IOException ends extraction of the remaining entries, and inflatingState=false
			// makes download report failure and keep the partial bundle.
			Trace.trace(1, "error writing zip entry: ", ze.getName());
			Trace.printStackTrace(1, e);
			inflatingState = false;
		}

		// Clearing the flag releases download's wait loop.
		isInflating = false;

		Trace.trace(3, "... Inflater Thread terminated");
	}

}
