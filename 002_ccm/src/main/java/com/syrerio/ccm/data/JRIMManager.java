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
 * This class represents the implementation of the PersistenceManager interface 
 * using JRIM package in order to manage all the insert, remove, update operations
 * needed in order to support the Persistence.
 * @see PersistenceManager
 * @see CCMRIM_Session
 **/


public class JRIMManager 
	implements PersistenceManager, CCMDbConstants
{
	public static final String bin_copyright = "\n\n"+
		 "Licensed Materials - Property of Acme Systems \n"+
		 "5724-C06 \n" +
		 "(C)Copyright Acme Systems 2000, 2002 All Rights Reserved. \n"+
		 "US Government Users Restricted Rights - Use, duplication or \n"+
		 "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";
		 	
	private String vendor;
	private String rimLabel;

	private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
	private JRIMSessionManager sessionManager = null;

	private CCMPluginManager pluginManager = null;
	private Vector unknownComponents = new Vector();
	private Vector pluginList = null;
	private boolean newRegPlugin = false;


	/**
	 * rootId, currentRootID, bkedUpRootID and isUpgrade are static, so all instances share one
	 * current root and one upgrade flag.
	 */
	private static String rootId = null;
	private static String currentRootID=null; //current subtree root id
	private static String bkedUpRootID=null;  //backed up subtree root id, restored by restoreCurrentRootID
	
	private static boolean isUpgrade = false;
	
	/**
	 * MAX_ROWS bounds the rows per insert_rows call in saveAttributes; MAX_GROUP bounds the names
	 * per DELETE in removeAttributes.
	 */
	public static final int MAX_ROWS = 99; 
	public static final int MAX_GROUP = 10;
	
	static Trace trace = null;
	static Log CCMlog = null;
	int random = 0;

	private static ResourceBundle nlsResources;

	static {
		// nlsResources stays null if loading fails, and the error is only printed.
		nlsResources = null;
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",
					Locale.getDefault());
		} catch (Exception e) {
			System.out.println("JRIMManager: Resources could not be loaded. " + e);
		}
	}
	

	//Constructor
	protected JRIMManager()
	{
	}
	/** Instantiates a connection with RIM and creates a session manager
	  * 
	 * @param connInfo ConnectionInfo object
	 * @exception CCMPersistenceException
	 **/
  public void setConnection( ConnectionInfo connInfo ) throws CCMPersistenceException
	{
		
		// Only the first call connects. Later calls, even after resetConnection, return here
		// without applying the new ConnectionInfo. trace and CCMlog are set only below, so every
		// other method needs a prior setConnection.
		if ( sessionManager != null )
			return;
		
		 // trace and CCMlog are static, so each instance that connects replaces them for all
		 // instances.
		 trace = new Trace(this.getClass().getName());
		
		trace.trace( 4, "setConnection() >>>>>>>> Entry" );
		
		CCMlog = Log.getInstance();
		
		try
		{
			trace.trace( 4, "getting sessionManager instance");
			sessionManager = JRIMSessionManager.instance();
			sessionManager.setConnectionInfo(connInfo);
			CCMRIM_Session rimSession = (CCMRIM_Session) sessionManager.getSession();
			vendor = rimSession.getVendor();
			trace.trace( 4, "got vendor "+vendor );
			rimLabel = rimSession.getRimLabel();
			trace.trace( 4, "got rimLabel "+rimLabel );
		}
		catch ( CCMPersistenceException ex )
		{
			sessionManager = null;
			throw ex;
		}
		catch ( Exception ex )
		{
			sessionManager = null;
			// rimLabel is still null when the session could not be obtained, so the logged
			// argument may be null.
			Object args[] = 
			{ rimLabel };
			CCMlog.log( "0087", args, nlsResources );
			throw new CCMPersistenceException( CCMlog.getLog( "0087",
					args, nlsResources ) );
		}
		
		trace.trace( 4, "setConnection() <<<<<<< Exit" );
	}
	/** Reset connection
	  * 
	 * @exception CCMPersistenceException
	 **/
	public void resetConnection()
    throws CCMPersistenceException
	{				
		trace.trace( 4, "resetConnection() >>>>>>> Entry" );
  		
   		try
     	{
      		// The session is released but sessionManager is kept, which makes a later
      		// setConnection a no-op.
      		sessionManager.releaseSession();
     	}
   		catch ( Exception e )
     	{
      		System.out.println( "Failed to close connection: " + e );
			CCMlog.log( "0089", nlsResources );
			throw new CCMPersistenceException( CCMlog.getLog( "0089",
					nlsResources ) );
     	}
				
		trace.trace( 4, "resetConnection() <<<<<<< Exit" );
		
	}
	/** Lock Transaction
	  * 
	**/
	public void lockTransaction()
		{
			// A failure is only traced; the caller is not told.
			try{
			CCMRIM_Session rimSession = (CCMRIM_Session)sessionManager.getSession();
					rimSession.lock();
			} catch(CCMPersistenceException pe) {
					trace.trace( 2, "error in lockTransaction" );
			}
		}
	/** Check if Transaction is locked.
	  * 
	 * @return boolean pointing if locked
	**/	
	public boolean checkLockedTransaction()
		{
			// This returns false both when the session is unlocked and when it cannot be reached.
			boolean r=false;
			try{
					CCMRIM_Session rimSession = (CCMRIM_Session)sessionManager.getSession();
					r=rimSession.checkLocked();
			} catch(CCMPersistenceException pe) {
					trace.trace( 2, "error in checkLockedTransaction" );
			}
			return r;
		}		
	/** Unlock Transaction.
	  * 
	**/	
	public void unlockTransaction()
		{
			// Every failure is ignored.
			try{
					CCMRIM_Session rimSession = (CCMRIM_Session)sessionManager.getSession();
					rimSession.unlock();
			} catch(Exception pe) {
			}
		}
	
	
	
	
	/** Creates and returns an plugin manager object
	  * 
	 * @param int Indicates type of plugin manager (RIM or XML)	
	 * @return CCMPluginManager plugin manager object
	 * @exception CCMPersistenceException
	 **/
	public CCMPluginManager getPluginManager(int ii) throws CCMPersistenceException {

		// 1 selects the RIM-backed manager on the current session, and any other value selects
		// XML. Each call replaces the stored manager.
		if (ii==1) {
			pluginManager = new JRIMPluginManager( (CCMRIM_Session) sessionManager.getSession());
		}
		else {
			pluginManager = new XMLPluginManager();
		}
		return pluginManager;
	}



	private static boolean stringToBool(String debug) {
		
		 return (debug=="true");
	}

	// doubles single quotes so that a value can be embedded in a quoted SQL literal
	private static String escapeSql(String value) {
		// null stays null and, once concatenated, appears as the text null inside the quotes. For
		// example, "a'b" becomes "a''b".
		if (value == null)
			return null;
		StringBuffer escaped = new StringBuffer();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'')
				escaped.append('\'');
			escaped.append(c);
		}
		return escaped.toString();
	}


	/** Retrieves the data stored current id, or looks for it into the db if it is not set.
	  * If no id is found a new one is created. 
	 * @param KeyPersistent The key interface from which we want to take the id
	 * @return String the current database id for the specified object
	 * @exception CCMPersistenceException
	 **/
  public String getStoredID( KeyPersistent o ) 
		throws CCMPersistenceException
	{
		String nextID = null;
		
		trace.entry( this, "getStoredID", 4 );
		
		try
		{
			String id = null;
			trace.trace( 3, "getting curent id from KeyPersistent.."  );
			// An id already on the key is returned unchanged, without a database lookup.
			id = o.getDataStoredID();
			if ( id == null )
			{
				trace.trace( 4, "curent id is null, looking inside the db.." );
				if ( o instanceof KeyReferenceModel )
					id = this.getRefID( (KeyReferenceModel)o );
				else if ( o instanceof KeyElement )
					id = this.getElementID( (KeyElement)o );
				else if ( o instanceof KeySubscriber )
					id = this.getSubscriberID( (KeySubscriber)o );
				else if ( o instanceof KeyDependency )
					id = this.getDependencyID( (KeyDependency)o );
				else
				{
					trace.trace( 2, "Invalid table... returning null" );
					return null;
				}
			}
			// A freshly generated id is returned but not stored on the key, so the caller must set
			// it if later calls are to return the same id. Unknown key kinds already returned null
			// above.
			if ( id == null )
			{
				trace.trace( 4, "no valid id found... creating a new one" );
				nextID = getNextID();
			}else{
				nextID = id;
			}
			trace.trace( 4, "id for " + o + " is " + nextID  );

			return nextID;
		}
		catch ( Exception e )
		{
			trace.exception( this, "getStoredID", 2, e );
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	//use this function to add some milliseconds to the currentTimeStamp
	//in order to avoid same id for distinct abstract objects
	private String getNextID(){
		// Each call returns the current time in milliseconds plus a per-instance counter that
		// grows by one on every call. At 1000 ms with the counter at 3 the id is "1003", and a
		// second call in the same millisecond gives "1004". Because the counter only grows, each
		// id from one instance is larger than the one before, as long as the clock does not step
		// back.
		Long temp = null;
		temp=new Long(System.currentTimeMillis()+ random);
		trace.trace(4,"Random : "+random);
		String nextID=temp.toString();
		random++;
	return nextID;
	}
	
	/** Retrieves Attributes for the component identified by the specified key.
	  * 
	 * @param KeyPersistent
	 * @return Hashtable list of attributes
	 * @exception CCMPersistenceException
	 **/	
  public Hashtable getAttributes( KeyPersistent o ) 
  throws CCMPersistenceException
  {
    Hashtable attList = new Hashtable();
    String id= null;
    String attrValue = null;
    String attrName = null;
    QueryTableDescription attQTD = null;
    QueryParameters attListQP = null;
    String wherequery = null;

    trace.trace( 4, "getAttributes(KeyElement) >>>>>>> Entry" );
    
    id = o.getDataStoredID();
    RIM_Session rimSession = ( (CCMRIM_Session) sessionManager.getSession() ).getRimSession();
    try{
      attQTD = new QueryTableDescription(rimLabel, 
					 "COMP_ATTRIBUTES",
					 T_COMP_ATTRIBUTES);
    
      // This reads every COMP_ATTRIBUTES row for the id, whatever kind of component it belongs to.
      wherequery = "COMP_ID = '" + escapeSql(id)+ "'";
      trace.trace(4,"where clause is "+wherequery);
      attListQP = new QueryParameters(wherequery);
      ResultSet attList_rs = attQTD.createResultSet(rimSession,attListQP , 200);
      while(attList_rs.next()){
	      // Name and value are trimmed, so a null value aborts the call. A repeated name keeps the
	      // last row read.
	      attrName  = (attList_rs.getString("ATTR_NAME")).trim();
        attrValue = (attList_rs.getString("ATTR_VALUE")).trim();
        trace.trace( 4, "attribute name is  " + attrName );
        trace.trace( 4, "attribute value is " + attrValue );
        attList.put(attrName,attrValue);
      }
    }catch(Exception e){
      System.out.println("Exception caught in getAttributes: "+e);
	  throw new CCMPersistenceException(e.getMessage());
    }
    
    trace.trace( 4, "getAttributes(KeyPersistent) <<<<<<< Exit" );
    
    return attList;
  }
	
	/** Retrieves Reference Model id into database which match the model name and version (if any) of the specified Reference Model 
	  * and its their related root as result of getRelatedRootID method.
	  * 
	 * @param ReferenceModel  
	 * @return String the model related database id  
	 **/	
  public String getRefID( ReferenceModel o )
	{
		CCMRIM_Session rimSession = null;
		QueryTableDescription qtd;
		ResultSet rs;
		QueryParameters qp;
		String id = null;
		StringBuffer whereClause;
		
		trace.entry( this, "getRefID", 4 );

		try
		{
			rimSession = (CCMRIM_Session)sessionManager.getSession();
			RIM_Session rim_Session = rimSession.getRimSession();

			ColumnType[] columns = {
				ColumnType.newString( "REF_MODEL_ID" )
			};
			qtd = new QueryTableDescription( rimLabel, "REFERENCE_MODEL", columns );
			whereClause = new StringBuffer( "NAME" );
			whereClause.append( " = '" );
			whereClause.append( escapeSql( o.getName() ) );
			whereClause.append( "'" );
			String version = o.getVersion();
			// An empty or null version matches rows whose VER is null or empty, giving for example
			// NAME = 'Base' AND (VER is null OR VER = '').
			if ( version != null && !version.equals("") )
			{
				whereClause.append( " AND " );
				whereClause.append( "VER" );
				whereClause.append( " = '" );
				whereClause.append( escapeSql( o.getVersion() ) );
				whereClause.append( "'" );
			}else{
				whereClause.append(" AND (");
			 	whereClause.append("VER");
			 	whereClause.append(" is null OR ");
			 	whereClause.append("VER");
			 	whereClause.append(" = '')");
			}

			KeyReferenceModel keyRefModel = null;
			if (!o.compareDummyRoot())
			{
				trace.trace( 4, "this is a real model, not the dummy root"  );				
				if ( o.getParentNode() == null ) //new model with null parent: its id must be equal to its root id
				{
					trace.trace( 4, "it has a null parent, try to set related root id equal to model id"  );
					// This selects only rows whose ROOT_ID equals their own REF_MODEL_ID, which is
					// how the top-level models of an upgrade are stored.
					whereClause.append(" AND ");
					whereClause.append("REF_MODEL_ID");
					whereClause.append(" = ");
					whereClause.append("ROOT_ID");
					
				}else{ //it has a parent node
					trace.trace( 4, "it has a parent node"  );
					keyRefModel = (KeyReferenceModel)o.getKey();
					if (keyRefModel !=null)
					{
						trace.trace( 4, "it has a valid key node: let's take the related root id"  );
						// This writes the shared static currentRootID. When the key is null, the
						// value left by an earlier call is used in the clause below.
						currentRootID = keyRefModel.getRelatedRootID();
					}
					trace.trace( 4, "currentRootID = "+currentRootID  );
					// Rows with a null ROOT_ID are accepted alongside the subtree's root. This
					// matches getReferenceModel, which treats a null ROOT_ID as belonging to the
					// current root.
					if ( currentRootID != null){
						whereClause.append(" AND (");
						whereClause.append("ROOT_ID");
						whereClause.append(" = '");
						whereClause.append(escapeSql(currentRootID));
						whereClause.append("'");
						whereClause.append(" OR ");
						whereClause.append("ROOT_ID");
						whereClause.append(" is null");
					 	whereClause.append(")");
					}
				}
			}
			trace.trace( 4, "whereClause is "+whereClause.toString()  );
			qp = new QueryParameters( whereClause.toString() );
			rs = qtd.createResultSet( rim_Session, qp, 200 );
		
			// Only the first matching row is used. Any failure is traced and leaves the result
			// null rather than throwing.
			if ( rs.next() )
			{
				id = rs.getString("REF_MODEL_ID");
				trace.trace( 4, "found a valid id"  );
			}
			
		}
		catch ( Exception e )
		{
			trace.exception( this, "getRefID", 2, e );
		}
		trace.trace( 4, "returning id = "+id  );
		trace.exit( this, "getRefID", 4 );

		return id;
	}
	/**  Retrieves Reference Model id into database which match the model name and version (if any) of the model included in the specified KeyReferenceModel
	  * 
	 * @param KeyReferenceModel
	 * @return String the model id or null if no reference model found inside the db
	 **/
public String getRefID( KeyReferenceModel kRefModel)
	{	
		return getRefID( kRefModel.getModel() );
	}
	
	/** Retrieves the root Reference Model stored inside the db, i.e. the model having no parent.
	  * 
	 * @param factory Instance of factory used to create reference model object
	 * @return ReferenceModel the root Reference Model
	 * @exception CCMPersistenceException 
	 **/	
	 public ReferenceModel getRoot( CcmFactory factory )
	   throws CCMPersistenceException
	 {
		 return getRoot(factory, null);
	 }
	/** Retrieves the root Reference Model stored inside the db, i.e. the model having id equal to searchID if the searchID parameter 
	  * is not null, or having no parent.
	  * 
	  * @param factory Instance of factory used to create reference model object
	  * @param searchID The id of Reference Model to search for
	  * @return ReferenceModel the root Reference Model
	  * @exception CCMPersistenceException 
	  **/	
  public ReferenceModel getRoot( CcmFactory factory, String searchID )
	throws CCMPersistenceException{
			
			QueryTableDescription qtd;
			ResultSet rs;
			QueryParameters qp;
			ReferenceModel root = null;
			String wherequery = "";
			String currentRootName = "";
			int ctrl_doppi = 1;
		
		
			// reset the list of unknown components
			unknownComponents = new Vector();
			
			// The unknown-component list was reset above, so getUnknownComponents afterwards
			// reports only the types met while loading this tree.
			trace.trace(4, "getRoot(id) >>>>>>>> Entry");
			RIM_Session rim_Session = ((CCMRIM_Session) sessionManager.getSession()).getRimSession();
		
			try{
				ColumnType[] columns = {
					ColumnType.newString( "REF_MODEL_ID" ),
					ColumnType.newString( "NAME" ),
					ColumnType.newString( "VER" )
				};
				qtd = new QueryTableDescription( rimLabel, "REFERENCE_MODEL", columns );
				
				// Top-level rows carry PARENT '0' or null. Only the first row returned is
				// inspected, and its id becomes the static rootId shared by all instances.
				wherequery = "PARENT = '0' OR PARENT is null";
				
			
				trace.trace(4,"where clause is "+wherequery);
				qp = new QueryParameters(wherequery);
				rs = qtd.createResultSet(rim_Session,qp , 200);
		
				if(rs.next())
				{	  
					rootId = (rs.getString("REF_MODEL_ID")).trim();
					String modelName = (rs.getString("NAME")).trim();
					String modelVersion = rs.getString("VER");
					if (modelVersion != null)
					currentRootName = modelVersion.trim();
					trace.trace(4, "rootID is " + rootId);
					// A dummy root is recognised by both name and version. A top-level real model,
					// or no top-level row at all, leaves ctrl_doppi at 1 and takes the upgrade
					// branch.
					if(modelName.equals( ReferenceModel.DUMMY_ROOT_NAME )
					&& currentRootName.equals( ReferenceModel.DUMMY_ROOT_VERSION )){
					trace.trace(4, "found Dummy Root");
					ctrl_doppi = 0;
					}
				}
				
				if(ctrl_doppi != 0){
					// isUpgrade is static and is consumed by insertReferenceModel. The next model
					// actually inserted stores its own id as ROOT_ID and, when it has no parent,
					// becomes rootId; the flag is then cleared.
					isUpgrade = true;
					String modelName = ReferenceModel.DUMMY_ROOT_NAME;
					String modelVersion = ReferenceModel.DUMMY_ROOT_VERSION;
					Date lastUpd = new Date();
					ReferenceModel realRoot = null;
					ReferenceModel dummyRoot =
						( ReferenceModel ) factory.makeReferenceModel( modelName, modelVersion );
					dummyRoot.setParent(null);
					dummyRoot.setLastUpdate( lastUpd );
					dummyRoot.setNew();
									
					// The former top-level model becomes a subtree root. Its id is kept in
					// currentRootID before its tree is loaded, and it is hung under the new dummy
					// root.
					currentRootID = rootId;
					if ( rootId != null){
					realRoot = getReferenceModel( rootId, factory );
						if ( realRoot != null ){
							realRoot.setParent( dummyRoot );
							realRoot.modify();
							dummyRoot.addChild( realRoot );
							root = realRoot;
						}
					}
				
					dummyRoot.save();
					// In the upgrade branch the returned root is the former top-level model, or
					// null when the table had no top-level row. setUnmodified is not called on it.
					root = (ReferenceModel) realRoot;
					
				}else{
				  // With a dummy root present, searchID selects which subtree to load and becomes
				  // currentRootID. Without it, the dummy root itself (rootId) is loaded, and its
				  // children reset currentRootID as they are read.
				  if (searchID != null){//first check if searchID is not null
					
					trace.trace(4, "searchID is " + searchID);
					currentRootID = searchID;
					root = getReferenceModel( searchID ,factory );
				  } else {
					trace.trace(4, "searchID is null... using " + rootId);
					trace.trace(4, "currentRootID is " + currentRootID);
					root = getReferenceModel( rootId ,factory );
				}
			// The id loaded above must exist; a null root here ends in the generic 0090 error.
			root.setUnmodified();
			}
		
		} catch (CCMPersistenceException  p) {
			System.out.println("CCMPersistenceException caught in getRoot: " + p);
			throw p;
		}catch (Exception  e) {
			System.out.println("Exception caught in getRoot: " + e);
			CCMlog.log("0090", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0090", nlsResources));
		}
	
		trace.trace(4, "getRoot(id) <<<<<<< Exit");	
		return root;
	}
	
	/** Retrieves the root Reference Models stored inside the db, keyed by their database id.
	  * If no root is stored, the Dummy Root model is inserted.
	  * 
	 * @param factory Instance of factory used to create reference model objects
	 * @return Hashtable the root Reference Models
	 * @exception CCMPersistenceException 
	 **/
  public Hashtable getRoots( CcmFactory factory )
		throws CCMPersistenceException
	{
			
		QueryTableDescription qtd;
		ResultSet rs;
		QueryParameters qp;
		Hashtable RootList = new Hashtable();
		ReferenceModel rootModel;
		String wherequery = "";
		String rootID = null;
		int ctrl_doppi = 1;
		
		trace.trace( 4, "getRoots() >>>>>>>> Entry" );
 		CCMRIM_Session ccmRimSession = (CCMRIM_Session) sessionManager.getSession();		
	 	RIM_Session rim_Session = ccmRimSession.getRimSession();
		
		try
		{
			qp = null;
			rs = null;
			qtd = new QueryTableDescription( rimLabel, "REFERENCE_MODEL", 
					T_REFERENCE_MODEL 
				);

			wherequery = "PARENT = '0' OR PARENT is null";
			trace.trace( 4,"where clause is "+wherequery );
			qp = new QueryParameters(wherequery);
			rs = qtd.createResultSet(rim_Session, qp ,200);
			
			// Only the first top-level row is examined. A real model there is returned alone; when
			// it is the dummy root, its direct children are returned instead, each keyed by its
			// REF_MODEL_ID.
			if ( rs.next() )
			{
				rootID  = (rs.getString("REF_MODEL_ID"));			
				String name  = (rs.getString("NAME")).trim();
				String version = rs.getString("VER");
				String desrip = rs.getString( "DESCRIP" );
				String my_version = "";
				if (version != null)
					my_version = version.trim();

				String description = "";
				if (desrip != null)
					description = desrip.trim();
					
				Timestamp lastUpd = rs.getTimestamp( "LAST_UPDATE" );
				if ( !name.equals( ReferenceModel.DUMMY_ROOT_NAME ) || !my_version.equals( ReferenceModel.DUMMY_ROOT_VERSION ) )
				{
					trace.trace(4, "creating a ReferenceModel object");
					rootModel = ( ReferenceModel ) factory.makeReferenceModel( name, my_version );
					rootModel.setDescription( description );
					trace.trace(4, "Managing reference model attributes");
					rootModel.setAttributes( getAttributes( (KeyReferenceModel) rootModel.getKey() ) );
					rootModel.setLastUpdate( lastUpd );
					RootList.put( rootID, rootModel );
					ctrl_doppi = 0;
				}
			}else{
				// An empty table gets a dummy root with PARENT '0', IS_LEAF 0 and ROOT_ID equal to
				// its own new id, committed in its own transaction. The returned table is then
				// empty.
				SimpleDateFormat dbm = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				val_row[] dummy = new val_row[1];
				dummy[0] = RIM_Session.create_row("REFERENCE_MODEL", 8);
				String nextID = getNextID();
				rootId = nextID;
				RIM_Session.add_field(dummy[0], "REF_MODEL_ID", nextID);
				RIM_Session.add_field(dummy[0], "NAME", ReferenceModel.DUMMY_ROOT_NAME);
				RIM_Session.add_field(dummy[0], "VER", ReferenceModel.DUMMY_ROOT_VERSION);
				RIM_Session.add_field(dummy[0], "DESCRIP", "");
				RIM_Session.add_field(dummy[0], "PARENT", "0");
				RIM_Session.add_date_field(dummy[0], "LAST_UPDATE", dbm.format(new Date()));
				RIM_Session.add_field(dummy[0], "IS_LEAF", 0);
				RIM_Session.add_field(dummy[0], "ROOT_ID", nextID);
				trace.trace( 4, "... inserting the Dummy Root model" );
				ccmRimSession.startTransaction();
			 	rim_Session.insert_rows(dummy);
			 	ccmRimSession.commitTransaction();
				ccmRimSession.endTransaction();
			}
	 		// ctrl_doppi is cleared only when a real model was found, so this branch runs only for
	 		// a stored dummy root. Its id becomes the static rootId, used as the parent of new
	 		// top-level models.
	 		if ( rootID != null && ctrl_doppi != 0 )
			{
				rootId = rootID;
				qtd = new QueryTableDescription( rimLabel, "REFERENCE_MODEL", 
						T_REFERENCE_MODEL
						);
				wherequery = "PARENT = '" + escapeSql(rootID) + "'";
				
				trace.trace(4,"where clause is "+wherequery);
				qp = new QueryParameters(wherequery);
				rs = qtd.createResultSet(rim_Session,qp , 200);
		
				while(rs.next()){
					String RmodID = ( rs.getString( "REF_MODEL_ID" ) ).trim();
					String RmodName = ( rs.getString( "NAME" ) ).trim();
					String RmodVer = rs.getString( "VER" );
					String Desc = rs.getString( "DESCRIP" );
		
					String vers = "";
					if ( RmodVer != null )
						vers = RmodVer.trim(); 
					String dsc = "";
					if ( Desc != null )
						dsc = Desc.trim();
		
					Timestamp lstUpd = rs.getTimestamp("LAST_UPDATE");
					trace.trace( 4, "creating a ReferenceModel object" );
					rootModel = ( ReferenceModel ) factory.makeReferenceModel( RmodName, vers );
					rootModel.setDescription( dsc );
					trace.trace( 4, "Managing reference model attributes" );
					rootModel.setAttributes( getAttributes( (KeyReferenceModel) rootModel.getKey() ) );
					rootModel.setLastUpdate(lstUpd);
					RootList.put( RmodID, rootModel );
				}				
			}
		} catch( CCMPersistenceException  p ) {
				System.out.println( "CCMPersistenceException caught in getRoot: " + p );
				p.printStackTrace( trace.getTraceFile() );
				throw p;
		} catch( Exception  e ) {
				System.out.println( "Exception caught in getRoot: " + e );
				CCMlog.log( "0090", nlsResources );
				e.printStackTrace( trace.getTraceFile() );
				throw new CCMPersistenceException
					( CCMlog.getLog( "0090", nlsResources ) );
		}
		
		trace.trace(4, "getRoots() <<<<<<< Exit");	
		return RootList;
	}

	/**  Retrieves a complete Reference Model tree from database, basing on the specified database id parameter, and creates it as an element of type ReferenceModel
	   * In order to let this method be recursive the first call to this method has to refer to the root node 
	   * inserted into data base, i.e. the first call has to be done within the getRoot method.
	   * 
	  * @param refModelID Database id of the reference model root to recursively retrieve.
	  * @param factory Instance of factory used to create reference model object
	  * @return ReferenceModel The root Reference Model retrieved from database
	  * @exception CCMPersistenceException 
	  **/	
  public ReferenceModel getReferenceModel( String refModelID, CcmFactory factory )
  throws CCMPersistenceException
  {	

	ReferenceModel refModel = null;

    trace.trace(4, "getReferenceModel(String ,CcmFactory) >>>>>>>> Entry");
    
    ResultSet rs = null;
    QueryTableDescription qtd = null;
    QueryParameters qp = null;
    String refModelName = null;
    String refModelVersion = null;
    String refModelDescrip = null;
	String relatedRootId = null; 

    RIM_Session rimSession = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
    try{
       //Retrieve the base reference model data from the db
	  qtd = new QueryTableDescription(rimLabel,
				"REFERENCE_MODEL", 
				T_REFERENCE_MODEL);
			String wherequery = "REF_MODEL_ID = '" + escapeSql(refModelID) + "'";
			trace.trace(4,"where clause is "+wherequery);
			qp = new QueryParameters(wherequery);
			rs = qtd.createResultSet(rimSession,qp , 200);

	  if(rs.next()){
		//The where clause returns one row only because the reference model id is a key
		refModelName = (rs.getString("NAME")).trim();
		String version = rs.getString("VER");
		String descrip = rs.getString("DESCRIP");
	    refModelVersion = "";
        refModelDescrip = "";
		relatedRootId = rs.getString("ROOT_ID");
        
		boolean isLeaf = false;
        if (version != null){
		  refModelVersion = version.trim();
        }
        if (descrip != null){
		  refModelDescrip = descrip.trim();
        }
		Timestamp lastUpdated = rs.getTimestamp("LAST_UPDATE");
		if(rs.getInt("IS_LEAF") == 1){
		  isLeaf = true;
		}
		trace.trace(4, "model name is    " + refModelName);
        trace.trace(4, "model version is " + refModelVersion);
        trace.trace(4, "description is   " + refModelDescrip);
        trace.trace(4, "last updated on  " + lastUpdated);
	    trace.trace(4, "isLeaf attr is   " + isLeaf);
	    trace.trace(4, "relatedRootId is " + relatedRootId);
		trace.trace(4, "creating a ReferenceModel object");
	   
		//setting attribute
		refModel = (ReferenceModel) factory.makeReferenceModel(refModelName, refModelVersion);
		refModel.setDescription(refModelDescrip);
		KeyReferenceModel modelKey = (KeyReferenceModel) refModel.getKey();
		//no related root id stored: use the id of the current root
		if (relatedRootId == null)
			relatedRootId= currentRootID;
		
		trace.trace(4, "setting model's related root id to " + relatedRootId);
		modelKey.setRelatedRootID(relatedRootId);
		modelKey.setDataStoredID(refModelID);
		refModel.setKey(modelKey);

		trace.trace(4, "Managing reference model attributes");
 		refModel.setAttributes(getAttributes(modelKey));
	 
     	refModel.setLastUpdate(lastUpdated);
		Vector tempList = null;
	 
 	 	//Manage Reference Model Components
 	 	trace.trace(4, "Handling configuration elements");
 	 	tempList = getModelElements(refModelID, refModel, factory);
 
	 	if(tempList != null){
	  	 	for (Enumeration e = tempList.elements(); e.hasMoreElements(); ) {
	   	  		refModel.addElement((IElement)e.nextElement());
	   	 	}
	  	}
	  
	 	//Manage Subscribers
	 	trace.trace(4, "Handling subscribers");
	 	tempList = getModelSubscribers(refModelID, refModel, factory);
	 	if( tempList != null )
	 	{
			for ( Enumeration e = tempList.elements(); e.hasMoreElements(); )
	   		{
	   	  		refModel.addSubscriber((ISubscriber)e.nextElement());
	   	 	}
	  	}
	  
	 	//Recursively retrieves sub-Reference Models
		trace.trace(4, "Handling sub-nodes");
		tempList = new Vector();
		String [] childList = null;
		int nChilds = 0;
		ColumnType[] childrenQC = {
			 (ColumnType ) ColumnType.newString( "REF_MODEL_ID" )
		};
		
		qtd = new QueryTableDescription( rimLabel, "REFERENCE_MODEL", childrenQC );
			
		wherequery = "PARENT = '" + escapeSql(refModelID) + "'";
			
		trace.trace(4, "where clause is "+wherequery );
		qp = new QueryParameters(wherequery);
		rs = qtd.createResultSet(rimSession,qp , 200);
		// The children are counted first and the query is then run again to fill an array of that
		// size, so both result sets must return the same rows.
		while (rs.next())
				nChilds++;
				
		trace.trace(4, "got "+nChilds+" sub-nodes");
			
		if (nChilds != 0){
   			childList = new String[nChilds];
   			rs = qtd.createResultSet(rimSession,qp , 200);
   			int k = 0;
   			while (rs.next()){
     			childList[k] = rs.getString(1);
     			k++; 
   		 	}
		}
  
	 	for (int i = 0; i < nChilds; i++){
	   		String childID = childList[i];
			 
	   		if (!childID.equals(refModelID))// if the subnode is equal the parent node then skip it
	   		{
		 		if ( refModel.compareDummyRoot() )		// it's the real root model: need to set the global currentRootID
		 			currentRootID = childID;
		 		// Below the dummy root, each direct child becomes currentRootID before its subtree
		 		// is read, so descendants with a null ROOT_ID inherit the id of their top-level
		 		// model. PARENT links must form a tree; only a row that names itself as parent is
		 		// skipped.
		 		ReferenceModel child = getReferenceModel(childID, factory);	
		 		child.setParent(refModel);
		 		tempList.addElement(child);
	   		}
	    }
	 
	 	for (Enumeration e = tempList.elements(); e.hasMoreElements(); ) {
	       refModel.addChild((ReferenceModel)e.nextElement());
	    }
    
    }else{
		trace.trace(3, "No Result from query");
		// An id with no row returns null rather than throwing.
		return refModel;
    }
    
    }catch (Exception e){
      System.out.println("Exception caught in getReferenceModel: " + e);
	  throw new CCMPersistenceException(e.getMessage());
    }
    
    trace.trace(4, "getReferenceModel(String ,CcmFactory) <<<<<<< Exit");
    
    return refModel;
    
  }

	/** Retrieves reference model components from db and creates it as an element of type Vector.
	  * 
	 * @param refModelID Database id of the reference model to retrieve
	 * @param model The ReferenceModel object
	 * @param factory Instance of factory used to create the object
	 * @return Vector A list of IElement objects
	 * @exception CCMPersistenceException 
	 **/	
  public Vector getModelElements( String refModelID, ReferenceModel model, CcmFactory factory )
  throws CCMPersistenceException
  {
    Vector modelElements = null;
    Vector modelElementIds = null;
    Hashtable elementTable = null;
    String elementId = null;
    IElement modelElement = null;
    String elementDesiredState = null;
    String elementName = null;
    String elementType = null;
    ResultSet rs = null;
    QueryTableDescription qtd = null;
	QueryParameters qp = null;
    String whereClause = null; 
    
    
    trace.trace(4, "getModelElements(String , String, CcmFactory) >>>>>>> Entry");
    
    RIM_Session rimSession = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();    
    try{
	  qtd = new QueryTableDescription(rimLabel,
				"ELEMENT", 
				T_ELEMENT);
			whereClause = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
			trace.trace(4, "where clause is "+whereClause);
			qp = new QueryParameters(whereClause);
			rs = qtd.createResultSet(rimSession,qp , 200);

      modelElements = new Vector();
  	  //model elements keyed by element id
      elementTable = new Hashtable();
	  //list of element ids
      modelElementIds = new Vector();
    
      //Create the model Elements
      while(rs.next()){
        modelElement = null;
        elementType  = null;
        elementDesiredState = null;

        // ELEMENT_ID, NAME and TYPE must be non-null, because a null there aborts the whole load;
        // DESIRED_STATE may be null.
        elementId = (rs.getString("ELEMENT_ID")).trim();
        elementName  = (rs.getString("NAME")).trim();
	    elementType  = rs.getString("TYPE").trim();
	    String desiredState = rs.getString("DESIRED_STATE");
	    if (desiredState != null)
	    	elementDesiredState = desiredState.trim();
		trace.trace(4, "element name is  " + elementName);
        trace.trace(4, "element type is  " + elementType);
	    trace.trace(4, "desired state is " + elementDesiredState);		  

		//instantiate and initialize an appropriate model element
		trace.trace(4, "creating configuration element object");
		modelElement = 
			(IElement) factory.makeReferenceModelComponent(elementName, elementType);
			
		// When the factory knows no such type, the plugin class loader is tried. Only a missing
		// class leads to a DefaultElement carrying the stored type in its className attribute. If
		// the class loads, the row is skipped, and any other failure while loading or
		// instantiating aborts the whole call.
		if (modelElement == null)
			{
				trace.trace(4, "got a null from factory... try to see if class " + elementType + " exists");
				try {
					Persistent persistent = (Persistent) Class.forName( elementType, true, cl ).newInstance();
				}  catch(ClassNotFoundException ce) {
					trace.trace(4, "got a classNotFoundException: creating default component");
					modelElement =
						(IElement) factory.makeReferenceModelComponent(elementName, "com.syrerio.ccm.data.DefaultElement");
					( (AbstractPersistent) modelElement).setAttribute("className", elementType);
					// Each unknown type is recorded once, however many rows use it.
					if (!unknownComponents.contains( elementType ) )
						unknownComponents.addElement( elementType );
				}
			}

		if (modelElement != null)
		{
 	 		trace.trace(4, "setting desired state to " + elementDesiredState);
  			modelElement.setDesiredState(elementDesiredState);
		 
  			elementTable.put(elementId,modelElement);
	  	 	modelElementIds.addElement(elementId);
  		}
		modelElement = null;
		elementType = null;
		elementDesiredState = null;
		elementName = null;
		elementId = null;
	}
  
	// Keys, dependencies and attributes are attached in a second pass, after the element result
	// set has been read to the end, so the nested queries never run while it is still being
	// iterated.
	for (int i = 0; i < modelElementIds.size(); i++){
		elementId = (String)modelElementIds.elementAt(i);
		modelElement = (IElement)elementTable.get(elementId);

		//Handle element key
		KeyElement elementKey = new KeyElement(modelElement,model);
		elementKey.setDataStoredID(elementId);
		((Persistent) modelElement).setKey(elementKey);

		//Manage dependencies
		trace.trace(4, "Managing dependencies");
        Vector tempList = getDependencies(elementId, elementKey, factory);
		if (tempList != null){
		 	for (Enumeration e = tempList.elements(); e.hasMoreElements(); ) {
		   		modelElement.addDependency((IDependency)e.nextElement());
		 	}
		}
  
		//set the element attributes
		trace.trace(4, "Managing element attributes");
        ( (AbstractPersistent) modelElement).addAttributes
		  	(getAttributes(elementKey));
		 
		modelElements.addElement(modelElement);
 
    }
    
    }catch (Exception e){
      System.out.println("Exception caught in getModelElements: " + e);
	  trace.trace(4, "Exception caught in getModelElements: " + e);
	  throw new CCMPersistenceException(e.getMessage());
    }
    
    trace.trace(4, "getModelElements(String , String, CcmFactory) >>>>>>> Entry");
    
    return modelElements;

  }

	/** Retrieves the dependencies of a configuration element from db.
	  * 
	 * @param elementID Database id of the element
	 * @param element The KeyElement object that encloses the element object
	 * @param factory Instance of factory used to create the object
	 * @return Vector A list of IDependency objects, or null if there are none
	 * @exception CCMPersistenceException 
	 **/	
  public Vector getDependencies( String elementID, KeyElement element, 
  				CcmFactory factory ) 
  throws CCMPersistenceException
  {
    Vector dependencies = null;
    Vector dependencyIds = null;
    String dependencyId = null;
    String dependencyName = null;
    String dependencyType = null;
    String dependencyState = null;
    IDependency dependency = null;
    ResultSet rs = null;
    QueryTableDescription qtd = null;
	QueryParameters qp = null;
	String wherequery = null;
    
    trace.trace(4, "getDependencies(String, KeyElement, CcmFactory) >>>>>>> Entry");
    
    IElement modelElement = element.getElement();
    trace.trace(4, "got element " + modelElement);
    ReferenceModel model = element.getModel();
    trace.trace(4, "got model " + model);
    
    RIM_Session rimSession = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();
    try{
	  qtd = new QueryTableDescription(rimLabel,
			     "DEPENDENCY", 
				 T_DEPENDENCY);
		wherequery = "ELEMENT_ID = '" + escapeSql(elementID) + "'";
		trace.trace(4, "where clause is "+wherequery);
		qp = new QueryParameters(wherequery);
		rs = qtd.createResultSet(rimSession,qp , 200);

      dependencyIds = new Vector();
      
      //collect the dependencies read from the db
	  while(rs.next()){
        // All four columns are trimmed without a null check, so each must be non-null or the whole
        // load fails.
        dependencyId = (rs.getString("DEPENDENCY_ID")).trim();
		dependencyName = (rs.getString("NAME")).trim();
		dependencyType = (rs.getString("TYPE")).trim();
		dependencyState = (rs.getString("STATE")).trim();
        trace.trace(4, "dependency name is  " + dependencyName);
        trace.trace(4, "dependency type is  " + dependencyType);
	    trace.trace(4, "dependency state is " + dependencyState);

		trace.trace(4, "creating a dependency object");
		dependency = null;
		dependency = 
			(IDependency) factory.makeReferenceModelComponent(dependencyName, dependencyType);
		// This is the same fallback as for elements: a missing class yields a DefaultElement
		// holding the stored type in className, and a class that loads leaves the row out.
		if (dependency == null) {
			System.out.println("Invalid pointer for Dep");
			try {
				Persistent persistent = (Persistent) Class.forName( dependencyType, true, cl ).newInstance();
			}  catch(ClassNotFoundException ce) {
					trace.trace(4, "got a classNotFoundException: creating default component");
					dependency = (IDependency) factory.makeReferenceModelComponent(dependencyName, "com.syrerio.ccm.data.DefaultElement");
					( (AbstractPersistent) dependency).setAttribute("className", dependencyType);
					if (!unknownComponents.contains( dependencyType ) )
						unknownComponents.addElement( dependencyType );
			}
		}		
		if(dependency != null)
		{
	  		dependency.setDesiredState(dependencyState);
	  		KeyDependency dependencyKey = new KeyDependency(dependency, 
								modelElement,
								model);
	  		dependencyKey.setDataStoredID(dependencyId);
	  		((Persistent) dependency).setKey(dependencyKey);
			dependencyIds.addElement(dependency);
		}
    }
    // With no usable rows the method returns null, not an empty vector, and callers test for null.
    if(dependencyIds.size()  > 0){
    	dependencies = new Vector();
    }
    for(int i = 0; i < dependencyIds.size(); i++){
      dependency = null;
	  dependency = (IDependency)dependencyIds.elementAt(i);
	  trace.trace(4, "Managing dependencies attributes");
      ((AbstractPersistent) dependency).
	  	addAttributes(getAttributes((KeyDependency)((AbstractPersistent)dependency).getKey()));
	  		
	  dependencies.addElement(dependency);
    }
    
    }catch (Exception e){
      System.out.println("Exception caught in getDependencies: " + e);
	  throw new CCMPersistenceException(e.getMessage());
    }
    
    trace.trace(4, "getDependencies(String, KeyElement, CcmFactory) <<<<<<< Exit");
    
    return dependencies;

  }
	/** Returns a vector of subscribers whose parent id is equal to their related id
	  * 
	 * @param Vector A list of SubscriberData objects
	 * @return Vector A subset of SubscriberData objects from given list
	**/
	private Vector getRootSubscribers(Vector subs){
		
		Enumeration e = subs.elements();
		SubscriberData temp = null;
		Vector rootSubs = new Vector();
		
		while(e.hasMoreElements())
		{
			temp = (SubscriberData) e.nextElement();
			// A top-level subscriber is stored with PARENT_ID equal to its own SUBSCRIBER_ID (see
			// insertSingleSubscriber).
			if(temp.getId().equals(temp.getParentId()))
				rootSubs.addElement(temp);
		}
		return rootSubs;
	}

	/** Starting from a vector of subscribers, it carries out a list of ISubscriber objects for the root subscribers, 
	  * building the sub-nodes of each one by calling buildSubscriberList.
	  * 
	 * @param ReferenceModel
	 * @param Vector
	 * @param CcmFactory
	 * @return Vector
	 * @exception Exception 
	**/
	private Vector buildRootSubscribers(ReferenceModel model,Vector v,CcmFactory factory)
								 throws Exception {
		ISubscriber temp = null;
		SubscriberData tempData = null;
		
		Vector rootSubs = getRootSubscribers(v);
		Vector subscribers = new Vector();
		for (Enumeration e = rootSubs.elements(); e.hasMoreElements();)
		{

			tempData = (SubscriberData) e.nextElement();
			// Removing the root from v first is required. A root is stored as its own parent, so
			// buildSubscriberList would otherwise find it again as its own child and recurse
			// without end.
			v.removeElement(tempData);
			
			//list of all the subscribers of the current node to be built
			Vector subscriber = buildSubscriberList(model,tempData,v,factory);
			
			//create an appropriate subscriber and add it to the list
			temp = (ISubscriber) factory.makeReferenceModelComponent
						(tempData.getName(), tempData.getType());
			// This is the fallback for an unknown type. A missing class gives a DefaultSubscriber
			// holding the stored type in className, while a class that does load drops the
			// subscriber.
			if (temp == null)
			{
				trace.trace(4, "got a null from factory... try to see if class " + tempData.getType() + " exists");
				try {
					Persistent persistent = (Persistent) Class.forName( tempData.getType(), true, cl ).newInstance();
				}  catch(ClassNotFoundException ce) {
					trace.trace(4, "got a classNotFpunfException: creating default component");
					temp = (ISubscriber) factory.makeReferenceModelComponent(tempData.getName(), "com.syrerio.ccm.data.DefaultSubscriber");
					( (AbstractPersistent) temp).setAttribute("className", tempData.getType());
					if (!unknownComponents.contains( tempData.getType() ) )
						unknownComponents.addElement( tempData.getType() );
				}
			}
			
			if (temp != null)
			{
				KeySubscriber sk = new KeySubscriber(temp, model); 
				sk.setDataStoredID(tempData.getId());
				((Persistent) temp).setKey(sk);
				// A failure reading attributes aborts the load.
				try{
					trace.trace(4, "Managing subscriber attributes");
		 			((AbstractPersistent) temp ).addAttributes
					(getAttributes(sk));
				} catch(CCMPersistenceException p) { throw p; }
				temp.setExcluded(tempData.getExcluded());
				// Children are built for every root, but only a Filter receives them; for other
				// types they are discarded.
				if (temp instanceof Filter)
				{
					((FilterSubscriber) temp).setSubscriber(subscriber);
				}
				subscribers.addElement(temp);
			}
		}
		return subscribers;
	}
	
	/** Retrieves the list of all the subscribers belonging to a specific Reference model 
	  * starting from a parent ISubscriber object as first element.
	  * 
	 * @param KeyPersistent : the KeySubscriber object that enclose the root ISubscriber object
	 * @return Vector
	**/
	private Vector buildSubscriberList(KeyPersistent key){
    	Vector subscriber = new Vector();
    
    	// A null key yields an empty list, so insertSubscriber, updateSubscriber and
    	// removeSubscriber then do nothing.
    	if (key == null)
     	 	return subscriber;
    
    	ISubscriber s = (ISubscriber)key.getSubscriber();
    	// The order of this list comes from the subscriber itself, and callers treat its last
    	// entry specially.
    	subscriber = ((AbstractSubscriber)s).buildSubscriberList();
    
    return subscriber;
   }
   
   
	/** Recursively builds and then returns a list of all the subscribers whose parent is the given subscriber.
	  * 
	 * @param model ReferenceModel
	 * @param parent SubscriberData
	 * @param v Vector: a subscriber list
	 * @param factory CcmFactory
	 * @return Vector
	 * @exception Exception
	**/
	private Vector buildSubscriberList(ReferenceModel model, SubscriberData parent, Vector v, CcmFactory factory)
							throws Exception {
		Vector subscriber = new Vector();
		Vector subscribers;
		
		
		SubscriberData temp = null;
		String parentId = parent.getId();
		ISubscriber s = null;
		
		for (Enumeration e = v.elements(); e.hasMoreElements();)
		{
			temp = (SubscriberData) e.nextElement();
			// This matches direct children only. A child's own subtree is built by the recursive
			// call before the child object is created, so a Filter child receives its descendants.
			if (temp.getParentId().equals(parentId))
			{
				subscribers = buildSubscriberList(model,temp,v,factory);
				
				s = (ISubscriber) factory.makeReferenceModelComponent(temp.getName(), temp.getType());
				if (s == null)
				{
					trace.trace(4, "got a null from factory... try to see if class " + temp.getType() + " exists");
					try {
						Persistent persistent = (Persistent) Class.forName( temp.getType(), true, cl ).newInstance();
					}  catch(ClassNotFoundException ce) {
						trace.trace(4, "got a classNotFpunfException: creating default component");
						s = (ISubscriber) factory.makeReferenceModelComponent(temp.getName(), "com.syrerio.ccm.data.DefaultSubscriber");
						( (AbstractPersistent) s).setAttribute("className", temp.getType());
						if (!unknownComponents.contains( temp.getType() ) )
							unknownComponents.addElement( temp.getType() );
					}
				}
				
				if (s != null)
				{
					KeySubscriber sk = new KeySubscriber(s, model);
					sk.setDataStoredID(temp.getId());
					((Persistent) s).setKey(sk);
					try{
						trace.trace(4, "Managing subscriber attributes");
	 					( (AbstractPersistent) s ).addAttributes
						 (getAttributes(sk));
					}catch(CCMPersistenceException p) { throw p; }
					s.setExcluded(temp.getExcluded());
					if (s instanceof Filter)
					{
						((FilterSubscriber) s).setSubscriber(subscribers);
					}
					subscriber.addElement(s);
				}
			}
		}
		return subscriber;
	}

	/** Retrieves all the subscribers belonging to a given reference model.
	  * 
	 * @param refModelID Database id of the reference model to which all subscribers belong
	 * @param model ReferenceModel to which all the subscribers belong
	 * @param factory Instance of factory used to create the object
	 * @return Vector A list of ISubscriber objects contained inside the model
	 * @exception CCMPersistenceException 
	 **/	
  public Vector getModelSubscribers( String refModelID, ReferenceModel model, CcmFactory factory )
	throws CCMPersistenceException
	{
		
		trace.trace( 4, "getModelSubscribers(String, ReferenceModel, CcmFactory) >>>>>>>> Entry" );
 		RIM_Session rimSession = ( (CCMRIM_Session) sessionManager.getSession() ).getRimSession();
		Vector modelSubscribers = null;
    
		try
		{
      		QueryTableDescription subscriberQTD = new QueryTableDescription( rimLabel, 
	  				"SUBSCRIBER", 
	  				T_SUBSCRIBER
				);
    
      		String whereClause = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
			trace.trace( 4,"where clause is "+whereClause );
      		QueryParameters subscriberQP = new QueryParameters(whereClause);
      
      		Vector subscribers = new Vector();
      		ResultSet subscriber_rs = subscriberQTD.createResultSet(rimSession,subscriberQP , 200);
	  		String id = null; 
	  		String name = null; 
	  		String type = null; 
	  		boolean excluded;
	  		String parent = null;
      		SubscriberData sd = null;
      
	  		while(subscriber_rs.next()){
        		id = (subscriber_rs.getString("SUBSCRIBER_ID")).trim();
        		name = (subscriber_rs.getString("NAME")).trim();
        		type  = (subscriber_rs.getString("TYPE")).trim();
	    		// EXCLUDED 1 means excluded; any other value means not excluded.
	    		if(subscriber_rs.getInt("EXCLUDED")==1)
					excluded = true;
	    		else
					excluded = false;
	    		// PARENT_ID must be non-null. For a top-level row it equals SUBSCRIBER_ID.
	    		parent = (subscriber_rs.getString("PARENT_ID")).trim();

				trace.trace( 4, "Subscriber name is   " + name );
				trace.trace( 4, "Subscriber type is   " + type );
				trace.trace( 4, "Subscriber excluded  " + excluded );
				trace.trace( 4, "Subscriber parent is " + parent );

        		sd = new SubscriberData();
				sd.setId(id);
				sd.setParentId(parent);
				sd.setName(name);
				sd.setType(type);
        		sd.setExcluded(excluded);
 		  		subscribers.addElement(sd);
      		}

			//Build a list of subscribers with their correct parent
	  		modelSubscribers = buildRootSubscribers(model,subscribers,factory);    


    	}
		catch ( Exception e )
		{
  			System.out.println( "Exception caught in getModelSubscribers: " + e );
	  		throw new CCMPersistenceException( e.getMessage() );
    	}
		trace.trace( 4, "getModelSubscribers(String, ReferenceModel, CcmFactory) <<<<<<< Exit" );
    
    	return modelSubscribers;

  }

	/** Inserts a Reference Model and its attributes into the database; if the model is already stored it is updated.
	  * 
	 * @param o The KeyReferenceModel object related to the reference model for which we want to perform the insert operation
	 * @exception CCMPersistenceException 
	 **/	
  public void insertReferenceModel( KeyPersistent o )
  	throws CCMPersistenceException
	{
			
		trace.trace(4, "insertReferenceModel(KeyPersistent) >>>>>>> Entry");

		ReferenceModel model = o.getModel();
		AbstractPersistent parent = model.getParentNode();
		SimpleDateFormat dbm =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    
		trace.trace(4, "model is "+model.getModelLabel() );

		CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );    
		RIM_Session rimSession = CCM_Session.getRimSession();
    
		try
		{

			String refModelID = o.getDataStoredID();

			// "0" is the PARENT value of top-level rows and is never kept as a model id. A null or
			// "0" id is replaced with a new one, which is written back to the key.
			if (refModelID == null || refModelID.equals("0"))
			{
				refModelID = getNextID();
				o.setDataStoredID(refModelID);
			}
			trace.trace(4, "model ID is "+refModelID);
      
			String parentID = "0";
			// Without a parent object, the stored parent is the dummy root (rootId) when known,
			// and "0" otherwise. A normal insert also starts a new subtree, so currentRootID
			// becomes this id. During an upgrade the model keeps PARENT '0' and becomes rootId
			// itself.
			if (parent == null){
				if (!isUpgrade) {
					if (rootId != null)
						parentID = rootId;
			 		currentRootID = refModelID; 
				}else{
					rootId = refModelID;
			 	} 
		}else{//sets newModel's parent related to its db parent id
				parentID = ((KeyPersistent)parent.getKey()).getDataStoredID();
			}
			  // A model with children is stored with IS_LEAF 0, and any other with 1.
			  int isLeaf = 1;
			  if(model.getChildCount(false) != 0)
					isLeaf = 0;
		
			trace.trace(4, "check for this model inside the db...");

            
			QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
														    "REFERENCE_MODEL", 
															T_REFERENCE_MODEL 
														);

			String whereClause = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
			 // The existence check matches the id within the key's related root, or a row with no
			 // ROOT_ID. An existing row is updated instead. updateReferenceModel comes back here
			 // only when it finds no row, so while the table is unchanged the two do not keep
			 // calling each other.
			 whereClause += " AND (ROOT_ID = '"+ escapeSql(((KeyReferenceModel)o).getRelatedRootID()) +	"' OR ROOT_ID is null)";
			trace.trace(4, "whereClause is "+whereClause);
			QueryParameters checkSelect_qp = new QueryParameters(whereClause);

			ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp , 200);
      
			//if this model is already inside the db do an update otherwise insert it
			if(checkResult.next())
			{
				trace.trace(4, "...model already present: going to update it" );
				updateReferenceModel( o ); 
			}
			else
			{
				Date lastUpd = model.getLastUpdate();
				val_row[] refModel = new val_row[1];
		 		refModel[0] = RIM_Session.create_row("REFERENCE_MODEL", 8);
    
				RIM_Session.add_field(refModel[0], "REF_MODEL_ID",refModelID);
				RIM_Session.add_field(refModel[0], "NAME",model.getName());
				RIM_Session.add_field(refModel[0], "VER",model.getVersion());
				RIM_Session.add_field(refModel[0], "DESCRIP",model.getDescription());
				RIM_Session.add_field(refModel[0], "PARENT", parentID);
		   			
				RIM_Session.add_date_field(refModel[0], "LAST_UPDATE",dbm.format(lastUpd));
				RIM_Session.add_field(refModel[0], "IS_LEAF", isLeaf);
				// The upgrade flag is consumed by exactly one inserted row, which becomes its own
				// root. The update branch above leaves the flag set.
				if ( isUpgrade )	
				{
					RIM_Session.add_field(refModel[0], "ROOT_ID", refModelID);
				    isUpgrade = false;								
				}
				else
					RIM_Session.add_field(refModel[0], "ROOT_ID", ((KeyReferenceModel)o).getRelatedRootID() );								
        		
				trace.trace(4, "... inserting the model" );
				// The row and its attributes are written between one start and commit, and
				// rollbackTransaction is called on any failure.
				CCM_Session.startTransaction();
		    				
				rimSession.insert_rows(refModel);
				//Save Attributes on db	    		
		      	saveAttributes(o, model.getAttributes());
				
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
			}

		}
		catch(CCMPersistenceException p)
		{
			System.out.println("CCMPersistenceException caught in insertReferenceModel: " + p);
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception e ){
				System.out.println("Exception caught in insertReferenceModel: " + e + " rollback failed");
				throw new CCMPersistenceException(e.getMessage());
			}
			CCMlog.log(p.getMessage());
			throw p;
		}

		catch(Exception e){

			System.out.println("Exception caught in insertReferenceModel: " + e );
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in insertReferenceModel: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0091", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0091", nlsResources));

		}
		trace.trace(4, "insertReferenceModel(KeyPersistent) <<<<<<<<< Exit");
	}

	/** Removes completely a Reference Model from the database: it arranges adn removes reference model data, 
	  *  reference model attributes, and all entity components to them belonged: configuration elements, dependencies and subscribers. 
	  * 
	 * @param o The KeyReferenceModel object related to the reference model for which we want to perform the remove operation
	 * @exception CCMPersistenceException 
	 **/	
  public void removeReferenceModel( KeyPersistent o )
	  throws CCMPersistenceException
	{
		trace.trace(4, "removeReferenceModel(KeyPersistent) >>>>>>> Entry");
		CCMRIM_Session CCM_Session = (CCMRIM_Session) sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
		ReferenceModel model = o.getModel();
		ReferenceModel parentNode = model.getParentNode();
		String error = "";
    
        //this variable tells that remove operation was not able to remove all tuples belonging to specified reference 
		//model (for example because of wrong timestamp value) 
	
		boolean fault = false;
		SimpleDateFormat dateTOtimestamp =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		SimpleDateFormat db2Date =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat db2Timestamp =new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");

		trace.trace(4, "model is "+model.getModelLabel());  
		try
		{
			
			String refModelID = o.getDataStoredID();
			trace.trace(4, "model ID is      " + refModelID);
			trace.trace(4, "currentRootID is "+currentRootID);
			trace.trace(4,"relatedRootID is "+((KeyReferenceModel)o).getRelatedRootID());  
			// A key with no stored id is ignored without an error.
			if(refModelID != null)
			{					
				//query building to check if the specified model exists and if its timestamp has changed
				QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
						"REFERENCE_MODEL", 
						T_REFERENCE_MODEL 
				);
				String whereClause = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
				 if((KeyReferenceModel)model.getKey() !=null) {
				 	whereClause +=" AND (ROOT_ID = '"+ escapeSql(((KeyReferenceModel)model.getKey()).getRelatedRootID()) + "' OR ROOT_ID is null)";
				        }
				 trace.trace(4, whereClause);
				QueryParameters checkSelect_qp = new QueryParameters(whereClause);
				ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp ,200);
      
				//if the model exists check if timestamp has modified
				if(checkResult.next())
				{	
			  		if( ((KeyReferenceModel)o).getTransactionHandler() != null)
					{
						// This is an optimistic check. The stored LAST_UPDATE and the handler date
						// are compared as yyyy.MM.dd HH:mm:ss text, so they only need to agree to
						// the second. A mismatch records 0103 and nothing is deleted. Without a
						// handler the check is skipped.
						String dbModelDate=dateTOtimestamp.format(checkResult.getTimestamp("LAST_UPDATE"));
						String handlerDate=dateTOtimestamp.
												format(((KeyReferenceModel)o).getTransactionHandler().getHandler());
												
						if(!dbModelDate.equals(handlerDate))
						{ 
							CCMlog.log("0103",nlsResources);
							error = CCMlog.getLog("0103",nlsResources);
							fault = true;
							trace.trace(2,error);
						}
          			}
				}else{
					// No matching row means there is nothing to delete. fault is set but error
					// stays empty, so the call returns normally.
					trace.trace(3,"No matching model found!");
					fault = true;
				}	
	
				if(fault != true)
				{
					trace.trace(4, "going to perform remove..." );
					//building where clause
					String refModel_where = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
					//Remove 
					CCM_Session.startTransaction();
					// When the session is already locked through lockTransaction, the transaction
					// is flagged external; otherwise it is flagged running. Before the commit
					// below, it is flagged running again only in the non-external case.
					if(!CCM_Session.checkLocked()){
						CCM_Session.setTransactionRunning(true);
					}else{
						CCM_Session.setExternal(true);
					}
					
					Enumeration elements = model.getSubscribers();
					Enumeration confElements = model.getElements();
					Enumeration children = model.getChildren();
					
					trace.trace( 4, "Managing subscribers belonging to the model" );
					// Deletion goes bottom-up: subscribers first, then elements with their
					// dependencies and attributes, then attributes named after this model, then
					// every child subtree, and only then the model row itself. Each helper calls
					// commitTransaction itself.
					while ( elements.hasMoreElements() )
						removeSubscriber( (KeySubscriber)
							((AbstractPersistent) (ISubscriber) elements.nextElement() ).getKey()
						);
					trace.trace( 4, "...done" );
					trace.trace( 4, "managing elements belonging to the model" );
			 		while ( confElements.hasMoreElements() )
					 	removeElement( (KeyElement)
							( (AbstractPersistent) (IElement) confElements.nextElement() ).getKey()
						);
					trace.trace( 4, "...done" );
					
					trace.trace( 4, "managing positioning info linked to inherited elements" );
					// Positioning attributes are named after the model: "Base" with version "2"
					// gives ATTR_NAME = 'Base^2', and a model with no version gives 'Base'. The
					// clause has no COMP_ID, so matching rows of every component are removed.
					String rootWhereClause = "ATTR_NAME = '" + escapeSql(model.getName());
					String rootVersion = model.getVersion();
					if ( rootVersion != null && !rootVersion.equals("") )
						rootWhereClause += "^" + escapeSql(rootVersion);
					rootWhereClause += "'";
					
					cleanPendingAttributes( rootWhereClause );
					trace.trace( 4, "...done" );
					
					trace.trace( 4, "Managing sub-nodes linked to the model" );
					while ( children.hasMoreElements() )
					{
						ReferenceModel child = (ReferenceModel)children.nextElement();
				 		KeyReferenceModel childKey = (KeyReferenceModel) child.getKey();
				 		// Each child is checked against its own in-memory last update. A child
				 		// changed in the database since it was loaded stops the removal with 0103.
				 		childKey.setTransactionHandler( child.getLastUpdate() );
				 		//delete all node's (child) sub-nodes
				 		removeReferenceModel( childKey );
					} 		  	 
					trace.trace( 4, "...done" );
						
					Date lastUpdated = model.getLastUpdate();
			
					// The model row is deleted only if its LAST_UPDATE still equals the handler
					// date, written in the literal form each vendor expects. DB2 uses
					// yyyy-MM-dd-HH.mm.ss, Informix uses yyyy-MM-dd HH:mm:ss, Oracle goes through
					// TO_DATE with the dotted pattern, and any other vendor uses yyyy.MM.dd
					// HH:mm:ss. Vendor names are compared exactly as the session returned them.
					if(vendor.equals("DB2") )
					{ 
						refModel_where = refModel_where + 
				  	 			" AND LAST_UPDATE = '"
				  	 			+ db2Timestamp.format(((KeyReferenceModel)o).getTransactionHandler().
																		 getHandler())+"'";
				  	} 
					else if(vendor.equals("Informix"))
					{ 
						refModel_where = refModel_where + 
			  	 			" AND LAST_UPDATE = '"
			  	 			+ db2Date.format(((KeyReferenceModel)o).getTransactionHandler().
																	 getHandler())+"'";
					}else if(vendor.equals("Oracle")){
						String dbDate = dateTOtimestamp.format(((KeyReferenceModel)o).getTransactionHandler().getHandler());
						refModel_where = refModel_where +
								" AND LAST_UPDATE = "
								+"TO_DATE('"+dbDate+"', 'YYYY.MM.DD HH24:MI:SS')";
					}
					else
					{  
		  	 
						refModel_where = refModel_where + 
				  	 		" AND LAST_UPDATE = '"
				  	 		+ dateTOtimestamp.format(((KeyReferenceModel)o).getTransactionHandler().
																		   getHandler())+"'";
					}
					
					trace.trace(4, "where clause is "+refModel_where);
					rimSession.delete_rows("REFERENCE_MODEL",refModel_where);
					
					//Delete model attributes
			  		if (!model.getAttributes().isEmpty())
					{
						// This is reached only when the in-memory model has attributes; stored
						// rows of a model with none in memory stay.
						String attrWhereClause = "COMP_ID = '" + escapeSql(refModelID)+ "'";
						rimSession.delete_rows("COMP_ATTRIBUTES",attrWhereClause);
					}

					//if the model is still found it has not been deleted
		  			QueryTableDescription checkRemoved = new QueryTableDescription(rimLabel, 
							    "REFERENCE_MODEL", 
												T_REFERENCE_MODEL 
							);
					String whereCheck = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
					QueryParameters checkQP = new QueryParameters(whereCheck);
					ResultSet removeCheck = checkRemoved.createResultSet(rimSession,checkQP ,200);
		  			// If the timestamp predicate matched nothing, the row survives. This re-check
		  			// turns that case into 0103 and a rollback.
		  			if(removeCheck.next())
					{ 
						CCMlog.log("0103",nlsResources);
						error = CCMlog.getLog("0103",nlsResources);
						trace.trace(4,error);
					}

			  
					if(error.equals(""))
					{
						//if the father only child is being deleted flag the parent as a leaf
						int newLeaf = 1;
						// The parent is marked a leaf only when, in memory, it has no children
						// left and is not itself a top-level model. This matches
						// updateReferenceModel, where top-level models are never leaves. A parent
						// id of "0" is never updated.
						if (parentNode != null && parentNode.getChildCount(false) == 0 && parentNode.getParentNode() != null) {
							String parentID = ( (KeyPersistent) parentNode.getKey() ).getDataStoredID();
							if (parentID != null && !parentID.equals("0")){
								val_row[] v = new val_row[1];
								v[0] = RIM_Session.create_row("REFERENCE_MODEL", 1);
								RIM_Session.add_field(v[0], "IS_LEAF", newLeaf);
								String parentWhereClause = "REF_MODEL_ID = '" + escapeSql(parentID)+ "'";
								rimSession.update_rows(v[0],parentWhereClause);
							}
						}

						if(!CCM_Session.getExternal())
						{
							CCM_Session.setTransactionRunning(true);
						}
						//if everything goes ok do a commit
						CCM_Session.commitTransaction();	
						CCM_Session.endTransaction();
						
						trace.trace(4, " remove operation completed");				
					}else
					{
						try{
						//rollback of all non-committed operations
							CCM_Session.rollbackTransaction();
						} catch(Exception e ){
							System.out.println("Exception caught in removeReferenceModel: " + e + " rollback failed");
							throw new CCMPersistenceException(e.getMessage());
						}
					}	
				}
			}
		}
		catch(CCMPersistenceException p)
		{
			System.out.println("CCMPersistenceException caught in removeReferenceModel: " + p);
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception e ){
				System.out.println("Exception caught in removeReferenceModel: " + e + " rollback failed");
				throw new CCMPersistenceException(e.getMessage());
			}
			error = p.getMessage();
			CCMlog.log(error);
		}
		
		catch(Exception e){
			// Failures other than CCMPersistenceException are rolled back and rethrown with their
			// message. A CCMPersistenceException is logged,
			// and its message is thrown at the end.
			System.out.println("Not able to remove Reference Model "+ model.getName() );
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in removeReferenceModel: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			throw new CCMPersistenceException(e.getMessage());
		}

		if ( !error.equals( "" ) )
			throw new CCMPersistenceException( error );
		trace.trace(4, "removeReferenceModel(KeyPersistent) <<<<<<<< Exit");
	}
	
	/** Updates a Reference Model stored inside database, checking that it has not been modified since last update.
	  * If the model is not stored yet it is inserted.
	  * 
	 * @param o The KeyReferenceModel object related to the Reference Model to be updated
	 * @exception CCMPersistenceException 
	 **/	
  public void updateReferenceModel( KeyPersistent o )
	throws CCMPersistenceException{
		
	    trace.trace(4, "updateReferenceModel(KeyPersistent) >>>>>>> Entry");
		CCMRIM_Session CCM_Session = (CCMRIM_Session) sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
		ReferenceModel model = o.getModel();
		SimpleDateFormat dateTOtimestamp =new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		SimpleDateFormat db2Date =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat db2Timestamp =new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");

		trace.trace(4, "model is "+model.getModelLabel());
	 	String error = "";
	 
	 	try
	 	{
	 		String refModelID = o.getDataStoredID();
	 		//tells that update must not be performed (model just inserted or changed inside the db)
	 		boolean fault = false;
	 		Date handlerDate = null;
	 		trace.trace(4, "model ID is  " + refModelID);
	 		if(refModelID != null)
			{
				String parent;

				
				// The stored parent follows the same rule as on insert: "0" for the dummy root,
				// rootId (or "0") for a top-level model, and otherwise the parent's stored id,
				// which must already be set.
				if (model.compareDummyRoot())		// is the root dummy object!!
					parent = "0";
				else 
					if (model.getParentNode() == null) //it is a root node
						if (rootId != null) {
							parent = rootId;
						}
						else
							parent = "0";
				else	// it's not the root: get parentID
					parent = ( (KeyPersistent) model.getParentNode().getKey() ).getDataStoredID();
					
					
				QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
														    "REFERENCE_MODEL", 
														    T_REFERENCE_MODEL 
														);
				String whereClause = "REF_MODEL_ID = '" 
									 + escapeSql(refModelID)+ "'";
								 
				trace.trace(4, "updateReferenceModel: currentRootID is "+currentRootID);
				trace.trace(4, "updateReferenceModel: relatedRootID is "+((KeyReferenceModel)o).getRelatedRootID());  
				whereClause += " AND (ROOT_ID = '"+ escapeSql(((KeyReferenceModel)o).getRelatedRootID()) +
							   "' OR ROOT_ID is null)";
				trace.trace(4, "updateReferenceModel: whereClause is "+whereClause);
				QueryParameters checkSelect_qp = new QueryParameters(whereClause);
				ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp,200);

				// A missing row is inserted instead. fault then only skips the update below and is
				// not an error.
				if(!checkResult.next())
				{
					//if the model does not exist perform an insert
		 			trace.trace(4, "no matching model found inside the db: going to insert it");
		 			insertReferenceModel( o );
		 			fault = true;
		 		}else{
					if( ((KeyReferenceModel)o).getTransactionHandler() != null)
					{
						String dbModelDate=dateTOtimestamp.format(checkResult.getTimestamp("LAST_UPDATE"));
						
						handlerDate=((KeyReferenceModel)o).getTransactionHandler().getHandler();

						if(handlerDate!=null)
						{
							// This is a whole-second comparison, as in removeReferenceModel. A
							// mismatch means the row changed since it was loaded, so the update is
							// abandoned with 0103. With no handler or a null date the update is
							// unconditional.
							if(!dbModelDate.equals(dateTOtimestamp.format(handlerDate)))
							{ 
								fault = true;
								CCMlog.log("0103",nlsResources);
								error = CCMlog.getLog("0103",nlsResources);
								trace.trace(4,error);
							}
						}	
					}
				}
				
				if(fault != true)
				{
					trace.trace(4, "going to perform update ....");
					Date lastUpdated = model.getLastUpdate();
					
					String refModel_where = "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'"
											+ " AND (ROOT_ID = '"+ escapeSql(((KeyReferenceModel)o).getRelatedRootID()) + 
											  "' OR ROOT_ID is null)";					

					//timestamp check
					if( handlerDate!=null )
					{
						// The WHERE clause repeats the timestamp in the vendor's literal form, so
						// a row changed between the check above and this statement is left
						// untouched.
						if(vendor.equals("DB2") )
				  		{
				  			refModel_where = refModel_where + " AND LAST_UPDATE = '"
				  	 						  + db2Timestamp.format(handlerDate)+"'";
				  		}
						else if(vendor.equals("Informix"))
						{
					  		refModel_where = refModel_where + " AND LAST_UPDATE = '"
													+ db2Date.format(handlerDate)+"'";
						}
						else if(vendor.equals("Oracle"))
						{
							String dbDate = dateTOtimestamp.format(handlerDate);
							refModel_where = refModel_where +
									" AND LAST_UPDATE = "
									+"TO_DATE('"+dbDate+"', 'YYYY.MM.DD HH24:MI:SS')";
						}
						else
						{
					  		refModel_where = refModel_where + " AND LAST_UPDATE = '"
													+ dateTOtimestamp.format(handlerDate)+"'";
						}
					}
		   			
					//a model without children is a leaf, unless it is a root
					int isLeaf = 0;
					if (model.getChildCount(false) == 0 && model.getParentNode() != null)
						isLeaf = 1;
					val_row[] refModel = new val_row[1];
					refModel[0] = RIM_Session.create_row("REFERENCE_MODEL", 7);
 
					RIM_Session.add_field(refModel[0], "NAME",model.getName());
					RIM_Session.add_field(refModel[0], "VER",model.getVersion());
					RIM_Session.add_field(refModel[0], "DESCRIP",model.getDescription());
					RIM_Session.add_field(refModel[0], "PARENT", parent);
		   				
					// The new LAST_UPDATE is always passed in dotted form through add_date_field,
					// whatever the vendor.
					RIM_Session.add_date_field(refModel[0], "LAST_UPDATE",dateTOtimestamp.format(lastUpdated));
					RIM_Session.add_field(refModel[0], "IS_LEAF", isLeaf);
					RIM_Session.add_field(refModel[0],"ROOT_ID", ((KeyReferenceModel)o).getRelatedRootID() );
		   			
					//Update in the db
					CCM_Session.startTransaction();
					// The row update and the attribute diff run between the same start and commit
					// calls.
					rimSession.update_rows(refModel[0],refModel_where);
					
					//check for model attribute changes
					updateAttributes(o);
					
					CCM_Session.commitTransaction();
					CCM_Session.endTransaction();
					
					//check that a model with the new timestamp is stored
					ColumnType[] checkColumns = {
						ColumnType.newString("LAST_UPDATE")
					};
					// The result is confirmed by looking for this model's row carrying the new
					// LAST_UPDATE; finding none yields 0103.
					QueryTableDescription checkUpdate = new QueryTableDescription(rimLabel, "REFERENCE_MODEL", checkColumns);
					String upC;
			  		if(vendor.equals("DB2") )
			  		{	upC = "LAST_UPDATE = '" + db2Timestamp.format(lastUpdated)+"'";
			  		}else if(vendor.equals("Informix")){
			  			upC = "LAST_UPDATE = '" + db2Date.format(lastUpdated)+"'";
			  		}else if(vendor.equals("Oracle")){
						String dbDate = dateTOtimestamp.format(lastUpdated);
						upC = "LAST_UPDATE = TO_DATE('"+dbDate+"', 'YYYY.MM.DD HH24:MI:SS')";
					}
					else
					{
			  		 upC = "LAST_UPDATE = '" + dateTOtimestamp.format(lastUpdated)+"'";
			  		}
					QueryParameters qp2 = new QueryParameters("REF_MODEL_ID = '" + escapeSql(refModelID) + "' AND " + upC);
					ResultSet checkRs = checkUpdate.createResultSet(rimSession,qp2,200);
					
					if(!checkRs.next()){
						CCMlog.log("0103",nlsResources);
						error = CCMlog.getLog("0103",nlsResources);
						trace.trace(4,error);
					}
					else
						trace.trace(4, "... update completed.");
				
				}
			}else{
				trace.trace(4, "no id stored for this model: going to insert it" );
				insertReferenceModel(o);
			}

		}
		
		
		catch(CCMPersistenceException p)
		{
			System.out.println("CCMPersistenceException caught in updateReferenceModel: " + p);
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception e ){
				System.out.println("Exception caught in updateReferenceModel: " + e + " rollback failed");
				throw new CCMPersistenceException(e.getMessage());
			}
			 
			CCMlog.log(p.getMessage());
			error=p.getMessage();

		}
		catch(Exception e){

			System.out.println("Not able to update Reference Model "+ model.getName()+": "+e);
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in updateReferenceModel: " + k + " rollback failed");
				k.getMessage();
			}
			//throw a more significant error
			CCMlog.log("0093", nlsResources);
			error=CCMlog.getLog("0093",nlsResources);
		}
		// Errors from either catch, and a timestamp mismatch, are thrown here. In the generic case
		// a failed rollback is only printed.
		if ( !error.equals( "" ) )
			throw new CCMPersistenceException( error );
		trace.trace(4, "updateReferenceModel(KeyPersistent) <<<<<<<<< Exit");
	}

	/** Retrieves the subscriber id stored into database which match name, type and reference model of the subscriber object
	  * within given KeySubscriber object.
	  * If no matching subscriber is found null is returned.
	  * 
	 * @param KeySubscriber related to subscriber for which we want to find the database id
	 * @return String the subscriber database id or null if no findings are done 
	 **/	
