/*
 * Pairs a target name with the subscriber it belongs to, and offers static helpers to build such
 * pairs from a name list and to split them by the subscriber's isToBeSynchronized() flag.
 * Synchronized targets are returned as TargetData and the others as bare names. Both split helpers
 * cast subscribers to AbstractSubscriber, so the subscribers must extend it.
 */
package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Manages a complete target element including name and associated subscriber.
 */
 
public class TargetData {
	
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Company \n5724-C06 \n(C)Copyright Example Company 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";
	private String name;
	private ISubscriber subscriber = null;

	public TargetData(String name, ISubscriber subscriber) {
		this.name = name;
		this.subscriber = subscriber;
	}

	public String getName() {
		return name;
	}

	public ISubscriber getSubscriber() {
		return subscriber;
	}
	
	/**
	 * Creates one TargetData per Vector entry, in order, all sharing the same subscriber; the
	 * entries must be Strings.
	 */
	static public List buildTargetDataList(Vector targets, ISubscriber subscriber) {
		List l = new ArrayList();
		Enumeration e = targets.elements();
		while(e.hasMoreElements()) {
			l.add(new TargetData((String)e.nextElement(), subscriber));
		}
		return l;
	}
	
	/**
	 * Keeps the TargetData whose subscriber reports isToBeSynchronized() as true, preserving the
	 * input order.
	 */
	static public List getTargetsToBeSynchronized(List allTargets) {
		List syncTargets = new ArrayList();
		ListIterator li = allTargets.listIterator();
		TargetData tData;
		while(li.hasNext()) {
			tData = (TargetData)li.next();
			if (((AbstractSubscriber)tData.getSubscriber()).isToBeSynchronized()) {
				syncTargets.add(tData);
			}
		}
		return syncTargets;
	}
	
	/**
	 * Takes a Vector of TargetData and returns the complement of getTargetsToBeSynchronized as
	 * target name Strings, not TargetData objects.
	 */
	static public Vector getWebTargets(Vector allTargets) {
		Vector webtargets = new Vector();
		Enumeration e = allTargets.elements();
		TargetData tData;
		while(e.hasMoreElements()) {
			tData = (TargetData)e.nextElement();
			if (!((AbstractSubscriber)tData.getSubscriber()).isToBeSynchronized()) {
				webtargets.addElement(tData.getName());
			}
		}
		return webtargets;
	}
	
	/**
	 * Matches by name alone and ignores the subscriber, so it can return true where equals would
	 * return false.
	 */
	public boolean findTargetDataInList(List targets) {
		boolean found = false;
		TargetData td = null;
		for(int i = 0; i < targets.size(); i++) {
			td = (TargetData)targets.get(i);
			if(name.equals(td.getName())) {
				found = true;
				break;
			}
		}
		return found;
	}
	
	/**
	 * Requires both the name and the subscriber to match, with the subscriber compared through its
	 * own equals.
	 */
	public boolean equals(Object o) {
		boolean ret = false;
		if ((o instanceof TargetData) &&
			(((TargetData)o).getName().equals(name)) &&
			(((TargetData)o).getSubscriber().equals(subscriber))) {
			ret = true;
		}

		return ret;
	}

}
