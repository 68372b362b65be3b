/*
 * Keeps plugin registrations in RIM tables and makes their code loadable. Reads go through query
 * descriptions built from the connection's RIM label and session. getPluginList caches the
 * CCM_PLUGIN rows with their CCM_PLUGIN_FILES entries and appends each classpath to one shared
 * plugin class loader, and loadPluginMap turns that cache into PluginInfo records keyed by plugin
 * name. registerPlugin and registerConfigurationComponent write CCM_PLUGIN, CCM_PLUGIN_FILES and
 * CCM_COMP rows inside transactions on the connection, and the CCM_COMP lookups read those rows
 * back. The pluginList cache and the newRegPlugin flag tie registration to later list reads, and a
 * connection must be set before any query runs.
 */
package com.syrerio.ccm.data;

import com.syrerio.apm.model.PluginInfo;
import com.syrerio.apm.plugin.FileInfo;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.RIM.val_row;
import com.syrerio.rim.RIM_Session;

import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Implements CCMPluginManager over a RIM session. Instances built with the no-arg constructor need
 * setConnection before any query, since every query reads rimLabel and session.
 */
public class JRIMPluginManager implements CCMPluginManager, CCMDbConstants {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Systems \n5724-C06 \n" +
											   "(C)Copyright Acme Systems 2000, 2002 All Rights Reserved. \n" +
											   "US Government Users Restricted Rights - Use, duplication or \n" +
											   "disclosure restricted by GSA ADP Schedule Contract with Acme Systems.\n\n";

    /**
     * Shared loader obtained from getClassLoaderInstance; every plugin classpath and plugin file
     * name this class reads is appended to it.
     */
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
    /**
     * Cache of Plugin objects filled by getPluginList. It is null until the first read and is
     * replaced by an empty Vector whenever loadPluginFiles runs.
     */
    private java.util.Vector pluginList = null;
    /**
     * Set by registerPlugin to force the next getPluginList call to query again; getPluginList
     * clears it before reloading.
     */
    private boolean newRegPlugin = false;
    private com.syrerio.rim.RIM_Session session;
    private CCMRIM_Session connection;
    private String rimLabel;
    private String vendor;
    public static final int MAX_ROWS = 99;
    public static final int MAX_GROUP = 10;
	/**
	 * Static, so the connection constructor assigns them for every instance; the no-arg
	 * constructor leaves them as the last connection constructor set them.
	 */
	static Trace trace = null;
	static Log CCMlog = null;

    /**
     * Messages 0104, 0105 and 0107 are formatted from this bundle. It stays null if loading or the
     * ListResourceBundle cast fails.
     */
    static private ResourceBundle nlsResources = null;

