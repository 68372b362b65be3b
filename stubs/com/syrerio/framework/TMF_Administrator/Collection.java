// Stand-in for the management framework's administrator collection (outside host): tells the session's principal.
package com.syrerio.framework.TMF_Administrator;

import com.syrerio.framework.tas.DirEntry;

import java.util.Map;

public class Collection extends DirEntry {

    public Collection(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    /** The login of the session: TMEUser, else the "principal" property, else the operating-system user. */
    public String get_principal() {
        String login = System.getProperty("TMEUser");
        if (login == null || login.trim().length() == 0)
            login = getProperty("principal");
        if (login == null || login.trim().length() == 0)
            login = System.getProperty("user.name");
        return login.trim();
    }
}
