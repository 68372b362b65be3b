/*
 * Builds a Swing panel for composing the WHERE part of a "select LABEL" or "select
 * TME_OBJECT_LABEL" query over a chosen view, with a column list and buttons that insert operators
 * and punctuation at the caret. Each caret move reruns performCheck, which tokenizes the text
 * before the caret into a string of one-character symbols (tokenizeText). The check methods then
 * enable only the buttons whose token may follow the last symbols. The finished query is read back
 * with getQuery, and setQuery reloads the view list, columns and condition text.
 */
package com.syrerio.ccm.plugin.inv.gui.subscriber;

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

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * The text area, column list, view combo box and query helper are static fields, so every
 * WhereClausePanel instance shares one of each.
 */
public class WhereClausePanel extends JPanel {
  public final static String bin_copyright = "\n"+
      "\n"+
      "Licensed Materials - Property of Acme "+"\n"+
      "5724-C06 "+"\n"+
      "(C)Copyright Acme 2000, 2002 All Rights Reserved. "+"\n"+
      "US Government Users Restricted Rights - Use, duplication or "+"\n"+
      "disclosure restricted by GSA ADP Schedule Contract with Acme."+"\n"+
      "\n";
   private static ResourceBundle nlsResources = null;
   private static ResourceBundle resources = null;


