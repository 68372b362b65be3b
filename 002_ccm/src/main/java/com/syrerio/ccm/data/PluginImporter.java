/*
 * Reads a plugin registration XML stream into a Plugin object and registers the classes it names
 * with the shared ConfigurationManager. importPluginXML parses and validates the stream and
 * rejects documents whose root is not plugin_registration. It then copies the first plugin entry's
 * settings, checksums the listed files and passes each element, subscriber, subscriber_type and
 * strategy node to buildComponent. buildComponent checks the class and panel names through the
 * manager; if the class passes, it registers the class and calls loadFactories, and it then always
 * calls loadDependencies, which does the same for nested dependence nodes. The parsed document,
 * its node lists and the plugin class loader are static and shared by every instance. The manager
 * field is set only by importPluginXML, so the build methods need that call to have run first.
 */
package com.syrerio.ccm.data;

import com.syrerio.apm.plugin.PluginManager;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

/**
 *This class acts as the data model for the importation of plugin xml
 */

public class PluginImporter implements CCMEngineConstants {
    public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Vendor \n5724-C06 \n(C)Copyright Acme Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n"; //$NON-NLS-1$
    
    private static int indent = 0;
    private static String space = "";
    
    /**
     * Time zone ID held for callers through the constructor, setTimeZone and getTimeZone.
     */
    private int tz;
    final Trace trace = new Trace(this.getClass().getName());
	protected Log log = Log.getInstance();
    /**
     * Shared plugin class loader: importPluginXML appends each plugin classpath and listed file to
     * it, and isSubscriberType loads classes through it.
     */
    private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
    /**
     * The last parsed document and its tag lists are static, so every instance sees them and each
     * import overwrites them.
     */
    private static Document doc=null;
    private static NodeList plugins=null,
    						elements=null,
    						subscribers=null,
    						subscriberTypes=null,
    						policies=null,
    						dependencies=null,
    						fileList=null;
    /**
     * Stays null until importPluginXML fetches the ConfigurationManager singleton; buildComponent,
     * loadDependencies and loadFactories all call through it, so they rely on that call having run
     * first.
     */
    private ConfigurationManager cm=null;  
    
    /**
     * Constructs a PluginImporter object
     */
    public PluginImporter() {
    }
    
    /**
     * Constructs a PluginImporter object that is initialized with the
     * specified time zone
     *
     * @param      tz   the time zone ID
     */
    public PluginImporter(int tz) {
    	this.tz = tz;
    }
    /**
     * Sets the time zone ID for this object.
     *
     * @param      tz   the time zone ID
     */    
    public void setTimeZone(int tz) {
        this.tz = tz;
    }

    /**
     * Returns the time zone ID for this object.
     *
     * @return     the time zone ID
     */
    public int getTimeZone() {
        return tz;
    }
  
