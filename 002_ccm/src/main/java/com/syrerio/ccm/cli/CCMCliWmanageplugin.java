/*
 * Serves one plugin management command for a client: it reads its flags, fetches the server's
 * plugin map, and then either reports plugin status or returns a packaged set of plugin files.
 * specificExecute parses the arguments into command_ and application_, gets pMan from the
 * persistence layer, and dispatches to statusCommand or downloadCommand. Both commands read the
 * client's request from params_.getData() as a UTF-8 PluginStatusInfo list and put their reply in
 * cmdOutput_. init or a constructor has to run before specificExecute so that params_ and
 * cmdOutput_ exist, and specificExecute has to set pMan before either command runs.
 */
package com.syrerio.ccm.cli;

import com.syrerio.apm.core.APMCliOut;
import com.syrerio.apm.model.PluginInfo;
import com.syrerio.apm.plugin.FileInfo;
import com.syrerio.apm.plugin.PluginManager;
import com.syrerio.apm.plugin.PluginStatusInfo;
import com.syrerio.apm.util.APMCliInput;
import com.syrerio.apm.util.Trace;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CCMPluginManager;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.PersistenceManager;
import com.syrerio.ccm.util.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipOutputStream;

public class CCMCliWmanageplugin extends CCMCli {
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Ltd \n5724-C06 \n(C)Copyright Acme Ltd 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";

  private CcmFactory         factory       = new CcmFactory();

  /**
   * Values for command_. Because command_ starts at NONE, a call with neither -r nor -d goes to
   * the default branch of the switch.
   */
  public static final int    NONE          = 0;
  public static final int    STATUS        = 1;
  public static final int    DOWNLOAD      = 2;

  private APMCliInput        params_;
  /**
   * Only the last -r or -d flag counts, since each one overwrites this field.
   */
  private int                command_      = NONE;
  private String             application_  = null;
  private String             out_          = "";
  /**
   * Starts at 1 and is set only by statusCommand, to 0 on success or -1 when the server option is
   * off.
   */
  private int                rc_           = 1;
  private PersistenceManager persistenceManager;
  /**
   * Set in specificExecute before the dispatch; both commands load the server's plugin map from
   * it.
   */
  private CCMPluginManager    pMan;

  public CCMCliWmanageplugin() throws java.lang.Exception {
    super();
  }
  
  /** {@inheritDoc} */
  public void init(String cmd, APMCliInput parms) throws java.lang.Exception {
    // Sets the same fields the two-argument constructor sets through super, and also keeps the
    // whole APMCliInput so the commands can read its raw data bytes.
    cmd_ = cmd.toLowerCase();
    cmdOutput_ = new APMCliOut();
    parms_ = parms.getParams();

    trace = new Trace( getClass().getName() );
    Thread.currentThread().setName("APMCli "+cmd_);
    params_ = parms;
  }

  public CCMCliWmanageplugin( String cmd, APMCliInput params)
      throws java.lang.Exception {
    super( cmd, params.getParams());
    // params_ is kept in addition to the parsed parameters, because getData() is the only source
    // of the client's plugin list.
    params_ = params;
  }

