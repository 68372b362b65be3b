package com.syrerio.webui.client;

import com.syrerio.guid.GuidGen;

import java.awt.Graphics;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class WebUIApplet extends JApplet {
	
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Corp\n" + "5698-SWD\n" + "(C)Copyright Example Corp. 2000 All Rights Reserved.\n"
																																																																								 + "US Government Users Restricted Rights - Use, duplication or\n"
																																																																								 + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
	
	private static final String SEPARATOR = "#####";
	private static final String servletsURLPath = "com.syrerio.webui.servlets.";
	private static final String ccmServletsURLPath = "com.syrerio.webui.ccm.servlets.";
	
	public static final int DOWNLOAD_BLOCK_SIZE = 2048;
	public static final String COMMON_BUNDLE = "common";
	public static final String BASIC_BUNDLE = "basic";
	public static final String UCS_BUNDLE = "ucs";
	
	
	public static String jvmVersion = null;
	public static String INTERP = null;
	
	private static Locale ivAppletLocale;
	private static ResourceBundle ivResources;
	private static URL ivAppletCodeBase;
	private static MainFrame ivFrame;
	private static PendingOperations ivPendingOperations;
	private static Logger ivLogger;
	private static DownloadBar ivDownloadBar;
	private static OperationExecutor ivOperationExecutor;
	private static boolean ivUCSServiceAutoInstall = false;
	private static boolean ivCurrentUserAdmin = false;
	private static boolean ivUCSAlive = false;
	private static boolean ivRunInServiceMode = false;
	private static boolean ivStopOnError = true;
	private static String clientGUID;
	private Properties ivConfigProp = new Properties();
	private static int ivBrowserType;
	private static boolean ivAlive = false;
	private static boolean ivInitialized = false;
	private static boolean ivGUIVisible = false;
	private static boolean ivGuiUp = false;
	private static boolean ivNativeLibInstalled = false;
	private static JSPoller ivAppletPoller;
	private static Hashtable ivSystemEnv = new Hashtable();
	public static File ivSetupDirectory;
	public static File ivBinariesDirectory;
	private static File ivCommonDirectory;
	private static File ivLogFile;
	private static int ivTraceLevel;
	private static String ivJSErrorMethod = null;
	
	private static final int IndexNameVersion= 1;
	private static String StatusFileName = "cmStatus";
	/**Vector of string to hold runtime args*/
	private Vector ivArgList = new Vector();
	
	/**Called by the browser or applet viewer to inform
	 * this JApplet that it has been loaded into the system.
	 */
	public void init() {
		ivAlive = true;
		ivAppletLocale = evaluateAppletLocale();
		Trace.trace(Trace.FLOW, "Retrieved locale from the browser ... ", ivAppletLocale);
		ivResources = evaluateAppletResourceBundle();
		ivJSErrorMethod = getParameter("ERROR_JS_METHOD");
		SecurityManager securityManager = System.getSecurityManager();
		
		try {
			securityManager.checkPropertiesAccess();
		} catch (SecurityException securityException) {
			Trace.trace(Trace.CRITICAL, "A Security Exception as been throwned during Applet initialization");
			invokeJSErrorMethod();
			ivAlive = false;
			return;
		}
		
		if (!PlatformHelper.isSupportedPlatform()) {
			Trace.trace(Trace.ERROR, "Unsupported Platform: ", PlatformHelper.OSNAME);
			String strs[] = {PlatformHelper.OSNAME};
			JOptionPane.showMessageDialog(
				this,
				MessageFormat.format(ivResources.getString("04"), strs),
				ivResources.getString("05"),
				JOptionPane.ERROR_MESSAGE);
			
			ivAlive = false;
			invokeJSErrorMethod();
			return;
		}
		
		jvmVersion = PlatformHelper.getJavaVersion();
		Trace.trace(Trace.FLOW, "JVM-VERSION:", jvmVersion);
		
		INTERP = PlatformHelper.getInterpName();
		Trace.trace(Trace.FLOW, "INTERP:", INTERP);
		Trace.trace(Trace.AUDIT, "This jvm version is ", jvmVersion);
		if (PlatformHelper.isCPARSupported())
			Trace.trace(Trace.AUDIT, "CHECK POINT & RESTART is supported with java plugin ", jvmVersion);
		ivAppletCodeBase = getCodeBase();
		Trace.trace(Trace.AUDIT, "Applet code base=", ivAppletCodeBase);
		ivBrowserType = PlatformHelper.getBrowserType(getParameter("BROWSER"));
		// browser type 2: Netscape
		if (ivBrowserType == 2) {
			ivAppletPoller = JSPoller.getInstance();
			ivAppletPoller.setEngineApplet(this);
			Trace.trace(Trace.AUDIT, "engine applet instance successfully passed to the js poller!");
		}
		
		final Runnable initializer = new Runnable() {
			public void run() {
				
				Trace.setTraceFile(new File(ivSetupDirectory, "WebUI.trc"));
				
				if (setupGUIObjects() && loadOperationExecutor()) {
					
					if (!ivInitialized) {
						Trace.trace(Trace.AUDIT, "Initializing the applet ...");
						// a bundle check result of 0 means an error
						if (sendInterpToSession()
							&& checkBasicBundle()
							&& linkToNativeLibs()
							&& retrieveLocalEnvironment()
							&& checkUCSFeature()
							&& checkForUserPrivileges()
							&& (checkApplicationBundle(COMMON_BUNDLE) != 0)
							&& initializeLocalEnvironment()
							&& guidGenerator()) {
								ivInitialized = true;
								Trace.trace(Trace.AUDIT, "The applet has been properly initialized");
							} else {
						Trace.trace(Trace.ERROR, "Applet cannot be initialized");
						invokeJSErrorMethod();
						ivInitialized = false;
								}
							}
					
				} else {
					Trace.trace(Trace.ERROR, "Applet cannot be initialized");
					invokeJSErrorMethod();
					ivInitialized = false;
				}
				
				if (ivInitialized) {
					
					
					drawSubLayout();
					ivDownloadBar.clean();
					ivPendingOperations.removeAllCompletedOp();
					resumeOperationExecutorThread();
				}
			}
		};
		
		if (ivAlive && checkLocalSetup()) {
			Trace.trace(Trace.FLOW, "Initializing Applet");
			(new Thread(initializer, "WebUIApplet Initializer")).start();
		}
		
	} // end of init
	
	
	/**
	 * This is called when a serious error occurs. THe function called
	 * can be customized adding a parmeter ERROR_JS_METHOD="javascript function" to the
	 * <applet> tag. This is to avoid that the user waits for a long time the locale
	 * applet finally fails.
	 */
	private void invokeJSErrorMethod() {
		try {
			if (ivJSErrorMethod != null) {
				JSController.jsInitialize(this);
				JSController.jsExecuteCommand(null, ivJSErrorMethod);
				
			}
		} catch (Exception ex) {
			Trace.trace(Trace.CRITICAL, "Unable to launch the java script error method:", ex.getMessage());
			Trace.printStackTrace(Trace.CRITICAL, ex);
		}
		
	}
	
	/**
	 * Called to indicate to this JApplet that it is being reclaimed and that it should destroy any
	 * resources that it has allocated.
	 */
	public void destroy() {
		Trace.traceEntry("WebUIApplet.destroy()");
		if (ivRunInServiceMode)
			if (NativeImplementation.reset())
				Trace.trace(Trace.AUDIT, "Connection to the UCS Service has been successfully closed");
			
		ivAlive = false;
		Trace.traceExit("WebUIApplet.destroy()");
		Trace.closeTraceFile();
	}
	
	/**
	 * The applet panel draws nothing.
	 * 
	 * @param graphics
	 *            the graphics context (unused).
	 */
	public void paint(Graphics graphics) {}
	
	/** Return the applet guid */
	public static String getAppletGuid() {
		return clientGUID;
	}
	
	public String checkGuidFormat(String str) {
		String outstr = str;
		char[] chartoremove = {'*', ' ', '\\', '/', '#'};
		// replace the characters not wanted in the guid with '_'
		for (int i = 0; i < chartoremove.length; i++) {
			outstr = outstr.replace(chartoremove[i], '_');
		}
		return outstr;
	}
	
	/**
	 * Return SWDApplID.
	 */
	public String getSWDApplID() {
		return getParameter("SWDApplID");
	}
	
	/** Pops up the applet console if the GUI is up */
	public void showConsole() {
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				if (ivGuiUp) {
					Trace.trace(Trace.FLOW, "Show Applet console button clicked ");
					ivFrame.popUP();
				}
				return null;
			}
		});
		
	}
	
	public void clearArgList() {
		final Vector list = ivArgList;
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				Trace.traceEntry("WebUIApplet.clearArgList()");
				list.removeAllElements();
				Trace.traceExit("WebUIApplet.clearArgList()");
				return null;
			}
		});
	}
	
	public void addArgToList(String string) {
		final String value = string;
		final Vector list = ivArgList;
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				list.addElement(value);
				Trace.trace(Trace.AUDIT, "added argument <", value, "> to args list");
				return null;
			}
		});
	}
	
	public void setArgVector(Vector argVect) {
		final Vector argVect1 = argVect;
		ivArgList = (Vector) AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				Trace.traceEntry("WebUIApplet.setArgVector()");
				Trace.trace(Trace.AUDIT, argVect1);
				Trace.traceEntry("WebUIApplet.setArgVector()");
				return argVect1;
			}
		});
	}
	
	public void startOperation(String applicationID, String operationID, String publicName, String version) {
		final String applicationID2 = applicationID;
		final String operationID2 = operationID;
		final String publicName2 = publicName;
		final String version2 = version;
		final Vector list = ivArgList;
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				AppletOperation operation;
				String[] args;
				int i;
				
				Trace.traceEntry("WebUIApplet.startOperation()");
				Trace.trace(Trace.AUDIT, "applicationID=", applicationID2);
				Trace.trace(Trace.AUDIT, "operationID=", operationID2);
				Trace.trace(Trace.AUDIT, "publicName=", publicName2);
				Trace.trace(Trace.AUDIT, "version=", version2);
				
				/* Copy all the vector elements in an array of string. */
				
				args = new String[list.size()];
				for (i = 0; i < list.size(); i++)
					args[i] = (String) list.elementAt(i);
				
				Trace.trace(Trace.AUDIT, "args[]=", args);
				operation = new AppletOperation(applicationID2, operationID2, publicName2, version2, args);
				
				ivPendingOperations.addOperationRow(operation);
				ivFrame.pendingOpContentsRefresh();
				Trace.trace(Trace.AUDIT, "refresh completed");
				ivFrame.setVisible(true);
				ivFrame.toFront();
				Trace.traceExit("WebUIApplet.startOperation()");
				return null;
			}
		});
		
	}
	
	
	public void sendCatalog() {
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				Trace.traceEntry("WebUIApplet.sendCatalog()");
				String statusCatalogName = new StringBuffer(clientGUID).append(".").append(StatusFileName).toString();
				File tmpStXMLfile = new File(ivSetupDirectory, statusCatalogName);
				if (ivOperationExecutor.writeCMStatus(tmpStXMLfile) && ivOperationExecutor.putCMStatus(tmpStXMLfile))
					Trace.trace(Trace.AUDIT, "Catalog successfully send");
				else
					Trace.trace(Trace.CRITICAL, "The catalog has not been sent");
				Trace.traceExit("WebUIApplet.sendCatalog()");
				return null;
				
			}
		});
		
	}
	
	/**
	 * Synchronizes with the CCM resource manager by opening its actions servlet.
	 */
	public void synchToRM(String rm_url, String rm_name, String rm_version) {
		StringBuffer servletName = new StringBuffer();
		//synch to ccm server
		servletName.append(ccmServletsURLPath).append("CCMActionsServlet");
		synchToRMServlet(rm_url, rm_name, rm_version, servletName.toString());
	}
	
	/**
	 * this method is invoked by the synchToRM() method
	 *  
	 */
	public void synchToRMServlet(
		final String rm_URL,
		final String rm_Name,
		final String rm_Version,
		final String synchServlet) {
		AccessController.doPrivileged(new java.security.PrivilegedAction() {
			public Object run() {
				Trace.traceEntry("WebUIApplet.synchToRM()");
				String statusCatalogName = new StringBuffer(clientGUID).append(".").append(StatusFileName).toString();
				new File(ivSetupDirectory, statusCatalogName);
				Trace.trace(Trace.AUDIT, "Sending cm status to server successfull !");
				
				StringBuffer synchServletURL = new StringBuffer(getCodeBase().toString());
				synchServletURL.append(synchServlet);
				synchServletURL.append("?").append("RM_URL=").append(rm_URL);
				synchServletURL.append("&").append("RM_NAME=").append(rm_Name);
				synchServletURL.append("&").append("RM_VERSION=").append(rm_Version);
				synchServletURL.append("&").append("GUID=").append(clientGUID);
				synchServletURL.append("&").append("SHOW_PAGE=").append("TRUE");
				try {
					//It shows the page coming from the RM server in the "mainFrame" frame
					Trace.trace(Trace.FLOW, "Opening ", synchServletURL, "into mainFrame");
					getAppletContext().showDocument(new URL(synchServletURL.toString()), "mainFrame");
				} catch (MalformedURLException ex) {
					Trace.printStackTrace(Trace.CRITICAL, ex);
					Trace.trace(Trace.CRITICAL, "Unable to show ccm action servlets list in mainFrame window");
					//not an exit condition!!
				}
				
				
				Trace.traceExit("WebUIApplet.synchToRM()");
				return null;
			}
		});
	} // end of synchToRMServlet
	
	
	public Hashtable getEnvironment() {
		return ivSystemEnv;
	}
	
	private void resumeOperationExecutorThread() {
		
		Trace.trace(Trace.FLOW, "Check for previous interrupted operation executor thread ...");
		
		if (ivOperationExecutor.doesExistTagFile()) {
			
			boolean startExecutor = isToBeResumed();
			ivOperationExecutor.deleteTagFile();
			ivFrame.setVisible(true);
			ivFrame.toFront();
			
			if (startExecutor) {
				ivFrame.setStartStopButtonState(true);
				ivOperationExecutor.startExecutor();
			}
		}
	}
	
	private Locale evaluateAppletLocale()
	{
		// Get the default locale
		Locale locale = Locale.getDefault();
		
		// Retrieve locale informations from the applet parameters
		String lang = getParameter( "REQ_LANG" );
		String country = getParameter( "REQ_COUNTRY" );
		if ( (lang != null) && (country != null) )
		{
			// Construct a new locale
			locale = new Locale( lang, country );
		}
		
		return locale;
	}
	
	private ResourceBundle evaluateAppletResourceBundle()
	{
		ResourceBundle resources = null;
		
		// Evaluate the name of the resource bundle to use
		String bundleName = "com.syrerio.webui.client.WebUIClientResources";
		
		try
		{
			// First trial to retrieve resources with the specified locale
			resources = ResourceBundle.getBundle( bundleName, ivAppletLocale );
			Trace.trace( Trace.AUDIT, "Retrieved resource class ... ", resources );
		}
		catch ( Exception ex )
		{
			Trace.trace( Trace.CRITICAL, "Applet Catalog is not available for ", ivAppletLocale, " locale" );
			// Print the exception stack trace in the Java console
			Trace.printStackTrace( Trace.CRITICAL, ex );
			// Second trial to retrieve resources with the default locale
			resources = ResourceBundle.getBundle( bundleName );
		}
		return resources;
	}
	
	/**
	 * Initializes JNI methods.
	 */
	private boolean linkToNativeLibs() {
		Trace.traceEntry("WebUIApplet.linkToNativeLibs()");
		boolean result = true;
		File BasicBundleDirectory = new File(ivSetupDirectory, BASIC_BUNDLE);
		File libFile =
			new File(BasicBundleDirectory, PlatformHelper.getFullDynLibName("nativeImplementation"));
		
		
		try {
			System.load(libFile.toString());
			Trace.trace(Trace.AUDIT, "native methods implementation library <", libFile, "> successfully loaded");
			ivNativeLibInstalled = true;
			
			ivCurrentUserAdmin = NativeImplementation.amIAdmin();
			ivUCSAlive = NativeImplementation.isServiceAlive();
			
			
		} catch (UnsatisfiedLinkError error) {
			Trace.trace(Trace.CRITICAL, "native method implementation library ", libFile, " can not be loaded!");
			StringWriter sw = new StringWriter();
			error.printStackTrace(new PrintWriter(sw));
			Trace.trace(Trace.CRITICAL, sw.toString());
			result = false;
		} catch (Exception ex) {
			Trace.printStackTrace(Trace.CRITICAL, ex);
			Trace.trace(
				Trace.ERROR,
				"Cannot link to the library ",
				libFile,
				" for native methods ... I must stop here!");
			result = false;
		}
		
		Trace.traceExit("WebUIApplet.linkToNativeLibs()", new Boolean(result));
		return result;
	}
	
	/**
	 * send the interp to the session.!
	 */
	private boolean sendInterpToSession() {
		boolean result = false;
		
		try {
			URL codebaseURL = new URL(getCodeBase(), "com.syrerio.webui.servlets.Taskbar?INTERP=" + INTERP);
			Trace.trace(Trace.AUDIT, "Writing interp ", INTERP, " to session throught ", codebaseURL);
			InputStream inStream = new AppletConnection(codebaseURL).getInputStream();
			try {
				BufferedReader buff = new BufferedReader(new InputStreamReader(inStream));
				Trace.trace(Trace.FLOW, "returned from the servlet <--", buff.readLine());
			} finally {
				inStream.close();
			}
			result = true;
		} catch (MalformedURLException e1) {
			Trace.printStackTrace(Trace.CRITICAL, e1);
		} catch (IOException e) {
			Trace.printStackTrace(Trace.CRITICAL, e);
		}
		return result;
	}
	
	
	/**
	 * Generates a new guid.
	 */
	private boolean guidGenerator()
	{
		Trace.traceEntry("WebUIApplet.guidGenerator()");
		boolean result = true;
		ivFrame.startWaitBar();
		ivLogger.begin( ivResources.getString( "41" ) );
		
		try {
			if ( PlatformHelper.isWindows() ) {
				//   copying the biosdump.exe in the windows system directory
				final String biosdumpname = "biosdump.exe";
				final File systemFile = new File(
						PlatformHelper.getWinSystemDir( ivSystemEnv ), biosdumpname );
				if ( !systemFile.exists() ) {
					Trace.trace( Trace.AUDIT, "Installing biosdump.exe in system path" );
					final File biosdumpFile = new File( new File(
							ivBinariesDirectory, COMMON_BUNDLE ), biosdumpname );
					FileManager.copyFile( biosdumpFile,
							new File( PlatformHelper.getWinSystemDir( ivSystemEnv ),
									biosdumpname ) );
				}
			}
			
			final File CommonBundleDirectory = new File( ivBinariesDirectory, COMMON_BUNDLE );
			
			final String libBaseName = ( PlatformHelper.isAix() ) ? "libguidj" : "libguid";
			final File GuidLibFile = new File( CommonBundleDirectory, PlatformHelper.getFullDynLibName( libBaseName ) );
			
			Trace.trace( Trace.FLOW, "Loading guid dynamic lib:<", GuidLibFile, ">" );
			System.load( GuidLibFile.toString() );
			
			// now is possible to use guid generation C--moethods
			// which will return fine guid strings
			GuidGen mach_guid = new GuidGen();
			mach_guid.getGuid(64L);
			clientGUID = checkGuidFormat ( GuidGen.guidvalue );
			Trace.trace( Trace.AUDIT, "guid successfully evaluated:<", clientGUID, "> " );
			
			//Delete the " BIOSDUMP.BIN " file on the windows desktop
			if ( PlatformHelper.isWindows() ) {
				final File biosDumpFile = new File( "./BIOSDUMP.BIN" );
				if ( biosDumpFile.exists() ) {
					FileManager.deleteFile( biosDumpFile );
					Trace.trace( Trace.AUDIT, "BIOSDUMP.BIN file removed from desktop" );
				}
			}
		}
		catch ( IOException ioex )
		{
			result = false;
			Trace.printStackTrace( Trace.CRITICAL, ioex );
			ivLogger.popUpErrorLog( ivResources.getString( "32" ) );
		}
		catch (UnsatisfiedLinkError error) {
			Trace.trace(Trace.CRITICAL, "Unsatisfied link error ...", error);
			ivLogger.popUpErrorLog(ivResources.getString("32"));
			result = false;
		}
		
		
		ivLogger.end( result );
		ivFrame.stopWaitBar();
		
		Trace.traceExit("WebUIApplet.guidGenerator()", new Boolean(result));
		return result;
	}
	
	/**
	 * Retrieves information about privileges of the current user
	 */
	private boolean checkForUserPrivileges() {
		Trace.traceEntry("checkForUserPrivileges()");
		if (PlatformHelper.isWin32()) {
			if (!ivCurrentUserAdmin) {
				Trace.trace(Trace.FLOW, "The current user is UNPRIVILEGED");
				if (ivUCSAlive) {
					if (NativeImplementation.authorize()) {
						Trace.trace(Trace.AUDIT, "UCS server is alive and client successfully authorized.");
						ivRunInServiceMode = true;
					} else
					Trace.trace(Trace.CRITICAL, "Client has NOT been successfully authorized by the UCS Server!");
				} else {
					Trace.trace(Trace.CRITICAL, "UCS server is NOT alive.");
				}
			} else {
				Trace.trace(Trace.AUDIT, "The current user is a SYSTEM ADMINISTRATOR");
			}
		}
		if (ivRunInServiceMode) {
			Trace.trace(Trace.AUDIT, "Running in UCS mode!");
			ivBinariesDirectory = new File(NativeImplementation.getServiceDir()).getParentFile();
			Trace.trace(Trace.AUDIT, "Binaries directory is ", ivBinariesDirectory);
		}
		Trace.traceExit("checkForUserPrivileges()");
		return true;
	}
	
	
	/**Retrieves all environment variables for the current system
	 * through a native method.
	 */
	private boolean retrieveLocalEnvironment() {
		Trace.traceEntry("WebUIApplet.retrieveLocalEnvironment()");
		boolean result = true;
		
		ivSystemEnv = NativeImplementation.getEnvArray();
		
		if (ivSystemEnv != null) {
			for (Enumeration e = ivSystemEnv.keys(); e.hasMoreElements();) {
				String key = (String) e.nextElement();
				Trace.trace(Trace.FLOW, "found environment variable ", key, "=", (String) ivSystemEnv.get(key));
			}
		} else
			result = false;
		
		if (!result) {
			ivLogger.popUpErrorLog(ivResources.getString("06"));
		}
		
		Trace.traceExit("WebUIApplet.retrieveLocalEnvironment()", new Boolean(result));
		return result;
	}
	
	/**Initializes environment variables depending
	 * on the operating system.
	 */
	private boolean initializeLocalEnvironment() {
		Trace.traceEntry("WebUIApplet.initializeLocalEnvironment()");
		boolean result = true;
		
		// Append the common bundle directory to the library path environment variable
		String strPath = PlatformHelper.getLibPathName();
		String pathSeparator = PlatformHelper.isWindows() ? ";" : ":";
		if (strPath != null) {
			String libPath = (String) ivSystemEnv.get(strPath);
			StringBuffer envPathNameValue = new StringBuffer();
			if (libPath != null) {
				envPathNameValue.append(libPath);
				envPathNameValue.append(pathSeparator);
			}
			envPathNameValue.append(new File(ivBinariesDirectory, COMMON_BUNDLE).toString());
			ivSystemEnv.put(strPath, envPathNameValue.toString());
		}
		
		// LCF_CACHEDIR points to the common bundle directory
		ivSystemEnv.put("LCF_CACHEDIR", new File(ivBinariesDirectory, COMMON_BUNDLE)
																								.toString());
		
		Trace.traceExit("WebUIApplet.initializeLocalEnvironment()", new Boolean(result));
		return result;
	}
	/**
	 * Creates the setup directory if not already present and retrives user preferences.
	 */
	private boolean checkLocalSetup() {
		Trace.traceEntry("WebUIApplet.checkLocalSetup()");
		boolean result = true;
		File configFile = null;
		
		ivConfigProp = new Properties();
		
		try {
			configFile = PlatformHelper.getConfigFile();
			// If the config file does not exist, build it with default settings
			if (!configFile.exists()) {
				ivSetupDirectory = PlatformHelper.getDefaultSetupDir();
				ivConfigProp.setProperty("setupDirectory", ivSetupDirectory.toString());
				Trace.trace(Trace.AUDIT, "setupDirectory=", ivSetupDirectory.toString());
				// Allows to write the file
				FileOutputStream configout = new FileOutputStream(configFile);
				// Write default values for trace setup
				ivConfigProp.setProperty("traceLevel", "TRACE");
				ivTraceLevel = 4;
				// UCS autoinstall is disabled by default
				ivConfigProp.setProperty("ENABLE_UCS_AUTOINSTALL", "FALSE");
				ivUCSServiceAutoInstall = false;
				// Set the default STOP_ON_ERROR to TRUE
				ivConfigProp.setProperty("STOP_ON_ERROR", "TRUE");
				ivStopOnError = true;
				// Write the file to disk
				try {
					ivConfigProp.store(configout, "WEBUI Property file");
				} finally {
					configout.close();
				}
				Trace.trace(Trace.AUDIT, "Config file first time created");
			} else { // configFile exists
				// Allows to read the file
				FileInputStream configin = new FileInputStream(configFile);
				try {
					ivConfigProp.load(configin);
				} finally {
					configin.close();
				}
				Trace.trace(Trace.AUDIT, "Config file retrieved from disk");
				// Retrieve setupDirectory line from config file
				ivSetupDirectory = new File(ivConfigProp.getProperty("setupDirectory"));
				// Retrieve the traceLevel property from config file and make Trace to set up the trace level
				// accordingly.
				ivTraceLevel = Trace.convertTraceLevel(ivConfigProp.getProperty("traceLevel"));
				if (ivConfigProp.getProperty("STOP_ON_ERROR") == null)
					ivStopOnError = true;
				else
					ivStopOnError = ivConfigProp.getProperty("STOP_ON_ERROR").toUpperCase().equals("TRUE");
				
				// Retrieve ENABLE_UCS_AUTOINSTALL value
				String usc_autoinstall = ivConfigProp.getProperty("ENABLE_UCS_AUTOINSTALL");
				if (usc_autoinstall != null) {
					ivUCSServiceAutoInstall = usc_autoinstall.toUpperCase().equals("TRUE");
				} else {
					ivConfigProp.setProperty("ENABLE_UCS_AUTOINSTALL", "FALSE");
					ivUCSServiceAutoInstall = false;
				}
			}
			
			// Trace the setup directory path, which is overriden by the configuration file
			Trace.trace(Trace.AUDIT, "setupDirectory=", ivSetupDirectory);
			
			// Trace if Enabled UCS support autoinstall
			if (ivUCSServiceAutoInstall)
				Trace.trace(Trace.AUDIT, "UCS support autoinstall is enabled");
			else
				Trace.trace(Trace.AUDIT, "UCS support autoinstall is not enabled");
			
			// Even if the config file already existed, create the setup directory.
			if (!ivSetupDirectory.exists()) {
				ivSetupDirectory.mkdirs();
				Trace.trace(Trace.AUDIT, "setup directory ", ivSetupDirectory, " successfully created");
			}
			ivBinariesDirectory = ivSetupDirectory;
		} catch (java.io.IOException exc) {
			Trace.printStackTrace(Trace.ERROR, exc);
			result = false;
		} catch (java.lang.SecurityException se) {
			Trace.printStackTrace(Trace.ERROR, se);
			result = false;
		}
		
		if (!result && ivLogger != null) {
			ivLogger.popUpErrorLog(ivResources.getString("07"));
		}
		
		Trace.traceExit("WebUIApplet.checkLocalSetup()", new Boolean(result));
		return result;
	} // end of checkLocalSetup
	
	private void copyFile(File srcFile, File destFile) throws IOException {
	}
	
	
	/*
	  * This method checks the BasicBundle and pops up an error log if the check fails.
	  * A bundle check result of 0 means an error.
	  */
	public boolean checkBasicBundle() {
		Trace.traceEntry("WebUIApplet.checkBasicBundle()");
		boolean result = true;
		ClientBundle bundle = new ClientBundle(this, BASIC_BUNDLE, null);
		
		if (PlatformHelper.isHP())
			bundle.setExecMode(true);
		
		final int response = bundle.check();
		if (response != 0) {
			Trace.trace(Trace.AUDIT, "Basic bubdle check completed with no errors");
		} else {
			Trace.trace(Trace.AUDIT, "Error in basic bundle check");
			result = false;
		}
		
		if (!result) {
			ivLogger.popUpErrorLog(ivResources.getString("29"));
		}
		
		Trace.traceExit("WebUIApplet.checkBasicBundle()", new Boolean(result));
		return result;
	} // end of checkBasicBundle
	
	/*
	 * This method detects on Win32 if the UCS service must be autoinstalled.
	 * The installation is performed or skipped according to the bundle check result
	 * and to the current user privileges.
	 */
	public boolean checkUCSFeature() {
		Trace.traceEntry("WebUIApplet.checkUCSBundle()");
		boolean result = true;
		
		if (ivUCSServiceAutoInstall && PlatformHelper.isWin32() && ivCurrentUserAdmin) {
			
			//Let's set up the right download directory
			File UCSws = new File((String) ivSystemEnv.get("windir"), "UCSWebUI");
			
			//Check for bundle
			ClientBundle bundle = new ClientBundle(this, WebUIApplet.UCS_BUNDLE, UCSws);
			bundle.setExecMode(false);
			
			//PREPARE COMMAND TO INSTALL SERVICE
			StringBuffer cmdString = new StringBuffer();
			StringBuffer uninstCmdString = new StringBuffer();
			File UCSBundleDir = new File(UCSws, UCS_BUNDLE);
			File WebUIServiceFile = new File(UCSBundleDir, "WebUIService.exe");
			File OldServiceFile = new File(WebUIServiceFile.toString() + ".old");
			
			cmdString.append(WebUIServiceFile.toString()).append(" -i");
			uninstCmdString.append(WebUIServiceFile.toString()).append(" -u");
			
			//It could happen that ucs service is alive but the bundle is not uptodate so the executable itself
			//cannot be swapped. In case this situation is met an old executable must be kept until reboot.
			if (bundle.needsDownload() && ivUCSAlive && WebUIServiceFile.exists())
				FileManager.moveFile(WebUIServiceFile, OldServiceFile);
			
			final int editStatusFlag = bundle.check();
			if (editStatusFlag != 0) {
				Trace.trace(Trace.AUDIT, "UCS bubdle check completed with no errors");
				if (ivUCSAlive && editStatusFlag == 3) {
					Trace.trace(Trace.AUDIT, "UCS service is up and running!");
				} else {
					//Install the New Service!!
					StringBuffer installCmdLogString = new StringBuffer();
					ApplicationCommand appCmd =
						new ApplicationCommand(this, UCSBundleDir, cmdString.toString(), null, installCmdLogString);
					appCmd.execute();
					if (appCmd.getReturnCode() == 0) {
						Trace.trace(Trace.AUDIT, "UCS Service installation completed successfully");
					} else {
						Trace.trace(Trace.CRITICAL, "An error occurred during UCS Service installation ... ");
					}
					Trace.trace(Trace.AUDIT, "UCS Installation result: <", installCmdLogString, ">");
				}
			} else {
				Trace.trace(Trace.AUDIT, "Error in UCS bundle check");
				result = false;
			}
			
			if (OldServiceFile.exists())
				FileManager.deleteFile(OldServiceFile);
		} else { //If not required, not even the UCS
			// Bundle is downloaded
			Trace.trace(
				Trace.AUDIT,
				"UCS does not need to be authomatically verified");
		}
		
		Trace.traceExit("WebUIApplet.checkUCSBundle()", new Boolean(result));
		return result;
	}
	
	/*
	 * This method checks an application Bundle and returns the check result
	 * (0 means an error).
	 */
	public int checkApplicationBundle(String ServiceName) {
		Trace.traceEntry("WebUIApplet.checkApplicationBundle(String)");
		ClientBundle bundle = new ClientBundle(this, ServiceName, ivBinariesDirectory);
		
		bundle.setExecMode(true);
		
		final int response = bundle.check();
		Trace.traceExit("WebUIApplet.checkApplicationBundle(String)", new Boolean(response != 0));
		return response;
	}
	
	/**
	 * Instantiates all GUI objects that populate the applet panel.
	 */
	private boolean setupGUIObjects() {
		
		ivFrame = new MainFrame(this);
		ivLogger = ivFrame.getLogger();
		ivDownloadBar = ivFrame.getDownloadBar();
		ivFrame.setupPendingOperations();
		ivPendingOperations = ivFrame.getPendingOperations();
		ivLogFile = new File(ivSetupDirectory, "WebUI.log");
		ivLogger.setLoggerFile(ivLogFile);
		ivGuiUp = true;
		if (ivGUIVisible)
			ivFrame.popUP();
		
		return true;
	}
	
	
	/**
	 * Instantiates the <CODE>OperationExecutor</CODE> thread.
	 */
	private boolean loadOperationExecutor() {
		ivOperationExecutor = new OperationExecutor(this, ivPendingOperations, ivFrame);
		return true;
	}
	
	public OperationExecutor getOperationExecutor() {
		return ivOperationExecutor;
	}
	
	/**
	 * Shows a directory chooser dialog for selecting the setup directory
	 *  
	 */
	public File showDirChooserDlg() {
		Trace.traceEntry("WebUIApplet.showDirChooserDlg()");
		File hitDirectory = PlatformHelper.getDefaultSetupDir();
		JFileChooser dirChooser = new JFileChooser(hitDirectory);
		dirChooser.setSelectedFile(hitDirectory);
		dirChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
		dirChooser.setDialogTitle(ivResources.getString("09"));
		dirChooser.setApproveButtonText(ivResources.getString("08"));
		dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		dirChooser.setFileFilter(null);
		if (dirChooser.showDialog(this, ivResources.getString("08")) == JFileChooser.APPROVE_OPTION) {
			hitDirectory = dirChooser.getSelectedFile();
		}
		Trace.traceExit("WebUIApplet.showDirChooserDlg()", hitDirectory);
		return hitDirectory;
	}
	
	/*
	 *   Accessor method for the MainFrame object.
	 * 	  
	 */
	public MainFrame getFrame() {
		return ivFrame;
	}
	
	/**
	 * Returns the code base for this Applet. In this case I have to return
	 * the code base of the Web Console. The Web Console and the WebUIClient applet
	 * can be located on different servers. This will not work. So the WebUIClient
	 * applet must always be on the same server than the Web Console.<BR> For this
	 * reason I use the getCodeBase() method fromm the super class and manipulate
	 * the URL to point to the Web Console.
	 */
	public URL getCodeBase() {
		URL codeBase = super.getCodeBase();
		URL codeBaseUrl = null;
		try {
			codeBaseUrl = new URL(codeBase,"../WebConsole/");
			Trace.trace(Trace.FLOW, ".. code base url forwarded to ", codeBaseUrl);
		} catch (MalformedURLException ex) {
			Trace.printStackTrace(Trace.CRITICAL, ex);
		}
		return codeBaseUrl;
	}
	
	// ACCESSOR METHODS
	public static void setGUIVisible(boolean newVal) {
		ivGUIVisible = newVal;
	}
	
	public static boolean mustRunInUCSMode() {
		return ivRunInServiceMode;
	}
	
	public static boolean mustStopOnError() {
		return ivStopOnError;
	}
	
	public static URL getAppletCodeBase() {
		return ivAppletCodeBase;
	}
	
	
	public static boolean isNetscape() {
		return (ivBrowserType == 2) || (ivBrowserType == 1);
	}
	
	public static Locale getAppletLocale() {
		Trace.trace(Trace.AUDIT, "returning applet locale = ", ivAppletLocale);
		return ivAppletLocale;
	}
	
	public static java.io.File getSetupDirectory() {
		return ivSetupDirectory;
	}
	
	public static java.io.File getBinariesDirectory() {
		return ivBinariesDirectory;
	}
	
	public static String getServletURLPath() {
		return new StringBuffer(ivAppletCodeBase.toString()).append(servletsURLPath).toString();
	}
	
	
	public static int getDownloadBlockSize() {
		return DOWNLOAD_BLOCK_SIZE;
	}
	
	public static ResourceBundle getResourceBundle() {
		return ivResources;
	}
	
	
	public void startExecutor() {
		ivFrame.setStartStopButtonState(true);
		ivOperationExecutor.startExecutor();
	}
	
	public void stopExecutor() {
		ivFrame.setStartStopButtonState(false);
		ivOperationExecutor.stopExecutor();
	}
	
	public void deleteAllOperations() {
		OperationExecutor.deleteAll();
	}
	/**
	 * Draw the sub_layout
	 */
	public void drawSubLayout() {
		Trace.traceEntry("WebUIApplet.drawSubLayout()");
		
		StringBuffer mainServletURL = new StringBuffer(getCodeBase().toString());
		mainServletURL.append(servletsURLPath);
		mainServletURL.append("ConsoleMain");
		mainServletURL.append("?").append("LAYOUT=SUB_LAYOUT");
		
		StringBuffer taskbarServletURL = new StringBuffer(getCodeBase().toString());
		taskbarServletURL.append(servletsURLPath);
		taskbarServletURL.append("Taskbar?SHOW_ICONS=YES");
		
		
		try {
			Trace.trace(Trace.FLOW, "Opening ", mainServletURL, " into ContentFrame");
			getAppletContext().showDocument(new URL(mainServletURL.toString()), "ContentFrame");
		} catch (MalformedURLException ex) {
			Trace.printStackTrace(Trace.CRITICAL, ex);
			Trace.trace(Trace.CRITICAL, "Unable to show sub layout ");
		}
		
		try {
			Trace.trace(Trace.FLOW, "Opening ", taskbarServletURL, " into taskbarBodyFrame");
			URL mURL = new URL(taskbarServletURL.toString());
			getAppletContext().showDocument(mURL, "taskbarBodyFrame");
			Trace.trace(Trace.FLOW, "taskbarServlet="+taskbarServletURL);
			Trace.trace(Trace.FLOW, "URL taskbarServlet=" + mURL.toString());
		} catch (MalformedURLException ex2) {
			Trace.printStackTrace(Trace.CRITICAL, ex2);
			Trace.trace(Trace.CRITICAL, "Unable to show taskbarBodyFrame");
		}
		
		Trace.traceExit("WebUIApplet.drawSubLayout()");
	}
	
	// the following method provides the work that 
	// a user needs to do for resuming an operation
	// this favours check point and restart  	
	public boolean isToBeResumed() {
		
		Trace.traceEntry("WebUIApplet.isToBeResumed");
		boolean startExec = true;
		String statusOp;
		int indexPendingOp;
		if ((indexPendingOp = ivPendingOperations.getOperationToCheckIndex()) >= 0) {
			
			AppletOperation proxyappletOperationtoCheck =
				ivPendingOperations.getOperationAt(indexPendingOp);
			// check if all attachments have been downloaded
			
			if (checkIfDownloadedAttachments(proxyappletOperationtoCheck)) {
				Trace.trace(Trace.AUDIT, "AppletOperationtoCheck");
				//Write the cm status to a local file and read from it the current status of the operation
				File tmpStXMLfile = new File(ivSetupDirectory, StatusFileName);
				
				if (ivOperationExecutor.writeCMStatus(tmpStXMLfile))
					Trace.trace(Trace.AUDIT, "Catalog file successfully created");
				else
					Trace.trace(Trace.CRITICAL, "Catalog file not created");
				
				String[] params = proxyappletOperationtoCheck.getWebOperation().getParameters();
				
				Trace.trace(Trace.AUDIT, "Parameters", params);
				String NameVersion = params[IndexNameVersion];
				Trace.trace(Trace.AUDIT, "NameVersion", NameVersion);
				int ind = NameVersion.indexOf('.');
				if (ind == -1) {
					Trace.trace(Trace.CRITICAL, "Invalid sp Name");
					if (tmpStXMLfile.exists())
						tmpStXMLfile.delete();
					
				} else {
					String spName = NameVersion.substring(0, ind);
					
					Trace.trace(Trace.AUDIT, "Name", spName);
					
					String Version = NameVersion.substring(ind + 1);
					Trace.trace(Trace.AUDIT, "Version", Version);
					statusOp = getCurrentStatus(tmpStXMLfile, spName, Version);
					
					Trace.trace(Trace.AUDIT, "Status", statusOp);
					
					if (statusOp.charAt(0) == 'I' && statusOp.charAt(1) == 'C' && statusOp.charAt(4) == '-') {
						
						ivPendingOperations.setStatusOpAt("successfull", indexPendingOp);
						(proxyappletOperationtoCheck).removeTempFiles();
						startExec = true;
					} else if (statusOp.charAt(4) == 'E')
						{
								ivPendingOperations.setStatusOpAt("failed", indexPendingOp);
								startExec = false;
							} else if (
									statusOp.charAt(0) == 'I'
										&& statusOp.charAt(3) == 'B'
										&& statusOp.charAt(4) == 'C') {
									ivPendingOperations.setStatusOpAt("failed", indexPendingOp);
									startExec = false;
								} else
					startExec = true;
					
					
					if (tmpStXMLfile.exists())
						tmpStXMLfile.delete();
					if (startExec == false) {
						ivFrame.stopWaitBar();
						ivFrame.pendingOpContentsRefresh();
						proxyappletOperationtoCheck.removeTempFiles();
					}
				}
					}
		}
			Trace.traceExit("WebUIApplet.isToBeResumed()");
		return startExec;
	}
	
	
	// This method reads the cm status file and return
	// the status of Operation
	private String getCurrentStatus(File file, String spName, String Version) {
		//Returned value if the status file is corrupted or something is going wrong.
		BufferedReader reader = null;
		String statusOp = "-----"; 
		try {
			reader = new BufferedReader(new FileReader(file));
			String strLine = reader.readLine();
			String temp = null;

			while (strLine!=null)	{
				int ind = strLine.indexOf(':');
			
				if (strLine.indexOf("Name") != -1) {
					temp = strLine.substring(ind + 2);
					if (temp.equals(spName)) {
						temp = reader.readLine();
						ind = temp.indexOf(':');
						if (temp.indexOf("Version") != -1) {
							temp = temp.substring(ind + 2);
							if (temp.equals(Version)) {
								temp = reader.readLine();
								ind = temp.indexOf(':');
								if (temp.indexOf("State") != -1) {
									statusOp = temp.substring(ind + 2);
								}
							}
						}
					}
					}
				strLine = reader.readLine();
			  }

			}
			catch(Exception e)
			{
				try {
					reader.close();
				}
				catch(Exception ex1) {
				}
				return statusOp;	
			}
		try {
			if (reader != null)
				reader.close();
			} 
		catch(Exception ex) {
			Trace.trace(Trace.CRITICAL, "exception closing reader!!");
		}
		Trace.trace(Trace.FLOW, "WebUIApplet.getCurrentStatus() <<<<<<<<<< Exit");

		return statusOp;
	}

	
	/**
	 * To determine the Operation to be perfomed or to resume 
	 * according to it status there is need to check whether all attachments have been downloaded.
	 * It returns true if and only if <CODE>all</CODE> attachments associated to
	 * the current operation have been downloaded.
	 * <@param> AppletOperation for which we check status of download attachments
	 */
	
	private boolean checkIfDownloadedAttachments(AppletOperation proxyAppletOperation) {
		Trace.traceEntry("OperationExecutor.checkifdownloadAttachments(String[], File[])");
		boolean downloadedAttachments = true;
		int j = 0;
		
		Attachment[] attachments = proxyAppletOperation.getAttachments();
		if (attachments != null) {
			int attSize = attachments.length;
			Trace.trace(Trace.AUDIT, "The attachments number is ", new Integer(attSize));
			// Cycle on the number of attachments
			for (int i = 0; i < attSize; i++) {
				if(!attachments[i].isFullyDnld()){
					downloadedAttachments = false;
				}
				else {
					Trace.trace(
							Trace.AUDIT,
							"The attachments ",
							attachments[i].getURL(),
							" has already been dowloaded in ",
							attachments[i].getTmpFile());
						}
				}
		} else {
			Trace.trace(Trace.AUDIT, "No attachment needs to be downloaded ");
		}
		
		Trace.traceExit("OperationExecutor.checkIfdownloadAttachments()", new Boolean(downloadedAttachments));
		
		return downloadedAttachments;
	}
	
} // end of class
