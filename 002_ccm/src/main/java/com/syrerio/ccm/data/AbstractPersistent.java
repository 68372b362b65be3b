package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Base for persisted objects. The change state is kept as bit flags, and save() hands the object
 * to the subclass's peer according to those flags.
 */
public abstract class AbstractPersistent implements Persistent 
{
	public static final String	bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	/**
	 * The flags are distinct bits so they can be OR-combined. UNMODIFIED is 1, not 0, so it stays
	 * set after modify() or remove(). For example, modify() on a fresh object gives 1|4 = 5.
	 */
	public final static int	UNMODIFIED	= 1;

	public final static int	NEW			= 2;

	public final static int	MODIFIED	= 4;

	public final static int	DELETED		= 8;

	private int modifications = UNMODIFIED;

	private KeyPersistent key         = null;

	protected String name;

	protected Hashtable attributes = new Hashtable();;

	protected static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

    public AbstractPersistent()
    {
    }

	/**
	 * Stays null if the bundle fails to load. getDescription() then falls back to the class name.
	 */
	protected static ResourceBundle nlsResources = null;
	static {
		try {
			nlsResources =
				(ListResourceBundle) ResourceBundle.getBundle(
					"com.syrerio.ccm.data.DataNLSResources",
					Locale.getDefault());
		} catch (Exception resourceException) {
			System.out.println(
				"AbstractPersistent: Resources could not be loaded. "
					+ resourceException);
		}
	}

    /**
     * Checks if the object is marked as deleted.
     */
    public synchronized boolean isDeleted(){
    	return (modifications & DELETED)!=0;
    }

    /**
     * Checks if the object isn't unmodified.
     */
    public synchronized boolean isModified(){
    	// This tests for equality with UNMODIFIED, not a bit test, because the UNMODIFIED bit
    	// survives OR-ing. Both 5 (modified) and 9 (deleted) count as modified here.
    	return ((modifications!= UNMODIFIED));
    }

    /**
     * Checks if the object is new.
     */
    public synchronized boolean isNew(){
    	// Deleted takes precedence: NEW|DELETED = 10 is not reported as new, so save() removes the
    	// object instead of inserting it.
    	if (isDeleted())
    		return false;
    	return (modifications & NEW)!=0;
    }

    /**
     * Allows to set the key of the object.
     * A value that is not a <code>KeyPersistent</code> clears the key.
     *
     * @param keyValue the key that must be assigned to the object, in order to univocally identify it.
     */
    public void setKey (Object keyValue){
    	// Any value that is not a KeyPersistent, including null, leaves the key cleared.
    	key = null ;
    	if (keyValue instanceof KeyPersistent) key = (KeyPersistent) keyValue;
    }

    /**
     * Allows to get the key of the object.
     * @return The key of the object.
     */
    public Object getKey (){
    	return key;
    }

    /**
     * Marks the object as deleted, if not yet.
     */
    public synchronized void remove(){
        	modifications |= DELETED ;
    }


    /**
     * Marks the object as modified, if not yet.
     */
    public synchronized void modify(){
       modifications |= MODIFIED ;
    }

    
    /**
     * Marks the object as new
     */
    public synchronized void setNew(){
        // This assigns instead of OR-ing, so any DELETED or MODIFIED flag set earlier is dropped.
        modifications = NEW;
    }

    /**
     * Forces the object to mark as unmodified.
     * !!! Warning: this method is intended to the persistency manager:
     * it's used to bring the object to a unmodified state when
     * this is in an unknown state. For all other cases, the object will
     * handle automatically its state.
     */
    public synchronized void setUnmodified(){
        modifications = UNMODIFIED;
    }

    /**
     * Set the name of the object.
     *@param name the name to be assigned to the object.
	 */
	public void setName(String name) 
	{
		// Every setter here also marks the object modified, so the change is written on the next
		// save().
		this.name = name;
		modify();
	}

    /**
     * Gets the name of the object.
     *@return the name of the object.
	 */
	public String getName() 
	{
		return name;
	}

	/**
	 * Force the concrete class to implements a persistent peer.
	 * @return Returns the peer object
	 */
	protected abstract PersistentPeer getPersistentPeer();

	/**
	 * Returns the description for this object, or the class name if none is found.
	 */
	public String getDescription() 
	{
		String answer = null;
		try {
			// A null bundle or a missing entry both end in the catch, which returns the class
			// name.
			answer = nlsResources.getString(this.getClass().getName());
		} catch (Exception e) {
			answer = this.getClass().getName();
		}
		return answer;
	}

	protected String getDescription(String res) 
	{
		String answer = null;
		try {
		System.out.println("res is " +res);
			// Uses the plugin class loader so that bundles packaged with plugins can be found. A
			// bundle that is not a ListResourceBundle fails the cast and also falls back to the
			// class name.
			ListResourceBundle resources =
				(ListResourceBundle) ResourceBundle.getBundle(res, Locale.getDefault(), cl);
			answer = resources.getString(this.getClass().getName());
		} catch (Exception e) {
			e.printStackTrace();
			answer = this.getClass().getName();
		}
		return answer;
	}

