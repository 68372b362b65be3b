// Stand-in for the package gateway's published package (outside host): a WebPackage with its download URL and profile name.
package com.syrerio.dms.twg.api;

import java.util.Properties;

public class TWGPackage extends WebPackage {

    private final String url;
    private final String profileName;

    public TWGPackage(String name, String version, String[] interps, Properties properties, String url,
            String profileName) {
        super(name, version, interps, properties);
        this.url = url;
        this.profileName = profileName;
    }

    public String getPackageURL() {
        return url;
    }

    public String getTmeProfileName() {
        return profileName;
    }
}