	//--------------------------------------------------------------------------------------------
	// buildComponent
	//--------------------------------------------------------------------------------------------
    /**
     * This method builds a ConfigurationComponent leveraging on the contents of a Node in the DOM model
     * 
     * @param cnode Node out of which the ConfigurationComponent is built
     * @param componentType a String representing the type of the component that will be built
     * @param pluginName a String representing the name of the plugin where the component belongs
     */    
  	public ConfigurationComponent buildComponent(Node cnode, String componentType, String pluginName){
		trace.trace(4,"buildComponent() >>>>> ENTRY");
		ClassInfo clInf=new ClassInfo();
		clInf.setApplication(pluginName);
		ConfigurationComponent cComp=new ConfigurationComponent();
		boolean classOk=false;
		boolean panelOk=false;
		// The panel check is waived when running on an application server or in disconnected mode;
		// see the registration rule below.
		boolean runningOnWeb =(cm.isRunningOnAppServer()) || (cm.isDisconnectedMode());
		trace.trace(4,"runningOnWeb set to "+runningOnWeb);
		cComp.setComponentType(componentType);
		trace.trace(4,"component type set to "+componentType);
		// Only the first class value is used; with none, classOk stays false and the component
		// gets no class info and no factories.
		Vector v= getValues(cnode,"class");
		if (v.size()>0) {
			String clName=(String)v.elementAt(0);
			clInf.setClassName(clName);
			trace.trace(4,"class name set to "+clName);
			// A class that fails the manager check is recorded in the not-found list instead of
			// being registered.
			classOk=cm.check(clName);
			if (!classOk) {
				trace.trace(4,"check on "+clName+" failed");
				cm.addNotFoundClass(clName);
			} else
				trace.trace(4,"check on "+clName+" successfull");
		}
		v= getValues(cnode,"description");
		if (v.size()>0) {
			clInf.setClassDescription((String)v.elementAt(0));
			trace.trace(4,"description set to "+(String)v.elementAt(0));
		} else
			trace.trace(4,"no description available");
		v= getValues(cnode,"bundle");
		if (v.size()>0) {
			clInf.setBundle((String)v.elementAt(0));
			trace.trace(4,"bundle set to "+(String)v.elementAt(0));
		} else
			trace.trace(4,"no bundle available");
		v= getValues(cnode,"icon");
		if (v.size()>0) {
			clInf.setIcon((String)v.elementAt(0));
			trace.trace(4,"icon set to "+(String)v.elementAt(0));
		} else
			trace.trace(4,"no icon available");
		v= getValues(cnode,"panel");
		if (v.size()>0) {
			String panelName=(String)v.elementAt(0);
			clInf.setPanelName(panelName);
			trace.trace(4,"panel set to "+panelName);
			// The panel is checked like the class, and a missing panel element leaves panelOk
			// false, which blocks subscriber and element registration unless running on the web.
			panelOk=cm.check(panelName);
			if (!panelOk) {
				trace.trace(4,"check on "+panelName+" failed");
				cm.addNotFoundClass(panelName);
			} else
				trace.trace(4,"check on "+panelName+" successfull");
		} else
			trace.trace(4,"no panel available");
		// Example: a subscriber whose class passes but whose panel fails, outside the web, is not
		// added as a subscriber class, yet it is still tested as a subscriber type, registered by
		// class name and given its class info and factories.
		if (classOk) {
			trace.trace(4,"check on class was "+classOk);
			trace.trace(4,"check on panel was "+panelOk);
			trace.trace(4,"runningOnWeb   was "+runningOnWeb);
			// if we are running on web the panel check is not required
			if (runningOnWeb || panelOk) {
				if (componentType.equals("subscriber")) {
					// Filter subscribers are added to both the filter list and the ordinary
					// subscriber list.
					if (cm.isFilter((String)getValues(cnode,"class").elementAt(0))==true) {
						cm.addFilterSubscriberClass(clInf);
					}
					cm.addSubscriberClass(clInf);
				} 
				if (componentType.equals("element")) {
					cm.addElementClass(clInf);
				}
			}
			// Subscriber types are detected from the class's interfaces, not from the
			// componentType string, so any node kind can register one, keyed by its description.
			if (isSubscriberType(clInf.getClassName())) {
				cm.addSubscriberType(clInf.getClassDescription(),clInf.getClassName());
			}
			if (componentType.equals("strategy")) {
				cm.addPolicyClass(clInf);
			}
			String cname = clInf.getClassName();
			trace.trace(4,"class name is "+cname);
			// Recorded under its class name whatever the component type and the panel result.
			cm.addComponentClassName(cname,clInf);
			// the class is associated with itself
			cm.addConfigCompClass(cname,cname);
			cComp.setClassInfo(clInf);
		} else
			trace.trace(4,"some checks went wrong!!");
		// Class info is set only when the class check passed, so factories are loaded only for
		// such components.
		if (cComp.getClassInfo()!=null) {
			loadFactories(cnode,cComp,pluginName);
		} else {
			trace.trace(2,"factories not loaded...");
		} 
		
		// Dependencies are read for every component, even when its class failed the check, with
		// the first class value passed as the parent name.
		cComp.setLinkedComponents(loadDependencies(cnode,(String)getValues(cnode,"class").elementAt(0), pluginName));
		trace.trace(4,"buildComponent() <<<<<<< EXIT");
 		return cComp;
     }
    
