package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.TMF_TNR.ResourceHelper;
import com.syrerio.framework.TMF_Types.StringListHolder;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.framework.tas.Dir;
import com.syrerio.trm.TMF_Resource.ResourceManager;
import com.syrerio.trm.TMF_Resource.ResourceManagerHelper;
import com.syrerio.trm.TMF_Resource.resource_list_tHolder;
import com.syrerio.trm.TMF_Resource.resource_t;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Represents a type within the CCM hierarchy of subscriber types.
 *
 *  Supports the ISubscriberType interface
 *
 */

public class UserType implements ISubscriberType
{
	/**
	 * Shared by all instances; each getStatusInstance call replaces it with the table for the file
	 * asked for.
	 */
	private static StatusTable _instance = null;

	public final static String		bin_copyright =		"\n\n"+
		"Licensed Materials - Property of IBM \n" +
		"5724-C06 \n" +
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	/**
	 * Shared by all instances. checkTargets replaces it after each successful lookup, while
	 * resolveTargetList fills it only when it is null, so it reuses whatever the most recent check
	 * returned. getRelations and getLabelsForCheckSPO look up the names asked for and leave it as is.
	 */
	private static resource_list_tHolder resList = null;

	public static final String TABLE_FILE_NAME = "stable.xml";

	public static final String RESOURCE_TYPE = "xuser";
	public static final String TRM_RESOURCE_TYPE = "User";

	final Trace trace= new Trace(this.getClass().getName());

	/** Return the StatusTable instance for XUser types.
	 *  If the fileName parm is null this will return the
	 *  singleton instance of the default StatusTable otherwise
	 *  it will return the instance specified by the parm.
	 */
	public StatusTable getStatusInstance(String fileName)
	{
		// A null name falls back to the default table file.
		if (fileName == null)
			fileName = TABLE_FILE_NAME;

		_instance = StatusTable.instance(fileName);
		return _instance;
	}

	/** Add a list of target subscribers to element
	 */
	public void addTargetList(Document doc, Element element, List subscribers)
	{
		addTargetList(doc, element, subscribers, "list");
	}

	/** Add a list of target subscribers to element
	 */
	public void addTargetList(Document doc, Element element,
		List subscribers, String type)
	{
		trace.trace(4, "addTargetList >>>>>>>> Entry");
		Element node = doc.createElement("target_resource_type");
		node.appendChild(doc.createTextNode(RESOURCE_TYPE));
		element.appendChild(node);
		node = doc.createElement("targets");
		node.setAttribute("type", type);

		// Empty when no subscriber resolves or the lookup throws, so the targets element may carry
		// empty text.
		String stringList = resolveTargetList(subscribers);
		trace.trace (5, "got stringList "+stringList);
		node.appendChild(doc.createTextNode(stringList));
		element.appendChild(node);
		trace.trace(4, "addTargetList <<<<<<<<< Exit");
	}

