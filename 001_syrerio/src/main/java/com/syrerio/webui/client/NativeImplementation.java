/*
 * Declares static native methods that bind Java calls to a native library for environment
 * variables, file permissions and file operations, admin and service checks, and running a
 * command. No library is loaded in this class, so one providing these symbols must be loaded
 * before any call, or the call throws UnsatisfiedLinkError.
 */
package com.syrerio.webui.client;

import java.util.Hashtable;

public class NativeImplementation {

    public static native boolean setEnvironment(String[] envArray);

    public static native Hashtable getEnvArray();

    public static native void setAllPermissions(String fullpath);

    public static native boolean amIAdmin();

    public static native boolean isServiceAlive();

    public static native boolean authorize();

    public static native boolean restrictFileAccess(String fullpath);

    public static native boolean writeTextFile(String fullpath, String contents);

    public static native boolean reset();

    public static native boolean copyFile(String source, String destination);

    public static native boolean moveFile(String source, String destination);

    public static native boolean createDir(String newDirPath);

    public static native boolean deleteFile(String fullpath);

    public static native String getServiceDir();

    /**
     * The command's output and its return code are read through the two separate calls that
     * follow, and the return code comes back as a String.
     */
    public static native boolean launchCommand(String command, String args);

    public static native String getStdOutAndStdErr();

    public static native String getCmdReturnCode();

    static final public String bin_copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "5698-SWD\n"
            + "(C)Copyright Example Corp. 2001 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
            + "\n";
}