  // Specific command execution. See CCMCli
  //
  public void specificExecute(String[] oargs) throws java.lang.Exception {

    try {

      // If setup fails, the error text is returned with rc 1 and the method stops before any
      // argument is parsed.
      initialize();
      //Set the calling type to client
      CCMtrace.trace(4, "setting callingType to CLIENT");
      configurationManager.setCallingType(0);
    }
    catch( Exception  e ) {
        cmdOutput_.setRtnMsg( e.toString() );
        cmdOutput_.setRc( 1);
        if( configurationManager != null)
          configurationManager.resetConnection();
        return;
    }

    CCMtrace.trace(4, "Wmanageplugin::specificExecute() >>>>>>> ENTRY");
    if( oargs == null || oargs.length == 0) {
	CCMtrace.trace(2, "invalid parameters!");
	cmdOutput_.setRtnMsg( "invalid parameters!" );
	cmdOutput_.setRc( 1);
	if( configurationManager != null)
		configurationManager.resetConnection();
    }
      
    extractIOMKey(oargs);
    try {
    
    for( int i=0; i < oargs.length; i++) {
      String keyword = oargs[i];
      // Only the first two characters are matched, so "-rx" counts as "-r". Shorter arguments are
      // compared whole.
      String prefix = keyword.length() < 2 ? keyword : keyword.substring( 0, 2);

      if (prefix.equals("-r")) {
	CCMtrace.trace(4,"Status request");
        command_ = STATUS;
      }
      else if( prefix.equals("-d")) {
        CCMtrace.trace(4,"Download request");
        command_ = DOWNLOAD;
      }
      else if( prefix.equals("-a")) {
        // Drops the first three characters, so "-a=inv" gives "inv". A bare "-a" throws here, and
        // the generic catch reports that as 9102.
        application_ = keyword.substring(3);
        CCMtrace.trace(4,"Got application:" + application_);
      }
    }
    
    	// The plugin manager is fetched only after parsing, so a bad argument never opens it.
    	persistenceManager = ConfigurationManager.getPersistenceManager();
    	pMan = persistenceManager.getPluginManager(1);
        CCMtrace.trace(4,"got plugin manager "+pMan);
	
	// The default branch sets neither output nor rc, and only resets the connection.
	switch( command_) {

	  case STATUS   : statusCommand(); break;
	  case DOWNLOAD : downloadCommand(); break;
	  default       : CCMtrace.trace(3,
                                         "Unrecognized command");
                          configurationManager.resetConnection();
	}
	CCMtrace.trace(4, "Wmanageplugin::specificExecute() <<<<<<< EXIT");
    }
    catch( CCMPersistenceException pe ) {
    	String errorMsg = pe.getMessage();
        if (errorMsg != null && !errorMsg.equals(""))
        {
        	CCMlog.log(errorMsg);
        	cmdOutput_.setRtnMsg( errorMsg );
        }
        else
        {
        	Object[] parms = { pe.getClass().getName() };
    		CCMlog.log("9103", parms, nlsResources);
    		cmdOutput_.setRtnMsg( CCMlog.getLog("9103", parms, nlsResources) );
        }
        cmdOutput_.setRc( Message.rc("9103") );
        CCMtrace.trace(2, "Exception: "+pe);
        
        if( configurationManager != null)
            configurationManager.resetConnection();
    } catch( Exception e ) {
    	String errorMsg = e.getMessage();
        if (errorMsg != null && !errorMsg.equals(""))
        {
        	CCMlog.log(errorMsg);
        	cmdOutput_.setRtnMsg( errorMsg );
        }
        else
        {
        	Object[] parms = { e.getClass().getName() };
    		CCMlog.log("9102", parms, nlsResources);
    		cmdOutput_.setRtnMsg( CCMlog.getLog("9102", parms, nlsResources) );
        }
        cmdOutput_.setRc( Message.rc("9102") );
        CCMtrace.trace(2, "Exception: "+e);
        
        if( configurationManager != null)
        	configurationManager.resetConnection();
    }
  }
  

