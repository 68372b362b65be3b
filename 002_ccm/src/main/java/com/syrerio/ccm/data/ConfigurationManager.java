package com.syrerio.ccm.data;

import com.syrerio.ccm.policy.CCMSecurityPolicyException;
import com.syrerio.ccm.policy.SecurityPolicy;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 * This is part of the engine.
 * 
 * Each method in this class is called by the engine methods when information about the configuration is needed.
 * So this is the real "manager" of the data inside a configuration.
 * Other components use this class to perform administrative tasks,
 * but it is always engine data that are involved during these operations.
 * Is a singleton class.
 */

public class ConfigurationManager implements CCMEngineConstants {

  public static final String bin_copyright = 
      "\n\n"
    + "Licensed Materials - Property of Acme Software \n"
    + "5724-C06 \n"
    + "(C)Copyright Acme Software 2000, 2002 All Rights Reserved. \n"
    + "US Government Users Restricted Rights - Use, duplication or \n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

  private static ConfigurationManager _instance = null;

  private static Document doc = null;

  private static Vector elementClasses = new Vector();

  private static Vector subscriberClasses = new Vector();

  private static Vector filterSubscriberClasses = new Vector();

  private static Vector notFoundClasses = new Vector();

  private static Vector policyClasses = new Vector();

  private static Hashtable dependenceTypes = new Hashtable();

  private static Hashtable actionFactories = new Hashtable();

  private static Hashtable statusFactories = new Hashtable();

  private static Hashtable serializerFactories = new Hashtable();

  private static Hashtable componentClassNames = new Hashtable();

  private static Hashtable subscriberTypes = new Hashtable();

  private static Hashtable configCompClasses = new Hashtable();

  private static ClassInfo syncProtocolClassInfo = null;

  private static String traceSize = null;

  private static String traceLevel = null;

  private static String traceWorkDir = null;

  private static String logFileSize = null;

  private static String logFileName = null;

  private static String logLevel = null;

  private static String logWorkDir = null;

  private static String clientDownload = null;

  private static String serverDownload = null;

  // Obtain the ReferenceModel

  static ReferenceModel root = null;

  private Hashtable rootList = null;

  static String xmlFile = null;

  static String dtdFile = null;

  private static ConnectionInfo connectionInfo = new ConnectionInfo();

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

  private static NodeList filterInfo = null;

  private static NodeList downloadOption = null;

  private static NodeList properties = null;

  private static SecurityPolicy securityPolicy = null;

  private static PersistenceManager pManager = null;

  private static SyncProtocol syncProtocol = null;

  private static CCMReportManager reportManager = null;

  private static FilterManager filterManager = null;

  private static ValidationManager validationManager = null;

  private static String securityPolicyClassName = null;

  private static String persistenceClassName = null;

  private static String syncProtocolClassName = null;

  private static String reportManagerClassName = null;

  private static String errorMessage = null;

  private static ResourceBundle nlsResources = null;

  private static int count = 0;

  private static String inventoryRimName = null;

  private static boolean RunningOnAppServer = false;

  //To run in disconnected mode
  private static boolean Disconnected = false;

  private static HashMap cache = new HashMap();

  private boolean enabled = true;

  private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
  
  private int callingType = 0;

  /**
   * debug must stay declared above log. Static initializers run in text order, so the debug = true
   * set inside initLog survives only because debug = false has already run. Moved below log, that
   * assignment would reset debug to false.
   */
  private static boolean debug = false;
  private static PrintWriter log = initLog();

  static {
    try {
      // A bundle that is not a ListResourceBundle fails the cast and, like a missing bundle,
      // leaves nlsResources null.
      nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
    }
    catch (Exception e) {
      System.out.println("ConfigurationManager: Resources could not be loaded. " + e);
    }
  }



  public static PrintWriter initLog() {
    PrintWriter ret = null;

      try {

        // Any value of the CCM.debug property turns on debug output. The value itself is not used:
        // output always goes to /tmp/ccm.log, appended and flushed on each println.
        String tmpdir = System.getProperty("CCM.debug");
        if (tmpdir != null) {
          ret = new PrintWriter(new FileOutputStream("/tmp/ccm.log",true),true);
          debug = true;
        }
      }catch(Exception e) {};

    return ret;
  }

  /**
  * Standard access method to the data of a configuration.
  * @return   a new instance or the only already existing of a ConfigurationManager
  */

  public static ConfigurationManager instance() throws CCMSecurityPolicyException, Exception {

    // Only the first successful call builds the instance. Security-policy and persistence failures
    // are rethrown. Any other failure is printed and null is returned, and _instance stays null so
    // a later call tries again.
    if (_instance == null) {
      try {
        _instance = new ConfigurationManager();
      }
      catch (CCMSecurityPolicyException e) {
        e.printStackTrace();
        _instance = null;
        throw e;
      }
      catch (CCMPersistenceException e) {
        e.printStackTrace();
        _instance = null;
        throw e;
      }
      catch (Exception e) {
        e.printStackTrace();
        _instance = null;
      }
    }

    return _instance;
  }

  /**
  * to add dinamically new types of elements for the configuration
  * @param   ClassInfo: the class which describes the configurable item to add
  */

  public void registerElementType(ClassInfo info) {

    if (!elementClasses.contains(info)) {
      elementClasses.addElement(info);
    }

  }

  /**
  * to add dinamically new types of subscribers for the configuration
  * @param   ClassInfo: the class which describes the configurable item to add
  */

  public void registerSubscriberType(ClassInfo info) {

    if (!subscriberClasses.contains(info)) {
      subscriberClasses.addElement(info);
    }

  }

  /**
  * to add dinamically new dependence for the configuration
  * @param   ClassInfo: the class which describes the configurable item to add
  */

  public void registerDependenceType(String type, ClassInfo info) {

    Vector v;

    // Adds only to applications that already have a dependence list; an unknown type is ignored.
    v = (Vector)dependenceTypes.get(type);
    if (v != null) {
      if (!v.contains(info)) {
        v.addElement(info);
      }
    }
  }

  /**
  * to remove dinamically types of elements for the configuration
  * @param ClassInfo: the class which describes the element type to remove
  */

  public void unRregisterElementType(ClassInfo info) {
    elementClasses.removeElement(info);
  }

  /**
  * to remove dinamically types of subscribers for the configuration
  * @param ClassInfo: the class which describes the subscriber type to remove
  */

  public void unRegisterSubscriberType(ClassInfo info) {
    subscriberClasses.removeElement(info);
  }

  /**
  * to remove dinamically dependence for the configuration
  * @param ClassInfo: the class which describes the dependence to remove
  */

  public void unRegisterDependenceType(String type, ClassInfo info) {

    Vector v;

    v = (Vector)dependenceTypes.get(type);
    if (v != null) {
      v.removeElement(info);
    }

  }
  /**
   * to get the root of the ReferenceModel
   * @return the root of the ReferenceModel
   */

  public ReferenceModel getRoot(CcmFactory factory) throws CCMPersistenceException {

    // The result is also stored in the static root field. Persistence failures are rethrown with
    // the message only.
    pManager = getPersistenceManager();
    if (pManager != null) {
      try {
        root = pManager.getRoot(factory);
      }catch(Exception e) {
        throw new CCMPersistenceException(e.getMessage());
      }
    }

    return root;
  }

  /**
   * to get the root of the ReferenceModel with the name
   * @return the root of the ReferenceModel
   */

  public ReferenceModel getRoot(CcmFactory factory, String referenceName) throws CCMPersistenceException {

    pManager = getPersistenceManager();
    if (pManager != null) {
      try {
        root = pManager.getRoot(factory, referenceName);
      }catch(Exception e) {
        throw new CCMPersistenceException(e.getMessage());
      }
    }

    return root;
  }

  /**
   * to get the roots of the configuration
   * @return the roots of the configuration
   */

  public Hashtable getRoots(CcmFactory factory) throws CCMPersistenceException {

    pManager = getPersistenceManager();
    if (pManager != null) {
      try {
        rootList = pManager.getRoots(factory);
      }catch(Exception e) {
        throw new CCMPersistenceException(e.getMessage());
      }

    }

    return rootList;
  }

  private static boolean updateXMLFile() {

    try (FileOutputStream fo = new FileOutputStream(xmlFile)) {
      // create the serializer
      // The whole document replaces the file. The DOCTYPE names confccm.dtd relatively, so the DTD
      // must stay beside the XML file. On failure false is returned and the in-memory document
      // keeps the change.
      OutputFormat format = new OutputFormat(doc);
      setFormatProperties(format,"confccm.dtd");
      XMLSerializer serial = new XMLSerializer(fo, format);
      serial.serialize(doc);
      fo.close();
    }
    catch (Exception e) {
      return false;
    }

    return true;
  }

  /**
  * returns class trace size
  */

  public static String getTraceSize() {

    return traceSize;
  }

  /**
  * sets class trace size
  */

  public static void setTraceSize(String tSize, boolean isStartup) {
    // With isStartup true the value is also written to the XML file. With false, only the
    // in-memory value changes. The other paired setters follow the same rule.
    if (isStartup) {
      setTraceSize(tSize);
    }
    else {
      traceSize = tSize;
    }
  }

  /**
  * sets trace size
  */

