package com.syrerio.ccm.data;

import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Defines the signature of the methods a specific subscriber 
 * has to support.
 *
 */
public interface ISubscriberType {
	 
	 public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
				"\n5724-C06 " +
				"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
				"\nUS Government Users Restricted Rights - Use, duplication or " +
				"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
	 
	 /**
	  * Shared type value for endpoint targets, available to every implementation.
	  */
	 public static final String ENDPOINT = "endpoint";
	 
	 /**
	  * Both overloads get the DOM document as well as the root element, because new nodes must be
	  * created by the document that owns eRoot before they can be attached to it.
	  */
	 public void addTargetList( Document doc, Element eRoot, List targetList );
	 
	 public void addTargetList( Document doc, Element eRoot, List targetList, String tagname );
	 
	 public StatusTable getStatusInstance(String clientfile);

	 /**
	  * Takes the target names as a Vector and answers with a plain String array.
	  */
	 public String[] checkTargets(Vector vs);
	 
	 public String getType();
	 
	 /**
	   * Filter the list of targets that could be made persistent.
	   */
 	public Vector getFilteredNames(List lTargets);
 	
 	/**
 	 * Return the other targets names in the case the given name(s) is not OK.
 	 * @return Hashtable the keys of the hashtable are the bad target names, the values could be one or, in particular cases,
 	 *                    many relations. 
 	 */
 	public Hashtable getRelations(Vector target_names);
 	
	/**
	 * 
	 * @return String[] new labels for SelectPoiDialog
	 */
 	public String[] getLabelsForCheckSPO(Vector vElselectedNames);
 	
 	public boolean checkFullSync();
 	
}
