package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Abstract Action class.
 * @see		           IAction
 */
public abstract class AbstractAction implements IAction, ActionProperties {
  /**
   * Sentinel markers that separate the parts of the text built by toString(Vector) and print();
   * print() emits them in the order action, name, options, desired state, priority set, priority
   * level.
   */
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n5724-C06 \n(C)Copyright Examplesoft Ltd 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n";

  private Context ctx = null;
  private static final String ACTION_tag = "$(ACTION)";
  private static final String OPTIONS_tag = "$(OPTIONS)";
  private static final String ACTION_NAME_tag = "$(NAME)";
  private static final String OPTION_NAME_tag = "$(OPTION_NAME)";
  private static final String OPTION_VALUE_tag = "$(OPTION_VALUE)";
  private static final String DESIRED_STATE_tag = "$(DESIRED_STATE)";
  private static final String PRIORITY_SET_tag = "$(PRIORITY_SET)";
  private static final String PRIORITY_LEVEL_tag = "$(PRIORITY_LEVEL)";

	protected String name;
	protected String type;
	protected String operation;
	protected Vector optionNames;
	protected Vector optionValues;
	protected String description;
	protected String result;
	protected Vector targets = new Vector();
	protected StringBuffer message;
	protected String actionID;
	protected String applicationName;
	protected String currentState;
	protected String desiredState;
	/**
	 * These defaults apply until setPrioritySet or setPriorityLevel is called; equals compares
	 * both, so two actions that differ only in priority are not equal.
	 */
	protected String prioritySet = "default";
	protected int priorityLevel = 0; //defaults to zero.
                                  
	protected String targetType;
  
  /** Object used to serialize and deserialize the state representation. */
  protected SerializedPlan actionSerializer = null;
	
  /* Dependency and conditioning actions.
   */
   protected List dependencyActions = null;
   /**
    * Both lists stay null until set; conditioningActions is created on the first add.
    */
   protected List conditioningActions = null;
  
	/**
	 * Keeps the caller's list itself, so later changes to that list show through
	 * getDependencyActions.
	 */
	public void setDependencyActions(List actions) {
		dependencyActions = actions;	
	}
	
	public List getDependencyActions() {
		return dependencyActions;	
	}
	public StringBuffer getMessage() { return message; }
	
	public String getName() { return name; }
	
	public String getType() { return type; }
	
	public String getOperation() { return operation; }
	
	public Vector getOptionNames() { return optionNames; }
	
	public Vector getOptionValues() { return optionValues; }
	
	public String getResult() { return result; }

	public Vector getTargets() { return targets; }

	public String getID() { return actionID; }

	public String getDesiredState() { return desiredState; }
	
	public String getCurrentState () { return currentState; }
    
  public void setDesiredState(String state) { desiredState = state; }
	
	public void setCurrentState(String state) { currentState = state; }
	
	public void setMessage(StringBuffer value) { message = value; }
	
	public void setName(String value) { name = value; }

	public void setType(String value) { type = value; }
	
	public void setOperation(String value) { operation = value; }
	
	public void setOptionNames(Vector value) { optionNames = value; }
	
	public void setOptionValues(Vector value) { optionValues = value; }
	
	public void setResult(String value) { result = value; }

	/**
	 * Appends, so the same target string may appear more than once; equals compares targets in
	 * order, duplicates included.
	 */
	public void addTarget(String value) { targets.addElement(value); }

	/**
	 * Replaces the whole target Vector with the caller's instance.
	 */
	public void setTarget(Vector value) { targets = value; }

	public void setID(String value) { actionID = value; }
  
  /**
  * Sets the object used in the persistence of the input and current states 
  * of the action.
  */
  public void setActionSerializer(SerializedPlan value) { 
    actionSerializer = value; 
  }
  
  /**
  * Gets the object used in the persistence of the input and current states 
  * of the action.
  */
  public SerializedPlan getActionSerializer() {     
    return actionSerializer; 
  }
	
