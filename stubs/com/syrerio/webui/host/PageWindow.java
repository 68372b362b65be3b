package com.syrerio.webui.host;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import netscape.javascript.JSObject;

/**
 * Stand-in for the browser's JavaScript window of the applets' page: its globals (name,
 * methodName, numArgs, arguments[]) and the statement forms the applets evaluate in it
 * (x='text', x=n, x = new Array(n), x[i]='text', x, x[i], and calls of page functions, which are
 * recorded in calls).
 */
public class PageWindow extends JSObject {

    private static final Pattern ASSIGN = Pattern.compile("(\\w+)(?:\\[(\\d+)\\])?\\s*=\\s*(.*)", Pattern.DOTALL);
    private static final Pattern READ = Pattern.compile("(\\w+)(?:\\[(\\d+)\\])?");
    private final Map<String, Object> vars = new HashMap<String, Object>();
    public final List<String> calls = new ArrayList<String>();

    public synchronized Object eval(String script) {
        String s = script.trim();
        if (s.endsWith(";"))
            s = s.substring(0, s.length() - 1).trim();
        Matcher m = ASSIGN.matcher(s);
        if (m.matches()) {
            String v = m.group(3).trim();
            Object value = v.startsWith("'") ? v.substring(1, v.length() - 1).replaceAll("\\\\(.)", "$1")
                : v.startsWith("new Array(") ? new Object[Integer.parseInt(v.replaceAll("\\D", ""))]
                : (Object) Integer.valueOf(v);
            if (m.group(2) == null)
                vars.put(m.group(1), value);
            else
                ((Object[]) vars.get(m.group(1)))[Integer.parseInt(m.group(2))] = value;
            return null;
        }
        m = READ.matcher(s);
        if (m.matches())
            return m.group(2) == null ? getMember(m.group(1)) : ((Object[]) vars.get(m.group(1)))[Integer.parseInt(m.group(2))];
        calls.add(s);
        notifyAll();
        return null;
    }

    /**
     * Arguments are ignored here, unlike JSObject, which passes them to the JavaScript function.
     */
    public synchronized Object call(String function, Object... args) {
        return eval(function + "()");
    }

    public synchronized Object getMember(String name) {
        return "self".equals(name) ? this : vars.get(name);
    }

    public synchronized void setMember(String name, Object value) {
        vars.put(name, value);
    }

    public synchronized void removeMember(String name) {
        vars.remove(name);
    }

    public Object getSlot(int index) {
        // Always null here, unlike JSObject, which returns the indexed member.
        return null;
    }

    /**
     * Does nothing here, unlike JSObject, which sets the indexed member.
     */
    public void setSlot(int index, Object value) {
    }
}