	//--------------------------------------------------------------------------------------------
	// loadDependencies
	//--------------------------------------------------------------------------------------------
    /**
     * This method loads all the Configuration Components dependencies for the specified parent Configuration Component
     * 
     * @param cnode Node belonging to DOM representing the parent Configuration Component
     * @param cName a String representing the parent Configuration Component class name
     * @param pluginName a String representing the name of the plugin where the component belongs
     */    
	private Vector loadDependencies(Node cnode, String cName, String pluginName){
        Trace trace = new Trace(this.getClass().getName());
        trace.trace(4,"loadDependencies >>>>> Entry");
        boolean classOk=false;
        boolean panelOk=false;
        boolean runningOnWeb =((cm.isRunningOnAppServer()) || (cm.isDisconnectedMode()))?true:false;
        Vector deplist=new Vector();
        Vector alldeps=new Vector();
        // Only direct children named dependence are read, unlike the document-wide tag lists built
        // in importPluginXML.
        NodeList clist = cnode.getChildNodes();
        for (int i=0;i<clist.getLength();i++) {
        	if (clist.item(i).getNodeName().equals("dependence")) {
		        ClassInfo clInf=new ClassInfo();
		        ConfigurationComponent depComp=new ConfigurationComponent();
		        depComp.setComponentType("dependence");
		        // The flags are reset for each dependence so one node's result cannot carry into
		        // the next.
		        classOk=false;
		        panelOk=false;
				Vector v= getValues(clist.item(i),"class");
				if (v.size()>0) {
					String clName=(String)v.elementAt(0);
					clInf.setClassName(clName);
					classOk=cm.check(clName);
					if (!classOk) {
						cm.addNotFoundClass(clName);
					} 
				} 
				v= getValues(clist.item(i),"panel");
				if (v.size()>0) {
					String panelName=(String)v.elementAt(0);
					clInf.setPanelName(panelName);
					panelOk=cm.check(panelName);
					if (!panelOk) {
						cm.addNotFoundClass(panelName);
					} 
				} 
		        if (classOk) {
		            if (runningOnWeb || panelOk) {
		                // A dependence equal to one already collected for this parent is not
		                // registered twice; such a duplicate still gets factories and a parent
		                // placeholder below.
		                if (!deplist.contains(clInf)) {
		                    deplist.addElement(clInf);
		                    String cname = clInf.getClassName();
		                    cm.addComponentClassName(cname,clInf);              
		                    // the class is associated with itself
		                    cm.addConfigCompClass(cname,cname);
		                    depComp.setClassInfo(clInf);
		                }
			        	loadFactories(clist.item(i),depComp,pluginName);
			            // The parent is a placeholder component holding only the parent class
			            // name, not the full component built by buildComponent.
			            ConfigurationComponent parentComponent = new ConfigurationComponent();
			            ClassInfo pinfo = new ClassInfo();
			            pinfo.setClassName(cName);
			            parentComponent.setClassInfo(pinfo);
			            depComp.setParentComponent(parentComponent);
	            	}
	            }
		        // Every dependence node yields a component in the returned list, including ones
		        // whose checks failed and which therefore carry no class info.
		        alldeps.addElement(depComp);
        	}
        }
        // The manager receives the parent's dependence list only when at least one dependence
        // passed its checks.
        if (deplist.size()>0) {
            cm.addDependenceClass(cName,deplist);
        }
        trace.trace(4,"loadDependencies <<<<<<< Exit");
	    return alldeps;
	}
    
	//--------------------------------------------------------------------------------------------
	// loadFactories
	//--------------------------------------------------------------------------------------------
    /**
     * This method loads all the factories for the input Configuration Component
     * 
     * @param cnode Node belonging to DOM representing the Configuration Component
     * @param cComp ConfigurationComponent representing the ConfigurationComponent to be enriched with factories
     * @param pluginName a String representing the name of the plugin where the component belongs
     */    
    private void loadFactories(Node cnode, ConfigurationComponent cComp,String pluginName) {
        Trace trace = new Trace(this.getClass().getName());
        trace.trace(4,"loadFactories >>>>> Entry");
		trace.trace(4,"cComp is "+cComp);
    	// Each of the three factory kinds is optional and only its first value is used; a factory
    	// that passes the check is registered under the owning component's class name and attached
    	// to the component, otherwise its class goes to the not-found list.
    	Vector v = getValues(cnode,"action_factory");
		if (v.size()>0) {
			String action =(String)v.elementAt(0);
			trace.trace(4,"ActionFactory is "+action);
			// The factory class name serves as both the first and second argument, followed by the
			// factory kind and the plugin name.
			ComponentInfo acInf = new ComponentInfo( action, action, "action_factory",pluginName);
			acInf.setDescription("Action Factory");
			// With no class info on the component, the parent reference is left unset and only a
			// trace is written.
			if (cComp.getClassInfo()!=null)
				acInf.setParentRef(cComp.getClassInfo().getClassName());
			else
				trace.trace(4,"cComp.getClassInfo() is null");
			if (!cm.check(action)) 
				cm.addNotFoundClass(action);
			else {
				String cname = cComp.getClassInfo().getClassName();
				cm.addActionFactory(cname,acInf);
				cm.addConfigCompClass(cname,cname);
				cComp.addComponentInfo(acInf);
			}
		}
		// Status and serializer factories follow the same steps as the action factory, reading the
		// owning class name straight from the component's class info.
		v = getValues(cnode,"status_factory");
		if (v.size()>0) {
			String status = (String)v.elementAt(0);
			ComponentInfo statusInfo= new ComponentInfo(status, status, "status_factory",pluginName);
			statusInfo.setDescription("Status Factory");
			statusInfo.setParentRef(cComp.getClassInfo().getClassName());
			if (!cm.check(status)) 
				cm.addNotFoundClass(status);
			else {
				String cname=cComp.getClassInfo().getClassName();
				cm.addStatusFactory(cname,statusInfo);
				// the class is associated with itself
				cm.addConfigCompClass(cname,cname);
				cComp.addComponentInfo(statusInfo);
			}
		}
		v = getValues(cnode,"serializer_factory");
		if (v.size()>0) {
			String serializer = (String)v.elementAt(0);
			ComponentInfo seriaInf = new ComponentInfo(serializer, serializer, "serializer_factory",pluginName);
			seriaInf.setDescription("Serializer Factory");
			seriaInf.setParentRef(cComp.getClassInfo().getClassName());
			if (!cm.check(serializer)) 
				cm.addNotFoundClass(serializer);
			else {
				String cname=cComp.getClassInfo().getClassName();
				cm.addSerializerFactory(cname,seriaInf);
				// the class is associated with itself
				cm.addConfigCompClass(cname,cname);
				cComp.addComponentInfo(seriaInf);
			}
		}
		trace.trace(4,"loadFactories <<<<<< Exit");		
		return;
	}
    
