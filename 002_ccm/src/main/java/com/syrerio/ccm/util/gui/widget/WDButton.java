package com.syrerio.ccm.util.gui.widget;

import java.awt.Insets;

import javax.swing.JButton;

/**
 * Small button; its action command is its text.
 */
public class WDButton extends JButton
{
	public WDButton( String text )
	{
		super( text );
		setMargin( new Insets(2,4,2,4) );
	}
}