	/** Plugin check method.  Defines the parameters that must be valid for plugin to function. 
   * If check fails, then action fails.  Developer must implemenet code or leave blank if not required. 
   * @param     none 
   * @return 	 void 
   * @exception ActionException Defines the action exceptions that when thrown, 
   * redirect the action to the finished state with an ERR status.  
   * @see        	com.syrerio.ccm.data.IAction#check
   */
	public abstract void check() throws ActionException;
	
	/** Plugin execute method.  Defines what to do with the plugin. 
   * Developer must implemenet code or leave blank if not required. 
   * @param       none
   * @return 	    void
   * @exception   ActionException Defines the action exceptions that when thrown, 
   * redirect the action to the finished state with an ERR status.    
   * @see        com.syrerio.ccm.data.IAction#execute
   */
	public abstract void execute() throws ActionException;

  /** Returns the context set for the plugin.
   * @return 		the context used for the plugin
   */
  public Context getContext() {
      return ctx;
  }
 
  /** Sets the context used by the plugin.
   * @param 		ctx the context used for plugin.
   */
  public void setContext(Context ctx) {
    this.ctx=ctx;
  }
  

	/** Returns a String representation of the plugin if its desired state
	* is one of the given states, otherwise an empty String.
	* @param 		states Vector of desired states for the action
	* @return 	String String representation of the plugin
	*/
	public String toString(Vector states) {
		// Returns "" when desiredState is not in states, so callers can concatenate the results
		// for many actions and skip the ones filtered out.
		String string="";
		if (states.contains(desiredState)) {
			string=ACTION_tag;
			string+=operation;
			string+=ACTION_NAME_tag;
			string+=name;
			string=addOptions(string);
			string+=DESIRED_STATE_tag;
			string+=desiredState;
		}
		return string;
	}

	private String addOptions(String s) {
	    String temp = s;
	    temp+=OPTIONS_tag;
	    for(int i=0;(optionNames!=null&&i<optionNames.size());i++){
				String optionName = (String)optionNames.elementAt(i);
				String optionValue = (String)optionValues.elementAt(i);

				temp+=OPTION_NAME_tag;
				temp+=optionName;
				temp+=OPTION_VALUE_tag;
				temp+=optionValue;
			}
	    return temp;
	}

	public int getPriorityLevel() {
		return priorityLevel;
	}

	public String getPrioritySet() {
		return prioritySet;
	}

	public void setPriorityLevel(int priority) {
		priorityLevel = priority;
	}

	public void setPrioritySet(String prioritySet) {
		this.prioritySet = prioritySet;
	}  

	/**
	 * Uses only fields that equals also compares, so equal actions get equal hash codes; options,
	 * targets and priority do not change the hash.
	 */
	public int hashCode() {
		int code = 0;
		if (name != null)
			code+=name.hashCode();
		if (type != null)
			code+=type.hashCode();
		if (actionID != null)
			code+=actionID.hashCode();
		if (operation != null)
			code+=operation.hashCode();
		if (desiredState != null)
			code+=desiredState.hashCode();
		if (currentState != null)
			code+=currentState.hashCode();
		return code;
	}

	private static boolean same(Object a, Object b) {
		return a == null ? b == null : a.equals(b);
	}

