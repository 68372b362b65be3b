/*
 * Declares a named dependency with a desired state that can produce a list of actions for a given
 * list of targets and can report whether it exists.
 */
package com.syrerio.ccm.data;

import java.util.List;

public interface IDependency {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public void setName(String name);

	public void setDesiredState(String desiredState);
	
	public String getName();

	public String getDesiredState();
	
	public List getActions(List targets);
	
	
	

	public boolean checkExistence();
}
