/*
 * Checks that targets satisfy an inventory condition written in the element's name, a boolean
 * combination of VIEW.COLUMN comparisons. getActions tokenizes the name, and parseCondition
 * resolves each simple comparison against the inventory RIM into a vector of object labels. Each
 * vector is stored under a symbol c0, c1, … in solved_conditions, and the expression is rewritten
 * in terms of those symbols. INVElementConditionParser turns the rewritten expression into
 * postfix, and resolveCondition and evaluateCondition combine the vectors with AND, OR and their
 * NOT forms through handleVectors. Every target whose name is missing from the final vector yields
 * a failing CheckAction. All queries share one lazily created RIM session held in a field.
 */
package com.syrerio.ccm.plugin.inv.data;

import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.ColumnType;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.QueryParameters;
import com.syrerio.ccm.data.QueryTableDescription;
import com.syrerio.ccm.data.ResultSetRIM2;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.RIM.val_row;
import com.syrerio.rim.RIM_Session;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class INVElement extends AbstractElement 
{
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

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
   * Read from the bundle when each instance is built, and prefixed to every error message this
   * class produces.
   */
  private final String SEPARATOR = nlsResources.getString("Separator");

  final Trace trace = new Trace(this.getClass().getName());
 
  /**
   * Created on first use by getQueryValues, resolveQuery or getColumnsFromView, then reused by all
   * later queries of this instance.
   */
  private RIM_Session session = null;
  /**
   * Grows by one error text each time getNextToken runs out of tokens, and is carried in the
   * IOException it throws.
   */
  private String message = "";
  private String invRimName = ConfigurationManager.getInventoryRimName();

  /**
   * Tokens accepted directly after a VIEW.COLUMN reference. They are compared after uppercasing,
   * so "like" is accepted as LIKE.
   */
  public static final String[] operators = { "<=", ">=", ">", "<", "=", "<>",
                                             LIKE_TEXT, IN_TEXT,
                                             BETWEEN_TEXT, IS_TEXT,
                                             NOT_TEXT, NULL_TEXT };
  /**
   * Words that may join two comparisons. A run of them, such as "AND NOT", is copied into the
   * rewritten expression.
   */
  public static final String[] cross_operators = { AND_TEXT, OR_TEXT, NOT_TEXT };

  private static int eval = 0;
  private static int openBCount = 0;
  private static int closedBCount = 0;

  /**
   * Maps the symbols c0, c1, … produced by parseCondition to the vectors of object labels matching
   * each comparison. Symbols restart at c0 on every parse, so entries from an earlier call are
   * replaced.
   */
  private Hashtable solved_conditions = new Hashtable();

  public INVElement()
  {
    super();
  }

  public INVElement(String name, String description)
  {
    super(name,description);
  }

  /**
   * Returns one failing CheckAction per target not matched by the condition, or a single failing
   * action carrying the error text when parsing or evaluation fails. When every target matches, it
   * returns null rather than an empty list.
   */
  public List getActions(List targets)
  {
    trace.trace(4, "INVElement::getActions() >>>>>>> Entry");
    String resultMsg = "";
    List actions = new ArrayList();
    trace.trace(4,"name is "+name);
	
    Vector v = null;
    try
    {
      // The order matters: parseCondition must run first, because it fills solved_conditions,
      // which resolveCondition later reads by symbol.
      StreamTokenizer stokens = getTokenizer();
      String new_exp = parseCondition(stokens);

      INVElementConditionParser ice = new INVElementConditionParser(new_exp);
      ice.parse();
      String postf = ice.getPostfix();
      v = resolveCondition(postf);		
    }
    catch(CCMParserException ccmpe)
    {
      // Parser errors carry their own text, followed by the whole condition on a new line so the
      // faulty expression can be seen.
      resultMsg = SEPARATOR+ccmpe.getMessage() + System.getProperty("line.separator")+name;
      trace.trace(2,"CCMParserException: " + resultMsg);
    }
    catch(ActionException ae)
    {
      resultMsg = ae.getMessage();
      trace.trace(2,"ActionException: " + resultMsg);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Also catches the RuntimeException thrown by the query methods, and reports only the
      // generic "0202" message for this condition.
      resultMsg = buildErrorMsg(name);
    }

    if(v != null)
    {
      /* 
       * Iterate the target list and check if the targets from the
       * target list is contained within the valid targets.
       */
      boolean isValid = true;
      if(targets != null)
      {
        ListIterator li = targets.listIterator();
        while(li.hasNext())
        {
          TargetData meta = (TargetData)li.next();
          String target_name = meta.getName();

          // Vector.contains uses equals, so a target name must match a label exactly, including
          // case and spacing; labels from getQueryValues have been trimmed.
          if(!v.contains(target_name))
          {
            Object args[] = {name, target_name};
           
            resultMsg = SEPARATOR+Log.getMessage("0201",args,nlsResources);
            System.out.println("target "+ target_name + " not valid");
            trace.trace(4,"target "+ target_name + " not valid");

            CheckAction ca = new CheckAction(resultMsg,false);
            actions.add(ca);
          }
        }
      }
    }

    // No failed target: an error message set in a catch becomes one failing action, and otherwise
    // null signals success.
    if(actions.isEmpty())
    {
      if(!resultMsg.equals(""))
      {
        CheckAction ca = new CheckAction(resultMsg,false);
        actions.add(ca);
      }
      else
      { 
        actions = null;
      }
    }
    trace.trace(4, "INVElement::getActions() <<<<< Exit");
    return actions;
  }

  /**
   * Fetches every row's TME_OBJECT_LABEL together with the named column, and keeps a label when
   * evaluate accepts operator, column value and value. The filtering happens here in Java, not in
   * the query.
   */
  public Vector getQueryValues(String view_name, String column_name,
                               String operator, String value)
  {
    trace.trace(4,"INVElement::getQueryValues() >>>>> Entry");
    String next_val;
    Vector result_values = new Vector();
    ResultSetRIM2 results = null;
    QueryTableDescription qtd;

    ColumnType cols[] = new ColumnType[2];
    cols[0] = ColumnType.newString("TME_OBJECT_LABEL");
    cols[1] = ColumnType.newString(column_name);
    qtd = new QueryTableDescription(invRimName, view_name, cols);

    try
    { 
      if(session == null)
      {
      	// Only the first query opens the session; it then stays in the field for the lifetime of
      	// this element.
      	session = (RIM_Session)qtd.createSession();
      }
      QueryParameters params = new QueryParameters("", true);
      results = (ResultSetRIM2)qtd.createResultSet(session,params, 200);

      while(results.next())
      {
        String next_value = results.getString(1);
        trace.trace(5,"data1: " + next_value);

        String rim_value = results.getString(2);
        trace.trace(5,"data2: " + rim_value);

        // Rows whose label or column value is null are skipped. Both values are trimmed before
        // comparison, so "  x " compares as "x".
        if(next_value != null)
        {
          next_value = next_value.trim();
          if(rim_value != null)
          {
            rim_value = rim_value.trim();
            if(evaluate(operator, rim_value, value))
            {
              trace.trace(4,"got value "+next_value);
              result_values.addElement(next_value);
            }
          }
        }
      }
    }
    catch(Exception e)
    {
      trace.trace(2,"got exception "+e);
      e.printStackTrace(trace.getTraceFile()); 
      // Every failure, including a lost session, surfaces as a RuntimeException holding only the
      // original exception's text, which getActions turns into the generic error action.
      throw new RuntimeException(e.toString());
    }
    trace.trace(4,"INVElement::getQueryValues() <<<<<<< Exit");
    return result_values;
  }

  /**
   * Returns the TME_OBJECT_LABEL values of view_name selected by the condition text s, or all
   * labels when s is empty.
   */
  public Vector resolveQuery(String view_name, String s)
  {
    trace.trace(4,"INVElement::resolveQuery() >>>>> Entry");
    String next_val;
    Vector result_values = new Vector();
    ResultSetRIM2 results = null;
    QueryTableDescription qtd;

    trace.trace(4,"Quering view "+view_name+" for column TME_OBJECT_LABEL");

    ColumnType col = ColumnType.newString("TME_OBJECT_LABEL");
    qtd = new QueryTableDescription(invRimName, view_name, col);

    try
    { 
      if(session == null)
      {
      	session = (RIM_Session)qtd.createSession();
      }
      QueryParameters params = null;
      // handleVectors relies on the empty-string case to list the complete inventory for OR NOT.
      if (s.equals(""))
      {
        params = getAllEntries();
      }
      else
      {
        params = new QueryParameters(s, true, true);
      }

      results = (ResultSetRIM2)qtd.createResultSet(session,params, 200);
      while(results.next())
      {
        next_val = results.getString(1);
        trace.trace(4,"got value "+next_val);
        result_values.addElement(next_val);
      }
    }
    catch(Exception e)
    {
      trace.trace(2,"got exception "+e);
      e.printStackTrace(trace.getTraceFile());
      throw new RuntimeException(e.toString());
    }

    trace.trace(4,"INVElement::resolveQuery() <<<<<<< Exit");
    return result_values;
  }

  /**
   * Splits the postfix string on spaces into a token vector and evaluates it.
   */
  public Vector resolveCondition(String postfix)
  {
    Vector vec = new Vector();
    Vector vtok = new Vector();
    StringTokenizer stok = new StringTokenizer(postfix, " ");
    try
    {
      while(stok.hasMoreTokens())
      {
        String view = stok.nextToken();
        vtok.addElement(view);
      }
      vec = evaluateCondition(vtok);
    }
    catch(IOException ioe)
    {
      // On an evaluation error, vec is still the empty Vector, so getActions reports every target
      // as not valid.
      trace.trace(2,"error parsing ... " +ioe);
    }

    return vec;
  }

  /**
   * Evaluates postfix tokens from the end, removing each token as it is consumed. Recursive calls
   * therefore share vtok and each eats exactly its own sub-expression. For the tokens "c0 c1 AND",
   * c1 is read first as the second operand, then c0, and handleVectors intersects their vectors.
   */
  public Vector evaluateCondition(Vector vtok) throws IOException
  {
    Vector v1 = null;
    Vector v2 = null;
    String operator = "";
    String parameter1 = "";
    String parameter2 = "";
    String symb1 = null;
    String symb2 = null;

    // A bare symbol resolves directly to its stored vector.
    if(vtok.size() == 1)
    {
      String symb = (String)vtok.elementAt(0);
      v1 = (Vector)solved_conditions.get(symb);
      return v1;
    }
 
   			
    operator = (String)vtok.lastElement();
    // A trailing NOT is folded into the AND or OR before it, giving the operator "AND NOT" or "OR
    // NOT".
    if(operator.equals(NOT_TEXT))
    {
      vtok.removeElementAt(vtok.size() -1);
      parameter2 = operator;
      operator = (String)vtok.lastElement();
    }
    if(operator.equals(AND_TEXT) || operator.equals(OR_TEXT))
    {
      operator = (parameter2.equals(""))?operator:operator+" "+parameter2;
      /* Remove the operator before going on */
      vtok.removeElementAt(vtok.size() -1);
    }
    else
    {
      // Anything other than AND or OR in operator position ends evaluation with the generic error
      // message.
      throw(new IOException(buildErrorMsg(name)));
    }

    System.out.println("got operator      : "+operator);

    parameter2 = (String)vtok.lastElement();
    symb2 = parameter2;

    System.out.println("got second operand : "+parameter2);

    // When the operand position holds another operator, the nested expression is evaluated first.
    // Its tokens are removed, leaving the first operand last in vtok.
    if(isCrossOperator(parameter2))    //refine evaluation
    {
      v2 = evaluateCondition(vtok);
    }
    else
    { 
      vtok.removeElementAt(vtok.size() -1); 
      v2 = (Vector)solved_conditions.get(symb2);
    }

    parameter1 = (String)vtok.lastElement();
    symb1 = parameter1;

    System.out.println("got first operand : "+parameter1);

    if(isCrossOperator(parameter1))    //refine evaluation 
    {
      v1 = evaluateCondition(vtok);   //(X OP W)
    }
    else
    { 
      vtok.removeElementAt(vtok.size() -1); 
      v1 = (Vector)solved_conditions.get(symb1);
    }		

    // v1 and v2 are the vectors held in solved_conditions, so OR results, which are appended to
    // v1, change the stored vector in place.
    v1 = handleVectors(v1, v2, operator);

    return v1;
  }

  /**
   * Exact, case-sensitive comparison, so "and" is not treated as an operator here.
   */
  private boolean isCrossOperator(String str)
  {
    if(!str.equals("AND") && !str.equals("OR") && !str.equals("NOT"))
    {
      return false;
    }
    else
    {
      return true;
    }
  }

  /**
   * Removes every trailing ")", for example "'x'))" becomes "'x'", so a quote can be found even
   * when closing parentheses are glued to a value.
   */
  private String stripCloseBlanks(String str)
  {
    while(str.endsWith(")"))
    {
      str = str.substring(0, str.length()-1);
    }
    return str;
  }

  /**
   * Rewrites the condition, replacing each VIEW.COLUMN comparison by a symbol whose label vector
   * is queried immediately, and keeps parentheses and joining words. For "(V.A = 'New York') OR
   * V.B LIKE 'x%'" the result is "(c0 )OR c1 ". An unknown column, a missing comparison operator,
   * or a stray token between comparisons raises an ActionException.
   */
  public String parseCondition(StreamTokenizer stok) throws ActionException
  {
    String result = new String();
    trace.trace(4,"INVElement::parseCondition >>>>>>> Entry");
	
    Vector vec_operators = new Vector();
    for(int i=0; i<operators.length; i++)
    {
      vec_operators.addElement(operators[i]);
    }

    Vector vec_crossoperators = new Vector();
    for(int i=0; i<cross_operators.length; i++)
    {
      vec_crossoperators.addElement(cross_operators[i]);
    }

    String resultMsg = "";
    String left_operand = "";
    String right_operand = "";
    String value = "";
    String operator = "";

    int open_blanks = 0;
    int close_blanks = 0;

    String aux_operator="";

    int j=0;
    String variable = "";
    try
    {
      // Parentheses are word characters for this tokenizer, so they arrive glued to names and
      // values and are split off by hand below.
      while(stok.nextToken() != StreamTokenizer.TT_EOF)
      {
        left_operand = stok.sval;
        variable=left_operand;
		
        // Numeric tokens outside a comparison are dropped without entering the result.
        if(is_numeric(left_operand)) 
        {
          continue;
        }
		
        int pos_token=(variable).indexOf(".");

        if(pos_token != -1)
        {
          String view_name = left_operand.substring(0,pos_token);

          // Each leading "(" of a "(V.A" token is moved into the rewritten expression before the
          // view name is used.
          while(view_name.startsWith("("))
          {
            open_blanks++;
            view_name=view_name.substring(1);
            result+="(";
          }

          trace.trace(4,"view is " + view_name);
          String column_name = left_operand.substring(pos_token+1);

          trace.trace(4,"column_name is " + column_name);

          // An empty column list, which getColumnsFromView returns on any failure, makes every
          // reference an error.
          if(getColumnsFromView(view_name).contains(column_name))
          {
            operator="";
            left_operand =  getNextToken(stok);
            left_operand = left_operand.toUpperCase();

            if(vec_operators.contains(left_operand))
            {
              operator = left_operand;
              // IS is always followed by one more word, giving "IS NULL" or "IS NOT …". If that
              // word, or the operator itself, contains NOT, one further word is read, as in "NOT
              // LIKE" or "IS NOT NULL".
              if(left_operand.equals(IS_TEXT))
              {
                left_operand = getNextToken(stok);
                left_operand = left_operand.toUpperCase();
                operator += " "+left_operand;
              }
              /* if the operator is a not, there is another one to follow it. 
                 (Not in List or Not Like) */
              if(left_operand.indexOf(NOT_TEXT) != -1)
              {
                left_operand = getNextToken(stok);
                left_operand = left_operand.toUpperCase();
                operator += " "+left_operand;
              }
              trace.trace(4,"operator is    " + operator);

              right_operand = "";
              /* if the operator is IN there can be many right_operands */
              if(operator.indexOf(IN_TEXT) != -1)
              {
                // IN list tokens are concatenated without spaces until a token containing ")", so
                // "('a', 'b')" becomes "('a','b')".
                while(stok.nextToken() != StreamTokenizer.TT_EOF)
                {
                  right_operand += stok.sval;
                  if(stok.sval.indexOf(")") != -1)
                  {
                    break;
                  }
                }
              }
              else if(operator.indexOf(BETWEEN_TEXT) != -1)
              {
                // BETWEEN takes exactly three tokens, each prefixed by a space, for example " 1
                // AND 5".
                for(int i=0; i<3; i++)
                {
                  left_operand=getNextToken(stok);
                  right_operand += " "+left_operand;
                }
              }
              else if (operator.indexOf(NULL_TEXT)== -1) 
              {
                right_operand = getNextToken(stok);

                /* a quoted value containing spaces spans several tokens,
                   join them up to the closing quote */
                if(right_operand.equals(QUOTE) 
                   || ((right_operand.startsWith(QUOTE)) 
                   && !(stripCloseBlanks(right_operand).endsWith(QUOTE))))
                {
                  // Tokens are joined with single spaces until one ends with a quote once trailing
                  // ")" are ignored. "'New" and "York')" give "'New York')", and a lone "'" before
                  // "abc'" gives "'abc'".
                  value=getNextToken(stok);
                  while(!stripCloseBlanks(value).equals(QUOTE) && !stripCloseBlanks(value).endsWith(QUOTE))
                  {  
                    String val_appo=getNextToken(stok);
                    if(!stripCloseBlanks(val_appo).equals(QUOTE))
                    {  
                      value=value+" "+val_appo;
                    }
                    else 
                    {  
                      value=value+val_appo;
                      break;
                    }
                  }	
                  if(right_operand.equals(QUOTE))
                  {  
                    right_operand=right_operand+value;
                  }
                  else
                  {  
                    right_operand=right_operand+" "+value;
                  }
                }
              }

              // Trailing ")" belong to the surrounding expression. They are counted and re-emitted
              // after the symbol, so "'x'))" leaves "'x'" and two closing parentheses.
              while(right_operand.endsWith(")"))
              {
                right_operand = right_operand.substring(0, right_operand.length()-1);
                close_blanks++;
              }

              /* because when searching for "in" there was a ")" */
              if(operator.indexOf(IN_TEXT) != -1)
              {
                // The IN list's own closing parenthesis was counted above. It is given back to the
                // operand and removed from the count, so "('a','b'))" keeps "('a','b')" and emits
                // one ")".
                close_blanks--;
                right_operand += ")";
              }

              trace.trace(4,"right operand is    " +right_operand);
            }
            else
            {
              resultMsg += buildErrorMsg(name);
              break;
            }
          }
          else
          {
            resultMsg += buildErrorMsg(name);
            break;
          }
			
          // Comparisons accepted by is_relational are filtered row by row in getQueryValues. Any
          // other operator is sent as query text, such as "V.A LIKE 'x%'", through resolveQuery.
          Vector resultValues = null;
          String partial_result = view_name + "." + column_name + " " + 
                                  operator + " " + right_operand;
          /* Case of relational */
          if(is_relational(operator))
          {
            resultValues = getQueryValues(view_name, column_name, operator, right_operand);
          }
          else
          {
            resultValues = resolveQuery(view_name, partial_result);
          }
			
          // The symbol is "c" plus a counter, so the n-th comparison of this condition, counting
          // from zero, is cn.
          String act_symb = new StringBuffer().append('c').append(Integer.toString(j)).toString();
          solved_conditions.put(act_symb,resultValues);
          result += act_symb+" ";
          for(int k=0;k<close_blanks;k++)
          {
            result += ")";
          }
          close_blanks=0;
          j++;
          continue;
        }
        else if(!left_operand.equals(")") && !left_operand.equals("("))
        {
          aux_operator="";

          // Collects consecutive joining words, reading ahead until a token that is not one. If
          // the condition ends during the read-ahead, the catch below handles it.
          while(vec_crossoperators.contains(left_operand.toUpperCase()))
          {
            aux_operator += left_operand+ (" ");
            left_operand=getNextToken(stok);
          }
          System.out.println("cross_operator is " + aux_operator);

          if(!aux_operator.equals(""))
          {
            left_operand=aux_operator;
            aux_operator="";
            // The read-ahead token starts the next comparison, so it is pushed back for the outer
            // loop to read again.
            stok.pushBack();
            result += left_operand;
            continue;
          }
          else
          {
            resultMsg += buildErrorMsg(name);
            break;
          }
        }
        else
        {
          // Only a token that is exactly "(" or ")" reaches this branch, and it is copied through
          // unchanged.
          result += left_operand;
        }		
      } 
    }
    catch(IOException ioe)
    {
      trace.trace(2,"error parsing ... " +ioe);
      /* keep a trailing AND/OR/NOT, so the condition parser refuses the truncated condition */
      result += aux_operator;
    }

    // Collected errors abort here, after the loop, so the symbols already stored in
    // solved_conditions remain.
    if(!resultMsg.equals(""))
    {
      throw new ActionException(resultMsg);
    }
    trace.trace(4,"INVElement::parseCondition <<<<<<< Exit");
    return result;
  }

  /**
   * Combines two label vectors. With v1=[a,b] and v2=[b,c], OR gives [a,b,c] in v1 itself, AND
   * gives [b] in v2's order, and AND NOT gives [a]. OR NOT appends to v1 every INVENTORYDATA label
   * absent from v2.
   */
  private Vector handleVectors(Vector v1, Vector v2, String operator)
  {
    Vector result_vec = null;

    if(operator.indexOf(OR_TEXT) != -1)
    {
      if(operator.indexOf(NOT_TEXT) != -1)
      {
        // OR NOT needs the complement of v2, so all labels of this view are fetched and those not
        // in v2 are appended to v1.
        String view = "INVENTORYDATA";
        Vector vtemp = resolveQuery(view, "");
        String str = "";
        for(int i=0;i<vtemp.size();i++)
        {
          str = (String)vtemp.elementAt(i);
          if(!v2.contains(str))
          {
             v1.addElement(str);		
          } 
        }	
        result_vec = v1;
      }
      else /* OR operator */
      {
        // Appends to v1 only the labels it lacks, so v1's order is kept and no label appears
        // twice.
        for(int i=0;i<v2.size();i++)
        {
          String str = (String)v2.elementAt(i);
          if(!v1.contains(str))
          {
            v1.addElement(str);
          } 
        }
        result_vec = v1;
      }
    }
    else if(operator.indexOf(AND_TEXT) != -1)
    {
      if(operator.indexOf(NOT_TEXT) != -1)
      {
        // AND NOT keeps v1's order and drops labels also found in v2; the result is a new vector.
        result_vec = new Vector();
        for(int i=0;i<v1.size();i++)
        {
          String str = (String)v1.elementAt(i);
          if(!v2.contains(str))
          {
            result_vec.addElement(str);
          } 
        }
      }
      else
      {
        // Intersection built in v2's order; neither input is changed.
        result_vec = new Vector();
        for(int i=0;i<v2.size();i++)
        {
          String str = (String)v2.elementAt(i);
          if( v1.contains(str))
          {
           result_vec.addElement(str);
          }
        }
      }
    }
    return result_vec;
  }

  /**
   * Tokenizes the element's name, which holds the condition.
   */
  private StreamTokenizer getTokenizer()
  {
    StreamTokenizer st = new StreamTokenizer(new StringReader(name));
    st.resetSyntax();
    // Only the space character separates tokens. Every character from '"' through '\377' forms
    // words, so quotes and parentheses stay inside tokens.
    st.whitespaceChars(32, 32);
    st.wordChars('\"', '\377');
	
    return st;
  }
	
  private StreamTokenizer getTokenizer(String search_key)
  {
    StreamTokenizer st = new StreamTokenizer(new StringReader(name));
    st.resetSyntax();
    st.whitespaceChars(32, 32);
    st.wordChars('\"', '\377');

    return st;
  }

  /* gets the next token from the already tokenized stream */
  private String getNextToken(StreamTokenizer stok) throws IOException
  {
    String nextToken = "";
    if ((stok.nextToken()) != StreamTokenizer.TT_EOF )
    {
      nextToken=stok.sval;
    }
    else 
    {
      // Running out of tokens in the middle of a comparison is treated as a syntax error of the
      // whole condition.
      message += buildErrorMsg(name);
      throw(new IOException(message));
    }

    return nextToken;
  }

  /**
   * Builds the "0202" message from the bundle with the condition text as argument, prefixed by
   * SEPARATOR.
   */
  private String buildErrorMsg(String nameValue)
  {
    String resultMsg = "";
    Object temp[] = {nameValue};
    resultMsg += SEPARATOR+Log.getMessage("0202",temp,nlsResources);
    return resultMsg;
  }	
 
  /**
   * Uses the bundle entry keyed by the class name, falling back to the class name itself when the
   * lookup fails for any reason.
   */
  public String getDescription() 
  {
    try
    {
      return nlsResources.getString(this.getClass().getName());
    }
    catch(Exception e)
    {
      return this.getClass().getName();
    }
  }

  /**
   * Opens and connects a session. If connecting fails, the session is released before the
   * exception is rethrown, so no half-open session is kept.
   */
  private RIM_Session createSession(String rimName) throws Exception
  {
    RIM_Session session = null;

    session = ResultSetRIM2.createSession(rimName);
    try
    {
      session.connect();
    }
    catch(Exception e)
    {
      if (session != null)
      {
        ResultSetRIM2.releaseSession(session);
        session = null;
      }
      throw e;
    }

    return session;
  }

  /**
   * Lists the column names of viewName as described by the RIM. Any failure yields an empty vector
   * instead of an exception.
   */
  public Vector getColumnsFromView(String viewName)
  {
    Vector columns = new Vector();

    try
    {
      if(session == null)  	
      {
      	session = createSession(invRimName);
      }
      val_row metadata[] = session.describe_table(viewName);
      int length = metadata.length;
      for(int i=0;i<length;i++)
      {
        // Field 1 of each describe_table row is taken as the column name.
        String column = metadata[i].fields[1].data.sdata();
	   columns.addElement(column);
      }
    }
    catch(Exception e)
    {
      trace.trace(2,e.toString());
    }
    return columns;	
  }

  /**
   * Query parameters with no condition text, used to list every row of a view.
   */
  public static QueryParameters getAllEntries()
  {
    return(new QueryParameters("", false));
  }

  public boolean allowAssignPriority()
  {
    return false;
  }

  /**
   * Two elements are equal when they have the same runtime class and the same name, that is, the
   * same condition text.
   */
  public boolean equals(Object e)
  {
    boolean result = false;

    if (this.getClass().equals(e.getClass()))
    {
      result = this.name.equals(((IElement)e).getName());
    }

    return result;
  }

   /**
    * Load the messages file containing the locale specific strings.
    */
   private static ResourceBundle nlsResources = null;
   /**
    * Static initialisation runs before any instance is created, so the instance field SEPARATOR
    * can read this bundle even though the bundle is declared later. If loading fails, nlsResources
    * stays null.
    */
   static
   {
      try
      {
         nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.plugin.inv.data.InvPluginNLSResources", Locale.getDefault());
      }
      catch (Exception e)
      {
         System.out.println("INVElement: Resources could not be loaded. " + e);
      }
   }
}
