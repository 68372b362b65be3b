/*
 * Builds a menu whose enabling depends on a permission decided once, in the two-argument
 * constructor. The result is kept in valid, and setEnabled and setSelected both consult it, so a
 * menu without permission stays disabled and unselected whatever callers later request.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.data.ConfigurationManager;

import javax.swing.JLabel;
import javax.swing.JMenu;

public class WDMenu extends JMenu
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n" +
		"5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	
	private String actionForRole;
	private boolean valid = false;
    		
	public WDMenu( String strText, String actionForRole )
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
			// Outside app-server and disconnected mode, permission comes from the security policy;
			// if instance() threw, cm is null and the menu is denied.
			valid = (cm != null) && cm.getSecurityPolicy().checkOperation(actionForRole);
		}
		else
			valid = true;

		// Must come after the check above, since setActionForRole calls setEnabled(true), which
		// only takes effect once valid is set.
		setActionForRole(actionForRole);
	}

	/**
	 * Skips the permission check, so valid stays false and setEnabled always disables this menu.
	 */
	public WDMenu( String strText )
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
			setSelected( false );
			super.setEnabled( false );
		}
	}
	   
	/**
	 * Only a permitted menu passes the selection state to super. An unpermitted menu only gets
	 * the default label background.
	 */
	public void setSelected( boolean b )
	{
		if( !valid) 
		{
			setBackground( (new JLabel()).getBackground() );
		}
		else
			super.setSelected( b );
	}
}
