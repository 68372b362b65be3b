// Stand-in for the software distribution server (outside host): a software package of the stand-in directory, which checks its targets.
package com.syrerio.sd.SoftwarePackage;

import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.TMF_CCMS.ProfileBase;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;
import com.syrerio.sd.SPTypes.SPOCheckInfo;
import com.syrerio.sd.SPTypes.SPOCheckInfoListHolder;

import java.util.Map;

/**
 * A package registered as SoftwarePackage/&lt;name^version&gt; in the directory. The check knows
 * the targets of the directory only: a target that is no Endpoint there fails with code 8
 * (invalid input data); the others pass (code 0). The global code is 0. Its "organizer" property
 * names the profile manager that holds it.
 */
public class Spo extends DirEntry implements ProfileBase {

    public Spo(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public int CheckSPO(int operation, int mode, int serverMode, String[] targets, int checkType, SPOCheckInfoListHolder result) {
        result.value = new SPOCheckInfo[targets.length];
        for (int i = 0; i < targets.length; i++) {
            int rc = 0;
            try {
                Dir.getDir().lookupInstance("Endpoint", targets[i]);
            } catch (ExEntryNotFound e) {
                rc = 8;
            }
            result.value[i] = new SPOCheckInfo(targets[i], rc, rc, "");
        }
        return 0;
    }

    public org.omg.CORBA.Object profile_organizer() {
        return lookup("ProfileManager", getProperty("organizer"));
    }
}
