package com.syrerio.ccm.data;

import java.util.List;

/**
 * A subscriber of a reference model: a named source of targets that can be excluded
 * and can sit inside a filter subscriber.
 */
public interface ISubscriber {

	public String getName();

	public void setName(String name);

	public boolean getExcluded();

	public void setExcluded(boolean excluded);

	public ISubscriber getParent();

	public void setParent(ISubscriber parent);

	/**
	 * Returns the names (Strings) of the targets this subscriber stands for.
	 */
	public List getTargets() throws ActionException;
}
