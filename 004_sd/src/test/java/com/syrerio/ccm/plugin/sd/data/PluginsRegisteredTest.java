/*
 * Builds a temporary layout with a conf directory holding the two DTDs and a ccm directory holding
 * the software and inventory plug-in descriptors, then points the Disconnected property at conf
 * and starts a CcmEngine. It then asks the ConfigurationManager singleton which element and
 * dependency classes were registered. copy drops a classpath resource into a directory under its
 * last path segment. offered reduces registered ClassInfo entries to sorted "Class Panel" pairs,
 * so the comparison ignores packages and order.
 */
package com.syrerio.ccm.plugin.sd.data;

import static org.junit.Assert.assertEquals;

import com.syrerio.ccm.data.CcmEngine;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.TreeSet;
import java.util.Vector;

import org.junit.Test;

/** Disconnected mode: the engine's start registers the descriptors it finds in its working directory. */
public class PluginsRegisteredTest {

    /**
     * The target file name is the text after the last slash, so /com/x/model.dtd becomes
     * model.dtd; Files.copy fails if that file already exists.
     */
    static void copy(String resource, File dir) throws Exception {
        try (InputStream in = PluginsRegisteredTest.class.getResourceAsStream(resource)) {
            Files.copy(in, new File(dir, resource.substring(resource.lastIndexOf('/') + 1)).toPath());
        }
    }

    static TreeSet<String> offered(Vector classes) {
        TreeSet<String> names = new TreeSet<String>();
        for (Object o : classes)
            names.add(((ClassInfo) o).getClassName().replaceAll(".*\\.", "") + " " + ((ClassInfo) o).getPanelName().replaceAll(".*\\.", ""));
        return names;
    }

    @Test
    public void theEngineOffersThePluginsElementsAndDependencies() throws Exception {
        File root = Files.createTempDirectory("ccm").toFile();
        File conf = new File(root, "conf"), work = new File(root, "ccm");
        conf.mkdir();
        work.mkdir();
        copy("/com/syrerio/ccm/data/model.dtd", conf);
        copy("/com/syrerio/ccm/data/ccm_plugin.dtd", conf);
        copy("/com/syrerio/ccm/plugin/sd/swd_plugin.xml", work);
        copy("/com/syrerio/ccm/plugin/inv/inv_plugin.xml", work);
        // This is set before the engine is created; the engine instance itself is discarded and
        // only the registrations it leaves in the singleton are checked.
        System.setProperty("Disconnected", conf.getPath());
        new CcmEngine(null);
        ConfigurationManager cm = ConfigurationManager.instance();
        TreeSet<String> expected = new TreeSet<String>();
        expected.add("INVElement InventoryElementPanel");
        expected.add("SWDElement SWDElementPanel");
        assertEquals(expected, offered(cm.getElementClasses()));
        expected.clear();
        // Each of the four software dependency types is expected once for SWDElement, all shown in
        // the same dependency panel.
        for (String dep : new String[] {"SWDPreReq", "SWDCoReq", "SWDExReq", "SWDBasePackPreReq"})
            expected.add(dep + " SWDElementDependencyPanel");
        assertEquals(expected, offered(cm.getDependenceClasses(SWDElement.class.getName())));
    }
}