   static {
		try {
			// A load failure, or a bundle that is not a ListResourceBundle, is caught and logged,
			// and nlsResources is left null.
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
					"com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources", Locale.getDefault());
		}
		catch (Exception e) {
			System.out.println("WhereClausePanel: Resources could not be loaded."+e);
		}
	}
	/**
	 * Only the Clear label comes from the locale bundle. The keywords below are fixed because
	 * tokenizeText compares typed words against them.
	 */
	public static final String CLEAR_TEXT =
		nlsResources.getString("Clear");
	/**
	 * Constant for the LIKE text.
	 */
	public static final String LIKE_TEXT =
		"LIKE";
	/**
	 * Constant for the BETWEEN text.
	 */
	public static final String BETWEEN_TEXT =
		"BETWEEN";
	/**
	 * Constant for the IN text.
	 */
	public static final String IN_TEXT =
		"IN";
	/**
	 * Constant for the IS text.
	 */
	public static final String IS_TEXT =
		"IS";
	/**
	 * Constant for the AND text.
	 */
	public static final String AND_TEXT =
		"AND";
	/**
	 * Constant for the OR text.
	 */
	public static final String OR_TEXT =
		"OR";
	/**
	 * Constant for the NOT text.
	 */
	public static final String NOT_TEXT =
		"NOT";
	/**
	 * Constant for the NULL text.
	 */
	public static final String NULL_TEXT =
		"NULL";
	/**
	 * Constant for the QUOTE text.
	 */
	public static final String QUOTE="'";
	/**
	 * Constant for the COMMA text.
	 */
	public static final String COMMA=",";
   /**
    * Relational operator buttons. Each inserts its symbol with a space on both sides and is
    * enabled or disabled as a group by checkRelationalsOperators.
    */
   private final JButton rop1=new JButton(">");
   private final JButton rop2=new JButton("<");
   private final JButton rop3=new JButton("=");
   private final JButton rop4=new JButton("<>");
   private final JButton rop5=new JButton(">=");
   private final JButton rop6=new JButton("<=");
   private final JButton lop1=new WDButton(AND_TEXT);
   private final JButton lop2=new WDButton(OR_TEXT);
   private final JButton lop3=new WDButton(NOT_TEXT);
   private final JButton quote=new JButton("(\')");
   private final JButton comma=new JButton("(,)");
   static final JTextArea whereClause=new JTextArea();;
   private final JButton bra1=new JButton("(");
   private final JButton bra2=new JButton(")");
   private final JButton clear=new WDButton(CLEAR_TEXT);
   private final JButton like=new WDButton(LIKE_TEXT);
   private final JButton between=new WDButton(BETWEEN_TEXT);
   private final JButton in=new WDButton(IN_TEXT);
   private final JButton is=new WDButton(IS_TEXT);
   private final JButton _null=new WDButton(NULL_TEXT);
   /**
    * Shows the bracket balance of the whole clause, such as "(=2" or ")=1", and is blank when the
    * brackets balance.
    */
   private final JLabel brc=new JLabel("  ");
   private final static DefaultListModel columnListModel = new DefaultListModel();
   static final JList columnList=new JList(columnListModel);
   private String []columns;
   private static JComboBox viewList=null;
   /**
    * Supplies the view names for each query kind and the column names for a view.
    */
   static final InventoryQuery iq=new InventoryQuery();
   private int targetType;
   private JLabel queryLabel;
   /**
    * Both view arrays are kept so setQuery can rebuild the combo box model for either target type
    * without querying again.
    */
   private String[] labelQuery;
   private String[] tmeObjectQuery;
   /**
    * Constructs a new WhereClausePanel.
	* @param  targetType the kind of query to build; 1 selects LABEL, anything else TME_OBJECT_LABEL.
	*/
   public WhereClausePanel(int targetType) {
	  this.targetType=targetType;
      // Every caret move or edit reruns performCheck, so button states always follow the text
      // before the caret.
      whereClause.addCaretListener(new CaretAdapter());
	  labelQuery = iq.getAllViews("LABEL");
	  tmeObjectQuery = iq.getAllViews("TME_OBJECT_LABEL");
      // A targetType of 1 selects LABEL views and label text. Any other value selects
      // TME_OBJECT_LABEL.
      if (targetType==1){
         viewList= new JComboBox(labelQuery);
         queryLabel=new JLabel("select LABEL from ");
      }
      else{
         viewList= new JComboBox(tmeObjectQuery);
         queryLabel=new JLabel("select TME_OBJECT_LABEL from ");
      }
      // Reloads the column list whenever a different view is chosen, so double-clicked and
      // recognised column names belong to the selected view.
      viewList.addActionListener(new ActionListener(){
		         public void actionPerformed(ActionEvent ae) {
					String viewName=(String)viewList.getSelectedItem();
		            if (viewName!=null)
		               columnList.setListData(iq.getAllColumns(viewName));
		         }
	      		});
      this.setLayout(new BorderLayout());
      this.add("Center",prepareButtonPanel());
      // Sets the first button states. With empty text every checked button is disabled, so a
      // clause has to start with a double-clicked column.
      performCheck();
   }
	

	/**
	 * Yields the updated where clause text.
	 */
	public String getWhereText() {
		return whereClause.getText();
	}
	
	/**
	 * @description: get the select view from view list
	 * @return: select view
	 */
   public String getSelectedView(){
    	 return (String)viewList.getSelectedItem();
	}
	
	/**
	 * Prepares the panel that contains the query label, the view list and the where clause text area.
	 */
	private JPanel preparePanel() {
		JPanel p=new JPanel(new GridBagLayout());
		Tool.addToGridBagLayout(p,queryLabel,0,1,2,1,0,GridBagConstraints.NORTHWEST,
				0.0,0.0,5,5,5,5);
		Tool.addToGridBagLayout(p,viewList,2,1,1,1,GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST,0.0,0.0,5,5,5,5);
		// The preferred size is fixed at 283 by 120, so a long condition scrolls instead of
		// enlarging the layout.
		JScrollPane p2=new JScrollPane(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
		   ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS) {
	        public Dimension getPreferredSize() {
	            Dimension d=super.getPreferredSize();
	            d.width=283;
	            d.height=120;
	            return d;
	        }
		};
		p2.getViewport().add(whereClause);
		Tool.addToGridBagLayout(p,new JLabel("WHERE "),0,2,
			1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHEAST,
			0.0,0.0,5,5,5,5);
		Tool.addToGridBagLayout(p,p2,1,2,0,1,GridBagConstraints.BOTH,
			GridBagConstraints.NORTHWEST,1.0,1.0,5,5,5,5);
		return p;
	}

	/**
	 * Prepares the panels that contain the buttons.
	 */
	private JPanel preparePadPanel() {
		JPanel p=new JPanel(new GridBagLayout());
		p.setBorder(
         new CompoundBorder(
          new CompoundBorder(
           new EmptyBorder(0,5,5,5),
           new EtchedBorder()
          ),
          new EmptyBorder(5,5,5,5)
         )
        );
		int x=0;
		int y=0;

		/*******************/
		/** Button Panel ***/
		/*******************/
		int pad=5;
		// Shared by every pad button. It replaces any selection, or inserts at the caret, with the
		// button's action command, then returns focus so typing can continue.
		ActionListener padListener=new ActionListener() {
		 public void actionPerformed(ActionEvent ae) {
		    whereClause.replaceSelection(ae.getActionCommand());
		    whereClause.requestFocus();
		 }
		};
		Tool.addToGridBagLayout(p,clear,x+2,y+1,1,1,GridBagConstraints.NONE,
			GridBagConstraints.NORTHWEST,0,0,pad,pad,pad,pad);
		//prepare columnList put query object's fields
	    columnList.addMouseListener(
			new MouseAdapter() {
				public void mouseClicked(MouseEvent me) {
					// Only a double click inserts the selected column name at the caret. A single
					// click just selects it.
					if (me.getClickCount()==2) {
						if(columnList.getSelectedValue()!=null)
						{
							whereClause.replaceSelection((String)columnList.getSelectedValue());
						    whereClause.requestFocus();
						}   
					}
				}
			}
		);
		// Fills the column list for the view selected at construction, because the combo listener
		// fires only on later changes.
		columnList.setListData(iq.getAllColumns((String)viewList.getSelectedItem()));
		clear.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent ae) {
		       // Emptying the text moves the caret, so performCheck runs and disables the checked
		       // buttons again.
		       whereClause.setText("");
		       whereClause.requestFocus();
		    }
		});
		Tool.addToGridBagLayout(p,
					new JScrollPane(columnList
		        ,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
		        ,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
            x,y,2,7,
			GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,
			1.0,1.0,5,5,5,5);
		// Colours group the buttons by kind: containment keywords dark blue, relational red,
		// logical blue and brackets dark red.
		like.setForeground(Color.blue.darker().darker());
		between.setForeground(Color.blue.darker().darker());
		in.setForeground(Color.blue.darker().darker());
		like.addActionListener(padListener);
		like.setActionCommand(" LIKE ");
		between.addActionListener(padListener);
		between.setActionCommand(" BETWEEN ");
		JPanel leftSubGroup=new JPanel();
		// Eleven components fill the 3 by 5 grid: six relational operators, comma, quote, two
		// brackets and the balance label.
		leftSubGroup.setLayout(new GridLayout(3,5,6,6));
		leftSubGroup.setBorder(
         new EmptyBorder(3,3,3,3)
        );
		leftSubGroup.add(rop1);
		leftSubGroup.add(rop2);
		leftSubGroup.add(rop3);
		leftSubGroup.add(rop4);
		leftSubGroup.add(rop5);
		leftSubGroup.add(rop6);
		leftSubGroup.add(comma);
		leftSubGroup.add(quote);
		// The comma inserts ", " with a trailing space, while the quote inserts a bare "'" so that
		// it sits directly against the literal it opens or closes.
		comma.setActionCommand(", ");
		quote.setActionCommand(QUOTE);
		comma.addActionListener(padListener);
		quote.addActionListener(padListener);
		_null.addActionListener(padListener);
		is.addActionListener(padListener);
		is.setActionCommand(" IS ");
		in.addActionListener(padListener);
		in.setActionCommand(" IN ");
		rop1.setForeground(Color.red);
		rop2.setForeground(Color.red);
		rop3.setForeground(Color.red);
		rop4.setForeground(Color.red);
		rop5.setForeground(Color.red);
		rop6.setForeground(Color.red);
		rop1.addActionListener(padListener);
		rop2.addActionListener(padListener);
		rop3.addActionListener(padListener);
		rop4.addActionListener(padListener);
		rop5.addActionListener(padListener);
		rop6.addActionListener(padListener);
		rop1.setActionCommand(" > ");
		rop2.setActionCommand(" < ");
		rop3.setActionCommand(" = ");
		rop4.setActionCommand(" <> ");
		rop5.setActionCommand(" >= ");
		rop6.setActionCommand(" <= ");
		// No action command is set for the brackets, so a JButton inserts its label text, "(" or
		// ")", with no padding.
		leftSubGroup.add(bra1);
		leftSubGroup.add(bra2);
		leftSubGroup.add(brc);
		lop1.setActionCommand(" AND ");
		lop2.setActionCommand(" OR ");
		lop3.setActionCommand(" NOT ");
		JPanel rightSubGroup=new JPanel(new GridLayout(3,5,2,2));
		rightSubGroup.setBorder(
         new EmptyBorder(3,3,3,3)
        );
		rightSubGroup.add(lop1);
		rightSubGroup.add(lop2);
		rightSubGroup.add(lop3);
		rightSubGroup.add(_null);

		rightSubGroup.add(like);
		rightSubGroup.add(between);
		rightSubGroup.add(in);
		rightSubGroup.add(is);
		lop1.setForeground(Color.blue);
		lop2.setForeground(Color.blue);
		lop3.setForeground(Color.blue);
		lop1.addActionListener(padListener);
		lop2.addActionListener(padListener);
		lop3.addActionListener(padListener);
		Tool.addToGridBagLayout(p,leftSubGroup,x+2,y+4,
			1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
			0.0,0.0,0,0,0,0);
		Tool.addToGridBagLayout(p,rightSubGroup,x+2,y+5,
			1,1,GridBagConstraints.NONE,GridBagConstraints.NORTHWEST,
			0.0,0.0,0,0,0,0);
		// The lowered bevel makes the balance label read as a display field rather than a button.
		brc.setBorder(
		 new CompoundBorder(
		  new BevelBorder(BevelBorder.LOWERED),
		  new EmptyBorder(5,5,5,5)
		 )
		);
		bra1.setForeground(Color.red.darker());
		bra2.setForeground(Color.red.darker());
		bra1.addActionListener(padListener);
		bra2.addActionListener(padListener);
		return p;
	}

	private JPanel prepareButtonPanel() {
		JPanel p=new JPanel(new BorderLayout());
		p.add("Center",preparePanel());
		p.add("South",preparePadPanel());
		return p;
	}

   	/**
   	 * Only the text before the caret is checked, so buttons reflect what may be inserted at the
   	 * caret. The balance count afterwards covers the whole clause.
   	 */
   	private void performCheck() {
      // The caret dot is clamped to the text length so that substring never passes the end.
      int curDot =whereClause.getCaret().getDot() < whereClause.getText().length()?
      whereClause.getCaret().getDot():whereClause.getText().length();
      String aText=whereClause.getText().substring(0,curDot).trim();
      // For example, with NAME a column of the view, "NAME = 'abc'" becomes "c='*'". Relational,
      // logical and comma buttons are then enabled, because the text ends with a closed literal.
      aText=tokenizeText(aText);
      boolean enabled=checkQuotes(aText);
      quote.setEnabled(enabled);
      enabled=checkOpenBrackets(aText);
      bra1.setEnabled(enabled);
      enabled=checkCloseBrackets(aText);
      bra2.setEnabled(enabled);
      enabled=checkLogicalOperators(aText);
      lop1.setEnabled(enabled);
      lop2.setEnabled(enabled);
      enabled=checkNotOperator(aText);
      lop3.setEnabled(enabled);
      enabled=checkIsOperator(aText);
      is.setEnabled(enabled);
      enabled=checkNullOperator(aText);
      _null.setEnabled(enabled);
      enabled=checkRelationalsOperators(aText);
      rop1.setEnabled(enabled);
      rop2.setEnabled(enabled);
      rop3.setEnabled(enabled);
      rop4.setEnabled(enabled);
      rop5.setEnabled(enabled);
      rop6.setEnabled(enabled);
      enabled=checkContainingOperator(aText);
      like.setEnabled(enabled);
      between.setEnabled(enabled);
      in.setEnabled(enabled);
            //comma
      comma.setEnabled(checkComma(aText));

      // count unbalanced brackets in the whole clause
      aText=whereClause.getText();
      // Counts '(' as +1 and ')' as -1 over the full text. "(A=1 AND (B=2" gives 2, so the label
      // shows "(=2".
      int spliter=0;
      for (int i=0;i<aText.length();i++) {
         if (aText.charAt(i)=='(') {
            spliter++;
         }
         if (aText.charAt(i)==')') {
            spliter--;
         }
      }
      if (spliter==0) {
         brc.setText("");
      }
      else if (spliter>0) {
         brc.setText("(="+spliter);
      }
      else {
         brc.setText(")="+(-spliter));
      }
   }


   	/**
   	 * Returns one symbol per token: w for BETWEEN, "==" for LIKE, b for TRUE or FALSE, l for AND
   	 * or OR, n for NOT, i for IN, s for IS, c for a column, t or * for other words, ~ for numbers,
   	 * and any other character as itself.
   	 */
   	private String tokenizeText(String text) {
      String rs="";
      StreamTokenizer tokenizer = new StreamTokenizer(new StringReader(text));
      // After resetSyntax every character is ordinary. Only the space is whitespace, and letters,
      // underscore and a few punctuation characters join words, so a tab or newline comes back as
      // its own symbol.
      tokenizer.resetSyntax();

      tokenizer.whitespaceChars(0x20,0x20);
      tokenizer.wordChars(0x61,0x7A);
      tokenizer.wordChars(0x41,0x5A);
      tokenizer.wordChars(0x5F,0x5F);
      tokenizer.wordChars(0x26,0x26);
      tokenizer.wordChars(0x25,0x25);
      tokenizer.wordChars(0x7C,0x7C);
      tokenizer.wordChars(0x21,0x21);
      tokenizer.wordChars(0x2C,0x2C);
      tokenizer.wordChars(0x2E,0x2E);
      //NUMBER
      tokenizer.parseNumbers();
      try {
         while (tokenizer.nextToken() != StreamTokenizer.TT_EOF) {
            if (tokenizer.ttype==StreamTokenizer.TT_WORD) {
               if (tokenizer.sval.equalsIgnoreCase(BETWEEN_TEXT)) {
                  rs+="w";
               }
               else if (tokenizer.sval.equalsIgnoreCase(LIKE_TEXT)) {
                  // LIKE is mapped to "==" so that the endsWith("=") tests treat it like a
                  // relational operator, enabling the quote and "(" after it.
                  rs+="==";
               }
               else if (tokenizer.sval.equalsIgnoreCase("TRUE")) {
                  rs+="b";
               }
               else if (tokenizer.sval.equalsIgnoreCase("FALSE")) {
                  rs+="b";
               }
               else if (tokenizer.sval.equalsIgnoreCase(AND_TEXT)) {
                  rs+="l";
               }
               else if (tokenizer.sval.equalsIgnoreCase(OR_TEXT)) {
                  rs+="l";
               }
               else if (tokenizer.sval.equalsIgnoreCase(NOT_TEXT)) {
                  rs+="n";
               }
               else if (tokenizer.sval.equalsIgnoreCase(IN_TEXT)) {
                  rs+="i";
               }
               else if (tokenizer.sval.equalsIgnoreCase(IS_TEXT)) {
                  rs+="s";
               }
               else if (isAColumn(tokenizer.sval)){   
            		  rs+="c";
               }
               else if (isString(text)){
                   rs+="t";
               }
               else {  
            	  rs+="*";//number or string
               }
            }
            else if (tokenizer.ttype==StreamTokenizer.TT_NUMBER) {
               rs+="~";
            }
            else {
               // Ordinary characters such as '(', '=' and '\'' are appended unchanged, which is
               // what the check methods match against.
               rs+=(char)tokenizer.ttype;
            }
         }
      }
      catch (IOException e) {
         System.out.println("error parsing ... "+e);
      }
      // Trimming keeps the endsWith tests from seeing trailing space characters.
      return rs.trim();
   }

   
   	   
   	/**
   	 * A comparison may follow TRUE or FALSE, a number, a closed literal (*'), a column or a
   	 * closing bracket.
   	 */
   	private boolean checkRelationalsOperators(String s) {
   		if (s.endsWith("b")||s.endsWith("~")||s.endsWith("*\'")||s.endsWith("c")||s.endsWith(")"))
   			return true;
   		return false;
   	}
   
   	
   	private boolean isAColumn(String name){
   		ListModel columnModel=columnList.getModel();
   		// The comparison uses equals, so a typed name matches only with the same case as the list
   		// entry.
   		for (int i=0;i<columnModel.getSize();i++){
   			if (columnModel.getElementAt(i).equals(name))
   				return true;
   		}
   		return false;
   	}
   
   	// an odd number of quotes means the text ends inside a string literal
   	private boolean isString(String text){
   		int j=0;
   		for (int i=0;i<text.length();i++){
   			if (text.charAt(i)=='\'')
   				j++;
   		}
   		return (j%2)!=0;
   	}
   
   	private boolean checkLogicalOperators(String s) {
      // AND and OR follow a complete operand, or "IS word" (s*) and "IS NOT word" (sn*), as in "X
      // IS NULL AND". A bare column does not enable them.
      if (s.endsWith("b")||s.endsWith("~")||s.endsWith("*\'")||s.endsWith(")")||s.endsWith("s*")||s.endsWith("sn*"))
         return true;
      return false;
   }

	private boolean checkComma(String s) {
		// A comma, as used in an IN list, may follow a column, a number, a closed literal or a
		// closing bracket.
		if (s.endsWith("c")||s.endsWith("~")||s.endsWith("*\'")||s.endsWith(")"))
		   return true;
		return false;
	}
	
   private boolean checkIsOperator(String s) {
      // IS is offered only directly after a column name.
      if (s.endsWith("c"))
         return true;
      return false;
   }

   private boolean checkNotOperator(String s) {
            // NOT may follow IS, AND or OR, a column, or either bracket.
            if (s.endsWith("s")||s.endsWith("l")||s.endsWith("c")||s.endsWith("(")||s.endsWith(")"))
            	return true;
            return false;
   }
   
   	private boolean checkContainingOperator(String s){
   		// LIKE, BETWEEN and IN are offered after a column or after NOT, as in "NAME NOT IN".
   		if (s.endsWith("n")||s.endsWith("c"))
           	return true;
        return false;
   	}
   
   	
   	private boolean checkNullOperator(String s) {
      // NULL may follow IS or NOT, which covers both "IS NULL" and "IS NOT NULL".
      if (s.endsWith("s")||s.endsWith("n"))
         return true;
      return false;
   }


   private boolean checkCloseBrackets(String s) {
      // The count covers only the text before the caret. ")" is offered only when a bracket there
      // is still open and the text ends in a complete operand.
      int openBrackets=0;
      for (int i=0;i<s.length();i++) {
         if (s.charAt(i)=='(')
            openBrackets++;
         if (s.charAt(i)==')')
            openBrackets--;
      }
      if ((s.endsWith("b")||s.endsWith("~")||s.endsWith("*\'")||s.endsWith(")")||s.endsWith("s*")||s.endsWith("sn*"))
      	&&openBrackets>0)
      return true;
      return false;
   }

   	/**
   	 * A quote may open a literal after a relational operator, LIKE, "(", TRUE or FALSE, ")" or
   	 * either BETWEEN bound, and close one when the text ends inside a literal (t).
   	 */
   	private boolean checkQuotes(String s) {
      // The pattern re-enables the quote after a BETWEEN bound and its AND. "NAME BETWEEN 'a' AND"
      // tokenizes to "cw'*'l", which matches, so the second bound can be quoted.
      if (s.endsWith("b")||s.endsWith(">")||s.endsWith("<")||s.endsWith("=")||
      	s.endsWith("(")||s.endsWith("<>")||s.endsWith("~")||s.endsWith(">=")||
      	s.endsWith("<=")||s.endsWith("t")||s.endsWith(")")||s.endsWith("w")||s.matches(".*w'[^']*'l"))
         return true;
      return false;
   }

   private boolean checkOpenBrackets(String s) {
      // "(" may start a group after AND or OR, IN, another "(", NOT or a relational operator,
      // including LIKE through its "==" symbol.
      if (s.endsWith("l")||s.endsWith("i")||s.endsWith("(")||s.endsWith("n")||
      	s.endsWith(">")||s.endsWith("<")||s.endsWith("=")||
      	s.endsWith("<>")||s.endsWith(">=")||s.endsWith("<="))
         return true;
      return false;
   }

   private boolean checkBooleanConstants(String s) {
      if (s.endsWith("l")||s.endsWith("(")||s.endsWith("n")||s.endsWith(">")||s.endsWith("<")||
      	s.endsWith("*\'")||s.endsWith("=")||s.endsWith("<>")||s.endsWith(">=")||s.endsWith("c")||
      	s.endsWith("<="))
         return true;
      return false;
   }

   	
   /**
    * Runs on every caret event, including those caused by setText and replaceSelection, so
    * inserted text is checked at once.
    */
   private class CaretAdapter implements CaretListener {
      public void caretUpdate(CaretEvent e) {
         performCheck();
      }
   }
	/**
	 * @description: get the query in the view list and condition list
	 * @return: the query
	 */
	public String getQuery(){
        // Example: view "V" with condition "A = 1" gives "select LABEL from V where A = 1" when
        // targetType is 1. An empty condition omits the where part.
        String vname=(String)viewList.getSelectedItem();
        if (targetType==1){
            if (whereClause.getText().equals(""))
            return "select LABEL from "+vname;
            else
             return  "select LABEL from "+vname+" where "+whereClause.getText();
        }
        else{
            if (whereClause.getText().equals(""))
            return "select TME_OBJECT_LABEL from "+vname;
            else
             return  "select TME_OBJECT_LABEL from "+vname+" where "+whereClause.getText();
        }
    }
    /**
	 * @description: set the query in the view list and condition list
	 * @param name - the view name of the query object
	 * @param condition -the condition of the query
	 */
	public void setQuery(String name, String condition){
		// A null name becomes a blank, which the trim test below treats like an empty name, so the
		// first view is selected.
		if (name==null)
			name=" ";
	    // The combo box gets a fresh model built from the cached view array for the current target
	    // type, so a changed targetType takes effect here.
	    viewList.removeAllItems();
        if (targetType==1){
        	queryLabel.setText("select LABEL from ");
            viewList.setModel(new DefaultComboBoxModel(labelQuery));
        }
        else {
        	queryLabel.setText("select TME_OBJECT_LABEL from ");
            viewList.setModel(new DefaultComboBoxModel(tmeObjectQuery));
        }
        if (!name.trim().equals("")){
            // The columns are loaded for the given name directly, not from whatever the combo box
            // ends up selecting.
            viewList.setSelectedItem(name);
            columnList.setListData(iq.getAllColumns(name));
        }
        else{
            if (viewList.getItemCount()>0)
                viewList.setSelectedIndex(0);
            // Columns are read for the first item even when the list has no items.
            columnList.setListData(iq.getAllColumns((String)viewList.getItemAt(0)));
        }
        // Setting the condition last means the caret check runs with the new view's columns
        // already loaded.
        whereClause.setText(condition);
    }
    protected JComboBox getListView(){
      return viewList;
    }
	
    /**
     * Returns the shared text area, so edits made through it also rerun performCheck via the caret
     * listener.
     */
    public JTextArea getConditionComponent(){
       return whereClause;
    }
    
    /**
     * Only stores the type. getQuery uses it at once, but the label and view list change only on
     * the next setQuery.
     */
    public void setTypeSelected(int type){
    	targetType=type;
    }
	
    public int getTypeSelected(){
    	return targetType;
    }
}
