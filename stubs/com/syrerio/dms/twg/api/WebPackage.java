// Stand-in for the package gateway's package description (outside host): name (a '/'-separated category path), version, platforms and properties.
package com.syrerio.dms.twg.api;

import java.util.Properties;

public class WebPackage {

    private final String name;
    private final String version;
    private final String[] interps;
    private final Properties properties;

    public WebPackage(String name, String version, String[] interps, Properties properties) {
        this.name = name;
        this.version = version;
        this.interps = interps;
        this.properties = properties;
    }

    public String getPackageName() {
        return name;
    }

    public String getPackageVersion() {
        return version;
    }

    public String[] getInterps() {
        return interps;
    }

    /** description, size (bytes) and connspeed (0 = unspecified) */
    public Properties getProperties() {
        return properties;
    }
}
