/*
 * Provides a text field that limits input to an allowed character set and a maximum length. Typed
 * and pasted text goes through WholeDocument.insertString, which rejects a whole insert with a
 * beep if any character falls outside subset or the result would exceed length. Composed
 * input-method text is checked separately by InputMethodAdaptor. An empty subset allows every
 * character.
 */
package com.syrerio.ccm.util.gui.widget;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.InputMethodListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class WDTextField extends JTextField
{
	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n" +
		"5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	
	static final int VALID_KEYCODE[] =
	{
		KeyEvent.VK_CAPS_LOCK,
		KeyEvent.VK_SHIFT,
		KeyEvent.VK_BACK_SPACE,
		KeyEvent.VK_DELETE,
		KeyEvent.VK_INSERT,
		KeyEvent.VK_LEFT,
		KeyEvent.VK_RIGHT,
		KeyEvent.VK_HOME,
		KeyEvent.VK_END,
		KeyEvent.VK_CONTROL
	};
	
	public static final char NUMERIC[] =
	{
		0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39
	};

	/**
	 * Empty, so a field using it accepts any character.
	 */
	public static final char ALPHA[] = {};
	public static final char TRACE[] =
	{
		0x30, 0x31, 0x32, 0x33, 0x34, 0x35
	};
	
	private char[] subset = ALPHA;
	/**
	 * Integer.MAX_VALUE acts as no limit; setMaxLen with zero or a negative value turns the length
	 * check in WholeDocument off entirely.
	 */
	private int length = Integer.MAX_VALUE;

	private FocusAdopter focusAdapter = new FocusAdopter(this);
	
	private InputMethodAdaptor inputMethodAdaptor = new InputMethodAdaptor();
	
	private NumberFormat integerFormatter;	
	
        static class FocusAdopter extends FocusAdapter
	{
	    private final WDTextField owner;
	    
	    FocusAdopter( final WDTextField owner )
	    {
	        this.owner = owner;
	    }
	    
            public void focusGained( FocusEvent fe )
            {
                final JTextField tf = (JTextField)fe.getSource();
                tf.selectAll();                
            }
	}	


	public class InputMethodAdaptor implements InputMethodListener
	{
		public void caretPositionChanged( InputMethodEvent e )
		{
		}
	
		public void inputMethodTextChanged( InputMethodEvent e )
		{
			try
			{
				// Checks only the last composed character; a null text or null subset throws, and
				// the empty catch lets the event through unchanged.
				boolean ok = subsetContainsChar( e.getText().last() );
				// Rejected input beeps and is consumed; accepted input is left for normal
				// handling.
				if( !ok || ((JTextComponent)e.getSource()).getText().length() >= length ) 
				{
					Toolkit.getDefaultToolkit().beep();
					e.consume();
				}		
			}
			catch( Exception nse )	
			{
			}		
		}
	}	


	public WDTextField
	(
		String s,
		int columns
    	)
	{
	    // The superclass constructor inserts s through WholeDocument before this class's field
	    // initializers run, so subset is still null and length still 0 then, and the initial text
	    // skips both checks.
	    super( s, columns );
	    subset = ALPHA;
	    // Every constructor but the Document one chains here, so each such field registers the
	    // input-method check.
	    addInputMethodListener( inputMethodAdaptor );
	}


	public WDTextField()
	{
	    this( "", 10 );
	    subset = ALPHA;
	}


	public WDTextField( char subset[] )
	{
	    this( "", 10 );
	    this.subset = subset;
	}


	public WDTextField( String s, char subset[] )
	{
	    this( s, 10 );
	    this.subset = subset;
	}


	public WDTextField( int columns, char subset[] )
	{
	    this( "", columns );
	    this.subset = subset;
	}


	public WDTextField( String s, int columns, char subset[] )
	{
	    this( s, columns );
	    this.subset = subset;
	}

	public WDTextField(
		Document doc,
		String s,
		int columns,
		char subset[])	
	{
	    // A non-null doc is used in place of WholeDocument, so insertString's subset and length
	    // checks apply only when doc is a WholeDocument; a null doc falls back to
	    // createDefaultModel.
	    super( doc, s, columns );
	    this.subset = subset;
	    addInputMethodListener( inputMethodAdaptor );
	}

	public void setMaxLen( int l )
	{
	    this.length = l;
	}
	
	/**
	* valid keycodes (non-edit)
	*/
	private boolean isValidKeyCode( int code )
	{
	   	for( int i = 0; i < VALID_KEYCODE.length; i++ )
			if( VALID_KEYCODE[i] == code )
				return true;
		
		return false;
	}
	
	private boolean subsetContainsChar( char c )
	{
		// An empty subset accepts any character; a null subset throws here.
		if( subset.length == 0 ) // empty = ALL
			return true;

		for( int i = 0; i < subset.length; i++ )
		{
			if( subset[i] == c )
				return true;
		}
		return false;
	}
	
	private boolean subsetContainsChar( char[] c, char b )
	{
		if( c.length == 0 ) // empty = ALL
			return true;

		for( int i = 0; i < c.length; i++ )
		{
			if( c[i] == b )
				return true;
		}
		return false;
	}

	protected void processComponentKeyEvent( KeyEvent e )
	{
		// Modifier and navigation keys are swallowed; everything else except Enter is passed on.
		int keyCode = e.getKeyCode();
		// VK_UNDEFINED is the key code of every KEY_TYPED event, so typed-character events also
		// end here.
		if( keyCode == KeyEvent.VK_UNDEFINED
		||  keyCode == KeyEvent.VK_SHIFT 
		||  keyCode == KeyEvent.VK_CONTROL
		||  keyCode == KeyEvent.VK_ALT
		||  keyCode == KeyEvent.VK_ALT_GRAPH
		||  keyCode == KeyEvent.VK_CAPS_LOCK
		||  keyCode == KeyEvent.VK_LEFT
		||  keyCode == KeyEvent.VK_RIGHT
		||  keyCode == KeyEvent.VK_HOME
		||  keyCode == KeyEvent.VK_END
		||  keyCode == KeyEvent.VK_BACK_SPACE
		){
			return;
		}else
		if( keyCode == KeyEvent.VK_ENTER )
		{
			return;
		}else
		if( e.isControlDown())
		{
			super.processComponentKeyEvent( e );                  
		}else
		if( !isValidKeyCode( keyCode ))
		{
			super.processComponentKeyEvent( e );                  
		}else  
   			super.processComponentKeyEvent( e );
  
	}

	protected Document createDefaultModel() {
	    // JTextField calls this when no Document is supplied, which is how the filtering document
	    // gets installed.
	    return new WholeDocument(this);
	}



	protected static class WholeDocument extends PlainDocument {
	    private final WDTextField owner;
	    
	    protected WholeDocument( final WDTextField owner )
	    {
	        this.owner = owner;
	    }


	    /**
	     * An insert that would exceed the limit is rejected whole, not truncated. For example,
	     * with a limit of 5 and 3 characters present, pasting "abc" gives 6 and only beeps. The
	     * Text holding a character outside the subset is also rejected whole. A null string is ignored.
	     */
	    public void insertString(int offs, String str, AttributeSet a) 
	      throws BadLocationException {

		if (str == null) {
		    return;
		}
		// A null subset skips the character check, as happens during construction.
		if (owner.subset != null) {
		    for (int i = 0; i < str.length(); i++) {
		        // Uses the two-argument helper with the same rule: an empty array accepts every
		        // character.
		        if (!owner.subsetContainsChar(owner.subset, str.charAt(i))) {
		            Toolkit.getDefaultToolkit().beep();
		            return;
		        }
		    }
		}
		
		int index = 0;
		char[] insertedChar = new char[ str.toCharArray().length ];
		
		// A non-positive limit means no limit; otherwise the current document length plus the
		// insert may not exceed it.
		if( owner.length > 0 )
        {
        	if( getLength() + str.length() <= owner.length )
        	{
	        	super.insertString(offs, str, a);
        	} else {
        		Toolkit.getDefaultToolkit().beep();
        	}
        } else
        	super.insertString(offs, str, a);
	    }

	}

}
