package com.syrerio.webui.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Facts about the client's operating system and JVM, and the helpers that turn a WebOperation's
 * parameters and environment into a command line for this machine.
 */
public class PlatformHelper {

    public static final String OSNAME = System.getProperty("os.name");
    private static final String OS = OSNAME.toLowerCase();
    private static final String ARCH = System.getProperty("os.arch").toLowerCase();

    public static boolean isWindows() {
        return OS.startsWith("windows");
    }

    public static boolean isWin32() {
        return isWindows();
    }

    public static boolean isAix() {
        return OS.startsWith("aix");
    }

    public static boolean isHP() {
        return OS.startsWith("hp-ux");
    }

    private static boolean isLinux() {
        return OS.startsWith("linux");
    }

    private static boolean isSolaris() {
        return OS.startsWith("sunos") || OS.startsWith("solaris");
    }

    public static boolean isSupportedPlatform() {
        return isWindows() || isLinux() || isSolaris() || isAix() || isHP();
    }

    public static String getJavaVersion() {
        return System.getProperty("java.version");
    }

    /**
     * The interp name, which names the bundle zip (<interp>.zip) the console serves and which the
     * web applications test ("solaris2", "linux…", "aix4-r1", "hpux10", "w…").
     */
    public static String getInterpName() {
        if (isWindows())
            return "w32-ix86";
        if (isSolaris())
            return "solaris2";
        if (isAix())
            return "aix4-r1";
        if (isHP())
            return "hpux10";
        if (ARCH.startsWith("s390"))
            return "linux-s390";
        if (ARCH.startsWith("ppc"))
            return "linux-ppc";
        return "linux-ix86";
    }

    /** Checkpoint and restart of downloads: HTTP range requests, which every JVM here supports. */
    public static boolean isCPARSupported() {
        return true;
    }

    /** The BROWSER applet parameter as a number: 1 or 2 are Netscape (2 with the poller), 0 else. */
    public static int getBrowserType(String browser) {
        try {
            return Integer.parseInt(browser.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static String getFullDynLibName(String base) {
        if (isWindows())
            return base + ".dll";
        return base + (isHP() ? ".sl" : ".so");
    }

    public static String getFullExeName(String base) {
        return isWindows() ? base + ".exe" : base;
    }

    public static String getWinSystemDir(Hashtable env) {
        String root = (String) env.get("windir");
        if (root == null)
            root = (String) env.get("SystemRoot");
        return root + "\\system32";
    }

    /** The environment variable the dynamic loader searches. */
    public static String getLibPathName() {
        if (isWindows())
            return "PATH";
        if (isAix())
            return "LIBPATH";
        return isHP() ? "SHLIB_PATH" : "LD_LIBRARY_PATH";
    }

    /** The per-user configuration file that names the setup directory. */
    public static File getConfigFile() {
        return new File(System.getProperty("user.home"), isWindows() ? "webui.properties" : ".webui.properties");
    }

    public static File getDefaultSetupDir() {
        return new File(System.getProperty("user.home"), isWindows() ? "WebUI" : ".webui");
    }

    /** Percent-encodes what may not stand in a URL's path and query (spaces, non-ASCII, …). */
    public static String encodeURLPathObject(String pathAndQuery) {
        StringBuffer out = new StringBuffer();
        try {
            byte[] bytes = pathAndQuery.getBytes("UTF-8");
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i] & 0xff;
                if (b > 32 && b < 127 && "\"<>\\^`{|}".indexOf(b) < 0)
                    out.append((char) b);
                else
                    out.append('%').append(Character.toUpperCase(Character.forDigit(b >> 4, 16)))
                       .append(Character.toUpperCase(Character.forDigit(b & 15, 16)));
            }
        } catch (UnsupportedEncodingException e) {
            return pathAndQuery;
        }
        return out.toString();
    }

    /**
     * Expands the server's tokens in each value: $$0…$$n become the attachments' local files,
     * $$GUID the client GUID, $$CLIENTDIR the binaries directory, $$PATHSEP the file separator.
     */
    public static String[] parseWithKeysArray(String[] values, String[] attachFiles) {
        if (values == null)
            return null;
        String[] result = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            String value = values[i];
            if (value != null) {
                for (int j = attachFiles == null ? -1 : attachFiles.length - 1; j >= 0; j--)
                    value = value.replace("$$" + j, attachFiles[j]);
                value = value.replace("$$GUID", String.valueOf(WebUIApplet.getAppletGuid()))
                             .replace("$$CLIENTDIR", String.valueOf(WebUIApplet.getBinariesDirectory()))
                             .replace("$$PATHSEP", File.separator);
            }
            result[i] = value;
        }
        return result;
    }

    /** NAME=VALUE entries as a table; a null array gives an empty one. */
    public static Hashtable convertArrayToHashtable(String[] entries) {
        Hashtable table = new Hashtable();
        for (int i = 0; entries != null && i < entries.length; i++) {
            int eq = entries[i].indexOf('=');
            if (eq > 0)
                table.put(entries[i].substring(0, eq), entries[i].substring(eq + 1));
        }
        return table;
    }

    /** The applet's environment with the operation's entries over it, as NAME=VALUE entries. */
    public static String[] mergeEnvironments(Hashtable appletEnv, Hashtable opEnv) {
        Hashtable merged = new Hashtable(appletEnv);
        merged.putAll(opEnv);
        String[] result = new String[merged.size()];
        int i = 0;
        for (Enumeration e = merged.keys(); e.hasMoreElements(); i++) {
            Object key = e.nextElement();
            result[i] = key + "=" + merged.get(key);
        }
        return result;
    }

    /** The interpreter a script command needs in front of it ("" for a program). */
    public static String returnShellExecutingScript(String cmd) {
        String lower = cmd.toLowerCase();
        if (lower.endsWith(".sh"))
            return "sh ";
        if (isWindows() && (lower.endsWith(".cmd") || lower.endsWith(".bat")))
            return "cmd /c ";
        return "";
    }
}
