/*
 * Makes a borderless icon button of fixed size whose enabling is gated by a permission check.
 * Unlike the menu widgets, the check runs in setActionForRole, so until that is called valid is
 * false and setEnabled always disables the button.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.data.ConfigurationManager;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class WDSpeedButton extends JButton
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n" +
		"5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	
	public WDSpeedButton( ImageIcon icon )
	{
		// Defaults to a 29 by 29 pixel button.
		this( icon, 29, 29 );
	}

	public WDSpeedButton( ImageIcon icon, int w, int h )
	{
		super( icon );
		
		setBorderPainted( false );
		setMargin( new Insets(1,1,1,1) );
		
		// Preferred, minimum and maximum sizes share one Dimension so layouts neither stretch nor
		// shrink the button.
		Dimension d = new Dimension(w,h);
		setPreferredSize( d );
                setMinimumSize( d );
                setMaximumSize( d );
	}
	
	private String actionForRole;
     private boolean valid = false;
	
	/**
	* Set the role using action command mapping and enable the button if allowed.
	*/
	public void setActionForRole( String actionForRole )
	{
		this.actionForRole = actionForRole;

		setActionCommand( this.actionForRole );
		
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
                     // If instance() failed, valid keeps its earlier value instead of being reset,
                     // so a permission granted by an earlier call stays in place.
                     if( cm != null ) 
                     {
                         valid = cm.getSecurityPolicy().checkOperation(actionForRole);
                     } 
              }
              else
                      valid = true;
              // Enables the button only if the check above granted permission.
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
