package com.syrerio.ccm.util.gui.widget;

import java.awt.Font;

import javax.swing.JLabel;

/**
 * Bold label that heads a section of a dialog.
 */
public class WDHeading extends JLabel
{
	public WDHeading( String text )
	{
		super( text );
		setFont( getFont().deriveFont( Font.BOLD ) );
	}
}