	/**
	 * A factory method to create a new class instance from a datastore
     *@param name the unique name for the class to load from the datastore
     *@param residual_info additional information passed to restore
     *@param className the java class that represents this object
  	 */
    public static Persistent getPersistent(String name,String residual_info,String className) 
  	{
  	  Persistent result=null;

		try 
		{
   	      if (cl == null) cl = CCMPluginClassLoader.getClassLoaderInstance();
		      // The configuration can map the requested class name to a replacement class, which
		      // is then loaded instead.
		      String configClassName = (String)ConfigurationManager.instance().getConfigCompClasses().get(className);	
			  if (configClassName != null) {
				className = configClassName;
			  }	
		      // The loaded class needs an accessible no-argument constructor. Any failure returns
		      // null, and restore() is not called.
		      result=(Persistent)Class.forName(className,true,cl).newInstance();
		} 
		catch (ClassNotFoundException cfe) 
		{
             System.out.println(cfe);
		     return null;
		} 
		catch (InstantiationException cnfe) 
		{
			cnfe.printStackTrace();
			return null;
		} 
		catch (IllegalAccessException oEx) 
		{
			oEx.printStackTrace();
			return null;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
		catch (Throwable ex)
		{
		    ex.printStackTrace();
		    return null;
		}

		((AbstractPersistent)result).restore(name,residual_info);
		return result;
  	}

   	/**
     * Stores any changes to the peristent store.
     * If the object is deleted it is removed; if it is new
     * then it will create a new entry; if the object already exists,
     * then if some of the attributes were changed, the object entry
     * in the persistent store will be updated.
     * @exception CCMPersistenceException is raised in case the flush to the
     * persistent store generate an exception.
  	 */
  	public synchronized void save() throws CCMPersistenceException
  	{	  
	    PersistentPeer persistentPeer = this.getPersistentPeer();
  	    try 
	    {
		      // The order sets precedence: deleted, then new, then modified. An UNMODIFIED object
		      // makes no peer call.
		      if (isDeleted()) persistentPeer.remove ((KeyPersistent) this.getKey());
		      else if (isNew()) persistentPeer.insert ((KeyPersistent) this.getKey());
		      else if (isModified()) persistentPeer.update ((KeyPersistent) this.getKey());
	    }
		catch (CCMPersistenceException pe)
	 	{
		     // The state is reset even when the peer fails, so calling save() again does nothing
		     // until the object is changed again. Other exceptions are thrown as a
		     // CCMPersistenceException.
		     modifications = UNMODIFIED;
	         throw pe;
	    } 
		catch (Exception ex) 
		{
             modifications = UNMODIFIED;
             throw new CCMPersistenceException(ex.toString());
	    }
	    modifications = UNMODIFIED;
  	}


	/**
	 * Allows to set a set of attributes to the object.
	 *@param attributes: a map containing the attributes names and values.
	 */
	public void setAttributes(Hashtable attributes) 
	{
		// Keeps the caller's table itself, so later changes by either side are shared.
		this.attributes = attributes;
		this.modify();
	}

	/**
	 * Allows to add a set of attributes to the object.
	 * An attribute with the same name that already exists is replaced.
	 * @param newAttributes -a map with the new attributes to be added.
	 */
	public void addAttributes(Hashtable newAttributes) 
	{
		Object newAttributesKey;
		for (Enumeration e = newAttributes.keys(); e.hasMoreElements();) {
			newAttributesKey = e.nextElement();
			this.attributes.put(newAttributesKey, newAttributes.get(newAttributesKey));
		}
		this.modify();
	}
	
	/**
	 * Sets the specified value on the attribute with the specified name
	 * If an identical attribute already exists it is replaced with the new one.
	 * @param AttrName -the name of the attribute.
	 * @param AttrValue -the value of the attribute.
	 */
	public void setAttribute(String AttrName, String AttrValue) 
	{
		this.attributes.put(AttrName, AttrValue);
		this.modify();
	}
	
	/**
	 * Resets the value on the attribute with the specified name. If an attribute already exists it is removed
	 *@param AttrName -the name of the attribute.
	 */
	public void resetAttribute(String AttrName) 
	{
		// Marks the object modified only when an attribute was actually removed.
		if (this.attributes.containsKey(AttrName)) {
			this.attributes.remove(AttrName);
			this.modify();
		}
	}

	/**
	 * Returns an hashtable of Attributes for the object.
	 * @return an hashtable of Attributes for the object.
	 */
	public Hashtable getAttributes() 
	{
		// Returns the live table. Changes made through it do not mark the object modified.
		return this.attributes;
	}

	/**
	 * Returns the value for the attribute with the specified name
	 *@param AttrName -the name of the attribute.
	 *@return the value for the attribute with the specified name
	 */
	public String getAttribute(String AttrName) 
	{
		return (String) this.attributes.get(AttrName);
	}

	public abstract void restore(String name, String residual_info);

	public boolean handleStopOnFailure()
	{
		return false;
	}
}
