package com.syrerio.ccm.data;

import java.util.Hashtable;
import java.util.Vector;

/**
  *
  * Defines the signature of the methods the persistence layer 
  * has to support. 
  * 
  */
public interface PersistenceManager {
	 
	 public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
	 			"\n5724-C06 " +
	 			"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
	 			"\nUS Government Users Restricted Rights - Use, duplication or " +
	 			"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;    

     /**
      * Fully qualified class names in this package, kept as strings.
      */
     public static final String DEFAULT_ELEMENT 		= "com.syrerio.ccm.data.DefaultElement" ;
     public static final	String DEFAULT_SUBSCRIBER	= "com.syrerio.ccm.data.DefaultSubscriber" ;
	 public static final	String CLASS_NAME			= "className" ;

	 /**
	  * Values for the clientserver argument of getPluginManager: CLIENT selects the client-side
	  * plugin manager and SERVER the server-side one.
	  */
	 public static final int CLIENT = 0 ;
	 public static final int SERVER = 1 ;

	 public static final String DEF_APP_NAME = "CCM" ;
	 	 
	 /**
	  * sets the connection for further access
	  * @param ConnectionInfo the object describing the connection
	  * @throws CCMPersistenceException
	  */
	 public void setConnection(ConnectionInfo ci) throws CCMPersistenceException ;

	 /**
	  * resets the current connection
	  */
	 public void resetConnection() throws CCMPersistenceException ;


	 /**
	  * locks the update both for class loaded from JAR files and for the
	  * CCMUpdater compiler
	  */
	  public void lockTransaction();

	 /**
	  * checks whether the update is locked
	  */
	  public boolean checkLockedTransaction();

	 /**
	  * unlocks the update both for class loaded from JAR files and for the
	  * CCMUpdater compiler
	  */
	  public void unlockTransaction();

	 /** gets the root node
	   * @return ReferenceModel root node
	   */
	 public ReferenceModel getRoot(CcmFactory ccmFactory) throws CCMPersistenceException ;

	 /** gets the node by name
	   * @return ReferenceModel root node
	   */
	 public ReferenceModel getRoot(CcmFactory ccmFactory, String name) throws CCMPersistenceException ;

	 /** gets the root nodes
	   * @return Hashtable of root nodes
	   */
	 public Hashtable getRoots(CcmFactory ccmFactory) throws CCMPersistenceException ;

	 /** gets the stored id of the given object
	   * @return String stored id
	   */
	 public String getStoredID(KeyPersistent kp) throws CCMPersistenceException ;

	 /** inserts the SubTree rooted to the given Reference Model
	   */
	 public void insertReferenceModel(KeyPersistent kp) throws CCMPersistenceException ;

	 /** removes the SubTree rooted to the given Reference Model
	   */
	 public void removeReferenceModel(KeyPersistent kp) throws CCMPersistenceException ;

	 /** updates the SubTree rooted to the given Reference Model
	   */
	 public void updateReferenceModel(KeyPersistent kp) throws CCMPersistenceException ;

	 /** inserts a subscriber in the subscriber's list under ReferenceModel
	   */
	 public void insertSubscriber(KeyPersistent kp) throws CCMPersistenceException ;

	 /** updates a subscriber in the subscriber's list under ReferenceModel
	   */
	 public void updateSubscriber(KeyPersistent kp) throws CCMPersistenceException ;

	 /** removes a subscriber in the subscriber's list under ReferenceModel
	   */
	 public void removeSubscriber(KeyPersistent kp) throws CCMPersistenceException ;

	 /** inserts an element in the element's list under ReferenceModel
	   */
	 public void insertElement(KeyPersistent kp) throws CCMPersistenceException ;

	 /** removes an element in the element's list under ReferenceModel
	   */
	 public void removeElement(KeyPersistent kp) throws CCMPersistenceException ;

	 /** updates an element in the element's list under ReferenceModel
	   */
	 public void updateElement(KeyPersistent kp) throws CCMPersistenceException ;

	 /** inserts a dependency in the dependencies' list under ReferenceModel
	   */
	 public void insertDependency(KeyPersistent kp) throws CCMPersistenceException ;

	 /** removes a dependency in the dependencies' list under ReferenceModel
	   */
	 public void removeDependency(KeyPersistent kp) throws CCMPersistenceException ;

	 /** updates a dependency in the dependencies' list under ReferenceModel
	   */
	 public void updateDependency(KeyPersistent kp) throws CCMPersistenceException ;

	 /** gets the plugin manager for the client or the server side
	   * @return CCMPluginManager the plugin manager
	   */
	 public CCMPluginManager getPluginManager(int clientserver) throws CCMPersistenceException ;

	 /** return a vector of names of the unknown components found loading the ws from the repository.
	   * @return Vector of string.
	   */
	 public Vector getUnknownComponents();

}
