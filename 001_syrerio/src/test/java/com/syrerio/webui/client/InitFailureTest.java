/*
 * Installs a security manager that allows every permission but refuses access to the system
 * properties, starts the applet with ERROR_JS_METHOD set, and checks that the page's window
 * received exactly that one call.
 */
package com.syrerio.webui.client;

import static org.junit.Assert.assertEquals;

import com.syrerio.webui.host.BrowserHost;

import java.security.Permission;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.Test;

/** An applet that cannot start calls the page's error function named by ERROR_JS_METHOD. */
public class InitFailureTest {

    @AfterClass
    public static void stop() throws Exception {
        // The security manager is removed before stopping, since it would otherwise stay installed
        // for the rest of the JVM.
        System.setSecurityManager(null);
        ConsoleSupport.stopConsole();
    }

    @Test
    public void aRefusedStartIsReportedToThePage() throws Exception {
        ConsoleSupport.startConsole();
        BrowserHost host = ConsoleSupport.host();
        host.params.put("ERROR_JS_METHOD", "appletFailed()");
        // Installed only after startConsole and host() have run, so the refusal hits the applet's
        // start alone.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission perm) {
            }

            public void checkPropertiesAccess() {
                throw new SecurityException("no access to the properties");
            }
        });
        host.start(null, "WebClient");
        assertEquals(Arrays.asList("appletFailed()"), host.window.calls);
    }
}
