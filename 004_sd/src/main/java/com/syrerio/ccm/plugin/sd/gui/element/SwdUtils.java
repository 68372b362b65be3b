/*
 * Finds the default distribution behavior for a named software package through the framework
 * directory service and ORB. getDefaultsForSpo gets the manager object and resolves the package's
 * policy region via getPolicyRegionFromSpo. It turns that region's reference into a string and
 * searches the manager's defaults collection for a property keyed by that string. If none matches,
 * it falls back to the entry keyed "SW_DEFALLREGS". Failures are written to the shared trace and
 * turn into null results instead of propagating exceptions.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.SysAdmin.PolicyRegion;
import com.syrerio.framework.SysAdmin.PolicyRegionInfo;
import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.TMF_CCMS.ProfileBase;
import com.syrerio.framework.TMF_Mdist2.Property;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.runtime.Orb;
import com.syrerio.framework.tas.Dir;
import com.syrerio.sd.SWDManager.Swdmgr;
import com.syrerio.sd.SWDManager.SwdmgrHelper;
import com.syrerio.sd.SoftwarePackage.SpoHelper;

import org.omg.CORBA.Any;

/**
* class for spo utilities
*/

public final class SwdUtils {
    public static final String bin_copyright =
      "\n\nLicensed Materials - Property of Example Vendor "
      + "\n5698-SWD "
      + "\n(C)Copyright Example Vendor 2000, 2004 All Rights Reserved. "
      + "\nUS Government Users Restricted Rights - Use, duplication or "
      + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    /**
     * Resource type names passed to the directory lookup; the manager is looked up by type alone,
     * a package by type plus its name.
     */
    private static String TMR_RESOURCE_SWD_MANAGER = "SWDManager";
    private static String TMR_RESOURCE_SOFTWARE_PACKAGE = "SoftwarePackage";

    /**
    * gets the policy region for the given software package
    * @param spoName String
    * @return the policy region opaque associated to the software package
    */
    public static PolicyRegion getPolicyRegionFromSpo(String spoName) {
        trace.trace(4,"SwdUtils: getPolicyRegionFromSpo <<<<< ENTRY");
        PolicyRegion pr = null;
        try {
            Orb orb = (Orb)Orb.init();
            // The directory instance is narrowed to a software package object and then cast to
            // ProfileBase, so its organizer can be asked for the owning region.
            ProfileBase pb = (ProfileBase)SpoHelper.narrow(Dir.getDir().lookupInstance(TMR_RESOURCE_SOFTWARE_PACKAGE, spoName));
            PolicyRegionInfo pri = (PolicyRegionInfo)pb.profile_organizer();
            pr = pri.get_policy_region();
        } catch (ExEntryNotFound e) {
            trace.trace(2,"SwdUtils: getPolicyRegionFromSpo exception: " + e.getMessage());
            return null;
        } catch (Throwable t) {
            trace.trace(2,"SwdUtils: getPolicyRegionFromSpo exception: " + t.getMessage());
            t.printStackTrace();
        }
        trace.trace(4,"SwdUtils: getPolicyRegionFromSpo <<<<< EXIT");
        return pr;
    }
    /**
    * gets the SWD Manager object
    * @return an instance of the SWD Manager
    */
    private static Swdmgr getSWDManagerObject( ) {
        trace.trace(4,"SwdUtils: getSWDManagerObject <<<<< ENTRY");
        Swdmgr swdm = null;
        try {
           Orb orb = (Orb)Orb.init();
           // Only the resource type is given here, with no instance name, so this resolves the
           // single manager registered under that type.
           swdm = SwdmgrHelper.narrow(Dir.getDir().lookupInstance(TMR_RESOURCE_SWD_MANAGER));
        } catch (Throwable t) {
            trace.trace(2,"SwdUtils: getSWDManagerObject exception: " + t.getMessage());
            t.printStackTrace();
        }
        trace.trace(4,"SwdUtils: getSWDManagerObject <<<<< EXIT");
        return swdm;
    }
    /**
    * get the default distribution behavior from a software package name
    * @param spoName String
    * @return an Any containing the distribution behavior
    */
    public static Any getDefaultsForSpo( String spoName ) {
        trace.trace(4,"SwdUtils: getDefaultsForSpo <<<<< ENTRY");
        Any a = null;
        // A null manager skips all lookups and returns null.
        Swdmgr swdm = getSWDManagerObject();
        /* get the policy region from the spo name */
        if (swdm != null) {
            PolicyRegion pr = getPolicyRegionFromSpo(spoName);
            Property [] defaults = null;
            //get the default distribution behavior list
            try {
                // If the collection cannot be fetched, null is returned straight away without the
                // exit trace.
                defaults = swdm.defaults_collection();
            } catch(Throwable t) {
                return a;
            }

            if (pr!= null) {
                Orb orb = (Orb)Orb.init();
                // Defaults are matched by the region's stringified object reference, so only a key
                // holding exactly that string counts as a region-specific default.
                String prs = orb.object_to_string(pr);
                if (defaults != null) {
                    // The loop stops at the first match, so if two entries share a key the earlier
                    // one wins.
                    for (int i=0; (i<defaults.length && a==null); i++) {
                        if (defaults[i].key != null &&  prs.equals(defaults[i].key)) {
                            a = defaults[i].value;
                            AnyImpl any = (AnyImpl)defaults[i].value;
                        }
                    }
                }
            }
            //try to see if there is a default for All Regions
            if (a==null) {
                // Reached when the package has no region or no region-specific entry matched; for
                // example, entries keyed [regionA, SW_DEFALLREGS] with the package in regionB
                // yield the second entry's value.
                for (int i=0; (i<defaults.length && a==null); i++) {
                    if (defaults[i].key != null &&  ("SW_DEFALLREGS").equals(defaults[i].key)) {
                        a = defaults[i].value;
                    }
                }
            }
        }
        trace.trace(4,"SwdUtils: getDefaultsForSpo <<<<< EXIT");
        return a;
    }
    /**
     * Shared by all the static methods for entry, exit and error tracing, at level 4 for entry and
     * exit and level 2 for errors.
     */
    private static Trace trace = new Trace("SwdUtils");
}
