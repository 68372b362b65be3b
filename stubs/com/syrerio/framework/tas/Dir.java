// Stand-in for the management framework's object directory (outside host): answers lookups from a small data file of class -> name -> properties.
package com.syrerio.framework.tas;

import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.TMF_Administrator.Collection;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR._ResourceStub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The object directory. It is read once from directory.properties beside this class, or from the
 * file named by the system property com.syrerio.framework.tas.directory. Each line is
 * {@code <class>/<name>/<property> = <value>}, or {@code <class>/<name> =} for an object without
 * properties; names hold no '/'. Objects keep the order in which they first appear.
 * <p>
 * The system property com.syrerio.framework.tas.roles (comma-separated CCM roles) gives the current
 * principal's roles: it then stands for that principal's Administrator object in the data.
 */
public class Dir extends _ResourceStub {

    private static final String DATA_PROPERTY = "com.syrerio.framework.tas.directory";
    private static final String ROLES_PROPERTY = "com.syrerio.framework.tas.roles";
    private static final String DATA_RESOURCE = "directory.properties";

    /** Directory classes whose objects have operations, and the class implementing them. */
    private static final Map<String, String> TYPES = new HashMap<String, String>();
    static {
        TYPES.put("Administrator", "com.syrerio.framework.TMF_Administrator.Configuration");
        TYPES.put("AdministratorCollection", "com.syrerio.framework.TMF_Administrator.Collection");
        TYPES.put("InterRegion", "com.syrerio.framework.TMF_InterRegion.Connection");
        TYPES.put("Endpoint", "com.syrerio.framework.TMF_Endpoint.Endpoint");
        TYPES.put("ResourceManager", "com.syrerio.trm.TMF_Resource.ResourceManager");
        TYPES.put("ActivityPlanner", "com.syrerio.apm.APMEngine.APM");
        TYPES.put("CCM", "com.syrerio.framework.TMF_CCM.CCM");
        TYPES.put("ProfileManager", "com.syrerio.framework.TMF_CCMS.ProfileManager");
        TYPES.put("PolicyRegion", "com.syrerio.framework.SysAdmin.PolicyRegion");
        TYPES.put("ResourceGroup", "com.syrerio.trm.TMF_Resource.ResourceGroup");
        TYPES.put("Query", "com.syrerio.framework.TMF_Query.Query");
        TYPES.put("QueryDirectory", "com.syrerio.sd.TMF_QueryDirectory.QueryDirectory");
        TYPES.put("SWDManager", "com.syrerio.sd.SWDManager.Swdmgr");
        TYPES.put("SoftwarePackage", "com.syrerio.sd.SoftwarePackage.Spo");
    }

    private static Dir instance = null;

    /** class -> name -> object */
    private final Map<String, Map<String, DirEntry>> classes = new LinkedHashMap<String, Map<String, DirEntry>>();

    private Dir(List<String[]> lines) {
        Map<String, Map<String, Map<String, String>>> data = new LinkedHashMap<String, Map<String, Map<String, String>>>();
        for (String[] line : lines) {
            String[] parts = line[0].split("/", 3);
            if (parts.length < 2 || parts[0].length() == 0 || parts[1].length() == 0) {
                System.err.println("Dir: ignored directory line " + line[0]);
                continue;
            }
            Map<String, Map<String, String>> names = data.get(parts[0]);
            if (names == null) {
                names = new LinkedHashMap<String, Map<String, String>>();
                data.put(parts[0], names);
            }
            Map<String, String> props = names.get(parts[1]);
            if (props == null) {
                props = new LinkedHashMap<String, String>();
                names.put(parts[1], props);
            }
            if (parts.length == 3)
                props.put(parts[2], line[1]);
        }
        for (Map.Entry<String, Map<String, Map<String, String>>> cls : data.entrySet()) {
            Map<String, DirEntry> objects = new LinkedHashMap<String, DirEntry>();
            for (Map.Entry<String, Map<String, String>> obj : cls.getValue().entrySet())
                objects.put(obj.getKey(), create(cls.getKey(), obj.getKey(), obj.getValue()));
            classes.put(cls.getKey(), objects);
        }
    }

