package com.syrerio.ccm.data;

/**
 * Class <code>CCMDbConstants</code> is a class describing the set of supported tables and
 *	columns needed for the persistence.
 *
 */
public interface CCMDbConstants {
	
	/**
	 * Fields of an interface are implicitly public, static and final, so this notice and every
	 * name below become compile-time constants inherited by any implementing class.
	 */
	static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n"+
		"5724-C06 \n"+
		"(C)Copyright Examplesoft Inc. 2000, 2002 All Rights Reserved. \n"+
		"US Government Users Restricted Rights - Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc..\n\n";
	
	//table names
	/** <code>CCM_COMP</code> table name for component entries. */
	static final String CCM_COMP = "CCM_COMP";
	/** <code>CCM_PLUGIN</code> table name for plugin entries. */
	static final String CCM_PLUGIN = "CCM_PLUGIN";
	/** <code>CCM_PLUGIN_FILES</code> table name for plugin's jar entries. */
    static final String CCM_PLUGIN_FILES = "CCM_PLUGIN_FILES";
	/** <code>REFERENCE_MODEL</code> table name for model entries. */
	static final String REFERENCE_MODEL = "REFERENCE_MODEL";
	/** <code>ELEMENT</code> table name for element entries. */
	static final String ELEMENT = "ELEMENT";
	/** <code>SUBSCRIBER</code> table name for subscriber entries. */
	static final String SUBSCRIBER = "SUBSCRIBER";
	/** <code>DEPENDENCY</code> table name for dependency entries. */
	static final String DEPENDENCY = "DEPENDENCY";
	/** <code>COMP_ATTRIBUTES</code> table name for component's attributes entries. */
	static final String COMP_ATTRIBUTES = "COMP_ATTRIBUTES";
	/** <code>CCM_REPORT</code> table name for report entries. */
	static final String CCM_REPORT = "CCM_REPORT";
	/** <code>CCM_SYNCH</code> table name for synchronization entries. */
	static final String CCM_SYNCH = "CCM_SYNCH";
		