  public static boolean setTraceSize(String tSize) {

    traceSize = tSize;

    // Only the first trace_data element is updated, and only a trace_size child that already holds
    // a text node. The file is rewritten even when no child matched, and the return value tells
    // whether the write worked.
    traceData = doc.getElementsByTagName("trace_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("trace_size")) {
            children.item(i).getFirstChild().setNodeValue(traceSize);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns class trace level
  */

  public static String getTraceLevel() {

    return traceLevel;
  }

  /**
  * sets class trace level
  */

  public static void setTraceLevel(String tLevel, boolean isStartup) {
    if (isStartup) {
      setTraceLevel(tLevel);
    }
    else {
      traceLevel = tLevel;
    }
  }

  /**
  * sets trace level
  */

  public static boolean setTraceLevel(String tLevel) {

    traceLevel = tLevel;

    traceData = doc.getElementsByTagName("trace_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("trace_level")) {
            children.item(i).getFirstChild().setNodeValue(traceLevel);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns class trace log file name
  */

  public static String getLogFileName() {

    return logFileName;
  }

  /**
  * sets class trace log file name
  */

  public static void setLogFileName(String lfName, boolean isStartup) {
    if (isStartup) {
      setLogFileName(lfName);
    }
    else {
      logFileName = lfName;
    }
  }

  /**
  * sets trace log file name
  */

  public static boolean setLogFileName(String lfName) {

    logFileName = lfName;

    // Same pattern under the first log_data element. The child must already hold a text node.
    traceData = doc.getElementsByTagName("log_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("logfile_name")) {
            children.item(i).getFirstChild().setNodeValue(logFileName);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns class trace log file size
  */

  public static String getLogFileSize() {

    return logFileSize;
  }

  /**
  * sets class trace log file size
  */

  public static void setLogFileSize(String lfSize, boolean isStartup) {
    if (isStartup) {
      setLogFileSize(lfSize);
    }
    else {
      logFileSize = lfSize;
    }
  }

  /**
  * sets trace log file size
  */

  public static boolean setLogFileSize(String lfSize) {

    logFileSize = lfSize;

    traceData = doc.getElementsByTagName("log_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("logfile_size")) {
            children.item(i).getFirstChild().setNodeValue(logFileSize);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns class trace log level
  */

  public static String getLogLevel() {

    return logLevel;
  }

  /**
  * sets class trace log level
  */

  public static void setLogLevel(String lLevel, boolean isStartup) {
    if (isStartup) {
      setLogLevel(lLevel);
    }
    else {
      logLevel = lLevel;
    }
  }

  /**
  * sets trace log level
  */

  public static boolean setLogLevel(String lLevel) {

    logLevel = lLevel;

    traceData = doc.getElementsByTagName("log_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("log_level")) {
            children.item(i).getFirstChild().setNodeValue(logLevel);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns class trace log work directory
  */

  public static String getLogWorkDir() {

    // Falls back to the trace work directory and keeps that value, so later changes to the trace
    // directory do not move it.
    if (logWorkDir == null)
      logWorkDir = getTraceWorkDir();

    return logWorkDir;
  }

  /**
  * sets class trace log work directory
  */

  public static void setLogWorkDir(String lWorkDir, boolean isStartup) {
    if (isStartup) {
      setLogWorkDir(lWorkDir);
    }
    else {
      logWorkDir = lWorkDir;
    }
  }

  /**
  * sets trace log work directory
  */

  public static boolean setLogWorkDir(String lWorkDir) {

    logWorkDir = lWorkDir;

    traceData = doc.getElementsByTagName("log_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("log_working_dir")) {
            children.item(i).getFirstChild().setNodeValue(logWorkDir);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * gets working directory for trace and log files
  */

  public static String getTraceWorkDir() {

    // The properties are tried in this order and the first one set wins. Examples with "/" as
    // separator: TME.bindir "/opt/bin" gives "/opt/bin/../ccm"; LCFROOT "/srv" gives
    // "/srv/web/CCM"; Disconnected "/data" gives "/data/../ccm"; user.dir is used unchanged. The
    // suffix follows RunningOnAppServer, which getConfigFiles may already have set. Once computed,
    // the value is kept.
    if (traceWorkDir == null) {
      /********************************************************
            * check if we are running as a TME process 
            *******************************************************/
      traceWorkDir = System.getProperty("TME.bindir");

      if (traceWorkDir == null) {
        /********************************************************
                * check if we are running in a Servlet process 
                *******************************************************/
        traceWorkDir = System.getProperty("LCFROOT");
        if (traceWorkDir != null) {
          RunningOnAppServer = true;
        }
      }

      if (traceWorkDir == null) {
        /********************************************************
                * check if we are running in a Standalone process 
          *******************************************************/
        traceWorkDir = System.getProperty("Disconnected");
        if (traceWorkDir != null) {
          Disconnected = true;
        }
      }

      if (traceWorkDir == null) {
        /********************************************************
                * fall back to the current directory 
          *******************************************************/
        traceWorkDir = System.getProperty("user.dir");
      }
      else {
        if (RunningOnAppServer == true) {
          // store traces and log in the web/CCM directory
          traceWorkDir = traceWorkDir + File.separator;
          traceWorkDir = traceWorkDir + "web";
          traceWorkDir = traceWorkDir + File.separator;
          traceWorkDir = traceWorkDir + "CCM";
        }
        else {
          traceWorkDir = traceWorkDir + File.separator;
          // the ccm directory is a sibling of the bin one 
          traceWorkDir = traceWorkDir + "..";
          traceWorkDir = traceWorkDir + File.separator;
          traceWorkDir = traceWorkDir + "ccm";
        }
      }
    }

    return traceWorkDir;
  }

  /**
  * sets class trace work directory
  */

  public static void setTraceWorkDir(String tWorkDir, boolean isStartup) {
    if (isStartup) {
      setTraceWorkDir(tWorkDir);
    }
    else {
      traceWorkDir = tWorkDir;
    }
  }

  /**
  * sets trace work directory
  */

  public static boolean setTraceWorkDir(String tWorkDir) {

    traceWorkDir = tWorkDir;

    traceData = doc.getElementsByTagName("trace_data");
    if (traceData.getLength() > 0) {
      NodeList children = traceData.item(0).getChildNodes();
      for (int i = 0; i < children.getLength(); i++) {
        if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
          if (children.item(i).getNodeName().equals("working_dir")) {
            children.item(i).getFirstChild().setNodeValue(traceWorkDir);
          }
        }
      }
    }

    return updateXMLFile();
  }

  /**
  * returns a String with the supported downloading of engine
  */

  public static String getClientOption() {

    return clientDownload;
  }

  /**
  * returns a String with the supported downloading of engine
  */

  public static String getServerOption() {

    return serverDownload;
  }

  /**
  * Stores a value in the cache under the given key
  */

  public static void cachePut(Object key, Object value) {
    cache.put(key, value);
  }

  /**
  * Returns the cached value for the given key
  */

  public static Object cacheGet(Object key) {
    return cache.get(key);
  }

  /**
  * returns the DOM document for the XML config file
  */

  public static Document getDocument() {
    Document returnDoc = null;
    BufferedInputStream reader = null;

    try {
      DOMParser parser = new DOMParser();
      parser.setErrorHandler(new CCMErrorHandler());

      // switch on the validation engine
      parser.setFeature("http://xml.org/sax/features/validation", true);
      // Dynamic validation checks the document only when it declares a DTD. allow-java-encodings
      // lets Java encoding names be accepted as well as IANA ones.
      parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
      parser.setFeature("http://apache.org/xml/features/allow-java-encodings", true);

      reader = new BufferedInputStream(new FileInputStream(xmlFile));
      InputSource is = new InputSource(reader);

      String enc = System.getProperty("file.encoding");
      System.out.println("trying to use encoding: " + enc);

      // The probe only asks whether the platform knows the file.encoding name. Only
      // UnsupportedEncodingException keeps the encoding off the input source; any other exception
      // leaves ok true.
      boolean ok = true;
      try {
        InputStreamReader test = new InputStreamReader((InputStream) null, enc);
      }
      catch (UnsupportedEncodingException uee) {
        ok = false;
        System.out.println("ConfigurationManager UnsupportedEncodingException: " + uee);
      }
      catch (Exception e) {}

      if (ok)
        is.setEncoding(System.getProperty("file.encoding"));
      // The system id is what the parser resolves the relative confccm.dtd name against.
      if (is.getSystemId() == null)
        is.setSystemId(xmlFile);

      parser.parse(is);
      returnDoc = parser.getDocument();

      // close the stream so that the file can be reopened and written again
      reader.close();
    }
    catch (Exception e) {
      try { if (reader != null) reader.close(); } catch (IOException ioe) {}
    }

    // Any failure, including a missing file, gives null.
    return returnDoc;
  }

  /**
  * getProperty: this method will allow us to track specific properties that are
  * used for configuring the environment.
  */
  public String getProperty(String key) {

    // properties is filled by the constructor. The first property whose key matches exactly and
    // that has a value wins. A match without a value lets the search go on.
    for (int i = 0; i < properties.getLength(); i++) {
      Vector keyRet = getValues(properties.item(i), "key");
      if (keyRet.size() > 0) {
        if (((String)keyRet.elementAt(0)).equals(key)) {
          Vector valueRet = getValues(properties.item(i), "value");
          if (valueRet.size() > 0) {
            return (String)valueRet.elementAt(0);
          }
        }
      }
    }

    return null;
  }

  /**
  * getEndpointCacheTimeout: this method will retrieve the endpoint_cache_timeout.
  * the default value is 15.
  */
  public long getEndpointCacheTimeout() {
    long defaultValue = 15L;
    long timeout = defaultValue;
    String timeoutString = getProperty("endpoint_cache_timeout");

    if (timeoutString != null) {
      // With no property the result is 15. A non-numeric value throws NumberFormatException to the
      // caller.
      timeout = Long.parseLong(timeoutString);
    }

    return timeout;
  }

  /**
  * Constructor
  * Builds the configuration.
  * Calls methods to load classes from the XML file of the configuration.
  */

  protected ConfigurationManager() throws CCMSecurityPolicyException, Exception {

    try {

      // make sure the config files exist and can be written before reading them
      if (!getConfigFiles()) { throw new Exception("null"); }

      // getConfigFiles must run first, since it sets xmlFile and the mode flags and creates
      // missing files. If parsing fails, getDocument returns null and the next line throws, ending
      // construction.
      doc = getDocument();

      traceData = doc.getElementsByTagName("trace_data");
      logData = doc.getElementsByTagName("log_data");
      persistence = doc.getElementsByTagName("persistence_data");
      downloadOption = doc.getElementsByTagName("plugin_download");
      properties = doc.getElementsByTagName("property");

      if (traceData.getLength() > 0) {
        Vector tSize = getValues(traceData.item(0), "trace_size");
        if (tSize.size() > 0) {
          traceSize = (String)tSize.elementAt(0);
        }

        Vector tLevel = getValues(traceData.item(0), "trace_level");
        if (tLevel.size() > 0) {
          traceLevel = (String)tLevel.elementAt(0);
          int tl = Integer.parseInt(traceLevel);
          // A trace level outside 0..5 is replaced by 2 and written back to the XML file at once,
          // so "7" becomes "2". A value that is not a number throws and ends construction.
          if ((tl < 0) || (tl > 5)) {
            traceLevel = Integer.toString(2);
            setTraceLevel(traceLevel);
          }
        }

        Vector tWorkDir = getValues(traceData.item(0), "working_dir");
        if (tWorkDir.size() > 0) {
          traceWorkDir = (String)tWorkDir.elementAt(0);
        }
      }

      if (logData.getLength() > 0) {
        Vector lSize = getValues(logData.item(0), "logfile_size");
        if (lSize.size() > 0) {
          logFileSize = (String)lSize.elementAt(0);
        }

        Vector lName = getValues(logData.item(0), "logfile_name");
        if (lName.size() > 0) {
          logFileName = (String)lName.elementAt(0);
        }

        Vector lLevel = getValues(logData.item(0), "log_level");
        if (lLevel.size() > 0) {
          logLevel = (String)lLevel.elementAt(0);
        }

        Vector lDir = getValues(logData.item(0), "log_working_dir");
        if (lDir.size() > 0) {
          logWorkDir = (String)lDir.elementAt(0);
        }
      }

      // Only the first persistence_data element is read. Its class must resolve before any
      // connection field is read. Otherwise the name goes to notFoundClasses and the connection
      // fields stay unset.
      if (persistence.getLength() > 0) {
        Vector className = getValues(persistence.item(0), "class");
        persistenceClassName = (String)className.elementAt(0);
        if (check(persistenceClassName)) {

          Vector drivers = getValues(persistence.item(0), "driver");
          if (drivers.size() > 0) {
            connectionInfo.setConnectionDriver((String)drivers.elementAt(0));
          }

          Vector users = getValues(persistence.item(0), "user");
          if (users.size() > 0) {
            connectionInfo.setConnectionUser((String)users.elementAt(0));
          }

          Vector urls = getValues(persistence.item(0), "url");
          if (urls.size() > 0) {
            connectionInfo.setConnectionUrl((String)urls.elementAt(0));
          }
          else {
            // A missing url is reported through getErrorMessage and does not stop construction.
            errorMessage = Log.getMessage("0084", null, nlsResources);
          }

          Vector passwords = getValues(persistence.item(0), "password");
          if (passwords.size() > 0) {
            connectionInfo.setConnectionPassword((String)passwords.elementAt(0));
          }

          Vector panel = null;

          // Mode stays false unless the text is exactly "true".
          connectionInfo.setConnectionMode(false);
          Vector mode = getValues(persistence.item(0), "mode");
          if (mode.size() > 0) {
            if (((String)mode.elementAt(0)).equals("true"))
              connectionInfo.setConnectionMode(true);
          }

          Vector custom = getValues(persistence.item(0), "custom");
          if (custom.size() > 0) {
            connectionInfo.setCustom((String)custom.elementAt(0));
          }
        }
        else {
          notFoundClasses.addElement(persistenceClassName);
        }
      }
      else {
        // With no persistence_data element, the default manager class and the placeholder url
        // "ccm" are used, and the error message records this.
        persistenceClassName = "com.syrerio.ccm.data.JRIMManager";
        connectionInfo.setConnectionUrl("ccm"); // put dummy url
        errorMessage = Log.getMessage("0083", null, nlsResources);
      }

      if (downloadOption.getLength() > 0) {
        Vector download = getValues(downloadOption.item(0), "client");
        if (download.size() > 0) {
          clientDownload = (String)download.elementAt(0);
        }

        download = getValues(downloadOption.item(0), "server");
        if (download.size() > 0) {
          serverDownload = (String)download.elementAt(0);
        }
      }

    }
    catch (Exception e) {
      throw e;
    }
  }

  /**
  * Loads the dependence types of the configuration.
  * @param  String : the application the loaded element belong to
  */

  private void loadDependenciesFromRepository(String pluginApplication) {

    Vector elCl = new Vector();

    Hashtable dependenceList = loadComponentsByReference("dependence", pluginApplication);
    Enumeration components = dependenceList.keys();

    while (components.hasMoreElements()) {
      String key = (String)components.nextElement();
      ClassInfo clInf = (ClassInfo)dependenceList.get(key);
      boolean isOk = checkClassInfo(clInf);
      // Default classes are checked and mapped in configCompClasses but never listed. An
      // application with only default dependences gets no entry, so getDependenceClasses can
      // return null for it.
      boolean isDefault = clInf.getDefaultClass();
      if (isOk) {
        if ((isDefault == false) && (!elCl.contains(clInf))) {
          elCl.addElement(clInf);
          componentClassNames.put(clInf.getClassName(), clInf);
        }
        configCompClasses.put(key, clInf.getClassName());
        // Factories are loaded under each dependence key as well as under element keys.
        loadFactoriesFromRepository(key);
      }
    }

    if (elCl.size() > 0) {
      dependenceTypes.put(pluginApplication, elCl);
    }
  }

  /**
  * Loads the factories of the configuration.
  * @param  String : the application the loaded element belong to
  */

  private void loadFactoriesFromRepository(String pluginApplication) {
    CCMPluginManager cManager = null;
    try {
      pManager = getPersistenceManager();
      cManager = pManager.getPluginManager(1);
      if (cManager != null) {

        // Each factory kind is loaded only once per application. Components whose parent is "CCM"
        // are accepted without resolving the class. When several qualify, the last one read wins.
        // Errors are swallowed, keeping whatever was stored before them.
        if (actionFactories.get(pluginApplication) == null) {
          Hashtable components = cManager.getComponentInfo("action_factory", pluginApplication);
          Enumeration eEnum = components.elements();
          while (eEnum.hasMoreElements()) {
            ComponentInfo info = (ComponentInfo)eEnum.nextElement();
            boolean belongsToCCM = info.getParentRef().equals("CCM");
            if (belongsToCCM || check(info.getCompClass())) {
              actionFactories.put(pluginApplication, info);
              configCompClasses.put(info.getCompKey(), info.getCompClass());
            }
            else if (!belongsToCCM) {
              notFoundClasses.addElement(info.getCompClass());
            }
          }
        }

        if (statusFactories.get(pluginApplication) == null) {
          Hashtable components = cManager.getComponentInfo("status_factory", pluginApplication);
          Enumeration eEnum = components.elements();
          while (eEnum.hasMoreElements()) {
            ComponentInfo info = (ComponentInfo)eEnum.nextElement();
            boolean belongsToCCM = info.getParentRef().equals("CCM");
            if (belongsToCCM || check(info.getCompClass())) {
              statusFactories.put(pluginApplication, info);
              configCompClasses.put(info.getCompKey(), info.getCompClass());
            }
            else if (!belongsToCCM) {
              notFoundClasses.addElement(info.getCompClass());
            }
          }
        }

        if (serializerFactories.get(pluginApplication) == null) {
          Hashtable components = cManager.getComponentInfo("serializer_factory", pluginApplication);
          Enumeration eEnum = components.elements();
          while (eEnum.hasMoreElements()) {
            ComponentInfo info = (ComponentInfo)eEnum.nextElement();
            boolean belongsToCCM = info.getParentRef().equals("CCM");
            if (belongsToCCM || check(info.getCompClass())) {
              serializerFactories.put(pluginApplication, info);
              configCompClasses.put(info.getCompKey(), info.getCompClass());
            }
            else if (!belongsToCCM) {
              notFoundClasses.addElement(info.getCompClass());
            }
          }
        }

      }
      resetConnection();
    }
    catch (Exception e) {}
  }

  /**
  * Loads the policies dynamically defined in the configuration
  */

  private void loadPluggablePoliciesFromRepository() {

    ClassInfo clInf;
    Hashtable policyList;

    policyList = loadComponents("strategy");
    Enumeration components = policyList.keys();

    while (components.hasMoreElements()) {
      String key = (String)components.nextElement();
      clInf = (ClassInfo)policyList.get(key);
      boolean isOk = checkClassInfo(clInf);
      String clName = clInf.getClassName();
      if (isOk) {
        if (!policyClasses.contains(clInf)) {
          policyClasses.addElement(clInf);
          componentClassNames.put(clName, clInf);
        }
        configCompClasses.put(key, clName);
      }
    }
  }

  /**
  * Loads the element types and the relative dependence
  * dinamically defined in the configuration
  */

  private void loadElementsFromRepository() {

    ClassInfo clInf;
    Hashtable elementList;

    elementList = loadComponents("element");
    Enumeration components = elementList.keys();

    while (components.hasMoreElements()) {
      String key = (String)components.nextElement();
      clInf = (ClassInfo)elementList.get(key);
      boolean isOk = checkClassInfo(clInf);
      boolean isDefault = clInf.getDefaultClass();
      if (isOk) {
        if ((isDefault == false) && (!elementClasses.contains(clInf))) {
          elementClasses.addElement(clInf);
          componentClassNames.put(clInf.getClassName(), clInf);
        }
        configCompClasses.put(key, clInf.getClassName());
        // keep the connection open while the nested loads run
        enabled = false;
        loadDependenciesFromRepository(key);
        loadFactoriesFromRepository(key);
        enabled = true;
        try { resetConnection(); } catch (CCMPersistenceException e) {}
      }
    }
  }

  /**
  * Loads the subscriber types dynamically defined in the configuration
  */

  private void loadSubscribersFromRepository() {

    ClassInfo clInf;
    Hashtable subscriberList;

    subscriberList = loadComponents("subscriber");
    Enumeration components = subscriberList.keys();

    while (components.hasMoreElements()) {
      String key = (String)components.nextElement();
      clInf = (ClassInfo)subscriberList.get(key);
      boolean isOk = checkClassInfo(clInf);
      String clName = clInf.getClassName();
      if (isOk) {
        // Filter subscribers go into both lists; getConcreteSubscriberClasses filters them out
        // again.
        if (isFilter(clName)) {
          if (!filterSubscriberClasses.contains(clInf)) {
            filterSubscriberClasses.addElement(clInf);
          }
        }
        if (!subscriberClasses.contains(clInf)) {
          subscriberClasses.addElement(clInf);
          componentClassNames.put(clName, clInf);
        }
        configCompClasses.put(key, clName);
      }
    }
  }

  private void loadSubscriberTypesFromRepository() {

    ClassInfo clInf;
    Hashtable stList;

    stList = loadComponents("subscriber_type");
    Enumeration components = stList.keys();

    while (components.hasMoreElements()) {
      String key = (String)components.nextElement();
      clInf = (ClassInfo)stList.get(key);
      boolean isOk = checkClassInfo(clInf);
      String clName = clInf.getClassName();
      if (isOk) {
        // Keyed by class description, so two types with the same description keep only the last
        // one read.
        subscriberTypes.put(clInf.getClassDescription(), clName);
        configCompClasses.put(key, clName);
      }
    }
  }

  /**
  * Loads the components for a CCMComponent looking into the plugin dependencies
  * 
  * @param compType: the type of component to load
  */

  private Hashtable loadComponents(String compType) {

    Hashtable components = new Hashtable();
    
    try {
      pManager = getPersistenceManager();
      Vector apps = (pManager.getPluginManager(callingType)).getPluginList();

      // With no plugins, loading stops here for every type except "strategy", so the built-in
      // policies are still read when nothing is installed.
      if ((apps.size() == 0) && (!compType.equals("strategy"))) {
        resetConnection();
        return components;
      }

      Vector appList = new Vector();
      for (int i = 0; i < apps.size(); i++) {
        String name = ((Plugin)apps.elementAt(i)).getName();
        appList.addElement(name);
      }

      // add CCM to the vector to allow standard components to be retrieved
      appList.addElement("CCM");

      // Components are fetched with plugin manager type 1, while the plugin list above comes from
      // callingType.
      CCMPluginManager cManager = pManager.getPluginManager(1);
      if (cManager != null)
        components = cManager.getConfigurationComponent(compType, appList);
      resetConnection();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return components;
  }

  /**
  * Loads the components for a CCMComponent for the application passed
  * 
  * @param compType: the type of component to load
  * @param name: the application name
  */

  private Hashtable loadComponentsByReference(String compType, String name) {

    Hashtable components = new Hashtable();
    
    try {
      pManager = getPersistenceManager();

      CCMPluginManager cManager = pManager.getPluginManager(1);
      if (cManager != null)
        components = cManager.getConfigurationComponent(compType, name);
      resetConnection();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return components;
  }

  /**
  * Checks if a class corresponding to the paramenter
  * className can be found.
  * 
  * @param className: the name of the class to check
  */

  public static boolean check(String className) {

    try {
			if (debug) {
			  log.println("checking class " + className);
      }
      @SuppressWarnings("unused")
      Class myClass = null;

      // Passing false keeps the class's static initializers from running. Only
      // ClassNotFoundException and NoClassDefFoundError mark the class as missing; any other
      // Throwable is ignored and the class counts as found.
      myClass = Class.forName(className, false, cl);
    }
    catch (ClassNotFoundException cnf) {
			if (debug) {
        log.println(cnf.getMessage()+" not found");
        cnf.printStackTrace(log);
      } else {
        System.out.println(cnf.getMessage()+" not found");
        cnf.printStackTrace();
      }
      return false;
    }
    catch (NoClassDefFoundError ncdfe) {
			if (debug) {
        log.println(ncdfe.getMessage()+" not found");
        ncdfe.printStackTrace(log);
      } else {
    	  System.out.println(ncdfe.getMessage()+" not found");
    	  ncdfe.printStackTrace();
      }
      return false;
    }
    catch (Throwable e) {}

    return true;
  }

  /**
  * Checks if the entry in the XML file of type ClassInfo corresponding to the paramenter
  * className hasn't got the details declared inside the XML file,
  * but a class name is inserted to point to the class itself with the details
  */

  private boolean checkClassInfo(ClassInfo clInf) {

    boolean ret = true;
    boolean found = true;

		if (debug) {
      log.println("checkClassInfo ...");
    }

    // determine if we are using a DefaultClass for the entry. there is a boolean
    // variable stored in the classInfo table that informs us of this

    boolean isDefault = clInf.getDefaultClass();
		if (debug && isDefault) {
      log.println("found a defaultClass");
    }

    // Default entries pass without checks. Otherwise the class and the optional panel must both
    // resolve. Each missing name is appended to notFoundClasses; duplicates are not filtered here,
    // unlike addNotFoundClass.
    if (!isDefault) {
      // continue to check other values for required parameters and set the boolean
      // return value

      String clazz = clInf.getClassName();
      
      found = true;
      if (check(clazz) == false) {
        notFoundClasses.addElement(clazz);
        found = false;
      }

      String panel = clInf.getPanelName();
      if (panel != null) {
        if (check(panel) == false) {
          notFoundClasses.addElement(panel);
          found = false;
        }
      }

      if (found) {
        ret = true;
      }
      else {
        ret = false;
      }
    }

		if (debug) {
      log.println("checkClassInfo returning " + ret);
    }

    return ret;
  }

  public static boolean isFilter(String className) {
    try {
      @SuppressWarnings("unused")
      Class myClass = null;

      myClass = Class.forName(className, true, cl);
      Class superClass = myClass.getSuperclass();
      // Only interfaces declared directly by the immediate superclass count. If Filter is
      // implemented by the class itself or by a farther ancestor, the result is false. A class
      // with no superclass ends in the Throwable catch and also gives false. Loading with true
      // runs the class's static initializers.
      Class[] interfaces = superClass.getInterfaces();
      for (int i = 0; i < interfaces.length; i++)
        if (((Class)interfaces[i]).getName().equals("com.syrerio.ccm.data.Filter"))
          return true;
      return false;
    }
    catch (ClassNotFoundException cnf) {
      return false;
    }
    catch (Throwable e) {
      e.printStackTrace();
    }
    return false;
  }

  /**
  * gets the text values of the child elements with the given tag
  * from the DOM document
  * 
  * @param node: parent node of the elements whose values have to be returned
  * @param tag: the tag name of the child elements
  */

  public static Vector getValues(Node node, String tag) {

    // Only direct children are matched, by node name. Each match adds the value of its first
    // child, and an empty element adds null. So a caller can see size() > 0 and still get a null
    // value.
    Vector list = new Vector();

    for (int i = 0; i < node.getChildNodes().getLength(); i++) {
      if (node.getChildNodes().item(i).getNodeName().equals(tag)) {
        // find the value associated with this key

        list.addElement(getTextNodeValue(
                             node.getChildNodes().item(i).getChildNodes().item(0)));

      }
    }

    return list;
  }

  /**
  * Retrieves the text of a given text node, joined with the values of its following siblings
  * 
  * @param node: the node from whose getting the text
  */

  public static String getTextNodeValue(Node node) {
    Node val = null;

    String text = null;

    if (node == null) { return text; }

    if (node.getNodeType() == Node.TEXT_NODE) {
      text = node.getNodeValue();

      // Text split across adjacent nodes is joined: children "ab" and "cd" give "abcd". A first
      // child that is not a text node gives null.
      for (val = node.getNextSibling(); val != null; val = val.getNextSibling()) {
        text += val.getNodeValue();
      }
    }

    return text;
  }

  /**
  * Returns the vector which contains all the classes
  * of the current dependence types
  */

  public Vector getDependenceClasses(String application) {
    if (dependenceTypes.size() == 0) {
      // Loading runs only while no application has any entry. After that, an application without
      // an entry gets null and no load is attempted.
      loadDependenciesFromRepository(application);
    }
    return (Vector)dependenceTypes.get(application);
  }

  public Vector getDependenceTypes(String application) {
    return getDependenceClasses(application);
  }

  /**
  * Adds dinamically to the vector which contains
  * the dependence types of the configuration
  * <BR>the current type
  * 
  * @param Vector: the vector with new dependence types
  */

  public void addDependenceClass(String application, Vector dependenceClasses) {
    dependenceTypes.put(application, dependenceClasses);
  }

  /**
  * Returns the vectors which contains all the classes
  * of the current element types
  */

  public Vector getElementClasses()  {
    // Loading runs only while the list is empty, so an element added before the first call keeps
    // the repository entries from being loaded.
    if (elementClasses.size() == 0) {
    	System.out.println("elementClasses size is 0...loading");
      loadElementsFromRepository();
    }
    return elementClasses;
  }

  /**
  * Adds dinamically to the vector which contains
  * the element types of the configuration
  * <BR>the current type
  * 
  * @param ClassInfo: the vectors with new element types
  */

  public void addElementClass(ClassInfo clInf) {

    if (!elementClasses.contains(clInf)) {
      elementClasses.addElement(clInf);
    }

  }

  /**
  * Returns the subscribers types of the configuration
  */

  public Vector getSubscriberClasses() {
    if (subscriberClasses.size() == 0) {
      loadSubscribersFromRepository();
    }
    return subscriberClasses;
  }

  /**
  * Adds dinamically to the vector which contains
  * the subscriber types of the configuration
  */

  public void addSubscriberClass(ClassInfo clInf) {

    if (!subscriberClasses.contains(clInf)) {
      subscriberClasses.addElement(clInf);
    }

  }

  /**
  * Returns the filter subscriber classes of the configuration
  */

  public Vector getFilterSubscriberClasses() {
    if (filterSubscriberClasses.size() == 0) {
      loadSubscribersFromRepository();
    }
    return filterSubscriberClasses;
  }

  /**
  * Adds dinamically to the vector which contains
  * the subscriber types of the configuration
  */

  public void addFilterSubscriberClass(ClassInfo clInf) {
    if (!filterSubscriberClasses.contains(clInf)) {
      filterSubscriberClasses.addElement(clInf);
    }
  }

  /**
  * Returns the concrete subscribers types of the configuration
  */

  public Vector getConcreteSubscriberClasses() {
    Vector concreteSubscriberClasses = new Vector();
    ClassInfo clInf = null;

    if (subscriberClasses.size() == 0) {
      loadSubscribersFromRepository();
    }

    Enumeration eEnum = subscriberClasses.elements();
    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      if (!isFilter(clInf.getClassName())) {
        if (!concreteSubscriberClasses.contains(clInf)) {
          concreteSubscriberClasses.addElement(clInf);
        }
      }
    }
    return concreteSubscriberClasses;
  }

  /**
  * Searches the class with the name corresponding to the input paramenter between the ones describing
  * the current element types of the configuration
  * 
  * @param className: the name of the class to search
  */

  public ClassInfo getElement(String className) {

    Enumeration eEnum;
    ClassInfo clInf = null;

    if (elementClasses.size() == 0) {
      loadElementsFromRepository();
    }
    eEnum = elementClasses.elements();
    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      if (clInf.getClassName().equals(className)) { return clInf; }
    }

    return null;
  }

  /**
  * Searches the class with the name corresponding to the input paramenter between the ones describing
  * the current subscriber types of the configuration
  * 
  * @param className: the name of the class to search
  */

  public ClassInfo getSubscriber(String className) {

    Enumeration eEnum;
    ClassInfo clInf = null;

    if (subscriberClasses.size() == 0) {
      loadSubscribersFromRepository();
    }
    eEnum = subscriberClasses.elements();
    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      if (clInf.getClassName().equals(className)) { return clInf; }
    }

    return null;
  }

  /**
  * Searches the class with the name corresponding to the input paramenter between the ones describing
  * the current dependence of the configuration
  * 
  * @param className: the name of the class to search
  */

  public ClassInfo getDependence(String className) {

    Enumeration eEnum;
    ClassInfo clInf = null;

    // Hashtable enumeration order is unspecified. If two applications register the same class
    // name, either entry may be returned.
    eEnum = dependenceTypes.elements();
    while (eEnum.hasMoreElements()) {
      // each entry holds the vector of dependence classes of one application
      Enumeration dEnum = ((Vector)eEnum.nextElement()).elements();
      while (dEnum.hasMoreElements()) {
        clInf = (ClassInfo)dEnum.nextElement();
        if (clInf.getClassName().equals(className)) { return clInf; }
      }
    }

    return null;
  }

  /**
  * Returns the action factory the application defined
  * @param application: the application name
  */

  public ComponentInfo getActionFactoryInfo(String pluginApplication) {

    // The load runs only while the table is empty. Once any application has an action factory, an
    // application without one gets null.
    if (actionFactories.size() == 0) {
      loadFactoriesFromRepository(pluginApplication);
    }

    return (ComponentInfo)actionFactories.get(pluginApplication);

  }

  public ActionFactory getActionFactory(String pluginApplication) {

    ComponentInfo info;
    ActionFactory factory;

    factory = null;

    info = getActionFactoryInfo(pluginApplication);
    if (info != null) {
      try {

        // A class that is missing or cannot be instantiated gives null. The class is loaded
        // through the plugin loader.
        factory = (ActionFactory)Class.forName(info.getCompClass(), true, cl).newInstance();
      }
      catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {}
    }

    return factory;
  }

  /**
  * Adds to the configuration the action factory
  * @param   String : the name of the plugin which define the factory
  * @param   ComponentInfo : the data which describe the factory
  */

  public void addActionFactory(String key, ComponentInfo ci) {
    actionFactories.put(key, ci);
  }

  /**
  * Returns the status factory the application defined
  * @param application: the application name
  */

  public ComponentInfo getStatusFactoryInfo(String pluginApplication) {

    if (statusFactories.size() == 0) {
      loadFactoriesFromRepository(pluginApplication);
    }

    return (ComponentInfo)statusFactories.get(pluginApplication);

  }

  public StatusFactory getStatusFactory(String pluginApplication) {

    ComponentInfo info;
    StatusFactory factory;

    factory = null;

    info = getStatusFactoryInfo(pluginApplication);
    if (info != null) {
      try {
        factory = (StatusFactory)Class.forName(info.getCompClass(), true, cl).newInstance();
      }
      catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {}
    }

    return factory;
  }

  /**
  * Adds to the configuration the status factory
  * @param   String : the name of the plugin which define the factory
  * @param   ComponentInfo : the data which describe the factory
  */

  public void addStatusFactory(String key, ComponentInfo ci) {
    statusFactories.put(key, ci);
  }

  /**
   * Returns the serializer factory the application defined
   * @param application: the application name
   */

  public ComponentInfo getSerializerFactoryInfo(String pluginApplication) {

    if (serializerFactories.size() == 0) {
      loadFactoriesFromRepository(pluginApplication);
    }

    return (ComponentInfo)serializerFactories.get(pluginApplication);

  }

  public SerializedPlanFactory getSerializerFactory(String pluginApplication) {

    ComponentInfo info;
    SerializedPlanFactory factory;

    factory = null;

    info = getSerializerFactoryInfo(pluginApplication);
    if (info != null) {
      try {

        factory = (SerializedPlanFactory)Class.forName(info.getCompClass(), true, cl).newInstance();
      }
      catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {}
    }

    return factory;
  }

  /**
   * Adds to the configuration the serializer factory
   * @param   String : the name of the plugin which define the factory
   * @param   ComponentInfo : the data which describe the factory
   */

  public void addSerializerFactory(String key, ComponentInfo ci) {
    serializerFactories.put(key, ci);
  }

  /**
   * Returns the vectors which contains all the classes
   * describing the pluggable policies of the configuration
   */

  public Vector getPolicyClasses() {
    if (policyClasses.size() == 0) {
      System.out.println("policyClasses size is 0...loading");
      loadPluggablePoliciesFromRepository();
    }
    return policyClasses;
  }

  /**
   * Adds dinamically to the vector which contains
   * the policy types of the configuration
   * <BR>the current type
   * 
   * @param ClassInfo: the data structure describing the policy
   */

  public void addPolicyClass(ClassInfo clInf) {

    if (!policyClasses.contains(clInf)) {
      policyClasses.addElement(clInf);
    }

  }

  /**
   * Merges the policies list contained in ccm and the policy set for the given element
   * 
   * @param description: the tag identifying the policy type
   * @param element: the element of the policy
   * @return : a Vector with the classes already loaded corresponding to the tag and the element
   */

  public Vector getPolicy(String description, IElement element) {

    Vector ret = new Vector();
    Enumeration eEnum;
    ClassInfo clInf = null;
    String application = null;

    if (policyClasses.size() == 0) {
      loadPluggablePoliciesFromRepository();
    }

    eEnum = policyClasses.elements();
    // The element's class must be a registered element type. Only policies of that element's
    // application are returned.
    application = (getElement(element.getClass().getName())).getApplication();

    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      // select only the clInf that are referring to the application plugin resources
      if (clInf.getClassDescription().equals(description) && clInf.getApplication().equals(application)) {
        ret.add(clInf);
      }
    }

    return ret;
  }

  public ClassInfo getDefaultPolicy(String description) {

    ClassInfo ret = null;
    Enumeration eEnum;
    String application = null;

    if (policyClasses.size() == 0) {
      loadPluggablePoliciesFromRepository();
    }

    eEnum = policyClasses.elements();
    application = "CCM";

    while (eEnum.hasMoreElements()) {
      ClassInfo clInf = (ClassInfo)eEnum.nextElement();
      if (clInf.getClassDescription().equals(description) && clInf.getApplication().equals(application)) {
        ret = clInf;
        break;
      }
    }

    return ret;
  }

  /**
  * Returns all the loaded policies of the given type
  * 
  * @param description: the tag identifying the policy type
  * @return : a Vector with the classes already loaded corresponding to the tag
  */

  public Vector getPolicies(String description) {

    Vector ret = new Vector();
    Enumeration eEnum;
    ClassInfo clInf = null;

    if (policyClasses.size() == 0) {
      loadPluggablePoliciesFromRepository();
    }

    eEnum = policyClasses.elements();

    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      if (clInf.getClassDescription().equals(description)) {
        ret.add(clInf);
      }
    }

    return ret;
  }

  /**
  * Merges the policies list contained in ccm and the policy set for the given set of elements
  * 
  * @param description: the tag identifying the policy type
  * @param elements: the list of elements of the policy
  * @return : a Vector with the classes already loaded corresponding to the tag and the elements
  */

  public Vector getPolicies(String description, List elements) {

    Vector ret = new Vector();

    if (policyClasses.size() == 0) {
      loadPluggablePoliciesFromRepository();
    }

    // get all the applications involved in the configuration data
    Vector appList = new Vector();
    // Policies of CCM always apply. Each element's class must be a registered element type.
    appList.add("CCM");
    ListIterator list = elements.listIterator();
    while (list.hasNext()) {
      IElement el = (IElement)list.next();
      String application = (getElement(el.getClass().getName())).getApplication();
      if (!appList.contains(application)) {
        appList.add(application);
      }
    }

    Enumeration eEnum;
    ClassInfo clInf = null;

    eEnum = policyClasses.elements();

    while (eEnum.hasMoreElements()) {
      clInf = (ClassInfo)eEnum.nextElement();
      // select only the clInf that are referring to the application plugin resources
      if (clInf.getClassDescription().equals(description) && appList.contains(clInf.getApplication())) {
        ret.add(clInf);
      }
    }

    return ret;
  }

  /**
  * Adds dinamically to the hashtable which contains
  * the subscriber types of the configuration
  * <BR>the new type is described using
  * class_description attribute of the correspondent CCMComponent
  * 
  * @param type: the tag to index the new subscriber
  * @param className: the String describing the subscriber
  */

  public void addSubscriberType(String type, String className) {
    subscriberTypes.put(type, className);
  }

  /**
  * Returns the subscribers type of the configuration
  * corresponding to the tag input
  * 
  * @param type: the tag to use to get the subscriber
  */

  public String getSubscriberType(String type) {
    if (subscriberTypes.size() == 0) {
      loadSubscriberTypesFromRepository();
    }
    return (String)subscriberTypes.get(type);
  }

  /**
  * Returns the subscribers types of the configuration
  */

  public Hashtable getSubscriberTypes() {
    if (subscriberTypes.size() == 0) {
      loadSubscriberTypesFromRepository();
    }
    return subscriberTypes;
  }

  /**
  * Reset the persistence manager connection
  */
  public void resetConnection() throws CCMPersistenceException {
    try {
      // While enabled is false, or before any persistence manager was opened, this does nothing.
      if (enabled && pManager != null)
        pManager.resetConnection();
    }
    catch (CCMPersistenceException cpex) {
      throw new CCMPersistenceException(cpex.getMessage());
    }
  }

  public static PersistenceManager getPersistenceManager() throws CCMPersistenceException {
    try {
      // The manager is created once, from persistenceClassName, through the plugin loader.
      // connectionInfo is applied again on every call, so later changes to it reach the manager.
      // Any failure is rethrown as CCMPersistenceException carrying the original message.
      if (pManager == null) {
        if (persistenceClassName != null)
          pManager = (PersistenceManager)Class.forName(persistenceClassName, true, cl).newInstance();
        else
          throw new CCMPersistenceException(Log.getMessage("9100", null, nlsResources));
      }
      if (connectionInfo != null)
        pManager.setConnection(connectionInfo);
      else
        throw new CCMPersistenceException(Log.getMessage("9100", null, nlsResources));
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new CCMPersistenceException(e.getMessage());
    }

    return pManager;
  }

  /**
  * Retrieves the synch protocol for the configuration
  */

  public ClassInfo getSyncProtocolClassInfo() throws Exception {

    if (syncProtocolClassInfo == null) {
      syncProtocolClassInfo = getManagingObjectClassInfo("sync_protocol");
    }
    return syncProtocolClassInfo;
  }

  public ClassInfo getManagingObjectClassInfo(String comp_type) {
    ClassInfo ci = null;

    if (comp_type != null) {
      try {
        pManager = getPersistenceManager();
        CCMPluginManager pluginManager = pManager.getPluginManager(1);
        if (pluginManager != null) {
          Hashtable components = pluginManager.getConfigurationComponent(comp_type, (String)null);

          // Only the first component is used. An empty table gives null.
          if (components.size() > 0)
            ci = (ClassInfo)components.elements().nextElement();
        }
        pManager.resetConnection();
      }
      catch (CCMPersistenceException cpex) {
        // Persistence failures are kept for getErrorMessage; other failures are dropped.
        errorMessage = cpex.getMessage();
      }
      catch (Exception ex) {
        System.out.println();
      }
    }

    return ci;
  }

  public Object getManagingObject(String comp_type) {
    String clazz;
    Object mo = null;
    ClassInfo ci = null;

    ci = getManagingObjectClassInfo(comp_type);

    if (ci != null) {
      clazz = ci.getClassName();
      // The class is checked without initialization before it is instantiated.
      if ((clazz != null) && (check(clazz))) {
        try {
          mo = Class.forName(clazz, true, cl).newInstance();
        }
        catch (Exception e) {
          errorMessage = e.getMessage();
        }
      }
    }

    return mo;
  }

  /**
  * Retrieves the synch protocol for the configuration
  */

  public SyncProtocol getSyncProtocol() {

    // A null result is not kept, so every later call asks again. The same holds for the other
    // managing-object getters.
    if (syncProtocol == null) {
      syncProtocol = (SyncProtocol)getManagingObject("sync_protocol");
    }
    return syncProtocol;
  }

  /**
  * Retrieves the security policy for the configuration
  */

  public SecurityPolicy getSecurityPolicy() {

    if (securityPolicy == null) {
      securityPolicy = (SecurityPolicy)getManagingObject("security_policy");
    }
    return securityPolicy;
  }

  /**
  * Retrieves the policy report tool for the configuration
  */

  public CCMReportManager getReportManager() {

    if (reportManager == null) {
      reportManager = (CCMReportManager)getManagingObject("report_info");
    }
    return reportManager;
  }

  public FilterManager getFilterManager() {
    if (filterManager == null) {
      filterManager = (FilterManager)getManagingObject("filter_info");
    }
    return filterManager;
  }

  public ValidationManager getValidationManager() {
    if (validationManager == null) {
      validationManager = (ValidationManager)getManagingObject("validation_info");
    }
    return validationManager;
  }

  /**
  * Checks is a class is declared configurable inside the configuration data
  * 
  * @param conf: The ReferenceModel containing all the classes and their status
  * @return : the names of the classes that are not configured
  **/

  public Vector getNotConfiguredClasses(ReferenceModel conf) {

    Vector ret = new Vector();
    Enumeration fNames = null;
    String fName = null;
    Object tmpObj = null;
    // The local cl shadows the static plugin class loader. Class.forName(fName) here therefore
    // resolves through this class's own loader, not the plugin loader the rest of the class uses.
    Class cl = null;

    fNames = conf.getClassNames();

    while (fNames.hasMoreElements()) {
      fName = ((String)fNames.nextElement());

      try {
        cl = Class.forName(fName);
        tmpObj = cl.newInstance();
        if (tmpObj instanceof DefaultComponent)
          continue;
      }
      catch (Exception e) {
      }

      // Classes whose no-argument instance is a DefaultComponent are never reported. A class that
      // cannot be loaded or instantiated falls through to the name lookup.
      if ((componentClassNames.get(fName)) == null) {
        ret.addElement(fName);
      }
    }

    return ret;
  }

  /**
  * return all the classes that have been found not defined in the configuration
  * and not in the classpath
  */

  public Vector getNotFoundClasses() {

    return notFoundClasses;
  }

  public void addNotFoundClass(String className) {
    if (!notFoundClasses.contains(className)) {
      notFoundClasses.addElement(className);
    }
  }

  /**
  * Returns hashtable of class names used by configurable components
  */

  public Hashtable getConfigCompClasses() {

    // Only elements and subscribers are loaded here. Policy and subscriber-type keys appear only
    // after their own loads.
    if (configCompClasses.size() == 0) {
      loadElementsFromRepository();
      loadSubscribersFromRepository();
    }

    return configCompClasses;
  }

  /**
  * Adds dinamically to the hashtable which contains
  * the class names used by configurable components
  * 
  * @param key: the key of the component
  * @param clName: the class name of the component
  */

  public void addConfigCompClass(String key, String clName) {
    configCompClasses.put(key, clName);
  }

  /**
  * Adds dinamically to the hashtable which maps
  * class names to their ClassInfo
  * 
  * @param key: the class name
  * @param clInf: the ClassInfo of the class
  */

  public void addComponentClassName(String key, ClassInfo clInf) {
    componentClassNames.put(key, clInf);
  }

  /**
  * Returns connection info
  */

  public ConnectionInfo getConnectionInfo() {

    return connectionInfo;
  }

  /**
  * Returns global error message
  */

  public String getErrorMessage() {

    return errorMessage;
  }

  /**
* gets the path for the xml config file
* 
*
*/
  private boolean getConfigFiles() {
    boolean xcr = true;
    boolean cr = true;

    String confpath = System.getProperty("TMESysdir");

    if (confpath == null) {
      confpath = System.getProperty("LCFROOT");
      if (confpath != null) {

        // we are running on an appserver
        RunningOnAppServer = true;

        // the config files live in the web/CCM directory

        confpath = confpath + File.separator;
        confpath = confpath + "web";
        confpath = confpath + File.separator;
        confpath = confpath + "CCM";
      }
      else {
        // if we are running Disconnected
        confpath = System.getProperty("Disconnected");
        if (confpath != null) {
          Disconnected = true;
        }
        else {
          confpath = System.getProperty("user.dir");
        }
      }
    }

    File path = new File(confpath);
    // If the chosen directory is not writable, both files move to user.home, because they may have
    // to be created and later rewritten. The mode flags set above are kept.
    if (!path.canWrite()) {
      confpath = System.getProperty("user.home");
    }

    xmlFile = confpath + File.separator + "confccm.xml";
    dtdFile = confpath + File.separator + "confccm.dtd";

    File demoFile = new File(xmlFile);
    if (!demoFile.exists()) {
      // The mode flags set above decide the content of both default files. Through getTraceWorkDir
      // they also decide the directories written into the XML, so they must be settled before
      // either file is created.
      xcr = createDefXMLFile();
    }

    demoFile = new File(dtdFile);
    if (!demoFile.exists()) {
      cr = createDefDTDFile();
    }

    // start the thread to monitor our config files

    ConfigurationManagerThread cmt = new ConfigurationManagerThread(xmlFile);
    // A new monitoring thread on the chosen XML path is started on every call, after the files
    // exist.
    cmt.start();

    // If either file cannot be created, the constructor throws.
    return (xcr && cr);
  }


  /**
  * create default xml file
  * 
  */

  private boolean createDefXMLFile() {

    // createFile creates or truncates the file first, so an unwritable path fails before any
    // content is built.
    if (createFile(xmlFile)) {
      String indent = "    ";
      String eol = System.getProperty("line.separator");
      StringBuffer defXML = new StringBuffer(256);
      defXML.append("<?xml version='1.0'?>").append(eol).
        append("<!DOCTYPE ccm_configuration SYSTEM \"confccm.dtd\">").append(eol).
        append("<!-- Revision: 61 1.3 confccm.xml, docs, xml4j2, xml4j2_0_0  -->").append(eol).
        append("<ccm_configuration>").append(eol);

      // Standard mode gets JRIMManager persistence plus the property and download sections. App
      // server and disconnected modes get five subscribers and file storage instead. Panels and
      // icons are written only when disconnected, matching the DTD, which requires panel only in
      // that mode; the editor's target types too.
      if (!RunningOnAppServer && !Disconnected) {
        defXML.append(indent).append("<persistence_data>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.JRIMManager</class>").append(eol).
          append(indent).append(indent).append("<url>ccm</url>").append(eol).
          append(indent).append("</persistence_data>").append(eol);
      }
      else {
        defXML.append(indent).append("<subscriber>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.CSVSubscriber</class>").append(eol);
        if (Disconnected)
          defXML.append(indent).append(indent).append("<panel>com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromFile</panel>").append(eol).
            append(indent).append(indent).append("<icon>/com/syrerio/ccm/navigator/icons/csvfile.gif</icon>").append(eol);
        defXML.append(indent).append("</subscriber>").append(eol);
        defXML.append(indent).append("<subscriber>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.ProfileManagerSubscriber</class>").append(eol);
        if (Disconnected)
          defXML.append(indent).append(indent).append("<panel>com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromTME</panel>").append(eol).
            append(indent).append(indent).append("<icon>/com/syrerio/ccm/navigator/icons/profileman.gif</icon>").append(eol);
        defXML.append(indent).append("</subscriber>").append(eol);
        defXML.append(indent).append("<subscriber>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.StaticSubscriber</class>").append(eol);
        if (Disconnected)
          defXML.append(indent).append(indent).append("<panel>com.syrerio.ccm.navigator.gui.subscriber.SubscriberEndpointFromTME</panel>").append(eol).
            append(indent).append(indent).append("<icon>/com/syrerio/ccm/navigator/icons/endpoint.gif</icon>").append(eol);
        defXML.append(indent).append("</subscriber>").append(eol);
        defXML.append(indent).append("<subscriber>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.QueryLibrarySubscriber</class>").append(eol);
        if (Disconnected)
          defXML.append(indent).append(indent).append("<panel>com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromQueryLibrary</panel>").append(eol).
            append(indent).append(indent).append("<icon>/com/syrerio/ccm/navigator/icons/query.gif</icon>").append(eol);
        defXML.append(indent).append("</subscriber>").append(eol);
        defXML.append(indent).append("<subscriber>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber</class>").append(eol);
        if (Disconnected)
          defXML.append(indent).append(indent).append("<panel>com.syrerio.ccm.navigator.gui.subscriber.SubscriberFromQueryDirectoryLibrary</panel>").append(eol).
            append(indent).append(indent).append("<icon>/com/syrerio/ccm/navigator/icons/dirquery.gif</icon>").append(eol);
        defXML.append(indent).append("</subscriber>").append(eol);
        // the editor's target types, named as its dialogs name them
        if (Disconnected) {
          defXML.append(indent).append("<subscriber_type><class>com.syrerio.ccm.data.EndpointType</class><description>Endpoint</description></subscriber_type>").append(eol).
            append(indent).append("<subscriber_type><class>com.syrerio.ccm.data.UserType</class><description>User</description></subscriber_type>").append(eol).
            append(indent).append("<subscriber_type><class>com.syrerio.ccm.data.DeviceType</class><description>Device</description></subscriber_type>").append(eol);
        }

        defXML.append(indent).append("<persistence_data>").append(eol).
          append(indent).append(indent).append("<class>com.syrerio.ccm.data.FileStorageManager</class>").append(eol).
          append(indent).append(indent).append("<url>ccm</url>").append(eol).
          append(indent).append("</persistence_data>").append(eol);
        // Disconnected mode validates models before they are saved; the console takes them as they come.
        if (Disconnected)
          defXML.append(indent).append("<validation_info><class>com.syrerio.ccm.data.ValidationManager</class></validation_info>").append(eol);
      }

      String twd = escapeXml(getTraceWorkDir());
      String lwd = escapeXml(getLogWorkDir());
      // Default trace level 0 lies inside the 0..5 range the constructor enforces. Log level is 5,
      // and both sizes are 1000000.
      defXML.append(indent).append("<trace_data>").append(eol).
        append(indent).append(indent).append("<trace_level>0</trace_level>").append(eol).
        append(indent).append(indent).append("<trace_size>1000000</trace_size>").append(eol).
        append(indent).append(indent).append("<working_dir>").append(twd).append("</working_dir>").append(eol).
        append(indent).append("</trace_data>").append(eol);

      defXML.append(indent).append("<log_data>").append(eol).
        append(indent).append(indent).append("<log_level>5</log_level>").append(eol).
        append(indent).append(indent).append("<logfile_size>1000000</logfile_size>").append(eol).
        append(indent).append(indent).append("<logfile_name>ccmlog</logfile_name>").append(eol).
        append(indent).append(indent).append("<log_working_dir>").append(lwd).append("</log_working_dir>").append(eol).
        append(indent).append("</log_data>").append(eol);

      if (!RunningOnAppServer && !Disconnected) {
        defXML.append(indent).append("<plugin_download>").append(eol).
          append(indent).append(indent).append("<client>enabled</client>").append(eol).
          append(indent).append(indent).append("<server>enabled</server>").append(eol).
          append(indent).append("</plugin_download>").append(eol);

        defXML.append(indent).append("<properties>").append(eol).
          append(indent).append(indent).append("<property>").append(eol).
          append(indent).append(indent).append(indent).append("<key>endpoint_cache_timeout</key>").append(eol).
          append(indent).append(indent).append(indent).append("<value>15</value>").append(eol).
          append(indent).append(indent).append("</property>").append(eol).
          append(indent).append("</properties>").append(eol);
      }

      defXML.append("</ccm_configuration>");

      try {
        DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(xmlFile)));
        // The text is written in the platform default encoding, the one getDocument reads it with.
        dataOut.write(defXML.toString().getBytes());
        dataOut.close();
      }
      catch (IOException e) {
        System.out.println("File save failed: " + e.getMessage());
        e.printStackTrace();
        return false;
      }

      return true;
    }
    else {
      return false;
    }
  }

  private static String escapeXml(String text) {
    return (text == null) ? null : text.replace("&", "&amp;").replace("<", "&lt;");
  }

  /**
  * create default dtd file
  */

  private boolean createDefDTDFile() {
    if (createFile(dtdFile)) {
      try {
        String eol = System.getProperty("line.separator");
        StringBuffer defDTD = new StringBuffer(256);

        // The declarations must match what createDefXMLFile writes in the same mode.
        if (!RunningOnAppServer && !Disconnected) {

          defDTD.append("<!ELEMENT ccm_configuration (persistence_data?,trace_data?,log_data?,plugin_download?," + "plugin*,properties?)>").append(
            eol).append("<!ELEMENT persistence_data (class,user?,password?,url?,driver?,custom?,panel?," + "mode?)>").append(eol).append(
            "<!ELEMENT properties (property*)>").append(eol).append("<!ELEMENT property (key, value)>").append(eol).append(
            "<!ELEMENT trace_data (trace_level?,trace_size?,working_dir?)>").append(eol).append(
            "<!ELEMENT log_data (log_level?,logfile_size?,logfile_name?,log_working_dir?)>").append(eol).append(
            "<!ELEMENT plugin_download (client?, server?)>").append(eol).append(
            "<!ELEMENT plugin (name,classpath,description?,helpset?,package,file_crc*)>").append(eol).append("<!ELEMENT name (#PCDATA)>").append(eol).append(
            "<!ELEMENT classpath (#PCDATA)>").append(eol).append("<!ELEMENT description (#PCDATA)>").append(eol).append("<!ELEMENT helpset (#PCDATA)>").append(
            eol).append("<!ELEMENT package (#PCDATA)>").append(eol).append("<!ELEMENT file_crc (#PCDATA)>").append(eol).append(
            "<!ELEMENT class (#PCDATA)>").append(eol).append("<!ELEMENT panel (#PCDATA)>").append(eol).append("<!ELEMENT custom (#PCDATA)>").append(
            eol).append("<!ELEMENT driver (#PCDATA)>").append(eol).append("<!ELEMENT password (#PCDATA)>").append(eol).append(
            "<!ELEMENT url (#PCDATA)>").append(eol).append("<!ELEMENT user (#PCDATA)>").append(eol).append("<!ELEMENT mode (#PCDATA)>").append(eol).append(
            "<!ELEMENT client (#PCDATA)>").append(eol).append("<!ELEMENT server (#PCDATA)>").append(eol).append(
            "<!ELEMENT trace_size (#PCDATA)>").append(eol).append("<!ELEMENT trace_level (#PCDATA)>").append(eol).append(
            "<!ELEMENT working_dir (#PCDATA)>").append(eol).append("<!ELEMENT logfile_name (#PCDATA)>").append(eol).append(
            "<!ELEMENT logfile_size (#PCDATA)>").append(eol).append("<!ELEMENT log_level (#PCDATA)>").append(eol).append(
            "<!ELEMENT log_working_dir (#PCDATA)>").append(eol).append("<!ELEMENT  key (#PCDATA)>").append(eol).append(
            "<!ELEMENT  value (#PCDATA)>");
        }
        else {
          defDTD.append("<!ELEMENT ccm_configuration " + "(element*,subscriber*,subscriber_type*,persistence_data?,validation_info?,trace_data?,log_data?," + "plugin*,properties?)>").append(
            eol).append("<!ELEMENT validation_info (class)>").append(eol).append(
            "<!ELEMENT element " + "(class,description?,bundle?,action_factory?,status_factory?,serializer_factory?,dependence*)>").append(
            eol).append("<!ELEMENT dependence " + "(class,description?,action_factory?,status_factory?)>").append(eol);

          // In disconnected mode every subscriber must carry a panel.
          if (Disconnected)
            defDTD.append("<!ELEMENT subscriber (class,panel,description?,bundle?,icon?)>").append(eol);
          else
            defDTD.append("<!ELEMENT subscriber (class,description?,bundle?)>").append(eol);
          defDTD.append("<!ELEMENT subscriber_type (class,description)>").append(eol);

          defDTD.append("<!ELEMENT persistence_data (class,user?,password?,url?,driver?,custom?,panel?," + "mode?)>").append(eol).append(
            "<!ELEMENT properties (property*)>").append(eol).append("<!ELEMENT property (key, value)>").append(eol).append(
            "<!ELEMENT trace_data (trace_level?,trace_size?,working_dir?)>").append(eol).append(
            "<!ELEMENT log_data (log_level?,logfile_size?,logfile_name?,log_working_dir?)>").append(eol).append(
            "<!ELEMENT action_factory (#PCDATA)>").append(eol).append("<!ELEMENT status_factory (#PCDATA)>").append(eol).append(
            "<!ELEMENT serializer_factory (#PCDATA)>").append(eol).append(
            "<!ELEMENT plugin (name,classpath,description?,helpset?,package," + " element*, subscriber?,file_crc*)>").append(eol).append(
            "<!ELEMENT name (#PCDATA)>").append(eol).append("<!ELEMENT classpath (#PCDATA)>").append(eol).append(
            "<!ELEMENT description (#PCDATA)>").append(eol).append("<!ELEMENT helpset (#PCDATA)>").append(eol).append(
            "<!ELEMENT package (#PCDATA)>").append(eol).append("<!ELEMENT file_crc (#PCDATA)>").append(eol).append(
            "<!ELEMENT class (#PCDATA)>").append(eol);

          if (Disconnected)
            defDTD.append("<!ELEMENT panel (#PCDATA)>").append(eol).append("<!ELEMENT icon (#PCDATA)>").append(eol);

          defDTD.append("<!ELEMENT custom (#PCDATA)>").append(eol).append("<!ELEMENT driver (#PCDATA)>").append(eol).append(
            "<!ELEMENT bundle (#PCDATA)>").append(eol).append("<!ELEMENT password (#PCDATA)>").append(eol).append("<!ELEMENT url (#PCDATA)>").append(
            eol).append("<!ELEMENT user (#PCDATA)>").append(eol).append("<!ELEMENT mode (#PCDATA)>").append(eol).append(
            "<!ELEMENT trace_size (#PCDATA)>").append(eol).append("<!ELEMENT trace_level (#PCDATA)>").append(eol).append(
            "<!ELEMENT working_dir (#PCDATA)>").append(eol).append("<!ELEMENT logfile_name (#PCDATA)>").append(eol).append(
            "<!ELEMENT logfile_size (#PCDATA)>").append(eol).append("<!ELEMENT log_level (#PCDATA)>").append(eol).append(
            "<!ELEMENT log_working_dir (#PCDATA)>").append(eol).append("<!ELEMENT  key (#PCDATA)>").append(eol).append(
            "<!ELEMENT  value (#PCDATA)>");
        }
        DataOutputStream dataOut = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dtdFile)));
        dataOut.writeBytes(defDTD.toString());
        dataOut.close();

      }
      catch (IOException e) {
        System.out.println("File save failed: " + e.getMessage());
        e.printStackTrace();
        return false;
      }
      return true;
    }
    else {
      return false;
    }
  }

  protected boolean createFile(String fileName) {
    try {
      // Creates an empty file or truncates an existing one. True means the path could be opened
      // for writing.
      DataOutputStream dataOut = new DataOutputStream(new FileOutputStream(fileName));
      dataOut.close();
      return true;
    }
    catch (IOException e) {
      System.out.println("File create failed: " + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }


  public static String getInventoryRimName() {
    // Queried only in standard mode. Elsewhere, and after a failure, the value stays null and the
    // next call tries again.
    if (inventoryRimName == null) {
      try {
        // if we aren't on app server and aren't in disconnected mode...
        if (!RunningOnAppServer && !Disconnected) {
          inventoryRimName = InventoryRim.getRimName();
        }
      }
      catch (CCMPersistenceException e3) {
        System.out.println("CCMPersistenceException: " + e3);
      }
      catch (Throwable e4) {
        System.out.println("Throwable: " + e4);
      }
    }
    return inventoryRimName;
  }


  /**
  * to register/reload and replace if exists the Plugin to the persistence
  */

  public void registerPlugIn(
          Plugin xmlPlugin,
          boolean replace,
          int callingType)
    throws CCMSecurityPolicyException, Exception {

    /* for log and trace *****************************/
    Trace t = new Trace(this.getClass().getName());
    Log l = Log.getInstance(); /*************************/

    t.trace(4, "registerPlugIn() >>>>>>>> Entry");

    try {
      t.trace(4, "getting persisteceManager...");

      pManager = getPersistenceManager();
      CCMPluginManager pluginManager = pManager.getPluginManager(callingType);
      if (pluginManager != null) {
        t.trace(4, "registering plugin...");
        pluginManager.registerPlugin(xmlPlugin, replace);
      }
      // The connection is reset after registering. Failures are traced and rethrown unchanged.
      resetConnection();
    }
    catch (Exception e) {
      e.printStackTrace();
      t.trace(2, "Exception: " + e);
      e.printStackTrace(t.getTraceFile());
      throw e;
    }
  }

  /**
  * to register/reload and replace if exists the XML file Plugin to the persistence
  */

  public void registerPlugIn(
          String pluginName,
          java.io.InputStream xmlPluginFile,
          String pluginHomePath,
          boolean replace,
          int callingType)
    throws CCMSecurityPolicyException, Exception {

    Plugin xmlPlugin = null;
    /* for log and trace *****************************/
    Trace t;
    Log l = null;
    String errorMsg = null; /*************************/

    try {
      // The ORB is obtained only in standard mode, before tracing starts. A failure here
      // propagates to the caller.
      if ((!RunningOnAppServer) && (!Disconnected))
        TmeUtils.safeGetOrb();

      t = new Trace(this.getClass().getName());
      t.trace(4, "registerPlugIn() >>>>>>>> Entry");

      l = Log.getInstance();
    }
    catch (Exception e) {
      throw e;
    }

    try {
    	PluginImporter importer = new PluginImporter();
    	xmlPlugin = importer.importPluginXML(xmlPluginFile, pluginHomePath);

      // A null import returns without error and registers nothing.
      if (xmlPlugin == null)
      {
    	  resetConnection(); // cleanup from importer calls
        return;
      }
      
      if (! (RunningOnAppServer || Disconnected)) {
        // In standard mode, the given plugin name must equal the name in the XML. A mismatch skips
        // registration, and the message is thrown after the try.
        if (!pluginName.equals(xmlPlugin.getName())) {
          errorMsg = l.getLog("9107", new Object[] { pluginName }, nlsResources);
        }
      }

      if (errorMsg == null) {
    	  
        t.trace(4, "getting persisteceManager...");

        pManager = getPersistenceManager();
        CCMPluginManager pluginManager = pManager.getPluginManager(callingType);
        if (pluginManager != null) {
          t.trace(4, "registering plugin...");
          pluginManager.registerPlugin(xmlPlugin, replace);
        }
        resetConnection();
      }
    }
    catch (SAXParseException e) {
      t.trace(2, "SAXParseException: " + e);
      e.printStackTrace();
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
      t.trace(2, "Exception: " + e);
      e.printStackTrace(t.getTraceFile());
      throw e;
    }

    if (errorMsg != null)
      throw new CCMPersistenceException(errorMsg);
  }

  private static void setFormatProperties(OutputFormat format, String dtdFile) {
    // A null encoding leaves the serializer's default. A null public id writes a SYSTEM-only
    // DOCTYPE. The four-space indent matches the layout of the default file.
    format.setPreserveSpace(true);
    format.setIndenting(true);
    format.setIndent(4);
    format.setLineWidth(128);
    format.setLineSeparator(System.getProperty("line.separator"));
    format.setEncoding((String) null);
    format.setDoctype(null, dtdFile);
  }

  public static boolean isRunningOnAppServer() {
    return RunningOnAppServer;
  }

  public static boolean isDisconnectedMode() {
    return Disconnected;
  }
  
  public void setCallingType(int type) {
  	callingType = type;
  }
  
  public int getCallingType() {
  	return callingType;
  }
  public static String getXmlFile() {
  	return xmlFile ;
  }
}
