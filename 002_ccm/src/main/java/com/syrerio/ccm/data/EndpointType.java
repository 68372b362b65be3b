/*
 * Builds and checks target lists for the endpoint resource type using the directory service.
 * Endpoint names and object references are cached in a static table, which getObjectList fills and
 * getEndpointList refreshes once it is older than a timeout read from configuration at class load.
 * checkTargets either looks each name up directly or consults that cache, depending on whether the
 * timeout is below fifteen minutes. getRelations maps names, including ones with a '#' suffix, to
 * stringified references from the cache. Target text is just the names joined, with no lookup.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.SysAdmin.PolicyDrivenBase;
import com.syrerio.framework.TMF_Endpoint.EndpointHelper;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.framework.tas.Dir;

import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class EndpointType implements ISubscriberType {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static StatusTable _instance = null;
	
	public final String TABLE_FILE_NAME = "stable.xml";
	public final String RESOURCE_TYPE = "endpoint";
	public static final String IS_ROLE_SUBSCRIBER="is_role_subscriber";
	
	/**
	 * Fifteen minutes in milliseconds (15 x 60000 = 900000). It is the default cache timeout and
	 * the point where checkTargets switches between direct lookups and the cache.
	 */
	private static final long TIMEOUT_THRESHOLD=15*60000;
	private static int DEFAULT_BUFFER_SIZE=200;
	/**
	 * Most objects asked for in the first get_all batch; the rest come through the iterator 200 at
	 * a time.
	 */
	private static int GET_ALL_MAX_COUNT=200000;
	
	/**
	 * Static cache mapping endpoint name to object reference, shared across instances; it is null
	 * until the first refresh and after a failed one.
	 */
	private static Hashtable endpointList = null;
	private static long endpointListLastUpdate;
	private static long endpointListTimeout = TIMEOUT_THRESHOLD;

	static{
		// Configured minutes become milliseconds, and multiplying as long keeps large values from
		// overflowing int. If the configuration cannot be read, the fifteen-minute default stays.
		// For example, 10 minutes gives 600000, below the threshold, so checkTargets does direct
		// lookups.
		try {
			ConfigurationManager cfgManager = ConfigurationManager.instance();
			endpointListTimeout =((long)(60*1000))*cfgManager.getEndpointCacheTimeout();
		} catch (Exception e) { }
	}	
	
	
	final Trace trace = new Trace(this.getClass().getName());

	
	public StatusTable getStatusInstance(String fileName){
		if(fileName == null)
			fileName = TABLE_FILE_NAME;
		_instance = StatusTable.instance(fileName);
		return _instance;
	}
	
	public void addTargetList(Document doc, Element root, List targetElements){
		addTargetList(doc, root, targetElements, "list");
	}
	
  	public void addTargetList(Document doc, Element root, List targetElements, String type){
	  	trace.trace(4, "addTargetList >>>>>>>> Entry");
	  	
	  	Node resource = doc.createElement("target_resource_type");
	  	resource.appendChild(doc.createTextNode(RESOURCE_TYPE));
	  	root.appendChild(resource);
	  	
	  	Element targets = doc.createElement("targets");
	  	targets.setAttribute("type", type);
	  	
	  	String stringList = resolveTargetList(targetElements);
	  	trace.trace(4,"got stringList "+stringList);
	  	
		targets.appendChild(doc.createTextNode(stringList));
		
	  	root.appendChild(targets);
	  		  	
	  	trace.trace(4, "addTargetList <<<<<<<<< Exit");
	}
	
	/**
	 * Joins the elements with commas, so ep1 and ep2 give ep1,ep2 and an empty list gives an empty
	 * string. Each element is cast to String, so TargetData entries throw ClassCastException here.
	 */
	private String resolveTargetList(List targetElements) {
		StringBuffer sb = null;
		
		
		for(ListIterator iterator = targetElements.listIterator(); iterator.hasNext();){
			if (sb == null) {
				sb = new StringBuffer();
				sb.append((String)iterator.next());
			}else{
				sb.append(",");
				sb.append((String)iterator.next());
			}
		}		
		
		return sb == null ? "" : sb.toString(); 
	}
	
	
	/**
	 * Returns the names of targets that could not be found. Targets under a role subscriber are
	 * not checked. Elements must be TargetData. Returns every name when there is no directory or an
	 * unexpected exception occurs.
	 */
	public String[] checkTargets(Vector targets){
		// Starts as every name, so it is returned unchanged when there is no directory or the loop
		// throws.
		String[] toRet = (String[])getFilteredNames(targets).toArray(new String[0]);
				
		List invalidTargets = new Vector();
		
		try{
			Dir dir = Dir.getDir();
			Object endpointObj;
			
			if(dir!=null){
				trace.trace(4, "checking Endpoints existence");
				for(int i = 0; i < targets.size(); i++){
					TargetData target = (TargetData)targets.elementAt(i);
					AbstractSubscriber endpointParent = (AbstractSubscriber)target.getSubscriber();
					if( endpointParent != null && endpointParent.getAttribute(IS_ROLE_SUBSCRIBER) != null){
						trace.trace(4, "found a role subscriber related target: skipping check");
					}else{
						String epName = target.getName();
						// short cache timeouts: look up each endpoint directly instead of using the cached list
						if (endpointListTimeout < TIMEOUT_THRESHOLD){
							try{
								trace.trace(4, "lookupInstance : "+epName);
								// Only a thrown lookup marks the name invalid; the returned object
								// is not inspected.
								endpointObj = dir.lookupInstance("Endpoint", epName);
							}catch(Exception e){
								
								
								
								invalidTargets.add(epName);
							}
						}else{
							trace.trace(4, "retrieving from cache : "+epName);
							// A cache miss marks the name invalid. A failed refresh leaves the
							// cache null, and the resulting exception is caught below, so every
							// name is returned.
							if(getEndpointList().get(epName)==null){
								trace.trace(4, "not found in cache");
								invalidTargets.add(epName);
							}
						}
					}
				}
				toRet = (String [])invalidTargets.toArray(new String[0]);
			}
		}catch(Exception ex){
			trace.trace(2, "EndpointType::CheckTargets Exception: "+ex);
		}	
		return toRet;
	}


	public String getType() {
		return RESOURCE_TYPE;
	}
	
	/**
	 * Elements must be Strings. A failed cache refresh makes containsKey throw inside the try, so
	 * an empty table comes back; other exceptions return the entries gathered so far.
	 */
	public Hashtable getRelations(Vector targetsCache) {
		Hashtable hashtable = new Hashtable();
		String epName, epNameTmp, epOid;
	
		Hashtable endpointList = getEndpointList();
	
		int index;
		
		try {
			Orb orb = TmeUtils.safeGetOrb();
			
			for(int i = 0; i < targetsCache.size(); i++){ 
				epName = (String)targetsCache.elementAt(i);
				if( endpointList.containsKey(epName) ) {
					epOid = orb.object_to_string((org.omg.CORBA.Object)endpointList.get(epName));
					hashtable.put(epName, epOid);
				} else {
					// names with a '#' suffix fall back to the part before it
					index=epName.indexOf('#');
					if(index!=-1) {
						epNameTmp=epName.substring(0,index);
						if( endpointList.containsKey(epNameTmp)) {
							epOid = orb.object_to_string((org.omg.CORBA.Object)endpointList.get(epNameTmp));
							hashtable.put(epName, epOid);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		return hashtable;

	}
	
	public String[] getLabelsForCheckSPO(Vector managedNodes) {
		Vector vector = getFilteredNames(managedNodes); 
		return (String[])vector.toArray(new String[0]);
	}
	
	public boolean checkFullSync() {
		return true;
	}
	
	public Vector getFilteredNames(List targets){
		Vector vec = new Vector();
		ListIterator it = targets.listIterator();
		
		while(it.hasNext()){
			Object obj = it.next();
			String toChecking = null;
			
				if(obj instanceof TargetData){
					toChecking = ((TargetData)obj).getName();
				}else{
					toChecking = (String)obj;
				}
				
				vec.addElement(toChecking);
		}
		
		return vec;
	}

	/**
	 * Parses the stringified reference, narrows it to an endpoint and returns its label; any
	 * Throwable, including one from a bad string, gives null.
	 */
	public static String getEndpointNameFromOid(String oid) {
		String endpointName = null;
		
		try {
			org.omg.CORBA.Object o = TmeUtils.safeGetOrb().string_to_object(oid);
			
			PolicyDrivenBase base = EndpointHelper.narrow(o);
			endpointName = base.label();
		} catch (Throwable e) {
		}	
		
		return endpointName;
	}

	/**
	 * Rebuilds the cache when there is none or it is older than endpointListTimeout. With the
	 * default timeout, a list fetched 16 minutes ago is rebuilt and one fetched 10 minutes ago is
	 * reused. It returns null when the refresh fails.
	 */
	public Hashtable getEndpointList() {
		trace.trace(4, "getEndpointList >>>> ENTRY");
		
		if(endpointList == null || (System.currentTimeMillis() - endpointListLastUpdate > endpointListTimeout)) {
			trace.trace(4, "Refreshing cache");
			endpointList = getObjectList("Endpoint");
			endpointListLastUpdate = System.currentTimeMillis();
		}

		trace.trace(4, "getEndpointList <<<<<<< EXIT");
		return endpointList;
	}
	
	/**
	 * Fetches all directory objects of the given type as a name-to-reference table; a name seen
	 * twice keeps the later object. Any Throwable is printed to the trace file and null is
	 * returned, never a partial table.
	 */
	public Hashtable getObjectList(String type) {
		trace.trace(4, "getObjectList >>>> ENTRY");
		Orb orb = null;
		Dir dir = null;
		
		orb = (Orb) Orb.init();
		dir = Dir.getDir();
		
		ObjectInfoListHolder objInfos = new ObjectInfoListHolder();
		IteratorHolder iter = new IteratorHolder();

		org.omg.CORBA.Object obj=null;
		boolean more = false;
		int hashTableSize=0;
		Hashtable hashtable = new Hashtable();
		
		try{
			dir.get_all(type, GET_ALL_MAX_COUNT, objInfos, iter);
			
			for(int j = 0; j < objInfos.value.length; j++) {
				obj = objInfos.value[j].object;
				hashtable.put(objInfos.value[j].name, obj);
			}

			more = (iter.value != null);
			
			while(more)	{
				ObjectInfoListHolder objs = new ObjectInfoListHolder();
				// The loop runs while next_n returns true, and the batch from the final call is
				// still added.
				more = iter.value.next_n(DEFAULT_BUFFER_SIZE, objs);
				int length=objs.value.length;
				for(int j = 0; j < length; j++) {
					hashtable.put(objs.value[j].name, objs.value[j].object);
				}
			}
		} catch(Throwable t1) {
			t1.printStackTrace(trace.getTraceFile());
			hashtable = null;
		}
	
		if(hashtable!= null) {
			hashTableSize=hashtable.size();
			trace.trace(4,"Object list size:" + hashTableSize );
		}

		trace.trace(4, "getObjectList <<<<<<< EXIT");
		return hashtable; 
	}


}
