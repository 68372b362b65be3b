/*
 * Sets up the engine that supplies elements and actions from an imported reference model. The
 * stream constructor initializes tracing, registers the plugin XML files found in the trace work
 * directory, and then imports the reference model from the stream into irmxml. getElements and
 * getActions read that model. getActions hands each element set a one-entry TargetData list built
 * from the target name and its WebSubscriber persistent object. setStatus and getStatus keep a
 * status table per target name. The no-argument constructor performs none of this setup.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import org.xml.sax.SAXParseException;

public class CcmEngine {
	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Vendor \n" +
		"5724-C06 \n" + 
		"(C)Copyright Example Vendor 2000, 2002 " +
		"All Rights Reserved. \n" + 
		"US Government Users Restricted Rights - " +
		"Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor.\n\n";
		
	private ConfigurationManager configurationManager = null;
  private CcmFactory factory = null;
  private ReferenceModel root = null;
  private ReferenceModel irmxml = null;
  
  /**
   * A Hashtable keyed by target name, so a null name or status makes put throw.
   */
  private Hashtable appStatus = new Hashtable();
  private String workDir = null;
  /**
   * Class name passed to AbstractPersistent.getPersistent when fetching the target object in
   * getActions.
   */
  private static String WEB_SUBSCRIBER_CLASS = "com.syrerio.ccm.data.WebSubscriber";
  /**
   * This is an instance field that starts false, so every constructed engine calls
   * Trace.initialize, while the static CCMtrace is created only once.
   */
  private boolean traceInitialized = false;
  private static Trace CCMtrace = null;
  private CCMPluginClassLoader cl = 
                     CCMPluginClassLoader.getClassLoaderInstance();
  
	/**
	 * The steps run in order: configuration, tracing, plugins, then the model. Any exception is
	 * printed and leaves the engine partly initialized, for example with irmxml still null.
	 */
	public CcmEngine(InputStream im) {
		try {
			configurationManager = ConfigurationManager.instance();

      if(CCMtrace == null)
        CCMtrace = new Trace(this.getClass().getName());

      // workDir serves both as the trace output directory and as the directory registerAppPlugins
      // scans, so it must be set before that call.
      workDir = ConfigurationManager.getTraceWorkDir();        
      
      if (!traceInitialized) {
        try {
          Trace.initialize(CCMtrace,
                            "CCM_WEB", 
                            workDir, 
                            ConfigurationManager.getTraceLevel(), 
                            ConfigurationManager.getTraceSize());
        } catch (Exception e) {
          // If tracing cannot start, both the trace level and the log level are set to "0".
          ConfigurationManager.setTraceLevel("0");
          ConfigurationManager.setLogLevel("0");
        }
        traceInitialized = true;
        CCMtrace.trace(4, "Traces initialized for CLI");
      }

      CCMtrace.trace(4,"registering plugins...");
			registerAppPlugins();
      CCMtrace.trace(4,"...plugins registered");
			
			RefModelImporter importer = new RefModelImporter();			
			factory = new CcmFactory();
      CCMtrace.trace(4,"importing reference model from inputStream");
			// With a null stream irmxml stays null. getElements then returns an empty list, and
			// getActions traces the missing elements and returns an empty list.
			if (im != null) {
				irmxml = importer.importXML(null, im, factory,  null);
			}

      CCMtrace.trace(4,"CcmEngine initialization complete.");
		}
		catch(Exception e){
			System.out.println(e);
		}
		
	}
	
	public CcmEngine() {
	
	}
	
	public List getElements() {
    CCMtrace.trace(4,"getElements() >>>>>>>> ENTRY");

    List elements = new ArrayList();
		if(irmxml != null) {			
			// Returns the model's own list rather than the empty one created above.
			elements = irmxml.elements(true);
		}		

    CCMtrace.trace(4,"getElements() <<<<<<<< EXIT");
		return elements;
	}
	
	/**
	 * Actions are concatenated in element order. An element set that throws or returns null
	 * contributes nothing and does not stop the others.
	 */
	public List getActions(String targetname) {
    CCMtrace.trace(4,"getActions() >>>>>>>> ENTRY");

    List actions = new ArrayList();
		List actionsbyelement = new ArrayList();

    //get the object
    WebSubscriber webSub = (WebSubscriber)AbstractPersistent.getPersistent(targetname, null, WEB_SUBSCRIBER_CLASS);
    // Wrap the target into a TargetData list passed to each element set.
		List targetData = new ArrayList();
		
		targetData.add(new TargetData(targetname, webSub));

		List elements = (irmxml != null) ? irmxml.elements(true) : null;
		if (elements != null) {
			for (ListIterator it = elements.listIterator();it.hasNext();) {
				IElementSet elementset = (IElementSet)it.next();
				actionsbyelement = null;
        CCMtrace.trace(4,"handling element "+((IElement)elementset).getName());
				try {
					actionsbyelement = elementset.getActions(targetData);
				} catch(Exception e) {
          CCMtrace.trace(2,"got exception: "+e);
				}
				if (actionsbyelement != null) {
          CCMtrace.trace(4,"action list not null");
					actions.addAll(actionsbyelement);
				} else {
          CCMtrace.trace(4,"action list null");
        }
			}
		} else {
      CCMtrace.trace(2,"imported model has no elements!!");
    }

    CCMtrace.trace(4,"getActions() <<<<<<<< EXIT");
    return actions;
	}
  
  public void setStatus(String targetname, Hashtable status)
  {
    appStatus.put(targetname, status);
	}
  
  public Hashtable getStatus(String targetname)
  {
		// Returns null for a target that was never given a status.
		return (Hashtable)appStatus.get(targetname);
	}
  