  /* ---------------------------------------------------------------- */
  private void statusCommand() throws Exception {
    CCMtrace.trace(4,"STATUS command");

	// Plugin status is computed only when the server option equals "enabled", ignoring case. Any
	// other value, including null, returns message 0106 with rc -1.
	String enabled = ConfigurationManager.getServerOption();
		
	if (enabled != null && enabled.equalsIgnoreCase("enabled")) {
	   
		CCMtrace.trace(4, "Server side plugin download enabled. Proceeding...");
		
	    // Load the plugin map from the server
	    
	    Hashtable srvList = pMan.loadPluginMap();
	    
	    // srvList is changed below: each matched plugin is removed from it, so after the loop it
	    // holds only the server plugins the client never named.
	    CCMtrace.trace(4, "Server plugin list:"+srvList);
	
	    // Retrieve the plugin list from the client
	    
	    PluginStatusInfo[] clList;
	    byte[] k = params_.getData();
	    // The client's bytes are decoded as UTF-8 and parsed into one status entry per plugin the
	    // client has.
	    clList = PluginStatusInfo.fromString(new String(k,"UTF8"));
	
	    int last = clList.length;
	    CCMtrace.trace(4, "Received " + last + " elements");
	
	    // Analyze the client list and determine the status of each plugin
	    
	    Vector result = new Vector();
	    
	    for (int i = 0; i < last; i++) {
		PluginStatusInfo clStat = clList[i];
	
		CCMtrace.trace(4, "Analyzing plugin: "+clStat);
		
		   
		PluginInfo srvInfo = (PluginInfo) srvList.get(clStat.getPluginName());
		   
		if (srvInfo != null) {
		    // plugin already existing on server
	
		    CCMtrace.trace(4, "The plugin exists both on the GUI and on the server");
		    
		    // Starts with status 0 and the server's classpath, package and description. The action
		    // becomes 3 when the classpath or package differs, when any file's CRC differs, or
		    // when a server file has no client counterpart.
		    PluginStatusInfo plug = new PluginStatusInfo(clStat.getPluginName(), 0);
			    
		    plug.setClasspath(srvInfo.getClasspath());
		    plug.setPackage(srvInfo.getPackage());
		    plug.setDescription(srvInfo.getDescription());
		    
		    if (!clStat.getClasspath().equals(srvInfo.getClasspath()) || !clStat.getPackage().equals(srvInfo.getPackage())) {
		    	plug.setAction(3);
		    }
	
		    // Now compare every file in the plugin
		    
		    Vector clList1 = srvInfo.getFileInfoList();
		    Vector clList2 = clStat.getFileInfoList();
		    
		    // Each server file is matched to client files by name, and the entry is recorded with
		    // the server's pathname and CRC. Example: the server has a.jar (crc 10) and b.jar (crc
		    // 20), and the client has only a.jar (crc 10). a.jar gets action 0, b.jar gets action
		    // 1, and the plugin gets action 3. Files that exist only on the client are never
		    // listed.
		    for (Enumeration e1 = clList1.elements(); e1.hasMoreElements();) {
			FileInfo srvFI = (FileInfo) e1.nextElement();
			CCMtrace.trace(5, "srvFile info:"+srvFI);
			
			  
			boolean found = false;
			
			for (Enumeration e2 = clList2.elements(); e2.hasMoreElements(); ) {
			   FileInfo clFI = (FileInfo) e2.nextElement();
			   CCMtrace.trace(5, "clientFile info:"+clFI);
	
			   // If the client lists the same name twice, the server file is added once for each
			   // match.
			   if (clFI.getName().equals(srvFI.getName())) {
			       int action = 0;
			       if (clFI.getCrc32() != srvFI.getCrc32()) {
				   action = 3;
				   plug.setAction(3);
			       }
			       found = true;
			       plug.addFile(srvFI.getPathname(), srvFI.getCrc32(), action);
			    }
			}
			
			if (!found) {
			   plug.addFile(srvFI.getPathname(), srvFI.getCrc32(), 1);
			   plug.setAction(3);    
			}
                    }
		    
		    if (plug != null) {
		     result.addElement(plug);
		    }   
						
		    // exclude the client plugin and have the server plugins
		    // that were not analyzed
                    
		    srvList.remove(clStat.getPluginName());
		    
		} else {
		    // The plugin only exists on the client
		    CCMtrace.trace(4, "The plugin exists on the GUI but not on the server");
                    
		    // A plugin unknown to the server is returned with status 2 and no file details.
		    result.addElement(new PluginStatusInfo(clStat.getPluginName(), 2));
		}
	    }

	    if (srvList.size() > 0) {
		CCMtrace.trace(4, "the plugin does not exists on the GUI but exists on the server");
	
		Enumeration e = srvList.elements();	
		while (e.hasMoreElements()) {
		
				PluginInfo pi = (PluginInfo) e.nextElement();
				// Leftover server plugins are returned with status 1 and their full file list. The
				// name is taken from getApplication(), not from the map key.
				PluginStatusInfo psi = new PluginStatusInfo(pi.getApplication(), 1);
				psi.setClasspath(pi.getClasspath());
				psi.setPackage(pi.getPackage());
				psi.setDescription(pi.getDescription());
				psi.setFileInfoList(pi.getFileInfoList());
				result.addElement(psi);
				}
	
		}		
	    // The reply text is the serialized list in the order built: client plugins in request
	    // order, then leftover server plugins.
	    cmdOutput_.setOutputCmd(PluginStatusInfo.toString((PluginStatusInfo[]) result.toArray(new PluginStatusInfo[0])));		
	    rc_ = 0;
	    
	}
	else {
		CCMtrace.trace(4, "Server side plugin download disabled.");
		
		
		cmdOutput_.setRtnMsg(CCMlog.getLog("0106", nlsResources) );
		rc_ = -1;		
		
	}
	
     cmdOutput_.setRc(rc_);	
     
     // The connection is reset on both branches before returning.
     configurationManager.resetConnection();
   }


  /* ---------------------------------------------------------------- */
  
