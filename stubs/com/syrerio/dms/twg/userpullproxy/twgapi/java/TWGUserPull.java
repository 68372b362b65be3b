// Stand-in for the package gateway's user-pull API (outside host): lists the packages and regions of catalogue.txt and keeps the results posted to it.
package com.syrerio.dms.twg.userpullproxy.twgapi.java;

import com.syrerio.dms.twg.api.TWGPackage;
import com.syrerio.dms.twg.api.WebPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.FileAlreadyExistsException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The catalogue is catalogue.txt beside this class, or the file named by the system property
 * com.syrerio.dms.twg.catalogue. Each line is either
 * {@code <applID> | <name> | <version> | <platforms> | <size> | <connspeed> | <url> | <profile> | <description>}
 * (platforms comma-separated) or {@code region | <applID> | <region>}. Every user sees every
 * package. Posted results are moved to {@code <dir>/<id>/}, where dir is the system property
 * com.syrerio.dms.twg.posted (default twg-posted in the temporary directory); each is kept, a name
 * already there getting the suffix .1, .2 and so on.
 */
public class TWGUserPull {

    private static List<String[]> read() throws Exception {
        String file = System.getProperty("com.syrerio.dms.twg.catalogue");
        InputStream in = file != null ? new FileInputStream(file) : TWGUserPull.class.getResourceAsStream("catalogue.txt");
        List<String[]> rows = new ArrayList<String[]>();
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (String line; (line = r.readLine()) != null;) {
                if (line.trim().length() == 0 || line.startsWith("#"))
                    continue;
                String[] cols = line.split("\\|", 9);
                for (int i = 0; i < cols.length; i++)
                    cols[i] = cols[i].trim();
                rows.add(cols);
            }
        } finally {
            r.close();
        }
        return rows;
    }

    public static WebPackage[] listPkgsForUser(String user, String applID) throws Exception {
        List<WebPackage> pkgs = new ArrayList<WebPackage>();
        for (String[] c : read()) {
            if (c.length == 9 && c[0].equals(applID)) {
                Properties p = new Properties();
                p.setProperty("size", c[4]);
                p.setProperty("connspeed", c[5]);
                p.setProperty("description", c[8]);
                pkgs.add(new TWGPackage(c[1], c[2], c[3].split(","), p, c[6], c[7]));
            }
        }
        return pkgs.toArray(new WebPackage[pkgs.size()]);
    }

    public static String[] getRegisteredRegions(String applID) throws Exception {
        List<String> regions = new ArrayList<String>();
        for (String[] c : read())
            if (c.length == 3 && c[0].equals("region") && c[1].equals(applID))
                regions.add(c[2]);
        return regions.toArray(new String[regions.size()]);
    }

    public static void postResults(String id, String filePath) throws Exception {
        File from = new File(filePath);
        File dir = new File(System.getProperty("com.syrerio.dms.twg.posted",
                new File(System.getProperty("java.io.tmpdir"), "twg-posted").getPath()), id);
        dir.mkdirs();
        for (int n = 0; ; n++) {
            try {
                Files.move(from.toPath(), new File(dir, from.getName() + (n == 0 ? "" : "." + n)).toPath());
                return;
            } catch (FileAlreadyExistsException e) {
                // another result of the same name is kept there: try the next suffix
            }
        }
    }
}