    /** The directory, read from its data on first use. */
    public static synchronized Dir getDir() {
        if (instance == null)
            instance = new Dir(load());
        return instance;
    }

    /** The distinguished (first) object of a class; the name registry is the directory itself. */
    public org.omg.CORBA.Object lookupInstance(String cls) throws ExEntryNotFound {
        if ("NameRegistry".equals(cls))
            return this;
        Iterator<DirEntry> objects = entries(cls).values().iterator();
        if (!objects.hasNext())
            throw new ExEntryNotFound(cls);
        return objects.next();
    }

    /** The object of a class with the given name; class "distinguished" names a class instead. */
    public org.omg.CORBA.Object lookupInstance(String cls, String name) throws ExEntryNotFound {
        if ("distinguished".equals(cls))
            return lookupInstance(name);
        DirEntry found = entries(cls).get(name);
        if (found == null)
            throw new ExEntryNotFound(cls + "#" + name);
        return found;
    }

    /** As lookupInstance(cls, name); the stand-in has one region, so the local-only flag changes nothing. */
    public org.omg.CORBA.Object lookupInstance(String cls, String name, boolean localOnly) throws ExEntryNotFound {
        return lookupInstance(cls, name);
    }

    /** True when the data lists an Administrator of that login (or login#region) with that "password". */
    public boolean signIn(String login, String password) {
        Map<String, DirEntry> admins = classes.get("Administrator");
        if (admins != null && login != null)
            for (DirEntry admin : admins.values())
                if (admin.getName().split("#")[0].equalsIgnoreCase(login.trim()) && password.equals(admin.getProperty("password")))
                    return true;
        return false;
    }

    protected ObjectInfo[] instances(String cls) {
        List<ObjectInfo> infos = new ArrayList<ObjectInfo>();
        for (DirEntry entry : entries(cls).values())
            infos.add(new ObjectInfo(entry.getName(), entry));
        return infos.toArray(new ObjectInfo[0]);
    }

    /** The objects of a class, with the roles setting standing for the current principal's administrator. */
    private Map<String, DirEntry> entries(String cls) {
        Map<String, DirEntry> found = classes.get(cls);
        Map<String, DirEntry> result = new LinkedHashMap<String, DirEntry>();
        if (found != null)
            result.putAll(found);
        String roles = System.getProperty(ROLES_PROPERTY);
        Map<String, DirEntry> collections = classes.get("AdministratorCollection");
        if ("Administrator".equals(cls) && roles != null && collections != null && !collections.isEmpty()) {
            String principal = ((Collection) collections.values().iterator().next()).get_principal();
            // an entry "name#region" is the same administrator as "name"
            for (Iterator<String> names = result.keySet().iterator(); names.hasNext();) {
                String name = names.next();
                int hash = name.indexOf('#');
                if ((hash == -1 ? name : name.substring(0, hash)).equalsIgnoreCase(principal))
                    names.remove();
            }
            Map<String, String> props = new HashMap<String, String>();
            props.put("roles", roles);
            result.put(principal, create(cls, principal, props));
        }
        return result;
    }

    private static DirEntry create(String cls, String name, Map<String, String> props) {
        String impl = TYPES.containsKey(cls) ? TYPES.get(cls) : DirEntry.class.getName();
        try {
            return (DirEntry) Class.forName(impl).getConstructor(String.class, String.class, Map.class)
                .newInstance(cls, name, props);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Dir: cannot create " + impl + " for " + cls + "#" + name, e);
        }
    }

    /** The (key, value) lines of the data, in file order. */
    private static List<String[]> load() {
        final List<String[]> lines = new ArrayList<String[]>();
        Properties reader = new Properties() {
            public synchronized Object put(Object key, Object value) {
                lines.add(new String[] { (String) key, (String) value });
                return super.put(key, value);
            }
        };
        String file = System.getProperty(DATA_PROPERTY);
        try {
            InputStream in = file != null ? new FileInputStream(file) : Dir.class.getResourceAsStream(DATA_RESOURCE);
            if (in != null) {
                try {
                    reader.load(new InputStreamReader(in, StandardCharsets.UTF_8));
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            System.err.println("Dir: directory data " + (file != null ? file : DATA_RESOURCE) + " not read: " + e);
        }
        return lines;
    }
}
