/*
 * Element class that the test models name, for any list of targets, getActions returns one
 * CheckAction named after the element, with operation install, this class as type and each
 * target's name added. The element sets itself as that action's serializer. addNode writes the
 * action into a plan document as an activity entry with the name, the operation and the targets.
 */
package com.syrerio.ccm.cli;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.IAction;
import com.syrerio.ccm.data.SerializedPlan;
import com.syrerio.ccm.data.TargetData;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** An element as a plug-in supplies one, for the tests and the README: one install action for all its targets. */
public class PackageElement extends AbstractElement implements SerializedPlan {

    public List getActions(List targets) {
        CheckAction install = new CheckAction(getName(), true);
        install.setName(getName());
        install.setOperation("install");
        install.setType(getClass().getName());
        for (Object target : targets)
            install.addTarget(((TargetData) target).getName());
        install.setActionSerializer(this);
        List actions = new ArrayList();
        actions.add(install);
        return actions;
    }

    public Element addNode(Document plan, IAction action) {
        AbstractAction install = (AbstractAction) action;
        Element activity = AbstractSerializer.addActionEntry(plan);
        AbstractSerializer.addNameNode(plan, activity, install.getName());
        AbstractSerializer.addOperationNode(plan, activity, install.getOperation());
        // Targets are joined by commas, e.g. "ep-one,ep-two".
        AbstractSerializer.addNode(plan, activity, String.join(",", install.getTargets()), AbstractSerializer.TARGET_LIST);
        return activity;
    }
}
