package com.syrerio.ccm.data;

/**
 * Manages a connection session and the <code>ConnectionInfo</code> used
 * to establish it.
 */
public interface CCMSessionManager {
	
	/**
	 * Interface fields are implicitly public, static and final. Every implementing class inherits
	 * this constant.
	 */
	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Vendor \n" +
		"5724-C06 \n" + 
		"(C)Copyright Example Vendor 2000, 2002 " +
		"All Rights Reserved. \n" + 
		"US Government Users Restricted Rights - " +
		"Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor.\n\n";
		
	/**
	 * Set the <code>ConnectionInfo</code> interface to be used to
	 * establish a connection.
	 * 
	 * @param connInfo the <code>ConnectionInfo</code> to set
	 */
	void setConnectionInfo(ConnectionInfo connInfo);
	
	/**
	 * Get the <code>ConnectionInfo</code> handled by this session manager.
	 * 
	 * @return the <code>ConnectionInfo</code> set
	 */
	ConnectionInfo getConnectionInfo();
	
	/**
	 * Retrieve the current session handled by this session manager.
	 * 
	 * @return the current session
	 * @throws CCMPersistenceException
	 */
	Object getSession() throws CCMPersistenceException;
	
	/**
	 * Release the current session handled by this session manager.
	 * 
	 * @throws CCMPersistenceException
	 */
	void releaseSession() throws CCMPersistenceException;

}
