/*
 * Declares a named element with a desired state, the states it allows and a list of IDependency
 * objects. The list is changed through add, remove and update calls that each return a boolean,
 * and implementations also report existence and define equality.
 */
package com.syrerio.ccm.data;

import java.util.List;
import java.util.Vector;

public interface IElement {
	
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public void setName(String name);

	public void setDesiredState(String desiredState);

	public String getName();

	public String getDesiredState();

	public List dependencies();
	
	public boolean addDependency(IDependency dep);
	
	public boolean removeDependency(IDependency dep);

	public boolean updateDependency(IDependency dep);
	
	public Vector getAllowedStates();
	
	public boolean checkExistence();
	
	public boolean equals(Object object);
	
	
}
