/*
 * Keeps the plugin registry in an XML file, confccm.xml, which is parsed once into a DOM document
 * that every instance shares through static fields. getConfigCompDoc finds the file from system
 * properties, parses it with a validating parser, and caches both the document and live lists of
 * its plugin, element, dependence and subscriber nodes. Every reader and writer starts from that
 * cached document. Readers build Plugin, ClassInfo and ComponentInfo objects from child elements,
 * while writers edit the document in place and serialize it back over the same file. A static flag
 * set by each writer makes the next getPluginList call rebuild its cached list.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.framework.XMLParser;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

/**
 * Implements CCMPluginManager with one XML file as storage. All instances share the parsed
 * document, node lists and plugin list through static fields, so an edit made through one instance
 * is seen by every other.
 */
public class XMLPluginManager implements CCMPluginManager, CCMEngineConstants
{
   
    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n"; 
    
    /**
     * Class loader returned by CCMPluginClassLoader.getClassLoaderInstance. Every non-empty
     * classpath met while reading or updating a plugin is appended to it, so listing plugins also
     * widens what this loader can reach.
     */
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
    /**
     * Cached plugin list shared by all instances. It is null until the first getPluginList call
     * and is reset to null when a rebuild throws.
     */
    private static Vector pluginList = null;
    /**
     * Set by insertPluginEntry, updatePluginEntry and removePlugin, and cleared only after a
     * successful rebuild in getPluginList, so the cache is walked again after any registry edit.
     */
    private static boolean newRegPlugin = false;
    private RefModelImporter importer = new RefModelImporter(); 
    private RefModelSerializer serializer = new RefModelSerializer();
   
    /**
     * Live DOM lists over the cached document, filled by the first successful getConfigCompDoc.
     * Because DOM node lists are live, they reflect plugins added or removed later through the
     * same document. If no parse succeeded they stay null: getPluginList then returns an empty
     * list, while the other readers fail on the null list.
     */
    private static NodeList plugins = null;
    private static NodeList elements = null;
    private static NodeList subscribers = null;
    private static NodeList dependencies = null;
    private static NodeList persistence = null;
    private static NodeList protocols = null;
    private static NodeList security = null;
    private static NodeList traceData = null;
    private static NodeList logData = null;
    private static NodeList reportInfo = null;
   
    private static String space = "";
   
    /**
     * Holds the connection URL passed to setConnection; the file path used by the methods below is
     * derived from system properties instead.
     */
    private String RefModelStorageFile = null;      
    /**
     * Validating DOM parser made by the constructor. It is only used while the static document is
     * still null, so after one successful parse it is not used again.
     */
    private DOMParser parser = null;
    private Trace trace = new Trace(this.getClass().getName());
    /**
     * Static log handle, assigned again by each constructor.
     */
    static Log CCMlog = Log.getInstance();
    /**
     * Parsed confccm.xml shared by every instance. Once set it is never reread, so changes made to
     * the file from outside this class are not picked up.
     */
    private static Document doc = null;
    
    /**
     * Message bundle for log codes such as 0057, 0104 and 0105. It stays null when the bundle
     * can't be found or isn't a ListResourceBundle, because the cast failure is caught in the
     * static block below.
     */
    private static ResourceBundle nlsResources = null;  
  
    /**
     * Runs once per class load and resolves the bundle for the default locale.
     */
    static
    {
    	try	
        {
    	    nlsResources =
            (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault()); //NLS
        }
        catch(Exception e)
        {
            System.out.println("JRIMManager: Resources could not be loaded. " + e); //SHOULD NOT NLS
        }
    }
    