	/** <code>COMP_KEY</code> column name for component ID entry. */
	static final String COMP_KEY = "COMP_KEY";
	/** <code>COMP_TYPE</code> column name for component type entry. */
	static final String COMP_TYPE = "COMP_TYPE";
	/** <code>COMP_CLASS</code> column name for component class entry. */
	static final String COMP_CLASS = "COMP_CLASS";
	/** <code>APP_NAME</code> column name for plugin name entry. */
    static final String APP_NAME = "APP_NAME";
	/** <code>CLASSPATH</code> column name for plugin's classpath entry. */
	static final String CLASSPATH = "CLASSPATH";
	/** <code>PARENT_REF</code> column name for parent component entry. */
	static final String PARENT_REF = "PARENT_REF";
	/** <code>PACKAGE</code> column name for plugin's resources entry. */
	static final String PACKAGE = "PACKAGE";
	/** <code>REF_MODEL_ID</code> column name for refearence model's id entry. */
	static final String REF_MODEL_ID = "REF_MODEL_ID";
	/** <code>ELEMENT_ID</code> column name for element's id entry. */
	static final String ELEMENT_ID = "ELEMENT_ID";
	/** <code>SUBSCRIBER_ID</code> column name for subscriber's id entry. */
	static final String SUBSCRIBER_ID = "SUBSCRIBER_ID";
	/** <code>DEPENDENCY_ID</code> column name for dependency's id entry. */
	static final String DEPENDENCY_ID = "DEPENDENCY_ID";
	/** <code>NAME</code> column name for name entry. */
	static final String NAME = "NAME";
	/** <code>VERSION</code> column name for version entry. */
	static final String VERSION = "VER";
	/** <code>DESCRIPTION</code> column name for description entry. */
	static final String DESCRIPTION = "DESCRIP";
	/** <code>PARENT</code> column name for parent entry. */
	static final String PARENT = "PARENT";
	/** <code>LAST_UPDATE</code> column name for last update date entry. */
	static final String LAST_UPDATE = "LAST_UPDATE";
	/** <code>IS_LEAF</code> column name for <code>isLeaf</code> entry. */
	static final String IS_LEAF = "IS_LEAF";
	/** <code>TYPE</code> column name for type entry. */
	static final String TYPE = "TYPE";
	/** <code>DESIRED_STATE</code> column name for desired state entry. */
	static final String DESIRED_STATE = "DESIRED_STATE";
	/** <code>EXCLUDED</code> column name for excluded entry. */
	static final String EXCLUDED = "EXCLUDED";
	/** <code>PARENT_ID</code> column name for parent ID entry. */
	static final String PARENT_ID = "PARENT_ID";
	/** <code>STATE</code> column name for current state entry. */
	static final String STATE = "STATE";
	/** <code>ROOT_ID</code> column name for root ID entry. */
	static final String ROOT_ID = "ROOT_ID";
	/** <code>COMP_ID</code> column name for compenent's id entry. */
	static final String COMP_ID = "COMP_ID";
	/** <code>ATTR_NAME</code> column name for attributes name entry. */
	static final String ATTR_NAME = "ATTR_NAME";
	/** <code>ATTR_VALUE</code> column name for attributes value entry. */
	static final String ATTR_VALUE = "ATTR_VALUE";
	/** <code>FILE_NAME</code> column name for plugin's jar file entry. */
	static final String FILE_NAME = "FILE_NAME";
	/** <code>CRC32</code> column name for jar file digest entry. */
	static final String CRC32 = "CRC32";
	/** <code>TARGET_NAME</code> column name for target name entry. */
	static final String TARGET_NAME = "TARGET_NAME";
	/** <code>TARGET_TYPE</code> column name for target type entry. */
	static final String TARGET_TYPE = "TARGET_TYPE";
	/** <code>PLAN_ID</code> column name for plan ID entry. */
	static final String PLAN_ID = "PLAN_ID";
	/** <code>SUBMIT_TIME</code> column name for submit time entry. */
	static final String SUBMIT_TIME = "SUBMIT_TIME";
	/** <code>RECEIVE_TIME</code> column name for receive time entry. */
	static final String RECEIVE_TIME = "RECEIVE_TIME";
	/** <code>PLAN_STATUS</code> column name for plans' status entry. */
	static final String PLAN_STATUS = "PLAN_STATUS";
	/** <code>SYNCH_ID</code> column name for synch ID entry. */
	static final String SYNCH_ID = "SYNCH_ID";
	/** <code>SYNCH_TIME</code> column name for synch time entry. */
	static final String SYNCH_TIME = "SYNCH_TIME";
	
    static final String UNKNOWN = "Unknown";
    /**
     * Fully qualified class name held as a string, so moving or renaming that class is not caught
     * by the compiler. It is the kind of value the TYPE column of T_SUBSCRIBER holds.
     */
    static final String DEFAULT_TYPE = "com.syrerio.ccm.data.StaticSubscriber";
	static final String WEB_SUBSCRIBER = "WEB_SUBSCRIBER";
	static final String FLAG = "Web";
    
	// Tables structure declaration
	ColumnType [] T_REFERENCE_MODEL = {
		ColumnType.newString(REF_MODEL_ID),
		ColumnType.newString(NAME),
		ColumnType.newString(VERSION),
		ColumnType.newString(DESCRIPTION),
		ColumnType.newString(PARENT),
		ColumnType.newTimestamp(LAST_UPDATE),
		ColumnType.newLong(IS_LEAF),
		ColumnType.newString(ROOT_ID)
	}; 
	
	/**
	 * Array constants are final references only, so any code can still overwrite an entry and
	 * every user of the layout sees the change. T_ELEMENT ends with REF_MODEL_ID, the column that
	 * opens T_REFERENCE_MODEL.
	 */
	ColumnType [] T_ELEMENT = {
		ColumnType.newString(ELEMENT_ID),
		ColumnType.newString(NAME),
		ColumnType.newString(TYPE),
		ColumnType.newString(DESIRED_STATE),
		ColumnType.newString(REF_MODEL_ID)
	};
	
	/**
	 * Ends with ELEMENT_ID, the first column of T_ELEMENT, so each dependency row carries an
	 * element id.
	 */
	ColumnType [] T_DEPENDENCY = {
		ColumnType.newString(DEPENDENCY_ID),
		ColumnType.newString(NAME),
		ColumnType.newString(TYPE),
		ColumnType.newString(STATE),
		ColumnType.newString(ELEMENT_ID)
	};
	