	public boolean equals(Object object) {
		if (!(object instanceof AbstractAction)) {
			return false;
		}
		boolean optionNamesEqual = false;
		// Options match when both sides are null or both Vectors are equal in order; null on only
		// one side makes the actions unequal.
		if (optionNames == null && ((AbstractAction)object).getOptionNames() == null) {
			optionNamesEqual = true;	
		}
		if (optionNames != null && ((AbstractAction)object).getOptionNames() != null) {
			optionNamesEqual = optionNames.equals(((AbstractAction)object).getOptionNames());	
		}

		boolean optionValuesEqual = false;
		if (optionValues == null && ((AbstractAction)object).getOptionValues() == null) {
			optionValuesEqual = true;	
		}
		if (optionValues != null && ((AbstractAction)object).getOptionValues() != null) {
			optionValuesEqual = optionValues.equals(((AbstractAction)object).getOptionValues());	
		}
		
		return 	same(name, ((AbstractAction)object).getName()) && 
		same(type, ((AbstractAction)object).getType()) && 
		same(actionID, ((AbstractAction)object).getID()) && 
		same(operation, ((AbstractAction)object).getOperation()) && 
		same(currentState, ((AbstractAction)object).getCurrentState()) && 
		same(desiredState, ((AbstractAction)object).getDesiredState()) && 
		same(targets, ((AbstractAction)object).getTargets()) && 
		optionNamesEqual &&
		optionValuesEqual && 
		same(prioritySet, ((AbstractAction)object).getPrioritySet()) && 
		priorityLevel == ((AbstractAction)object).getPriorityLevel();
	}	

	/**
	 * Unlike toString(Vector), this ignores desiredState filtering and adds the priority set and
	 * level; the int level is appended in decimal, e.g. 0 becomes "0".
	 */
	public String print() {
	    String temp="";
			temp+=ACTION_tag;
			temp+=operation;
			temp+=ACTION_NAME_tag;
			temp+=name;
			temp=addOptions(temp);
			temp+=DESIRED_STATE_tag;
			temp+=desiredState;
			temp+=PRIORITY_SET_tag;
			temp+=prioritySet;
			temp+=PRIORITY_LEVEL_tag;
			temp+=priorityLevel;
		return temp;
	}
  
  /**
  * Returns the conditioning actions of this action.
  * @return List of the conditioning actions, or null if none were set.
  */
  public List getConditioningActions() {
    return conditioningActions;
  }
  
  /**
  * Adds the given actions to the conditioning actions of this action.
  * @param actions List of the actions.
  * @return boolean always true.
  */
  public boolean setConditioningActions(List actions) {
    // Adds to the existing list rather than replacing it, so repeated calls pile up actions; the
    // list is created lazily.
    if (conditioningActions == null) {
      conditioningActions = new ArrayList();
    }
    conditioningActions.addAll(actions);
    
    return true;
  }
  
  /**
  * Adds an action to the list of conditioning actions.
  * @param action the action to add.
  */
  public void addConditioningAction(IAction action) {
    if (conditioningActions == null) {
      conditioningActions = new ArrayList();
    }
    conditioningActions.add(action);
  }
  
  /**
  * Determines if the superclass of this action's type implements
  * <code>com.syrerio.ccm.data.IDependency</code>.
  * @return boolean true if it does, and false for all other cases,
  * including when the type cannot be loaded.
  */
  public boolean isDependencyAction() {	
    boolean isDependencyAction = false;
    
    try {
    
      // Passing true runs the type's static initializers; a null or unknown type throws, the catch
      // prints it, and the method returns false.
      Class actionClass = Class.forName( type, 
                              true, 
                              CCMPluginClassLoader.getClassLoaderInstance());
    
      // Only the interfaces declared directly on the superclass are checked, not those on the type
      // itself or on earlier ancestors.
      Class superClass = actionClass.getSuperclass();
      
      Class [] interfaces = superClass.getInterfaces();
      
      for ( int i=0; i < interfaces.length; i++ ) {
        if ( interfaces[i].getName().equals(
                "com.syrerio.ccm.data.IDependency")) {
          
          //Found a dependency interface!
           isDependencyAction = true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return isDependencyAction;
  }
  
	/**
	 * Default for all actions; a subclass returns true to allow more than one start.
	 */
	public boolean isMultistartSupported() {
		return false;	
	}

	public String getTargetType() {
		return targetType;	
	}

	public void setTargetType(String value) {
		targetType = value;	
	}
}