    static {
		try {
			// A bundle that is not a ListResourceBundle fails the cast here and ends in the same
			// catch as a missing bundle.
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
				"com.syrerio.ccm.data.DataNLSResources", 
				Locale.getDefault());
		}
		catch (Exception e) {
			System.out.println("JRIMManager: Resources could not be loaded. " +e);
		}
	}

    protected JRIMPluginManager() {
    }

    /**
     * Copies the session, label and vendor out of the connection once, so later changes to these
     * are picked up only through setConnection.
     */
    protected JRIMPluginManager(CCMRIM_Session connection) {
        this.connection = connection;
        this.session = connection.getRimSession();
        this.rimLabel = connection.getRimLabel();
        this.vendor = connection.getVendor();
		trace = new Trace(this.getClass().getName());
		CCMlog = Log.getInstance();
    }

	/**
	 * Replaces the connection and its derived fields but keeps pluginList, so a non-empty cache
	 * read through the old connection is still returned afterwards.
	 */
	public void setConnection(CCMRIM_Session conn) {
        this.connection = conn;
        this.session = connection.getRimSession();
        this.rimLabel = connection.getRimLabel();
        this.vendor = connection.getVendor();
	}

    /**
     * Order matters here. getPluginList first appends plugin classpaths to the loader, then
     * loadPluginFiles appends every registered file and empties the cache, so the next
     * getPluginList call queries the database again.
     */
    public void enablePlugins() throws CCMPersistenceException {
        getPluginList();
        loadPluginFiles();
    }

    private void loadPluginFiles() throws CCMPersistenceException {

        ResultSet resultSet = null;
        // Only the cache is reset here and nothing is added to it, so getPluginList later sees
        // size zero and reloads.
        this.pluginList = new java.util.Vector();

		trace.trace(4, "loadPluginFiles() >>>>>> Entry");

		try {
            ColumnType[] tables = T_CCM_PLUGIN_FILES;
            String rimObject = "CCM_PLUGIN_FILES";
            // Empty criteria, as in getPluginList, so rows are not narrowed to any single plugin.
            String searchCriteria = "";
            QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
            QueryParameters parameters = new QueryParameters(searchCriteria);
            resultSet = table.createResultSet(session, parameters, 200);
            // TME.bindir is a JVM system property; when it is unset, file names are appended to
            // the loader exactly as stored.
            String tmeDir = System.getProperty("TME.bindir");
            if (tmeDir != null) {
            	tmeDir = tmeDir + "/TME/CCM/GUI/";
            }
            while (resultSet.next()) {
				String fileName = resultSet.getString("FILE_NAME").trim();
				trace.trace(4, "fileName is " + fileName);
				// a bare file name is resolved against the GUI directory
				if ((tmeDir != null) && (fileName.indexOf('/') == -1) && (fileName.indexOf('\\') == -1)) {
					// Example: with TME.bindir set to /opt/bin, a stored name x.jar becomes
					// /opt/bin/TME/CCM/GUI/x.jar, while lib/x.jar or c:\x.jar keeps its own path.
					fileName = tmeDir + fileName;
				}
               	this.cl.appendClasspath(fileName);
			}
		} catch (Exception e) {
			System.out.println("Exception caught in getPluginList: " + e);
			throw new CCMPersistenceException(e.getMessage());
		}
		trace.trace(4, "loadPluginFiles() <<<<<<< Exit");
	}

    public java.util.Vector getPluginList() throws CCMPersistenceException {
        // The cache is reused only when it holds at least one plugin and no registration has
        // flagged it for reload since. An empty result is therefore queried again on every call.
        if ((this.pluginList != null) && (this.pluginList.size() > 0) && (!this.newRegPlugin)) {
			// pluginList already populated
			return this.pluginList;
		}

		trace.trace(4, "getPluginList() >>>>>>>> Entry");
		// The flag is cleared before the queries, so a reload that fails does not leave it set.
		if (this.newRegPlugin) {
			this.newRegPlugin = false;
		}

		ResultSet resultSet = null;
		// The cache is replaced before querying. If a query fails, pluginList keeps whatever
		// plugins were read up to that point.
		this.pluginList = new java.util.Vector();
		try {
			ColumnType[] tables = T_CCM_PLUGIN;
			String rimObject = "CCM_PLUGIN";
			String searchCriteria = "";
			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			QueryParameters parameters = new QueryParameters(searchCriteria);
			resultSet = table.createResultSet(session, parameters, 200);

			while (resultSet.next()) {
				// APP_NAME and PACKAGE are trimmed without a null check, so a null in either ends
				// the read with CCMPersistenceException. CLASSPATH and DESCRIP fall back to empty
				// strings instead.
				String appName = resultSet.getString("APP_NAME").trim();
				String cp = resultSet.getString("CLASSPATH");
				String descrip = resultSet.getString("DESCRIP");
				String packageName = resultSet.getString("PACKAGE").trim();

				String description = "";
				String classPath = "";
				if (descrip != null) {
					description = descrip.trim();
				}
				if (cp != null) {
					classPath = cp.trim();
				}
				trace.trace(4, "plugin name is " + appName);
				trace.trace(5, "classpath is   " + classPath);
				trace.trace(5, "description is " + description);
				trace.trace(5, "package is     " + packageName);

				Plugin plugin = new Plugin(appName, classPath, description, packageName);
				// Each plugin classpath goes on the shared loader while the list is built, before
				// its files are read.
				this.cl.appendClasspath(classPath);
				pluginList.addElement(plugin);
			}
			// now get files for each plugin
			for (int i = 0; i < pluginList.size(); i++) {
				Plugin app = (Plugin) pluginList.elementAt(i);
				tables = T_CCM_PLUGIN_FILES;
				rimObject = "CCM_PLUGIN_FILES";
				table = new QueryTableDescription(rimLabel, rimObject, tables);
				// sqlLiteral doubles single quotes, so a name a'b is sent as APP_NAME = 'a''b'.
				searchCriteria = "APP_NAME = '" + sqlLiteral(app.getName()) + "'";
				parameters = new QueryParameters(searchCriteria);
				resultSet = table.createResultSet(session, parameters, 200);
				while (resultSet.next()) {
					String fileName = resultSet.getString("FILE_NAME").trim();
					String crc = resultSet.getString("CRC32").trim();
					trace.trace(5, "fileName is " + fileName);
					trace.trace(5, "crc32 is    " + crc);
					// Files are kept as name;crc strings, which loadPluginMap and registerPlugin
					// split at the first semicolon. For example, app.jar;123456 gives app.jar and
					// 123456.
					app.addFile(fileName + ";" + crc);
				}
			}
		} catch (Exception e) {
			System.out.println("Exception caught in getPluginList: " + e);
			throw new CCMPersistenceException(e.getMessage());
		}
		trace.trace(4, "getPluginList() <<<<<<< Exit");
		return this.pluginList;
    }

    /**
     * Builds PluginInfo records from getPluginList, so it reuses a non-empty cache unless
     * newRegPlugin is set. Keys are plugin names, and a later plugin with the same name replaces
     * an earlier one.
     */
    public Hashtable loadPluginMap() throws CCMPersistenceException {

		trace.trace(4, "loadPluginMap() >>>>>>>> Entry");
        PluginInfo info = null;
        Hashtable pluginMap = new Hashtable();
        try {
        	pluginList = getPluginList();
        	for (int i = 0; i < pluginList.size(); i++) {
            	Plugin plugin = (Plugin) pluginList.elementAt(i);
            	info = new PluginInfo();
            	String appName = plugin.getName();
            	trace.trace(4, "plugin: " + appName);
            	info.setApplication(appName);
            	String description = plugin.getDescription();
            	trace.trace(4, "description: " + description);
            	info.setDescription(description);
            	String cp = plugin.getClasspath();
            	trace.trace(4, "cp:" + cp);
            	if (cp == null) {
                	cp = "";
            	}
            	info.setClasspath(cp);
            	String packageName = plugin.getPackage();
            	trace.trace(4, "package: " + packageName);
            	info.setPackage(packageName);
            	Vector files = plugin.files();
            	for (int j = 0; j < files.size(); j++) {
                	String line = (String) files.elementAt(j);
                	// File entries without a semicolon are skipped rather than treated as
                	// failures.
                	int index = line.indexOf(';');
                	if (index != -1) {
                    	String fileName = line.substring(0, index).trim();
                    	String crc32 = line.substring(index + 1).trim();
                    	trace.trace(4, "fileName is " + fileName);
                    	trace.trace(4, "crc32 is    " + crc32);
                    	// Long.parseLong rejects a non-numeric CRC such as 12ab. The catch turns
                    	// that into CCMPersistenceException, so one bad file aborts the whole map.
                    	FileInfo fInfo = new FileInfo(fileName, Long.parseLong(crc32), 1);
                    	info.addFileInfo(fInfo);
                	}
				}
				pluginMap.put(plugin.getName(), info);
			}
        } catch (Exception e) {
        	System.out.println("Exception caught in getPluginList: " + e);
        	throw new CCMPersistenceException(e.getMessage());
		}
		trace.trace(4, "loadPluginMap() <<<<<<< Exit");
		return pluginMap;
    }

    /**
     * Reads one plugin by name, without its files, and appends its classpath to the loader. It
     * returns null when no row matches, uses only the first matching row, and leaves the cache
     * untouched.
     */
    public Plugin getPlugin(String pluginName) throws CCMPersistenceException {

        ResultSet resultSet = null;
        Plugin thisPlugin = null;

		trace.trace(4, "getPlugin() >>>>>>>> Entry");
		try {
			ColumnType[] tables = T_CCM_PLUGIN;
            String rimObject = "CCM_PLUGIN";
            String searchCriteria = "APP_NAME = '" + sqlLiteral(pluginName) + "'";
			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			trace.trace(4, "looking for plugin '" + pluginName + "'");

            QueryParameters parameters = new QueryParameters(searchCriteria);
            resultSet = table.createResultSet(session, parameters, 200);

            if (resultSet.next()) {
                String cp = resultSet.getString("CLASSPATH");
                String descrip = resultSet.getString("DESCRIP");
                String packageName = resultSet.getString("PACKAGE").trim();
                String description = "";
                String classPath = "";
                if (descrip != null) {
                	description = descrip.trim();
                }
                if (cp != null) {
                    classPath = cp.trim();
                }
                trace.trace(4, "plugin name is " + pluginName);
                trace.trace(4, "classpath is   " + classPath);
                trace.trace(4, "description is " + description);
                trace.trace(4, "package is     " + packageName);
                thisPlugin = new Plugin(pluginName, classPath, description, packageName);
                this.cl.appendClasspath(classPath);
            } else {
                trace.trace(4, "plugin not found...");
            }
        } catch (Exception e) {
            System.out.println("Exception caught in getPlugin: " + e);
            throw new CCMPersistenceException(e.getMessage());
        }
        trace.trace(4, "getPlugin() <<<<<<< Exit");
        return thisPlugin;
    }

    /**
     * Updates an existing plugin only when update is true and a row matches; otherwise it takes
     * the insert path, even if a matching row exists. On either path, the plugin row, its
     * components and its files are written after startTransaction and committed together at the
     * end. Any failure rolls back and rethrows the 0104 message naming the plugin. If the rollback
     * itself fails, the rollback's message is thrown instead.
     */
    public void registerPlugin(Plugin plugin, boolean update) throws CCMPersistenceException {
		trace.trace(4, "registerPlugin(Plugin) >>>>>>> Entry");

		// Setting the flag before any work makes the next getPluginList call reload even if this
		// update later fails.
		if (update) {
			this.newRegPlugin = true;
		}
		
		try {
			Vector compInfoList = plugin.components();
			Vector files = plugin.files();

			trace.trace(4, "check for this plug-in inside the db...");

			ColumnType[] tables = T_CCM_PLUGIN;
			String rimObject = "CCM_PLUGIN";

			String searchCriteria = "APP_NAME = '" + sqlLiteral(plugin.getName()) + "'";
			String classPath = plugin.getClasspath();

			// The classpath narrows the match only when it is non-empty. For example, name p with
			// classpath lib/p.jar searches APP_NAME = 'p' AND CLASSPATH = 'lib/p.jar', so the same
			// name with another classpath takes the insert path.
			if ((classPath != null) && (!classPath.equals(""))) {
				searchCriteria = searchCriteria + " AND CLASSPATH = '" + sqlLiteral(classPath) + "'";
			}
			trace.trace(4, "where clause is " + searchCriteria);

			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			QueryParameters parameters = new QueryParameters(searchCriteria);

			ResultSet resultSet = table.createResultSet(session, parameters, 200);

			if (resultSet.next() && (update)) {
				trace.trace(4, "...plugin already present: going to update it");

				val_row[] rows = new val_row[1];
				// The field count passed to create_row matches the two add_field calls below.
				// APP_NAME and CLASSPATH are the match keys and are left unchanged.
				rows[0] = RIM_Session.create_row(rimObject, 2);

				RIM_Session.add_field(rows[0], "DESCRIP", plugin.getDescription());
				RIM_Session.add_field(rows[0], "PACKAGE", plugin.getPackage());

				trace.trace(4, "... updating the plugin");
				connection.startTransaction();
				// Updates every CCM_PLUGIN row that matches the name and, when given, the
				// classpath.
				session.update_rows(rows[0], searchCriteria);

				trace.trace(4, "got " + compInfoList.size() + " plugin components...");
				for (int i = 0; i < compInfoList.size(); i++) {
					trace.trace(4, " registering component " + i);
					ConfigurationComponent compClass = (ConfigurationComponent)
						 compInfoList.elementAt(i);
					// Components are registered with the same update flag. Each of those calls
					// starts, commits and ends its own transaction on this connection.
					registerConfigurationComponent(compClass, plugin.getName(), update);
				}
				// now delete previous files for this plugin
				searchCriteria = "APP_NAME = '" + sqlLiteral(plugin.getName()) + "'";
				// The classpath filter does not apply here. All CCM_PLUGIN_FILES rows with that
				// name are deleted, and the current list is then inserted.
				session.delete_rows("CCM_PLUGIN_FILES", searchCriteria);
				int numFiles = files.size();
				if (numFiles > 0) {
					trace.trace(4, "going to insert " + numFiles + " file(s)...");
					val_row[] filesToRegister = new val_row[numFiles];
					for (int i = 0; i < numFiles; i++) {
						String line = (String) files.elementAt(i);
						// On a line without a semicolon, indexOf returns -1 and substring throws,
						// which rolls the whole registration back.
						String fileName = line.substring(0, line.indexOf(';')).trim();
						String crc32 = line.substring(line.indexOf(';') + 1).trim();
						filesToRegister[i] =
								RIM_Session.create_row("CCM_PLUGIN_FILES", 3);
						RIM_Session.add_field(filesToRegister[i], "APP_NAME", plugin.getName());
						RIM_Session.add_field(filesToRegister[i], "FILE_NAME", fileName);
						RIM_Session.add_field(filesToRegister[i], "CRC32", crc32);
					}
					trace.trace(4, "inserting files info ...");
					// All file rows go in one insert_rows call.
					session.insert_rows(filesToRegister);
				} else {
					trace.trace(4, "... no file to insert!");
				}
				connection.commitTransaction();
				connection.endTransaction();
			} else {
				val_row[] rows = new val_row[1];
				// Four fields are written: APP_NAME, CLASSPATH, DESCRIP and PACKAGE. A null
				// classpath or description is stored as an empty string, while PACKAGE is stored
				// as given.
				rows[0] = RIM_Session.create_row(rimObject, 4);

				RIM_Session.add_field(rows[0], "APP_NAME", plugin.getName());
				String classPathToAdd = "";
				if (plugin.getClasspath() != null) {
					classPathToAdd = plugin.getClasspath();
				}
				RIM_Session.add_field(rows[0], "CLASSPATH", classPathToAdd);

				String descriptionToAdd = "";
				if (plugin.getDescription() != null) {
					descriptionToAdd = plugin.getDescription();
				}
				RIM_Session.add_field(rows[0], "DESCRIP", descriptionToAdd);
				RIM_Session.add_field(rows[0], "PACKAGE", plugin.getPackage());

				trace.trace(4, "... inserting the plugin");

				connection.startTransaction();
				session.insert_rows(rows);

				trace.trace(4, "... inserting the internal components");
				for (int i = 0; i < compInfoList.size(); i++) {
					ConfigurationComponent compClass = (ConfigurationComponent) compInfoList.elementAt(i);
					registerConfigurationComponent(compClass, plugin.getName(), update);
				}

				int numFiles = files.size();
				if (numFiles > 0) {
					trace.trace(4, "going to insert " + numFiles + " file(s)...");
					val_row[] filesToRegister = new val_row[numFiles];
					for (int i = 0; i < numFiles; i++) {
						String line = (String) files.elementAt(i);
						String fileName = line.substring(0, line.indexOf(';')).trim();
						String crc32 = line.substring(line.indexOf(';') + 1).trim();
						filesToRegister[i] = RIM_Session.create_row("CCM_PLUGIN_FILES", 3);
						RIM_Session.add_field(filesToRegister[i], "APP_NAME", plugin.getName());
						RIM_Session.add_field(filesToRegister[i], "FILE_NAME", fileName);
						RIM_Session.add_field(filesToRegister[i], "CRC32", crc32);
					}
					trace.trace(4, "inserting files info ...");
					session.insert_rows(filesToRegister);
				} else {
					trace.trace(4, "... no file to insert!");
				}

				connection.commitTransaction();
				connection.endTransaction();
				// Set only after a successful insert commit, so the next getPluginList call
				// reloads and picks up the new plugin.
				this.newRegPlugin = true;
			}
		} catch (Exception e) {
			System.out.println("Exception caught in registerPlugin: " + e);
			try {
				// Rollback is attempted even when the failure came before startTransaction was
				// reached.
				connection.rollbackTransaction();
			} catch (Exception e1) {
				System.out.println("Exception caught in registerPlugin: " + e1 + " rollback failed");
				throw new CCMPersistenceException(e1.getMessage());
			}
			Object[] params = { plugin.getName() };
			throw new CCMPersistenceException(CCMlog.getLog("0104", params, nlsResources));
        }
        trace.trace(4, "registerPlugin(Plugin) <<<<<<<<< Exit");
    }

    /**
     * Refuses removal with message 0107 while any element or subscriber still uses one of the
     * plugin's component types. Otherwise it deletes the plugin's CCM_COMP, CCM_PLUGIN and
     * CCM_PLUGIN_FILES rows in one transaction. A name with no CCM_PLUGIN row passes through
     * without any change or error.
     */
    public void removePlugin(String pluginName) throws CCMPersistenceException {

        trace.trace(4, "removePlugin () >>>>>>> Entry");
        Plugin plugin = null;
		ResultSet resultSet = null;
		String errMsg = "";

		try {
			// check for Elements

			trace.trace(4, "check for elements/subscribers belonging to this plug-in..");
			// Two-column description for the joins below; only whether any row comes back is used.
			ColumnType[] list = new ColumnType[2];

			list[0] = ColumnType.newString("NAME");
			list[1] = ColumnType.newString("APP_NAME");
			QueryTableDescription chkComponent =
				 new QueryTableDescription(rimLabel, "ELEMENT t1, CCM_COMP t2", list);
			// An element counts as a use when its TYPE equals the COMP_KEY of a CCM_COMP row owned
			// by this plugin.
			String searchCriteria = "t1.TYPE = t2.COMP_KEY AND t2.APP_NAME = '" + sqlLiteral(pluginName) + "'";

			QueryParameters parameters = new QueryParameters(searchCriteria);
			resultSet = chkComponent.createResultSet(session, parameters, 200);
			if (resultSet.next()) {
				trace.trace(4, "plugin in use: found elements");
				Object[] params = { pluginName };
				errMsg = CCMlog.getLog("0107", params, nlsResources);
				// The catch sees errMsg set and so does not rethrow; this message reaches the
				// caller through the check after the block.
				throw new CCMPersistenceException(errMsg);
			}

			// check for Subscribers
			QueryTableDescription chkSub =
			new QueryTableDescription(rimLabel, "SUBSCRIBER t1, CCM_COMP t2", list);
			searchCriteria = "t1.TYPE = t2.COMP_KEY AND t2.APP_NAME = '" + sqlLiteral(pluginName) + "'";

			parameters = new QueryParameters(searchCriteria);
			resultSet = chkSub.createResultSet(session, parameters, 200);

			if (resultSet.next()) {
				trace.trace(4, "plugin in use: found subscribers.");
				Object[] params = { pluginName };
				errMsg = CCMlog.getLog("0107", params, nlsResources);
				throw new CCMPersistenceException(errMsg);
			}

			trace.trace(4, "check for this plug-in inside the db...");

			ColumnType[] tables = T_CCM_PLUGIN;
			String rimObject = "CCM_PLUGIN";

			String searchCriteriaP = "APP_NAME = '" + sqlLiteral(pluginName) + "'";

			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			QueryParameters parametersP = new QueryParameters(searchCriteriaP);

			ResultSet resultSetP = table.createResultSet(session, parametersP, 200);

			if (resultSetP.next()) {
				trace.trace(4, "going to perform remove...");
				connection.startTransaction();

				// All three deletes use the same APP_NAME filter and are committed together.
				session.delete_rows("CCM_COMP", searchCriteriaP);
				session.delete_rows("CCM_PLUGIN", searchCriteriaP);
				session.delete_rows("CCM_PLUGIN_FILES", searchCriteriaP);

				connection.commitTransaction();
				connection.endTransaction();

				// update the local plugin list, where this manager has read one
				for (int i = 0; pluginList != null && i < pluginList.size(); i++) {
					plugin = (Plugin) pluginList.elementAt(i);
					if (plugin.getName().equals(pluginName)) {
						pluginList.removeElement(plugin);
						break;
					}
				}
				trace.trace(4, " remove operation completed");
			}
		} catch (Exception e) {
			System.out.println("Not able to remove Plugin " + pluginName);
			try {
				connection.rollbackTransaction();
			} 
			catch (Exception e1) {
				System.out.println("Exception caught in removePlugin: " + e1 + " rollback failed");
				throw new CCMPersistenceException(e1.getMessage());
			}
			if (errMsg.equals("")) {
				throw new CCMPersistenceException(e.getMessage());
			}
		}
		
		// Only the in-use checks set errMsg, so only they reach the caller from here. Other
		// failures are rethrown in the catch once the rollback attempt succeeds.
		if (!errMsg.equals("")) {
			throw new CCMPersistenceException(errMsg);
		}
		trace.trace(4, "removePlugin() <<<<<<<< Exit");
    }

    public void insertPluginEntry(Plugin plugin)
            throws CCMPersistenceException {
    }

    public void updatePluginEntry(Plugin plugin)
            throws CCMPersistenceException {
    }

    /**
     * Merges the lookups for each parent. When two parents return the same COMP_KEY, the later
     * parent in the Vector wins because putAll overwrites.
     */
    public Hashtable getConfigurationComponent(
            String componentType, Vector parentRef)
            throws CCMPersistenceException {

        Hashtable components = new Hashtable();

        for (int k = 0; k < parentRef.size(); k++) {
            Hashtable parentComp = getConfigurationComponent(componentType, (String) parentRef.elementAt(k));
            components.putAll(parentComp);
        }
        return components;
    }

    /**
     * Returns ClassInfo objects keyed by COMP_KEY for rows matching the type and parent reference.
     * A null argument drops that filter, and two nulls give an empty where clause. Each row costs
     * three more queries, so n rows mean 3n extra reads.
     */
    public Hashtable getConfigurationComponent(String componentType, String parentRef) throws CCMPersistenceException {

        Hashtable components = new Hashtable();
		trace.trace(5, "getConfigurationComponent() >>>>>>>> Entry");
		trace.trace(5, "loading " + componentType + " for " + parentRef);

		try {
			ColumnType[] tables = T_CCM_COMP;
			String rimObject = "CCM_COMP";
			String whereClause = "";
			// Example: type t and parent p give COMP_TYPE = 't' AND PARENT_REF = 'p'.
			if (componentType != null) {
				whereClause = "COMP_TYPE = '" + sqlLiteral(componentType) + "'";
			}

			if (parentRef != null) {
				if (!whereClause.equals(""))
					whereClause += " AND ";
				whereClause += "PARENT_REF = '" + sqlLiteral(parentRef) + "'";
			}
			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
            QueryParameters parameters = new QueryParameters(whereClause);

			ResultSet resultSet = table.createResultSet(session, parameters, 200);

			while (resultSet.next()) {
				String compKey = resultSet.getString("COMP_KEY").trim();
				String compClass = resultSet.getString("COMP_CLASS").trim();
				String pRef = resultSet.getString("PARENT_REF").trim();
				String descrip = resultSet.getString("DESCRIP");
				String appName = resultSet.getString("APP_NAME").trim();
				trace.trace(5, "component key is  " + compKey);
				trace.trace(5, "component type is " + componentType);
				trace.trace(5, "parentRef is      " + pRef);
				trace.trace(5, "description is    " + descrip);
				trace.trace(5, "appName is        " + appName);

				ClassInfo classInfo = new ClassInfo();
				classInfo.setClassName(compClass);
				classInfo.setClassDescription(descrip);
				classInfo.setApplication(appName);

				// Bundles, icons and panels are found by a PARENT_REF equal to this COMP_KEY.
				// registerConfigurationComponent links them that way, to a class entry keyed by
				// the class name.
				Hashtable bundles = getComponentInfo("bundle", compKey);

				// A value is set only when exactly one row matches; no match or several matches
				// leave it unset.
				if (bundles.size() == 1) {
					Enumeration enume = bundles.elements();
					ComponentInfo compInfo = (ComponentInfo) enume.nextElement();
					classInfo.setBundle(compInfo.getCompClass());
				}

				Hashtable icons = getComponentInfo("icon", compKey);
				if (icons.size() == 1) {
					Enumeration enume = icons.elements();
					ComponentInfo compInfo = (ComponentInfo) enume.nextElement();
					classInfo.setIcon(compInfo.getCompClass());
				}

				Hashtable panels = getComponentInfo("panel", compKey);
				if (panels.size() == 1) {
					Enumeration enume = panels.elements();
					ComponentInfo compInfo = (ComponentInfo) enume.nextElement();
					classInfo.setPanelName(compInfo.getCompClass());
				}

				// Rows owned by the application name CCM are marked as default classes.
				if (appName.equals("CCM")) {
					classInfo.setDefaultClass(true);
				}

				components.put(compKey, classInfo);
			}
		} catch (Exception e) {
			System.out.println("Exception caught in getConfigurationComponent: " + e);
			throw new CCMPersistenceException(e.getMessage());
		}
		trace.trace(5, "getConfigurationComponent() <<<<<<< Exit");
		return components;
    }
    
    /**
     * Each Vector element is passed on as an application name. getComponentForApp filters on
     * APP_NAME, unlike the String overload, which filters on PARENT_REF.
     */
    public Hashtable getComponentInfo(String componentType, Vector parentRef) throws CCMPersistenceException {

        Hashtable components = new Hashtable();

        for (int k = 0; k < parentRef.size(); k++) {
            Hashtable parentComp = getComponentForApp(componentType, (String) parentRef.elementAt(k));
            components.putAll(parentComp);
        }
        return components;
    }

    /**
     * Both filters are always applied. A null argument becomes the text 'null' in the clause,
     * because sqlLiteral returns null and string concatenation prints it.
     */
    private Hashtable getComponentForApp(String componentType, String appName)
            throws CCMPersistenceException {

        ResultSet resultSet = null;
        java.util.Vector compnList = new java.util.Vector();
        Hashtable components = new Hashtable();

        trace.trace(5, "getComponentForApp() >>>>>>>> Entry");
		try {
			ColumnType[] tables = T_CCM_COMP;
			String rimObject = "CCM_COMP";

			String whereClause = "COMP_TYPE = '"
					+ sqlLiteral(componentType) + "' AND " + "APP_NAME" + " = '" + sqlLiteral(appName) + "'";

			trace.trace(5, "whereClause is " + whereClause);
			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
            QueryParameters parameters = new QueryParameters(whereClause);
            resultSet = table.createResultSet(session, parameters, 200);
            while (resultSet.next()) {
                String compKey = resultSet.getString("COMP_KEY").trim();
                String compClass = resultSet.getString("COMP_CLASS").trim();
                String pRef = resultSet.getString("PARENT_REF").trim();
                String descrip = resultSet.getString("DESCRIP");
                String app = resultSet.getString("APP_NAME").trim();
                trace.trace(5, "component key is   " + compKey);
                trace.trace(5, "component type is  " + componentType);
                trace.trace(5, "component class is " + compClass);
                trace.trace(5, "parentRef is       " + pRef);
                trace.trace(5, "description is     " + descrip);
                trace.trace(5, "appName is         " + app);
                ComponentInfo compInfo = new ComponentInfo(compKey, compClass, componentType, app);
                if (descrip != null) {
                    compInfo.setDescription(descrip.trim());
                }
                compInfo.setParentRef(pRef);
                // Rows with the same COMP_KEY overwrite each other, so the last one read is kept.
                components.put(compKey, compInfo);
            }
        } catch (Exception e) {
            System.out.println("Exception caught in getComponentForApp: " + e);
            throw new CCMPersistenceException(e.getMessage());
        }
        trace.trace(5, "getComponentForApp() <<<<<<< Exit");
        return components;
    }

    /**
     * Reads columns the same way as getComponentForApp, but filters on type and PARENT_REF, each
     * optional. getConfigurationComponent calls it with a COMP_KEY as the parent.
     */
    public Hashtable getComponentInfo(
            String componentType, String parentRef)
            throws CCMPersistenceException {

        ResultSet resultSet = null;
        java.util.Vector compnList = new java.util.Vector();
        Hashtable components = new Hashtable();

		trace.trace(5, "getComponentInfo() >>>>>>>> Entry");
		try {
			ColumnType[] tables = T_CCM_COMP;
			String rimObject = "CCM_COMP";

			String whereClause = "";
			if (componentType != null) {
				whereClause = "COMP_TYPE = '" + sqlLiteral(componentType) + "'";
			}

			if (parentRef != null) {
				if (!whereClause.equals(""))
					whereClause += " AND ";
				whereClause += "PARENT_REF = '" + sqlLiteral(parentRef) + "'";
			}
			trace.trace(5, "whereClause is " + whereClause);
			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			QueryParameters parameters = new QueryParameters(whereClause);
			resultSet = table.createResultSet(session, parameters, 200);
			while (resultSet.next()) {
				String compKey = resultSet.getString("COMP_KEY").trim();
				String compClass = resultSet.getString("COMP_CLASS").trim();
				String pRef = resultSet.getString("PARENT_REF").trim();
				String descrip = resultSet.getString("DESCRIP");
				String appName = resultSet.getString("APP_NAME").trim();
				trace.trace(5, "component key is   " + compKey);
				trace.trace(5, "component type is  " + componentType);
				trace.trace(5, "component class is " + compClass);
				trace.trace(5, "parentRef is       " + pRef);
				trace.trace(5, "description is     " + descrip);
				trace.trace(5, "appName is         " + appName);
				ComponentInfo compInfo = new ComponentInfo(compKey, compClass, componentType, appName);
				if (descrip != null) {
					compInfo.setDescription(descrip.trim());
				}
				compInfo.setParentRef(pRef);
				components.put(compKey, compInfo);
			}
		} catch (Exception e) {
			System.out.println("Exception caught in getComponentInfo: " + e);
			throw new CCMPersistenceException(e.getMessage());
		}
		trace.trace(5, "getComponentInfo() <<<<<<< Exit");
		return components;
    }

    /**
     * Matches an existing row on COMP_CLASS, COMP_TYPE and PARENT_REF, not on COMP_KEY. With
     * update true and a match, it rewrites APP_NAME and, when present, DESCRIP; otherwise it
     * inserts a full row. Each path runs its own transaction.
     */
    public void registerComponentInfo(ComponentInfo compInfo, String appName, boolean update) throws CCMPersistenceException {

		trace.trace(4, "registerComponentInfo() >>>>>>> Entry");
		try {
			trace.trace(4, "check for this component inside the db...");

			ColumnType[] tables = T_CCM_COMP;
			String rimObject = "CCM_COMP";

			trace.trace(4, "compkey  : " + compInfo.getCompKey());
			trace.trace(4, "compType: " + compInfo.getCompType());
			trace.trace(4, "parentRef: " + compInfo.getParentRef());

			String searchCriteria = "COMP_CLASS = '" + sqlLiteral(compInfo.getCompClass())
				+ "' AND " + "COMP_TYPE" + " = '" + sqlLiteral(compInfo.getCompType()) + "' AND "
				+ "PARENT_REF" + " = '" + sqlLiteral(compInfo.getParentRef()) + "'";

			trace.trace(4, "where clause is " + searchCriteria);

			QueryTableDescription table = new QueryTableDescription(rimLabel, rimObject, tables);
			QueryParameters parameters = new QueryParameters(searchCriteria);

			ResultSet resultSet = table.createResultSet(session, parameters, 200);
			if (resultSet.next() && (update)) {

				trace.trace(4, "...component already present: going to update it");

				val_row[] rows = new val_row[1];
				// Example: a description makes noFields 2, matching the DESCRIP and APP_NAME
				// add_field calls; without one it stays 1, for APP_NAME alone.
				int noFields = 1;      // COMP_KEY is not updated
				String myDescription = compInfo.getDescription();
				if (myDescription != null) {
					noFields = noFields + 1;
					trace.trace(4, "description is not null: " + myDescription);
				}
				rows[0] = RIM_Session.create_row(rimObject, noFields);

				if (myDescription != null)
					RIM_Session.add_field(rows[0], "DESCRIP", myDescription);

				RIM_Session.add_field(rows[0], "APP_NAME", appName);

				trace.trace(4, "... updating the component");
				connection.startTransaction();
				session.update_rows(rows[0], searchCriteria);
				connection.commitTransaction();
				connection.endTransaction();

			} else {
				trace.trace(4, "...component not present or not an update");

				val_row[] rows = new val_row[1];

				// Five fields are fixed: COMP_KEY, COMP_TYPE, COMP_CLASS, PARENT_REF and APP_NAME.
				// A description adds DESCRIP, giving 6.
				int noFields = 5;
				String myDescription = compInfo.getDescription();
				if (myDescription != null) {
					noFields = noFields + 1;
					trace.trace(4, "description is not null: " + myDescription);
				}

				trace.trace(4, "...going to insert " + noFields + " fields");

				rows[0] = RIM_Session.create_row(rimObject, noFields);

				RIM_Session.add_field(rows[0], "COMP_KEY", compInfo.getCompKey());
				RIM_Session.add_field(rows[0], "COMP_TYPE", compInfo.getCompType());
				RIM_Session.add_field(rows[0], "COMP_CLASS", compInfo.getCompClass());
				RIM_Session.add_field(rows[0], "PARENT_REF", compInfo.getParentRef());
	
				if (myDescription != null)
					RIM_Session.add_field(rows[0], "DESCRIP", myDescription);

				RIM_Session.add_field(rows[0], "APP_NAME", appName);
				trace.trace(4, "...COMP_KEY   : " + compInfo.getCompKey());
				trace.trace(4, "...COMP_TYPE  : " + compInfo.getCompType());
				trace.trace(4, "...COMP_CLASS : " + compInfo.getCompClass());
				trace.trace(4, "...PARENT_REF : " + compInfo.getParentRef());
				if (myDescription != null)
					trace.trace(4, "...DESCRIPTION: " + myDescription);
				trace.trace(4, "...APP_NAME   : " + appName);

				trace.trace(4, "... inserting the component");
				connection.startTransaction();
				session.insert_rows(rows);
				connection.commitTransaction();
				connection.endTransaction();
			}
		} catch (Exception e) {
			System.out.println("Exception caught in registerComponentInfo: " + e);
			trace.trace(1, "exception in registerComponentInfo: " + e);
			try {
				// Exceptions are rolled back and rethrown as the 0105 message with the application
				// name.
				connection.rollbackTransaction();
			} catch (Exception e1) {
				System.out.println("Exception caught in registerComponentInfo: " + e1 + " rollback failed");
				throw new CCMPersistenceException(e1.getMessage());
			}
			Object[] params = { appName };
			throw new CCMPersistenceException(CCMlog.getLog("0105", params, nlsResources));
		}
		catch (Throwable e)  {
			// Errors that are not Exceptions reach this catch. They are only traced, and the
			// method then returns normally.
			trace.trace(1, "exception in registerComponentInfo: " + e);
		}
		trace.trace(4, "registerComponentInfo <<<<<<<<< Exit");
	}

    /**
     * Flattens one configuration component into CCM_COMP entries and registers them. It then
     * recurses depth-first into linked components with the same appName and update flag. Any
     * Throwable, including one caused by a null ClassInfo, is traced with its stack, rolled back
     * and rethrown as the 0105 message.
     */
    public void registerConfigurationComponent(ConfigurationComponent component, String appName, boolean update) throws CCMPersistenceException {
		trace.trace(4, "registerConfigurationComponent(Plugin) >>>>>>> Entry");

		try {
			trace.trace(4, "check for this component inside the db...");
			Vector compInfoList = component.getCompInfoList();
			trace.trace(4, "compInfoList size is : " + compInfoList.size());
			ClassInfo myClassInfo = component.getClassInfo();
			trace.trace(4, "compClassInfo is : " + myClassInfo.toString());
			if (myClassInfo == null) {
				Object[] params = { appName };
				throw new CCMPersistenceException(CCMlog.getLog("0105", params, nlsResources));
			}
			else if (myClassInfo.getClassName() != null) {
				// The class entry uses the class name as both key and class.
				// getConfigurationComponent later uses that COMP_KEY to find this class's bundle,
				// panel and icon.
				ComponentInfo nextComp = new ComponentInfo(
					myClassInfo.getClassName(),
					myClassInfo.getClassName(),
					component.getComponentType(),
					appName);
				nextComp.setDescription(myClassInfo.getClassDescription());
				ConfigurationComponent parentComp = component.getParentComponent();
				// Nested components point to their parent's class name, and a top-level component
				// points to appName. For example, class a.B in plugin p gets PARENT_REF p.
				if (parentComp != null) {
					nextComp.setParentRef(parentComp.getClassInfo().getClassName());
				} else {
					nextComp.setParentRef(appName);
				}
				// Entries are appended to the Vector that getCompInfoList returned, after any
				// entries already in it.
				compInfoList.addElement(nextComp);
				trace.trace(4, "added ComponentInfo for " + myClassInfo.getClassName());
			} else {
				trace.trace(3, "No Class Name");
			}
			
			// Bundle, panel and icon entries take the resource name as both key and class, and the
			// class name as PARENT_REF. If the class name is null, their parent reference is null
			// too.
			if (myClassInfo.getBundle() != null) {
				ComponentInfo nextComp = new ComponentInfo(
					myClassInfo.getBundle(),
					myClassInfo.getBundle(),
					"bundle",
					appName);
				nextComp.setParentRef(myClassInfo.getClassName());
				compInfoList.addElement(nextComp);
				trace.trace(4, "added ComponentInfo for " + myClassInfo.getBundle());
			} else {
				trace.trace(3, "No Bundle");
			}
			if (myClassInfo.getPanelName() != null) {
				ComponentInfo nextComp = new ComponentInfo(
					myClassInfo.getPanelName(),
					myClassInfo.getPanelName(),
					"panel",
					appName);
				nextComp.setParentRef(myClassInfo.getClassName());
				compInfoList.addElement(nextComp);
				trace.trace(4, "added ComponentInfo for " + myClassInfo.getPanelName());
			} else {
				trace.trace(3, "No Panel");
			}
			if (myClassInfo.getIcon() != null) {
				ComponentInfo nextComp = new ComponentInfo(
					myClassInfo.getIcon(),
					myClassInfo.getIcon(),
					"icon",
					appName);
				nextComp.setParentRef(myClassInfo.getClassName());
				compInfoList.addElement(nextComp);
				trace.trace(4, "added ComponentInfo for " + myClassInfo.getIcon());
			} else {
				trace.trace(3, "No Icon");
			}
			// This transaction wraps the per-entry and recursive calls. Each of those starts,
			// commits and ends its own transaction on the same connection.
			connection.startTransaction();
			
			val_row[] rows = new val_row[1];
			for (int i = 0; i < compInfoList.size(); i++) {
				registerComponentInfo((ComponentInfo) compInfoList.elementAt(
					i),
					appName,
					update);
			}
			Vector subComponents = component.getLinkedComponents();
			for (int i = 0; i < subComponents.size(); i++) {
				trace.trace(4, "update element " + i);
				registerConfigurationComponent((ConfigurationComponent) subComponents.elementAt(i), appName, update);
			}

			connection.commitTransaction();
			connection.endTransaction();
		} catch (Throwable e) {
			trace.trace(2, "registerConfigurationComponent: Exception " + e);
			e.printStackTrace(trace.getTraceFile());
			try {
				connection.rollbackTransaction();
			} catch (Exception e1) {
				trace.trace(2, "Exception caught in registerConfigurationComponent: " + e1 + " rollback failed");
				throw new CCMPersistenceException(e1.getMessage());
			}
			Object[] params = { appName };
			throw new CCMPersistenceException(CCMlog.getLog("0105", params, nlsResources));
		}
		trace.trace(4, "registerConfigurationComponent <<<<<<<<< Exit");
	}

	/**
	 * Doubles each single quote so that a value can sit inside a quoted SQL literal: a'b becomes
	 * a''b, and '' becomes ''''. Null comes back as null, which concatenation then writes as the
	 * text null.
	 */
	private static String sqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		StringBuffer buf = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			buf.append(c);
			if (c == '\'') {
				buf.append(c);
			}
		}
		return buf.toString();
	}
}
