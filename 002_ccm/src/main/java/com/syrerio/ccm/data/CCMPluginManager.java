package com.syrerio.ccm.data;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Access to the registered plugins and their configuration components, whether they are kept in
 * the database (JRIMPluginManager) or in confccm.xml (XMLPluginManager).
 */
public interface CCMPluginManager {

    /** Adds the class paths of the registered plugins to the plugin class loader. */
    public void enablePlugins() throws CCMPersistenceException;

    /** @return the registered plugins, as Plugin objects */
    public Vector getPluginList() throws CCMPersistenceException;

    /** @return plugin name to com.syrerio.apm.model.PluginInfo */
    public Hashtable loadPluginMap() throws CCMPersistenceException;

    /** @return the named plugin, or null when it is not registered */
    public Plugin getPlugin(String pluginName) throws CCMPersistenceException;

    public void registerPlugin(Plugin plugin, boolean update) throws CCMPersistenceException;

    public void insertPluginEntry(Plugin plugin) throws CCMPersistenceException;

    public void updatePluginEntry(Plugin plugin) throws CCMPersistenceException;

    public void removePlugin(String pluginName) throws CCMPersistenceException;

    /** @return the ClassInfo of every component of the type under the given parent or plugin */
    public Hashtable getConfigurationComponent(String componentType, String parentRef) throws CCMPersistenceException;

    /** Same as the String form, merged over several plugins. */
    public Hashtable getConfigurationComponent(String componentType, Vector parentRefs) throws CCMPersistenceException;

    /** @return the ComponentInfo rows of the type under the given parent */
    public Hashtable getComponentInfo(String componentType, String parentRef) throws CCMPersistenceException;

    /** @return the ComponentInfo rows of the type for the given plugins */
    public Hashtable getComponentInfo(String componentType, Vector appNames) throws CCMPersistenceException;

    public void registerComponentInfo(ComponentInfo compInfo, String appName, boolean update) throws CCMPersistenceException;

    public void registerConfigurationComponent(ConfigurationComponent component, String appName, boolean update) throws CCMPersistenceException;
}