  private void downloadCommand() throws Exception {
    CCMtrace.trace(4,"DOWNLOAD command");

    byte[] k = params_.getData();

    // Each entry names a plugin and the files the client wants, each with an action code.
    PluginStatusInfo[] stats = PluginStatusInfo.fromString(new String(k,"UTF8"));
    int last = stats.length;
    CCMtrace.trace(4,"Received " + last + " elements");

    // When this property is unset, bare file names go through variable substitution unchanged.
    String tmeH = System.getProperty("TME.bindir");
    CCMtrace.trace(4,"TME.bindir " + tmeH);
    
    // Built for the application given with -a; application_ stays null when that flag was absent.
    PluginManager pManager = new PluginManager(application_);
    
    // Load the plugin map from the server
    
    Hashtable srvList = pMan.loadPluginMap();
    
    // Prepare the output stream
    
    File jarFile = File.createTempFile("ccm", "plg");
    try {
    // The zip stream writes into a temporary file, which is read back into memory once the stream
    // is closed.
    ZipOutputStream jarout = pManager.initJarFile(new FileOutputStream (jarFile));
    
      try {
        for (int j = 0; j < last; j++) {
	PluginStatusInfo stat = stats[j];
	CCMtrace.trace(4,"" + stat);

	Vector files = stat.getFileInfoList();
	
	for (Enumeration e = files.elements(); e.hasMoreElements();)  {
	    CCMtrace.trace(4,"Preparing to package the requested files.");
	    FileInfo fileInfo = (FileInfo) e.nextElement();

	    // Only files whose action is 1 or 3 are packaged; all others are passed over.
	    if (fileInfo.getAction() == 1 || fileInfo.getAction() == 3) {
		
		CCMtrace.trace(4,"Adding the file");
			
	    	CCMtrace.trace(4,"Application:" + application_);

		// Whatever the client requests, a file is packaged only if its exact pathname appears in
		// the server's map under the same plugin name.
		if (!isServerPluginFile(srvList, stat.getPluginName(), fileInfo.getPathname())) {
		    CCMtrace.trace(2,"The file is not part of the server plugin. Skipping it." + fileInfo.getPathname());
		    continue;
		}

        	String fileName = "";

	       	// A bare name with no path is looked up under TME.bindir/TME/CCM/GUI when that is set;
	       	// full pathnames go through variable substitution.
	       	if (tmeH != null && fileInfo.getName().equals(fileInfo.getPathname())) {
        	    	// A file whose name equals its pathname has no directory part. For example,
        	    	// with TME.bindir "/opt/bin", "x.jar" becomes "/opt/bin/TME/CCM/GUI/x.jar",
        	    	// with any variables expanded.
        	    	fileName = CCMCliWmanageplugin.substituteVariables(tmeH + "/TME/CCM/GUI/" + fileInfo.getName());
                } else {
                    	fileName = CCMCliWmanageplugin.substituteVariables(fileInfo.getPathname());
                }
        	
        	CCMtrace.trace(4,"path: " + fileName);
        
		File file = new File(fileName);
		// wccmplugin runs in the configuration directory, so a relative name resolves there,
		// whichever process asks.
		if (!file.isAbsolute())
		    file = new File(new File(ConfigurationManager.getXmlFile()).getParentFile(), fileName);
						
		// Missing files and directories are skipped with a trace rather than failing the whole
		// download.
		if (!file.exists() || file.isDirectory()) {
		    // File does not exists or is invalid. Skip.
		    CCMtrace.trace(2,"The file is not valid or does not exist. Skipping it." + file);
		    continue;
		}
		    
		pManager.addFile(jarout, file);
		}
	    }
	CCMtrace.trace(4,"Jar file succesfully created.");  
	}    
        // Closing the stream writes the zip's trailing directory, and it has to happen before the
        // file is read back.
        jarout.close();
      }
    finally {
      if (jarout != null) {
        try {
            	jarout.close();
        	} catch (Exception je) {
	    		// Can ignore
        	}
      }  
    }
    
    int count;
    // Copies the temporary file into memory in 2048-byte chunks.
    byte[] buf = new byte[2048];
    ByteArrayOutputStream outbuf = new ByteArrayOutputStream();
    InputStream is = new FileInputStream(jarFile);
    
   try {
      while ((count = is.read(buf)) != -1) {
        outbuf.write(buf, 0, count);
	}
   }
   finally {
     if (is != null) {
       try {
       	is.close();
       	outbuf.close();
	  }
	  catch (Exception e) {
	    // Ignore this exception
       }
     }  
    }

   // Deleted here once it has been read, and again in the outer finally so the file also goes when
   // an earlier step throws.
   jarFile.delete();
   
   byte[] jarByte = outbuf.toByteArray();
   String jarString = "jar";
   CCMtrace.trace(4,"Packaging the file and sending it to the client:" + jarByte.length);
   // The reply carries the zip bytes as data and the text "jar" as output, with rc 0.
   cmdOutput_.setData(jarByte);
   cmdOutput_.setOutputCmd(jarString);    
	 	
    cmdOutput_.setRc(0);
    configurationManager.resetConnection();
    } finally {
      jarFile.delete();
    }
  }
  


