/*
 * Checks an executable requisite of a software package against a list of targets and yields one
 * CheckAction for each target whose current status already equals the desired state. getActions
 * gets a status handler from a factory, passing the package name and version taken from this
 * dependency's name and the first target's resource type. It then loads that type as a class to
 * set relations among all target names, and queries each target in turn, adding each match's
 * message to one growing string.
 */
package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractDependency;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.KeyPersistent;
import com.syrerio.ccm.data.StatusFactory;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SWDExReq extends AbstractDependency {
  /**
   * Copyright String
   */
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n"
      + "5724-C06 \n"
      + "(C)Copyright Examplesoft 2000, 2002 All Rights Reserved. \n"
      + "US Government Users Restricted Rights - Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft." + "\n\n";

  private static ResourceBundle nlsResources = null;
  /**
   * The <code>Trace</code> object
   */
  final Trace trace = new Trace(getClass().getName());

  /**
   * Read from the bundle in the constructor, so construction fails if the static block left
   * nlsResources null or the key is missing.
   */
  private final String SEPARATOR;

  // To get access to some local classes
  private CCMPluginClassLoader cl;

  private SoftwarePackageStatus spStatus;

  /**
   * Kept between calls: a call with null target names does not refresh it, so the previous value,
   * or null, is the class name loaded later.
   */
  private String targetType;

  static {

    // Get messages based on default locale
    try {
      // The cast throws if the bundle found is not a ListResourceBundle; that, like a missing
      // bundle, is only printed and leaves nlsResources null.
      nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
          "com.syrerio.ccm.plugin.sd.data.SwdPluginNLSResources", Locale
              .getDefault());
    } catch (Exception ex) {
      System.out.println("SWDExReq: Resources could not be loaded. " + ex);
    }
  }

  /**
   * Constructs an SWD executable requisite object.
   */
  public SWDExReq() {
    SEPARATOR = SWDExReq.nlsResources.getString("Separator");
    cl = CCMPluginClassLoader.getClassLoaderInstance();
    spStatus = null;
    targetType = null;
  }

  /**
   * Returns null, not an empty list, when nothing matches. Since message is never reset, targets A
   * and B both matching give actions with messages SEPARATOR+mA and SEPARATOR+mA+SEPARATOR+mB.
   */
  public List getActions(List targetNames) {
    final Trace l_trace = new Trace(this.getClass().getName()
        + "::getActions()");

    String status = null;
    String targetName = null;
    String message = null;
    List actions = new ArrayList();
    AbstractAction action = null;

    l_trace.trace(4, "setting spStatus factory:");
    StatusFactory sl_factory = null;
    sl_factory = this.getStatusFactory();
    if (sl_factory == null) {
      l_trace
          .trace(4,
              "status factory from configMan is null: getting the default");
      sl_factory = new DefaultSwdStatusFactory();
    }

    Hashtable props = new Hashtable();
    props.put("name", SWDElement.getSpName(this.name));
    l_trace.trace(4, "spStatus Name is "
        + SWDElement.getSpName(this.name));
    props.put("version", SWDElement.getSpVersion(this.name));
    l_trace.trace(4, "spStatus Version is "
        + SWDElement.getSpVersion(this.name));
    // Only the first target's subscriber sets the type for the whole list; a missing attribute
    // falls back to the serializer default.
    if (targetNames != null) {
      this.targetType  = ((AbstractSubscriber)((TargetData)(targetNames.get(0))).getSubscriber()).getAttribute("target_resource_type");
      if (this.targetType == null) this.targetType = AbstractSerializer.DEFAULT_TARGET_TYPE;
      props.put("type", this.targetType);
      l_trace.trace(4, "target type is " + this.targetType);
    }

    l_trace.trace(4, "getting spStatus instance from factory");
    spStatus = (SoftwarePackageStatus) sl_factory.makeStatusHandler(props);

    
    l_trace.trace(4, "initializing spStatus...");
    spStatus.cacheElementInfo();

    // With no targets, a single placeholder with an empty name and no subscriber is checked, and
    // props carries no type entry.
    if (targetNames == null) {
      targetNames = new ArrayList();
      targetNames.add(new TargetData("",null));
    }
    
    Vector v = new Vector();
    for (ListIterator li = targetNames.listIterator();li.hasNext();) {
      v.addElement(((TargetData)(li.next())).getName());
    }

    try {
      // Any failure loading the type class, instantiating it or getting relations is swallowed,
      // and the loop runs without setRelations having been called on this handler.
      ISubscriberType stype = (ISubscriberType) Class.forName(this.targetType, true, cl).newInstance();
      spStatus.setRelations(stype.getRelations(v));
    } catch (Exception ex) {      
    } 

    for (ListIterator li = v.listIterator();li.hasNext();) {

      targetName = (String) li.next();
      l_trace.trace(4, "target = " + targetName);
      spStatus.setTarget(targetName);
      status = spStatus.getCurrentStatus();
      l_trace.trace(4, "name =" + this.getName());
      l_trace.trace(4, "current state =" + status);
      l_trace.trace(4, "desired state ="
          + getDesiredState());

      // Now, check to see if the desired state and current state are equal.
      if (status.equals(this.getDesiredState())) {

        l_trace.trace(4, "error ... equals");

        // Message 0301, SwdMessage.ExreqDependency, takes the dependency name, the key's element
        // name, the target name and its status.
        String targetElem = ((KeyPersistent) this.getKey()).getElement()
            .getName();
        Object[] parms = { this.getName(), targetElem, targetName, status };
        if (message == null) {
          message = SEPARATOR
              + Log.getMessage("DIS", "0301", parms, nlsResources);
        } else {
          message = message
              + SEPARATOR
              + Log.getMessage("DIS", "0301", parms, nlsResources);
        }
        // Each action is typed with this class name and bound to the one target that matched.
        action = new CheckAction(message, false);
        action.setType(this.getClass().getName());
        action.addTarget(targetName);
        actions.add(action);
      }
    }

    if (actions.isEmpty()) {
      actions = null;
    }

    return actions;
  }

  /**
   * Processes handleStopOnFailure()
   * 
   * @return True
   */
  public boolean handleStopOnFailure() {
    return true;
  }

  /**
   * Gets the description of an SWD executable requisite
   * 
   * @return the localized description, or the class name if none is found
   */
  public String getDescription() {
    // Looks the text up under the fully qualified class name; a missing key or a null bundle both
    // land in the catch and yield the class name.
    try {
      return nlsResources.getString(this.getClass().getName());
    } catch (Exception e) {
      return this.getClass().getName();
    }
  }

}