	//--------------------------------------------------------------------------------------------
	// importPluginXML
	//--------------------------------------------------------------------------------------------
    /**
     * This method loads the plugin definition xml
     * 
     * @param file the plugin definition xml file
     * @param charSetEncoding the char set encoding for the  plugin definition xml file
     */    
   public Plugin importPluginXML(InputStream file, String charSetEncoding) throws SAXParseException,Exception
	{
	   // Returned as built; a null return means the root element was not plugin_registration.
	   Plugin plugin = new Plugin();
	   String encoding = null;
	   String workingDir = null;
	   trace.trace(4,"importPluginXML >>>>>>>>> Entry");		
	   try
	   {
		  DOMParser parser = new DOMParser();
		  parser.setErrorHandler(new CCMErrorHandler());
		  // entities declared in the document are not fetched from outside, where the parser allows it
		  try {
		  	parser.setFeature("http://xml.org/sax/features/external-general-entities",false);
		  	parser.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
		  } catch (org.xml.sax.SAXNotSupportedException e) {
		  	// xerces 1.x always reads external entities and refuses to be told otherwise.
		  }
		  trace.trace(4,"enabling parser validation");
		  // Validation is requested, and the dynamic setting makes Xerces validate only documents
		  // that declare a grammar.
		  parser.setFeature("http://xml.org/sax/features/validation",true);
		  parser.setFeature("http://apache.org/xml/features/validation/dynamic",true);
		  // allow usage of other java encodings
		  parser.setFeature("http://apache.org/xml/features/allow-java-encodings",true);
		  // by default use the system encoding if encoding is null or empty
		  if((charSetEncoding != null) && (!charSetEncoding.equals(""))){
		    encoding = charSetEncoding;
		  } else {
		    encoding = System.getProperty("file.encoding"); //$NON-NLS-1$
		  }
		  trace.trace(4,"building input source");		  
		  // Wrapping a bare stream leaves the system ID null, so the DTD path set below is used.
		  InputSource in = new InputSource(file);
		  // verify valid encoding
		  trace.trace(4,"check validity for encoding "+encoding);
		  boolean validEncoding = true;
		  // Opening a reader over an empty byte array tests whether the JVM knows the encoding
		  // name; an unknown name throws UnsupportedEncodingException and the input source keeps
		  // its default.
		  try{
	        	InputStreamReader enident = new InputStreamReader(new ByteArrayInputStream(new byte[0]),encoding);
	      }catch(UnsupportedEncodingException e){
	    	validEncoding=false;
			System.out.println("PluginImporter UnsupportedEncodingException: " + e); //$NON-NLS-1$
	      }catch (Exception e){
	      } 
		  if (validEncoding==true && encoding!=null) {
			  trace.trace(4,"ok! encoding is valid");
			  trace.trace(4,"setting input source encoding "+encoding);
		      in.setEncoding(encoding);
		  }
		  // set the working directory based on disconnected/install/developing
		  workingDir = System.getProperty("TME.bindir");
		  if (workingDir!=null) {
			   if (System.getProperty("TME.lcfbindir")==null)
				   workingDir = workingDir+File.separator+"TME";
			   workingDir = workingDir+File.separator+"CCM"+File.separator+"GUI";
		  } else {
			  workingDir = System.getProperty("LCFROOT");
			  if (workingDir!=null) {
				  workingDir = workingDir+File.separator+"web"+File.separator+"CCM";
			  } else  {
				  workingDir = System.getProperty("Disconnected");
				  if (workingDir==null)
					  workingDir=System.getProperty("user.dir");
			  }
		  }
	      // the dtd file in the working directory is used as system id
  		  String dtdPath=workingDir+File.separator+"ccm_plugin.dtd";
  		  trace.trace(4,"working dir is "+dtdPath);
  		  trace.trace(4,"setting input source SystemId");
  		  // Relative references in the document, such as its DTD, resolve against this system ID,
  		  // so the DTD is looked up in the working directory.
  		  if(in.getSystemId() == null){
			  in.setSystemId(dtdPath);
	      } 			
  		  trace.trace(4,"parsing input source");
		  parser.parse(in);
		  doc = parser.getDocument();
		  // The manager is fetched only after a successful parse, so a parse failure leaves cm as
		  // it was.
		  cm=com.syrerio.ccm.data.ConfigurationManager.instance();
		  String rootTag=doc.getDocumentElement().getTagName();
		  trace.trace(4,"root tag is "+rootTag);
		  // A wrong root closes the stream and returns null instead of throwing.
		  if (!rootTag.equals("plugin_registration")) {
			  trace.trace(2,"this is not a valid plugin xml file: import failed");
			  file.close();
			  return null;
		  }
		  // getElementsByTagName searches the whole document, so matching tags at any depth are
		  // collected in document order.
		  elements=doc.getElementsByTagName("element");
		  subscribers=doc.getElementsByTagName("subscriber");
		  subscriberTypes=doc.getElementsByTagName("subscriber_type");
		  policies=doc.getElementsByTagName("strategy");
		  plugins=doc.getElementsByTagName("plugin");
		  fileList=doc.getElementsByTagName("file_list");
		  // Only the first plugin entry supplies name, description, classpath and package; without
		  // a plugin entry the plugin name stays null and is passed to every component.
		  if (plugins.getLength()>0) {
			  trace.trace(4,"setting plugin information...");
			  if (getValues(plugins.item(0),"name").size()>0) {
				  String pName=(String)getValues(plugins.item(0),"name").elementAt(0);
				  trace.trace(4,"plugin name: "+pName);
				  plugin.setName(pName);
			  }
			  if (getValues(plugins.item(0),"description").size()>0) {
				  String pDesc=(String)getValues(plugins.item(0),"description").elementAt(0);
				  trace.trace(4,"description: "+pDesc);
				  plugin.setDescription(pDesc);
			  }
			  if (getValues(plugins.item(0),"classpath").size()>0) {
				  String cp=(String)getValues(plugins.item(0),"classpath").elementAt(0);
				  trace.trace(4,"classpath: "+cp);
				  if (cp!=null) {
					  plugin.setClasspath(cp);
					  // The classpath is appended to the shared loader before any component
					  // classes are checked below.
					  cl.appendClasspath(cp);
				  }
			  }

			  if (getValues(plugins.item(0),"package").size()>0) {
				  String pPack=(String)getValues(plugins.item(0),"package").elementAt(0);
				  trace.trace(4,"package: "+pPack);
				  plugin.setPackage(pPack);
			  }
		  }
		  String pluginName = plugin.getName();
		  String crcPath=null;
		  int tagsCounter=0;
		  trace.trace(4,"managing files...");
		  for (int i=0;i<fileList.getLength();i++) {
			  // managing the file_list element
			  NodeList sons=fileList.item(i).getChildNodes();
			  for (int ii=0;ii<sons.getLength();ii++) {
				  // Node type 1 is an element node; other children, mostly whitespace text between
				  // tags, are only traced.
				  if (sons.item(ii).getNodeType()==1) {
					  if (sons.item(ii).getNodeName().equals("file_name")) {
						  String sourceFile=ConfigurationManager.getTextNodeValue(sons.item(ii).getFirstChild()); 
						  trace.trace(4,"file is "+sourceFile);
						  crcPath = sourceFile;
						  // plain file names are resolved against the working directory
						  if (sourceFile.indexOf('/')==-1 && sourceFile.indexOf('\\')==-1) {
							  crcPath=workingDir+File.separator+sourceFile;
						  }
						  trace.trace(4,"adding classpath "+crcPath);
						  // The path returned by the loader is the one that gets checksummed.
						  crcPath = cl.appendClasspath(crcPath,"");
				  		  trace.trace(4,"evaluating CRC for "+crcPath);
						  // Each file is stored as its listed name, a semicolon and its CRC, for
						  // example x.jar;12345, or x.jar;0 when the file is missing.
						  plugin.addFile(sourceFile+";"+getFileCrc(crcPath));
					  }
					  tagsCounter++;
				  } else {
					  String tag = ConfigurationManager.getTextNodeValue(sons.item(ii));
					  // Text starting with a newline is taken as formatting whitespace and not
					  // traced.
					  if (!tag.substring(0,1).equals("\n"))
					  	trace.trace(5,"detected tag value: "+tag);
				  }
			  }
		  }
		  trace.trace(4,"managing elements...");
		  // Components are built and added to the plugin in a fixed order: elements, subscribers,
		  // subscriber types, then strategies.
		  for (int i=0;i<elements.getLength();i++) {
			  plugin.addComponent(buildComponent(elements.item(i),"element",pluginName));
		  }
		  trace.trace(4,"managing subscribers...");
		  for (int i=0;i<subscribers.getLength();i++) {
			  plugin.addComponent(buildComponent(subscribers.item(i),"subscriber",pluginName));
		  }
		  trace.trace(4,"managing subscriber types...");
		  for (int i=0;i<subscriberTypes.getLength();i++) {
			  plugin.addComponent(buildComponent(subscriberTypes.item(i),"subscriber_type",pluginName));
		  }
		  trace.trace(4,"managing policies...");
		  for (int i=0;i<policies.getLength();i++) {
			  plugin.addComponent(buildComponent(policies.item(i),"strategy",pluginName));
		  }
		  // The stream is closed on success, on a wrong root and on any exception, so callers must
		  // not reuse it.
		  file.close();

	   }
	   catch (SAXParseException e) {
	      trace.trace(2,"Exception : " + e);
	      file.close();
	      throw e;
	   }
	   catch(Exception e)
	   {
	      trace.trace(2,"Exception : " + e);
	      file.close();
	      throw e;
	   }
	   trace.trace(4,"importPluginXML <<<<<<<<<< Exit");		
	   return plugin;
	}    
	/**
	 * All value lookups go through the manager's static helper, which returns a Vector whose first
	 * entry the callers use.
	 */
	private static Vector getValues(Node n, String name) {
		return ConfigurationManager.getValues(n,name);
	}		
	