 // --------------------------------------- auxiliary functions

  private static boolean isServerPluginFile(Hashtable srvList, String pluginName, String pathname) {
    // Any null argument, or a plugin with no server entry or no file list, yields false.
    if (srvList == null || pluginName == null || pathname == null) {
      return false;
    }
    PluginInfo info = (PluginInfo) srvList.get(pluginName);
    if (info == null || info.getFileInfoList() == null) {
      return false;
    }
    for (Enumeration e = info.getFileInfoList().elements(); e.hasMoreElements();) {
      FileInfo srvFI = (FileInfo) e.nextElement();
      // Compares full pathnames, not bare file names.
      if (pathname.equals(srvFI.getPathname())) {
        return true;
      }
    }
    return false;
  }

 // Provide substitution of variables in path names. Supports $(VAR) syntax.
  
  private static Hashtable getSystemVariables() {
    // Built fresh on each call from system properties. Properties that are unset add no key, so
    // references to them expand to nothing.
    Hashtable env = new Hashtable();
    String val = System.getProperty("TME.interp");
    if (val != null) {
    	env.put("INTERP", val);
    }
    val = System.getProperty("TME.bindir");
    if (val != null) {
    	env.put("BINDIR", val);
    }
    val = System.getProperty("TME.dbdir");
    if (val != null) {
    	env.put("DBDIR", val);
    }
    val = System.getProperty("TME.lcfroot");
    if (val != null) {
    	env.put("LCFROOT", val);
    }
    // Put after TME.lcfroot, so a LCFROOT property overrides it when both are set.
    val = System.getProperty("LCFROOT");
    if (val != null) {
      env.put("LCFROOT", val);
    }
    val = System.getProperty("Disconnected");
    if (val != null) {
    	env.put("Disconnected", val);
    }
    val = System.getProperty("TME.lcfbindir");
    if (val != null) {
    	env.put("LCF_BINDIR", val);
    }
    val = System.getProperty("TME.lcfdatdir");
    if (val != null) {
    	env.put("LCF_DATDIR", val);
    }
    
    // The platform path separator, for example ":" on Unix and ";" on Windows.
    env.put("SEP",java.io.File.pathSeparator);
    
    return env;
  }
 
  // Semi recursive: substituted values are expanded again up to a nesting depth of 4.
  //
  public static String substituteVariables( String text, int depth,
					    Hashtable env) throws Exception {
    // Text is copied character by character, and each "$(NAME)" is replaced by env's value for
    // NAME. Example: with BINDIR=/opt/b, "$(BINDIR)/x" becomes "/opt/b/x". An unknown NAME is
    // dropped, and an unclosed "$(" throws "Syntax Error".
    char[] data = text.toCharArray();
    
    StringBuffer tmp = new StringBuffer(128);
    int i = 0;
    int n = data.length;
    
    while( i < n) {
      while( i < n && data[i] != '$') tmp.append( data[i++]);
      if( i >= n) break;

      // A "$" counts as a reference only when "(" and at least one more character follow it. "a$("
      // at the end of the text is copied as it is.
      if( (i + 2) < n && data[i+1] == '(') {
	i+= 2;
	// the identifier
	StringBuffer key = new StringBuffer(64);
	while( i < n && data[i] != ')' ) key.append( data[i++]);
	
	if( i < n && data[i] == ')') {
	  i++;
	  String value = (String) env.get(key.toString());
	  if( value != null) {
	    // Values that contain references are expanded again, down to depth 4. Beyond that a value
	    // is appended with its references left as they are, which stops self-referencing variables
	    // from recursing forever.
	    if( depth < 4) tmp.append( substituteVariables( value, depth+1, env));
	    else tmp.append( value );
	  }
	}
	else throw new Exception("Syntax Error");
      }
      else tmp.append(data[i++]);
    }

    return tmp.toString();
  }

  public static String substituteVariables( String name) throws Exception {
    // Starts at depth 0 with a freshly built variable table, so later changes to system properties
    // are picked up.
    return substituteVariables( name, 0, CCMCliWmanageplugin.getSystemVariables());
  }

}
