package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class AbstractElement extends AbstractElementSet implements IElement {
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n5724-C06 \n(C)Copyright Examplesoft Ltd 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";
	protected String desiredState;
	protected Vector dependencies = new Vector();
  protected static ResourceBundle nlsResources = null;
  
  private int defaultPriorityLevel = 0;
  /**
   * The static block runs before any instance field initializer, so the bundle load has already
   * been tried when this line runs.
   */
  private String defaultPrioritySet = AbstractElement.nlsResources.getString("DefaultPrioritySet");
  static
	{
		try 
		{
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault() );
		}
		catch (Exception e) 
		{
			System.out.println( "AbstractPersistent: Resources could not be loaded. " + e);
		}
	}

	/**
	 * Constructor method that associates the Peer class.
	 * 
	 */
	public AbstractElement() {
		super();
		try {
			peer = new ElementPeer();	
			// Only the no-argument constructor sets the priority attributes and the peer; the
			// (name, desiredState) constructor sets neither.
			setAttribute("prioritySet", defaultPrioritySet);
			setAttribute("priorityLevel", String.valueOf(defaultPriorityLevel));
		} catch (Exception e) {
			// do nothing.
		}
	}

	public AbstractElement(String name, String desiredState) {
		super();
		this.name=name;
		this.desiredState=desiredState;	
	}
  
	public void setDesiredState(String desiredState) {
    this.desiredState=desiredState;
		this.modify();
  }
  
	public String getDesiredState() {
    return desiredState;	
  }

	public List dependencies() {
		// Returns a new list, so changes by the caller do not touch the stored dependencies.
		List list = new ArrayList();
		list.addAll(dependencies);
		return list;
	}

	public boolean addDependency(IDependency element) {
		// A dependency that equals one already held is refused with false.
		if (dependencies.contains(element))
			return false;
		
			dependencies.addElement(element);

			// A key is built only when the dependency has none yet and this element already has a
			// key to link it to.
			if (((Persistent)element).getKey() == null) {
				KeyElement ke = ( (KeyElement)getKey() );
				if ( ke != null) {
					ReferenceModel rm = ke.getModel();
					KeyDependency kp = new KeyDependency(element, this, rm);
					try {
						kp.setDataStoredID(peer.getStoredID(kp));
					} catch (CCMPersistenceException cpe) {
						// do nothing
					}
					( (Persistent)element ).setKey(kp);
				}
			}

			this.modify();
			// mark the dependency as new
			if (element instanceof Persistent) {
				((Persistent)(element)).setNew();
			}
			// Takes the dependency off the deleted list, so a remove followed by a re-add is not
			// saved as a deletion.
			deletedObjects.removeElement(element);
			return true;
	}
	
	public boolean removeDependency(IDependency element) {
		// Removing a dependency that is not held still returns true.
		if (!dependencies.contains(element))
			return true;

		if (element instanceof Persistent) {
			((Persistent)(element)).remove();
			this.modify();
		}
		// Kept in deletedObjects so save() can still persist the removal after it leaves
		// dependencies.
		deletedObjects.addElement(element);
		dependencies.removeElement(element);

		return true;	
	}
	
	public boolean updateDependency(IDependency element) {
		// An unknown dependency is added rather than updated, returning addDependency's result.
		if (!dependencies.contains(element))
			return addDependency(element);
		else {
			((Persistent)(element)).modify();
			this.modify();
			return true;
		}
	}

	/**
	 * Returns the actions needed to bring the element into
	 * the desired state.
	 */
	public abstract List getActions(List sys_bases);	

	public Vector getDependencies () {
		return (Vector)dependencies.clone();	
	}

	/**
	 * Removes all the dependencies
	 */
	public void clearDependencies() {
		// Iterates a copy because removeDependency shrinks the live Vector while it is being
		// walked.
		Vector deps = (Vector)dependencies.clone();
		Enumeration e = deps.elements();
		while (e.hasMoreElements()) {
			removeDependency((IDependency)e.nextElement());
		}
	}

	public synchronized void save() throws CCMPersistenceException {
		if (!isDeleted()) {
			super.save();
			Enumeration e = dependencies.elements();
			while (e.hasMoreElements()) {
				((Persistent)(e.nextElement())).save();
			}
			// Deleted dependencies are saved after the live ones so their removal is written too.
			e = deletedObjects.elements();
			while (e.hasMoreElements()) {
				((Persistent)(e.nextElement())).save();
			}
		}
		else {
			super.save();
		}
		
		// Emptied after every save, so each removal is written once.
		deletedObjects = new Vector();
	}
	
  /**
  * Can be used to Evaluate a relational expression.
  * @param relname String relational operator
  * @param testVal String value to be tested
  * @param constVal String constant value to test against.
  * @return boolean of evaluation
	*/
  public static boolean evaluate(String relname, 
                                   String testVal, 
                                   String constVal) {
    boolean result;
    
    // A value in single quotes is compared without them, e.g. "'abc'" becomes "abc".
    if ((constVal.startsWith("'")) && (constVal.endsWith("'"))) {
      constVal = constVal.substring(1, constVal.length()-1);
    }
    
    //can it be converted to an Integer? try
    int iTestVal = 0;
    int iConstVal = 0;
    boolean convertible = false;
    try {
      iTestVal = Integer.parseInt(testVal);
      iConstVal = Integer.parseInt(constVal);
      
      convertible = true;
    } catch (NumberFormatException nfe) { 
      convertible = false;
    }
    if (convertible) {
      // When both sides parse as ints the comparison is numeric, e.g. "10" > "9" is true where a
      // string compare would give false; unknown operators yield false.
      if ((relname.equals(">=") && (iTestVal >= iConstVal)) ||
        (relname.equals("<=") && (iTestVal <= iConstVal)) ||
        (relname.equals(">") && (iTestVal > iConstVal)) ||
        (relname.equals("<") && (iTestVal < iConstVal))) {
        result = true;
      }
      else {
        result = false;
      }
    }
    else {
      //do the string comparison. java compareTo
      boolean t1 = contains_token(testVal);
      boolean t2 = contains_token(constVal);
      int comp;
      // Dotted values are compared field by field, e.g. "1.10" > "1.9" is true because 10 > 9 in
      // the second field.
      if (t1 || t2) {
        //there is a "." in one of the strings, 
        // so loop through the tokens, start from the front and work back
        StringTokenizer testTok = new StringTokenizer(testVal, ".");
        StringTokenizer constTok = new StringTokenizer(constVal, ".");
        String snum1;
        String snum2;
        t1 = true;
        t2 = true;
        while (t1 || t2) {
          /* grab a token */
          snum1 = "0";
          snum2 = "0";
          if (testTok.hasMoreTokens()) {
            snum1 = testTok.nextToken();
          } else {
            t1 = false;
          }
          if (constTok.hasMoreTokens()) {
            snum2 = constTok.nextToken();
          } else {
            t2 = false;
          }
          /* both are tokens, are they numeric or string ? */
          if (is_constant_number(snum1) && is_constant_number(snum2)) {
            /* numeric comparison, this is easy */
            int num1 = Integer.parseInt(snum1);
            int num2 = Integer.parseInt(snum2);
            if (num1 != num2) {
              /* we have a winner */
              return ((relname.equals(">=") && (num1 >= num2)) ||
                     (relname.equals("<=") && (num1 <= num2)) ||
                     (relname.equals(">") && (num1 > num2)) ||
                     (relname.equals("<") && (num1 < num2)));
            }
          } else {
            /* not numeric, do string comparison. */
            if (snum1.equals(snum2)) {
              /* keep going up the list. */
            } else {
              /* do string compare */
              comp = snum1.compareTo(snum2);
              return ((relname.equals(">=") && (comp >= 0)) ||
                     (relname.equals("<=") && (comp <= 0)) ||
                     (relname.equals(">") && (comp > 0)) ||
                     (relname.equals("<") && (comp < 0)));
            }
          }
        }/* while loop */
        /* we are at the end of the string, the initial part did not exclude the 
           relation, so return the equality */
        return ((relname.equals(">=")) ||
                     (relname.equals("<=")));
      } else {
        //do string compare
        comp = testVal.compareTo(constVal);
        return ((relname.equals(">=") && (comp >= 0)) ||
              (relname.equals("<=") && (comp <= 0)) ||
              (relname.equals(">") && (comp > 0)) ||
              (relname.equals("<") && (comp < 0)));
      }
    }
    
    return result;
  }

  /**
  * Can be used in parsing of expressions to determine the type.
  * @param s String value to be tested.
  * @return boolean if relational
  */
  public static boolean is_relational(String s) {
    return ((s.equals(">")) || (s.equals("<")) ||
            (s.equals(">=")) || (s.equals("<=")));
  }

  /**
  * Can be used to determine if string is made of digits and dots only. 
  * @param s String value to be tested.
  * @return boolean if every character is a digit or a "."
  */
  public static boolean is_numeric(String s) {
    for (int i=0; i < s.length(); i++) {
      if ((s.charAt(i) != '.') && (s.charAt(i) < '0' || s.charAt(i) > '9')) {
        return false;
      }
    }
    return true;
  }

  /**
  * Can be used to determine if string is a constant number
  * and not an identifier. 
  * @param s String value to be tested.
  * @return boolean if made of digits with at most one "."
  */
  public static boolean is_constant_number(String s) {
    boolean foundDot = false;
    for (int i=0; i < s.length(); i++) {
      if ((s.charAt(i) == '.') && (foundDot == true)) {
        return false;
      } 
      if ((s.charAt(i) != '.') && (s.charAt(i) < '0' || s.charAt(i) > '9')) {
        return false;
      }
      if (s.charAt(i) == '.') foundDot = true;
    }
    return true;
  }

  /**
  * Can be used to determine if string has a token (a dot). 
  * @param s String value to be tested.
  * @return boolean if the string contains a "."
  */
  public static boolean contains_token(String s) {
    for (int i=0; i < s.length(); i++) {
      if (s.charAt(i) == '.') {
        return true;
      }
    }
    return false;
  }
  
 /**  Returns a Vector of states that can be acted on with actions.
    * Returns null by default.
	*/
	public Vector getAllowedStates() {
  			return null;	
	}

  public boolean equals(Object obj) {
    boolean retvalue;
		// A null desiredState matches only a null desiredState on the
		// other.
		retvalue = (getClass().equals(obj.getClass()) && name.equals(((IElement)obj).getName()));
    if (desiredState != null) {
      retvalue = retvalue && desiredState.equals(((IElement)obj).getDesiredState());
    } else {
      retvalue = retvalue && ((IElement)obj).getDesiredState() == null;
    }
    return retvalue;
  }

  public int hashCode() {
    int code = getClass().getName().hashCode() + name.hashCode();
    if (desiredState != null) {
      code += desiredState.hashCode();
    }
    return code;
  }

  public int getDefaultPriorityLevel() {
    return defaultPriorityLevel;
  }

  public String getDefaultPrioritySet() {
    return defaultPrioritySet;
  }

  public void setDependencies(Vector dependencies) {
    // Stores the caller's Vector itself, so later changes to it show through this element.
    this.dependencies = dependencies;
  }
}
