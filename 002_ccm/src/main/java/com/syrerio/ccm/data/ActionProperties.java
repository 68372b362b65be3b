/*
 * Declares only string constants naming the properties that describe an action; implementing it
 * brings these names into scope without adding methods or state.
 */
package com.syrerio.ccm.data;

/**
 * Property names used to describe an action.
 */
public interface ActionProperties
{
    public static final String	bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    
    /**
     * Option names and their values sit under two separate property names rather than one combined
     * entry.
     */
    public static final String OPTION_NAMES = "option_names";
    public static final String OPTION_VALUES = "option_values";
    public static final String OPERATION = "operation";
    public static final String TARGETS = "targets";
    public static final String ID = "id";
    public static final String DEPENDENCIES = "dependencies";
    public static final String NAME = "name";
    public static final String TYPE = "type";
    public static final String CURRENT_STATE = "current_state";
    public static final String DESIRED_STATE = "desired_state";
    public static final String ACTION_SERIALIZER = "action_serializer";
    public static final String PRIORITY_SET = "priority_set";
    public static final String PRIORITY_LEVEL = "priority_level";
    public static final String TARGETS_TYPE = "targets_type";   
}
