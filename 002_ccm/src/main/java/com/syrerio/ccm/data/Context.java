package com.syrerio.ccm.data;

import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

/**
 * This class deals with a context for generic actions.
 * A context is associated with a deployment request and exposes additional data 
 * required to perform the required deployment operation.
 */
public class Context {
    public final static String bin_copyright ="\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
     
    
    /** possible actions for a specific configuration element 
     */
    private List actions=null;
    
    /** list of all the known targets for the elements in the model
     */
    private List targets=null;
    
    /** list of all the elements involved in the deployment
     * 
     */
    private List elements=null;

    /**
     * @return The context's action list
     */
    public List getActions() {
        return actions;
    }

    /**
     * @param actions set the action list in the current context
     */
    public void setActions(List actions) {
        // Setters store the caller's list itself, so later changes made by the caller show
        // through.
        this.actions = actions;
    }

    /**
     * @return The current context's target list
     */
    public List getTargets() {
        return targets;
    }

    /**
     * @param targets sets current target list
     */
    public void setTargets(List targets) {
        this.targets = targets;
    }
    
    /**
     * @return The element list for the given context
     */
    public Enumeration getElements(){
        // Copies into a new Vector, so the Enumeration is unaffected by later changes to the list.
        // Throws NullPointerException if no elements were set.
        return (new Vector(elements)).elements();
    }

    /**
     * @return The element list as a list
     */
    public List elements(){
        // Returns the live list, unlike getElements.
        return elements;
    }
    
    /**
     * @param elements
     */
    public void setElements(List elements) {
        this.elements=elements;
    }
}