/**
	* This method registers all the plug-ins found in the workDir directory
	*/
  private void registerAppPlugins() 
  {      
    Vector xmlFiles = null;
    String url = null;
    boolean refresh = true;
    
    CCMtrace.trace(4,"registerAppPlugins() >>>>>>> ENTRY");

    try
    {
      // The plugins already held by plugin manager 0 are the reference for the duplicate-name
      // check below.
      PersistenceManager persistenceManager = ConfigurationManager.getPersistenceManager();
      CCMtrace.trace(4,"got persistence manager "+persistenceManager);
      Vector pmPlugins = persistenceManager.getPluginManager(0).getPluginList();

      xmlFiles = new Vector();
      // If workDir is not a readable directory, list returns null. The loop then throws, the outer
      // catch takes over and no plugin is registered.
      String [] files = new File(workDir).list();

      //creating the vector of all xml files
      for( int i=0; i<files.length; i++)
      {
        // This matches any name containing ".xml", so "a.xml.bak" is picked up as well as "a.xml".
        if( files[i].indexOf(".xml") != -1)
        {
          CCMtrace.trace(4,"found file "+files[i]);
          xmlFiles.addElement( files[i] );
        }
      }

      for( int i=0; i < xmlFiles.size(); i++)
      {
        String name = (String)xmlFiles.elementAt(i);

        url = null; //the xml files are in the local paths
        CCMtrace.trace(4,"going to import plugin "+name);
        String filePath = workDir + File.separator + name;
        PluginImporter importer = null;
        // The stream is opened outside the inner try, so a file that cannot be opened goes to the
        // outer catch and ends the whole registration.
        BufferedInputStream bis = new BufferedInputStream( new FileInputStream(filePath));

        try
        {
          importer = new PluginImporter();
          Plugin p = importer.importPluginXML( bis, url );
          // A null plugin is skipped; continue still runs the finally block, which closes the
          // stream.
          if( p == null) {
            continue;
          }
          else {
            CCMtrace.trace(4,"...plugin imported correctly");
          }
          //check if this plug-in was already registered.
          String plName = p.getName();
          Plugin plugin;
          boolean found = false;
          CCMtrace.trace(4,"check if this plugin was already registered:");
          for( int j=0; j < pmPlugins.size(); j++) {
            plugin = (Plugin)pmPlugins.elementAt(j);
            CCMtrace.trace(4,"plugin: "+plugin.getName());
            if( plName.equals(plugin.getName()) ) {
              found = true;
              break;
            }
          }

          if( !found ) {
            CCMtrace.trace(4,"...plugin not found: go on with the registration");
            // Registers only plugins whose name is not already in pmPlugins, with refresh set to
            // true, on plugin manager 0.
            configurationManager.registerPlugIn( p, refresh, 0);
            CCMtrace.trace(4,"...plugin registered correclty");
          } else {
            CCMtrace.trace(4,"...plugin already registered: go on with next available file");
          }
          
        } catch( SAXParseException e ) {
          CCMtrace.trace(2,"got SAXParseException: "+e);
          CCMtrace.trace(4,"Skipping file.... go on with others if any");
        } finally {
          try {
            bis.close();
          } catch (Exception e) {
            CCMtrace.trace(2,"got exception closing file: "+e);
          }
        }
      } //end for
      // Runs once, after every file has been processed, and only if the loop completed.
      configurationManager.resetConnection();
    } catch(Exception e) {
      CCMtrace.trace(2,"got exception during registration!!");
      e.printStackTrace();
    }

    CCMtrace.trace(4,"registerAppPlugins() <<<<<<< EXIT");
  }
  
}
