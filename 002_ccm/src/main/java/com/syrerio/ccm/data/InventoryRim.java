/*
 * Resolves the name of the Inventory RIM to contact by trying sources in a fixed order: first the
 * custom value of the current connection, then a name that a plugin element class derives from the
 * SWDManager object, then a list of fixed names. A connection name or fixed name is kept only if a
 * directory lookup under "RIM" succeeds, but a plugin-derived name is kept without a lookup. The
 * result may be null when nothing resolves, while a failure outside the inner handlers becomes a
 * CCMPersistenceException carrying a localized message.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.framework.tas.Dir;

import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * get the name of the local Inventory Rim
 */
public class InventoryRim {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
			"\n5724-C06 " +
			"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
			"\nUS Government Users Restricted Rights - Use, duplication or " +
			"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";    
		
       /**
        * Loaded once when the class loads and stays null if loading fails, including when the
        * bundle is not a ListResourceBundle and the cast throws.
        */
       private static ResourceBundle nlsResources = null;

          static {
		
		try {
			nlsResources = (ListResourceBundle)ResourceBundle.getBundle
                                                      ("com.syrerio.ccm.data.DataNLSResources",
						         Locale.getDefault());
		} catch (Exception e) {
			System.out.println("ConfigurationManager: Resources could not be loaded. " + e);
		}
            }

    /**
     * All state and behaviour are static, so an instance is never needed.
     */
    InventoryRim(){
    }
    
    /**
     * get the name of the InventoryRim to be contacted by.
     */
    public static String getRimName() throws CCMPersistenceException {
          
        String rim_name = null;	
		String errmsg = "";
		try{
	        // Any Throwable from here on that no inner handler catches reaches the outer catch,
	        // which turns it into message 0063.
	        TmeUtils.safeGetOrb();
            Dir dir_obj = Dir.getDir();
            
            //Use current Server connection
            ConfigurationManager cm = ConfigurationManager.instance();
            ConnectionInfo ci = cm.getConnectionInfo();
            rim_name = ci.getCustom();
            
            // A connection name is kept only if it resolves in the directory; any Throwable from
            // the lookup discards it.
            if (rim_name != null){
            	try{
					//set to null if it does not exist
                	dir_obj.lookupInstance("RIM", rim_name);
	            }catch (Throwable t){
	            	System.out.println("Exception: rim "+rim_name+" does not exist!!");
	            	rim_name = null;
	            } 
            }
            
            if (rim_name == null){
				//try to derive the rim name from the SoftwareManager
		        try { 
					// A failure in this lookup or in reading the element classes abandons the
					// plugin step and leaves the name null for the fixed fallbacks.
					org.omg.CORBA.Object objt = dir_obj.lookupInstance("distinguished", "SWDManager", true);
					
					//search into ClassInfo stuff
					Enumeration enum1 = cm.getElementClasses().elements();
					// The loop stops at the first class that returns a non-null name; a class
					// returning null lets the search continue.
					while (enum1.hasMoreElements()&&(rim_name==null)){
						ClassInfo cinfo = (ClassInfo) enum1.nextElement();
						try{
							//load the class
							String classname = cinfo.getClassName();
							// An exception for one class is printed and the loop moves on to the
							// next class.
							Class myclass = Class.forName( classname, true, CCMPluginClassLoader.getClassLoaderInstance());
							//check if that class implements IElementConfiguration interface
							boolean implemented = false;
							// getInterfaces lists only interfaces the class declares directly, so
							// one that inherits IElementConfiguration from a superclass is
							// skipped.
							Class[] interfaces = myclass.getInterfaces();
							for (int i=0; i<interfaces.length; i++){
								if (interfaces[i].getName().equals("com.syrerio.ccm.data.IElementConfiguration")){
									implemented = true;
									break;
								}
							}
							if (implemented){
								IElementConfiguration instance_element = (IElementConfiguration) myclass.newInstance();
								rim_name = instance_element.getRimName(objt);
							}
						}catch (Exception e1){
							e1.printStackTrace();
						}
					}
					
				} catch (Exception e) {
					System.out.println("Exception getting name from SWDManager: "+e);
                	rim_name = null;
				}
            }
            
            //fall back to the well-known Inventory RIM names
			if (rim_name == null){
				// Each fixed name is kept only if its lookup succeeds; for example, if inv_query
				// throws and invdh_1 resolves, the result is invdh_1, and if all four throw, it is
				// null.
				rim_name = "inv_query";
				try{
                	dir_obj.lookupInstance("RIM", rim_name);
	            }catch (Throwable t){
			    	rim_name = "invdh_1";
			    	try{
                		dir_obj.lookupInstance("RIM", rim_name);
	    		    }catch (Throwable t1){
	    				rim_name = "inv_40";
			    	    try{
                			dir_obj.lookupInstance("RIM", rim_name);
	    			    }catch (Throwable t2){
	    		    		rim_name = "inventory";
    	    				try{
        	        			dir_obj.lookupInstance("RIM", rim_name);
	   			    	    }catch (Throwable t3){
			    				//none of them exists
		    		    		rim_name = null;
    	    				}
					    }
    				}
				}
			}
		}catch(Throwable te){
		    System.out.println("getRimName Exception  - Msg:"+te.getMessage()+" Type:"+te.toString());
			errmsg = Log.getMessage("0063", null, nlsResources);
		}
		
		// The exception is raised only after an outer failure; a null name with no failure is
		// returned as null, so callers must handle null.
		if (!(errmsg.equals("")))
			throw new CCMPersistenceException(errmsg);
		
        return rim_name;
    }
    
    
}
