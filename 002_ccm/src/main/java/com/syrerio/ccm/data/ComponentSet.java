/*
 * Pairs a list of elements with a list of subscribers that apply to them. The lists passed in are
 * stored by reference. The single-element constructor wraps its element in a new one-entry list.
 * The constructors are package-private, while the getters and setters are public.
 */
package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

public class ComponentSet {
	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Vendor \n" +
		"5724-C06 \n" + 
		"(C)Copyright Example Vendor 2000, 2002 " +
		"All Rights Reserved. \n" + 
		"US Government Users Restricted Rights - " +
		"Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor.\n\n";
		
	/**
	 * Both lists stay null when the no-argument constructor is used and no setter is called.
	 */
	private List elements = null;
	private List subscribers = null;

  ComponentSet() {
  }

	ComponentSet(List elements, List subscribers) {
		this.elements = elements;
		this.subscribers = subscribers;
	}
	
	/**
	 * For example, one element and three subscribers give getElements a list of size 1 and leave
	 * the subscriber list as passed.
	 */
	ComponentSet(IElement element, List subscribers) {
		List elementList = new ArrayList();
		elementList.add(element);
		this.elements = elementList;
		this.subscribers = subscribers;
	}

	public void setElements(List elements) {
		this.elements = elements;
	}

	public void setSubscribers(List subscribers) {
		this.subscribers = subscribers;
	}

	public List getElements() {
		return elements;
	}
	
	public List getSubscribers() {
		return subscribers;
	}
	
}