public String getSubscriberID(KeySubscriber o)
	{
		String subscriberID = null;
		AbstractPersistent model = (AbstractPersistent) o.getModel();
		ISubscriber s = (ISubscriber) o.getSubscriber();
		ISubscriber filter = s.getParent();
		try{
			RIM_Session rimSession = ((CCMRIM_Session)sessionManager.getSession()).getRimSession();

			// The model id comes from getStoredID, which makes up a new id when the model is not
			// stored; such an id matches no subscriber.
			String idRef = getStoredID((KeyPersistent)model.getKey());
			if ( idRef != null )
			{
				QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
							    "SUBSCRIBER", 
							    T_SUBSCRIBER_ID
						);
	
				StringBuffer whereClause = new StringBuffer( "NAME" );
			 	whereClause.append( " = '" );
			 	whereClause.append( escapeSql( s.getName() ) );
			 	whereClause.append( "' AND " );
			 	whereClause.append( "TYPE" );
			 	whereClause.append( " = '" );
			 	whereClause.append( s.getClass().getName() );
			 	whereClause.append( "' AND " );
		 	 	whereClause.append( "REF_MODEL_ID" );
			 	whereClause.append( " = '" );
			 	whereClause.append( escapeSql( idRef ) );
			 	whereClause.append( "'" );
				// Top-level subscribers are stored with PARENT_ID equal to their own id, and
				// nested ones with a different PARENT_ID. This final predicate separates the two
				// by whether the object has a parent, for example "... AND PARENT_ID =
				// SUBSCRIBER_ID" for a top-level one.
				if ( filter != null )
				{
			 		whereClause.append(" AND ");
			 		whereClause.append("PARENT_ID");
			 		whereClause.append(" != ");
				}else{
			 		whereClause.append(" AND ");
			 		whereClause.append("PARENT_ID");
			 		whereClause.append(" = ");
				}
				whereClause.append("SUBSCRIBER_ID");
				QueryParameters checkSelect_qp = new QueryParameters(whereClause.toString());
				
				ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp , 200);
      
				// If several rows match, the last one read wins. Any error returns what was found
				// so far, usually null.
				while(checkResult.next())
					subscriberID = checkResult.getString("SUBSCRIBER_ID");
			}
     	}catch(Exception e){
				return subscriberID;
     	}
		return subscriberID;
	}

	/** Inserts completely a complex elements (inheritance subscribers) into the database.  
	  * 
	 * @param key The KeySubscriber object 
	 * @exception CCMPersistenceException 
	 **/	
	public void insertSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		
		CCMRIM_Session CCM_Session = (CCMRIM_Session) sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
		KeyPersistent persistent = null;
		Vector v = buildSubscriberList(key);
		for (int i = 0; i < v.size(); i++)
		{
			persistent = (KeyPersistent) ((Persistent) v.elementAt(i)).getKey();
			// Every entry of the list is inserted. Only the last one gets false for ignoreDefault,
			// which insertSingleSubscriber does not read.
			if (i == v.size() - 1)
				insertSingleSubscriber(persistent, false, rimSession, CCM_Session);
			else
				insertSingleSubscriber(persistent, true, rimSession, CCM_Session);
		}
	}

	/** Inserts a single Reference Model subscriber into the database.  
	  * 
	 * @param key The KeySubscriber object related to the subscriber we want to insert
	 * @param ignoreDefault unused
	 * @param rimSession The RIMssion object
	 * @param CCM_Session The CCMRIMsession object
	 * @exception CCMPersistenceException 
	 **/	
	private void insertSingleSubscriber(KeyPersistent key, boolean ignoreDefault, RIM_Session rimSession, CCMRIM_Session CCM_Session)
  		throws CCMPersistenceException
	{
		trace.trace(4, "insertSingleSubscriber(KeyPersistent, boolean) >>>>>>> Entry");
  		try
  		{
	    	ISubscriber subscriber = (ISubscriber) key.getSubscriber();
	    	String subscriberID = key.getDataStoredID();
	    	ISubscriber parent_subscriber = (ISubscriber) subscriber.getParent();
	    	
			trace.trace(4, "subscriber is "+subscriber.getName() );
	    
	    	// A new id is written back to the key, so children inserted later can read it as their
	    	// PARENT_ID.
	    	if (subscriberID == null)
	      	{
	    		subscriberID = getNextID();
				   key.setDataStoredID(subscriberID);
	      	}
	        trace.trace(4, "subscriber ID is "+subscriberID);
	      
	    	String refModelID = ((KeyPersistent) key.getModel().getKey()).getDataStoredID();
				
		   int excluded = subscriber.getExcluded()?1:0;
	    
			String parentID;
	    	// A top-level subscriber points to itself, which is what getRootSubscribers and
	    	// getSubscriberID rely on. A child reads its parent's stored id as it is, so the
	    	// parent must have been given an id first.
	    	if (parent_subscriber == null) {
				parentID = subscriberID;
			} else {
		 		parentID = ((KeySubscriber) ((AbstractPersistent) parent_subscriber).getKey()).getDataStoredID();
			}

				 //Check if the subscriber has been already inserted (database without FKs)
				QueryTableDescription checkID = new QueryTableDescription( 
						rimLabel, 
						"SUBSCRIBER", 
						T_SUBSCRIBER_ID
					);
		
	    	
				// The check is by id within the model, and a row found there is updated instead of
				// duplicated.
				String whereClause = "SUBSCRIBER_ID = '" + escapeSql(subscriberID) + "' and REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
				QueryParameters checkSelect_qp = new QueryParameters(whereClause);
				ResultSet checkResult = checkID.createResultSet(rimSession, checkSelect_qp, 200);
				
				if(checkResult.next())
				{
					//it's alredy inserted so do an update	
					trace.trace(4, "Subscriber already stored inside the db: going to update it."  ); 
					updateSubscriber( (KeyPersistent) key);
			  	}else{ 
						
					trace.trace(4, "going to perform insert..."   );
							
					// A DefaultComponent stands for a type whose class was not found on load. Its
					// className attribute, not its own class name, goes into TYPE, so the original
					// type survives a save and reload.
					String componentType = subscriber.getClass().getName();
					if (subscriber instanceof DefaultComponent)	{
						//get the original component type to be written into the db
						componentType = ((AbstractPersistent) subscriber).getAttribute("className");
						trace.trace(4, "component type is "+componentType );			
					}

					val_row[] row = new val_row[1]; 
					row[0] = RIM_Session.create_row("SUBSCRIBER", 6);
					RIM_Session.add_field(row[0], "SUBSCRIBER_ID", subscriberID);
						RIM_Session.add_field(row[0], "NAME", subscriber.getName());
					RIM_Session.add_field(row[0], "TYPE", componentType);
					RIM_Session.add_field(row[0], "EXCLUDED", excluded);
					RIM_Session.add_field(row[0], "PARENT_ID", parentID);
					RIM_Session.add_field(row[0], "REF_MODEL_ID", refModelID);
					CCM_Session.startTransaction();
					rimSession.insert_rows(row); 
				  
					//save attributes on db  	    	
					saveAttributes(key, ((AbstractPersistent) subscriber).getAttributes());
					CCM_Session.commitTransaction();
					CCM_Session.endTransaction();
		    		trace.trace(4, "... insert operation completed"  );
		    }
		}
	    catch(Exception e)
		{
			System.out.println("Exception caught in insertSubscriber: " + e);
	    	try{
		  		//rollback of all non-committed operations
		  		CCM_Session.rollbackTransaction();
			}catch(Exception k ){
		  		System.out.println("Exception caught in insertSubscriber: " + k + " rollback failed");
		  		throw new CCMPersistenceException(k.getMessage());
			}
		//throw a more significant error
	    	CCMlog.log("0094", nlsResources);
	    throw new CCMPersistenceException(CCMlog.getLog("0094", nlsResources));
	    }
		trace.trace(4, "insertSingleSubscriber(KeyPersistent, boolean) <<<<<<<< Exit");
	}

	/** Updates a complex subscriber stored inside database.   
	  * 
	 * @param k KeyPersistent object 
	 **/	
	public void updateSubscriber(KeyPersistent k)	throws CCMPersistenceException
	{
		KeyPersistent  temp = null;
		Vector v = buildSubscriberList(k);
		
		for (int i = 0; i < v.size(); i++)
		{
			temp = (KeyPersistent) ((Persistent) v.elementAt(i)).getKey();
			if (i == v.size() - 1)
			{
				updateSingleSubscriber(temp, false);
				break;
			}else
				updateSingleSubscriber(temp, true);
		}
	}

	/** Updates or inserts a complex subscriber stored inside database.   
	  * 
	 * @param key The KeySubscriber object 
	 * @param ignoreDefault unused
	 * @exception CCMPersistenceException 
	 **/	
	public void updateSingleSubscriber(KeyPersistent key, boolean ignoreDefault ) 
		throws CCMPersistenceException
	{
		trace.trace(4, "updateSingleSubscriber(KeyPersistent, boolean) >>>>>>> Entry");

		CCMRIM_Session CCM_Session = ((CCMRIM_Session)sessionManager.getSession());
		RIM_Session rimSession = CCM_Session.getRimSession();
		
		try
		{
			ISubscriber subscriber = (ISubscriber) key.getSubscriber();
        		String refModelID = ((KeyPersistent) key.getModel().getKey()).getDataStoredID();
 			String subscriberID = key.getDataStoredID();

			trace.trace(4, "subscriber is "+subscriber.getName() );
			trace.trace(4, "subscriber ID is "+subscriberID);
			
			// Only NAME, EXCLUDED and the attributes change; TYPE, PARENT_ID and REF_MODEL_ID keep
			// their stored values. A key without an id is inserted together with its whole
			// subscriber list.
			if (subscriberID != null)
			{
					trace.trace(4, "going to perform update"  );

					int excluded = 0;
			 		if(subscriber.getExcluded())
		 	    	{
						excluded = 1;
			    	}
		    
					val_row[] v = new val_row[1];
			    	v[0] = RIM_Session.create_row("SUBSCRIBER", 2);
		
			    	RIM_Session.add_field(v[0], "NAME",subscriber.getName());
			    	RIM_Session.add_field(v[0], "EXCLUDED", excluded);
					// Rows are matched by SUBSCRIBER_ID alone, across all models.
					String rowCondition="SUBSCRIBER_ID = '"+escapeSql(subscriberID)+"'" ;
		   			
			  		CCM_Session.startTransaction();
		      		rimSession.update_rows(v[0],rowCondition);
					updateAttributes(key);
					CCM_Session.commitTransaction();
					CCM_Session.endTransaction();
				
		    	trace.trace(4, "update operation completed."  );
			}
			else
			{
		 		trace.trace(4, "no matching subscriber found inside the db: going to insert it" );
				insertSubscriber(key);
			}
		}
		catch(Exception e)
		{
	 		System.out.println("Exception caught in updateSubscriber: " + e);
			
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch(Exception k ){
					System.out.println("Exception caught in updateSubscriber: " + k + " rollback failed");
			throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0096", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0096", nlsResources));
		}
		trace.trace(4, "updateSingleSubscriber(KeyPersistent, boolean) <<<<<<<< Exit");
	}

	/** Removes a complex subscriber from database by calling the <code>removeSingleSubscriber</code> method for its mother class and all its children contained inside the 
	  * vector returned by <code>buildSubscriberList</code> method.  
	  * 
	 * @param k KeyPersistent object 
	 **/	
	public void removeSubscriber(KeyPersistent k)
		  	 throws CCMPersistenceException
	{
		KeyPersistent temp = null;
		Vector v = buildSubscriberList(k);
		for (int i = 0; i < v.size(); i++)
		{
			temp = (KeyPersistent) ((Persistent) v.elementAt(i)).getKey();
			if (i == v.size() - 1)
				removeSingleSubscriber(temp, false);
			else
				removeSingleSubscriber(temp, true);
		}
  	}

	/** Removes a subscriber from database.  
	  * 
	 * @param key KeyPersistent object 
	 **/	
	public void  removeSingleSubscriber(KeyPersistent key, boolean ignoreDefault)
    	throws CCMPersistenceException
  	{
		trace.trace(4, "removeSingleSubscriber(KeyPersistent, boolean) >>>>>>> Entry");
		CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		RIM_Session rimSession = CCM_Session.getRimSession();
		
		try
   		{
			
			ISubscriber subscriber = (ISubscriber) key.getSubscriber();
			String subscriberID = key.getDataStoredID();
			String refModelID = ((KeyPersistent) key.getModel().getKey()).getDataStoredID();
			trace.trace(4, "subscriber is "+subscriber.getName() );
			trace.trace(4, "subscriber ID is "+subscriberID);
	      
			if ( subscriberID != null )
			{
				// The row is matched by id within the model. Attribute rows are deleted only when
				// the in-memory subscriber holds attributes.
				String whereClause = "SUBSCRIBER_ID = '" + escapeSql(subscriberID) + "' and "
									 + "REF_MODEL_ID = '" + escapeSql(refModelID) + "'";
				CCM_Session.startTransaction();
				rimSession.delete_rows("SUBSCRIBER",whereClause);
	
				//Delete subscriber attributes
				if (!((AbstractPersistent) subscriber).getAttributes().isEmpty())
				{
					String clause = "COMP_ID = '" + escapeSql(subscriberID)+ "'";
					rimSession.delete_rows("COMP_ATTRIBUTES",clause);
				}
				
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
      
				trace.trace(4,"remove operation completed" );
			}
    	}
		catch ( Exception e )
    	{
			System.out.println( "Exception caught in removeSubscriber: " + e );
			try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in removeSubscriber: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0095", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0095", nlsResources));
    	}
		trace.trace( 4, "removeSingleSubscriber(KeyPersistent, boolean) <<<<<<<< Exit" );
  	}


	/** Retrieves the database id of a configuration element stored into the database. 
	  * 
	 * @param model	 Model of type ReferenceModel which contains the element 
	 * @param element ConfigurationElement of type IElement to be retrieved
	 * @return String The configuration element database id
	 **/	
  public String getElementID(ReferenceModel model, IElement element){
    String ID = null;
    
    try{
      RIM_Session rimSession = 
	  	( (CCMRIM_Session) sessionManager.getSession() ).getRimSession();
	  	// getStoredID may invent an id for a model that is not stored, and then nothing matches.
	  	String idRef = getStoredID((KeyPersistent)model.getKey());
	  	if (idRef!= null){
	  		ColumnType[] columns = {
	  			ColumnType.newString("ELEMENT_ID")
	  		};
	    	QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
							    "ELEMENT", 
							    columns);
	    	// The element is matched by name, Java class name and owning model; the first row wins
	    	// and any error gives null.
	    	StringBuffer whereClause = new StringBuffer( "NAME" );
			 whereClause.append(" = '"); whereClause.append(escapeSql(element.getName())); whereClause.append("' AND ");
			 whereClause.append( "TYPE" );
			 whereClause.append(" = '"); whereClause.append(element.getClass().getName());
			 whereClause.append("' AND ");
		 	 whereClause.append("REF_MODEL_ID");
			 whereClause.append(" = '"); whereClause.append(escapeSql(idRef)); whereClause.append("'");
	    	QueryParameters checkSelect_qp = new QueryParameters(whereClause.toString());
      
	    	ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp , 200);
			if(checkResult.next()){
	    	ID = (checkResult.getString("ELEMENT_ID")).trim();
			}
		}

    }catch(Exception e){
	}
