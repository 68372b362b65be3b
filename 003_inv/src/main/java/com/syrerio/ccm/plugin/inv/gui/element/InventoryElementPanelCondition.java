/*
 * Builds a Swing panel for composing a SQL-like where condition in a text area, either by typing
 * or with operator buttons and double-clicks on the columns of a chosen view. Each caret change
 * reruns performCheck. It takes the text before the caret, reduces it with tokenizeText to a
 * compact string of one-character token classes, and enables only the buttons whose check method
 * accepts how that string ends. Views and their columns come from an InventoryQuery. The text
 * area, the view combo box and the query are static, so all instances share them and each
 * constructor call replaces the combo box.
 */
package com.syrerio.ccm.plugin.inv.gui.element;

import com.syrerio.ccm.plugin.inv.gui.subscriber.InventoryQuery;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.widget.WDButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** A panel for editing the where condition of an inventory element.
 */
public class InventoryElementPanelCondition extends JPanel implements Constants
{
    public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme \n5724-C06 \n(C)Copyright Acme Ltd 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

    /**
     * Both bundles are loaded for the default locale; if loading throws, a message is printed and
     * the fields stay null.
     */
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;
    static
    {
        try
        {
            nlsResources = ( ListResourceBundle ) ResourceBundle.getBundle( "com.syrerio.ccm.configuration.NLSResources", Locale.getDefault() );
            resources = ( ListResourceBundle ) ResourceBundle.getBundle( "com.syrerio.ccm.configuration.Resources", Locale.getDefault() );
        }
        catch ( Exception e )
        {
            System.out.println( "InventoryElementPanelCondition: " + "Resources could not be loaded." + e );
        }
    }

    /**
     * Static initializers run in text order, so these lookups run after the block above has tried
     * to load nlsResources.
     */
    public static final String SELECT_VIEW = nlsResources.getString("Select view");
    public static final String CLEAR_TEXT = nlsResources.getString("Clear");

    /**
     * These keyword texts serve both as button labels and as the words tokenizeText matches,
     * ignoring case.
     */
    public static final String LIKE_TEXT = "LIKE";
    public static final String BETWEEN_TEXT = "BETWEEN";
    public static final String IN_TEXT = "IN";
    public static final String IS_TEXT = "IS";
    public static final String AND_TEXT = "AND";
    public static final String OR_TEXT = "OR";
    public static final String NOT_TEXT = "NOT";
    public static final String NULL_TEXT = "NULL";
    public static final String QUOTE = "'";
    public static final String COMMA = ",";
    public static final String FIELD_SEP = ".";