    /**
     * parser is always null when this runs, so each instance builds its own parser. Validation is
     * turned on, dynamic validation makes the parser validate only documents that declare a
     * grammar, and Java encoding names are accepted. A failure is printed and leaves the parser
     * configured as far as it got.
     */
    public XMLPluginManager() 
    {
        super();
        trace = new Trace(this.getClass().getName());
        CCMlog = Log.getInstance();
        try { 
            if (parser == null) {
                parser = new DOMParser();
                ((XMLParser) parser).setErrorHandler(new CCMErrorHandler());
                parser.setFeature("http://xml.org/sax/features/validation", true);
                parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
                parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets connection
     * @param info
     * @throws CCMPersistenceException
     */
    public void setConnection(ConnectionInfo info) throws CCMPersistenceException 
    {
        // Only records the URL. The parser block below runs only when the constructor failed
        // before creating the parser.
        RefModelStorageFile = info.getConnectionUrl();
    	trace.trace(4, "setConnection() >>>>>>>> Entry");
        try { 
            if (parser == null) {
                parser = new DOMParser();
                ((XMLParser) parser).setErrorHandler(new CCMErrorHandler());
                parser.setFeature("http://xml.org/sax/features/validation", true);
                parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
                parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    	trace.trace(4, "setConnection() <<<<<<< Exit");
    }
    
    public void enablePlugins() throws CCMPersistenceException {
        // Loading the list is the whole effect: getPluginList parses the file if needed and
        // appends each plugin's classpath to the plugin class loader.
        getPluginList();         
    }
    
    /**
     * Returns the cached document, parsing confccm.xml on the first call. The directory comes from
     * TMESysdir, else LCFROOT plus web/CCM, else the Disconnected property, else user.dir; for
     * example, LCFROOT=/opt/lcf gives /opt/lcf/web/CCM/confccm.xml. On any failure it logs and
     * returns whatever doc holds, which is null if no parse has ever succeeded, so callers must
     * expect null.
     */
    public Document getConfigCompDoc() 
    {
        if (doc != null) {
            return doc;
        }
        try {
            String work_dir = System.getProperty("TMESysdir");
            if (work_dir == null) {
                work_dir = System.getProperty("LCFROOT");
                if (work_dir != null) {
                    //use <LCFROOT>/web/CCM as the config comp location
                    String lcfdir = work_dir + File.separator;
                    String webdir = lcfdir + "web" ;
                    String filesep = webdir + File.separator;
                    work_dir = filesep + "CCM";
                } else {
                    
                    work_dir = System.getProperty("Disconnected"); 
                    if (work_dir == null){
                        work_dir = System.getProperty("user.dir");
                    }
                }
            }
            work_dir += File.separator;
            // Like ConfigurationManager.getConfigFiles: a directory that is not writable gives way to user.home.
            if (!new File(work_dir).canWrite()) work_dir = System.getProperty("user.home") + File.separator;
            // The XML and DTD names share the directory chosen above. The writers derive it the
            // same way, so they overwrite the very file read here.
            String xmlFile = work_dir + "confccm.xml";
            String dtdFile = work_dir + "confccm.dtd";
            trace.trace(4,"working dir is " + dtdFile);
            // The stream is closed in the finally block below whether or not parsing succeeds. A
            // missing file throws here and ends in the catch, leaving doc null.
            BufferedInputStream in = new BufferedInputStream(new FileInputStream(xmlFile));
            InputSource inSource = new InputSource(in);
            // The platform default encoding is tried first. Only UnsupportedEncodingException
            // clears success; any other exception is swallowed and leaves success true, and in
            // that case the encoding is set on the input source.
            String encoding = System.getProperty("file.encoding");
            System.out.println("trying to use encoding: " + encoding);
            boolean success = true;
            try {
                new InputStreamReader(null, encoding);
            }catch(UnsupportedEncodingException uee) {
                System.out.println("XMLPluginManager UnsupportedEncodingException: " + uee);
                success = false;
            }catch(Exception e) {
                //this is simply here to make sure the above InputStreamReader instantiation won't make program die
            }
            if (success) {
                inSource.setEncoding(System.getProperty("file.encoding"));
            }
            // A fresh InputSource has no system id, so the DTD path becomes the base against which
            // the parser resolves a relative DOCTYPE reference in the file.
            if (inSource.getSystemId() == null) {
                inSource.setSystemId(dtdFile);
            }
            trace.trace(4, "parsing input source...");
            try {
                parser.parse(inSource);
            } finally {
                in.close();
            }
            // doc is assigned only after a successful parse, so a failed parse leaves the cache
            // empty and the next call tries again.
            doc = parser.getDocument();
        	
        // These live lists are what the readers below iterate; they are refreshed only here, that
        // is, on the call that performs the parse.
        plugins = doc.getElementsByTagName("plugin");
        elements = doc.getElementsByTagName("element");
        dependencies = doc.getElementsByTagName("dependence");
        subscribers = doc.getElementsByTagName("subscriber");
            
        } catch (Exception e) {
            trace.trace(2,"Exception caught in getConfigCompDoc: " + e);
            System.out.println("Exception caught in getConfigCompDoc: " + e);
        }
        return doc;
    }

    /**
     * Gets the plugin list, rebuilding it from the config component file
     * when it is empty or a plugin was registered since the last call.
     * 
     * @return Vector pluginList
     * @throws CCMPersistenceException
     */
    public Vector getPluginList() throws 
                                 CCMPersistenceException {
    	
    	trace.trace(4, "before entering gelPluginList....." + pluginList);
        if (pluginList != null) {
            trace.trace(4,"size is " + pluginList.size());
        }

        // An empty list is always rebuilt. That only walks the cached node lists again, because
        // the document itself stays cached.
        if((null != pluginList) && (pluginList.size() > 0) && (!newRegPlugin))
            return pluginList;
    	   

    	trace.trace(4, "getPluginList() >>>>>>>> Entry");
        // Cleared only after the rebuild completes; a rebuild that throws part way drops the
        // plugins read so far, so it is done again on the next call.
        pluginList = new Vector();
    	   
        try  
        {
            getConfigCompDoc();
            
            trace.trace(4, "plugins "  + plugins);
            // plugins is null only when no parse has succeeded. An empty list is then returned,
            // and newRegPlugin keeps its value.
            if (plugins == null) {
                return pluginList;
            }
            for(int i=0; i<plugins.getLength(); i++) 
            {
                // One Plugin per plugin element. It is added to the list even when an unknown tag
                // cuts its children short.
                Plugin p = new Plugin();
                // iterate for each plug-in element
                NodeList child = plugins.item(i).getChildNodes();
                // Children are read in document order, so a repeated name, description, classpath
                // or package child overwrites the value read earlier.
                for (int j=0; j<child.getLength(); j++) {                    
                    if (child.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        String tag = child.item(j).getNodeName();
                        if (tag.equals("name")) {
                            String name = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"name is "+name);
                            p.setName(name);
                        } else if (tag.equals("description")) {
                            String description = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"description is "+description);
                            p.setDescription(description);
                        } else if (tag.equals("classpath")) {
                            String classpath = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"classpath is "+classpath);
                            // Empty classpaths are skipped, so neither the Plugin nor the class
                            // loader receives an empty entry.
                            if (classpath != null && !classpath.equals("")) {
                                p.setClasspath(classpath);
                                cl.appendClasspath(classpath);
                            }
                        } else if (tag.equals("package")) {
                            String pkg = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"package is "+pkg);
                            p.setPackage(pkg);
                        } else if (tag.equals("file_crc")) {
                            String file_crc = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"file/crc is "+file_crc);
                            //check if file/crc already inserted
                            if (!(p.files().contains(file_crc))) {
                                p.addFile(file_crc);
                            }
                        } else {
                            // we found a wrong element name in this plugin, 
                            // gracefully die by printing warning and stop processing.
                            if (ConfigurationManager.isRunningOnAppServer() || ConfigurationManager.isDisconnectedMode())
                                continue;
                            // Reached only outside app server and disconnected mode, where an
                            // unknown tag is instead skipped and reading goes on. Message 0057 is
                            // traced and logged, and the break ends this plugin's children while
                            // keeping the fields read so far.
                            String tagWithArrow = "<" + tag + ">";
                            Object[] param = { tagWithArrow }; //SHOULD NOT NLS
                            String warningMsg = Log.getMessage("0057", param, nlsResources); //$NON-NLS-1$
                            trace.trace(2, warningMsg);
                            
                            //0057: the XML file couldn't be processed completely, unrecognized tag {0} was found.
                            CCMlog.log("0057", param, nlsResources);
                            break; 
                        }
                    } else {
                        //do the silent work here because we got text which is translatable
                        //and it is dangerous to rely on translated media to do logic
                        String textContent = ConfigurationManager.getTextNodeValue(child.item(j));
                        // Text that starts with a newline, such as indentation between elements,
                        // is not traced. Other text directly under a plugin is traced but
                        // otherwise ignored.
                        if(! textContent.substring(0, 1).equals("\n")) {
                            trace.trace(5, "detected tag value: " + textContent);
                        }
                    }
                }
                trace.trace(4, "adding plugin "+p);
                pluginList.addElement(p);
            }  
        }   
        catch(Exception e) 
        {  
        	System.out.println("Exception caught in getPluginList: " + e );
            // Any failure drops the cache to null and wraps only the message. The next call
            // therefore rebuilds, whatever the flag holds.
            pluginList = null;
            throw new CCMPersistenceException(e.getMessage());
        }  
        
        if (newRegPlugin) {
            newRegPlugin = false;
        }
        trace.trace(4,"plugin list size is " + pluginList.size());
        trace.trace(4, "getPluginList() <<<<<<< Exit");
        
    	return pluginList;
       
    }
    
