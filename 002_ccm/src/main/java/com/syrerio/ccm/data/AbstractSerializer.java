/*
 * Builds the DOM tree of an activity plan and gives subclasses small helpers to fill it.
 * createRoot makes the document and its root element. When the configuration manager offers a sync
 * protocol, it also adds the plan name, the earliest start time and the pre-evaluate-condition
 * variable taken from that protocol's properties. Each static add method creates one child element
 * holding a text node and either appends it or inserts it before a given sibling; these methods
 * keep no state beyond their arguments. buildCondition turns a vector of actions into the
 * condition string that callers place in a condition element.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public abstract class AbstractSerializer 
{
	public static final String	bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    public static final String ACTION_LIST = "activity_plan";
    public static final String ACTION_ENTRY = "activity";
    public static final String NAME = "name";
    public static final String TYPE = "application";
    public static final String OPTION = "parameter";
    public static final String OPTION_NAME = "name";
    public static final String OPTION_VALUE = "value";
    public static final String OPERATION = "operation";
    public static final String TARGET = "target";

	public static final String ACTION_LIST_NAME = "ccm_activity_plan";
	public static final String ACTION_LIST_TAG = "name";
	public static final String SUBMIT_START_TIME_TAG = "start_not_before";

    public static final String TARGET_LIST = "targets";
    public static final String TARGET_LIST_TYPE = "type";
    public static final String TARGET_LIST_VALUE = "list";
    public static final String CONDITION = "condition";

    public static final String TARGET_ATTRIBUTE_NAME = "type";
    public static final String TARGET_ATTRIBUTE_VALUE = "list";

    public static final String APPLICATION_NAME = "SoftwareDistribution";

    public static final String ELEMENT_NAME = "SoftwarePackage";
    public static final String SWDELEMENT_TYPE = "SWDElement";

	public static final String SUBSCRIBER_TYPE = "target_resource_type";
    public static final String VARIABLE = "variable";
    public static final String PREEVALCOND = "__apm_pre_eval_cond__";
    
	private static ResourceBundle targetResources = null;
	/**
	 * Runs before DEFAULT_TARGET_TYPE is initialized, because static initializers run in text
	 * order and that field reads from the bundle loaded here. A load failure is only printed, and
	 * targetResources stays null.
	 */
	static 
	{
        try 
		{
		  targetResources = (ListResourceBundle) ResourceBundle.getBundle(
			  "com.syrerio.ccm.configuration.NLSResources",
				Locale.getDefault());
		} 
		catch (Exception resourceException) 
		{
  		 System.out.println("AbstractSerializer: Resources could not be loaded. "
				+ resourceException);
        }
	}

  /**
   * Resolved once, at class initialization, from the EndpointClass key for the default locale at
   * that moment.
   */
  public static final String DEFAULT_TARGET_TYPE = targetResources.getString("EndpointClass");

     /**
      * Each instance gets its own tracer named after its runtime class, so a subclass's messages
      * carry the subclass name.
      */
     final Trace trace = new Trace(getClass().getName());
     static Element root;
     protected ISubscriberType targetType;

    /**
     * Each call returns a fresh document with nothing cached between calls; the name, start time
     * and variable children are appended to the root in that order.
     */
    public static Document createRoot()
    {

        Document document = new DocumentImpl();
        Element documentElement = document.createElement(ACTION_LIST); 

        // Add the document element to the document
        document.appendChild(documentElement);

		SyncProtocol syncProtocol = null;
		// Any failure here, errors included, is printed and leaves a root with no children rather
		// than stopping the build.
		try {
			syncProtocol = ConfigurationManager.instance().getSyncProtocol();
		} catch (Throwable t) {
			System.out.println("exception getting syncProtocol from ConfigurationManager: " + t);
		}

		if (syncProtocol != null) {
			Hashtable props = syncProtocol.getProperties();
			// A missing planName yields null, and addNode then adds no name element.
			AbstractSerializer.addActionListName(document,documentElement,(String)props.get("planName"));

			Date startNotBefore = (Date)props.get("startNotBefore");

			if (startNotBefore!=null) {
				// Formats to minute precision, year first, in the default time zone, so seconds
				// are dropped.
				SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
				String begin_time_stamp = formatter.format(startNotBefore);
				AbstractSerializer.addSyncStartTime(document,documentElement,begin_time_stamp);
			}
			// Only a Boolean present under preEvalCond produces the variable; an absent key adds
			// nothing.
			Boolean preEvalCond = (Boolean)props.get("preEvalCond");
			if(preEvalCond!=null){
				AbstractSerializer.addPreEvalCond(document,documentElement,preEvalCond);
			}
		}


        return document;
    }

    /**
     * Only creates the activity element without attaching it; the caller must append it, as
     * ActionSerializer.addNodes does under the root.
     */
    public static Element addActionEntry(Document document)
    {
        return document.createElement(ACTION_ENTRY);
    }

  	/**
  	 * Creates the targets element without attaching it to any parent.
  	 */
  	public static Element addTargetListNode(Document document)
  	{
      	return document.createElement(TARGET_LIST);
  	}

	public static void addActionListName(Document document,Element e,String name) {
		addNode(document,e,name,ACTION_LIST_TAG);
	}

	public static void addSyncStartTime(Document document,Element e,String time) {
		addNode(document,e,time,SUBMIT_START_TIME_TAG);
	}
    
    // Adds a variable element carrying the pre-evaluate-condition flag
	public static void addPreEvalCond(Document document,Element e,Boolean preEval)
    {
    	// Produces a variable element whose name child holds the fixed marker text and whose value
    	// child holds the flag as true or false, appended as the last child of e.
    	Node evalCondNode = document.createElement(VARIABLE);
    	Node nameNode  = document.createElement(NAME);
		Node valueNode = document.createElement(OPTION_VALUE);
	    nameNode.appendChild(document.createTextNode(PREEVALCOND));
	    valueNode.appendChild(document.createTextNode(preEval.toString()));
		evalCondNode.appendChild(nameNode);
		evalCondNode.appendChild(valueNode);
		e.appendChild(evalCondNode);
    }

	/**
	 * Uses the same tag as addTypeNode, so both produce an application element.
	 */
	public static void addApplicationNode(Document document,Element element,String name) {
		addNode(document,element,name,TYPE);
	}


	public static void addOperationNode(Document document,Element element,String op) {
		addNode(document,element,op,OPERATION);
	}

    
	public static void addNameNode(Document document,Element element,String name) {
		addNode(document,element,name,NAME);
	}

    public static void addTypeNode(Document document,Element element,String type) {
    	addNode(document,element,type,TYPE);
    }

	public static void addTargetNode(Document document,Element element,String targetType) {
		addNode(document,element,targetType,TARGET);
	}

    public static void addOptionNode(Document document,Element element,String attr) {
    	addNode(document,element,attr,OPTION);
    }


    /**
     * Shared by the single-tag helpers above. A null string adds nothing, while an empty string
     * still adds an element with empty text.
     */
    public static void addNode(Document document,Element element,String string,String tag) {
    	if (string == null)
    		return;

    	Node node = document.createElement(tag);
    	node.appendChild(document.createTextNode(string));
    	element.appendChild(node);
    }

    /**
     * Works like addNode but places the child before node; by the DOM rule a null node appends it
     * at the end, which ActionSerializer relies on when no parameter child exists.
     */
    public static void insertBefore(Document document,Element element,String string,String tag,Node node) {
    	if (string == null)
    		return;

    	Node child = document.createElement(tag);
    	child.appendChild(document.createTextNode(string));
    	element.insertBefore(child,node);
    }


	/**
	 * Builds the condition string from the input vector of actions to be executed.
	 * Dependency actions are skipped. The ST function is used when the given action
	 * supports multiple activations, the SA function otherwise.
	 */
  	public String buildCondition(Vector actions)
  	{
  	    // Passing no action keeps the operator at SA for every term.
  	    return buildCondition(actions,null);
  	}

  	public String buildCondition(Vector actions,AbstractAction act)
  	{
      	Enumeration 		e;
      	AbstractAction		a     = null;
      	String				in    = null;
      	StringBuffer		s     = new StringBuffer();
 		String 				op    = "SA";

	     // An empty vector gives null here, and one holding only dependency actions also ends with
	     // null; callers then add no condition.
	     if (actions.size() == 0)
	     	return null;

	     e = actions.elements();
	     trace.trace(4, "building condition... ");
	     
 		// The operator is chosen once from act, not per element, so every term in the string uses
 		// the same function.
 		if (act != null && ((AbstractAction) act).isMultistartSupported()) {
		  op="ST";
		 }	  


		while (e.hasMoreElements())
      	{
          	// Each element must be an AbstractAction, or the cast throws ClassCastException.
          	a = (AbstractAction)e.nextElement();
	      	if ((a).isDependencyAction()) 
	      		continue;

          	// Example: IDs 3 and 5 with op SA give SA(3) after the first pass and SA(3) AND SA(5)
          	// after the second; s is emptied each time so it only assembles the next string.
          	if (in == null) 
          	{
          		in = op + "(" + ((AbstractAction)a).getID() + ")";
          		
          	} 
          	else 
          	{
          		s.append(in);
          		s.append(" AND ");
          		s.append(op);
          		s.append("(");
          		s.append(a.getID());
          		s.append(")");
          		in = s.toString();
          		s.setLength(0);
          	}
      	}

      	trace.trace(4, "condition string is " + in);

      	return in;
  	}

    /**
     * The value argument becomes the text of the value element, and optionName becomes the text of
     * the name element.
     */
    public static void addFirstOption(Document document,Element element,String value,String optionName)
    {
		// The name element is appended before the value element even though the value is created
		// first, so the output order is name then value.
		Node option = document.createElement(OPTION);
		Node valueNode  = document.createElement(OPTION_VALUE);
		Node nameNode  = document.createElement(OPTION_NAME);

	    valueNode.appendChild(document.createTextNode(value));

	    nameNode.appendChild(document.createTextNode(optionName));

		option.appendChild(nameNode);
		option.appendChild(valueNode);

		element.appendChild(option);
    }

    /**
     * The two vectors are paired by index: name holds the option names and attr their values. attr
     * needs at least as many elements as name, and extra attr entries are ignored. If either vector
     * is null, nothing is added.
     */
    public static void addOptions(Document document,Element element,Vector name,Vector attr)
    {
      	Text nameText = null;
      	Text valueText = null;

	  	if (name == null || attr == null) return;

      	// Each pass appends one parameter element with name then value children; an empty name
      	// vector adds nothing.
      	for (int i=0;i<name.size();i++)
      	{
          	Node option = document.createElement(OPTION);
          	Node value = document.createElement(OPTION_VALUE);
			Node nameNode = document.createElement(OPTION_NAME);

	      	nameText = document.createTextNode((String)name.elementAt(i));
		  	valueText = document.createTextNode((String)attr.elementAt(i));

	      	nameNode.appendChild(nameText);

	      	value.appendChild(valueText);

          	option.appendChild(nameNode);
	      	option.appendChild(value);

	      	element.appendChild(option);

      	}
    }
    public ISubscriberType getSubscriberType()
    {
    	return targetType;
    }
}
