/*
 * Builds and checks target lists for the xdevice resource type by asking the directory's
 * ResourceManager for Pervasive_Device resources by label. Callers pass lists of TargetData or
 * plain name strings, and getFilteredNames turns both into names before any lookup. checkTargets
 * always looks up and stores the result in the static resList. resolveTargetList reuses resList
 * whenever it already holds a value, so a checkTargets call made before addTargetList decides
 * which resources the target text is built from. getRelations does its own lookup and leaves
 * resList alone.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.TMF_Types.StringListHolder;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.framework.tas.Dir;
import com.syrerio.trm.TMF_Resource.ResourceManager;
import com.syrerio.trm.TMF_Resource.ResourceManagerHelper;
import com.syrerio.trm.TMF_Resource.resource_list_tHolder;
import com.syrerio.trm.TMF_Resource.resource_t;

import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class DeviceType implements ISubscriberType{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * Shared by all instances and replaced on every getStatusInstance call.
	 */
	private static StatusTable _instance=null;
	/**
	 * Static holder of the last resource lookup; checkTargets writes it, and resolveTargetList
	 * writes it only when it is empty and otherwise reads it.
	 */
	private static resource_list_tHolder resList = null;
	
	public final static String TABLE_FILE_NAME = "stable.xml";
	
	final Trace trace = new Trace(this.getClass().getName());
	public final static String RESOURCE_TYPE = "xdevice";
	public final static String TRM_RESOURCE_TYPE = "Pervasive_Device";

	
	SyncProtocol syncProtocol = null;
	ConfigurationManager configurationManager = null;
		
	
	/**
	 * A null file name falls back to stable.xml, and the returned table also becomes the shared
	 * _instance.
	 */
	public StatusTable getStatusInstance(String fileName){
		if(fileName == null)
			fileName = TABLE_FILE_NAME;
		_instance = StatusTable.instance(fileName);
		return _instance;
	}
	
	public void addTargetList(Document doc, Element root, List targetElements){
		addTargetList(doc, root, targetElements, "list");
	}
	
  	/**
  	 * Appends a target_resource_type element holding xdevice, then a targets element whose type
  	 * attribute is the given type ("list" in the three-argument form). The targets text comes from
  	 * resolveTargetList; an empty string means no match or a failed lookup.
  	 */
  	public void addTargetList(Document doc, Element root, List targetElements, String type){
	  	trace.trace(4, "addTargetList >>>>>>>> Entry");
	  	
	  	Node resource = doc.createElement("target_resource_type");
	  	resource.appendChild(doc.createTextNode(RESOURCE_TYPE));
	  	root.appendChild(resource);
	  	
	  	Element targets = doc.createElement("targets");
	  	targets.setAttribute("type", type);
	  	
	  	String stringList = resolveTargetList(targetElements);
	  	trace.trace(5,"got stringList "+stringList);
	  	
		targets.appendChild(doc.createTextNode(stringList));
		
	  	root.appendChild(targets);
	  		  	
	  	trace.trace(4, "addTargetList <<<<<<<<< Exit");
	}
	
	/**
	 * Produces comma-separated (label,id,manager) triples, where manager is the stringified object
	 * reference. For example, labels a and b found with ids 3 and 7 give (a,3,ref1),(b,7,ref2).
	 * Any exception ends the loop, and whatever was built so far is returned.
	 */
	private String resolveTargetList(List targetElements) {
		trace.trace(4, "resolveTargetList >>>>>>>> Entry");
		
		StringBuffer sb = null;
		
		Vector vec = getFilteredNames(targetElements);
		String[] toCheck = (String[])vec.toArray(new String[0]);

		try {
			Orb orb = TmeUtils.safeGetOrb();
			Dir dir = Dir.getDir();
			
			// Looks up only when nothing is stored yet; the names passed in are used only for this
			// first lookup.
			if(resList == null || resList.value == null){
				ResourceManager resManager = ResourceManagerHelper.narrow(dir.lookupInstance("ResourceManager"));
				StringListHolder listHolder = new StringListHolder(); 
				resList = new resource_list_tHolder();
				
				long res = resManager.getResourcesByLabel(TRM_RESOURCE_TYPE, toCheck, resList, listHolder);
			}
			
			resource_t[] list = resList.value;
			for(int i=0; i<list.length;i++){
				resource_t xdevice = list[i];
				String label = xdevice.label;
				trace.trace(5,"label is "+label);
				// Only labels among the filtered names are written, since the stored resources
				// may come from a lookup made for other targets.
				if(vec.contains(label)){
					int id = xdevice.id;
					trace.trace(5,"id is    "+id);
					String manager = orb.object_to_string(xdevice.manager);
					trace.trace(5,"manager  "+manager);
				
					
					// The first match starts the buffer and each later one adds a comma first, so
					// there is no trailing comma.
					if (sb == null) {
						sb = new StringBuffer();
					}
					else{
						sb.append(",");
					}
					
					sb.append("(" + label + "," + id + "," + manager + ")");
				}
			}
		} catch (Exception e) {
			trace.trace(2, "look up failed: ResourceManager Object doesn't exist!");
		}
				
		trace.trace(4, "resolveTargetList <<<<<<<< Exit");
		return (sb == null) ? "" : sb.toString();
	}
	
	
	/**
	 * Always performs a fresh lookup and stores it in resList for later calls. Returns the label
	 * list the resource manager fills in, or every name when there is no directory or the lookup
	 * throws.
	 */
	public String[] checkTargets(Vector targets){
		Vector vec = getFilteredNames(targets);
		String[] toCheck = (String[])vec.toArray(new String[0]);
		String[] toRet = toCheck;
		
		try{
			TmeUtils.safeGetOrb();
			Dir dir = Dir.getDir();
			if(dir!=null){
				trace.trace(4, "checking Resources existence");
				trace.trace(4, "looking up for ResourceManager Object");
				ResourceManager resManager = ResourceManagerHelper.narrow(dir.lookupInstance("ResourceManager"));
				StringListHolder listHolder = new StringListHolder(); 
				// Replacing resList here means the next resolveTargetList builds its text from
				// this lookup.
				resList = new resource_list_tHolder();
				
				long res = resManager.getResourcesByLabel(TRM_RESOURCE_TYPE, toCheck, resList, listHolder);
			
				toRet = listHolder.value;
			}
		}catch(Exception ex){
			trace.trace(2, "DeviceType::CheckTargets Exception: "+ex);
		}	
		return toRet;		
	}


	public String getType() {
		return TRM_RESOURCE_TYPE;
	}
	
	/**
	 * Maps the label of each resource found for targetsCache to its local address, without
	 * touching the stored resources. On failure, the entries gathered so far are returned.
	 */
	public Hashtable getRelations(Vector targetsCache) {
		Hashtable hashtable = new Hashtable();
		
		Vector vec = getFilteredNames(targetsCache);
		String[] toCheck = (String[])vec.toArray(new String[0]);
		
		try{
			TmeUtils.safeGetOrb();
			Dir dir = Dir.getDir();
			if(dir!=null){
				ResourceManager resManager = ResourceManagerHelper.narrow(dir.lookupInstance("ResourceManager"));
				StringListHolder listHolder = new StringListHolder(); 
				resource_list_tHolder found = new resource_list_tHolder();
					
				long res = resManager.getResourcesByLabel(TRM_RESOURCE_TYPE, toCheck, found, listHolder);
				
				resource_t[] list = found.value;
				for(int i=0; i<list.length;i++){
					resource_t xdevice = list[i];
					String label = xdevice.label;
					trace.trace(5,"label is "+label);
					String local_address = xdevice.local_address;
					trace.trace(5,"local address is    "+local_address);
					// A later resource with the same label replaces the earlier entry.
					hashtable.put(label,local_address);	
				}
			}
		}catch(Exception ex){
			trace.trace(2, "DeviceType::getRelations Exception: "+ex);
		}	
				
		return hashtable;
	}
	
	/**
	 * Returns the names from getFilteredNames as an array, without any lookup.
	 */
	public String[] getLabelsForCheckSPO(Vector managedNodes) {
		Vector vector = getFilteredNames(managedNodes); 
		return (String[])vector.toArray(new String[0]);
	}
	
	public boolean checkFullSync() {
		return false;
	}
	
	/**
	 * Takes the name of each TargetData and casts anything else to String, so other element types
	 * throw ClassCastException. Order and duplicates are kept, and an empty list gives an empty
	 * Vector.
	 */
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

}
