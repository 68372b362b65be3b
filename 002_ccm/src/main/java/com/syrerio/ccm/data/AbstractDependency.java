package com.syrerio.ccm.data;

import java.util.List;

/**
 * The base class for dependency types. Holds the dependency peer and
 * the desired state of the dependency.
 * @see IDependency
 */
public abstract class AbstractDependency extends AbstractPersistent implements IDependency {
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n5724-C06 \n(C)Copyright Examplesoft Ltd 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	protected String desiredState;
	protected DependencyPeer peer = null;
	
	/**
	 * Constructor method that assigns the Dependency Peer object.
	 * 
	 */
	public AbstractDependency() {
		// Any failure creating the peer is swallowed, leaving peer null and getPersistentPeer
		// returning null.
		super();
		try {
			peer = new DependencyPeer();	
		} catch (Exception e) {
			// do nothing.
		}
	}

	/**
	 * This constructor creates no peer at all, so peer stays null.
	 */
	public AbstractDependency(String name) {
		super();
		this.name=name;	
	}

	protected PersistentPeer getPersistentPeer() {
		return peer;
	}
	
	public void setDesiredState(String desiredState) {
		this.desiredState=desiredState; 
		// Marks the dependency as changed so the next save writes the new state.
		this.modify();
	}
	
	public String getDesiredState() {
		return desiredState;	
	}

  /**
   * Subclasses return the list of actions necessary to configure the
   *  dependency such that the target state is reached.
   * @param sys_bases a List of all SystemBases in the system the
   *                    dependencies can reference for configuration purposes
   * @return a List of the actions that bring the dependency into its
   *  target state
   */
  public abstract List getActions(List sys_bases);

  // description inherited from IPersistent.
  public void restore(String storedName, String storedID) {
     // Only the name is restored; storedID is not kept here.
     setName(storedName);
  }

	public boolean equals(Object object) {
		// Compares class names, not Class objects, so same-named classes from different class
		// loaders can still be equal.
		if (!object.getClass().getName().equals(this.getClass().getName()))
			return false;
			
		return name.equals(((AbstractDependency)object).getName()) &&
			(desiredState == null ? ((AbstractDependency)object).getDesiredState() == null
				: desiredState.equals(((AbstractDependency)object).getDesiredState()));
			
	}
	
	public int hashCode() {
		// Includes the class name, name and desiredState, the same fields equals compares, so
		// equal dependencies hash alike.
		return this.getClass().getName().hashCode()+name.hashCode()+(desiredState == null ? 0 : desiredState.hashCode());	
	}
	
	/** Return the action factory associated with this Dependency. 
   * The action factory class is used to allow subclasses of dependency to 
   * override with specific implementations of plugins.  
   * @param 		none
   * @return       ActionFactory to associated with the dependency, or null
   * @see        	com.syrerio.ccm.data.ActionFactory
   */ 
	protected ActionFactory getActionFactory() {
		// Any Throwable from the lookup is dropped without output, so callers must handle a null
		// factory.
		ActionFactory af = null;
		try {
			af = ConfigurationManager.instance().getActionFactory(this.getClass().getName());	
		} catch (Throwable t) {
			// the factory stays null.
		}
		return af;
	}
	
	/** Return the status factory for this Dependency class. 
   * The status factory class is used to allow subclasses of dependency to 
   * override with specific implementations of plugins.  
   * @param 		none
   * @return        StatusFactory to associated with the dependency 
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
  
  /** Return the serialized plan factory for this Dependency class. 
    * The serialized plan factory class is used to allow subclasses of dependency to 
    * override with specific implementations of plugins.  
    * @param 		none
    * @return        SerializedPlanFactory to associated with the dependency 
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
   */
  public boolean checkExistence() {
    // Always true; subclasses that can detect a missing resource override it.
    return true;
  }
}
