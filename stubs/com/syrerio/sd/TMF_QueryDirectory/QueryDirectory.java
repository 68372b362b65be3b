// Stand-in for the directory query component (outside host): an LDAP-style search over the DirectoryEntry objects of the directory data.
package com.syrerio.sd.TMF_QueryDirectory;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;

/**
 * A stored directory query: "search" is an LDAP filter ((attr=value) with '*' wildcards, (&...),
 * (|...), (!...)) run over the DirectoryEntry objects, whose properties are their attributes
 * (names matched without case, one value each); "ignore_case" (true/false) applies to values;
 * "attributes" lists the attributes shown, "description" and "context" (the reference of the
 * searched context, e.g. PolicyRegion#name) describe it.
 */
public class QueryDirectory extends DirEntry implements QueryExecution {

    /** The search controls. */
    public static class ControlInfo {
        public String[] attributeList;
    }

    public QueryDirectory(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public String search_String() {
        return getProperty("search");
    }

    public String description() {
        return getProperty("description");
    }

    public boolean ignore_case() {
        return Boolean.parseBoolean(getProperty("ignore_case"));
    }

    public String dir_context() {
        return getProperty("context");
    }

    public ControlInfo control_Info() {
        ControlInfo info = new ControlInfo();
        info.attributeList = getList("attributes").toArray(new String[0]);
        return info;
    }

    public Any execute_query() throws ExException {
        ObjectInfoListHolder all = new ObjectInfoListHolder();
        Dir.getDir().get_all("DirectoryEntry", Integer.MAX_VALUE, all, new IteratorHolder());
        List<directory_attribute[]> found = new ArrayList<directory_attribute[]>();
        for (ObjectInfo info : all.value) {
            DirEntry entry = (DirEntry) info.object;
            int[] at = { 0 };
            if (matches(search_String(), at, entry)) {
                List<directory_attribute> attrs = new ArrayList<directory_attribute>();
                for (Map.Entry<String, String> p : entry.getProperties().entrySet())
                    attrs.add(new directory_attribute(p.getKey(), new String[] { p.getValue() }));
                found.add(attrs.toArray(new directory_attribute[0]));
            }
        }
        AnyImpl any = new AnyImpl();
        search_resultHelper.insert(any, found.toArray(new directory_attribute[0][]));
        return any;
    }

    /** Reads one parenthesised filter from at[0] on and tells whether the entry meets it. */
    private boolean matches(String filter, int[] at, DirEntry entry) {
        if (filter.charAt(at[0]++) != '(')
            throw new IllegalArgumentException("bad search filter " + filter);
        char kind = filter.charAt(at[0]);
        boolean result;
        if (kind == '&' || kind == '|' || kind == '!') {
            at[0]++;
            result = kind == '&';
            while (filter.charAt(at[0]) == '(') {
                boolean one = matches(filter, at, entry);
                result = kind == '&' ? result && one : kind == '|' ? result || one : !one;
            }
        } else {
            int end = filter.indexOf(')', at[0]);
            String[] item = filter.substring(at[0], end).split("=", 2);
            at[0] = end;
            String value = null;
            for (Map.Entry<String, String> p : entry.getProperties().entrySet())
                if (p.getKey().equalsIgnoreCase(item[0].trim()))
                    value = p.getValue();
            String regex = ("\\Q" + item[1] + "\\E").replace("*", "\\E.*\\Q");
            result = value != null && Pattern.compile(regex, ignore_case() ? Pattern.CASE_INSENSITIVE : 0).matcher(value).matches();
        }
        if (filter.charAt(at[0]++) != ')')
            throw new IllegalArgumentException("bad search filter " + filter);
        return result;
    }
}
