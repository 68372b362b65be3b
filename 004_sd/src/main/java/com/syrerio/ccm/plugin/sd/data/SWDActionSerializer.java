package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IAction;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.SerializedPlan;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;

import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes software distribution actions into the XML plan. The target type used for target lists is
 * set up once, in the constructor.
 */
public class SWDActionSerializer extends AbstractSerializer implements SerializedPlan {
	
	private static boolean firstLoop = true;
	private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

	final Trace trace = new Trace(this.getClass().getName());
	SWDActionSerializer() {}
	
	/**
	 * Reads "target_resource_type" from params and falls back to DEFAULT_TARGET_TYPE when it is
	 * absent.
	 */
	SWDActionSerializer(Hashtable params) {
		// extract the target resource type
	    String targetType = (String) params.get("target_resource_type");
	    if (targetType == null){
	        targetType = DEFAULT_TARGET_TYPE;
	    }
	    // don't create the targetType if we're running in disconnected mode
	    // or on an app server   
	    if ( ! ConfigurationManager.isRunningOnAppServer() &&
	         ! ConfigurationManager.isDisconnectedMode()) {
	        try {
	           // The type is loaded through the plugin class loader. If loading fails, the trace
	           // is printed and targetType keeps its earlier value.
	           super.targetType = (ISubscriberType)Class.forName(targetType, true, cl).newInstance();
	        } catch (Exception x) {
	           x.printStackTrace();
	        }
	    }
	}
    /**
     * Only SWDAction dependency actions get a condition. Any Throwable is traced and swallowed, so
     * the caller still gets the rest of the action node.
     */
    public void addConditionNode(Document document, Element element, IAction action) {
    	trace.trace(4, "addConditionNode >>>>>>> Entry");
    	try{
		trace.trace(4, "action is " + (AbstractAction)action);
	        if (action != null && action instanceof SWDAction && ((AbstractAction)action).isDependencyAction()){
		        IAction parentAction = null;
			    	// This is null when no action in the context lists this action as a
			    	// dependency.
			    	parentAction = findParentAction(action);
			    	
				trace.trace(4, "preparing condition");
				Vector conditionList = prepareConditionList(action, parentAction);
			    String condition = buildCondition(conditionList);
			    // buildCondition can return null. In that case no condition element is written.
			    if (condition != null) {
		    		addNode(document, element, condition, "condition");
			    }
        	} else {
        		trace.trace(4, "no action or not an SWDAction or not a dependency action: returning");
        		return;
        	}
    	} catch (Throwable t) {
    		t.printStackTrace();
    		trace.trace(1, "got exception " + t);
    	}
    	trace.trace(4, "addConditionNode <<<<<< Exit");
	}

	/**
	 * Finds the action whose dependency actions contain the given action.
	 * @param action the dependency action
	 * @return the parent action, or null if none is found
	 */
	private IAction findParentAction(IAction action) {
		ListIterator actionIt;
		IAction parentAction = null;
		// Scans every action in the context, and the first one whose dependency list contains this
		// action wins. parentAction is reset on each miss, so the method returns null when nothing
		// matches.
		actionIt = ((AbstractAction)action).getContext().getActions().listIterator();
	    while (actionIt.hasNext()) {
	    	parentAction = (IAction)actionIt.next();
	    	List dependencies = ((AbstractAction)parentAction).getDependencyActions();
	    	if (dependencies != null) {
		    	if (dependencies.contains(action)) {
		    		break;
		    	} else {
		    		parentAction = null;
		    	}
	    	} else {
	    		parentAction = null;
	    	}
	    }
		return parentAction;
	}

	/**
	 * Builds the list of actions the given action is conditioned on.
	 * @param action the dependency action
	 * @param parentAction the action that depends on it
	 * @return the condition actions, empty if both actions have the same name
	 */
	private Vector prepareConditionList(IAction action, IAction parentAction) {
		Vector conditionList = new Vector();
		// A parent with the same package name as the action yields an empty list, so no condition
		// is built.
		if (parentAction == null || ((AbstractAction)parentAction).getName().equals(((AbstractAction)action).getName())) {
			return conditionList;
		}
		
	    // The parent always comes first, followed by its SWDAction dependencies for the same
	    // package at a lower version. The action itself is never added, because equal versions
	    // make newPatch false.
	    if ((parentAction instanceof SWDAction)) {
	    	// add the parent action
	    	conditionList.addElement(parentAction);

	    	//need to check if the coreq is newer
	    	List coreqProp = ((AbstractAction)parentAction).getDependencyActions();
	    	if (coreqProp != null) {
	            ListIterator propIt = coreqProp.listIterator();
	    		while (propIt.hasNext()) {
	    			IAction coreqAction = (IAction)propIt.next();
	    			if (coreqAction instanceof SWDAction) {
			            if (newPatch(((AbstractAction)coreqAction).getName(), ((AbstractAction)action).getName())) {
			            	trace.trace(4, "got a condition on action "+((AbstractAction)coreqAction).getName());
			            	conditionList.addElement(coreqAction);
			            }
	    			}
	    		}
	    	}
	    	
	    }
		return conditionList;
	}

    /**
	 * @param s1 the first package name
	 * @param s2 the second package name
	 * @return true if both name the same package and the first version is lower
	 */
	private boolean newPatch(String s1, String s2) {
		// relation is never changed, so only the version comparison can return true.
		int relation = 1;

		String name1 = SWDElement.getSpName(s1);
		String name2 = SWDElement.getSpName(s2);
		String version1 = SWDElement.getSpVersion(s1);
		String version2 = SWDElement.getSpVersion(s2);
		
		// if the names match, check the versions
		if (name1.equals(name2)) {
			if ( ! version1.equals(version2)) {
				// The result is whatever AbstractElement.evaluate gives for "<" on the two
				// versions, for example "1.0" against "1.1".
				return (AbstractElement.evaluate("<", version1, version2));
			}
		}
		return (relation == 1) ? false : true;
	}

	public void addTargetList(Document doc, Element parent, List targets) {
		// targetType is null when the constructor skipped or failed instantiation, and then no
		// target list is written.
		if (targetType != null){
		    targetType.addTargetList(doc, parent, targets);
		}
	}
	/**
	 * Child elements are appended in the order of these calls, which fixes their order in the
	 * document. A null action returns null.
	 */
	public Element addNode(Document document, IAction action) {
		Element element = null;
		if (action != null) {
			trace.trace(4, "action is " + (AbstractAction)action);
			element = addActionEntry(document);	// add the action entry element
			addApplicationNode(document, element, "SoftwareDistribution");
			addNameNode(document, element, ((AbstractAction)action).getID());
			// add target list
			addTargetList(document, element, ((AbstractAction)action).getTargets());
			trace.trace(4, "operation is " + (((AbstractAction)action).getOperation()));
			addOperationNode(document, element, ((AbstractAction)action).getOperation());
			addConditionNode(document, element, action);
			
			// The package name goes in as the first option, ahead of the action's own options.
			addFirstOption(document, element, ((AbstractAction)action).getName(), "SoftwarePackage");
			addOptions(document, element, ((AbstractAction)action).getOptionNames(), ((AbstractAction)action).getOptionValues());
		}
		return element;
    }
}
