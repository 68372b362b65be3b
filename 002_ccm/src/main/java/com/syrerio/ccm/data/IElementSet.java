package com.syrerio.ccm.data;

import java.util.List;

/**
  *
  * Defines the signature of the methods the Element Persistent has to support.
  *
  */
 public interface IElementSet {

 	 /**
 	   * get a list of CCMOperations that could be performed on this object
 	   */
 	 public List getActions(List targets) throws ActionException;

	/**
	 * Reports whether a priority may be assigned to this set.
	 */
	public boolean allowAssignPriority();

 }
