package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Base subscriber. It is a persistent object named by its subscriber name, with an excluded flag
 * that filters pass down to their children.
 */
public abstract class AbstractSubscriber
    extends AbstractPersistent implements ISubscriberExtended
{
	public static final String	bin_copyright =
		"\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	
	protected boolean excluded = false;

	/**
	 * the parent object
	 */
	ISubscriber parent;
	private SubscriberPeer peer = null;
        
	/**
	 * Default Constructor
	 *
	 */
    public AbstractSubscriber() 
	{
		// If creating the peer fails, peer stays null, and getPersistentPeer() returns null.
		try {
			peer = new SubscriberPeer();
		} catch (Exception e) {}
	}

	/**
	 * This constructor creates no peer, so peer stays null.
	 */
	public AbstractSubscriber(String name, boolean excluded) {
		this.name = name;
		this.excluded = excluded;
	}
	

	protected PersistentPeer getPersistentPeer() 
	{
		return peer;
	}

	 public void setExcluded(boolean excluded)
	{
		this.excluded = excluded;
		// Filters copy the flag to each child subscriber.
		if (this instanceof Filter)
		{
			List l = ((FilterSubscriber)this).getSubscriber();
			
			if(l!=null)
			{
				ListIterator it = l.listIterator();
				while (it.hasNext())
				  ((ISubscriber)it.next()).setExcluded(excluded);
			}
		}	
		modify();
	}

	/**
	 * sets the parent object
	 * @param par - the parent object
	 */
	public void  setParent(ISubscriber par)
	{
		parent = par;
		modify();
	}
	/**
	 * Returns the excluded status of this subscriber
	 * @return  the excluded status of this subscriber
	 */
	public boolean getExcluded()
	{
		return excluded;
	}

	/**
	 * Returns the parent of this object
	 * @return  the parent of this object
	 */
	public ISubscriber getParent()
	{
		return parent;
	}

	/**
	 * Returns a list of Management Node
	 * @return  a list of Management Node
	 */
	public abstract List getTargets() throws ActionException;


	/**
	 * Returns a list of Management Node, skipping the excluded ones and duplicates
	 * @return  a list of Management Node, or null if there are no targets
	 */
	public List getTargets(Hashtable exclude) throws ActionException
	{
		List ret = null;
		Vector targets = new Vector();
		List candidates = getTargets();
		if (candidates != null && candidates.size() > 0) {
			ListIterator it = candidates.listIterator();
			String tg;
			while (it.hasNext()) {
				tg = (String)it.next();
				// exclude is keyed by target name and must not be null. Duplicates are dropped,
				// keeping the first occurrence in order.
				if ( (exclude.get(tg) == null) && !(targets.contains(tg)) ) {
					targets.addElement(tg);
				}
			}
			// Returns null only when there are no candidates. If every candidate is excluded, an
			// empty vector is still passed on.
			ret = TargetData.buildTargetDataList(targets, this);
		}
		return ret;
	}


	/**
	 * Tells whether this subscriber has to be synchronized; always true here.
	 */
	public boolean isToBeSynchronized() {
		return true;
	}


	/**
     * Loads a Subscriber by setting its name.
     */
    public void restore(String name, String residual_info) {

		setName(name);
		
    }

	/**
	 * Compares two subscribers and define if they are equal
	 */
	public boolean equals(Object obj) 
	{
		Class mioTipo = this.getClass();
		Class suoTipo = obj.getClass();
		
		// Classes are compared by name, so same-named classes from different class loaders count
		// as equal.
		if (!suoTipo.getName().equals(mioTipo.getName())) return false;
		return this.name.equals(((AbstractSubscriber)obj).getName());
	}
	
	public Vector buildSubscriberList() 
	{
        Vector ret = new Vector();
		ret.addElement(this);
		return ret;
	}
	
	public List buildSubscriberListL() 
	{
        List ret = new ArrayList();
		ret.add(this);
		return ret;
	}
	
	
}
