/*
 * Hosts one subscriber-editing panel per subscriber data class in a card layout and hands
 * WebSubscriber data to whichever panel matches. On construction it reads the known subscriber
 * classes from ConfigurationManager into two maps keyed by data class name. dataToGui picks a
 * panel by the class of the first wrapped subscriber, creating and caching it on first use, and
 * shows that card. guiToData needs that same panel to be cached already. It lets the panel rewrite
 * the subscriber list, then rebuilds the caller's Vector as one WebSubscriber per subscriber.
 * Change events from child panels are passed on to this panel's own listeners.
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.InternalCardLayout;
import com.syrerio.ccm.util.gui.dialog.ChangeStateEvent;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SubscriberFromWebUI extends PanelBase implements Constants {

  public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

  /**
   * Panel classes are loaded through this loader rather than the default one, in
   * getPanelInstanceClassFromDataClassName.
   */
  private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

  private static ResourceBundle nlsResources = null;
  private static ResourceBundle resources    = null;
  private static final String   SUBSCRIBERS_NAME;

  static {
    try {
      nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources",
                                                                                                          Locale.getDefault());
      resources    = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberResources", 
                                                                                                          Locale.getDefault());
    } catch (Exception e) {
      System.out.println("SubscriberFromWebUI: Resources could not be loaded." + e);
    }

    SUBSCRIBERS_NAME       = nlsResources.getString("Subscriber Name");
  }

  private CardLayout cardLayout  = null;
  private JPanel     panelCard   = null;

  private int        loadedPanelCounter = 0;
  /**
   * Maps a data class name to its panel instance once that panel has been created and added as a
   * card; guiToData reads it.
   */
  private Hashtable loadedPanel = new Hashtable();

  /**
   * Both maps are filled only by loadPanelDescriptions and are keyed by the data class name from
   * ClassInfo.getClassName.
   */
  private Hashtable fromClassNameToDescription = new Hashtable();
  private Hashtable fromClassNameToPanelClassName = new Hashtable();
  private CcmFactory factory = new CcmFactory();

  final Trace trace = new Trace(getClass().getName());

	public SubscriberFromWebUI() {
    loadPanelDescriptions();
    prepareCenterPanel();
	}
  
  private class ChangeAdapterForOkButton implements ChangeListener {
    public void stateChanged(ChangeEvent e) { 
	    handleStateChangedForOkButton(e);
    }
  }
  final ChangeAdapterForOkButton changeAdapterForOkButton = new ChangeAdapterForOkButton();

  /**
   * Passes a child panel's state change to this panel's listeners; the cast means child panels
   * must send ChangeStateEvent instances.
   */
  private void handleStateChangedForOkButton(ChangeEvent e) {
    ChangeStateEvent ee = (ChangeStateEvent) e;
      fireChangeEvent((ChangeStateEvent) e);
  } 

	private void prepareCenterPanel() {
    Container container = this;

    // The layout object is kept in a field so dataToGui can switch cards by data class name.
    cardLayout = new InternalCardLayout();
		panelCard  = new JPanel();
		panelCard.setLayout(cardLayout);

    container.setLayout(new GridBagLayout());

    Tool.addToGridBagLayout(this, panelCard, 0, 0, 0, 1, 
                            GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 5, 5, 5);
	}

  
  /**
   * If ConfigurationManager throws, both maps stay empty. In that case no panel class name is
   * found and dataToGui returns false without showing a card. A later ClassInfo with the same
   * class name replaces the earlier entry.
   */
  private void loadPanelDescriptions() {
    java.util.Vector panelVector = null;
    try {
      ConfigurationManager cm = ConfigurationManager.instance();
      panelVector = cm.getConcreteSubscriberClasses();
    }
    catch (Throwable t) {
      System.out.println("SubscriberFromWebUI: Subscriber classes could not be loaded." + t);
      return;
    }
      
    java.util.Enumeration panelEnumeration = panelVector.elements();

    while (panelEnumeration.hasMoreElements()){
      ClassInfo classinfo = (ClassInfo) panelEnumeration.nextElement();
      String panelDescription = classinfo.getClassDescription();
      String persistentName   = classinfo.getClassName();
      String panelClassName   = classinfo.getPanelName();

      fromClassNameToPanelClassName.put(persistentName, panelClassName);
      fromClassNameToDescription.put(persistentName, panelDescription);
    }
  }

  private String getPanelDescription(String PersistentName){
    return (String) fromClassNameToDescription.get(PersistentName);
  } 

  private String getPanelClassName(String PersistentName){
    return (String) fromClassNameToPanelClassName.get(PersistentName);
  } 

  /**
   * Creates a new instance on every call through the no-argument constructor; any failure is
   * printed and gives null.
   */
  private PanelBase getPanelInstanceClassFromDataClassName(String pClassName){
    String panelClassName = getPanelClassName(pClassName);

    try { 
      return (PanelBase)Class.forName(panelClassName, true, cl).newInstance();
    }
    catch (Exception e) { 
      System.out.println(e);
      return null;
    }
  }
  
  /**
   * The subscriber list must hold at least one element, whose runtime class selects the card. The
   * panel is created only on the first call for that class. It is then registered for change
   * events, added under the class name and cached, so later calls reuse it.
   */
  public boolean dataToGui(Object data) {
    WebSubscriber  webSubscriber = (WebSubscriber) ((Vector) data).elementAt(0);
    Vector         subscribers   = (Vector) webSubscriber.getSubscriber();
    Object         obj = (Object) subscribers.elementAt(0);

    String dataClassName = obj.getClass().getName();
    String description = (String) getPanelDescription(dataClassName);
    PanelBase panelClass = (PanelBase) loadedPanel.get(dataClassName);

    if(panelClass == null)
    {
      panelClass = getPanelInstanceClassFromDataClassName(dataClassName);
      if (panelClass == null)
      {
        return false;
      }
      panelClass.addChangeListener(changeAdapterForOkButton);
      panelCard.add(panelClass, dataClassName);
      loadedPanel.put(dataClassName, panelClass);
    }
    // The panel receives a new Vector holding the same subscriber objects, so adding or removing
    // elements there leaves the WebSubscriber's own list unchanged.
    Vector subscribersVector = new Vector();

    for (int i = 0; i < subscribers.size(); i++){
      subscribersVector.addElement((Object) subscribers.elementAt(i));
    }

    panelClass.dataToGui(subscribersVector);
    cardLayout.show(panelCard, dataClassName);
    // Notifies listeners (such as an OK-button handler) once the card holding the data is visible.
    fireChangeEvent(new ChangeStateEvent(this, 0));
    return false;
  }

  /**
   * The panel writes straight into the WebSubscriber's own list, and only after that is its size
   * tested. For example, if the panel leaves three subscribers, the caller's Vector ends up
   * holding three WebSubscribers, each wrapping one subscriber under that subscriber's name. If
   * the panel empties the list, the original WebSubscriber is put back with the copy taken before
   * the panel ran.
   */
  public boolean guiToData(Object data) {
    Vector              obj  = (Vector)data;
    WebSubscriber       webSubscriber   = (WebSubscriber) obj.elementAt(0);
    Vector              subscribersVector = (Vector) webSubscriber.getSubscriber();
    // Copy taken before the panel runs; only the empty-list branch below uses it.
    Vector objectClone = (Vector) subscribersVector.clone();

    AbstractPersistent persistent;
    Object o = subscribersVector.elementAt(0);
    String objName   = o.getClass().getName();
    PanelBase panel = (PanelBase) loadedPanel.get(objName);
	  panel.guiToData(subscribersVector);

    if(subscribersVector.size() != 0){   //if there is a new stuff
      obj.removeAllElements();

      Enumeration local = (Enumeration) subscribersVector.elements();
      while(local.hasMoreElements()){
        ISubscriber currentSubscriber = (ISubscriber) local.nextElement();
        String persistentName = currentSubscriber.getName();
        // Each wrapper is obtained by subscriber name through AbstractPersistent under the
        // WebSubscriber class name, then given that name and a one-element subscriber list.
        persistent = (AbstractPersistent) AbstractPersistent.getPersistent(persistentName, null, "com.syrerio.ccm.data.WebSubscriber");
        WebSubscriber localWebSub = (WebSubscriber) persistent;
        localWebSub.setName(persistentName);
        Vector subscribers = new Vector();

        subscribers.addElement(currentSubscriber);
        localWebSub.setSubscriber(subscribers);
        obj.addElement((Object) localWebSub);
      }		    	  
    }
    else{
      webSubscriber = (WebSubscriber) ((Vector)data).elementAt(0);
      obj.removeAllElements();
      webSubscriber.setSubscriber(objectClone);
      obj.addElement((Object) webSubscriber);
    }

    return false;
  }
}
