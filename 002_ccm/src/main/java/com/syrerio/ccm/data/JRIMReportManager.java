/*
 * Records and reads per-target report and synchronization data in the CCM_REPORT and CCM_SYNCH
 * tables, through a session obtained from JRIMSessionManager. Public entry points call
 * initializeSession, which sets up trace and log once and then calls setConnection, do their work,
 * and several call resetConnection at the end to release the session. The helpers
 * insertTargetBlock, removeTargetBlock, getUpdates, insertTargetInfo, updateTargetInfo and
 * getSynchTmpData use sessionManager and trace directly, so an earlier initializeSession must have
 * run. Rows are keyed by the target name plus a model string built from name, SEP and version.
 * Bulk inserts go in batches of MAX_ROWS rows inside one transaction, bulk lookups and deletes use
 * IN clauses of at most MAX_GROUP names, and most failures are traced, printed and swallowed, with
 * a rollback attempted when a transaction may be open.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.RIM.val_row;
import com.syrerio.rim.RIM_Session;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Acts both as the report store and as a runnable report: init keeps a message, and execute hands
 * that message and this instance to a background CCMReportThread.
 */
public class JRIMReportManager implements CCMReportManager, CCMReport, CCMDbConstants {
	
	/**
	 * Both are read from the current session in setConnection; rimLabel is passed to every
	 * QueryTableDescription built below and is the token of the 0087 log message.
	 */
	private String vendor;
	private String rimLabel;
	/**
	 * Once setConnection succeeds this stays non-null, even after resetConnection, so later
	 * setConnection calls return at once; it is set back to null only when setConnection fails,
	 * which lets the next attempt retry.
	 */
	private JRIMSessionManager sessionManager = null;
	// message passed to init
	private Hashtable _message = null;
	// keys of the above message, set by init
	private Enumeration messageEntries = null;
	
	/**
	 * Filled by initialize from the ConfigurationManager singleton; initializeSession reads the
	 * connection info from it.
	 */
	private ConfigurationManager cfgMan = null;
	private ConnectionInfo cInfo = null;
	private PersistenceManager pMan = null;
	
	/**
	 * initialized is set after a successful setConnection and cleared by resetConnection;
	 * traceInitialized keeps Trace.initialize to one run per instance and is also set when setup
	 * fails, so a failed setup is not repeated.
	 */
	private boolean initialized = false;
	private boolean traceInitialized = false;
	
	/**
	 * Joins a model name and its version, so "Web" and "2.0" become "Web^2.0"; every method leaves
	 * the name alone when the version is null or empty.
	 */
	public static final String SEP = "^";	
	
	//	The maximum number of rows passed to one call of insert_rows
	public static final int MAX_ROWS = 99;
	
	//	The maximum number of targets in a single IN clause of a query
	public static final int MAX_GROUP = 10;

	/**
	 * Created per instance in initialize; nearly every method writes to it without a null check,
	 * so initialize must have run before they are called.
	 */
	private Trace trace = null;
	
	/**
	 * Static, so the first initialize of any instance sets it and all instances share it.
	 */
	static Log CCMlog = null;
	
	/**
	 * Loaded once for the default locale by the static block below; nlsResources supplies the log
	 * messages and the status constants.
	 */
	private static ResourceBundle nlsResources = null;
	private static ResourceBundle targetResources = null;
	
