/*
 * Shows the editing panel that belongs to the data object's class, inside a card layout. The panel
 * class is looked up in the configuration manager's element-class list, loaded through the plugin
 * class loader and created once per class name; it is then cached and shown as a card under that
 * name. dataToGui sets the title, help id and current node around delegating to the panel.
 * guiToData delegates to the cached panel for the same class, so it needs an earlier dataToGui for
 * that class.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.InternalCardLayout;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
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

import javax.swing.JPanel;

public class ElementDialog extends DialogBase implements Constants {
  public static final String bin_copyright =
  "\n\nLicensed Materials - Property of Acme Software \n5724-C06 \n(C)Copyright Acme Software 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
  
  private static ResourceBundle nlsResources=null; 
  private static ResourceBundle resources=null;

  /**
   * Plugin class loader used to resolve the panel classes named in the element-class list.
   */
  private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
  private final String TITLE = nlsResources.getString("TableElements"); 
  private ConfigurationManager configurationManager = null;
    
  private CardLayout cardLayout = null;
  private JPanel panelCard = null;
  private int loadedPanelCounter = 0;
  // store the alredy loaded panel and binds it to the className
  private Hashtable loadedPanel = new Hashtable();
  
  // The policy node currently being edited.
  private CCMEditorGraphNode currentNode = null;
  
  final Trace trace = new Trace(this.getClass().getName());
    
  static {
    try
    {
        nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources",
                                                    Locale.getDefault());
                                                    
        resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources",
                                                    Locale.getDefault());
    }
    catch (Exception e)
    {
        System.out.println("ElementDialog: Resources could not be loaded." + e);
    }
  }

  public ElementDialog() {
    super();
        
    // A failure is printed and leaves configurationManager null.
    try {
        configurationManager = ConfigurationManager.instance();
    }
    catch (Throwable excp) {
        System.out.println("Exception in ElementDialog() : "+excp);
    }
    setResizable(true);

    Container center = getCenterPanel();
    center.setLayout(new GridBagLayout());
    Tool.addToGridBagLayout(center, preparePanelCards(), 0,1,0,1,1,GridBagConstraints.NORTHWEST, 1.0,1.0,GridBagConstraints.NONE,0,0,0);
  }


  private JPanel preparePanelCards() {
    cardLayout = new InternalCardLayout();
    panelCard = new JPanel(cardLayout);
    panelCard.setLayout(cardLayout);
    return panelCard;
  }


  /**
   * Scans every registered class. A match loads its panel class, with initialization, through the
   * plugin loader and creates it through its no-argument constructor. The loop does not stop at
   * the first match, so the last matching entry wins; after an exception the result may stay null.
   */
  private PanelBase getPanelClass(String className) {
    PanelBase panelBase = null;
    Enumeration p = configurationManager.getElementClasses().elements();
    while (p.hasMoreElements()) {
      ClassInfo c = (ClassInfo) p.nextElement();
      if (c.getClassName().equals(className)) {
        try {
          Class panelClass = Class.forName(c.getPanelName(), true, cl);
            panelBase = (PanelBase) panelClass.newInstance();
        } catch (Exception e) {
          System.out.println("Exception in getPanelClass()"+e);
        }
      }
    }
    return panelBase;
  }


  /**
   * Returns the description of the first matching class, or null, and that value becomes the
   * dialog title.
   */
  private String getPanelDescription(String className) {
    Enumeration p = configurationManager.getElementClasses().elements();
    while (p.hasMoreElements()) {
      ClassInfo c = (ClassInfo) p.nextElement();
      if (c.getClassName().equals(className)) {
        return c.getClassDescription();
      }
    }
    return null;
  }


  /**
   * Sets the current node.
   */
  public void setCurrentNode(CCMEditorGraphNode cur) {
    currentNode = cur;
  }

  protected boolean dataToGui(Object data) {
    PanelBase panelBase=null;
    String className = data.getClass().getName();
    String description = getPanelDescription(className);
    trace.trace(4,"className is   "+className);
    trace.trace(4,"description is "+description);
    setTitle(description);
    panelBase = (PanelBase)loadedPanel.get(className);
    // we havent already loaded the panel
    if (panelBase == null) {
      // The change listener is attached only on first load, so a cached panel never receives a
      // second listener.
      panelBase=getPanelClass(className);
      panelCard.add(panelBase, className);
      // put the panel in the hashtable
      loadedPanel.put(className,panelBase);
	
      // listen for panel changes that affect the OK button
      panelBase.addChangeListener(getChangeListenerForOkButton());  
    }
    // The card is found by the class name under which the panel was added.
    cardLayout.show(panelCard, className);
    // Set the current node
    panelBase.setAuxiliaryData(currentNode);
    setHelpId(panelBase.getClass().getName());
    boolean retValue = panelBase.dataToGui(data);  
    panelBase.after_dataToGui();
    trace.trace(4,"returning "+retValue);
    return retValue;  
  }


  /**
   * Relies on dataToGui having already cached a panel for this class; otherwise the lookup yields
   * null.
   */
  protected boolean guiToData(Object data) {
    String className = data.getClass().getName();
    trace.trace(4,"className is "+className);
    return ((PanelBase)loadedPanel.get(className)).guiToData(data);  
  }
}