    /**
     * One-column layout made of the first column of T_SUBSCRIBER alone.
     */
    ColumnType [] T_SUBSCRIBER_ID = {
		ColumnType.newString(SUBSCRIBER_ID)
	};
	
	/**
	 * TYPE holds a class name, as DEFAULT_TYPE does. EXCLUDED is stored as a long rather than a
	 * string.
	 */
	ColumnType [] T_SUBSCRIBER = {
		ColumnType.newString(SUBSCRIBER_ID),
		ColumnType.newString(NAME),
		// class
		ColumnType.newString(TYPE),
		ColumnType.newLong(EXCLUDED),
		ColumnType.newString(PARENT_ID),
		ColumnType.newString(REF_MODEL_ID)
	};
	
	/**
	 * Ends with APP_NAME, the first column of T_CCM_PLUGIN.
	 */
	ColumnType [] T_CCM_COMP = {
		ColumnType.newString(COMP_KEY),
		// com.syrerio.cdm.classname
		ColumnType.newString(COMP_TYPE),
		// java, native
		ColumnType.newString(COMP_CLASS),
		ColumnType.newString(PARENT_REF),
		ColumnType.newString(DESCRIPTION),
		ColumnType.newString(APP_NAME)
	};
	
	ColumnType [] T_CCM_PLUGIN = {
		ColumnType.newString(APP_NAME),
		ColumnType.newString(CLASSPATH),
		ColumnType.newString(DESCRIPTION),
		// resources bundle package
		ColumnType.newString(PACKAGE)
	};
    
	/**
	 * CRC32 is kept as a string column, not a number, so readers and writers must agree on its
	 * text form. APP_NAME repeats for each file, so one plugin may have several rows.
	 */
	ColumnType [] T_CCM_PLUGIN_FILES = {
		ColumnType.newString(APP_NAME),
		ColumnType.newString(FILE_NAME),
		ColumnType.newString(CRC32)
	};
    
	/**
	 * COMP_ID holds a CCM_COMP.COMP_KEY value under a different column name, so joins must pair
	 * the two names explicitly.
	 */
	ColumnType [] T_COMP_ATTRIBUTES = {
		// CCM_COMP.COMP_KEY foreign key
		ColumnType.newString(COMP_ID),
		// name of the attribute
		ColumnType.newString(ATTR_NAME),
		// value of the attribute
		ColumnType.newString(ATTR_VALUE)
	};
	
	/**
	 * The table-name constant REFERENCE_MODEL is reused here as a column name, so renaming it
	 * changes both the table and this column.
	 */
	ColumnType [] T_CCM_REPORT = {
		// com.syrerio.cdm.ReferenceModel.getName()
		ColumnType.newString(REFERENCE_MODEL),
		//  com.syrerio.cdm.Subscriber.getName()
		ColumnType.newString(TARGET_NAME),
		// com.syrerio.cdm.Subscriber.getType()
		ColumnType.newString(TARGET_TYPE),
		// synchronization plan id
		ColumnType.newString(PLAN_ID),
		// plan submit time
		ColumnType.newTimestamp(SUBMIT_TIME),
		// plan result time
		ColumnType.newTimestamp(RECEIVE_TIME),
		// plan status
		ColumnType.newString(PLAN_STATUS),
		// CCM_SYNCH.SYNCH_ID foreign key
		ColumnType.newString(SYNCH_ID)
	};
	
	/**
	 * Shares REFERENCE_MODEL, TARGET_NAME and TARGET_TYPE with T_CCM_REPORT. Report rows refer to
	 * this table through SYNCH_ID.
	 */
	ColumnType [] T_CCM_SYNCH = {
		// synchronization id
		ColumnType.newString(SYNCH_ID),
		// com.syrerio.cdm.ReferenceModel.getName()
		ColumnType.newString(REFERENCE_MODEL),
		//  com.syrerio.cdm.Subscriber.getName()
		ColumnType.newString(TARGET_NAME),
		// com.syrerio.cdm.Subscriber.getType()
		ColumnType.newString(TARGET_TYPE),
		ColumnType.newTimestamp(SYNCH_TIME)	
	};
}
