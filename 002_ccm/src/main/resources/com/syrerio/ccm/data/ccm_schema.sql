-- Tables of the CCM database and the built-in components the engine reads from CCM_COMP.
-- Every statement can run again on an existing database: tables and indexes are created
-- only when missing, and a seed row is inserted only when CCM_COMP has no row with the same
-- COMP_CLASS, COMP_TYPE and PARENT_REF. Ids are decimal strings; no keys are declared, the
-- engine checks for duplicates itself.

CREATE TABLE IF NOT EXISTS REFERENCE_MODEL (
    REF_MODEL_ID VARCHAR,
    NAME VARCHAR,
    VER VARCHAR,
    DESCRIP VARCHAR,
    PARENT VARCHAR,
    LAST_UPDATE TIMESTAMP,
    IS_LEAF INTEGER,
    ROOT_ID VARCHAR
);

CREATE TABLE IF NOT EXISTS ELEMENT (
    ELEMENT_ID VARCHAR,
    NAME VARCHAR,
    TYPE VARCHAR,
    DESIRED_STATE VARCHAR,
    REF_MODEL_ID VARCHAR
);

CREATE TABLE IF NOT EXISTS DEPENDENCY (
    DEPENDENCY_ID VARCHAR,
    NAME VARCHAR,
    TYPE VARCHAR,
    STATE VARCHAR,
    ELEMENT_ID VARCHAR
);

CREATE TABLE IF NOT EXISTS SUBSCRIBER (
    SUBSCRIBER_ID VARCHAR,
    NAME VARCHAR,
    TYPE VARCHAR,
    EXCLUDED INTEGER,
    PARENT_ID VARCHAR,
    REF_MODEL_ID VARCHAR
);

CREATE TABLE IF NOT EXISTS COMP_ATTRIBUTES (
    COMP_ID VARCHAR,
    ATTR_NAME VARCHAR,
    ATTR_VALUE VARCHAR
);

CREATE TABLE IF NOT EXISTS CCM_PLUGIN (
    APP_NAME VARCHAR,
    CLASSPATH VARCHAR,
    DESCRIP VARCHAR,
    PACKAGE VARCHAR
);

CREATE TABLE IF NOT EXISTS CCM_PLUGIN_FILES (
    APP_NAME VARCHAR,
    FILE_NAME VARCHAR,
    CRC32 VARCHAR
);

CREATE TABLE IF NOT EXISTS CCM_COMP (
    COMP_KEY VARCHAR,
    COMP_TYPE VARCHAR,
    COMP_CLASS VARCHAR,
    PARENT_REF VARCHAR,
    DESCRIP VARCHAR,
    APP_NAME VARCHAR
);

CREATE TABLE IF NOT EXISTS CCM_REPORT (
    REFERENCE_MODEL VARCHAR,
    TARGET_NAME VARCHAR,
    TARGET_TYPE VARCHAR,
    PLAN_ID VARCHAR,
    SUBMIT_TIME TIMESTAMP,
    RECEIVE_TIME TIMESTAMP,
    PLAN_STATUS VARCHAR,
    SYNCH_ID VARCHAR
);

CREATE TABLE IF NOT EXISTS CCM_SYNCH (
    SYNCH_ID VARCHAR,
    REFERENCE_MODEL VARCHAR,
    TARGET_NAME VARCHAR,
    TARGET_TYPE VARCHAR,
    SYNCH_TIME TIMESTAMP
);

-- the columns the engine looks rows up by
CREATE INDEX IF NOT EXISTS REFERENCE_MODEL_ID_IDX ON REFERENCE_MODEL (REF_MODEL_ID);
CREATE INDEX IF NOT EXISTS ELEMENT_MODEL_IDX ON ELEMENT (REF_MODEL_ID);
CREATE INDEX IF NOT EXISTS DEPENDENCY_ELEMENT_IDX ON DEPENDENCY (ELEMENT_ID);
CREATE INDEX IF NOT EXISTS SUBSCRIBER_MODEL_IDX ON SUBSCRIBER (REF_MODEL_ID);
CREATE INDEX IF NOT EXISTS COMP_ATTRIBUTES_ID_IDX ON COMP_ATTRIBUTES (COMP_ID);
CREATE INDEX IF NOT EXISTS CCM_COMP_TYPE_IDX ON CCM_COMP (COMP_TYPE, PARENT_REF);

