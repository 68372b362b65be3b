// Stand-in for the activity planner's plug-in download (outside host): a plug-in's state and files, with a plain text form that round-trips.
package com.syrerio.apm.plugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The text form has one line per plug-in: name, action, classpath, package, description, then
 * pathname, CRC32 and action of each file, all separated by tabs. A backslash escapes tab (\t),
 * newline (\n), carriage return (\r) and itself (\\); \0 stands for null.
 */
public class PluginStatusInfo {

    private final String pluginName;
    private int action;
    private String classpath = null;
    private String packageName = null;
    private String description = null;
    private Vector fileInfoList = new Vector();

    public PluginStatusInfo(String pluginName, int action) {
        this.pluginName = pluginName;
        this.action = action;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getClasspath() {
        return classpath;
    }

    public void setClasspath(String classpath) {
        this.classpath = classpath;
    }

    public String getPackage() {
        return packageName;
    }

    public void setPackage(String packageName) {
        this.packageName = packageName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void addFile(String pathname, long crc32, int action) {
        fileInfoList.addElement(new FileInfo(pathname, crc32, action));
    }

    /** The files, as FileInfo. */
    public Vector getFileInfoList() {
        return fileInfoList;
    }

    public void setFileInfoList(Vector fileInfoList) {
        this.fileInfoList = fileInfoList;
    }

    /** The plug-in's line of the text form. */
    public String toString() {
        StringBuffer line = new StringBuffer();
        line.append(escape(pluginName)).append('\t').append(action);
        line.append('\t').append(escape(classpath));
        line.append('\t').append(escape(packageName));
        line.append('\t').append(escape(description));
        for (int i = 0; i < fileInfoList.size(); i++) {
            FileInfo file = (FileInfo) fileInfoList.elementAt(i);
            line.append('\t').append(escape(file.getPathname()));
            line.append('\t').append(file.getCrc32());
            line.append('\t').append(file.getAction());
        }
        return line.toString();
    }

    /** The text form of the plug-ins, one line each. */
    public static String toString(PluginStatusInfo[] plugins) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < plugins.length; i++)
            text.append(plugins[i].toString()).append('\n');
        return text.toString();
    }

    /** The plug-ins of a text form; blank lines are skipped. */
    public static PluginStatusInfo[] fromString(String text) {
        List<PluginStatusInfo> plugins = new ArrayList<PluginStatusInfo>();
        for (String line : text.split("\r?\n")) {
            if (line.trim().length() == 0)
                continue;
            String[] fields = line.split("\t", -1);
            if (fields.length < 5 || (fields.length - 5) % 3 != 0)
                throw new IllegalArgumentException("not a plug-in status line: " + line);
            PluginStatusInfo plugin = new PluginStatusInfo(unescape(fields[0]), Integer.parseInt(fields[1]));
            plugin.setClasspath(unescape(fields[2]));
            plugin.setPackage(unescape(fields[3]));
            plugin.setDescription(unescape(fields[4]));
            for (int i = 5; i < fields.length; i += 3)
                plugin.addFile(unescape(fields[i]), Long.parseLong(fields[i + 1]), Integer.parseInt(fields[i + 2]));
            plugins.add(plugin);
        }
        return plugins.toArray(new PluginStatusInfo[0]);
    }

    private static String escape(String value) {
        if (value == null)
            return "\\0";
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '\\': out.append("\\\\"); break;
            case '\t': out.append("\\t"); break;
            case '\n': out.append("\\n"); break;
            case '\r': out.append("\\r"); break;
            default: out.append(c);
            }
        }
        return out.toString();
    }

    private static String unescape(String value) {
        if (value.equals("\\0"))
            return null;
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' && i + 1 < value.length()) {
                char next = value.charAt(++i);
                out.append(next == 't' ? '\t' : next == 'n' ? '\n' : next == 'r' ? '\r' : next);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
