package com.syrerio.ccm.data;

import java.util.List;
import java.util.Vector;

/**
 * The base element set, allowing access to its actions.
 */
public abstract class AbstractElementSet extends AbstractPersistent implements IElementSet {
	protected PersistentPeer peer = null;
	protected Vector deletedObjects = new Vector();

	protected PersistentPeer getPersistentPeer() {
		return peer;
	}

	protected void setPersistentPeer(PersistentPeer peer) {
		this.peer = peer;	
	}

	/**
	 * Synchronized so it cannot interleave with a synchronized save on the same object.
	 */
	public synchronized void setUnmodified() {
		super.setUnmodified();
	}
	/**
   * Subclasses return the list of actions necessary to configure
   *  the element set such that the target state is reached.
   * @param sys_bases a List of all SystemBases in the system
   *  the resources can reference for configuration purposes
   * @return a List of the actions that bring the element set into its
   *  target state
   */
  public abstract List getActions(List sys_bases);
  // description inherited from IPersistent.
  public void restore(String storedName, String storedID) {
     // Only the name is restored; storedID is not kept here.
     setName(storedName);
  }

	public boolean equals(Object object) {
		// Compares class names, so only objects of the same class name can be equal; beyond that
		// only name counts.
		if (!object.getClass().getName().equals(this.getClass().getName()))
			return false;
			
		return name.equals(((AbstractElementSet)object).getName());
	}

	public int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	/** Return the action factory for this class. 
   * The action factory class is used to allow subclasses to 
   * override with specific implementations of plugins.  
   * @param 		none
   * @return        ActionFactory to associated with the class 
   * @see        	com.syrerio.ccm.data.ActionFactory
   */ 
	protected ActionFactory getActionFactory() {
		// Failures are printed and return null, so callers must handle a missing factory.
		ActionFactory af = null;
		try {
			af = ConfigurationManager.instance().getActionFactory(this.getClass().getName());	
		} catch (Throwable t) {
			System.out.println("Exception in getActionFactory: " + t);
		}
		return af;
	}
	
  /** Return the status factory for this class. 
   * The status factory class is used to allow subclasses to 
   * override with specific implementations of statuses.  
   * @param 		none
   * @return        StatusFactory to associated with the class 
   * @see        	com.syrerio.ccm.data.StatusFactory
   */ 
	protected StatusFactory getStatusFactory() {
		StatusFactory sf = null;
		try {
			sf = ConfigurationManager.instance().getStatusFactory(this.getClass().getName());
		} catch (Throwable t) {
			System.out.println("Exception in getStatusFactory: " + t);
		}
		return sf;
	}
  
  /** Return the serialized plan factory for this class. 
   * The serializerFactory is used to allow subclasses to 
   * override with specific implementations of serialization.  
   * @param 		none
   * @return        SerializedPlanFactory to associated with the class 
   * @see        	com.syrerio.ccm.data.SerializedPlanFactory
   */ 
  protected SerializedPlanFactory getSerializerFactory() {
    SerializedPlanFactory sf = null;
    try {
      sf = ConfigurationManager.instance().getSerializerFactory(getClass().getName());
    } catch (Throwable t) {
      System.out.println("Exception in getSerializerFactory: " + t);
    }
    return sf;
  }

  /** 
   * Assumed to return true.
   * @return the resource exists
   */
  public boolean checkExistence() {
    return true;
  }

  /** 
   * Whether priorities may be assigned to this element set.
   * Returns "true" by default.
   */
  public boolean allowAssignPriority() {
    // Defaults to allowing priorities; subclasses return false to forbid them.
    return true;
  }
}