-- Built-in components, application CCM (PARENT_REF CCM for top-level rows):
-- the managing objects ConfigurationManager.getManagingObject instantiates, the default
-- subscriber filtering strategy (found by its description SubscribersFiltering), and the
-- built-in subscriber classes with their editing panels and icons (a panel or icon row hangs
-- under its subscriber class), and the target types the editor's dialogs name.
INSERT INTO CCM_COMP (COMP_KEY, COMP_TYPE, COMP_CLASS, PARENT_REF, DESCRIP, APP_NAME)
SELECT S.COMP_CLASS, S.COMP_TYPE, S.COMP_CLASS, S.PARENT_REF, S.DESCRIP, 'CCM'
FROM (VALUES
    ('sync_protocol', 'com.syrerio.ccm.data.ApmSyncProtocol', 'CCM', 'Activity Planner synchronization'),
    ('panel', 'com.syrerio.ccm.configuration.ApmSyncProtocolPanel', 'com.syrerio.ccm.data.ApmSyncProtocol', NULL),
    ('security_policy', 'com.syrerio.ccm.policy.TMESecurityPolicy', 'CCM', 'Administrator role security policy'),
    ('report_info', 'com.syrerio.ccm.data.JRIMReportManager', 'CCM', 'Synchronization report manager'),
    ('filter_info', 'com.syrerio.ccm.data.FilterManager', 'CCM', 'Subscriber filtering manager'),
    ('validation_info', 'com.syrerio.ccm.data.ValidationManager', 'CCM', 'Reference model validation manager'),
    ('strategy', 'com.syrerio.ccm.data.DefaultFilterPolicy', 'CCM', 'SubscribersFiltering'),
    ('subscriber', 'com.syrerio.ccm.data.StaticSubscriber', 'CCM', 'Static subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberEndpointFromTME', 'com.syrerio.ccm.data.StaticSubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/endpoint.gif', 'com.syrerio.ccm.data.StaticSubscriber', NULL),
    ('subscriber', 'com.syrerio.ccm.data.WebSubscriber', 'CCM', 'Web subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromWebUI', 'com.syrerio.ccm.data.WebSubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/web.gif', 'com.syrerio.ccm.data.WebSubscriber', NULL),
    ('subscriber', 'com.syrerio.ccm.data.CSVSubscriber', 'CCM', 'CSV Subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromFile', 'com.syrerio.ccm.data.CSVSubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/csvfile.gif', 'com.syrerio.ccm.data.CSVSubscriber', NULL),
    ('subscriber', 'com.syrerio.ccm.data.ProfileManagerSubscriber', 'CCM', 'Profile manager subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromTME', 'com.syrerio.ccm.data.ProfileManagerSubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/profileman.gif', 'com.syrerio.ccm.data.ProfileManagerSubscriber', NULL),
    ('subscriber', 'com.syrerio.ccm.data.QueryLibrarySubscriber', 'CCM', 'Query library subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromQueryLibrary', 'com.syrerio.ccm.data.QueryLibrarySubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/query.gif', 'com.syrerio.ccm.data.QueryLibrarySubscriber', NULL),
    ('subscriber', 'com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber', 'CCM', 'Directory query library subscriber'),
    ('panel', 'com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromQueryDirectoryLibrary', 'com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber', NULL),
    ('icon', '/com/syrerio/ccm/navigator/icons/dirquery.gif', 'com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber', NULL),
    ('subscriber_type', 'com.syrerio.ccm.data.EndpointType', 'CCM', 'Endpoint'),
    ('subscriber_type', 'com.syrerio.ccm.data.UserType', 'CCM', 'User'),
    ('subscriber_type', 'com.syrerio.ccm.data.DeviceType', 'CCM', 'Device')
) AS S (COMP_TYPE, COMP_CLASS, PARENT_REF, DESCRIP)
WHERE NOT EXISTS (
    SELECT 1 FROM CCM_COMP C
    WHERE C.COMP_CLASS = S.COMP_CLASS AND C.COMP_TYPE = S.COMP_TYPE AND C.PARENT_REF = S.PARENT_REF
);