    /**
     * Load plugin mapping data into memory.
     * @return an empty Hashtable
     * @throws CCMPersistenceException
     */
    public Hashtable loadPluginMap() throws CCMPersistenceException {
        // Always a new empty table; nothing is read from the XML file for it.
        return new Hashtable();
    }
    
    
    /**
     * Returns a Plugin filled from the first plugin element whose first name value equals
     * pluginName, or null when none matches. Unlike getPluginList, it keeps duplicate file_crc
     * values, and it always stops at an unknown tag, with no exception for app server or
     * disconnected mode. Its classpath is also appended to the class loader.
     */
    public Plugin getPlugin(String pluginName) throws 
                                       CCMPersistenceException 
    { 
        int i,j;
        Plugin p= null;
        trace.trace(4, "getPlugin() >>>>>>>> Entry");
        try  
        {
            getConfigCompDoc();
            boolean bFound = false;
           
            // bFound stops the loop only after the iteration that found the match, so that
            // plugin's children are still read below.
            for(i=0; i<plugins.getLength() && bFound == false; i++) 
            {
                // need to retrieve the PLUGIN name first.
                if (getValues(plugins.item(i), "name").size() > 0) {
                    // Only the first name value of each plugin is compared, and the match is exact
                    // and case-sensitive.
                    String name = (String)getValues(plugins.item(i), "name").elementAt(0);
                    if (name.equals(pluginName)) {
                        if (p == null) {
                            p = new Plugin();
                        }
                        p.setName(name);
                        bFound = true;
                    } else {
                        // Plugins with another name are skipped before their children are read.
                        continue;
                    }
                }
                
                // iterate for each plug-in element
                NodeList child = plugins.item(i).getChildNodes();
                for (j=0; j<child.getLength(); j++) {       
                    if (child.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        String tag = child.item(j).getNodeName();
                        // The name was already set from the getValues lookup above.
                        if (tag.equals("name")) {
                            continue;
                        } else if (tag.equals("description")) {
                            String description = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"description is "+description);
                            p.setDescription(description);
                        } else if (tag.equals("classpath")) {
                            String classpath = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"classpath is "+classpath);
                            if (classpath != null && !classpath.equals("")) {
                                p.setClasspath(classpath);
                                cl.appendClasspath(classpath);
                            }
                        } else if (tag.equals("package")) {
                            String pkg = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"package is "+pkg);
                            p.setPackage(pkg);
                        } else if (tag.equals("file_crc")) {
                            String file_crc = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"file/crc is "+file_crc);
                            // There is no duplicate check here, so a file_crc repeated in the file
                            // appears twice in the result.
                            p.addFile(file_crc);
                        } else {
                            String tagWithArrow = "<" + tag + ">";
                            Object[] param = { tagWithArrow }; //SHOULD NOT NLS
                            String warningMsg = Log.getMessage("0057", param, nlsResources); //$NON-NLS-1$
                            trace.trace(2, warningMsg);
                            
                            //0057: the XML file couldn't be processed completely, unrecognized tag {0} was found.
                            CCMlog.log("0057", param, nlsResources);
                            // Stops reading this plugin's children; the plugin is still returned
                            // with the fields read so far.
                            break; 
                        }
                    } else {
                        //do the silent work here because we got text which is translatable
                        //and it is dangerous to rely on translated media to do logic
                        String textContent = ConfigurationManager.getTextNodeValue(child.item(j));
                        if(! textContent.substring(0, 1).equals("\n")) {
                            trace.trace(5, "detected tag value: " + textContent);
                        }
                    }
                }
            }  
        }   
        catch(Exception e) 
        {  
        	System.out.println("Exception caught in getPluginList: " + e );
            throw new CCMPersistenceException(e.getMessage());
        } 
        
    	trace.trace(4, "getPlugin() <<<<<<< Exit");
    	return p;
       
    }

     /**
      * Register new plugin entry
      * @param p
      * @param connectToDB
      * @throws CCMPersistenceException
      */
     public void registerPlugin(Plugin p, boolean connectToDB) throws CCMPersistenceException
     {
        // Delegates to insertPluginEntry, which adds a new plugin element to the cached document
        // and rewrites confccm.xml.
        trace.trace(4, "registerPlugin(Plugin) >>>>>>> Entry");
        
        //insert plugin entry
        // the child nodes should be done when registering configuration component
        insertPluginEntry(p);
        
        trace.trace(4, "registerPlugin(Plugin) <<<<<<<<< Exit"); 
    }

    /**
     * Insert new plugin entry
     * @param p
     * @throws CCMPersistenceException
     */
    public void insertPluginEntry(Plugin p) throws CCMPersistenceException
    {
        trace.trace(4, "insertPluginEntry(Plugin) >>>>>>> Entry");
        // Set before any work, so even a failed insert makes the next getPluginList rebuild from
        // the document, which may already hold the new element.
        newRegPlugin = true;
        try 
        {
            //determine whether it's running under LCFROOT
            boolean isServerMode = false;
            
            String work_dir = System.getProperty("TMESysdir");
            if (work_dir == null) {
                work_dir = System.getProperty("LCFROOT");
                if (work_dir != null) {
                    // Server mode holds only when TMESysdir is unset and LCFROOT is set. Only then
                    // are the plugin's configuration components written as children.
                    isServerMode = true;
                    String lcfdir = work_dir + File.separator;
                    String webdir = lcfdir + "web" ;
                    String filesep = webdir + File.separator;
                    work_dir = filesep + "CCM";
                } else {
                    work_dir = System.getProperty("Disconnected");
                    if(work_dir == null) {
                        work_dir = System.getProperty("user.dir");
                    }
                }
            }
            work_dir += File.separator;
            // Same directory rule as getConfigCompDoc, so the file written below is the one that
            // was read.
            if (!new File(work_dir).canWrite()) work_dir = System.getProperty("user.home") + File.separator;
            //handle the confccm.xml file
            Document newDoc = getConfigCompDoc();
            Element root = newDoc.getDocumentElement();
            
            // The element is created detached and filled before it is inserted. Each add*Node call
            // writes a newline and four spaces before its child, which keeps the serialized file
            // indented.
            Element plugin = addPluginEntry(newDoc);
            addNameNode(newDoc, plugin, p.getName());
            String path = p.getClasspath();
            // A null classpath is written as an empty classpath element, so the element is always
            // present.
            if (null == path) {
                path = "";
            }
            addClasspathNode(newDoc, plugin, path);
            addDescriptionNode(newDoc, plugin, p.getDescription());
            addPackageNode(newDoc, plugin, p.getPackage());
            if (isServerMode) {
                
                // Each component becomes an element named by its component type. The five-argument
                // registerConfigurationComponent fills it, nested dependence elements included.
                Vector compV = p.components();
                for (int i = 0; i < compV.size(); i++) {
                    ConfigurationComponent comp = (ConfigurationComponent) compV.elementAt(i);
                    Element node = addNodeEntry(newDoc, comp.getComponentType());
                    registerConfigurationComponent(comp,p.getName(),true,newDoc,node);
                    plugin.appendChild(node);
                }
            }
            //file node is used to record the file/crc
            //we need to insert here if there are any.
            Vector fileV = p.files();
            for (int i = 0; i < fileV.size(); i++) {
                //file nodes are appended after the 4 mandatory elements
                addFileNode(newDoc, plugin, (String)fileV.elementAt(i));
            }
            // doc and newDoc are the same object here, because getConfigCompDoc returns the cached
            // document. This newline closes the plugin's indented content before its end tag.
            addNewLineNode(doc, plugin, false);
            // confccm.dtd puts plugin entries before properties.
            NodeList properties = root.getElementsByTagName("properties");
            // With no properties element, insertBefore with a null reference appends the plugin as
            // the root's last child.
            root.insertBefore(plugin, properties.getLength() > 0 ? properties.item(0) : null);
            // This newline goes at the end of the root, so it is not next to the new plugin when a
            // properties element follows it.
            addNewLineNode(doc, root, false);
            
            String fullpath = work_dir + "confccm.xml";
            // The whole document is serialized over the existing file. setFormatProperties adds a
            // DOCTYPE naming confccm.dtd as system id, so the next parse can validate the file.
            FileOutputStream out = new FileOutputStream(fullpath);
            OutputFormat format = new OutputFormat(newDoc);
            setFormatProperties(format, "confccm.dtd");
            XMLSerializer ser = new XMLSerializer(out, format);
            ser.serialize(newDoc);
            out.close();

        }
        catch(Exception e) 
        {
            // Every failure, including a null document left by a failed parse, is reported as
            // message 0104 with the plugin name; the original exception is only printed.
            System.out.println("Exception caught in insertPluginEntry: " + e );
            Object[] param = { p.getName() }; //SHOULD NOT NLS
            throw new CCMPersistenceException(CCMlog.getLog("0104", param, nlsResources));
        }
        
        trace.trace(4, "insertPluginEntry(Plugin) <<<<<<<<< Exit");
        
    }
    /**
     * update plugin entry
     * @param p
     * @throws CCMPersistenceException
     */
    public void updatePluginEntry(Plugin p) throws CCMPersistenceException
    {
    	trace.trace(4, "updatePluginEntry(Plugin) >>>>>>> Entry");
    	   
        newRegPlugin = true;
        try  
        {
            String work_dir = System.getProperty("TMESysdir");
            if (work_dir == null) {
                work_dir = System.getProperty("LCFROOT");
                if (work_dir != null) {
                    String lcfdir = work_dir + File.separator;
                    String webdir = lcfdir + "web" ;
                    String filesep = webdir + File.separator;
                    work_dir = filesep + "CCM";
                } else {
                    work_dir = System.getProperty("Disconnected");
                    if(work_dir == null) {
                        work_dir = System.getProperty("user.dir");
                    }
                }
            }
            work_dir += File.separator;
            if (!new File(work_dir).canWrite()) work_dir = System.getProperty("user.home") + File.separator;
            
            Document newDoc = getConfigCompDoc();
            Element root = newDoc.getDocumentElement();
            boolean bFound = false;
            Node node = null;
            
            
            // Stops at the first plugin whose first name value matches exactly.
            for(int i=0; i<plugins.getLength() && bFound == false; i++) 
            {
                // need to retrieve the PLUGIN name first.
                if (getValues(plugins.item(i), "name").size() > 0) {
                    
                    String name = (String)getValues(plugins.item(i), "name").elementAt(0);
                    if (name.equals(p.getName())) {
                        node = plugins.item(i);
                        bFound = true;
                    }
                }
            }
            
            if (node != null) {
                NodeList child = node.getChildNodes();
                //temp store of file/crc, we need to remove the found files before inserting
                Vector filecrc = (Vector)p.files().clone();
                for (int j=0; j<child.getLength(); j++) {       
                    if (child.item(j).getNodeType() == Node.ELEMENT_NODE) {
                        String tag = child.item(j).getNodeName();
                        if (tag.equals("name")) {
                            continue;
                        } else if (tag.equals("description")) {
                            String description = p.getDescription();
                            trace.trace(5,"description is "+description);
                            // Description, package and classpath replace the text of the existing
                            // first child, or create one when the stored element is empty.
                            if (child.item(j).getFirstChild() != null) {
                                child.item(j).getFirstChild().setNodeValue(description);
                            } else if (description != null) {
                                child.item(j).appendChild(newDoc.createTextNode(description));
                            }
                        } else if (tag.equals("classpath")) {
                            String classpath = p.getClasspath();
                            trace.trace(5,"classpath is "+classpath);
                            // A null or empty classpath leaves the stored element untouched, so
                            // this method cannot clear a classpath.
                            if (classpath != null && !classpath.equals("")) {
                                // The class loader gets the new classpath before the element is
                                // rewritten, and keeps it even if the file write later fails.
                                cl.appendClasspath(classpath);
                                if (child.item(j).getFirstChild() != null) {
                                    child.item(j).getFirstChild().setNodeValue(classpath);
                                } else {
                                    Text classpathNode = newDoc.createTextNode(classpath );
                                    child.item(j).appendChild(classpathNode);
                                }
                                
                                
                            }
                        } else if (tag.equals("package")) {
                            String pkg = p.getPackage();
                            trace.trace(5,"package is "+pkg);
                            if (child.item(j).getFirstChild() != null) {
                                child.item(j).getFirstChild().setNodeValue(pkg);
                            } else if (pkg != null) {
                                child.item(j).appendChild(newDoc.createTextNode(pkg));
                            }
                        } else if (tag.equals("file_crc")) {
                            String file_crc = ConfigurationManager.getTextNodeValue(child.item(j).getFirstChild());
                            trace.trace(5,"stored file/crc is "+file_crc);
                            //for each existing plugin, search for existing files related
                            for (int i = 0; i< filecrc.size(); i++) {
                                String tmp = (String)filecrc.elementAt(i);
                                //match on the file name part before ';'
                                if (file_crc.startsWith(tmp.substring(0, tmp.indexOf(';')).trim())) {
                                    //update the node value
                                    trace.trace(5,"file/crc is "+tmp);
                                    // set the new v extFileName and crc value to existing node
                                    child.item(j).getFirstChild().setNodeValue(tmp);
                                    // remove the node.
                                    filecrc.removeElement(tmp);
                                }
                            }
                        } else {
                            // we found a wrong element name in this plugin, 
                            // gracefully die by printing warning and stop processing.
                            
                            String tagWithArrow = "<" + tag + ">";
                            Object[] param = { tagWithArrow }; //SHOULD NOT NLS
                            String warningMsg = Log.getMessage("0057", param, nlsResources); //$NON-NLS-1$
                            trace.trace(2, warningMsg);
                            
                            //0057: the XML file couldn't be processed completely, unrecognized tag {0} was found.
                            CCMlog.log("0057", param, nlsResources);
                            // The break stops updating this plugin's remaining children, but the
                            // file below is still rewritten with the changes made so far.
                            break; 
                        }
                    } else {
                        //do the silent work here because we got text which is translatable
                        //and it is dangerous to rely on translated media to do logic
                        String textContent = ConfigurationManager.getTextNodeValue(child.item(j));
                        if(! textContent.substring(0, 1).equals("\n")) {
                            trace.trace(5, "detected tag value: " + textContent);
                        }
                    }
                }
                // Files that have no stored counterpart are appended as new file_crc elements at
                // the end of the plugin.
                if (filecrc.size() > 0) {
                    for (int i = 0; i< filecrc.size(); i++) {
                        String tmp = (String)filecrc.elementAt(i);
                        addFileNode(newDoc, (Element)node, tmp);
                    }
                    
                }
                String work_dir_fn = work_dir + "confccm.xml";
                // Same target file and output format as insertPluginEntry.
                FileOutputStream out = new FileOutputStream(work_dir_fn);
                OutputFormat format = new OutputFormat(newDoc);
                setFormatProperties(format, "confccm.dtd");
                XMLSerializer ser = new XMLSerializer(out, format);
                ser.serialize(newDoc);
                out.close();
            } else {
                // An unknown name turns the update into an insert, which sets newRegPlugin again
                // and does its own write.
                insertPluginEntry(p);
            }
        }
        catch(Exception e) 
        {
        	System.out.println("Exception caught in updatePluginEntry: " + e );
            Object[] param = { p.getName() }; //SHOULD NOT NLS
            throw new CCMPersistenceException(CCMlog.getLog("0104", param, nlsResources));
        }
        
    	trace.trace(4, "updatePluginEntry(Plugin) <<<<<<<<< Exit");
    
    }

   
    /**
     * removes plugin from storage
     * @param pluginName
     * @throws CCMPersistenceException
     */
    public void removePlugin(String pluginName) throws CCMPersistenceException  
    {  
        trace.trace(4, "removePlugin () >>>>>>> Entry");
        // Set before the lookup, so even a failed removal makes the next getPluginList rebuild.
        newRegPlugin = true;        
        String errorMessage = "";
        boolean bOneRemoved = false;

        try 
        {   
            Document newDoc = getConfigCompDoc();
            
            Node node = null;
            
            // The live plugins list is only read in this loop, and the loop breaks before the
            // removal changes the list.
            for(int i=0; i<plugins.getLength(); i++) 
            {
                // need to retrieve the PLUGIN name first.
                if (getValues(plugins.item(i), "name").size() > 0) {
                    String name = (String)getValues(plugins.item(i), "name").elementAt(0);
                    if (name.equals(pluginName)) {
                        node = plugins.item(i);
                        break;
                    }
                }
            }
            
            //find the plugin, try to remove
            Element root = newDoc.getDocumentElement();
            // The plugin must be a direct child of the root element. When no name matched, node is
            // null and this call throws. The catch below reports it to the caller, and the file
            // is not rewritten.
            root.removeChild(node);
            // The file location is derived only after the node is removed, using the same rule as
            // getConfigCompDoc.
            String work_dir = System.getProperty("TMESysdir");
            if (work_dir == null) {
                work_dir = System.getProperty("LCFROOT");
                if (work_dir != null) {
                    String lcfdir = work_dir + File.separator;
                    String webdir = lcfdir + "web" ;
                    String filesep = webdir + File.separator;
                    work_dir = filesep + "CCM";
                } else {
                    work_dir = System.getProperty("Disconnected");
                    if(work_dir == null) {
                        work_dir = System.getProperty("user.dir");
                    }
                }
            }
            work_dir += File.separator;
            if (!new File(work_dir).canWrite()) work_dir = System.getProperty("user.home") + File.separator;
            String orig_work_dir = work_dir + "confccm.xml";
            FileOutputStream out = new FileOutputStream(orig_work_dir);
            OutputFormat format = new OutputFormat(newDoc);
            setFormatProperties(format, "confccm.dtd");
            XMLSerializer ser = new XMLSerializer(out, format);
            ser.serialize(newDoc);
            out.close();
                
        }
        catch(Exception e) 
        {   e.printStackTrace();   
            System.out.println("Not able to remove Plugin " + pluginName ); 
            errorMessage = "Not able to remove Plugin " + pluginName + ": " + e;
        } //End catch
        
        if(!errorMessage.equals("")) 
        {  
            throw new CCMPersistenceException(errorMessage);
        }
        
        trace.trace(4, "removePlugin() <<<<<<<< Exit");
    }
   
    public Hashtable getConfigurationComponent(String type, Vector plugins) throws CCMPersistenceException
    {
        // Merges the per-plugin tables for each name in plugins, which must hold Strings. When two
        // plugins register the same class name, the later one in the Vector wins because putAll
        // overwrites. The first plugin that fails ends the call with its exception.
        Hashtable configComp = new Hashtable();
        int i = 0;
        for (i = 0; i < plugins.size(); i++) {
            configComp.putAll(getConfigurationComponent(type, (String)plugins.elementAt(i)));
        }
        return configComp;
    }
    
    
    /**
     * Retrive configuration components such as subscribers, elements ...
     * @param type
     * @param pluginName
     * @return
     * @throws CCMPersistenceException
     */
    public Hashtable getConfigurationComponent(String type, String pluginName) throws CCMPersistenceException
    {
        // Returns a ClassInfo for each element named type anywhere in the document, keyed by its
        // first class value. With a null pluginName, every such element is kept.
        Hashtable configComp = new Hashtable();
        trace.trace(4, "getConfigurationComponent() >>>>>>>> Entry");
        try 
        {
            Document newDoc = getConfigCompDoc();
            
            //we need to get the children of the same type under pluginName
            //(all plugins when it is null)
            Node node = null;
            NodeList child = newDoc.getElementsByTagName(type);
            for(int i=0; i<child.getLength(); i++) {
                Node node1 = child.item(i);
                if (pluginName != null) {
                    //keep the components under pluginName: a nested one's parent is its enclosing
                    //element or subscriber class, a top-level one's is its plugin's name
                    String parentRef = getComponentRelatedParentNode(node1);
                    if (!pluginName.equals(parentRef != null ? parentRef : getComponentRelatedAppName(node1)))
                        continue;
                }
                String className = null;
                String classDesc = null;
                String panelName = null;
                String icon = null;
                // Components outside any named plugin, such as those directly under
                // ccm_configuration or those where the walk up fails, are attributed to CCM and
                // marked as default classes below.
                String parentPluginName = getComponentRelatedAppName(node1);
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                // Only the first value of each child kind is used; a missing one stays null in the
                // ClassInfo.
                if (getValues(node1, "class").size() > 0) {
                    className = (String)getValues(node1, "class").elementAt(0);
                    
                }
                if (getValues(node1, "description").size() > 0) {
                    classDesc = (String)getValues(node1, "description").elementAt(0);
                    
                }
                if (getValues(node1, "panel").size() > 0) {
                    panelName = (String)getValues(node1, "panel").elementAt(0);
                }
                if (getValues(node1, "icon").size() > 0) {
                    icon = (String)getValues(node1, "icon").elementAt(0);
                }
                //collect the class info, keyed by class name
                ClassInfo info = new ClassInfo();
                info.setClassName(className);
                info.setClassDescription(classDesc);
                info.setPanelName(panelName);
                info.setIcon(icon);
                info.setApplication(parentPluginName);
                
                //we can only get bundle data from component info node
                Hashtable compInfo = getComponentInfo("bundle", className);
                // A bundle is set only when exactly one bundle child is found for this class
                // across all components; none or several leave it unset.
                if (compInfo.size() == 1) {
                    info.setBundle(((ComponentInfo)compInfo.elements().nextElement()).getCompClass());
                }
                if (parentPluginName.equals("CCM")) {
                    info.setDefaultClass(true);
                }
                // A component without a class child gives a null key, which Hashtable rejects with
                // a NullPointerException, so the whole call then fails as CCMPersistenceException.
                // A repeated class name keeps the last such element in document order.
                configComp.put(className, info);
            }
            
        } catch (Exception e){
            System.out.println("Exception caught in getConfigurationComponent: " + e );
            throw new CCMPersistenceException(e.getMessage());
        }
        trace.trace(4, "getConfigurationComponent() <<<<<<< Exit");
        return configComp;
    }
    
    /**
     * From nodeV, which maps component nodes to plugin names, builds a ComponentInfo for each node
     * whose first class value equals parentClass and which has a cType child. The cType value
     * serves as key and as both name arguments; for example, an element with class a.B and bundle
     * a.Res, with cType bundle and parentClass a.B, gives key a.Res with parent ref a.B. Any
     * exception is printed and the entries gathered so far are returned.
     */
    public Hashtable buildComponentInfo(Hashtable nodeV, String cType, String parentClass) {
        Hashtable compInfo = new Hashtable();
        String className = null;
        try {
            Enumeration enumer = nodeV.keys();
            while (enumer.hasMoreElements()) {
                Node node = (Node)enumer.nextElement();
                String parentPluginName = (String)nodeV.get(node);
                className = null;
                String compClassName = null;
                if (getValues(node, "class").size() > 0) {
                    className = (String)getValues(node, "class").elementAt(0);
                }
                if (getValues(node, cType).size() > 0) {
                    compClassName = (String)getValues(node, cType).elementAt(0);
                }
                if (compClassName != null) {
                    // A null parentClass matches nothing, so the result is then empty.
                    if (parentClass != null && parentClass.equals(className)) {   
                        ComponentInfo info = new ComponentInfo(compClassName, compClassName,
                                            cType, parentPluginName);
                        info.setParentRef(className);
                        compInfo.put(compClassName, info);
                    }
                }
            }
            return compInfo;
        } catch (Exception e) {
            System.out.println("Exception in buildComponentInfo " + e);
        }
        return compInfo;
    }
    
    /**
     * Same as buildComponentInfo, but without the parentClass filter and without setting a parent
     * ref. Every node with a cType child adds one entry keyed by that child's first value, and
     * equal keys overwrite each other in hash enumeration order.
     */
    public Hashtable buildAllComponentsInfo(Hashtable nodeV, String cType) {
        Hashtable compInfo = new Hashtable();
        String className = null;
        try {
            Enumeration enumer = nodeV.keys();
            while (enumer.hasMoreElements()) {
                Node node = (Node)enumer.nextElement();
                String parentPluginName = (String)nodeV.get(node);
                className = null;
                String compClassName = null;
                if (getValues(node, "class").size() > 0) {
                    //we don't need the parent's class.
                    className = (String)getValues(node, "class").elementAt(0);
                }
                if (getValues(node, cType).size() > 0) {
                    compClassName = (String)getValues(node, cType).elementAt(0);
                }
                if (compClassName != null) {
                    ComponentInfo info = new ComponentInfo(compClassName, compClassName,
                                            cType, parentPluginName);
                    compInfo.put(compClassName, info);
                }
            }
            return compInfo;
        } catch (Exception e) {
            System.out.println("Exception in buildComponentInfo " + e);
        }
        return compInfo;
    }
    
    /**
     * Walks up from the node's parent. A plugin parent yields that plugin's first name, a
     * ccm_configuration parent yields CCM, and any other parent makes it recurse one level up.
     * Example: a class inside an element inside a plugin named Foo climbs to the element, whose
     * parent is the plugin, giving Foo. If the walk reaches the document without a match, the null
     * parent throws, the trace is printed and null is returned, which the callers here turn into
     * CCM.
     */
    public String getComponentRelatedAppName(Node node) {
        String appName = null;
        try {
            String parentName = node.getParentNode().getNodeName();
            if (parentName.equals("plugin")) {
                if (getValues(node.getParentNode(), "name").size() > 0) {
                    appName = (String)getValues(node.getParentNode(), "name").elementAt(0);
                }
            } else if (parentName.equals("ccm_configuration")){
                appName = "CCM";
            } else {
                appName = getComponentRelatedAppName(node.getParentNode());
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
    
    /**
     * Returns the first class value of the node's direct parent when that parent is an element or
     * subscriber, otherwise null. Unlike getComponentRelatedAppName, it looks only one level up.
     */
    public String getComponentRelatedParentNode(Node node) {
        String appName = null;
        try {
            String parentName = node.getParentNode().getNodeName();
            if (parentName.equals("element") || parentName.equals("subscriber")) {
                if (getValues(node.getParentNode(), "class").size() > 0) {
                    appName = (String)getValues(node.getParentNode(), "class").elementAt(0);
                }
            } 
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }
    
    /**
     * Retrive different components for all apps
     * @param type
     * @param appNames
     * @return
     * @throws CCMPersistenceException
     */
    public Hashtable getComponentInfo(String type, Vector appNames) throws CCMPersistenceException
    {
        // Per-app tables are merged in Vector order, so a component class found under two apps
        // keeps the later app's entry. The first app that fails ends the call with its exception.
        Hashtable componentInfo = new Hashtable();
        int i = 0;
        for (i = 0; i < appNames.size(); i++) {
            componentInfo.putAll(getComponentForApp(type, (String)appNames.elementAt(i)));
        }
        return componentInfo;
    }
    
    /**
     * Retrive different components for a given app
     * @param type
     * @param appName
     * @return
     * @throws CCMPersistenceException
     */
    private Hashtable getComponentForApp(String type, String appName)
               throws CCMPersistenceException
    {
        Node node = null;
        Hashtable componentInfo = new Hashtable();
        trace.trace(4, "getComponentForApp() >>>>>>>> Entry");
        try {
            
            // Gathers the element, dependence and subscriber nodes whose owning app is appName,
            // counting a node with no app as CCM, and keeps the type components found among their
            // children. The lists are the static fields filled by getConfigCompDoc; if no parse
            // succeeded they are null, and the call fails as CCMPersistenceException.
            Document newDoc = getConfigCompDoc();
            Node node1 = null;
            // build a temporary table here to record each node's parent's name
            Hashtable v = new Hashtable();
            for (int i=0; i < elements.getLength();i++) {
                node1 = elements.item(i);         
                String parentPluginName = getComponentRelatedAppName(node1);
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                if (parentPluginName.equals(appName)) {
                    v.put(node1, parentPluginName);
                }
                
            }
            for (int i=0; i < dependencies.getLength();i++) {
                node1 = dependencies.item(i);         
                
                // A dependence's app is resolved from its parent, the component that owns it, so
                // linked components are attributed to the app of their enclosing component.
                String parentPluginName = getComponentRelatedAppName(node1.getParentNode());
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                
                if (parentPluginName.equals(appName)) {
                    v.put(node1, parentPluginName);
                }
                
            }
            for (int i=0; i < subscribers.getLength();i++) {
                node1 = subscribers.item(i);         
                String parentPluginName = getComponentRelatedAppName(node1);
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                if (parentPluginName.equals(appName)) {
                    v.put(node1, parentPluginName);
                }
                
            }
            //select the components of the given type
            Hashtable compV = buildAllComponentsInfo(v, type);
            Enumeration enumer = compV.keys();
            while (enumer.hasMoreElements()) {
                String className = (String)enumer.nextElement();
                ComponentInfo compInfo = (ComponentInfo)compV.get(className);
                if (compInfo.getCompType().equals(type)) {
                    componentInfo.put(className, compInfo);
                }
            }
            
        } catch (Exception e){
            System.out.println("Exception caught in getComponentForApp: " + e );
            throw new CCMPersistenceException(e.getMessage());
        }
        trace.trace(4, "getComponentForApp() <<<<<<<< Exit");
        return componentInfo;
        
    }
    
    /**
     * Retrieve different component info for a specific element
     * @param type
     * @param className
     * @return
     * @throws CCMPersistenceException
     */
    public Hashtable getComponentInfo(String type, String className)
               throws CCMPersistenceException
    {
        // Returns the type components declared directly in nodes whose first class value is
        // className, across all apps. getConfigurationComponent calls it with bundle to find a
        // class's resource bundle.
        Node node = null;
        Hashtable componentInfo = new Hashtable();
        trace.trace(4, "getComponentInfo() >>>>>>>> Entry");
        try {
            
            // Unlike getComponentForApp, nodes of every app go into the table, so a class name
            // registered in two plugins collects children from both.
            Document newDoc = getConfigCompDoc();
            Node node1 = null;
            // build a temporary table here to record each node's parent's name
            Hashtable v = new Hashtable();
            for (int i=0; i < elements.getLength();i++) {
                node1 = elements.item(i);         
                String parentPluginName = getComponentRelatedAppName(node1);
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                v.put(node1, parentPluginName);
                
            }
            for (int i=0; i < dependencies.getLength();i++) {
                node1 = dependencies.item(i);         
                
                String parentPluginName = getComponentRelatedAppName(node1.getParentNode());
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                v.put(node1, parentPluginName);
                
            }
            for (int i=0; i < subscribers.getLength();i++) {
                node1 = subscribers.item(i);         
                String parentPluginName = getComponentRelatedAppName(node1);
                if (parentPluginName == null) {
                    parentPluginName = "CCM";
                }
                v.put(node1, parentPluginName);
                
            }
            //select the components of the given type under the given class
            Hashtable compV = buildComponentInfo(v, type, className);
            Enumeration enumer = compV.keys();
            while (enumer.hasMoreElements()) {
                String compClass = (String)enumer.nextElement();
                ComponentInfo compInfo = (ComponentInfo)compV.get(compClass);
                if (compInfo.getCompType().equals(type) && compInfo.getParentRef().equals(className)) {
                    componentInfo.put(compClass, compInfo);
                }
            }
            
        } catch (Exception e){
            System.out.println("Exception caught in getConfigurationComponent: " + e );
            throw new CCMPersistenceException(e.getMessage());
        }
        trace.trace(4, "getComponentInfo() <<<<<<<< Exit");
        return componentInfo;
        
    }
    
    /**
     * Register configuration component
     * @param comp
     * @param pluginName
     * @param connectToDB
     * @throws CCMPersistenceException
     */
    public void registerConfigurationComponent(ConfigurationComponent comp, String pluginName, boolean connectToDB) throws CCMPersistenceException 
    {
        
    }
    /**
     * Writes comp into root, the element the caller made for it, in this order: class and
     * description, bundle, one child per ComponentInfo named by its type, then one dependence
     * element per linked component, filled by a recursive call. Only root's subtree is built here;
     * the caller attaches root. A failure at any depth surfaces as message 0105 with pluginName,
     * because each level rewraps the exception from the level below.
     */
    public void registerConfigurationComponent(ConfigurationComponent comp, String pluginName, boolean connectToDB, Document newDoc, Element root) throws CCMPersistenceException 
    {
        
    	trace.trace(4, "registerConfigurationComponent(Plugin) >>>>>>> Entry");
        
        try {
        	
        	trace.trace(4, "check for this component inside the db...");
        	
        	ClassInfo classInfo = comp.getClassInfo();
            
            //add class node
            if (classInfo. getClassName() != null) {
                String clazz = classInfo. getClassName();
                String description = classInfo. getClassDescription();
                addClassNode(newDoc, root, clazz);
                // A description is written only together with a class, and only when it is not
                // null.
                if (null != description) {
                    addDescriptionNode (newDoc, root, description);
                }
            }
            
            if (classInfo. getBundle() != null) {
            	//add bundle node
                String bnd = classInfo. getBundle();
                addBundleNode(newDoc, root, bnd);
            }
            
            //add component info  
            Vector compInfoV = comp.getCompInfoList();
            for (int i = 0; i < compInfoV.size(); i++) {
                ComponentInfo compInfo = (ComponentInfo)compInfoV.elementAt(i);
                // Component info children are written without the newline and tab the other nodes
                // get, so they follow on the same line in the file.
                addNode(newDoc, root, compInfo.getCompClass(), compInfo.getCompType());
            }
            //add linked components.
            // create dependence element first.
            Node node = root;
            Vector v = comp.getLinkedComponents();
            for (int i = 0; i < v.size(); i++) {
                ConfigurationComponent linkComp = (ConfigurationComponent)v.elementAt(i);
                Element newNode = addDependenceEntry(newDoc);
                registerConfigurationComponent(linkComp, pluginName, connectToDB, newDoc, newNode);
                node.appendChild(newNode);
            }

            
        }
        catch(Exception e) 
        {
            System.out.println("Exception caught in registerConfigurationComponent: " + e );
            
            Object[] param = { pluginName }; //SHOULD NOT NLS
            throw new CCMPersistenceException(CCMlog.getLog("0105", param, nlsResources));
        }
    
    	
    	trace.trace(4, "registerConfigurationComponent <<<<<<<<< Exit");
        
    	
    
    }    

    /**
     * register component info into storage
     * @param compInfo
     * @param pluginName
     * @param connectToDB
     * @throws CCMPersistenceException
     */
    public void registerComponentInfo(ComponentInfo compInfo, String pluginName, boolean connectToDB) throws CCMPersistenceException
    {

    }
    
    /**
     * Builds a new standalone document whose root is plugin_registration; it is separate from the
     * cached confccm.xml document.
     */
    public Document createRoot() {
        trace.trace(5, "createRoot >>>>>>> Entry");
        Document newDoc = new DocumentImpl();
        Element root = newDoc.createElement("plugin_registration");
        newDoc.appendChild(root);
        trace.trace(5, "createRoot <<<<<<<< Exit");
        return newDoc;
    }
    

    
    //method for handling creating new node element
    public Element addPluginEntry(Document newDoc) {
        // Creates the element only, without attaching it, so the caller must append or insert it;
        // the other add*Entry methods below work the same way.
        trace.trace(5, "addPluginEntry >>>>>>> Entry");
        Element node = newDoc.createElement("plugin");
        trace.trace(5, "addPluginEntry <<<<<<< Exit");
        return node;
    }
    
    public Element addDependenceEntry(Document newDoc) {
        trace.trace(5, "addDependenceEntry >>>>>>> Entry");
        Element node = newDoc.createElement("dependence");
        trace.trace(5, "addDependenceEntry <<<<<<< Exit");
        return node;
    }

    public Element addNameEntry(Document newDoc) {
        trace.trace(5, "addNameEntry >>>>>>> Entry");
        Element node = newDoc.createElement("name");
        trace.trace(5, "addNameEntry <<<<<<< Exit");
        return node;
    }
    
    public Element addClasspathEntry(Document newDoc) {
        trace.trace(5, "addClasspathEntry >>>>>>> Entry");
        Element node = newDoc.createElement("classpath");
        trace.trace(5, "addClasspathEntry <<<<<<< Exit");
        return node;
    }
    
    public Element addDescriptionEntry(Document newDoc) {
        trace.trace(5, "addDescriptionEntry >>>>>>> Entry");
        Element node = newDoc.createElement("description");
        trace.trace(5, "addDescriptionEntry <<<<<<< Exit");
        return node;
    }
    
    public Element addPackageEntry(Document newDoc) {
        trace.trace(5, "addPackageEntry >>>>>>> Entry");
        Element node = newDoc.createElement("package");
        trace.trace(5, "addPackageEntry <<<<<<< Exit");
        return node;
    }
    
    /**
     * Creates a detached element with any tag name, as insertPluginEntry does for component types.
     */
    public Element addNodeEntry(Document newDoc, String name) {
        trace.trace(5, "addNodeEntry >>>>>>> Entry");
        Element node = newDoc.createElement(name);
        trace.trace(5, "addNodeEntry <<<<<<< Exit");
        return node;
    }
    
    //method for handling creation of all the basic node types
    public void addNewLineNode(Document newDoc, Element root, boolean insertTab) {
        // These text nodes carry the file's layout, since setFormatProperties preserves
        // whitespace. The line separator comes from the platform, so files written on different
        // systems differ in their line endings.
        Text dummy = newDoc.createTextNode(System.getProperty("line.separator"));
        root.appendChild(dummy);
        if (insertTab) {
            addTabNode(newDoc, root);
        }
    }
    
    public void addTabNode(Document newDoc, Element root) {
        // Four spaces, matching the indent of 4 set in setFormatProperties.
        Text dummy = newDoc.createTextNode("    ");
        root.appendChild(dummy);
    }
    
    public void addNameNode(Document newDoc, Element root, String value) {
        // Each helper of this kind writes, for example, a newline, four spaces and then
        // <name>Foo</name> inside root.
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "name");
    }

    public void addClasspathNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "classpath");
    }
    
    public void addDescriptionNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "description");
    }
    
    public void addPackageNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "package");
    }
    
    public void addFileNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "file_crc");
    }
    
    public void addClassNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "class");
    }
    
    public void addBundleNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "bundle");
    }
    
    public void addActionFactoryNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "action_factory");
    }

    public void addStatusFactoryNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "status_factory");
    
    }

    public void addSerializerFactoryNode(Document newDoc,Element root, String value) {
        
        addNewLineNode(newDoc, root, true);
        addNode(newDoc, root, value, "serializer_factory");
    
    }
    
    //method for adding any set of name-value pairs
    private void addNode(Document newDoc,Element root, String value, String tag) {
        // A null value leaves the element empty rather than failing, so missing description or
        // package values still produce their elements.
        Node nameNode = newDoc.createElement(tag);
        if (value != null) {
            Text nameValue = newDoc.createTextNode(value);
            nameNode.appendChild(nameValue);
        }
        
        root.appendChild(nameNode);
    }

    /**
     * Delegates to addPluginNodes; the document is only changed in memory, not written to disk.
     */
    public void buildTree(Plugin p, Document newDoc) {
        trace.trace(5, "buildTree >>>>>>> Entry");

        // add plugin level nodes
        addPluginNodes(newDoc, p);

        trace.trace(5, "buildTree <<<<<<< Exit");
    }

    /**
     * Appends a plugin with name, classpath, description and package to the end of the document
     * element. Unlike insertPluginEntry, it adds no file_crc or component children and no closing
     * newline.
     */
    public void addPluginNodes(Document newDoc, Plugin p) {
        trace.trace(4, "addPluginNodes >>>>>>> Entry");
        // newDoc must already have a document element, such as the one from createRoot, or
        // appendChild is called on null and fails.
        Node root = newDoc.getDocumentElement();
        Element plugin = addPluginEntry(newDoc);
        
        addNameNode(newDoc, plugin, p.getName());
        String path = p.getClasspath();
        if (null == path) {
            path = "";
        }
        addClasspathNode(newDoc, plugin, path);
        addDescriptionNode(newDoc, plugin, p.getDescription());
        addPackageNode(newDoc, plugin, p.getPackage());
        root.appendChild(plugin);
       
        trace.trace(4, "addPluginNodes <<<<<< Exit");
    }
    
    //set the format of the xml file
    public void setFormatProperties(OutputFormat format, String dtd) {
        // Preserving space keeps the newline and tab text nodes as written, and the indent
        // settings apply alongside them. A null encoding leaves the choice to the serializer, and
        // the DOCTYPE gets dtd as system id with no public id.
        format.setPreserveSpace(true);
        format.setIndenting(true);
        format.setIndent(4);
        format.setLineWidth(128);
        format.setLineSeparator(System.getProperty("line.separator"));
        format.setEncoding((String) null);
        format.setDoctype(null, dtd);
    }
    
    private static Vector getValues (Node currentConnection, String key) {
        // Returns the values of the node's key children; callers here check the size first and
        // then take only element 0 as a String.
        return ConfigurationManager.getValues(currentConnection, key);
    }

    
}
