/*
 * Holds display metadata for one class: icon, name, description, panel, application and resource
 * bundle. getClassDescription resolves a localized description lazily by instantiating the class
 * through the plugin class loader. It asks an AbstractPersistent instance for its description, or
 * otherwise reads the bundle, then caches the result in nlsDescription and classDescription.
 * Setting the CCM.debug system property turns on logging to one shared append-mode writer. equals
 * matches on class name and panel name, and in disconnected mode also on description.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class ClassInfo {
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
		
	private String icon;
	private String className;
	private String classDescription;
	private String panelName;
	private boolean defaultClass = false;	
	private String nlsResources = null;
	private String application = null;
  private String nlsDescription = null;
  private CCMPluginClassLoader cl = 
                     CCMPluginClassLoader.getClassLoaderInstance();
  //debugging purposes
  private boolean debug = false;
  /**
   * debug is declared above log, so its false initializer runs first and the true that initInitLog
   * sets stays in effect.
   */
  private PrintWriter log = initLog();
  private static PrintWriter sharedLog = null;
	
	public ClassInfo() {

	}

  public PrintWriter initLog() {
    PrintWriter lg = null;
    try {
      if( System.getProperty("CCM.debug") != null) {
        // Locks on the class so that all instances share a single writer, which is created once
        // and flushes automatically.
        synchronized (ClassInfo.class) {
          if (sharedLog == null)
            sharedLog = new PrintWriter(new FileOutputStream("/tmp/ccm.log",true),true);
          lg = sharedLog;
        }
        debug = true;
      }
    } catch(Exception e) {}
		return lg;
  }

	public String getIcon() {
		return icon;
	}

	public String getClassName() {
		return className;
	}

	/**
	 * When nlsDescription is still null the class is instantiated. If that fails, the method falls
	 * back to classDescription and then to className.
	 */
	public String getClassDescription() {
		Object object = null;
    try {
      if( nlsDescription == null)
        object = Class.forName(className,true, cl).newInstance();
    } catch(java.lang.NoClassDefFoundError ncdfe) {
      if(debug)
        ncdfe.printStackTrace(log);
    } catch(java.lang.ClassNotFoundException cnfe) {
      if(debug)
        cnfe.printStackTrace(log);
    } catch(java.lang.InstantiationException ie) {
      if(debug)
        ie.printStackTrace(log);
    } catch(java.lang.IllegalAccessException iae) {
      if(debug)
        iae.printStackTrace(log);
    }

    if(object != null) {
      // The persistent object supplies its own description only when connected. Otherwise the
      // bundle is read, and only if one was set. If neither applies, nlsDescription stays null and
      // the next call instantiates the class again.
      if((object instanceof AbstractPersistent) && 
                       !ConfigurationManager.isDisconnectedMode()) {
				if(nlsResources != null)
					nlsDescription = ((AbstractPersistent)object).getDescription(nlsResources);
				else
					nlsDescription = ((AbstractPersistent)object).getDescription();
			} 
			else {
				if(nlsResources != null)
					nlsDescription = getDescription(nlsResources);
			}
		}
    
    // A resolved description also overwrites classDescription, so later calls keep it.
    if( nlsDescription != null ) {
      classDescription = nlsDescription;
      return nlsDescription;
    }
		if(classDescription != null)
			return classDescription;
		
		return className;
	}

	public String getPanelName() {
		return panelName;
	}

	public boolean getDefaultClass() {
		return defaultClass;
	}
	
	public String getBundle() {
		return nlsResources;
	}

	public void setIcon(String string) {
		icon = string;
	}

	public void setClassName(String string) {
		className = string;
	}

	public void setClassDescription(String string) {
		classDescription = string;
	}

	public void setPanelName(String string) {
		panelName = string;
	}

	public void setDefaultClass(boolean b) {
		defaultClass = b;
	}

	public void setBundle(String bundle) {
		nlsResources = bundle;
	}
	
	public String getApplication() {
		return application;
	}
	
	public void setApplication(String app) {
		application = app;
	}

  public boolean equals(Object o) {
    if (!(o instanceof ClassInfo))
			return false;

    // b starts false, so the class names must match. A null name on either side makes the result
    // false.
    boolean b = false;
    if( debug ) {
      log.println("object class info is "+((ClassInfo)o).toString());
    }
    String cName = ((ClassInfo)o).getClassName();    
    if( debug ) {
      log.println("object class name is "+cName);
    }
		if (cName != null && className != null)
		b = className.equals(cName);

    String pName = ((ClassInfo)o).getPanelName();    
    if( debug ) {
      log.println("object panel name is "+pName);
    }
    // The panel names are compared only when both are non-null; otherwise this check is skipped.
    if (pName != null && panelName != null)
      b = b && panelName.equals(pName);

    if( ConfigurationManager.isDisconnectedMode() ) {
      // Calling getClassDescription on the other object may instantiate its class as a side
      // effect.
      b = b && classDescription != null && classDescription.equals(((ClassInfo)o).getClassDescription());
    }
    return b;
  }
	
	/**
	 * Looks up the class name as a key in the named bundle, loaded through the plugin class
	 * loader. Any failure, such as a missing bundle, a missing key or a bundle of another type,
	 * returns className instead of "N.A.".
	 */
	private String getDescription(String bundle)  {		
		ListResourceBundle rsrcs = null;
		String desc = "N.A.";
    
		try {
			rsrcs = (ListResourceBundle)
				ResourceBundle.getBundle( bundle, Locale.getDefault(), cl);
			desc = rsrcs.getString(this.className);
		} catch(Exception e) {
			e.printStackTrace();
			desc = className; //if fails we set the same string as to the CI
		}
		return desc;

	}

  
  public String toString() {
    String descr = className+"["+application+"] - "+classDescription;

    return descr;
  }
}