	/**
	 * Helper method that builds the "(label,id,endpoint)" list
	 * for the given subscribers.
	 */
	private String resolveTargetList(List subscribers)
	{
		trace.trace(4, "resolveTargetList >>>>>>>> Entry");
		StringBuffer sb = null;
		// Names are sent without any "(...)" suffix, so "u1(12)" is looked up as "u1".
		String[] names = (String[])getFilteredNames(subscribers).toArray(new String[0]);

		try
		{
			com.syrerio.framework.runtime.Orb orb = TmeUtils.safeGetOrb();

			Dir dir = Dir.getDir();

			// Reuses the cached result, which may come from a lookup with different names.
			if(resList == null)
			{
				ResourceManager rm = ResourceManagerHelper.narrow(
                                dir.lookupInstance("ResourceManager"));
                	        StringListHolder missing = new StringListHolder();
                        	resource_list_tHolder found = new resource_list_tHolder();

                        	long code = rm.getResourcesByLabel(TRM_RESOURCE_TYPE,
                                                        names, found, missing);
                        	resList = found;
			}

			resource_t[] resources = resList.value;
                        for (int i = 0; i < resources.length; i++)
                        {
                                resource_t resource = resources[i];
                                String label = resource.label;
                                trace.trace (5, "label is "+label);
				// Because the cached list may hold resources nobody asked for, only labels equal
				// to a filtered subscriber name are kept, so an entry such as "u1(12)" matches
				// the bare label "u1".
				if (Arrays.asList(names).contains (label))
				{
                                	int id = resource.id;
                                	trace.trace (5, "id is    "+id);

                                	org.omg.CORBA.Object objRef = resource.manager;
                                	String ref = orb.object_to_string(objRef);
                                	trace.trace (5, "associated endpoint "+ref);

                                	// The comma goes before every item but the first, e.g.
                                	// "(u1,7,ref1),(u2,9,ref2)".
                                	if (null == sb) sb = new StringBuffer();
                                	else sb.append(",");
                                	sb.append("(");
                                	sb.append(label);
                                	sb.append(",");
                                	sb.append(id);
                                	sb.append(",");
                                	sb.append(ref);
                                	sb.append(")");
				}
                        }
		}
		catch (Exception ex)
		{
			// Any failure, even partway through the loop, returns whatever was built so far, or
			// "".
			trace.trace(2, "look up failed: ResourceManager Object doesn't exist!");
		}
		trace.trace(4, "resolveTargetList <<<<<<<<< Exit");
		return (sb == null) ? "" : sb.toString();
	}

	/** check the targets of the subscriber
	 *  @param subscribers the name of the subscribers
	 *  @return        array of invalid targets, or null if all valid
	 */
	public String[] checkTargets(Vector subscribers)
	{
		trace.trace(4, "checkTargets >>>>>>>> Entry");
		String[] names = (String[])getFilteredNames(subscribers).toArray(new String[0]);

		// Stays the full list of names if there is no directory or any step throws, so every
		// target is reported invalid when nothing was checked.
		String[] missingDevices = names;
		try
		{
			TmeUtils.safeGetOrb();

			Dir dir = Dir.getDir();

			if(dir != null)
			{
				trace.trace(4, "checking Resources existence");
				trace.trace(4, "looking up for ResourceManager Object");

				ResourceManager rm = ResourceManagerHelper.narrow(
                                       dir.lookupInstance("ResourceManager"));
				StringListHolder missing = new StringListHolder();
				// Always refreshed here; later lookups that find it non-null use these results.
				resource_list_tHolder found = new resource_list_tHolder();
				long code = rm.getResourcesByLabel(TRM_RESOURCE_TYPE,
					names, found, missing);
				resList = found;
				missingDevices = missing.value;
			}
		}
		catch (Exception ex)
		{
			trace.trace(2, "UserType::CheckTargets Exception: "+ex);
		}

		trace.trace(4, "checkTargets <<<<<<< Exit");
		return missingDevices;
	}

	/** Returns the TRM resource type.
	 */
	public String getType()
	{
		return TRM_RESOURCE_TYPE;
	}

	/**
	 * Maps each resource label found for devices to its stringified manager reference; a
	 * repeated label keeps the last reference.
	 */
	public java.util.Hashtable getRelations(Vector devices)
	{
		Hashtable refs = new Hashtable();
		trace.trace(4, "getRelations >>>>>>>> Entry");
		String[] names = (String[])getFilteredNames( devices ).toArray(new String[0]);

		try
		{
			com.syrerio.framework.runtime.Orb orb = TmeUtils.safeGetOrb();
			Dir dir = Dir.getDir();

			if(dir != null)
			{
				// Looks up the requested names each time, without touching the cache.
				ResourceManager rm = ResourceManagerHelper.narrow(
                                               dir.lookupInstance("ResourceManager"));
				StringListHolder missing = new StringListHolder();
				resource_list_tHolder found = new resource_list_tHolder();
                	        long code = rm.getResourcesByLabel(TRM_RESOURCE_TYPE,names, found, missing);

				resource_t[] resources = found.value;

				for (int i = 0; i < resources.length; i++)
				{
					resource_t resource = resources[i];
					String label = resource.label;
					trace.trace (5, "label is "+label);
					org.omg.CORBA.Object objRef = resource.manager;
					String ref = orb.object_to_string(objRef);
					trace.trace (5, "associated endpoint "+ref);
					refs.put(label, ref);
				}
			}
		}
		catch (Exception ex)
		{
			trace.trace(2, "DeviceType::getRelations Exception: "+ex);
		}

		trace.trace(4, "getRelations <<<<<<<< Exit");
		return refs;
	}

