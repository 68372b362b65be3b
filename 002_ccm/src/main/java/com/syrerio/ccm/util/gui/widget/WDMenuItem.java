/*
 * Gives a menu item the same permission gate as the menu widget: the two-argument constructor
 * decides valid once, and setEnabled honours a request to enable only when valid is true.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.data.ConfigurationManager;

import javax.swing.JMenuItem;

public class WDMenuItem  extends JMenuItem
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n" +
		"5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	
	private String actionForRole;
	private boolean valid = false;
	    
	public WDMenuItem( String strText, String actionForRole)
	{                             
		super( strText );
		
		ConfigurationManager cm = null;
		try
		{
			cm = ConfigurationManager.instance();
		}
		catch(Exception e)
		{
			System.out.println(e);
		}

		if ((!ConfigurationManager.isRunningOnAppServer()) && (!ConfigurationManager.isDisconnectedMode())) 
		{
			// Permission is denied when instance() failed and cm is null; in app-server or
			// disconnected mode every action is allowed.
			valid = (cm != null) && cm.getSecurityPolicy().checkOperation(actionForRole);
		}
		else
			valid = true;

		setActionForRole(actionForRole);
	}

	/**
	 * Leaves valid false, so any later setEnabled call disables the item.
	 */
	public WDMenuItem( String strText )
	{                             
		super( strText );
	}

	public void setActionForRole( String actionForRole )
	{
		this.actionForRole = actionForRole;

		setActionCommand( this.actionForRole );
		setEnabled(true);
	}
	   
	   
	public void setEnabled( boolean b )
	{
		if( valid )
			super.setEnabled( b );
		else
		{
			super.setEnabled( false );
		}
	}
}
