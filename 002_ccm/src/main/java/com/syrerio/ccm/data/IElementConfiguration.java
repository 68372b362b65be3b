/*
 * Declares one lookup, getRimName, which turns a resource object into a name and may throw
 * CCMPersistenceException.
 */
package com.syrerio.ccm.data;

public interface IElementConfiguration {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n"
		+ "5724-C06 \n"
		+ "(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \n"
		+ "US Government Users Restricted Rights - Use, duplication "
		+ "or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	public String getRimName(Object resource) throws CCMPersistenceException;
}
