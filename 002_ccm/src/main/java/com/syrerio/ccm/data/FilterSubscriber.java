/*
 * Groups child subscribers under one filter node. getTargets collects all children's targets in
 * order, and buildSubscriberList flattens the subtree. setSubscriber makes this node each child's
 * parent before storing the list, while the list constructor stores it without setting parents.
 */
package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class FilterSubscriber extends AbstractSubscriber implements Filter {
	
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	List subscribers = null;
	
	FilterSubscriber() {
		super();
	}

	FilterSubscriber(List subscribers) {
		this.subscribers = subscribers;
	}

	public List getSubscriber(){
		return subscribers;
	}
	
	public void setSubscriber(List subs){
		ListIterator it = subs.listIterator();
		
		while(it.hasNext()){
			((ISubscriber)it.next()).setParent(this);
		}
		
		subscribers = subs;
	}
	
	/**
	 * Needs a subscriber list; with none set, the iterator call throws NullPointerException.
	 */
	public List getTargets() throws ActionException {
		List targets = new ArrayList();
		
		ListIterator it = subscribers.listIterator();
		
		while(it.hasNext()){
			targets.addAll(((ISubscriber)it.next()).getTargets());
		}
		
		return targets;
	}
	
	/**
	 * Depth-first order: each child's own list, which ends with the child, and this filter comes last.
	 * Children A and B give [A's list, B's list, this].
	 */
	public Vector buildSubscriberList(){
		Vector vec = new Vector();
		
		if(subscribers!=null){
			ListIterator it = subscribers.listIterator();
			
			while(it.hasNext()){
				AbstractSubscriber sub = (AbstractSubscriber)it.next();
				Vector subVector = sub.buildSubscriberList();
				
				for(int i=0; i<subVector.size();i++)
					vec.addElement(subVector.elementAt(i));
					
				// The child is added only when its own list does not already end with it, so it
				// appears once whichever way the child builds its list.
				if(subVector.isEmpty() || subVector.lastElement()!=sub)
					vec.addElement(sub);
			}
		}
			
		vec.addElement(this);
		return vec;
	}	
	


	


}