	/**
	 * Checksum failures never propagate: a missing file, a directory or any exception yields the
	 * string 0.
	 */
	private String getFileCrc(String file) {
		String plCrc="0";
		try {
			File nFile = new File(file);
			if (nFile.exists() && !nFile.isDirectory()) {
				plCrc=String.valueOf(PluginManager.crc32File(nFile));
			} else {
				trace.trace(2,"Invalid file "+file);
			}
		} catch (Exception e) {}
		return plCrc;
	}
	
	private boolean isSubscriberType(String className) {
	    try 
	    {
	      // The class is loaded and initialized through the plugin class loader, so its static
	      // initializer runs here.
	      Class c = Class.forName(className,true,cl);
	      // getInterfaces lists only interfaces the class declares directly, so one inherited from
	      // a superclass or through another interface is not found.
	      Class[] interfaces=c.getInterfaces();
	      for (int i=0;i<interfaces.length;i++) {
	        if (interfaces[i].getName().equals("com.syrerio.ccm.data.ISubscriberType")) {
	          return true;
	        }
	      }
	      return false;
	    } catch (ClassNotFoundException ce) {
	      return false;
	    } catch (Throwable t) 	    {
	      t.printStackTrace();
	    }
	    return false;
	}
    /** resource bundle */	
  private static ResourceBundle cliResources = null;
  /**
   * Loads the NLS bundle for the default locale once when the class loads; if it is missing or not
   * a ListResourceBundle, a message is printed and cliResources stays null.
   */
  static
  {
      try {
	        cliResources  =  (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",java.util.Locale.getDefault());	        
      }
      catch(Exception e)
      {
      	System.out.println("RefModelImporter: Resources could not be loaded." + e);
      }	        
  }  	  	  

}
