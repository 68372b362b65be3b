/*
 * Declares what a node in a tree of reference models must support: descriptive properties, a
 * parent link, and three collections of children, elements and subscribers that can be added to,
 * removed from, updated and queried. The child and element counts and lists take a recursive flag,
 * but the subscriber count and list take no such flag.
 */
package com.syrerio.ccm.data;

import java.util.Date;
import java.util.List;

/**
  *
  * Defines the signature of the methods the Reference Model Persistent 
  * has to support.
  *
  */
public interface IReferenceModel {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
			"\n5724-C06 " +
			"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
			"\nUS Government Users Restricted Rights - Use, duplication or " +
			"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    public void setName(String name);
    public void setVersion(String version);
    public void setDescription(String description);
    public void setLastUpdate(Date lastUpdate);    

    public void setParent(ReferenceModel parent);
    
    public String getName();
    public String getVersion();
    public String getDescription();
    public Date getLastUpdate();
        
    public ReferenceModel getParentNode();

	/**
	 * The add, remove and update calls declare no checked exception and return a boolean, so
	 * callers learn whether the change happened from the result.
	 */
	public boolean addChild(ReferenceModel child); 
	public boolean addElement(IElement element); 
	public boolean addSubscriber(ISubscriber subscriber);
	
	public boolean removeChild(ReferenceModel child);
	public boolean removeElement(IElement element);
	public boolean removeSubscriber(ISubscriber subscriber);
	
	public boolean updateElement(IElement newElement);
	public boolean updateSubscriber(ISubscriber newSubscriber);
	 

	public int getChildCount(boolean recursive);
	public int getElementCount(boolean recursive);
	public int getSubscriberCount(); 
	
    public List children(boolean recursive);
    public List elements(boolean recursive);
    public List subscribers();
    
    public List loadConfiguration(List filenames, List configNames, boolean toBeDone);
}