	static{
		try{
			// Both bundles are cast to ListResourceBundle; a load failure is only printed to
			// standard output.
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", 
				Locale.getDefault());
			targetResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", 
				Locale.getDefault());
		} catch (Exception ex){
			System.out.println("JRIMReportManager: Resources could not be loaded. "+ex);
		} // end-catch
	} // end-static
	
	/**
	 * Static initializers run in textual order, so the static block above has already loaded the
	 * bundles when these four lookups run at class load.
	 */
	private final static String INITIAL_STATUS = nlsResources.getString("INITIAL_STATUS");
	private final static String INVALID_STATUS = nlsResources.getString("INVALID");
	private final static String NOT_AVAILABLE = nlsResources.getString("NOT_AVAILABLE");
	private final static String ENDPOINT_TYPE = targetResources.getString("EndpointClass");
	
	/**
	 * Prepares the configuration singleton, trace and log; it is called by initializeSession on
	 * every call that finds the session uninitialized.
	 */
	private void initialize(){
			try{
				cfgMan = ConfigurationManager.instance();
				
				if (trace == null)
					trace = new Trace(this.getClass().getName()); 
				
				if (CCMlog == null)
					CCMlog = Log.getInstance();
			
				// The trace directory is read on every call, but it is only used the first time,
				// while traceInitialized is still false.
				String traceWorkDir = ConfigurationManager.getTraceWorkDir();
				
				if (!traceInitialized){
					// Sets up the trace file type, directory, level and size once per instance;
					// later calls reuse the same Trace object.
					Trace.initialize(trace,
						"CCM_APM", // trace file type
						traceWorkDir,
						ConfigurationManager.getTraceLevel(), // trace level
						ConfigurationManager.getTraceSize()); // trace size
					traceInitialized = true;
				}
			} catch (Throwable th) {
				// Any Throwable from the configuration or trace setup sets both the trace and the
				// log level to "0" and marks the trace as initialized, so later calls skip the
				// setup instead of failing again.
				ConfigurationManager.setTraceLevel("0");
				ConfigurationManager.setLogLevel("0");
				traceInitialized = true;
			}
	}
	
	private void initializeSession(){
		// Runs the setup only while initialized is false; when setup throws, initialized stays
		// false and the next public call tries again, and the error reaches the trace file only if
		// trace was already created.
		if (!initialized){
			try{
				// initialize logging and the like facilities
				initialize();
				// The connection info comes from the configuration manager obtained in initialize,
				// which must have succeeded for cfgMan to be set here.
				cInfo = cfgMan.getConnectionInfo();
				trace.trace(4, "setting up connection using info "+cInfo);
				setConnection(cInfo);
				initialized = true;
			}catch (Throwable ex){
				if (trace != null){
					trace.trace(2, "Exception while initializing session: "+ex);
					ex.printStackTrace(trace.getTraceFile());
				} // end-if
			} // end-catch
		} // end-if
	} // end-initializeSession
	
	public void setConnection(ConnectionInfo info) throws CCMPersistenceException{
		// An existing session manager means the info argument is ignored; this is also the path
		// taken after resetConnection, since that keeps sessionManager.
		if (sessionManager != null) return;
		try{
			trace.trace(4,"creating a new session");
			sessionManager = JRIMSessionManager.instance();
			trace.trace(4,"...got session Manager");
			
			sessionManager.setConnectionInfo(info);
			trace.trace(4,"setting connection info");
			
			// The session is cast to CCMRIM_Session to read the vendor and rimLabel, which every
			// later query uses to build its table description.
			vendor = ((CCMRIM_Session)sessionManager.getSession()).getVendor();
			trace.trace(4,"vendor is "+vendor);
			
			rimLabel = ((CCMRIM_Session)sessionManager.getSession()).getRimLabel();
			trace.trace(4,"rimLabel is "+rimLabel);
		} catch (CCMPersistenceException ex){
			// Clearing the manager on failure lets the guard at the top accept a later retry; the
			// exception is rethrown unchanged after tracing.
			sessionManager = null;
			trace.trace(2, "throwing exception "+ex);
			ex.printStackTrace(trace.getTraceFile());
			throw ex;
		} catch (Exception e){
			sessionManager = null;
			e.printStackTrace(trace.getTraceFile());
			// rimLabel is still null, or holds an earlier value, when the failure happened before
			// it was read, and that is the value placed in the message.
			Object[] tokens = {rimLabel};
			CCMlog.log("0087",tokens, nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0087",tokens,nlsResources));
		}
	}
	
	/**
	 * Releases the session and clears initialized; the next initializeSession reruns initialize
	 * and reads the connection info, but setConnection returns early because sessionManager is
	 * kept. When sessionManager is null the resulting exception is caught and reported as the 0089
	 * message.
	 */
	public void resetConnection() throws CCMPersistenceException{
		try {
			sessionManager.releaseSession();
			initialized = false;
			
		} catch (Exception ex){
			CCMlog.log("0089",nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0089",nlsResources));
		} // end-catch
	} // end-reset
	
	// Support method
	private static boolean stringToBool(String s){
		return (s == "true");
	}
	
	// doubles single quotes so that a value can be embedded in a quoted SQL literal
	private static String escapeQuotes(String value){
		// A null value is returned unchanged; otherwise "it's" becomes "it''s", so the value stays
		// inside the surrounding quotes of the where clauses built below.
		if (value == null)
			return value;
		return value.replace("'", "''");
	}
	
	public void insertSyncInfo(ReferenceModel aModelInfo, Hashtable targetList, String syncId){
		// Writes every target of targetList into CCM_SYNCH under syncId, stamped with the current
		// time, then releases the session; a failing release is only traced.
		initializeSession();
		trace.trace(4,"insertSyncInfo >>>>>>>> Entry");
		String reference_model = aModelInfo.getName();
		String refVersion = aModelInfo.getVersion();
		trace.trace(4,"inserting information for model "+ reference_model + SEP + refVersion);
		Date sd = new Date();
		trace.trace(4,"submit Date/Time is "+sd.toString());

		// insertSyncTargetBlock catches its own errors, so the connection reset below still runs
		// after a failed insert.
		insertSyncTargetBlock(reference_model, refVersion, targetList, syncId, sd);
		
		trace.trace(4,"resetting connection");
		try {
			resetConnection();
		} catch (CCMPersistenceException ex){
			trace.trace(2, "Exception: "+ex.toString());
		} // end-catch
		trace.trace(4,"insertSyncInfo <<<<<< Exit");
	} // end-insertSyncInfo
	
	public void insertPlanInfo(ReferenceModel aModelInfo, Hashtable targetList, String planID, String planStatus, String syncId){
		// Only the model name and version are taken from the ReferenceModel; the rest is passed
		// through unchanged.
		insertPlanInfo(aModelInfo.getName(), aModelInfo.getVersion(), targetList, planID, planStatus, syncId);
	} // end-insertPlanInfo
	
	public void insertPlanInfo(String reference_model, String refVersion, Hashtable targetList, String planID, String planStatus, String syncId){
		// Replaces the report rows of the given targets for this model: existing rows are deleted,
		// then one row per target is inserted with the plan id, status and current time.
		initializeSession();
		trace.trace(4,"insertPlanInfo >>>>>>>> Entry");
		
		trace.trace(4,"inserting information for model "+ reference_model + SEP + refVersion);
		
		Date sd = new Date();
		Date rd = null;
		trace.trace(4,"submit Date/Time is "+sd.toString());
		
		// getUpdates keeps only the targets that already have a CCM_REPORT row for this model, and
		// removeTargetBlock deletes those. With targets A, B and C where only B has a row, B's row
		// is deleted and then A, B and C are inserted, so B ends up with a single fresh row. The
		// delete commits in its own transaction before the insert starts.
		removeTargetBlock(reference_model, refVersion, getUpdates(targetList,reference_model,refVersion));
		
		// A null status is replaced by the INITIAL_STATUS text read from the resource bundle.
		if (planStatus == null)
			planStatus = INITIAL_STATUS;
		insertTargetBlock(reference_model, refVersion, targetList, planID, planStatus, sd, rd, syncId);
		
		trace.trace(4,"resetting connection");
		try {
			resetConnection();
		} catch (CCMPersistenceException ex){
			trace.trace(2, "Exception: "+ex.toString());
		} // end-catch
		trace.trace(4,"insertPlanInfo <<<<<< Exit");
	} // end-insertPlanInfo(String version)
	
	/**
	  insert report information for exactly one target 
	*/
	public void insertTargetInfo(String reference_model, String refVersion, String targetName, String targetType, String planID, String planStatus, Date submitTime, Date receiveTime, String syncId){
		// A new formatter per call rather than a shared one, because SimpleDateFormat instances
		// keep mutable state; dates are written with the pattern "yyyy.MM.dd HH:mm:ss".
		SimpleDateFormat tmpFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		trace.trace(4,"insertTargetInfo >>>>>>>> Entry");	
		
		RIM_Session s_rim = null;
		CCMRIM_Session session = null;
		try {
			// This method does not call initializeSession, so sessionManager must already be set
			// by an earlier public call.
			session = (CCMRIM_Session)sessionManager.getSession();
			s_rim = session.getRimSession();
			
            // Builds the stored model key, e.g. "Web" and "2.0" give "Web^2.0", and a null or
            // empty version leaves "Web".
            String rm = reference_model;
            if (refVersion != null && !refVersion.equals(""))
                rm = rm + SEP+refVersion;
			// if a record for this model and target already exists, update it
			// instead of inserting a new one
			QueryTableDescription desc = new QueryTableDescription(rimLabel, "CCM_REPORT", CCMDbConstants.T_CCM_REPORT);
			String where = "REFERENCE_MODEL = '"+escapeQuotes(rm)+"' AND TARGET_NAME = '"+ escapeQuotes(targetName) + "'";
			trace.trace(4,"whereClause for query is "+where);
			ResultSet rs = desc.createResultSet(s_rim, new QueryParameters(where),200);
			// An existing row for this model and target is handed to updateTargetInfo, which
			// queries again and updates it in place; this way a row is not inserted twice.
			if (rs.next()){
				trace.trace(4,"record already exists: update it");
				updateTargetInfo(reference_model, refVersion, targetName, targetType, planID, planStatus, submitTime, receiveTime, syncId);
			} else {
				trace.trace(4,"inserting report info ...");
				// The field count given to create_row has to match the fields added: seven fields
				// are always added, and RECEIVE_TIME makes eight.
				val_row[] row = new val_row[1];
				//	do we have a receive date?
				if (receiveTime != null)
					row[0] = s_rim.create_row("CCM_REPORT", 8);
				else
					row[0] = s_rim.create_row("CCM_REPORT", 7); // no value for RECEIVE_TIME
										 // so it's going to get null
				
				String st_time = "n/a";
				// A null submit time is written as the text "n/a" instead of a formatted date.
				if (submitTime != null)
					st_time = tmpFormat.format(submitTime);

				s_rim.add_field(row[0], "REFERENCE_MODEL", rm);
				s_rim.add_field(row[0], "TARGET_NAME", targetName);
				s_rim.add_field(row[0], "TARGET_TYPE", targetType);
				s_rim.add_field(row[0], "PLAN_STATUS", planStatus);
				s_rim.add_field(row[0], "PLAN_ID", planID);
				s_rim.add_date_field(row[0], "SUBMIT_TIME", st_time);
				s_rim.add_field(row[0], "SYNCH_ID", syncId);
				if (receiveTime != null)
					s_rim.add_date_field(row[0], "RECEIVE_TIME", tmpFormat.format(receiveTime));
				// The insert is wrapped in its own transaction, which is committed and then ended.
				session.startTransaction();
				s_rim.insert_rows(row);
				session.commitTransaction();
				trace.trace(4,"... committing transaction");
				session.endTransaction();
				trace.trace(4,"insertTargetInfo <<<<<<<<< Exit");
			}
		} catch (Exception ex){
			trace.trace(2, "Exception caught in insertTargetInfo: "+ex);
			ex.printStackTrace(trace.getTraceFile());
			System.out.println("Exception caught in insertTargetInfo: "+ex);
			try {
				trace.trace(4,"Rolling back transaction...");
				// The rollback is attempted only when the session was obtained; a failing rollback
				// is traced and printed, and nothing is rethrown to the caller.
				if (session != null)
					session.rollbackTransaction();
			} catch (Exception e){
				trace.trace(2, "Exception caught in insertTargetInfo: "+e+" rollback failed");
				System.out.println("Exception caught in insertTargetInfo: "+e+" rollback failed");
			} // end-catch
		}
	} // end-insertTargetInfo
	
	/**
	  updates the CCM_REPORT row for the given model and target;
      if no such row exists, an insert is performed
	*/
	public void updateTargetInfo(String reference_model, String refVersion, String targetName, String targetType, String planID, String planStatus, Date submitTime, Date receiveTime, String syncId){
		// Formatter created per call for the same reason as in insertTargetInfo, with the same
		// pattern.
		SimpleDateFormat tmpFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		RIM_Session s_rim = null;
		CCMRIM_Session session = null;
		try{
			// Like insertTargetInfo, this relies on a session already set up by the calling public
			// method.
			session = (CCMRIM_Session)sessionManager.getSession();
		 	s_rim = session.getRimSession();
		
		 	trace.trace(4,"updateTargetInfo >>>>>>>>>>> Entry");

			// construct reference model string
            String rm = reference_model;
            if (refVersion != null && !refVersion.equals(""))
                rm = rm + SEP+refVersion;
            
            // checking to see if we really have a record to update
            QueryTableDescription desc = new QueryTableDescription(rimLabel, "CCM_REPORT", CCMDbConstants.T_CCM_REPORT);
            
			// The same where clause serves both the existence check and the update_rows call, so
			// only the row of this model and target is changed.
			String where = "REFERENCE_MODEL = '"+escapeQuotes(rm)+"' AND TARGET_NAME = '"+ escapeQuotes(targetName) + "'";
            trace.trace(4,"where clause is "+where);
			ResultSet rs = desc.createResultSet(s_rim, new QueryParameters(where),200);
			
			// With no row to update, the missing type, sync id and submit time are taken from the
			// matching CCM_SYNCH row, and insertTargetInfo then queries again, finds no row and
			// inserts one.
			if (!rs.next()){
				trace.trace(4,"record doesn't exist: create it ..");
				
				// look up type, sync id and submit time in the CCM_SYNCH table
				
			    Hashtable dataTable = getSynchTmpData(reference_model, refVersion, targetName);
			    // getSynchTmpData returns an empty table when no sync row matches, so the type
			    // falls back to the StaticSubscriber class name; the targetType argument is not
			    // used on this path.
			    String synchType = (String)dataTable.get("TARGET_TYPE");
			    if (synchType == null)
			        synchType = "com.syrerio.ccm.data.StaticSubscriber";
			    
			    if (syncId == null){
				    String tmpSyncId = (String)dataTable.get("SYNCH_ID");
				    syncId = tmpSyncId;
			    }
			    
			    if (submitTime == null){
			        // The stored value is a java.sql.Timestamp, a subclass of Date, so the cast
			        // succeeds.
			        Date sbTime = (Date)dataTable.get("SUBMIT_TIME");
			        submitTime = sbTime;
			    }
			    
			    trace.trace(4,"using type = "+synchType);
			    trace.trace(4, "using syncId = "+syncId);
			    trace.trace(4,"using submit time = "+submitTime);
			    
			    // insert a new record: preserve planID and planStatus
				insertTargetInfo(reference_model, refVersion, targetName, synchType, planID, planStatus, submitTime, receiveTime, syncId);
			} else {
				val_row[] row = new val_row[1];
				// Three fields are always written: PLAN_STATUS, PLAN_ID and RECEIVE_TIME. Each
				// non-null submitTime or targetType adds one, so a set submit time with a null
				// type gives 4.
				int rowSize = 3;
				if (submitTime != null) rowSize++;
				// Do not update target_type if null
                if (targetType != null) rowSize++;
				row[0] = s_rim.create_row("CCM_REPORT", rowSize);
				s_rim.add_field(row[0], "PLAN_STATUS", planStatus);
				s_rim.add_field(row[0], "PLAN_ID", planID);
				// RECEIVE_TIME is always part of the update, so a null receiveTime writes null and
				// clears any receive time stored before.
				if (receiveTime != null)
					s_rim.add_date_field(row[0], "RECEIVE_TIME", tmpFormat.format(receiveTime));
				else
					s_rim.add_date_field(row[0], "RECEIVE_TIME", null);
				
				if (submitTime != null)
					s_rim.add_date_field(row[0], "SUBMIT_TIME", tmpFormat.format(submitTime));
				if (targetType != null)
					s_rim.add_field(row[0], "TARGET_TYPE", targetType);
				trace.trace(4,"going to update rows ...");
				session.startTransaction();
				// Only the fields placed in the row are changed; REFERENCE_MODEL, TARGET_NAME and
				// SYNCH_ID keep their stored values.
				s_rim.update_rows(row[0], where);
				trace.trace(4,"...committing transaction");
				session.commitTransaction();
                session.endTransaction();
				trace.trace(4,"updateTargetInfo <<<<<<<<<<<<< Exit");
			}
		} catch (Exception ex){
			trace.trace(2, "Exception caught in updateTaregtInfo: "+ex);
			System.out.println("Exception caught in updateTaregtInfo: "+ex);
			try {
				trace.trace(2, "Rolling back...");
				// The rollback is attempted only when the session was obtained; no error reaches
				// the caller.
				if (session != null)
					session.rollbackTransaction();
            } catch (Exception e){
                trace.trace(2, "Exception caught in updateTaregtInfo: "+e+"rollback failed");
				System.out.println("Exception caught in updateTaregtInfo: "+e+" rollback failed");
			}					
		}
	} // end-updateTargetInfo
	
	/**
	  starting from a hashtable of targets returns a new hashtable
	  containing key-value couples which already exist in the REPORT
	  table
	  - if the version parameter is not null or empty then we will make sure
	    to return results which match such model version, otherwise
	    the check will performed using only the model name
	*/
	public Hashtable getUpdates(Hashtable targetList, String reference_model, String refVersion) {
		trace.trace(4,"getUpdates >>>>>>>> Entry");	
		Hashtable ht = new Hashtable();
		
		// An empty target list returns at once with an empty table, without touching the session.
		if (targetList.size() == 0){
			trace.trace(4,"no targets ... exiting");
			return ht;
		} // end-if
		
		try {
			RIM_Session s_rim = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
			
			// The local reference_model now holds the combined key, e.g. "Web^2.0"; the caller's
			// value is unchanged.
			if (refVersion != null && !refVersion.equals(""))
				reference_model = reference_model + SEP + refVersion;
		
			// The description is keyed on the TARGET_NAME column, which is why rs.getString(1)
			// below is read as the target name.
			ColumnType key = ColumnType.newString("TARGET_NAME");
			QueryTableDescription desc = new QueryTableDescription(rimLabel, "CCM_REPORT", key);
			
			int elemCounter = targetList.size();
			int counter = MAX_GROUP;
			
			Enumeration enumeration = targetList.keys();
			String tmpVal = null;
			// dim is the number of IN clauses minus one. For 23 targets dim is (23 - 1) / 10 = 2,
			// giving three clauses of 10, 10 and 3 names; for exactly 10 targets dim is 0 and a
			// single clause holds all ten.
			int dim = ((elemCounter - 1) / MAX_GROUP);
			String[] whereTable = new String[dim + 1];
			for (int i = 0; i <= dim && elemCounter > 0 && enumeration.hasMoreElements(); i++){
				int k = 0;
				if (elemCounter >= MAX_GROUP){
					counter = MAX_GROUP;
					elemCounter = elemCounter - counter;
				}
				else{
					counter = elemCounter;
					elemCounter = 0;
				} // end-else
				// Each clause has the form REFERENCE_MODEL = 'Web^2.0' AND TARGET_NAME IN
				// ('a','b'), with every name quote-escaped.
				whereTable[i] = new String("REFERENCE_MODEL = '"+escapeQuotes(reference_model)+"' AND TARGET_NAME IN (");
				for (int j = 0; j < counter && enumeration.hasMoreElements(); j++){
					tmpVal = (String)enumeration.nextElement();
					whereTable[i] = whereTable[i] + "'"+escapeQuotes(tmpVal);
					// The last name of a group closes the list with ')', and every other name is
					// followed by a comma.
					if (j == counter - 1)
						whereTable[i] = whereTable[i] + "')";
					else
						whereTable[i] = whereTable[i] + "',";
				} // end-for
			} // end-for
			for (int i = 0; i <= dim; i++){
				// Each clause is queried on its own; a name found in the table is put into the
				// result with the type it has in targetList.
				ResultSet rs = desc.createResultSet(s_rim, new QueryParameters(whereTable[i]), 200);
				while (rs.next()){
					tmpVal = rs.getString(1);
					ht.put(tmpVal, targetList.get(tmpVal));
				} // end-while
					
			} // end-for
			trace.trace(4,"getUpdates <<<<<<< Exit");	
		} catch (Exception ex) {
			trace.trace(2, "Exception caught in getUpdates: "+ex);
			System.out.println("Exception caught in getUpdates: "+ex);
		} // end-catch
		return ht;
	} // end-getUpdates
	
	public void insertTargetBlock(String reference_model, String refVersion, Hashtable targetList, String planID, String planStatus, Date submitTime, Date receiveTime, String syncId){
		// Formatter created per call, with the same pattern as the other insert methods.
		SimpleDateFormat tmpFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		trace.trace(4,"insertTargetBlock >>>>>>>> Entry");
		
		trace.trace(4,"managing CCM_REPORT table");
		RIM_Session s_rim = null;
		CCMRIM_Session session = null;
		try{
			// Matches the seven fields added per row below; RECEIVE_TIME is not among them.
			int rowSize = 7;
		
			session = (CCMRIM_Session)sessionManager.getSession();
			s_rim = session.getRimSession();
			
			// The combined model key is built once and then written into every row.
			if (refVersion != null && !refVersion.equals(""))
				reference_model = reference_model + SEP+refVersion;

			int elemCounter = targetList.size();
			int counter = MAX_ROWS;
			
			Enumeration enumeration = targetList.keys();
			// a single transaction for all the blocks
			session.startTransaction();
			while (elemCounter > 0 && enumeration.hasMoreElements()){
				int k = 0;
				// For 150 targets the first pass inserts 99 rows and the second 51; the
				// enumeration carries on between passes, so each key is taken once.
				if (elemCounter >= MAX_ROWS){
					counter = MAX_ROWS;
					elemCounter = elemCounter - counter;
				}
				else{
					counter = elemCounter;
					elemCounter = 0;
				} // end-else

				trace.trace(4,"going to insert "+counter+" target(s)...");
				val_row[] row = new val_row[counter];

				for (int i = 0; i < counter; i++){
					// Keys are target names and values their types; the same plan id, status,
					// submit time and sync id go into every row.
					String targetName = (String)enumeration.nextElement();
					String targetType = (String)targetList.get(targetName);
				
					row[i] = s_rim.create_row("CCM_REPORT", rowSize);
					s_rim.add_field(row[i], "REFERENCE_MODEL", reference_model);
					s_rim.add_field(row[i], "TARGET_NAME", targetName);
					s_rim.add_field(row[i], "TARGET_TYPE", targetType);
					s_rim.add_field(row[i], "PLAN_STATUS", planStatus);
					s_rim.add_field(row[i], "PLAN_ID", planID);
					// submitTime must not be null, since formatting a null date throws and the
					// whole transaction is rolled back.
					s_rim.add_date_field(row[i], "SUBMIT_TIME", tmpFormat.format(submitTime)); // obligatory
					
					s_rim.add_field(row[i], "SYNCH_ID", syncId);
				}

				trace.trace(4,"inserting report info ...");
			
				s_rim.insert_rows(row);
			} // end-while
			session.commitTransaction();
			trace.trace(4,"... committing transaction");
			session.endTransaction();
			trace.trace(4,"insertTargetBlock <<<<<<<<< Exit");	
		} catch (Exception ex){
			trace.trace(2, "Exception caught in insertTargetBlock: "+ex);
			System.out.println("Exception caught in insertTargetBlock: "+ex);
			try {
				trace.trace(4,"Rolling back transaction...");
				if (session != null)
					session.rollbackTransaction();
			} catch (Exception e){
				trace.trace(2, "Exception caught in insertTargetBlock: "+e+" rollback failed");
				System.out.println("Exception caught in insertTargetBlock: "+e+" rollback failed");
			} // end-catch
		} // end-catch
	} // end-insertBlock
	
	/**
	  removes a list of rows from the REPORT table: does nothing if the parameter 'targetList' is empty
	  if the version parameter is not null or empty then we will make sure
		to submit queries which match such model version, otherwise
		the check will be performed using only the model name
	  
	  @param reference_model
	  @param refVersion
	  @param targetList
	*/
	 public void removeTargetBlock(String reference_model, String refVersion, Hashtable targetList){
	 	// Relies on a session already set up by the calling public method.
	 	CCMRIM_Session session = null;
		try{
			trace.trace(4,"removeTargetBlock >>>>>>>>>>> Entry");
			RIM_Session s_rim = null;
			session = (CCMRIM_Session)sessionManager.getSession();
			s_rim = session.getRimSession();
			
			// The session is obtained before this check, so an empty list still calls getSession
			// but issues no delete.
			if (targetList.size() == 0){
				trace.trace(4,"no data to remove ... exiting");
				return;
			}
			
			// The combined model key is built the same way as in getUpdates, so deletes hit the
			// rows that getUpdates found.
			if (refVersion != null && !refVersion.equals(""))
				reference_model = reference_model + SEP + refVersion;
			
			int elemCounter = targetList.size();
			int counter = MAX_GROUP;
			
			Enumeration enumeration = targetList.keys();
			String tmpVal = null;
			// Groups the names into IN clauses of at most MAX_GROUP, exactly as getUpdates does;
			// 23 names give three clauses of 10, 10 and 3.
			int dim = ((elemCounter - 1) / MAX_GROUP);
			String[] whereTable = new String[dim + 1];
			for (int i = 0; i <= dim && elemCounter > 0 && enumeration.hasMoreElements(); i++){
				int k = 0;
				if (elemCounter >= MAX_GROUP){
					counter = MAX_GROUP;
					elemCounter = elemCounter - counter;
				}
				else{
					counter = elemCounter;
					elemCounter = 0;
				} // end-else
				whereTable[i] = new String("REFERENCE_MODEL = '"+escapeQuotes(reference_model)+"' AND TARGET_NAME IN (");
				for (int j = 0; j < counter && enumeration.hasMoreElements(); j++){
					tmpVal = (String)enumeration.nextElement();
					whereTable[i] = whereTable[i] + "'"+escapeQuotes(tmpVal);
					// Every name except the last in a group is followed by a comma, and the last
					// closes the list.
					if (j != counter - 1)
						whereTable[i] = whereTable[i] + "',";
					else
						whereTable[i] = whereTable[i] + "')";
				} // end-for
			} // end-for
			// All group deletes run in one transaction, so either every group is removed or the
			// catch rolls them all back.
			session.startTransaction();
			for (int i = 0; i <= dim; i++){
				s_rim.delete_rows("CCM_REPORT", whereTable[i]);
			} // end-for
			session.commitTransaction();
            session.endTransaction();
			trace.trace(4,"removeTargetBlock <<<<<<<<<<<<< Exit");
		} catch (Exception ex){
			trace.trace(2, "Exception caught in removeTargetBlock: "+ex);
			System.out.println("Exception caught in removeTargetBlock: "+ex);
			try {
				trace.trace(2, "Rolling back...");
				if (session != null)
					session.rollbackTransaction();
			} catch (Exception e){
				trace.trace(2, "Exception caught in removeTargetBlock: "+e+"rollback failed");
				System.out.println("Exception caught in removeTargetBlock: "+e+" rollback failed");
			}					
		}
	} // end-removeTargetBlock


	/**
	  insert a block of targets in the CCM_SYNCH table
	*/
	public void insertSyncTargetBlock(String reference_model, String refVersion, Hashtable targetList, String synchID, Date submitTime){
		// Formatter created per call, with the same pattern; the submit time is stored in the
		// SYNCH_TIME column.
		SimpleDateFormat tmpFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		trace.trace(4,"insertSyncTargetBlock >>>>>>>> Entry");
		trace.trace(4,"managing CCM_SYNCH table");
		
		RIM_Session s_rim = null;
		CCMRIM_Session session = null; 
		try{
			// Matches the five fields added per row: SYNCH_ID, REFERENCE_MODEL, TARGET_NAME,
			// TARGET_TYPE and SYNCH_TIME.
			int rowSize = 5;
		
			session = (CCMRIM_Session)sessionManager.getSession();
			s_rim = session.getRimSession();
		
			if (refVersion != null && !refVersion.equals(""))
				reference_model = reference_model + SEP+refVersion;
			
			int elemCounter = targetList.size();
			int counter = MAX_ROWS;
			
			Enumeration enumeration = targetList.keys();
			// All batches share one transaction, split into groups of MAX_ROWS just like
			// insertTargetBlock.
			session.startTransaction();
			while (elemCounter > 0 && enumeration.hasMoreElements()){
				int k = 0;
				if (elemCounter >= MAX_ROWS){
					counter = MAX_ROWS;
					elemCounter = elemCounter - counter;
				}
				else{
					counter = elemCounter;
					elemCounter = 0;
				} // end-else

				trace.trace(4,"going to insert "+counter+" targets...");
				val_row[] row = new val_row[counter];

				for (int i = 0; i < counter; i++){
					String targetName = (String)enumeration.nextElement();
					String targetType = (String)targetList.get(targetName);
				
					row[i] = s_rim.create_row("CCM_SYNCH", rowSize);
					s_rim.add_field(row[i], "SYNCH_ID", synchID);
					s_rim.add_field(row[i], "REFERENCE_MODEL", reference_model);
					s_rim.add_field(row[i], "TARGET_NAME", targetName);
					s_rim.add_field(row[i], "TARGET_TYPE", targetType);
					// submitTime must not be null; a null date makes format throw, and the catch
					// then rolls back every batch.
					s_rim.add_date_field(row[i], "SYNCH_TIME", tmpFormat.format(submitTime)); // obligatory
				} // end-for

				trace.trace(4,"inserting report info ...");
			
				s_rim.insert_rows(row);
			} // end-while
			session.commitTransaction();
			trace.trace(4,"... committing transaction");
			session.endTransaction();
			trace.trace(4,"insertSyncTargetBlock <<<<<<<<< Exit");	
		} catch (Exception ex){
			trace.trace(2, "Exception caught in insertSyncTargetBlock: "+ex);
			System.out.println("Exception caught in insertSyncTargetBlock: "+ex);
			try {
				trace.trace(4,"Rolling back transaction...");
				if (session != null)
					session.rollbackTransaction();
			} catch (Exception e){
				trace.trace(2, "Exception caught in insertSyncTargetBlock: "+e+" rollback failed");
				System.out.println("Exception caught in insertSyncTargetBlock: "+e+" rollback failed");
			} // end-catch
		} // end-catch
	} // end-insertBlock

    /**
      removes the records with the given sync id from the synch table
      once the upper level has used them.
    */
    public void cleanSyncInfo(String syncId){
        CCMRIM_Session session = null;
        try{
            // Deletes every CCM_SYNCH row carrying this sync id in one transaction; unlike most
            // public methods it sets up the session itself but does not release it afterwards.
            trace.trace(4,"cleanSyncInfo >>>>>>>>>>> Entry");
            initializeSession();
			session = (CCMRIM_Session)sessionManager.getSession();
            RIM_Session s_rim = session.getRimSession();
            
            String refModel = "SYNCH_ID = '"+escapeQuotes(syncId)+"'";
            session.startTransaction();
            s_rim.delete_rows("CCM_SYNCH", refModel);
            session.commitTransaction();
            session.endTransaction();
			trace.trace(4,"cleanSyncInfo <<<<<<<<<<<<< Exit");
        } catch (Exception ex){
            trace.trace(2, "Exception caught in cleanSyncInfo: "+ex);
            System.out.println("Exception caught in cleanSyncInfo: "+ex);
            try {
                trace.trace(2, "Rolling back...");
                if (session != null)
                    session.rollbackTransaction();
            } catch (Exception e) {
                trace.trace(2, "Exception caught in cleanSyncInfo: "+e+"rollback failed");
                System.out.println("Exception caught in removeTargetBlock: "+e+" rollback failed");
            }
        }
    } // end-delete
    
	
	/**
	  retrieves information about TARGET_TYPE, SYNCH_ID and SYNCH_TIME
	  for a given (REFERENCE_MODEL, TARGET_NAME)
	  
	  @param reference_model
	  @param refVersion
	  @param targetName
	  @return a Hashtable with the obtained info, empty if nothing
	  is found
	*/
	public Hashtable getSynchTmpData(String reference_model, String refVersion, String targetName){
		// Returns the keys TARGET_TYPE, SYNCH_ID and SUBMIT_TIME for the matching CCM_SYNCH row,
		// with trimmed strings. If several rows match, each later row overwrites the earlier
		// values. If none match, or the first read fails, the table stays empty.
		Hashtable rh = new Hashtable();
		ResultSet rs = null;
		try {
			trace.trace(4,"getSynchTmpData >>>>>>>> Entry");
			// Relies on a session already set up by the caller, here updateTargetInfo.
			RIM_Session s_rim = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
			
			String rm = reference_model;
			if (refVersion != null && !refVersion.equals(""))
				rm = rm + SEP+refVersion;
			
			// retrieve type and synchID
			String where = "REFERENCE_MODEL = '"+escapeQuotes(rm)+"' AND TARGET_NAME = '"+escapeQuotes(targetName)+"'";
			QueryTableDescription desc = new QueryTableDescription(rimLabel, "CCM_SYNCH", CCMDbConstants.T_CCM_SYNCH);
			
			trace.trace(4,"where clause is "+where);
			rs = desc.createResultSet(s_rim,new QueryParameters(where),200);
			while(rs.next()){
				String type = rs.getString("TARGET_TYPE").trim();
				trace.trace(4,"target type is "+type);
				rh.put("TARGET_TYPE", type);
			
				String synchId = rs.getString("SYNCH_ID").trim();
				trace.trace(4,"synch id is "+synchId);
				rh.put("SYNCH_ID", synchId);
				
				// The sync table's SYNCH_TIME is returned under the key SUBMIT_TIME, the key
				// updateTargetInfo reads.
				Timestamp submitTime = rs.getTimestamp("SYNCH_TIME");
				trace.trace(4,"submit time is "+submitTime);
				rh.put("SUBMIT_TIME", submitTime);
			} // end-while
			trace.trace(4,"resetting connection");
		} catch (Exception ex) {
			ex.printStackTrace(trace.getTraceFile());
		}
		trace.trace(4,"getSynchTmpData <<<<<<<<< EXIT");
		return rh;
	} // end-getSynchTmpData

	public void init(Hashtable message){
		try {
			// Sets up the session before tracing; any exception in the method is ignored, so init
			// never fails towards its caller.
			initializeSession();
			trace.trace(4,"init >>>>>>>> Entry");
			
			RIM_Session session = null;
			QueryTableDescription desc = null;
			ResultSet rs = null;
			trace.trace(4,"configurationManager is "+cfgMan);
			
			// A null message keeps any message stored by an earlier init; the key enumeration is
			// taken from the stored message.
			if (message != null){
				trace.trace(4,"message is not null: set the attribute");
				_message = message;
				messageEntries = _message.keys();
			} // end-if
			trace.trace(4,"init <<<<<<<<< EXIT");
		} catch (Exception ex){ 
			// exceptions are ignored
		} // end-catch
	} // end-init

	public Object[] execute(){
		// Uses trace without setting it up, so init or another public method must have run first;
		// _message is null when init was never given one.
		trace.trace(4,"execute >>>>>>>> Entry");
		try{
			trace.trace(4,"starting report thread...");	
			// The report thread runs on its own and execute returns without waiting for it; a
			// failure to start is only traced.
			new CCMReportThread(this,_message,true).start();
		} catch (Exception e){
			trace.trace(1,"Exception: "+e.getMessage());
		} // end-catch
		String[] rs = new String[2];
		rs[0] = "GINO";
		rs[1] = "LATINO";
		trace.trace(4,"execute <<<<<<<< EXIT");	
		return rs;
	} // end-execute
	
	/**
	  return a hashtable containing targets + type
	*/
	public Hashtable getSyncTargets(String syncId){
		// Maps each target name stored under syncId to its type, both trimmed; a repeated name
		// keeps the type of the last row read.
		Hashtable ht = new Hashtable();
		try {
			initializeSession();
			RIM_Session s_rim = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
			ResultSet rs = null;
			trace.trace(4,"getSyncTargets >>>>>>>> Entry");
		
			String where = "SYNCH_ID = '"+escapeQuotes(syncId)+"'";
			QueryTableDescription desc = new QueryTableDescription(rimLabel, "CCM_SYNCH", CCMDbConstants.T_CCM_SYNCH);
			trace.trace(4,"where clause is "+where);
			rs = desc.createResultSet(s_rim,new QueryParameters(where),200);
		
			while(rs.next()){
				String targetName = rs.getString("TARGET_NAME").trim();
				trace.trace(4,"target name is "+targetName);
				String targetType = rs.getString("TARGET_TYPE").trim();
				trace.trace(4,"target type is "+targetType);
		
				ht.put(targetName, targetType);
			} // end-while
			trace.trace(4,"resetting connection");
			// The session is released only on success; an exception skips the reset and returns
			// the names collected so far.
			resetConnection();
		} catch (Exception ex) {
			System.out.println("Exception: "+ex);
			ex.printStackTrace(trace.getTraceFile());
		}
		trace.trace(4,"returning a list of "+ht.size()+" elements");
		trace.trace(4,"getSyncTargets <<<<<<<<< EXIT");
		return ht;
	} // end getSyncTargets

	/**
	 * Checks first that the model exists in REFERENCE_MODEL, then reads the CCM_REPORT rows for it
	 * as ReportInfo objects.
	 */
	public Vector getTargetsFromModel(String reference_model, String refVersion, boolean exactMatch) throws CCMPersistenceException{
		Vector ht = new Vector();
		String where = "";
        String result = "";
		try{
            initializeSession();
			
			trace.trace(4,"getTargetsFromModel >>>>>>>> Entry");

			if (checkModel(reference_model, refVersion)){
				trace.trace(4,"check on model succesfull");
                where = "";
				String rm = reference_model;
				if (refVersion != null && !refVersion.equals(""))
					rm = rm + SEP+refVersion;
				// Exact matching compares the full stored key. Otherwise parseStringForEscape
				// builds a prefix LIKE, so "Web" with no version matches "Web^1.0" and "Web^2.0",
				// and also any other model whose name starts with "Web".
				if (exactMatch)
					where = "REFERENCE_MODEL = '"+escapeQuotes(rm)+"'";
				else{
					trace.trace(4,"performing a comparison using LIKE: going to parse the model name for reserved chars");	
					where = parseStringForEscape(escapeQuotes(rm));
				} // end-else
				
				trace.trace(4,"where close is "+where);
				
				ht = getQueryResults(where);
			} else {
				trace.trace(2, "check failed!!");
                // The message is thrown only after the try block, so the catch below does not
                // swallow it and the reset still runs first.
                result = CCMlog.getLog("0171",nlsResources);
			} // end-else
			trace.trace(4,"resetting connection");
			resetConnection();
			trace.trace(4,"getTargetsFromModel <<<<<<<<< EXIT");
		} catch (Exception ex){
			// Other exceptions are printed and an empty or partly filled vector is returned.
			System.out.println("Exception: "+ex);
		} // end-catch
        if (!result.equals(""))
            throw new CCMPersistenceException(result);
		return ht;
	} // end-getTargetsFromModel

	
	/**
	 * Validates the target through its subscriber type class and then returns every report row for
	 * that target name, whatever the model.
	 */
	public Vector getModelsFromTarget(String targetName, String targetType) throws CCMPersistenceException{
		Vector ht = new Vector();
        String result = "";
		try {
            initializeSession();
			
			trace.trace(4,"getModelsFromTarget >>>>>>>> Entry");
				
			if (checkTarget(targetName, targetType)){
				trace.trace(4,"check on target succesfull");
				// A null targetType skips validation, since checkTarget returns true for it.
				ht = getQueryResults("TARGET_NAME = '"+escapeQuotes(targetName)+"'");
			} else {
				trace.trace(2, "check failed!!");
                result = CCMlog.getLog("0172",nlsResources);
			} // end-else
			trace.trace(4,"resetting connection");
			resetConnection();
			trace.trace(4,"getModelsFromTarget <<<<<<<<< EXIT");
		} catch (Exception ex){
			System.out.println("Exception: "+ex);
		} // end-catch
        // A failed check becomes a CCMPersistenceException after the connection reset; other
        // errors only shorten the result.
        if (!result.equals(""))
            throw new CCMPersistenceException(result);
		trace.trace(4,"vector size is "+ht.size());
		trace.trace(4,"getModelsFromTarget <<<<<<<<< EXIT");
		return ht;
	} // end-getModelsFromTarget
	
	public Vector getAllReports(){
		// Passes an empty where clause to getQueryResults instead of a filter, and unlike the
		// other readers does not release the session afterwards.
		Vector ht = new Vector();
		try {
            initializeSession();
		
			trace.trace(4,"getAllReports >>>>>>>> Entry");

			ht = getQueryResults("");
						
			trace.trace(4,"getAllReports <<<<<<<<< EXIT");
		} catch (Exception ex){
			System.out.println("Exception: "+ex);
		} // end-catch
		trace.trace(4,"vector size is "+ht.size());
		trace.trace(4,"getModelsFromTarget <<<<<<<<< EXIT");
		return ht;
	} // end-getAllReports
	
	/**
	 * Converts each CCM_REPORT row matching the clause into a ReportInfo with trimmed string
	 * fields; callers must have set up the session.
	 */
	private Vector getQueryResults(String where){
		Vector v = new Vector();
		try{
			RIM_Session s_rim = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
			QueryTableDescription qd = new QueryTableDescription(rimLabel, "CCM_REPORT", CCMDbConstants.T_CCM_REPORT);
			ResultSet rs = qd.createResultSet(s_rim, new QueryParameters(where), 200);
			
			// Any exception ends the loop, for example trim on a null string column, and the rows
			// already collected are returned.
			while(rs.next()){
				ReportInfo ri = new ReportInfo();
				
				String model = rs.getString("REFERENCE_MODEL").trim();
				String name = rs.getString("TARGET_NAME").trim();
				String type = rs.getString("TARGET_TYPE").trim();
				String planID = rs.getString("PLAN_ID").trim();
				String planStatus = rs.getString("PLAN_STATUS").trim();
				Timestamp submitted = rs.getTimestamp("SUBMIT_TIME"); 
				Timestamp received = rs.getTimestamp("RECEIVE_TIME");
				String syncId = rs.getString("SYNCH_ID").trim();
				
				ri.setModel(model);
				ri.setSubscriberName(name);
				ri.setSubscriberType(type);
				ri.setPlanID(planID);
				ri.setStatus(planStatus);
				ri.setSubmitted(submitted);
				ri.setReceived(received);
				ri.setSyncID(syncId);
				
				v.addElement(ri);
			}
		} catch (Exception ex){
			System.out.println("Exception: "+ex);
		}
		return v;
	}
	
	/**
	 * Returns true when REFERENCE_MODEL has a row with this name and, if a version is given, this
	 * version; any query error gives false.
	 */
	private boolean checkModel(String name, String version){
		boolean flag = false;
		try {
			RIM_Session s_rim = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
			QueryTableDescription qd = new QueryTableDescription(rimLabel, "REFERENCE_MODEL", CCMDbConstants.T_REFERENCE_MODEL);
			String where = "NAME = '"+escapeQuotes(name)+"'";
			if (version != null && !version.equals("")){
				where = where + " AND "+"VER = '"+escapeQuotes(version)+"'";
			}
			ResultSet rs = qd.createResultSet(s_rim, new QueryParameters(where), 200);
			if (rs.next())
				flag = true;
		} catch (Exception ex) {
			System.out.println("Exception: "+ex);
		} // end-catch
		return flag;
	}
	
	/**
	  checks the target by instantiating the subscriber type class
	  and asking it to check the target; the target is valid if no
	  invalid targets are reported
	*/
	private boolean checkTarget(String name, String type){
		// Returns true when type is null, or when the loaded subscriber type reports no invalid
		// target for the name.
		String[] invalidTargets = null;
        boolean flag = false;
		
		if (type == null)
			return true;
		
		Vector v = new Vector();
		// The check is given a vector holding a single TargetData built from the name.
		v.addElement(new TargetData(name,null));
		CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
        
		try{
			// The class is loaded and initialized through the plugin class loader and built with
			// its no-argument constructor; it has to implement ISubscriberType.
			ISubscriberType tr = (ISubscriberType)Class.forName(type, true, cl).newInstance();
			invalidTargets = tr.checkTargets(v);
        } catch (Exception ex){
			ex.printStackTrace();
			// Any failure to load, build or run the checker counts the target as invalid, so the
			// method returns false.
			invalidTargets = new String[] {name};
        } // end-catch
		
		if (invalidTargets.length == 0)
			flag = true;
		
		return flag;
	} // end-checkTarget
	
	/**
	 * Turns a quote-escaped model key into a prefix LIKE clause. "a_b" becomes REFERENCE_MODEL
	 * LIKE 'a\_b%' ESCAPE '\' and "abc" becomes REFERENCE_MODEL LIKE 'abc%'.
	 */
	private String parseStringForEscape(String toParse){
		StringBuffer buf = new StringBuffer();
		int i;
		int len = toParse.length();
		char ch;
		for (i = 0; i < len; i++){
			ch = toParse.charAt(i);
			switch(ch){
				// Backslash, underscore and percent are prefixed with a backslash so they match
				// literally rather than as LIKE wildcards.
				case '\\':
				case '_':
				case '%':
					buf.append('\\').append(ch);
					break;
				default:
					buf.append(ch);
					break;
			} // end-switch
		} // end-for
		boolean escape = false;
		String preEscape = "REFERENCE_MODEL LIKE '";
		String postEscape = " ESCAPE '\\'";
		// The ESCAPE clause is added only when some character was escaped; doubled quotes from
		// escapeQuotes are copied as they are and do not trigger it.
		if (!toParse.equals(buf.toString()))
			escape = true;
		buf.append("%'");
		
		String where = preEscape;
		where = where + buf.toString();
		if (escape)
			where = where + postEscape;
		
		return where;
	} // end-parse
	
	// utility routine to insert data regarding invalid targets
	// (hashtable of the form (targetName, targetType))
	public void insertInvalidTargetsInfo(ReferenceModel rm, Hashtable targetList, String lcf) {
		// Works like insertPlanInfo, but every target is written with the NOT_AVAILABLE plan id,
		// the INVALID_STATUS status and lcf as the sync id.
		initializeSession();
		
		trace.trace(4,"insertInvalidTargetsInfo >>>>>>>> Entry");
		String reference_model = rm.getName();
		String refVersion = rm.getVersion();
		trace.trace(4,"inserting invalid targets info for model "+ reference_model + SEP + refVersion);
		
		// Existing report rows for these targets are removed first, so each target ends up with
		// exactly one row marked invalid.
		removeTargetBlock(reference_model, refVersion, getUpdates(targetList,reference_model,refVersion));
		// get the current date as submit time
		Date d = new Date();
		trace.trace(4,"submit Date/Time is "+d.toString());

		insertTargetBlock(reference_model, refVersion, targetList, NOT_AVAILABLE, INVALID_STATUS, d, null, lcf);
		trace.trace(4,"resetting connection");
		try {
			resetConnection();
		} catch (CCMPersistenceException ex){
			trace.trace(2, "Exception: "+ex.toString());
		} // end-catch
		trace.trace(4,"insertInvalidTargetsInfo <<<<<< Exit");
	} // end-insertInvalidTargetsInfo(3)
	
} // end-JRIMReportManager
