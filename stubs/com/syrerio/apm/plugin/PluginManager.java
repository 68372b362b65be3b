// Stand-in for the activity planner's plug-in download (outside host): packs plug-in files into a jar and computes file CRC32s.
package com.syrerio.apm.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PluginManager {

    private final String application;

    /** A manager for the plug-ins of an application. */
    public PluginManager(String application) {
        this.application = application;
    }

    /** Starts a jar on out; its manifest names the application. */
    public ZipOutputStream initJarFile(OutputStream out) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (application != null)
            manifest.getMainAttributes().putValue("Application", application);
        return new JarOutputStream(out, manifest);
    }

    /** Adds the file to the jar under its file name. */
    public void addFile(ZipOutputStream jar, File file) throws IOException {
        ZipEntry entry = new ZipEntry(file.getName());
        entry.setTime(file.lastModified());
        jar.putNextEntry(entry);
        Files.copy(file.toPath(), jar);
        jar.closeEntry();
    }

    public static long crc32File(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1)
                crc.update(buffer, 0, count);
        } finally {
            in.close();
        }
        return crc.getValue();
    }
}
