/*
 * Resolves the members of a resource group, or the results of a query, into a list of resource
 * labels. getSubscribersByRG looks the name up as a ResourceGroup and pages through its members
 * when the type matches. If that lookup raises an ExException, it retries the name as a
 * ProfileManager and recurses on each subscriber. resolveQueryOnTRM reserves a temporary resource
 * group in the region chosen by getDefaultPolicyRegion, attaches the query as a dynamic
 * subscription, collects its members and always releases the group. Both public methods call
 * TmeUtils.safeGetOrb before touching the directory, and resolveQueryOnTRM overwrites the static
 * queryVector and queryList on every call.
 */
package com.syrerio.ccm.data;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.TMF_CCMS.ProfileManagerHelper;
import com.syrerio.framework.TMF_CCMS.Subscribee;
import com.syrerio.framework.TMF_CCMS.ssubscriber;
import com.syrerio.framework.TMF_SysAdmin.PolicyRegion;
import com.syrerio.framework.TMF_SysAdmin.PolicyRegionHelper;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.TMF_TNR._ResourceStub;
import com.syrerio.framework.tas.Dir;
import com.syrerio.trm.TMF_Resource.ResourceGroup;
import com.syrerio.trm.TMF_Resource.ResourceGroupHelper;
import com.syrerio.trm.TMF_Resource.ResourceManager;
import com.syrerio.trm.TMF_Resource.ResourceManagerHelper;
import com.syrerio.trm.TMF_Resource.generic_query_t;
import com.syrerio.trm.TMF_Resource.resource_list_tHolder;
import com.syrerio.trm.TMF_Resource.resource_t;

import java.util.ArrayList;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
 * Utility methods to resolve resource group members and queries on the
 * TMR server.
 */
public class CCMResourceGroup
{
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
  private static ResourceBundle targetResources = null;