  /**
   * Serves the view combo box and the clear button; handleActionPerformed tells them apart by
   * event source.
   */
  public class ActionAdapter implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      handleActionPerformed( event );
    }
  }

  /**
   * Inserts the pressed button's action command at the caret, replacing any selection. For
   * example, pressing ">" inserts " > ". The plain bra1 and bra2 buttons set no command, so
   * JButton falls back to their labels "(" and ")".
   */
  public class ButtonActionAdapter implements ActionListener
  {
    public void actionPerformed( ActionEvent event )
    {
      condition.replaceSelection( event.getActionCommand() );
      condition.requestFocus();
    }
  }



  /**
   * Every caret move, including moves caused by edits or inserted text, re-evaluates which buttons
   * are valid.
   */
  private class CaretAdapter implements CaretListener
  {
    public void caretUpdate( CaretEvent event )
    {
      handleCaretUpdate( event );
    }
  }

  /**
   * Relational operators; performCheck enables all six together.
   */
  private final JButton rop1 = new JButton( ">" );
  private final JButton rop2 = new JButton( "<" );
  private final JButton rop3 = new JButton( "=" );
  private final JButton rop4 = new JButton( "<>" );
  private final JButton rop5 = new JButton( ">=" );
  private final JButton rop6 = new JButton( "<=" );
  private final JButton lop1 = new WDButton( InventoryElementPanelCondition.AND_TEXT );
  private final JButton lop2 = new WDButton( InventoryElementPanelCondition.OR_TEXT );
  private final JButton lop3 = new WDButton( InventoryElementPanelCondition.NOT_TEXT );
  private final JButton quote = new JButton( "(" + QUOTE + ")" );
  private final JButton comma = new JButton( "(" + COMMA + ")" );
  /**
   * Static, so every panel instance edits the same text area.
   */
  private static final JTextArea condition = new JTextArea();
  private final JButton bra1 = new JButton( "(" );
  private final JButton bra2 = new JButton( ")" );
  private final JButton clear = new WDButton( CLEAR_TEXT );
  private final JButton like = new WDButton( InventoryElementPanelCondition.LIKE_TEXT );
  private final JButton between = new WDButton( InventoryElementPanelCondition.BETWEEN_TEXT );
  private final JButton in = new WDButton( InventoryElementPanelCondition.IN_TEXT );
  private final JButton is = new WDButton( InventoryElementPanelCondition.IS_TEXT );
  private final JButton _null = new WDButton( InventoryElementPanelCondition.NULL_TEXT );
  /**
   * Shows the bracket imbalance of the whole text, filled in at the end of performCheck.
   */
  private final JLabel brc = new JLabel( "  " );
  private final DefaultListModel columnListModel = new DefaultListModel();
  private final JList columnList = new JList( columnListModel );
  private String[] columns;
  /**
   * Static and reassigned by each constructor; the getters and handlers always read the latest
   * one.
   */
  private static JComboBox viewList = null;
  static final InventoryQuery iq = new InventoryQuery();

  final ActionAdapter actionAdapter = new ActionAdapter();
  final ButtonActionAdapter buttonActionAdapter = new ButtonActionAdapter();
  final CaretAdapter caretAdapter = new CaretAdapter();
  final MouseAdaptor mouseAdapter = new MouseAdaptor( this );

  /**
   * Holds its owner explicitly because it is a static nested class and cannot reach the enclosing
   * instance.
   */
  private static class MouseAdaptor extends MouseAdapter
  {
    private final InventoryElementPanelCondition owner;
    private MouseAdaptor( final InventoryElementPanelCondition owner )
    {
      this.owner = owner;
    }
    public void mouseClicked( MouseEvent event )
    {
      owner.handleMouseClicked( event );
    }
  }

  /** Creates the condition panel.
   */
  public InventoryElementPanelCondition()
  {
    // The combo box must exist before preparePadPanel reads its selection to fill the column list.
    viewList = new JComboBox( iq.getAllViews() );
    viewList.setSelectedItem( " " );
    // The listener is attached after the preselection, so setting the initial item does not
    // trigger a column reload.
    viewList.addActionListener( actionAdapter );
    setLayout( new BorderLayout() );
    add( "Center", preparePanel() );
    add( "South", preparePadPanel() );
    // Runs last so the buttons start in a state that matches the current text.
    performCheck();
  }

  /**
   * Returns the full text, not only the part before the caret that the checks look at.
   */
  public String getWhereText()
  {
    return condition.getText();
  }

  public String getSelectedView()
  {
    return ( String ) viewList.getSelectedItem();
  }

  private JPanel preparePanel()
  {

    // Because the text area is shared, caret listeners added by earlier panel instances are
    // removed first. Only this panel's checks then react to edits.
    JPanel panel = new JPanel( new BorderLayout() );
    // Handle caret events in whatever direction they were performed
    final CaretListener[] old = condition.getCaretListeners();
    for ( int i = 0; i < old.length; ++i )
    {
      if ( old[ i ] instanceof CaretAdapter )
      {
        condition.removeCaretListener( old[ i ] );
      }
    }
    condition.addCaretListener( caretAdapter );
    JScrollPane sp = new JScrollPane( condition );
    panel.setPreferredSize( new Dimension( 100, 150 ) );
    panel.add( sp );
    panel.setBorder( new EmptyBorder( 0, 5, 5, 5 ) );
    return panel;
  }

  private JPanel preparePadPanel()
  {
    JPanel panel = new JPanel( new GridBagLayout() );
    final Object[] view =
    {
      null
    };
    panel.setBorder( new CompoundBorder( new CompoundBorder( new EmptyBorder( 0, 5, 5, 5 ), new EtchedBorder() ), new EmptyBorder( 5, 5, 5, 5 ) ) );
    // Create the view panel and populate it.
    Tool.addToGridBagLayout( panel, new JLabel( SELECT_VIEW ), 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5 );
    Tool.addToGridBagLayout( panel, viewList, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5 );
    // Add a listener for mouse clicks on the column list.
    columnList.addMouseListener( mouseAdapter );
    columnList.setListData( iq.getAllColumns( ( String ) viewList.getSelectedItem() ) );
    // The column list sits in row 2, spans two grid columns and grows both ways; the clear button
    // goes to its right in column 3.
    Tool.addToGridBagLayout( panel, new JScrollPane( columnList ), 1, 2, 2, 0, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 5, 5 );
    Tool.addToGridBagLayout( panel, clear, 3, 2, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 5, 5, 5 );
    clear.addActionListener( actionAdapter );
    like.setForeground( java.awt.Color.blue.darker().darker() );
    between.setForeground( java.awt.Color.blue.darker().darker() );
    in.setForeground( java.awt.Color.blue.darker().darker() );
    like.addActionListener( buttonActionAdapter );
    // Keyword commands are padded with spaces so the inserted word stays separated from its
    // neighbours.
    like.setActionCommand( " LIKE " );
    between.addActionListener( buttonActionAdapter );
    between.setActionCommand( " BETWEEN " );
    JPanel p = new JPanel();
    // A 3 by 5 grid with 11 components: six relational operators, comma, quote, two brackets and
    // the balance label.
    p.setLayout( new GridLayout( 3, 5, 6, 6 ) );
    p.setBorder( new EmptyBorder( 3, 3, 3, 3 ) );
    p.add( rop1 );
    p.add( rop2 );
    p.add( rop3 );
    p.add( rop4 );
    p.add( rop5 );
    p.add( rop6 );
    p.add( comma );
    p.add( quote );
    // The comma command adds a trailing space, and the quote command inserts a bare quote
    // character.
    comma.setActionCommand( ", " );
    quote.setActionCommand( QUOTE );
    comma.addActionListener( buttonActionAdapter );
    quote.addActionListener( buttonActionAdapter );
    // No action command is set on _null here, so it falls back to whatever the button reports as
    // its own command.
    _null.addActionListener( buttonActionAdapter );
    is.addActionListener( buttonActionAdapter );
    is.setActionCommand( " IS " );
    in.addActionListener( buttonActionAdapter );
    in.setActionCommand( " IN " );
    rop1.setForeground( java.awt.Color.red );
    rop2.setForeground( java.awt.Color.red );
    rop3.setForeground( java.awt.Color.red );
    rop4.setForeground( java.awt.Color.red );
    rop5.setForeground( java.awt.Color.red );
    rop6.setForeground( java.awt.Color.red );
    rop1.addActionListener( buttonActionAdapter );
    rop2.addActionListener( buttonActionAdapter );
    rop3.addActionListener( buttonActionAdapter );
    rop4.addActionListener( buttonActionAdapter );
    rop5.addActionListener( buttonActionAdapter );
    rop6.addActionListener( buttonActionAdapter );
    rop1.setActionCommand( " > " );
    rop2.setActionCommand( " < " );
    rop3.setActionCommand( " = " );
    rop4.setActionCommand( " <> " );
    rop5.setActionCommand( " >= " );
    rop6.setActionCommand( " <= " );
    p.add( bra1 );
    p.add( bra2 );
    p.add( brc );
    brc.setBorder( new CompoundBorder( new BevelBorder( BevelBorder.LOWERED ), new EmptyBorder( 5, 5, 5, 5 ) ) );
    bra1.setForeground( Color.red.darker() );
    bra2.setForeground( Color.red.darker() );
    bra1.addActionListener( buttonActionAdapter );
    bra2.addActionListener( buttonActionAdapter );
    // Logical operator commands are built from the same constants used for the labels, padded with
    // spaces.
    lop1.setActionCommand( " " + InventoryElementPanelCondition.AND_TEXT + " " );
    lop2.setActionCommand( " " + InventoryElementPanelCondition.OR_TEXT + " " );
    lop3.setActionCommand( " " + InventoryElementPanelCondition.NOT_TEXT + " " );
    JPanel p2 = new JPanel( new GridLayout( 3, 5, 2, 2 ) );
    p2.setBorder( new EmptyBorder( 3, 3, 3, 3 ) );
    p2.add( lop1 );
    p2.add( lop2 );
    p2.add( lop3 );
    p2.add( _null );
    p2.add( like );
    p2.add( between );
    p2.add( in );
    p2.add( is );
    lop1.setForeground( java.awt.Color.blue );
    lop2.setForeground( java.awt.Color.blue );
    lop3.setForeground( java.awt.Color.blue );
    lop1.addActionListener( buttonActionAdapter );
    lop2.addActionListener( buttonActionAdapter );
    lop3.addActionListener( buttonActionAdapter );
    // Both operator grids stack in column 3, below the clear button, in rows 3 and 4.
    Tool.addToGridBagLayout( panel, p, 3, 3, 0, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0 );
    Tool.addToGridBagLayout( panel, p2, 3, 4, 0, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 0, 0, 0, 0 );
    return panel;
  }

  private void performCheck()
  {
    // Takes the caret position, capped at the text length, so only what precedes the caret decides
    // which buttons are enabled.
    int l = condition.getCaret().getDot() < condition.getText().length() ? condition.getCaret().getDot() : condition.getText().length();
    String input = condition.getText().substring(0, l);
    // Worked example: with "NAME" in the column list and caret at the end, "V1.NAME > 5" tokenizes
    // to "c>~". AND/OR, quote and comma are then enabled, the relational operators are disabled,
    // and ")" stays off because no bracket is open.
    String text = tokenizeText(input.trim());
    boolean b = checkQuotes( text );
    quote.setEnabled( b );
    // Check if brackets are valid in the current position.
    bra1.setEnabled( checkOpenBrackets( text ) );
    bra2.setEnabled( checkCloseBrackets( text ) );
    b = checkLogicalOperators( text );
    lop1.setEnabled( b );
    lop2.setEnabled( b );
    b = checkNotOperator( text );
    lop3.setEnabled( b );
    b = checkIsOperator( text );
    is.setEnabled( b );
    b = checkNullOperator( text );
    _null.setEnabled( b );
    b = checkRelationalsOperators( text );
    rop1.setEnabled( b );
    rop2.setEnabled( b );
    rop3.setEnabled( b );
    rop4.setEnabled( b );
    rop5.setEnabled( b );
    rop6.setEnabled( b );
    b = checkContainingOperator( text );
    like.setEnabled( b );
    between.setEnabled( b );
    in.setEnabled( b );
    b = checkComma( text );
    comma.setEnabled( b );
    // Show how many opening or closing brackets ( ) are unbalanced in the whole text.
    int count = 0;
    String s = condition.getText();
    for ( int i = 0; i < s.length(); ++i )
    {
      if ( s.charAt( i ) == '(' )
      {
        ++count;
      }
      if ( s.charAt( i ) == ')' )
      {
        --count;
      }
    }
    if ( count == 0 )
    {
      brc.setText( "" );
    }
    else if ( count > 0 )
    {
      brc.setText( "(=" + count );
    }
    else
    {
      brc.setText( ")=" + ( -count ) );
    }
  }

  /**
   * Changing the view reloads the column list for the newly selected view. Clear empties the text
   * and returns focus to it.
   */
  public void handleActionPerformed( ActionEvent event )
  {
    if ( event.getSource() == viewList )
    {
      columnList.setListData( iq.getAllColumns( ( String ) viewList.getSelectedItem() ) );
    }

    if ( event.getSource() == clear )
    {
      condition.setText( "" );
      condition.requestFocus();
    }
  }

  public void handleCaretUpdate( CaretEvent event )
  {
    performCheck();
  }

  /**
   * A double-click with a selected column inserts "view.column " at the caret. For example, view
   * V1 and column NAME give "V1.NAME ".
   */
  public void handleMouseClicked( MouseEvent event )
  {
    if ( event.getSource() == columnList && event.getClickCount() == 2 && columnList.getSelectedValue() != null )
    {
      condition.replaceSelection( viewList.getSelectedItem() + FIELD_SEP + columnList.getSelectedValue().toString() + " " );
      condition.requestFocus();
    }
  }

  /**
   * Maps each token to a class: number "~", BETWEEN "w", LIKE "==", TRUE/FALSE "b", AND/OR "l",
   * NOT "n", IN "i", IS "s", known column "c", other word "t" or "*", and any other character to
   * itself. Spaces are dropped, so "c > ~" becomes "c>~". LIKE ends in "=", so the quote and
   * bracket checks treat it like a relational operator.
   */
  private String tokenizeText( String text )
  {
    String ttext = "";
    StreamTokenizer tok = new StreamTokenizer( new StringReader( text ) );
    tok.resetSyntax();
    // Only the space character is whitespace after resetSyntax; other characters not listed here
    // come back as single-character tokens.
    tok.whitespaceChars( 32, 32 );
    // Codes 97 to 122 and 65 to 90 are the ASCII lowercase and uppercase letters.
    tok.wordChars( 97, 122 );
    tok.wordChars( 65, 90 );
    tok.wordChars( '_', '_' );
    tok.wordChars( '&', '&' );
    tok.wordChars( '%', '%' );
    tok.wordChars( '|', '|' );
    tok.wordChars( '!', '!' );
    tok.wordChars( '.', '.' );
    // parseNumbers marks digits, '.' and '-' as numeric. A token starting with one of them is read
    // as a number, while a word that has already started continues through digits and dots.
    tok.parseNumbers();
    try
    {
      while ( tok.nextToken() != StreamTokenizer.TT_EOF )
      {
        if ( tok.ttype == StreamTokenizer.TT_NUMBER )
        {
          ttext = ttext + "~";
        }
        else if ( tok.ttype == StreamTokenizer.TT_WORD )
        {
          if ( tok.sval.equalsIgnoreCase( InventoryElementPanelCondition.BETWEEN_TEXT ) )
          {
            ttext += "w";
          }
          else if ( tok.sval.equalsIgnoreCase( InventoryElementPanelCondition.LIKE_TEXT ) )
          {
            ttext += "==";
          }
          else if ( tok.sval.equalsIgnoreCase( "TRUE" ) )
          {
            ttext += "b";
          }
          else if ( tok.sval.equalsIgnoreCase( "FALSE" ) )
          {
            ttext += "b";
          }
          else if ( tok.sval.equalsIgnoreCase( "AND" ) )
          {
            ttext += "l";
          }
          else if ( tok.sval.equalsIgnoreCase( "OR" ) )
          {
            ttext += "l";
          }
          else if ( tok.sval.equalsIgnoreCase( "NOT" ) )
          {
            ttext += "n";
          }
          else if ( tok.sval.equalsIgnoreCase( InventoryElementPanelCondition.IN_TEXT ) )
          {
            ttext += "i";
          }
          else if ( tok.sval.equalsIgnoreCase( InventoryElementPanelCondition.IS_TEXT ) )
          {
            ttext += "s";
            // Check to see if it is a column.
          }
          else if ( isAColumn( tok.sval ) )
          {
            ttext = ttext + "c";
          }
          else if ( isString( text ) )
          {
            ttext = ttext + "t";
          }
          else
          {
            ttext = ttext + "*";
          }
        }
        else
        {
          // Just add the char code.
          ttext = ttext + ( char ) tok.ttype;
        }
      }
    }
    catch ( IOException ieo )
    {
      System.out.println( "error parsing ... " + ieo );
    }
    String ret = ttext.trim();
    return ret;
  }

  /**
   * Relational operators are offered only right after a column name.
   */
  private boolean checkRelationalsOperators( String text )
  {
    if ( text.endsWith( "c" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * Drops everything up to and including the first '.', then compares the rest with the list
   * entries using equals, so the match is case-sensitive. For example, "V1.NAME" is looked up as
   * "NAME". An empty list gives false.
   */
  private boolean isAColumn( String text )
  {
    // May or may not be a fully qualified name.

    int i;
    final ListModel list = columnList.getModel();
    String temp = text;
    int k = text.indexOf( FIELD_SEP );
    if ( k != -1 )
    {
      temp = text.substring( k+1 );
    }
    for ( i = 0; i < list.getSize(); ++i )
    {
      if ( list.getElementAt( i ).equals( temp ) )
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true when the count of quote characters is odd. For example, "'abc" has one quote and
   * gives true, and "'abc'" gives false.
   */
  private boolean isString( String text )
  {
    int count = 0;
    for ( int i = 0; i < text.length(); ++i )
    {
      if ( text.charAt( i ) == '\'' )
      {
        ++count;
      }
    }
    boolean ret = ( count % 2 ) == 0 ? true : false;
    return !ret;
  }

  /**
   * AND/OR may follow a boolean, a number, a word then a quote (the end of a quoted value), a ")",
   * or IS / IS NOT followed by a word.
   */
  private boolean checkLogicalOperators( String text )
  {
    if ( text.endsWith( "b" ) || text.endsWith( "~" ) || text.endsWith( "*'" ) || text.endsWith( ")" ) || text.endsWith( "s*" ) || text.endsWith( "sn*" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * A comma may follow a column, a number, a quote or a ")", as when listing values for IN.
   */
  private boolean checkComma( String text )
  {
    if ( text.endsWith( "c" ) ||
        text.endsWith( "~" ) ||
        text.endsWith( "*'" ) ||
        text.endsWith( "'" ) ||
        text.endsWith( ")" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * IS is offered only right after a column.
   */
  private boolean checkIsOperator( String text )
  {
    if ( text.endsWith( "c" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * NOT may follow IS, a logical operator, a column, or either bracket.
   */
  private boolean checkNotOperator( String text )
  {
    if ( text.endsWith( "s" ) ||
        text.endsWith( "l" ) ||
        text.endsWith( "c" ) ||
        text.endsWith( "(" ) ||
        text.endsWith( ")" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * LIKE, BETWEEN and IN are offered only after NOT or a column.
   */
  private boolean checkContainingOperator( String text )
  {
    if ( text.endsWith( "n" ) ||
        text.endsWith( "c" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * NULL is offered only after IS or NOT.
   */
  private boolean checkNullOperator( String text )
  {
    if ( text.endsWith( "s" ) ||
        text.endsWith( "n" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * Uses the same endings as checkLogicalOperators, and also requires more "(" than ")" before the
   * caret. For example, "(~" gives true and "~" gives false.
   */
  private boolean checkCloseBrackets( String text )
  {
    int count = 0;
    for ( int i = 0; i < text.length(); ++i )
    {
      if ( text.charAt( i ) == '(' )
      {
        ++count;
      }

      if ( text.charAt( i ) == ')' )
      {
        --count;
      }
    }
    if ( ( text.endsWith( "b" ) || text.endsWith( "~" ) || text.endsWith( "*'" ) || text.endsWith( ")" ) || text.endsWith( "s*" ) || text.endsWith( "sn*" ) ) &&
        count > 0 )
    {
      return true;
    }
    return false;
  }

  /**
   * The regex accepts a quote after BETWEEN, a first quoted value and AND. For example, "BETWEEN
   * 'a' AND" tokenizes to "w'*'l", so the second value can be opened.
   */
  private boolean checkQuotes( String text )
  {
    if ( text.endsWith( "b" ) ||
        text.endsWith( ">" ) ||
        text.endsWith( "<" ) ||
        text.endsWith( "=" ) ||
        text.endsWith( "(" ) ||
        text.endsWith( "<>" ) ||
        text.endsWith( "~" ) ||
        text.endsWith( ">=" ) ||
        text.endsWith( "<=" ) ||
        text.endsWith( "t" ) ||
        text.endsWith( "w" ) ||
        text.matches( ".*w'[^']*'l" ) ||
        text.endsWith( ")" ) ||
        text.endsWith( "," ) )
    {
      return true;
    }
    return false;
  }

  /**
   * "(" is offered after a logical operator, IN, NOT, another "(", or any relational operator,
   * LIKE included through its "==" form.
   */
  private boolean checkOpenBrackets( String text )
  {
    if ( text.endsWith( "l" ) ||
        text.endsWith( "i" ) ||
        text.endsWith( "(" ) ||
        text.endsWith( "n" ) ||
        text.endsWith( ">" ) ||
        text.endsWith( "<" ) ||
        text.endsWith( "=" ) ||
        text.endsWith( "<>" ) ||
        text.endsWith( ">=" ) ||
        text.endsWith( "<=" ) )
    {
      return true;
    }
    return false;
  }

  /**
   * Accepts the same positions as a value would take: after logical or relational operators, NOT,
   * "(", a column, or a word closed by a quote.
   */
  private boolean checkBooleanConstants( String text )
  {
    if ( text.endsWith( "l" ) ||
        text.endsWith( "(" ) ||
        text.endsWith( "n" ) ||
        text.endsWith( ">" ) ||
        text.endsWith( "<" ) ||
        text.endsWith( "*'" ) ||
        text.endsWith( "=" ) ||
        text.endsWith( "<>" ) ||
        text.endsWith( ">=" ) ||
        text.endsWith( "c" ) ||
        text.endsWith( "<=" ) )
    {
      return true;
    }
    return false;
  }

  public String getCondition()
  {
    return condition.getText();
  }

  /**
   * Fills the shared text area, then derives the view from the text before the first '.' and the
   * column from the text up to the next space. For example, "V1.NAME = 5" gives view "V1" and
   * column "NAME". Selecting the view fires the combo box's action listener, which reloads the
   * column list, so the column is selected afterwards. Text without a '.' selects the first view
   * and the first column.
   */
  public void setCondition( final String condition )
  {
    this.condition.setText( condition );
    final int i = condition.indexOf( FIELD_SEP );
    if ( i != -1 )
    {
      final String view = condition.substring( 0, i );
      final int j = condition.indexOf( " ", i + 1 );
      final String column = condition.substring( i + 1, j == -1 ? condition.length() : j );
      viewList.setSelectedItem( view );
      columnList.setSelectedValue( column, true );
    }
    else
    {
      viewList.setSelectedIndex( 0 );
      columnList.setSelectedIndex( 0 );
    }
  }

  /**
   * Returns the shared text area itself, so edits made through it are seen by every panel
   * instance.
   */
  public JTextArea getConditionComponent()
  {
    return condition;
  }

}
