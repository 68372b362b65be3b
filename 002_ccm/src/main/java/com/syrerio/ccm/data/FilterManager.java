/*
 * Runs the subscriber-filtering plugins named in configuration over target trees. Plugins are
 * loaded by class name through the shared plugin class loader, and each takes and returns a list
 * of subscriber lists, so one list can be split into several. defaultFilter applies only the
 * default policy and groups the resulting lists by resource type. filter applies every applicable
 * policy to each ComponentSet in turn and rebuilds one ComponentSet per resulting list. Both
 * methods read the static configuration manager that the constructor sets.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class FilterManager implements CCMEngineConstants {
	private static ConfigurationManager cfgManager;
	private IFilterPolicy filterPlugin;
	private List elements = null;

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
	private final Trace trace = new Trace(getClass().getName());

	/**
	 * Sets the shared static cfgManager on every construction. If reading the configuration
	 * throws, the error is printed and the previous value stays, which is null on first use.
	 */
	FilterManager()	{
		try{
			cfgManager = ConfigurationManager.instance();
		}catch(Exception ex){ System.out.println(ex); }
	}
	
	public Hashtable defaultFilter(List targetTree){
		trace.entry(this, "defaultFilter", 4);
		
		Hashtable dividedTargets = new Hashtable();
		trace.trace(4, "getting Filtering Policies");
		
		ClassInfo support = cfgManager.getDefaultPolicy("SubscribersFiltering");
		if (support != null){
			String className = support.getClassName();
			trace.trace(4, "loading filtering policy for "+className);
			List partialTreeCache = new ArrayList();
			partialTreeCache.add(targetTree);
		
			try {
				// If loading or filtering throws, partialTreeCache still holds the one unfiltered
				// list, so the whole tree is grouped as it is.
				filterPlugin = (IFilterPolicy)Class.forName(className,true, cl).newInstance();
				
				partialTreeCache = filterPlugin.filter(partialTreeCache);
			} catch(Exception ex){
				trace.trace(2, "got exception: "+ex);
				System.out.println(ex);
			}
			
			ListIterator it = partialTreeCache.listIterator();

			while(it.hasNext()){
				
				List lOfSubscribers = (List)it.next();
				
				String targetType = com.syrerio.ccm.data.ReferenceModel.ENDPOINT_TYPE;
				
				
				if(lOfSubscribers.size() > 0){
					List dummyList = lOfSubscribers;
					ListIterator subIt = dummyList.listIterator();
					// The first entry's subscriber decides the type of the whole list, and entries
					// must be TargetData with an AbstractSubscriber. Lists of the same type are
					// merged into the first one stored, so [A1,A2] and [C1] of type endpoint plus
					// [B1] of type xdevice give {endpoint:[A1,A2,C1], xdevice:[B1]}.
					AbstractSubscriber sub = (AbstractSubscriber)((TargetData)subIt.next()).getSubscriber();
					
					String temp = sub.getAttribute("target_resource_type");
					if(temp!=null)
						targetType=temp;
					else
						targetType=AbstractSerializer.DEFAULT_TARGET_TYPE;
					
					if(dividedTargets.containsKey(targetType))
						((List)dividedTargets.get(targetType)).addAll(lOfSubscribers);
					else
						dividedTargets.put(targetType, lOfSubscribers);
				}			

			}
		
			
			
			
		}else{
			trace.trace(2, "no policy found: check the registered plugins");
		}
		
		
		
		
		
		
		
		trace.exit(this, "defaultFilter", 4);
		return dividedTargets;
		
	}

	public List filter(List targetTree, boolean isSync){
		trace.entry(this, "filter", 4);
		
		List targetsToBeChecked = new ArrayList();
		List dummyTargetList = new ArrayList();
		
		
		ListIterator it = targetTree.listIterator();
		
		while(it.hasNext()){
			dummyTargetList.addAll(((ComponentSet)it.next()).getElements());
		}
				
		trace.trace(4, "getting Filtering Policies");
		// Policies are chosen once from the elements of all ComponentSets together, then applied
		// to each set.
		Vector supports = cfgManager.getPolicies("SubscribersFiltering", dummyTargetList);

		it = targetTree.listIterator();

		while(it.hasNext()){
			
			ComponentSet cs = (ComponentSet)it.next();
			List lOfComponents = cs.getElements();
			List lOfSubscribers = cs.getSubscribers();
			
			List partialTreeCache = new ArrayList();
			partialTreeCache.add(lOfSubscribers);
				
			for(int i=0; i<supports.size();i++){
				
				ClassInfo support = (ClassInfo)supports.elementAt(i);
				String className = support.getClassName();
				
				// Policies of the CCM application run only when isSync is true.
				if(support.getApplication().equals("CCM") && !isSync)
					trace.trace(4, "skipping default filter policy");
				else{
					trace.trace(4, "loading filtering policy for "+className);

					try {
						filterPlugin = (IFilterPolicy)Class.forName(className,true, cl).newInstance();
						// Each policy gets the previous one's output, and a failing policy passes
						// the lists on unchanged.
						partialTreeCache = filterPlugin.filter(partialTreeCache);
					} catch(Exception ex){
						trace.trace(2, "got exception: "+ex);
						System.out.println(ex);
					}
				}
			}
			
			trace.trace(4, "building ComponentSets to add to the final list of pairs...");			
			ListIterator subIt = partialTreeCache.listIterator();
			while(subIt.hasNext()){
				List sList = (List)subIt.next();
				// Every resulting list pairs with the same component list, so a policy that splits
				// [S1,S2] into [S1] and [S2] yields two ComponentSets.
				ComponentSet finalPair = new ComponentSet(lOfComponents, sList);
				
				targetsToBeChecked.add(finalPair);
			}
				
		}
				
	
		trace.exit(this, "filter", 4);
		return targetsToBeChecked;
	}
}