	// Target Resources
  static
  {
    // If loading fails, the exception is printed, targetResources stays null and class loading
    // continues.
    try {
      targetResources = (ListResourceBundle)
        ResourceBundle.getBundle( "com.syrerio.ccm.configuration.NLSResources",
        Locale.getDefault() );
    } catch (Exception e) {
      System.out.println(
        "ProfileManagerSubscriber: Resources could not be loaded. " + e);
    }
  }
  /**
   * Static, so every instance and every resolveQueryOnTRM call shares these two fields, and each
   * call replaces their contents.
   */
  private static String[] queryList = null;
  private static Vector queryVector = null;

/**
* This routine retrieves all of the subscribers of a resource group. 
* Profile managers are resolved recursively through their subscribers. 
* @param rgName Name of the resourcegroup/profilemanager
* @param rgType Type the resource group must have
* @return java.util.List
*/
public List getSubscribersByRG(String rgName, String rgType) {
    ResourceGroup rg = null;
    List subscriberList = new ArrayList();    
    Dir dir = null;
    Subscribee pm = null;
   
    try {
		// check to see if it is eligible to use this orb
		TmeUtils.safeGetOrb();
        dir = Dir.getDir();
	    resource_t []res_t;
        rg = ResourceGroupHelper.narrow(
               dir.lookupInstance("ResourceGroup", rgName));
        
        System.out.println(rg.type());
        
        // When the type differs, nothing is added and control falls through to the final return,
        // so the caller gets an empty list.
        if (rg.type().equals(rgType)) {
        StringHolder next = new StringHolder();
        resource_list_tHolder out_list = new resource_list_tHolder();
        // The member set is refreshed before paging so the labels reflect the group's current
        // contents.
        rg.updateMembers();
        // Pages through the members: each getMembers call fills out_list and sets next, and the
        // loop repeats while next.value is non-null.
        do {
            rg.getMembers(next, 500,out_list );
            res_t = out_list.value;
            for(int i=0; i < res_t.length; i++) {
                subscriberList.add(res_t[i].label);                
            }        		
        } while( next.value != null);
        return subscriberList;        
        }
	} catch(com.syrerio.framework.SysAdminException.ExException re) {
		// Any ExException raised on the resource group path lands here, and the same name is then
		// tried as a profile manager.
		boolean pflag = false;

		// lookup the profile manager
		try {
			// If this lookup or the narrow fails for any reason, including dir never having been
			// assigned, pflag becomes true and an empty list is returned.
			pm = ProfileManagerHelper.narrow(
			   dir.lookupInstance("ProfileManager", rgName));
		} catch (Exception p) {
            // The object is not a profile manager
            pflag = true; 
        }  		

        // Each subscriber's label is resolved with the same rgType and the results are appended in
        // subscriber order. Duplicates across subscribers are kept.
        if(pflag == false){
            // subscribers is a profile manager
            ssubscriber[] subs = pm.subscribers();
            for (int i=0; i < subs.length; i++) {
                subscriberList.addAll(
                  getSubscribersByRG(subs[i].object.obj.label, rgType));
            }
            return subscriberList;
        }
	} catch(SystemException se) {
        System.err.println("getSubscribersByRG: " + se);
        se.printStackTrace();
	} catch(Exception e) {
        System.err.println("getSubscribersByRG: " + e);
        e.printStackTrace();
	} catch(Throwable t) {		
        System.err.println("getSubscribersByRG: " + t);
        t.printStackTrace();
	}
	
    return subscriberList;
} // getSubscribersByRG
    
/**
* Execute a query on TRM
* @return the labels of the resources matching the query
* @exception Exception
*/
public String[] resolveQueryOnTRM( String theQuery,String theRgType)
  throws Exception {

    // The shared vector is reset at the start of each call, so queryList always holds only the
    // latest call's results.
    queryVector = new Vector();
    String query = new String();

  try {
    // check to see if it is eligible to use this orb
    TmeUtils.safeGetOrb();

    Dir dir = Dir.getDir();
    ResourceManager rm = ResourceManagerHelper.narrow(
      dir.lookupInstance("ResourceManager"));

    ObjectInfoListHolder infos = new ObjectInfoListHolder();
    IteratorHolder itHolderA = new  IteratorHolder();

    // getDefaultPolicyRegion throws when no region manages ResourceGroup instances; the catch
    // below then rethrows this as "Exception: No good policy region available".
    ResourceGroup rg = rm.reserveTemporaryResourceGroup(
      getDefaultPolicyRegion(),theRgType);
    // The finally block releases the temporary group whether or not the query succeeds.
    try {
    rg.dynamic_subscription(true);

    // Cut the query string at the first ':'
    int pos = theQuery.indexOf( (int)':' );
    if( pos != -1){
      query = theQuery.substring(0,pos);
    } else {
      query = theQuery;
    }
    String queryClassType = "TMF_Query";
    // The "User" type needs the "QueryDirectory" query class; every other type uses "TMF_Query".
    if(theRgType.equals("User")){
      queryClassType =  "QueryDirectory";
    }

    generic_query_t new_q = new generic_query_t(query,queryClassType);
    // The query is set and its status enabled before updateMembers, so that the membership refresh
    // is driven by the query.
    rg.dynamic_subscription_query(new_q);
    rg.dynamic_subscription_query_status(true);
    StringHolder next = new StringHolder();
    resource_t [] resources;
    resource_list_tHolder out_list = new resource_list_tHolder();
    rg.updateMembers();
    // Uses the same paging as getSubscribersByRG, stopping once next.value comes back null.
    do {
      rg.getMembers(next,500,out_list);
      resources = out_list.value;
      for( int i =0; i < resources.length; i++) {
        String label = resources[i].label;
        queryVector.addElement(label);
      }
      if( next.value == null)
        break;
    } while (true);
    } finally {
      rm.releaseTemporaryResourceGroup( rg );
    }

  } catch( ExException rle ) {
    rle.printStackTrace();
    System.out.println(rle);
    throw new Exception( "Framework Exception: "+rle.getMessage() );
  } catch( org.omg.CORBA.SystemException corbaE ) {
    corbaE.printStackTrace();
    System.out.println(corbaE);
    throw new Exception( "CORBA Exception: "+corbaE.getMessage() );
  } catch( Exception e ) {
    e.printStackTrace();
    System.err.println(e);
    throw new Exception( "Exception: "+e.getMessage() );
  }
  // The labels are copied into a new array that is also stored in the static queryList.
  queryList = new String[queryVector.size()];
  queryVector.copyInto(queryList);
  return queryList;
} // resolveQueryOnTRM

// Returns the first policy region that manages ResourceGroup instances
private PolicyRegion getDefaultPolicyRegion() throws Exception
{
  PolicyRegion result = null;
  ObjectInfoListHolder infos = new ObjectInfoListHolder();
  IteratorHolder itHolder = new IteratorHolder();
  ObjectInfo list[] = null;

  _ResourceStub ds = Dir.getDir();

  try {
    // get_all returns a first batch of up to 10000 entries in infos, plus an iterator in itHolder
    // when more remain.
    ds.get_all("PolicyRegion", 10000, infos, itHolder);
    list = infos.value;

    int i = 0;

    // A region qualifies when its instance manager list contains the label "ResourceGroup". The
    // first match is returned immediately.
    for (int infoLen = infos.value.length; i < infoLen; ++i) {
      try {
        result = PolicyRegionHelper.narrow(list[i].object);

        com.syrerio.framework.SysAdmin.PolicyRegion pr = (com.syrerio.framework.SysAdmin.PolicyRegion)result;
        ObjectLabel[] labels = pr.get_instance_manager_list(true, true);

        for (int j = 0; j < labels.length; ++j) {
          if (labels[j].label.equals("ResourceGroup"))
            return result;
        }

        // Reset so that a region which was narrowed but lacks ResourceGroup is never returned by
        // falling out of the loops.
        result = null;
      } catch (Throwable thr) {
        System.out.println(thr);
        result = null;
      }
    }

    boolean itHasNext;
    // A non-null iterator means more regions exist. next_n refills infos and returns whether still
    // more remain after this batch.
    itHasNext = (itHolder.value != null);

    if (itHasNext) {
      while (itHasNext) {
        itHasNext = itHolder.value.next_n(500, infos);

        for (int m = 0; m < infos.value.length; ++m) {
          try {
            result = PolicyRegionHelper.narrow(infos.value[m].object);

            com.syrerio.framework.SysAdmin.PolicyRegion pr = (com.syrerio.framework.SysAdmin.PolicyRegion)result;
            ObjectLabel[] labels = pr.get_instance_manager_list(true, true);

            for (int j = 0; j < labels.length; ++j) {
              if (labels[j].label.equals("ResourceGroup")) {
                return result;
              }
            }
            result = null;
          } catch (Exception thr) {
            System.out.println(thr);
            result = null;
          }
        }
      }
    }
  } catch (Throwable thr) {
    System.out.println(thr);
    result = null;
  }

  if (result == null) {
    throw new Exception("No good policy region available");
  }
  return result;
}

}
