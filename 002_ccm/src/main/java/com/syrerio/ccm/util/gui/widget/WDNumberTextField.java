/*
 * Beeps and drops any insertion into the field's document that is not all digits. When negatives
 * are allowed, text inserted at offset 0 may start with one minus sign.
 */
package com.syrerio.ccm.util.gui.widget;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * WDTextField that accepts digits only (and a leading minus sign when negatives are allowed).
 */
public class WDNumberTextField extends WDTextField
{
	private boolean negative;

	public WDNumberTextField( boolean negative )
	{
		super( NUMERIC );
		this.negative = negative;
	}

	protected Document createDefaultModel()
	{
		return new WholeDocument( this )
		{
			public void insertString( int offs, String str, AttributeSet a ) throws BadLocationException
			{
				// Only the inserted piece is checked: pasting "-12" passes at offset 0 but beeps
				// at offset 2.
				if( str != null && !str.matches( negative && offs == 0 ? "-?[0-9]*" : "[0-9]*" ) )
					Toolkit.getDefaultToolkit().beep();
				else
					super.insertString( offs, str, a );
			}
		};
	}
}
