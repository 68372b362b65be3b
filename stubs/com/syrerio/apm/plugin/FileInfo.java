// Stand-in for the activity planner's plug-in download (outside host): one file of a plug-in, its CRC32 and the action for it.
package com.syrerio.apm.plugin;

public class FileInfo {

    private final String pathname;
    private final long crc32;
    private final int action;

    public FileInfo(String pathname, long crc32, int action) {
        this.pathname = pathname;
        this.crc32 = crc32;
        this.action = action;
    }

    /** The file name without its directories. */
    public String getName() {
        return pathname.substring(Math.max(pathname.lastIndexOf('/'), pathname.lastIndexOf('\\')) + 1);
    }

    public String getPathname() {
        return pathname;
    }

    public long getCrc32() {
        return crc32;
    }

    public int getAction() {
        return action;
    }

    public String toString() {
        return pathname + " crc32=" + crc32 + " action=" + action;
    }
}
