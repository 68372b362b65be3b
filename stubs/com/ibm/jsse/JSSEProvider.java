// Stand-in for the vendor's JSSE security provider (outside library): the JDK's own providers already serve https, so it adds no services.
package com.ibm.jsse;

import java.security.Provider;

public class JSSEProvider extends Provider {

    public JSSEProvider() {
        super("JSSEStandIn", "1.0", "stand-in: https is served by the JDK's providers");
    }
}
