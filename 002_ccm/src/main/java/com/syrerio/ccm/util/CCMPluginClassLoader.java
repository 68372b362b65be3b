/*
 * A URL class loader for plugin archives whose parent is the loader of CcmFactory. The constructor
 * fills vars_ from system properties and appends the default apm_utils.jar paths. appendClasspath
 * expands $(NAME) references through substituteVariables, splits the result on the platform path
 * separator and adds each .jar or .zip entry as a URL. resolveClassPath does the same expansion
 * and split without loading anything. getClassLoaderInstance returns one lazily created shared
 * instance, though the public constructor still allows others.
 */
package com.syrerio.ccm.util;

import com.syrerio.ccm.data.CcmFactory;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CCMPluginClassLoader extends URLClassLoader
{
	public static final String bin_copyright = "\n\n" + 
	"Licensed Materials - Property of IBM " + "\n" + 
	"5724-C06 " + "\n" + 
	"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
	"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";
	
  private Hashtable vars_ = new Hashtable();
  private static CCMPluginClassLoader _instance = null;

  private static int count = 1;  	
  
	/**
	 * Expanded classpath strings already appended. Whole strings are compared, so "a.jar:b.jar"
	 * and "b.jar:a.jar" count as different.
	 */
	private Vector plugins = new Vector();
    private static final String[] allowedExtensions =
    {
        "jar",
        "zip"
    }; 
    
  /**
   * Used here only for its class loader, which becomes this loader's parent. Being static, it is
   * ready before the constructor's super call runs.
   */
  private static CcmFactory factory = new CcmFactory();


  public static CCMPluginClassLoader getClassLoaderInstance()
  {
  	if(_instance == null)
    _instance = new CCMPluginClassLoader();
    
    return (_instance);
  }
  
  public CCMPluginClassLoader()
  {
    super(new URL[0],factory.getClass().getClassLoader());

    String interp = System.getProperty("TME.interp");
    if(interp != null)
      vars_.put("INTERP", interp);

    String bindir = System.getProperty("TME.bindir");
    if(bindir != null)
      vars_.put("BINDIR", bindir);

    String dbdir = System.getProperty("TME.dbdir");
    if(dbdir != null)
      vars_.put("DBDIR", dbdir);

    String lcfroot = System.getProperty("TME.lcfroot"); 
    if(lcfroot != null)
      vars_.put("LCFROOT", lcfroot);

    // When the LCFROOT system property is set, it overwrites the value taken from TME.lcfroot.
    String lcfrootEnv = System.getProperty("LCFROOT"); 
    if(lcfrootEnv != null)
      vars_.put("LCFROOT", lcfrootEnv);
    
    String disconnected = System.getProperty("Disconnected"); 
    if(disconnected != null)
      vars_.put("Disconnected", disconnected);

    // LCF_BINDIR/LCF_DATDIR
    String lcfbindir = System.getProperty("TME.lcfbindir");	
    if(lcfbindir != null)
      vars_.put("LCF_BINDIR", lcfbindir);

    String lcfdatdir = System.getProperty("TME.lcfdatdir");
    if(lcfdatdir != null)
      vars_.put("LCF_DATDIR", lcfdatdir);
    
    String wasHome = System.getProperty("WAS_HOME"); 
    if(wasHome!= null)
      vars_.put("WAS_HOME",wasHome);

    // Lets a classpath string write $(SEP) instead of the platform's own separator.
    vars_.put("SEP", File.pathSeparator);
    
    String bindDir = System.getProperty("TME.bindir"); 
    
    if(bindDir != null)
    {
      if(System.getProperty("TME.lcfbindir") == null)
        bindDir += File.separator + "TME";
        
      bindDir += File.separator + "CCM" + File.separator + "GUI" + File.separator;
    }
    // With TME.bindir=/opt/bin on a Unix-style system and no TME.lcfbindir, this is
    // /opt/bin/TME/CCM/GUI/apm_utils.jar. When TME.bindir is unset, pluginPath is null and the
    // call below returns at once. The following $(BINDIR) reference then expands to nothing,
    // giving "/TME/APM/apm_utils.jar".
    String pluginPath = (bindDir == null) ? null : bindDir + "apm_utils.jar";
    
    appendClasspath(pluginPath);
    //append also the APM jar file into the classpath
    appendClasspath("$(BINDIR)/TME/APM/apm_utils.jar");
  
  }
  
  /**
   * Returns an empty Vector for null input or when expansion throws. Tokens are not filtered by
   * extension, and nothing is added to the loader.
   */
  public Vector resolveClassPath(String classPath)
  {
    
    Vector myClassPath = new Vector();
    
    try
    {
      if(classPath == null)
        return myClassPath;

      String resolvedClassPath = substituteVariables(classPath, 0, vars_);
      StringTokenizer stPlugClassPath = new StringTokenizer(resolvedClassPath, File.pathSeparator);

      while(stPlugClassPath.hasMoreTokens())
      {
        String tempPath = stPlugClassPath.nextToken();
        if(tempPath == null)
          continue;

        myClassPath.addElement(tempPath);
      }
    }
    catch(Exception exception) {}

    return myClassPath;
  }
  
  
  /**
   * This appends a classpath to the current CCMClassloader.
   * @param packagePath A complete classpath, e.g. "$(BINDIR)/owm/etc/bldplgns.jar"
   * @param key value returned when the classpath cannot be resolved
   * @return The resolved classpath
   */
  public String appendClasspath(String packagePath, String key)  {
  	// Returns key when packagePath is null or expansion throws. Otherwise it returns the expanded
  	// path, also when that path was already appended.
  	String returnPath=key;
    try
    {
    	if(packagePath == null)
    		return returnPath;
    	String resolvedClassPath = substituteVariables(packagePath, 0, vars_);
    	returnPath = resolvedClassPath;
      	StringTokenizer stPlugClassPath = new StringTokenizer(resolvedClassPath, File.pathSeparator);

      // The string is recorded before any URL is added, so if adding throws part-way, later calls
      // with the same string still return early.
      if(plugins.contains(resolvedClassPath))
      	return returnPath;
      else
	      plugins.addElement(resolvedClassPath);
      
      while(stPlugClassPath.hasMoreTokens()) {
        String tempPath = stPlugClassPath.nextToken();
        if(tempPath == null)
          continue;

        // Only entries ending in .jar or .zip become URLs. Directory entries are recorded in
        // plugins but are not added to the search path here.
        if(containsValidExtension(tempPath)) {
          this.addURL(new File(tempPath).toURL());
        }

      }
      return returnPath;
    }
    catch(Exception exception) {
    	System.out.println("Exception in appendClasspath : "+exception);
    }
    return returnPath;
  }
  
  
public void appendClasspath(String packagePath) {
  try
  {
  	if(packagePath == null)
  		return;
  	String resolvedClassPath = substituteVariables(packagePath, 0, vars_);
    	StringTokenizer stPlugClassPath = new StringTokenizer(resolvedClassPath, File.pathSeparator);

    if(plugins.contains(resolvedClassPath))
    	return;
    else
      plugins.addElement(resolvedClassPath);
    
    
    while(stPlugClassPath.hasMoreTokens()) {
      String tempPath = stPlugClassPath.nextToken();
      if(tempPath == null)
        continue;

      if(containsValidExtension(tempPath)) {
        this.addURL(new File(tempPath).toURL());
      }

    }
  }
  catch(Exception exception) {
  	System.out.println("Exception in appendClasspath : "+exception);
  }
  
}

  private boolean containsValidExtension(String fileName)
  {
      boolean result = false;

      // Compares the text after the last dot, ignoring case: "lib.JAR" passes, while "lib" and
      // "dir.d/file" fail.
      int extSeperatorLocation = fileName.lastIndexOf('.');

      if(extSeperatorLocation != -1)
      {
          String fileExtension = fileName.substring(extSeperatorLocation + 1);

          for(int x = 0, length = allowedExtensions.length; x < length; x++)
              if(allowedExtensions[x].equalsIgnoreCase(fileExtension))
                  return true;
      }

      return result;
  }
 
  
  /**
   * Replaces each $(NAME) with its value from table and expands references inside values
   * recursively; at level 4 the value is appended without further expansion. Unknown names expand
   * to nothing. A '$' not followed by '(' plus at least one more character stays literal. An
   * unclosed "$(x" throws. For example, "$(BINDIR)/x.jar" with BINDIR=/opt/bin gives
   * "/opt/bin/x.jar".
   */
  public String substituteVariables(String path, int level, Hashtable table) throws Exception 
  {
    char chars[] = path.toCharArray();
    StringBuffer result = new StringBuffer(128);
    int i = 0;

    for(int j = chars.length; i < j;)
    {
      while (i < j && chars[i] != '$') 
        result.append(chars[i++]);
        
      if(i >= j)
        break;
        
      if(i + 2 < j && chars[i + 1] == '(') 
      {
        i += 2;
        
        StringBuffer varName = new StringBuffer(64);
        
        while (i < j && chars[i] != ')') 
          varName.append(chars[i++]);
        
        if(i < j && chars[i] == ')') 
        {
          
          String value = (String)table.get(varName.toString());
          
          i++;
          
          if(value == null)
            continue;
          
          if(level < 4)
          {
            String expandedValue = substituteVariables(value, level + 1, table);
            result.append(expandedValue);
          }
          else
            result.append(value);
        }
        else 
          throw new  Exception("Syntax Error");
      }
      else{
        result.append(chars[i++]);
      }
    }
    return result.toString();
  }
  
}