return ID;

}
	
	/** Retrieves the database id of a configuration element stored into the database. 
	  * 
	 * @param KeyElement  
	 * @return String The configuration element database id
	 **/	
	public String getElementID(KeyElement key)
	{
		return getElementID(key.getModel(), key.getElement());
	} 
	
	/** Inserts a configuration element and its attributes into the database; if the element is already stored it is updated.  
	  * 
	 * @param o KeyPersistent object 
	 * @exception CCMPersistenceException 
	 **/	
  	public void insertElement(KeyPersistent o)
	  	 throws CCMPersistenceException
	{
	   trace.trace(4, "insertElement(KeyPersistent) >>>>>>> Entry");
	
	
		CCMRIM_Session CCM_Session = (CCMRIM_Session) sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
		try{
			//retrieve element
			IElement element = (IElement) o.getElement();
	  
			//retrieve element info
			String elementID = o.getDataStoredID();
			trace.trace(4, "element is "+element.getName()  );
			// A new id is written back to the key, so dependencies inserted later can use it as
			// their ELEMENT_ID.
			if (elementID == null)
	    	{
				elementID = getNextID();
				o.setDataStoredID(elementID);
	    	}
			trace.trace(4, "element ID is "+elementID);
			String refModelID = ((KeyPersistent) o.getModel().getKey()).getDataStoredID();

				//Check if the element has been already inserted (database without FKs)
			QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
																		"ELEMENT", 
																		T_ELEMENT 
																);

			// The duplicate check is by id within the model; a row found there is updated instead.
			String whereClause = "ELEMENT_ID = '" + escapeSql(elementID) + "' and "
						+ "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
			QueryParameters checkSelect_qp = new QueryParameters(whereClause);
			ResultSet checkResult = checkID.createResultSet(rimSession, checkSelect_qp, 200);
				
				if(checkResult.next())
				{
					//it's alredy inserted so do an update	
					trace.trace(4, "element already stored inside the db: going to update it."  );
				 
			 		updateElement(o);
				}else{

	    			//get the original component type to be written into the db
					String componentType = element.getClass().getName();
					// As for subscribers, a DefaultComponent writes its className attribute as
					// TYPE.
					if (element instanceof DefaultComponent)	{
						componentType = ( (AbstractPersistent) element).getAttribute("className");
			 			trace.trace( 4, "component type is "+componentType );			
					}
			
					val_row[] row = new val_row[1]; 
					row[0] = RIM_Session.create_row("ELEMENT", 5); 
					RIM_Session.add_field(row[0], "ELEMENT_ID", elementID); 
			 		RIM_Session.add_field(row[0], "NAME", element.getName());
					RIM_Session.add_field(row[0], "TYPE",componentType);
					RIM_Session.add_field(row[0], "DESIRED_STATE",element.getDesiredState());
					RIM_Session.add_field(row[0], "REF_MODEL_ID", refModelID); 
           
		     		CCM_Session.startTransaction();
						rimSession.insert_rows(row); 
	    		
					//save attributes on db  	    	
					saveAttributes((KeyPersistent)o,((AbstractPersistent)element).getAttributes());
					CCM_Session.commitTransaction();
					CCM_Session.endTransaction();
					trace.trace(4, "insert operation completed."  );
				}
		}
    	catch(Exception e)
		{
			System.out.println("Exception caught in insertElement: " + e);
	    	try{
				//rollback of all non-committed operations
		  		CCM_Session.rollbackTransaction();
			}catch(Exception k ){
		  		System.out.println("Exception caught insertElement: " + k + " rollback failed");
		  		throw new CCMPersistenceException(k.getMessage());
			}
	    	//throw a more significant error
	    	CCMlog.log("0097", nlsResources);
	    	throw new CCMPersistenceException(CCMlog.getLog("0097", nlsResources));
		}
	   trace.trace(4, "insertElement(KeyPersistent) <<<<<<< Exit");
	}

	/** Removes a configuration element from the database. The method removes also element's attributes and dependencies.  
	  * 
	 * @param o KeyPersistent object 
	 * @exception CCMPersistenceException 
	 **/	
	public void removeElement(KeyPersistent o)
	   throws CCMPersistenceException
	{
		trace.trace(4, "removeElement(KeyPersistent) >>>>>>> Entry");

		CCMRIM_Session CCM_Session = (CCMRIM_Session)sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
	  
		try
		{
		    //retrieve element
			IElement element = (IElement) o.getElement();
			
			//retrieve element info
			String elementID = o.getDataStoredID();
			String refModelID = ((KeyPersistent) o.getModel().getKey()).getDataStoredID();
			trace.trace(4, "element is "+element.getName() );
			trace.trace(4, "element ID is "+elementID);

	    // remove the element if it exists
	    //and its dependencies with it
			if (elementID != null)
			{
				// Dependencies are deleted by ELEMENT_ID alone and the element row by id and
				// model. Dependency and attribute rows are deleted only when the in-memory element
				// holds any.
				String whereClause = "ELEMENT_ID = '" + escapeSql(elementID) + "'";
				String elementWhereClause = "ELEMENT_ID = '" + escapeSql(elementID) + "' and "
										 + "REF_MODEL_ID = '" + escapeSql(refModelID)+ "'";
				CCM_Session.startTransaction();
				//Remove Element Dependencies
				if (!element.dependencies().isEmpty())
				{
					rimSession.delete_rows("DEPENDENCY",whereClause);
				}
				
				if (!((AbstractPersistent) element).getAttributes().isEmpty()) {//remove element attributes
		  		
					String clause = "COMP_ID = '" + escapeSql(elementID)+ "'";
					rimSession.delete_rows("COMP_ATTRIBUTES",clause);
		  		
				}
				rimSession.delete_rows("ELEMENT",elementWhereClause);
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
      
				trace.trace(4,"remove operation completed" );
			}
		}catch(Exception e){
			System.out.println("Exception caught in removeElement: " + e);
			try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught removeElement: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0098", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0098", nlsResources));
		}
		trace.trace(4, "removeElement(KeyPersistent) <<<<<<< Exit");
	}

	/** Updates a configuration element into the database: it only updates element data (name, desired state) and its attributes.
	  * 
	 * @param o KeyPersistent object 
	 * @exception CCMPersistenceException 
	 **/	
	public void updateElement(KeyPersistent o)
	  	 throws CCMPersistenceException
	{
	 	trace.trace(4, "updateElement(KeyPersistent) >>>>>>> Entry");

	  
		CCMRIM_Session CCM_Session =  (CCMRIM_Session)sessionManager.getSession();
		RIM_Session rimSession =CCM_Session.getRimSession(); 
		IElement element = (IElement) o.getElement();
	    
		try
		{
			String refModelID = ((KeyPersistent) o.getModel().getKey()).getDataStoredID();

	    	//retrieve element info
			String elementID = o.getDataStoredID();
		    
			trace.trace(4,"element is "+element.getName() );
			trace.trace( 4, "element ID is "+elementID);
	
	    	if (elementID != null)
	    	{
	    	   val_row[] v = new val_row[1];
			v[0] = RIM_Session.create_row("ELEMENT", 2);
	   
	   	// Only the element name and desired state are modified
	      	RIM_Session.add_field(v[0], "NAME",element.getName());
		   		RIM_Session.add_field(v[0], "DESIRED_STATE",element.getDesiredState());
		   			
				// The row is matched by ELEMENT_ID alone. Only NAME and DESIRED_STATE change; TYPE
				// and REF_MODEL_ID stay as stored.
				String whereClause = "ELEMENT_ID = '" + escapeSql(elementID) + "'";
		   			
		   		CCM_Session.startTransaction();
				rimSession.update_rows(v[0],whereClause);
				updateAttributes((KeyPersistent)o);
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
				trace.trace(4, "update operation completed."  );
			}
			else
			{
		 		trace.trace(4, "no matching element found inside the db: going to insert it" );
				insertElement(o);
			}
		}
		catch(Exception e)
		{
	 		System.out.println("Not able to update Element "+ element.getName() );
		
			try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
			} catch (Exception k ){
					System.out.println("Exception caught in updateElement: " + k + " rollback failed");
					throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0099", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0099", nlsResources));
		}
		trace.trace(4, "updateElement(KeyPersistent) <<<<<<< Exit");
	}
	
  /** Retrieves the database id of a dependency stored inside database.  
	  * 
	 * @param k KeyDependency object 
	 * @return String the dependency database id
	 **/	
	
