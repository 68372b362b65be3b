package com.syrerio.ccm.data;

/**
 * Defines the signature of a strategy to be used to validate 
 * a group of related objects.
 *  
 */
public interface IValidationPolicy {

	/**
	 * Check if the node elements and its related objects are valid.
	 *  
	 * @param  ReferenceModel - node to be validated
	 * @return String - null if all the elements are OK, localized description about the reason 
	 *                  of exclusion otherwise.
	 */
	   public String validate(ReferenceModel node_rm);

}
