package com.syrerio.ccm.data;

import java.util.List;

/**
 * Defines the signature of a strategy to be used to filter a group of elements.
 */
public interface IFilterPolicy {

	/**
	 * Filters a list of elements and the result is another list containing the group of elements that 
	 * are considered valid.
	 *  
	 * @param  List - list of elements
	 * @return List - the filtered list of elements
	 */
	public List filter(List elements);
}
