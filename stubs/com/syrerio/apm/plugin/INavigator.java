// Stand-in for the activity planner's navigator chooser interface (outside code): the members the
// editor and the plug-in panels call.
package com.syrerio.apm.plugin;

import java.util.Vector;

public interface INavigator {
    void show();
    boolean isChanged();
    String getSelectedElement();
    Vector getSelectedElements();
    /** 8 = endpoints, 4096 = users. */
    void setTargetType(int type);
}
