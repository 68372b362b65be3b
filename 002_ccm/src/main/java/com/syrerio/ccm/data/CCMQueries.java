/*
 * Answers report queries against a tree of reference models. init loads the configuration manager,
 * sets up tracing, enables plugins and fetches the root model into the root field, then stores the
 * requested method name and the model, version and target arguments. execute uses that method name
 * to pick one query method and copies the Vector of strings it returns into a String array. Every
 * model lookup goes through root.contains by name and version, so init must have run and found a
 * root before execute is called. Results are tagged strings for models, element names, filtered
 * action texts, the path of a written XML file, or the connection URL.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

public class CCMQueries implements CCMReport {

	public static final String bin_copyright = 
		"\n" +
		"\nLicensed Materials - Property of IBM " +
		"\n5724-C06 " +
		"\n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " +
		"\nUS Government Users Restricted Rights - Use, duplication or " +
		"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation." +
		"\n\n";
		
	/**
	 * Markers put in front of each field of the string built by buildModelIDString; TIME is
	 * followed by the last update in yyyy.MM.dd HH:mm:ss form.
	 */
	public static final String NAME = "$(NAME)";
	public static final String DESCRIPTION = "$(DESCRIPTION)";
	public static final String TIME = "$(TIME)";	
	private static final String DEFAULT_TYPE = "STANDARD";
	private static final String WEB_SUBSCRIBER = "WEB_SUBSCRIBER";
	/**
	 * getModels keeps a report only when its subscriber type contains this text after the first
	 * character; indexOf must be greater than zero, so a type that starts with it is not matched.
	 */
	private static final String FLAG = "Web";
	/**
	 * Separates name from version, both in model ids read from the report manager and in the
	 * strings this class builds.
	 */
	private static final String SEP = "^";
	/**
	 * Splits the filter spec in getActions; the first token is the target and the rest are filter
	 * entries.
	 */
	private static final String DELIMITER = ",";

	/**
	 * These four are set from the init arguments and read only by execute.
	 */
	private String methodName;
	private String modelName;
	private String modelVersion;
	private String targetName;

	/**
	 * Set only through getRootNode, because init declares a local of the same name; getModels
	 * reads it to reach the report manager.
	 */
	private ConfigurationManager CM = null;
	private CCMReportManager rm = null;
	private CcmFactory factory = null;
	/**
	 * Filled by init; each query method dereferences it without a null check.
	 */
	private ReferenceModel root = null;

	/**
	 * Set up by Trace.initialize in init; calls made before that use whatever default Trace has.
	 */
	final Trace trace = new Trace( this.getClass().getName() );

	
	/**
	 * Any Throwable from the configuration manager is traced at level 2 and null is returned,
	 * which leaves root null.
	 */
	private ReferenceModel getRootNode(CcmFactory factory){
		ReferenceModel rm = null;
		try{
			CM = ConfigurationManager.instance();
			rm =  CM.getRoot(factory);
		}catch(Throwable th){
			trace.trace(2, "unable to get root: " +th );
		}
		return rm;
	}

	/**
	 * With a target, lists the reports for that target, keeps models found under root whose target
	 * list still includes the target, and returns their id strings. With a null target, returns id
	 * strings for every node in the tree.
	 */
	public Vector getModels(String targetName){
		
		trace.trace(4, "getModels >>>>> ENTRY");
		Vector modelList = null;
		Vector models = new Vector();
	
		//using the rm API	
		if( targetName != null ){
			if(CM != null){
				rm = CM.getReportManager();
			}
			// With no report manager, or when the lookup throws, the list is empty and an empty
			// Vector is returned.
			if (rm != null){
				try {
					modelList = rm.getModelsFromTarget(targetName, null);
				}catch(Exception ex) {
					trace.trace(2, "ex: " +ex );
					modelList = new Vector();
				}
			} else modelList = new Vector();

			Object[] arguments = null;	  
			System.out.println( "modelList size= " +modelList.size() );
			trace.trace(4, "modelList size= " +modelList.size() );
					
			String subscriberType = null;
			for( int i=0; i < modelList.size(); i++){
 
				subscriberType = ((ReportInfo)(modelList.elementAt(i))).getSubscriberType();
				int index = 0;
				if( subscriberType.indexOf(FLAG) > 0 ){			
					String tmpModelId = ((ReportInfo)(modelList.elementAt(i))).getModel();
					// For the model id "Base^1.0" the index is 4, which gives the id "Base" and
					// the version "1.0"; an id without '^' is used whole with a null version.
					index = tmpModelId.indexOf(SEP);
					String modelId = null;
					String modelVersion = null;
					trace.trace(4, "pos = " +index );
					if ( index != -1 ){
						modelId = tmpModelId.substring(0, index);
						modelVersion = tmpModelId.substring(index+1);
					}else{
						//cannot parse modelId: use the whole string
						trace.trace(4, "No version...");
						modelId = tmpModelId;
					}
					trace.trace(4, "checking for model " +modelId +SEP +modelVersion +" inside root " +root);
					ReferenceModel node = root.contains(modelId, modelVersion);
					//check if we have found the node
					if (node != null){
						trace.trace(4, "... node is not null");
						// A model is returned only if the target is listed on the node and that
						// target's subscriber is not excluded.
						if (check4Target(node, targetName)){
							String modelID = buildModelIDString(node);
							trace.trace(4, "modelID = " +modelID);						
							models.addElement(modelID);
						}												
					}
				}
			}	
		} else {
			trace.trace(4, "targetName is null: returning all the rm nodes");
			//build a vector of reference model
			ReferenceModel node = null;
			List list = root.children(true);
			// children(true) leaves out root itself, so the root is added unless it is the dummy
			// root.
			if(!root.compareDummyRoot()){
				list.add(root);
			}
			
			trace.trace(4, "got " +list.size()  +" in tree");
			ListIterator iter = list.listIterator();
		
			String modelID = null;
			while (iter.hasNext()) {	
				node = (ReferenceModel)(iter.next());
				modelID = buildModelIDString(node);
				trace.trace(4, "modelID = " +modelID);
				models.addElement(modelID);		
			}
		}

		trace.trace(4, "getModels <<<<<<< EXIT");
		return models;

	}

	/**
	 * For the name "Base", version "2" and description "Core" with no update time, this gives
	 * "$(NAME)Base^2$(DESCRIPTION)Core". An empty or null version gives "$(NAME)Base^ ", so the
	 * version slot is always there.
	 */
	private String buildModelIDString(ReferenceModel node){
		trace.trace(4, "buildModelIDString >>>>> Entry");
		String modelName = NAME +node.getName();
		String modelVersion = "";
		if( node.getVersion() != null && !node.getVersion().equals("")){
			modelVersion = SEP +node.getVersion();
			modelName = modelName +modelVersion;
			System.out.println(modelName);
		}else{
			modelName = modelName +SEP+" ";
			System.out.println(modelName);
		}
		
		if(node.getDescription() != null) {
			String modDesc = DESCRIPTION +node.getDescription();
			modelName = modelName+modDesc;
		}

		if (node.getLastUpdate() != null){
				DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
				String currentDate = dateFormat.format(node.getLastUpdate());
				
				modelName = modelName +TIME +currentDate;
			
		}
		trace.trace(4, "buildModelIDString <<<<<<< Exit");
		
		return modelName;
	
	}

	/**
	 * An ActionException from getTargets is swallowed and counts as not found.
	 */
	private boolean check4Target(ReferenceModel node, String targetName){
  
		boolean result = false;

		//look in the system target list
		try{
			if( contains(node.getTargets(), targetName) ) {
				result = true;
			}
			
		}catch(ActionException aE){
			
		}
		return result;
	}	

	/**
	 * Names are matched exactly; an excluded match does not end the loop, so a later target with
	 * the same name can still return true.
	 */
	private boolean contains(List targets, String name){

		for(int i =0; i<targets.size(); i++){
			TargetData target = (TargetData)targets.get(i);
			trace.trace(4, target.getName());
			if(target.getName().equals(name)) {
				if( !((target.getSubscriber()).getExcluded()) ){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Returns null when the model is not under root; otherwise returns the names of all elements
	 * from model.elements(true).
	 */
	public Vector getElements(String modelName, String modelVersion){

		trace.trace(4, " getElements >>>>>>>>>>>Entry");
		trace.trace(4, "root is " +root);
		ReferenceModel model = root.contains(modelName, modelVersion);
		System.out.println(modelName +modelVersion);

		trace.trace(4, "Model is " +modelName +SEP +modelVersion );

		if(model == null) {
			trace.trace(4, "model is null!!!");
			return null;
		}
		Vector elements = new Vector();
		ListIterator iter = model.elements(true).listIterator();
		while (iter.hasNext()) {
			IElement element = (IElement)iter.next();
			elements.addElement(element.getName());
		}
		trace.trace(4, " getElements <<<<<<<<<EXIT");
		return elements;
	}

	/**
	 * Before writing, this copies every element of the parent into the model and removes the
	 * model's direct children. These changes are made on the object returned by root.contains.
	 */
	public Vector getXmlPath(String modelName, String modelVersion){
		trace.trace(4, " getXmlPath >>>>>>>>>>>Entry");

		trace.trace(4, "root is " +root);
		ReferenceModel model = root.contains(modelName, modelVersion);
		System.out.println(modelName +SEP +modelVersion);

		trace.trace(4, "Model is " +modelName +SEP +modelVersion );

		if(model == null) {
			trace.trace(4, "model is null!!!");
			return null;
		}
		
			
		ReferenceModel parent = model.getParentNode();
		ListIterator iter = parent.elements(true).listIterator();
		while (iter.hasNext()) {
			IElement e = (IElement)(iter.next());
			model.addElement(e);
		}


		ListIterator children = model.children(false).listIterator();
		while (children.hasNext()) {
			ReferenceModel child = (ReferenceModel)(children.next());
			model.removeChild(child);
		}

		String tmpdir = ConfigurationManager.getTraceWorkDir();		
		// The name is the trace work directory, the separator, the model label and ".xml"; a later
		// call for the same label writes over the file.
		String fileName = tmpdir + File.separator + model.getModelLabel() + ".xml";

		RefModelSerializer rms = new RefModelSerializer();
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(fileName);
			rms.serialize(fos, model);
			fos.close();
			// Setting fos to null after a good close keeps the finally block from closing it a
			// second time.
			fos = null;
		} catch (Exception ex) {
			trace.trace(2, "ex: " +ex );			
			// Any failure while opening, serialising or closing is traced and null is returned
			// instead of a path.
			return null;
		} finally {
			if (fos != null) {
				try { fos.close(); } catch (Exception e) {}
			}
		}
		// The path is returned only when serialising succeeded; otherwise null is returned.
		trace.trace(4, "path is " +fileName );

		Vector path = new Vector();
		path.addElement(fileName);
		
		trace.trace(4, " getXmlPath <<<<<<<<<EXIT");
		return path;
	}

	/**
	 * Returns a one-element Vector holding the connection URL, or "ccm" when the URL cannot be
	 * read.
	 */
	public Vector getRimName(){
		trace.trace(4, " getRimName >>>>>>>>>>>Entry");
		String rimName = "ccm";
		
		try{
				rimName = ConfigurationManager.instance().getConnectionInfo().getConnectionUrl();
		}catch(Exception e){
			trace.trace(2,"unable to get ccm rim name: " +e );
		}
		trace.trace(4,"ccm rim name is " +rimName );
		
		Vector rimNameV = new Vector();
		rimNameV.addElement(rimName);

		trace.trace(4, " getRimName <<<<<<<<<EXIT");

		return rimNameV;
	}

	/**
	 * The filter spec "srv1,IC---,RC---" gives the target "srv1" and the filter [IC---, RC---].
	 * "srv1" on its own gets the three default filters. An empty spec gives a null target.
	 */
	public Vector getActions(String model, String version, String filterSpec){
		
		trace.trace(4, "getActions >>>>> ENTRY");
		ReferenceModel mod = root.contains(model, version);
		trace.trace(4, "model is : " +mod);
		if(mod == null) return null;
		
		StringTokenizer st = new StringTokenizer(filterSpec, DELIMITER);
		Vector filter = new Vector();

		//get target name
		String target = null;
		if(st.hasMoreTokens()){
			target = st.nextToken();
		}
		trace.trace(4, "going to built filter vector..." );
		//get the attributes
		while (st.hasMoreTokens()){
			trace.trace(4, "adding element..." );
			filter.addElement( st.nextToken() );			
		}

		if(filter.size() != 0){
			trace.trace(4, "filter vector built..." );			
		}else{
			trace.trace(4, "filter is empty... building default" );
			filter.addElement("IC---");
			filter.addElement("RC---");
			filter.addElement("-----");
		}

		trace.trace(4, "target is : " +target );			
		// Actions come from every element set of the model, each asked for the one target in turn.
		List actions = getModelActions(mod, target);
		trace.trace(4, "actions is: " +actions );	
		
		//build the return object
		Vector returnValues = new Vector();
		buildActions(returnValues, actions, filter);
		trace.trace(4, "getActions <<<<<< Exit");
		return returnValues;
	}
	
	/**
	 * Always returns an empty Vector; the sync runs on a CCMSyncThread after the return, so the
	 * caller learns nothing of its outcome. Exceptions before the thread starts are traced at
	 * level 1.
	 */
	public Vector syncTarget(String modelName, String modelVersion, String targetName){
		trace.trace(4, "syncTarget >>>>> ENTRY");
		Vector returnValues = new Vector();
		try{						
			trace.trace(4, "modelName is   : " +modelName );
			trace.trace(4, "modelVersion is: " +modelVersion );			
			trace.trace(4, "endpointName is: " +targetName );						
		
			ConfigurationManager cm = ConfigurationManager.instance();

			cm.setCallingType(1);
			cm.getConfigCompClasses();
			trace.trace(4, "going to check the root " +root);
			ReferenceModel mod = root.contains(modelName, modelVersion);
			trace.trace(4, "model is : " +mod);
			if(mod == null){
				trace.trace(4, "syncTarget <<<<<< Exit");
				return returnValues;
			}
				
			Subscriber subscriber =
				new StaticSubscriber(targetName, false);
				
			List subList = new ArrayList();
			subList.add(subscriber);

			trace.trace(4, "starting sync thread...");
			// The thread is started and not joined.
			new CCMSyncThread(mod, subList).start();			

		}catch(Exception ex){
			trace.trace(1,"Exception: " +ex.getMessage() );
		}

		trace.trace(4, "syncTarget <<<<<< Exit");
		return returnValues;
		
	}

	/**
	 * Wraps the target in one TargetData with a null second argument. Each element's getActions is
	 * called with it, and the non-null results are added together. When one element's getActions
	 * throws, the exception is traced and the other elements are still collected.
	 */
	public List getModelActions(ReferenceModel mod, String systemTarget){

		trace.trace(4, "getModelActions >>>> ENTRY");

		trace.trace(4, "target is " +systemTarget );
		//create the target data Vector
		Vector targetV = new Vector();
		//create the TargetData object
		TargetData td = new TargetData(systemTarget, null);
		
		//add this target
		targetV.addElement(td);

		//create the listIterator
		ListIterator iter = null;
		
		List actionList = new ArrayList();
		
		iter = mod.elements(true).listIterator();
		while (iter.hasNext()) {
			IElementSet element = (IElementSet)iter.next();
			//get set
			try{
				List actions = element.getActions(targetV);		
				if(actions != null)
					actionList.addAll(actions);
			}catch (Exception ex){
				trace.trace(2,"gor exception: " +ex );
			}
		}
		trace.trace(4, "actionList is " +actionList );
		trace.trace(4, "getModelActions <<<<<<<< EXIT");		
		return actionList;
	}	

	/**
	 * Appends the non-empty text of each action formatted with the filters; null actions leave
	 * returnValues unchanged.
	 */
	private void buildActions(Vector returnValues, List actions, Vector filters){
		trace.trace(4, "buildActions >>>>> ENTRY");
		if(actions != null){
			//create the iterator
			ListIterator iter = actions.listIterator();			
			//loop trough the actions
			String newAction = null;
			while (iter.hasNext()) {		
					//add each action into a vector
				newAction = ((AbstractAction)iter.next()).toString(filters);
				// An empty text from toString(filters) means the action did not pass the filters.
				if(newAction != null && newAction.length() > 0){
					trace.trace(4, "returning newAction= " +newAction  );
					returnValues.addElement(newAction);
				}
			}
		}
		trace.trace(4, "buildActions <<<<<<<< EXIT");
	}


//overrided methods

	public void init(Hashtable arguments){
		// Any exception is traced and swallowed, leaving fields unset. execute then returns
		// null when methodName is null.
		try{
			//instantiate the configuration Manager
			ConfigurationManager CM = ConfigurationManager.instance();
			PersistenceManager pm = ConfigurationManager.getPersistenceManager();

			// If tracing cannot be set up, the trace and log levels are set to "0" and init goes
			// on.
			String wDir = ConfigurationManager.getTraceWorkDir();
			try {
				Trace.initialize( trace, "CCM_APM", 
								wDir ,
							   	ConfigurationManager.getTraceLevel(),
								ConfigurationManager.getTraceSize() );
			} catch( Exception e ) {
			// do not complain for the trace problem...
				ConfigurationManager.setTraceLevel( "0"); 
				ConfigurationManager.setLogLevel( "0");
			}

			trace.trace(4, "init >>>>>>>> Entry");
			//get the plugin manager
			CM.getConfigCompClasses();
			// Plugins are enabled before the factory and root are built.
			CCMPluginManager pluginMan = pm.getPluginManager(1);
			pluginMan.enablePlugins();

			//setting some fields
			trace.trace(4, "getting factory & root" );
			factory = new CcmFactory();
			root = this.getRootNode(factory);

			// For getActions the SW_CCM_TARGET value is passed as the comma-separated filter spec,
			// not only as a target name.
			methodName 	= (String)arguments.get("SW_CCM_CB_METHOD_0");
			modelName 	= (String)arguments.get("SW_CCM_REFMODEL_NAME");
			modelVersion 	= (String)arguments.get("SW_CCM_REFMODEL_VERSION");
			targetName	= (String)arguments.get("SW_CCM_TARGET");	

			trace.trace(4, "methodName " +methodName );
			trace.trace(4, "modelName " +modelName );
			trace.trace(4, "modelVersion " +modelVersion );
			trace.trace(4, "targetName " +targetName );

			trace.trace(4, "init <<<<<<<<<EXIT");
		}catch(Exception ex){
			trace.trace(2, "Exception: " +ex);
		}
	}		

	/**
	 * Returns null when init set no method name or the name matches none of the six names. A null
	 * result from getElements, getActions or getXmlPath also gives null. Otherwise the result is
	 * copied into a String array, so an empty Vector, as from syncTarget, gives an empty array.
	 */
	public Object[] execute(){		
		trace.trace(4, "execute >>>>>>>> Entry");
		Vector retorno = null;
		String[] params = null;
		
		if( methodName == null ){
			trace.trace(4, " execute <<<<<<<<<EXIT");
			return null;
		}
		if( methodName.equals("getModels") ){
			retorno = this.getModels(targetName);
		}

		if( methodName.equals("getElements") ){
			retorno = this.getElements(modelName, modelVersion);
		}

		if( methodName.equals("getActions") ){
			retorno = getActions(modelName, modelVersion, targetName);
		}
	
		if( methodName.equals("syncTarget") ){
			retorno = this.syncTarget(modelName, modelVersion, targetName);
		}

		if( methodName.equals("getXmlPath") ){
			retorno = this.getXmlPath(modelName, modelVersion);
		}

		if( methodName.equals("getRimName") ){
			retorno = this.getRimName();
		}
		
		
		if(retorno != null){
			params = new String[retorno.size()];
			// copyInto needs every element to be a String; each query method here adds only
			// strings.
			retorno.copyInto(params);
		}

		for(int i=0; params != null && i < params.length; i++){
			trace.trace(4, "element " +i +" : " +params[i]);
		}
		trace.trace(4, " execute <<<<<<<<<EXIT");
		return params;
	}
}
