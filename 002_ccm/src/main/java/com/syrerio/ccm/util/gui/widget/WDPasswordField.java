package com.syrerio.ccm.util.gui.widget;

import javax.swing.JPasswordField;

/**
 * Password field sized like WDTextField.
 */
public class WDPasswordField extends JPasswordField
{
	public WDPasswordField()
	{
		super( "", 10 );
	}
}
