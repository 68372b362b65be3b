/*
 * Collects the string literals the CCM configuration code shares: names of the XML and DTD files
 * it reads, the element and attribute names used in those files, and a few fixed values such as
 * the application id and one-letter true and false markers. There are no methods and no state.
 * Fields declared in an interface are implicitly public, static and final, so every class that
 * uses them reads the same literals.
 */
package com.syrerio.ccm.data;

/**
 * Interface <code>CCMEngineConstants</code> is a class describing the XML tags of
 * CCM confuration file.
 *
 */
public interface CCMEngineConstants {

	/**
	 * A license notice held as a string constant, kept apart from the tag names below.
	 */
	static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n"+
		"5724-C06 \n"+
		"(C)Copyright Examplesoft Inc. 2000, 2002 All Rights Reserved. \n"+
		"US Government Users Restricted Rights - Use, duplication or \n"+
		"disclosure restricted by GSA ADP Schedule Contract with Examplesoft Inc..\n\n";

	/**
	 * Plain file names with no directory part, so the folder they are looked up in is not set
	 * here.
	 */
	static final String CONFXML_FILE_NAME = "confccm.xml";	 
	static final String CONFDTD_FILE_NAME = "confccm.dtd";	
	static final String PLUGIN_DTD = "ccm_plugin.dtd";
	/**
	 * A fully qualified class name stored as text, so the compiler does not check it; moving or
	 * renaming that class leaves this value stale.
	 */
	static final String RMODEL_CLASSNAME = "com.syrerio.ccm.data.ReferenceModel";
	static final String MODEL_DTD = "model.dtd";
	static final String REFMODEL_FILE = "CCMReferenceModelStorage.xml";
	 
	static final String PLUGIN_REGISTRATION	= "plugin_registration";
	static final String CCM_CONFIGURATION = "ccm_configuration";
	   
	static final String PLUGIN = "plugin";
	static final String MODEL = "model";
	static final String DEPENDENCY = "dependency";
	static final String ELEMENT	= "element";
	static final String SUBSCRIBER = "subscriber";
	static final String SUBSCRIBER_TYPE	= "subscriber_type";
	static final String DEPENDENCE = "dependence";
	static final String FILE_LIST = "file_list";
	/**
	 * The tag text is "strategy" even though the field is called POLICY, so search the XML for the
	 * value, not the field name.
	 */
	static final String POLICY = "strategy";
	static final String PERSISTENCE_DATA = "persistence_data";
	static final String SYNC_PROTOCOL = "sync_protocol";
	static final String SECURITY_POLICY = "security_policy";
	static final String ACTION_FACTORY = "action_factory";
	static final String STATUS_FACTORY = "status_factory";
	static final String SERIALIZER_FACTORY = "serializer_factory";

	/**
	 * Display labels for the three factory tags declared just above.
	 */
	static final String ACTION_FACTORY_DESCRIPTION = "Action Factory";
	static final String STATUS_FACTORY_DESCRIPTION	= "Status Factory";
	static final String SERIALIZER_FACTORY_DESCRIPTION = "Serializer Factory";
	
	/**
	 * Some constants share one string: NAME and OPTION_NAME are both "name", and VALUE,
	 * OPTION_VALUE and PROPERTY_VALUE are all "value", so matching on tag text alone cannot tell
	 * them apart.
	 */
	static final String NAME = "name";
	static final String VERSION	= "version";
	static final String CLASSPATH = "classpath";
	static final String HELPSET = "helpset";
	static final String PACKAGE = "package";
	static final String CLASS = "class";
	static final String ICON = "icon";
	static final String DESCRIPTION	= "description";
	static final String BUNDLE = "bundle";
	static final String PANEL = "panel";
	static final String FILE_NAME = "file_name";
	static final String ATTRIBUTE = "attribute";
	static final String TYPE = "type";
	static final String CURRENTSTATE = "current_state";
	static final String DESIREDSTATE = "desired_state";
	static final String EXCLUDED = "excluded";
	static final String VALUE = "value";
	
	static final String TABLE_FILE_NAME	= "stable.xml";
	static final String TABLE_ENTRY = "table_entry";
	static final String ACTION_ENTRY = "action_entry";
	static final String OPERATION	= "operation";
	
	/**
	 * OPTION holds "parameter", and its child names reuse the plain "name" and "value" strings.
	 */
	static final String OPTION = "parameter";
	static final String OPTION_NAME	= "name";
	static final String OPTION_VALUE = "value";
	
	static final String USER = "user";
	static final String PASSWORD = "password";
	static final String URL = "url";
	static final String DRIVER = "driver";
	static final String CUSTOM_DATA = "custom";	 
	static final String MODE = "mode";
	
	static final String REPORT_INFO = "report_info";
	static final String FILTER_INFO = "filter_info";
	static final String VALIDATION_INFO = "validation_info";
	
	static final String TRACE_DATA = "trace_data";
	static final String TRACE_SIZE = "trace_size";
	static final String TRACE_LEVEL	= "trace_level";
	static final String TRACE_WORK_DIR = "working_dir";
	
	static final String LOG_DATA = "log_data";
	static final String LOG_FILE_NAME = "logfile_name";
	static final String LOG_FILE_SIZE = "logfile_size";
	static final String LOG_LEVEL = "log_level";
	static final String LOG_WORK_DIR = "log_working_dir";

	static final String FILE_CRC = "file_crc";
	static final String PLUGIN_DOWNLOAD = "plugin_download";
	static final String CLIENT = "client";
	static final String SERVER = "server";
	static final String APP_ID = "CCM";
	static final String WEB_PATH = "web";
	/**
	 * Unlike the lower-case names above, these use mixed case, and XML names are case-sensitive,
	 * so the spelling in the file must match exactly.
	 */
	static final String PRIORITY_SET = "prioritySet";
	static final String PRIORITY_LEVEL = "priorityLevel";
	static final String FILTERING_POLICY = "SubscribersFiltering";
	static final String VALIDATION_POLICY = "ModelValidation" ;
	static final String PROPERTY = "property";
	static final String PROPERTY_KEY = "key";
	static final String PROPERTY_VALUE = "value";	
	static final String ENDPOINT_CACHE_TIMEOUT = "endpoint_cache_timeout";	
    static final String STOP_ON_FAILURE = "StopOnFailure";
	
	static final String TTRUE = "T";
	static final String FFALSE = "F";
}