	/**
	 * Returns an array of the endpoint labels of the resources
	 * that belong to the xuser targets parameter.
	 *
	 * @param xusers the xuser target labels
	 */
	public String[] getLabelsForCheckSPO(Vector xusers)
	{

		Vector newList = new Vector();
		trace.trace(4, "getLabelsForCheckSPO >>>>>>>> Entry");

		String[] names = (String[])getFilteredNames(xusers).toArray(new String[0]);

		try
		{
			com.syrerio.framework.runtime.Orb orb = TmeUtils.safeGetOrb();
			Dir dir = Dir.getDir();

			if(dir != null)
			{
				ResourceManager rm = ResourceManagerHelper.narrow(
                                               dir.lookupInstance("ResourceManager"));
				StringListHolder missing = new StringListHolder();
				resource_list_tHolder found = new resource_list_tHolder();
                	        long code = rm.getResourcesByLabel(TRM_RESOURCE_TYPE , names, found, missing);

				resource_t[] resources = found.value;

				for (int i = 0; i < resources.length; i++)
				{
					resource_t resource = resources[i];
					String label = resource.label;
					trace.trace (5, "label is "+label);
					org.omg.CORBA.Object objRef = resource.manager;
					String ref = orb.object_to_string(objRef);
					trace.trace (5, "associated endpoint is "+ref);
					String newName = getLabel(objRef, "Endpoint");
					trace.trace (5, "associated endpoint label(TNR) is "+newName);
					// Holds "" wherever getLabel found no single match.
					newList.addElement(newName);
				}
			}
		}
		catch (Exception ex)
		{
			trace.trace(2, "UserType::getLabelsForCheckSPO Exception: "+ex);
		}
		trace.trace(4, "getLabelsForCheckSPO <<<<<<<< Exit");
		return (String[])newList.toArray(new String[0]);
	}

	public boolean checkFullSync()
	{
		return true;
	}

	/**
	 * Helper method to separate the label from the Resource ID
	 */
	public Vector getFilteredNames(List names)
	{
		Vector newList = new Vector();
		trace.trace(4, "getFilteredNames >>>>>>>> Entry");
		ListIterator iter = names.listIterator();
		while (iter.hasNext())
		{
			Object td = iter.next();
			String tmp = null;

			if (td instanceof TargetData)
			{
				tmp = ((TargetData)td).getName();
			}
			else
			{
				tmp = (String)td;
			}

			int idx = tmp.indexOf('(');
			if (idx != -1) tmp = tmp.substring(0, idx);
			newList.addElement( tmp);
		}
		trace.trace(4, "getFilteredNames <<<<<<< Exit");
		return newList;
	}

	/**
	 * Helper method that looks up the name registry label of an object
	 * of the given class; returns "" unless exactly one match is found.
	 */
	public String getLabel(org.omg.CORBA.Object ref, String class_name)
	{
		String label = "";
		try
		{
			TmeUtils.safeGetOrb();
			trace.trace(5, "getLabel >>>>>>> Entry");
			Dir dir = Dir.getDir();

			ObjectInfoListHolder objs = new ObjectInfoListHolder();
			IteratorHolder iter = new IteratorHolder();
			ResourceHelper.narrow(
                                dir.lookupInstance("NameRegistry")).object_get_all(class_name, 10, ref, objs, iter);
			ObjectInfo[] obs = objs.value;
			// Several matches are treated like none.
			if (obs.length == 1)
			{
				ObjectInfo ob = obs[0];
				label = ob.name;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		trace.trace(5, "returning label = "+label);
		trace.trace(5, "getLabel <<<<<<<<< Exit");
		return label;
	}
}
