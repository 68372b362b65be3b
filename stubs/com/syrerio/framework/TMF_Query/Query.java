// Stand-in for the management framework's stored query (outside host): runs its where clause over the directory objects of its table.
package com.syrerio.framework.TMF_Query;

import com.syrerio.framework.SysAdminException.ExException;
import com.syrerio.framework.SysAdminTypes.ObjectLabel;
import com.syrerio.framework.SysAdminTypes.ObjectLabelListHelper;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.runtime.AnyImpl;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;

/**
 * A query of the directory data: "table" names the directory class searched, "fields" the columns
 * (TME_OBJECT_LABEL is an object's name, any other field one of its properties), "description",
 * "where_clause" a free text shown with it, and "where" the structured clauses it runs, e.g.
 * {@code os = linux AND site IN (rome,milan)}: a property, an operator (=, <>, <, <=, >, >=, LIKE
 * with % and _, IN) and a value without blanks, joined by AND or OR and read from left to right.
 */
public class Query extends DirEntry {

    public static final String LABEL_FIELD = "TME_OBJECT_LABEL";

    public Query(String dirClass, String name, Map<String, String> properties) {
        super(dirClass, name, properties);
    }

    public String[] fields() {
        return getList("fields").toArray(new String[0]);
    }

    public String description() {
        return value("description");
    }

    public String table_name() {
        return value("table");
    }

    public String where_clause() {
        return value("where_clause");
    }

    private String value(String key) {
        String value = getProperty(key);
        return value != null ? value : "";
    }

    public sql_clause[] structured_where_clause() {
        String where = getProperty("where");
        String[] words = where == null || where.trim().length() == 0 ? new String[0] : where.trim().split("\\s+");
        if (words.length % 4 != 3)
            throw new IllegalArgumentException("query " + getName() + ": bad where clause " + where);
        sql_clause[] clauses = new sql_clause[(words.length + 1) / 4];
        for (int i = 0; i < clauses.length; i++) {
            int w = i * 4;
            int logical = i == 0 ? 0 : code(sql_clause.LOGICAL_OPS, words[w - 1]);
            clauses[i] = new sql_clause(new sql_clause.Code(logical), words[w], new sql_clause.Code(code(sql_clause.OPS, words[w + 1])), words[w + 2]);
        }
        return clauses;
    }

    private int code(String[] names, String word) {
        int code = Arrays.asList(names).indexOf(word.toUpperCase());
        if (code < 0)
            throw new IllegalArgumentException("query " + getName() + ": unknown operator " + word);
        return code;
    }

    /** The labels of the table's objects that meet the where clause, as an ObjectLabel list. */
    public Any execute_query() throws ExException {
        ObjectInfoListHolder all = new ObjectInfoListHolder();
        Dir.getDir().get_all(table_name(), Integer.MAX_VALUE, all, new IteratorHolder());
        sql_clause[] clauses = structured_where_clause();
        List<ObjectLabel> found = new ArrayList<ObjectLabel>();
        for (ObjectInfo info : all.value) {
            boolean result = true;
            for (int i = 0; i < clauses.length; i++) {
                boolean meets = meets(clauses[i], info);
                result = i == 0 ? meets : clauses[i].logical_op.value() == 0 ? result && meets : result || meets;
            }
            if (result)
                found.add(new ObjectLabel(info.object, info.name));
        }
        AnyImpl any = new AnyImpl();
        ObjectLabelListHelper.insert(any, found.toArray(new ObjectLabel[0]));
        return any;
    }

    private static boolean meets(sql_clause clause, ObjectInfo info) {
        String actual = LABEL_FIELD.equals(clause.property) ? info.name : ((DirEntry) info.object).getProperty(clause.property);
        if (actual == null)
            return false;
        String wanted = clause.value;
        switch (clause.op.value()) {
        case 0: return actual.equals(wanted);
        case 1: return !actual.equals(wanted);
        case 6: return Pattern.matches(Pattern.quote(wanted).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q"), actual);
        case 7: return Arrays.asList(wanted.replaceAll("^\\(|\\)$", "").split(",")).contains(actual);
        default:
            int c = compare(actual, wanted);
            return clause.op.value() == 2 ? c < 0 : clause.op.value() == 3 ? c <= 0 : clause.op.value() == 4 ? c > 0 : c >= 0;
        }
    }

    /** Numbers compare as numbers, other values as text. */
    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
