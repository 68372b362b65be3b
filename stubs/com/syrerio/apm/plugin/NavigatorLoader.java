// Stand-in for the activity planner's navigator loader (outside code, which browses the management
// server): each chooser is a modal prompt where the names are typed, several separated by commas.
package com.syrerio.apm.plugin;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JOptionPane;

public class NavigatorLoader {
    private static NavigatorLoader instance;
    private HelpSet helpSet;
    private HelpBroker helpBroker;
    private ClassLoader classLoader;

    public static synchronized NavigatorLoader getInstance() {
        if (instance == null) instance = new NavigatorLoader();
        return instance;
    }

    public void setHelpSet(HelpSet hs) { helpSet = hs; }
    public void setHelpBroker(HelpBroker hb) { helpBroker = hb; }
    public void setClassLoader(ClassLoader cl) { classLoader = cl; }

    public INavigator getNavigatorSingleTargetChooser(Object o) { return new Chooser("Target", false); }
    public INavigator getNavigatorMultipleEndPointChooser(Object o) { return new Chooser("Endpoints", true); }
    public INavigator getNavigatorMultipleUserChooser(Object o) { return new Chooser("Users", true); }
    public INavigator getNavigatorPlainListSingleEndPointChooser(Object o) { return new Chooser("Endpoint", false); }
    public INavigator getNavigatorPlainListSingleUserChooser(Object o) { return new Chooser("User", false); }
    public INavigator getNavigatorSingleSWPackageChooser(Object o) { return new Chooser("Software package", false); }

    static class Chooser implements INavigator {
        private final String title;
        private final boolean multiple;
        private Vector selected = new Vector();
        private boolean changed;

        Chooser(String title, boolean multiple) { this.title = title; this.multiple = multiple; }

        public void show() {
            String s = JOptionPane.showInputDialog(null, title + (multiple ? " (a, b, ...)" : ""), title, JOptionPane.QUESTION_MESSAGE);
            changed = s != null && s.trim().length() > 0;
            if (!changed) return;
            selected = new Vector();
            StringTokenizer st = new StringTokenizer(s, multiple ? "," : "\n");
            while (st.hasMoreTokens()) selected.addElement(st.nextToken().trim());
        }
        public boolean isChanged() { return changed; }
        public String getSelectedElement() { return selected.isEmpty() ? null : (String) selected.elementAt(0); }
        public Vector getSelectedElements() { return selected; }
        public void setTargetType(int type) { }
    }
}
