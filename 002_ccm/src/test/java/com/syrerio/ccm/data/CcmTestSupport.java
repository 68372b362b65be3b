package com.syrerio.ccm.data;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Sets up the configuration directory the programs are started with, in a new temporary folder. */
public final class CcmTestSupport {

    private CcmTestSupport() {
    }

    /** Disconnected mode: the directory holds the shipped DTDs and is named by the property Disconnected. */
    public static File disconnected() throws IOException {
        File dir = withDtds();
        System.setProperty("Disconnected", dir.getPath());
        return dir;
    }

    /** Standard (connected) mode: the directory is named by the property TMESysdir. */
    public static File connected() throws IOException {
        File dir = withDtds();
        System.setProperty("TMESysdir", dir.getPath());
        System.setProperty("user.dir", dir.getPath());
        return dir;
    }

    private static File withDtds() throws IOException {
        File dir = Files.createTempDirectory("ccm").toFile();
        for (String dtd : new String[] {"model.dtd", "ccm_plugin.dtd"}) {
            try (InputStream in = CcmTestSupport.class.getResourceAsStream(dtd)) {
                Files.copy(in, new File(dir, dtd).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    public static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
