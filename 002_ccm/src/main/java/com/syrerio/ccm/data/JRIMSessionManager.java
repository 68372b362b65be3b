package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Singleton Class to manage the TMR Inventory RIM connection and sessions with that. 
 */

public class JRIMSessionManager implements CCMSessionManager {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
			"\n5724-C06 " +
			"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
			"\nUS Government Users Restricted Rights - Use, duplication or " +
			"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";    

	 /**
	  * Created on the first instance() call and reused afterwards.
	  */
	 private static JRIMSessionManager _instance = null;
	 private ConnectionInfo connectionInfo = null;

	 private static int MAX_SESSIONS = 10; // Maximum number of sessions

	 /**
	  * Holds one session per thread, keyed by the Thread object. An entry remains until
	  * releaseSession runs on that same thread.
	  */
	 private Hashtable sessions = new Hashtable(); // Map containing (thread,session) tuples

	 private boolean debug = false;

	/**
	 * Field initialisers run in textual order. debug is assigned false before initLog sets it
	 * true. Moving the debug declaration below this line would reset it to false.
	 */
	private PrintWriter log = initLog();

	public PrintWriter initLog(){
		PrintWriter result = null;
		try {
			// Logging is on only when the CCM.debug system property is set. Output is appended to
			// /tmp/ccm.log with auto-flush.
			if( System.getProperty("CCM.debug") != null){
				result = new PrintWriter(
					 new FileOutputStream(
					 "/tmp/ccm.log",
					 true), true);
				// debug is set only after the writer has opened, so a failed open leaves both log
				// and debug off.
				debug = true;
			}
		} catch(Exception nse)	{}
		  return result;
	}
	 final Trace trace = new Trace( this.getClass().getName() );
		static final Log CCMlog = Log.getInstance();

	private static ResourceBundle nlsResources = null;

      static {
		try {
            nlsResources = (ListResourceBundle)ResourceBundle.getBundle
                                                      ("com.syrerio.ccm.data.DataNLSResources",
						         Locale.getDefault());
		} catch (Exception e) {
            System.out.println("JRIMSessionManager: Resources could not be loaded. " + e);
         }
     }

	/** Singleton creator. */
	public static synchronized JRIMSessionManager instance() throws com.syrerio.ccm.data.CCMPersistenceException, java.lang.Exception {
		if ( _instance == null ) {
			_instance = new JRIMSessionManager();
		}
		return _instance;
	}

	/**
	 * setConnectionInfo must be called before getSession; without it, creating a session fails.
	 */
	protected JRIMSessionManager() {
		connectionInfo = null;
	}

	 /** To set the connection information (like URL and username and password) for creating a RIM session */
	 public void setConnectionInfo(ConnectionInfo m_connectionInfo ) {
			this.connectionInfo = m_connectionInfo;
	 }
	 /** To get the connection information (like url, username and password) for creating a RIM session */
	 public ConnectionInfo getConnectionInfo() {
		 return connectionInfo;
	  }

	private CCMRIM_Session createRIMSession() throws Exception
	{
		CCMRIM_Session session = null;

		String inventoryRIMurl = connectionInfo.getConnectionUrl();
		
		// A missing URL is logged and thrown as message 0086 before any connection attempt.
		if ( inventoryRIMurl == null ) {
			CCMlog.log("0086",nlsResources);
			throw new CCMPersistenceException( CCMlog.getLog("0086",nlsResources) );
		}
		try	 { 
			session= new CCMRIM_Session(inventoryRIMurl);
			// A session without an underlying RIM session counts as a failure. Any Throwable here,
			// including one from connect, becomes message 0087 with the URL, and the cause is
			// dropped.
			if ( session.getRimSession() == null )
				throw new Exception();
			if( debug ) log.println("session created: connecting...");
			session.connect();			
			return session;
		} catch(Throwable through)	{
			Object args[] = new Object[1];
			args[0] = inventoryRIMurl;
			CCMlog.log("0087",args,nlsResources);
			throw new Exception( CCMlog.getLog("0087",args,nlsResources) );
		}
	}

  	/** 
  	 * Returns the RIM session of the current thread, creating and connecting a new one if
  	 * the thread has none yet.<br>
  	 * Call releaseSession when the session is no longer needed.
  	 */
	public Object getSession() throws CCMPersistenceException {
		trace.trace(4, "getSession() >>>>>>>> Entry");
		Object session = findSession();
		// If the thread already has a session, return it
		if ( session != null ) {
			trace.trace(4,"session already present... "+session+" ...exiting");
			return session;
		} 
		try {
			// The session is stored only after it has connected. A failure leaves no entry, so the
			// thread's next call tries again.
			session = createRIMSession();
			addSession(session);
		} catch(Exception e2) {
			throw new CCMPersistenceException(e2.getMessage());
		}
		if ( session == null ) {
			Object args[] = new Object[1];
			args[0] = connectionInfo.getConnectionUrl();
			CCMlog.log("0088",args,nlsResources);
			String message = CCMlog.getLog("0088",args,nlsResources);
			if( debug ) log.println(message);
			throw new CCMPersistenceException( message );
		}
		trace.trace(4, "getSession() EXIT<<<<<<<<");
		return session;
	}

	/**
	 * Does nothing when the calling thread has no session. Sessions of other threads are never
	 * touched.
	 */
	public void releaseSession() throws CCMPersistenceException {
		if( debug ) log.println("releasing session...");
		CCMRIM_Session session = (CCMRIM_Session)findSession();
		if ( session != null ) {
			trace.trace(4,"releasing session... "+session);
			session.release();
			// Forget the session of the current thread
			removeSession(session);
		}

	}

	 /**
	  * Find the session of the current thread
	  */
    private Object findSession() {
		return sessions.get(Thread.currentThread());
    }

	private void addSession(Object session) {
		sessions.put(Thread.currentThread(), session);
	}

	/**
	 * The entry is removed by current thread; the argument plays no part in the lookup.
	 */
	private void removeSession(Object session) {
		sessions.remove(Thread.currentThread());
	}
}
