// Stand-in for the activity planner's navigator loader (outside code, which browses the management
// server): each chooser is a modal list of the objects of the framework stand-in's directory data.
package com.syrerio.apm.plugin;

import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.tas.Dir;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.Vector;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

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

    /** Endpoints (target type 8, the default) or users (4096). */
    public INavigator getNavigatorSingleTargetChooser(Object o) { return new Chooser("Target", "Endpoint", false); }
    public INavigator getNavigatorMultipleEndPointChooser(Object o) { return new Chooser("Endpoints", "Endpoint", true); }
    public INavigator getNavigatorMultipleUserChooser(Object o) { return new Chooser("Users", "User", true); }
    public INavigator getNavigatorPlainListSingleEndPointChooser(Object o) { return new Chooser("Endpoint", "Endpoint", false); }
    public INavigator getNavigatorPlainListSingleUserChooser(Object o) { return new Chooser("User", "User", false); }
    /** Software packages, named name^version. */
    public INavigator getNavigatorSingleSWPackageChooser(Object o) { return new Chooser("Software package", "SoftwarePackage", false); }

    static class Chooser implements INavigator {
        private final String title;
        private String dirClass;
        private final boolean multiple;
        private Vector selected = new Vector();
        private boolean changed;

        Chooser(String title, String dirClass, boolean multiple) { this.title = title; this.dirClass = dirClass; this.multiple = multiple; }

        /** Lists the directory's objects of the class; OK with a selection changes it. */
        public void show() {
            Vector names = new Vector();
            try {
                ObjectInfoListHolder list = new ObjectInfoListHolder();
                // A directory error is printed and leaves the list empty, so the dialog still
                // opens.
                Dir.getDir().get_all(dirClass, Integer.MAX_VALUE, list, new IteratorHolder());
                for (ObjectInfo info : list.value) names.addElement(info.name);
            } catch (Exception e) {
                System.err.println("NavigatorLoader: " + e);
            }
            JList choice = new JList(names);
            choice.setSelectionMode(multiple ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
            Window owner = null;
            for (Window w : Window.getWindows()) if (w.isActive()) owner = w;
            int answer = JOptionPane.showConfirmDialog(owner, new JScrollPane(choice), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
            changed = answer == JOptionPane.OK_OPTION && !choice.isSelectionEmpty();
            if (changed) selected = new Vector(choice.getSelectedValuesList());
        }
        public boolean isChanged() { return changed; }
        public String getSelectedElement() { return selected.isEmpty() ? null : (String) selected.elementAt(0); }
        public Vector getSelectedElements() { return selected; }
        public void setTargetType(int type) { dirClass = type == 4096 ? "User" : "Endpoint"; }
    }
}