public String getDependencyID(KeyDependency k)
	{
    String ID = null;
		ReferenceModel model = (ReferenceModel) k.getModel();
	  IElement element = (IElement) k.getElement();
	  IDependency dependency = (IDependency) k.getDependency();
    
	  try{
	    RIM_Session rimSession = 
			((CCMRIM_Session) sessionManager.getSession()).getRimSession();
	    
	    // When the element is not stored, idRef is null and the clause reads ELEMENT_ID = 'null'.
	    // No numeric id from getNextID matches that, so null is returned.
	    String idRef = getElementID(model,element);
			ColumnType[] columns = {
				ColumnType.newString("DEPENDENCY_ID")
			};
			QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
																		"DEPENDENCY", 
																		columns
																		);
		
			StringBuffer whereClause = new StringBuffer("NAME");
			whereClause.append(" = '");
			whereClause.append(escapeSql(dependency.getName()));
			whereClause.append("' AND ");
			whereClause.append("TYPE");
			whereClause.append(" = '");
			whereClause.append(dependency.getClass().getName());
			whereClause.append("' AND ");
		 	whereClause.append("ELEMENT_ID");
		 	whereClause.append(" = '");
		 	whereClause.append(escapeSql(idRef));
		 	whereClause.append("'");
			
			QueryParameters checkSelect_qp = new QueryParameters(whereClause.toString());
			ResultSet checkResult = checkID.createResultSet(rimSession,checkSelect_qp , 200);
	       if(checkResult.next()){
	       ID = (checkResult.getString("DEPENDENCY_ID")).trim();
	     }
	  }catch(Exception e){
			System.out.println("Not able to find Dependency "+ dependency.getName() );
		}
    
	  return ID;
	}
 	/** Inserts a configuration element dependency into the database; if the dependency is already stored it is updated.  
 	  * 
 	 * @param o KeyPersistent object 
 	 * @exception CCMPersistenceException 
 	 **/	
	public void insertDependency(KeyPersistent o)
	  	 throws CCMPersistenceException
	{
		trace.trace(4, "insertDependency(KeyPersistent) >>>>>>> Entry");

		CCMRIM_Session CCM_Session = (CCMRIM_Session) sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
		
    
		try
		{
		
			//retrieve dependency info
			IDependency dependency = (IDependency) o.getDependency();
	  
			String dependencyID = o.getDataStoredID();
			// The element must already carry its stored id, which becomes the ELEMENT_ID of the
			// new row.
			String elementID = ((KeyPersistent) ((AbstractPersistent) o.getElement()).getKey()).getDataStoredID();
	    
			trace.trace(4, "dependency is "+dependency.getName() );
	
			if (dependencyID == null)
			{
				dependencyID = getNextID();
				o.setDataStoredID(dependencyID);
			}
			trace.trace(4, "dependency ID is "+dependencyID);
     	
			//Check for duplicated entry
			QueryTableDescription checkID = new QueryTableDescription(rimLabel, 
																		"DEPENDENCY", 
																		T_DEPENDENCY 
																		);
		
			// The duplicate check is by id within the element; a row found there is updated
			// instead.
			String whereClause = "DEPENDENCY_ID = '" + escapeSql(dependencyID)+ "'"
			 						+" and ELEMENT_ID = '"+escapeSql(elementID)+"'";
			
			QueryParameters checkSelect_qp = new QueryParameters(whereClause);
			ResultSet checkResult = checkID.createResultSet(rimSession, checkSelect_qp, 200);
			
			if(checkResult.next())
			{
				//it's alredy inserted so do an update
				trace.trace(4, "dependency already stored into the db: going to update it");
				updateDependency(o);
			}
			else
			{
				//get the original component type to be written into the db
				String componentType = dependency.getClass().getName();
				if (dependency instanceof DefaultComponent){
					componentType = ( (AbstractPersistent) dependency).getAttribute("className");
					trace.trace(4, "component type is "+componentType );			
				}
				
				val_row[] row = new val_row[1]; 
		  		row[0] = RIM_Session.create_row("DEPENDENCY", 5); 
				RIM_Session.add_field(row[0], "DEPENDENCY_ID", dependencyID);
		    	RIM_Session.add_field(row[0], "NAME", dependency.getName());
		    	RIM_Session.add_field(row[0], "TYPE",componentType);
		    	RIM_Session.add_field(row[0], "STATE",dependency.getDesiredState());
		    	RIM_Session.add_field(row[0], "ELEMENT_ID", elementID);
					CCM_Session.startTransaction();
		    	rimSession.insert_rows(row); 
		      
		      	//save attributes on db
		      	saveAttributes(o,((AbstractPersistent) dependency).getAttributes());
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
				trace.trace(4, "insert operation completed");
		    }
		}
		catch(Exception e)
		{
	    	System.out.println("Exception caught in insertDependency: " + e);
	    	try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
	     	} catch(Exception k ){
	     		System.out.println("Exception caught in insertDependency: " + k + " rollback failed");
					throw new CCMPersistenceException(k.getMessage());
	     	}
			//throw a more significant error
			CCMlog.log("0100", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0100", nlsResources));
	    }
		trace.trace(4, "insertDependency(KeyPersistent) <<<<<<< Exit");
  	}
	
	
	/** Removes a configuration element dependency from the database.  
	  * 
	 * @param o KeyPersistent object 
	 * @exception CCMPersistenceException 
	 **/	

	public void removeDependency(KeyPersistent o)
		throws CCMPersistenceException
	{
		trace.trace(4, "removeDependency(KeyPersistent) >>>>>>> Entry");

		CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		RIM_Session rimSession = CCM_Session.getRimSession();
  	 
		try
     	{
	  
			//retrieve dependency info
			IDependency dependency = (IDependency) o.getDependency();
			String dependencyID = o.getDataStoredID();
	    
			trace.trace(4, "dependency is "+dependency.getName() );
			trace.trace(4, "dependency ID is "+dependencyID);
	    
			if (dependencyID != null)
			{
				// The row is matched by id alone. Attribute rows are deleted only when the
				// in-memory dependency holds attributes.
				String whereClause = "DEPENDENCY_ID = '" + escapeSql(dependencyID) + "'";
			   CCM_Session.startTransaction();
				rimSession.delete_rows("DEPENDENCY",whereClause);
		      
	      		//Delete dependency attributes
	      		if (!((AbstractPersistent) dependency).getAttributes().isEmpty()){
		  			String clause = "COMP_ID = '" + escapeSql(dependencyID) + "'";
					rimSession.delete_rows("COMP_ATTRIBUTES",clause);
		  		
	      		}
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
       
				trace.trace(4, "remove operation completed");
			}
	
		}catch(Exception e){
			System.out.println("Exception caught in removeDependency: " + e);
			try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
			} catch( Exception k ){
				System.out.println("Exception caught in removeDependency: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0101", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0101", nlsResources));
		}
		trace.trace(4, "removeDependency(KeyPersistent) <<<<<<<<< Exit");
	}
	
	/** Updates a configuration element dependency into the database.   
	  * 
	 * @param o KeyPersistent object 
	 * @exception CCMPersistenceException 
	 **/	
	
	public void updateDependency(KeyPersistent o)
	  	 throws CCMPersistenceException
	{
		trace.trace(4, "updateDependency(KeyPersistent) >>>>>>> Entry");

		IDependency dependency = (IDependency) o.getDependency();
	  	CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		RIM_Session rimSession = CCM_Session.getRimSession();
		try
		{
			//retrieve dependency info
			String elemID = ((KeyPersistent) ((AbstractPersistent) o.getElement()).getKey()).getDataStoredID();
			String dependencyID = o.getDataStoredID();
	    
			trace.trace(4, "dependency is "+dependency.getName() );
			trace.trace(4, "dependency ID is "+dependencyID);
	  	  
			if (dependencyID != null)
			{
				val_row[] v = new val_row[1];
			   	v[0] = RIM_Session.create_row("DEPENDENCY",2);
		   	
		   		// Only the dependency name and desired state are modified
		    	RIM_Session.add_field(v[0], "NAME",dependency.getName());
		    	RIM_Session.add_field(v[0], "STATE",dependency.getDesiredState());
		   			
			   	// The row is matched by id alone, and only NAME and STATE change.
			   	String clause = "DEPENDENCY_ID = '" + escapeSql(dependencyID) + "'";
		   		
		   		CCM_Session.startTransaction();	   		
					rimSession.update_rows(v[0],clause);
					updateAttributes(o);
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
				trace.trace(4,"update operation completed");
			}
			else
			{
				trace.trace(4, "no matching dependency found inside the db: going to insert it");
				insertDependency(o);
			}
	  	    
		} catch(Exception e){
			System.out.println("Not able to update Dependency "+ dependency.getName() );
			try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in updateDependency: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0102", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0102", nlsResources));
		}
		trace.trace(4, "updateDependency(KeyPersistent) <<<<<<<<< exit");
	}
	
	
	
	
	
	/** Inserts into the database the attributes associated to a given key.
	  * 
	 * @param o KeyPersistent object 
	 * @param attributes Hashtable containing the attributes to insert
	 * @exception CCMPersistenceException 
	 **/	
	public void saveAttributes( KeyPersistent o, Hashtable attributes ) 
		throws CCMPersistenceException
 	{
		trace.trace(4, "saveAttributes(KeyPersistent, Hashtable) >>>>>>> Entry");

 		CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		RIM_Session rimSession = CCM_Session.getRimSession();
 		try
 		{
	   		String compID = o.getDataStoredID();

			if ( compID == null )
			{
		    	throw new CCMPersistenceException(
		      		nlsResources.getString("ErrorInsertingElement")
		    	);
	   		}

			val_row[]  row;
			if ( attributes.containsKey("className") )
			{
				attributes = (Hashtable) attributes.clone();
				attributes.remove("className");
			}
	 		int attributesNumber = attributes.size();
			Enumeration keys = attributes.keys();
			int rowsNumber = 0;
		
			CCM_Session.startTransaction();
	 		while( attributesNumber > 0 && keys.hasMoreElements() )
			{
	    		// Rows are inserted in batches of at most MAX_ROWS, so 250 attributes go in as 99,
	    		// 99 and 52.
	    		if ( attributesNumber >= MAX_ROWS )
				{
	      			attributesNumber = attributesNumber - MAX_ROWS;
	      			rowsNumber = MAX_ROWS;
	    		}
	    		else
				{
	      			rowsNumber = attributesNumber;
	      			attributesNumber = 0;
	    		}
	    
				trace.trace( 4, "going to insert "+rowsNumber+" attributes..." );
	    		row = new val_row[rowsNumber];
			
	    		for ( int index1 = 0; index1 < rowsNumber; index1++ )
				{
	      			String elementName = (String)keys.nextElement();
					// The className attribute is never written as a row. The insert methods store
					// it in the TYPE column instead, so a reload tries the original type again
					// and, if the class is still not found, sets className from TYPE once more.
					String elementAtt = (String)attributes.get(elementName);
					
					if (!elementName.equals("className"))//---> className is already handled
					{
		     
				    	row[index1] = RIM_Session.create_row("COMP_ATTRIBUTES",3);
				    	RIM_Session.add_field(row[index1], "COMP_ID", compID);
				    	RIM_Session.add_field(row[index1], "ATTR_NAME",  elementName);
						RIM_Session.add_field(row[index1], "ATTR_VALUE", elementAtt);
					}
	    		}
	    		trace.trace(4, "inserting attributes info ..." );
	    		rimSession.insert_rows(row);
			}

			CCM_Session.commitTransaction();
			trace.trace(4, "... committing transaction" );
		
			CCM_Session.endTransaction();
			trace.trace(4, "insert operation completed." );
 		}
 		catch(Exception e)
 		{
	   		System.out.println("Exception caught in saveAttributes: " + e);

	   		try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
	   		}catch(Exception k ){
					System.out.println("Exception caught saveAttributes: " + k + " rollback failed");
					throw new CCMPersistenceException(k.getMessage());
	   		}
	   		//throw a more significant error
	   		throw new CCMPersistenceException(
	      		nlsResources.getString("ErrorInsertingElement")
	   		);
 	 	}
        trace.trace(4, "saveAttributes(KeyPersistent, Hashtable) <<<<<<< Exit");
	}
	
	
	
 	/** Updates database attributes by removing old ones, inserting the ones not included into db and modifying whose connected to a given key. 
	  * 
	 * @param key KeyPersistent object 
	 * @exception CCMPersistenceException 
 	 **/
	public void updateAttributes(KeyPersistent key)
		throws CCMPersistenceException
 	{
		 trace.trace(4, "updateAttributes(KeyPersistent) >>>>>>> Entry");
		 
		 CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		 RIM_Session rimSession = CCM_Session.getRimSession();
 		 
		 String compID = key.getDataStoredID();
		 Object component = null;
		 // Unknown key kinds return without touching the database and without an error.
		 if ( key instanceof KeyReferenceModel )
		 	component = (ReferenceModel) key.getModel();
		 else if ( key instanceof KeyElement )
		 	component = (IElement) key.getElement();
		 else if ( key instanceof KeySubscriber )
		 	component = (ISubscriber) key.getSubscriber();
		 else if ( key instanceof KeyDependency )
		 	component = (IDependency) key.getDependency();
		 else {
			 System.out.println("Invalid Table");
		 	return;
		 }
 		
		 try
 		 {
	   
	 		if ( compID == null )
			{
				throw new CCMPersistenceException(
		      			nlsResources.getString("ErrorInsertingElement")
				);
			}

			Hashtable dbAttributes = getAttributes(key);
			Hashtable mAttributes = ((AbstractPersistent)component).getAttributes();

			int mAttributesNumber = mAttributes.size();
			Enumeration mKeys = mAttributes.keys();

			Hashtable toUpdate = new Hashtable();
			Hashtable toInsert = new Hashtable();

	 	  	// This is a three-way diff against the stored rows. Names in both are updated, names
	 	  	// only in memory are inserted, and names only in the database are deleted. For
	 	  	// example, stored {a, b} against memory {b, c} updates b, inserts c and deletes a.
	 	  	// className never takes part.
	 	  	while( mAttributesNumber > 0 && mKeys.hasMoreElements() )
			{
				String mElementName = (String)mKeys.nextElement();
				if (mElementName.equals("className"))
				{
					//---> className is already handled
				}
				else if (dbAttributes.containsKey(mElementName))
				{
					toUpdate.put(mElementName,mAttributes.get(mElementName));
					dbAttributes.remove(mElementName);
				}
	 			else
				{
					toInsert.put(mElementName,mAttributes.get(mElementName));
				}
	 	  	}
			
  	  		Enumeration update = toUpdate.keys();
			CCM_Session.startTransaction();
			val_row[] row;
			while ( update.hasMoreElements() )
			{
	    		row = new val_row[1];
				String elementName = (String)update.nextElement();
				String elementAtt = (String)toUpdate.get(elementName);
	    
			    row[0] = RIM_Session.create_row("COMP_ATTRIBUTES",1);
			    RIM_Session.add_field(row[0], "ATTR_VALUE", elementAtt);
			    // There is one UPDATE per attribute, keyed by component id and attribute name.
			    String whereClause = "COMP_ID = '" + escapeSql(compID)
			   				+"' AND ATTR_NAME = '" + escapeSql(elementName)+"'";
			   			
	    		trace.trace(4, "updating attributes info ..." );
				rimSession.update_rows(row[0],whereClause);
	  		}

	  	   	if (toInsert.size() > 0)
			{
				trace.trace(4, "inserting new attributes info ..." );
				saveAttributes( key, toInsert);
	  		}

	  	   	if (dbAttributes.size() > 0)
			{
				trace.trace(4, "removing old attributes info ..." );
				removeAttributes(key, dbAttributes );
	  		}

			CCM_Session.commitTransaction();
		 	trace.trace(4, "... committing transaction" );
		
			CCM_Session.endTransaction();
			trace.trace(4, "insert operation completed." );
 		 }
 		 catch(Exception e)
 		 {
	   		System.out.println("Exception caught in updateAttributes: " + e);
	   		
	   		try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
	  		}catch(Exception k ){
					System.out.println("Exception caught updateAttributes: " + k + " rollback failed");
					throw new CCMPersistenceException(k.getMessage());
	   		}
	   		//throw a more significant error
	   		throw new CCMPersistenceException(
	      		nlsResources.getString("ErrorInsertingElement")
	   		);
 		 }

 		 trace.trace(4, "updateAttributes(KeyPersistent) <<<<<<< Exit");

 	}


	/** Removes element's attributes stored into the database.  
	  * 
	 * @param o KeyPersistent object 
	 * @param attributes Hashtable attributes
	 * @exception CCMPersistenceException 
	 **/	
	public void removeAttributes( KeyPersistent o, Hashtable attributes )
		throws CCMPersistenceException
	{
		trace.trace(4, "removeAttributes(KeyPersistent, Hashtable attributes) >>>>>>> Entry");

		CCMRIM_Session CCM_Session = ( (CCMRIM_Session) sessionManager.getSession() );
		RIM_Session rimSession = CCM_Session.getRimSession();
	
		try
		{
			String compID = o.getDataStoredID();
	    	if (compID != null)
			{
		   
		 		int attributesNumber = attributes.size();
				Enumeration keys = attributes.keys();
				//attribute names are deleted in groups of MAX_GROUP per statement
				int maxGroup = MAX_GROUP; 
				// This is the number of DELETE statements, rounded up. For example, 23 names give
				// (22 / 10) + 1 = 3 groups of 10, 10 and 3. With zero names the formula still
				// yields 1 and the loop below never fills that slot, so callers must pass a
				// non-empty table. updateAttributes calls this only when it has leftover names.
				int maxGroupedRows = ( ( attributesNumber - 1 ) / maxGroup ) + 1;
		
				String[] wherearray = new String[maxGroupedRows];

	    		for ( int index1 = 0; index1 < maxGroupedRows && attributesNumber > 0 && keys.hasMoreElements(); index1++ )
				{
	       	 		int maxGroupNumber = 0;

	       			if ( attributesNumber >= maxGroup )
					{
	       	  			attributesNumber = attributesNumber - maxGroup;
	       	  			maxGroupNumber = maxGroup;
	       			}
	       			else
					{
	       	  			maxGroupNumber = attributesNumber;
	       	  			attributesNumber = 0;
	       			}
			
					// Each group becomes one clause such as COMP_ID = '42' AND ATTR_NAME IN
					// ('a','b','c'). The closing parenthesis is appended after the last name of
					// the group.
					wherearray[index1] = "COMP_ID = '" + escapeSql(compID)
										 +"' AND ATTR_NAME IN (";
					for ( int index2 = 0; index2 < maxGroupNumber && keys.hasMoreElements(); index2++ )
					{
        	    		wherearray[index1] = wherearray[index1]+"'"+escapeSql((String)keys.nextElement());
        	    		if ( index2 == maxGroupNumber - 1 )
						{
        	      			wherearray[index1] = wherearray[index1] + "')";
        	    		}
        	    		else
						{
        	      			wherearray[index1] = wherearray[index1] + "',";
        	    		}
					}
	    		}

	   	 		//server delete operation
			   	CCM_Session.startTransaction();
				for ( int index1 = 0; index1 < maxGroupedRows; index1++ )
				{
					trace.trace(4, index1+": where clause is "+wherearray[index1]);
					rimSession.delete_rows("COMP_ATTRIBUTES",wherearray[index1]);
		   		}

		   		CCM_Session.commitTransaction();
				CCM_Session.endTransaction();
				trace.trace(4, "remove operation completed.");
	  		}
		}catch(Exception e){
			System.out.println("Exception caught in removeAttributes: " + e);
			try{
				//rollback of all non-committed operations
				CCM_Session.rollbackTransaction();
			} catch(Exception k ){
				System.out.println("Exception caught in removeAttributes: " + k + " rollback failed");
				throw new CCMPersistenceException(k.getMessage());
			}
			//throw a more significant error
			CCMlog.log("0101", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0101", nlsResources));
		}
		trace.trace(4, "removeAttributes(KeyPersistent, Hashtable attributes) <<<<<<<<< Exit");
  	}

	
	/**
	 * This takes a ready-made clause, and the caller must escape any values in it.
	 */
	private void cleanPendingAttributes(String whereClause)
		throws CCMPersistenceException
	{
 
   		trace.trace(4, "cleanPendingAttributes() >>>>>>> Entry");
 
		CCMRIM_Session CCM_Session = ((CCMRIM_Session)sessionManager.getSession());
		RIM_Session rimSession = CCM_Session.getRimSession();
		try{

			CCM_Session.startTransaction();
			rimSession.delete_rows("COMP_ATTRIBUTES",whereClause);
			CCM_Session.commitTransaction();
			CCM_Session.endTransaction();

		}catch(Exception e){
			try{
				CCM_Session.rollbackTransaction();
			} catch(Exception ex){
				throw new CCMPersistenceException(ex.getMessage());
			}
			throw new CCMPersistenceException(e.getMessage());
		}

		trace.trace(4, "cleanPendingAttributes() <<<<<<<<< Exit");
 	}
	
	/** Removes from database all the tuples of all the tables.  
	  * 
	 * @param o KeyPersistent object
	 * @exception CCMPersistenceException 
	 **/	
	private void removeAll(KeyPersistent o )
		throws CCMPersistenceException
	{
		ReferenceModel model;
		model = (ReferenceModel) o.getModel();

		trace.trace(4, "removeAll(KeyPersistent) >>>>>>> Entry");
		CCMRIM_Session CCM_Session = (CCMRIM_Session)sessionManager.getSession();
		RIM_Session rimSession = CCM_Session.getRimSession();
	   
		try{
				
				String whereClause = "";

				// All five tables are cleared between one start and commit, dependent tables
				// before REFERENCE_MODEL.
				CCM_Session.startTransaction();
				//DEPENDENCIES
				rimSession.delete_rows("DEPENDENCY",whereClause);
				//COMP_ATTRIBUTES 
				rimSession.delete_rows("COMP_ATTRIBUTES",whereClause);
				//ELEMENT 
				rimSession.delete_rows("ELEMENT",whereClause);
				//SUBSCRIBERS
				rimSession.delete_rows("SUBSCRIBER",whereClause);
				//REFERENCE MODEL
				rimSession.delete_rows("REFERENCE_MODEL",whereClause);
	     		//COMMIT OP.
				CCM_Session.commitTransaction();
				CCM_Session.endTransaction();

			}catch(Exception e){
				System.out.println("Not able to remove Reference Model Root "+ model.getName() );
			
				try{
					//rollback of all non-committed operations
					CCM_Session.rollbackTransaction();
				} catch(Exception k ){
					System.out.println("Exception caught in removeAll: " + k + " rollback failed");
					throw new CCMPersistenceException(k.getMessage());
				}
				
				throw new CCMPersistenceException(e.getMessage());
			}

			trace.trace(4, "removeAll(KeyPersistent) <<<<<<<<< Exit");
	}

	/**
	 * This returns the live vector, which is reset by each getRoot call and filled while elements,
	 * dependencies and subscribers are loaded.
	 */
	public Vector getUnknownComponents() {
		return unknownComponents;
	}

	/**
	 * There is only one level of backup: a second call before restoreCurrentRootID overwrites the
	 * saved id.
	 */
	public void bkupCurrentRootID(String refBackUpRootID) {
		bkedUpRootID = currentRootID;
		currentRootID = refBackUpRootID;
	}
	
	/**
	 * The backup is cleared after restoring, so a second restore sets currentRootID to null.
	 */
	public void restoreCurrentRootID() {
		currentRootID = bkedUpRootID;
		bkedUpRootID = null;
	}
	
}
