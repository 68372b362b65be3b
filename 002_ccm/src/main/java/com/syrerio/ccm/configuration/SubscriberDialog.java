/*
 * Edits a list of subscribers in a dialog that shows, on a card layout, a panel chosen by the
 * class of the first subscriber, along with include/exclude radio buttons and a target-type combo
 * box. dataToGui builds the title from the configured class description, creates or reuses that
 * panel, refills the combo from the configuration manager's type-to-class table, and preselects
 * values from the first subscriber before handing the list to the panel. guiToData lets the same
 * cached panel write its values, then sets the exclude flag and the class mapped from the selected
 * type on every subscriber. Combo changes pass a type index to the current panel, so dataToGui
 * must run before guiToData or itemStateChanged.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.QueryLibrarySubscriber;
import com.syrerio.ccm.navigator.gui.subscriber.SubscriberEndpointFromTME;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.InternalCardLayout;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * SubscriberDialog class provides common functionality for any Subscriber.
 */
 
public class SubscriberDialog extends DialogBase
                              implements Constants, ItemListener
{

 public static final String bin_copyright =
  
   "\n\nLicensed Materials - Property of Acme Software "+
   "\n5724-C06 "+
   "\n(C)Copyright Acme Software 2000, 2002 All Rights Reserved. "+
   "\nUS Government Users Restricted Rights - Use, duplication or "+
   "\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software."+
   "\n\n";
  
   /**
    * Reference to the CCMPluginClassLoader singleton class.
    */
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();


  private static ResourceBundle nlsResources = null;
  private static ResourceBundle resources    = null;
    
  /**
   * Panel shown for the most recent dataToGui call; itemStateChanged talks to it.
   */
  private PanelBase panelClass;

  
    static{
	// Static initializers run in textual order, so this block fills both bundles before the icon
	// and string constants below read from them.
	try{
	    nlsResources =
	        (ListResourceBundle) ResourceBundle.getBundle(
                                "com.syrerio.ccm.configuration.NLSResources",
				Locale.getDefault());

	    resources =
	        (ListResourceBundle) ResourceBundle.getBundle(
                                "com.syrerio.ccm.configuration.Resources",
				Locale.getDefault());

	} catch (Exception e) {
	    // On failure the bundle fields stay null and only a message is printed.
	    System.out.println("SubscriberDialog: Resources could not be loaded." + e);
	}
    }
    
    /**
     * These lookups dereference the bundles loaded above.
     */
    private static final ImageIcon ICON_EXCLUDE_UNSELECTED =
    (ImageIcon) resources.getObject("Exclude_unselected");
    private static final ImageIcon ICON_EXCLUDE =
    (ImageIcon) resources.getObject("Exclude");
    private static final ImageIcon ICON_INCLUDE_UNSELECTED =
    (ImageIcon) resources.getObject("Include_unselected");
    private static final ImageIcon ICON_INCLUDE =
    (ImageIcon) resources.getObject("Include");

        
    private static final String TARGET_LIST = nlsResources.getString("TargetList");
    private static final String TARGET_ADD = nlsResources.getString("Add");
    private static final String TARGET_REMOVE = nlsResources.getString("RemoveButton");
    private static final String TARGET_LABEL_ADD = nlsResources.getString("AddLabel");
    private static final String INCLUDE = nlsResources.getString("Include");
    private static final String EXCLUDE = nlsResources.getString("Exclude");
    
    
    private static final String ENDPOINT= nlsResources.getString("Endpoint");
    
    private static final String USER = nlsResources.getString("User");
    private static final String DEVICE = nlsResources.getString("Device");
    private static final String TARGET_TYPE= nlsResources.getString("TargetType");
    
   
    
    /**
     * Both buttons join one ButtonGroup in buttonPanel, so selecting one deselects the other.
     */
    private JRadioButton excludeButton;
    private JRadioButton includeButton;
    
    private JComboBox typesCombo=new JComboBox();
    /**
     * No code in this class assigns type, so getType_2 returns -1.
     */
    private int type = -1;
    
    private String subscriberType=TARGET_LIST;
    
  
    /**
     * Used by getPanelDescription, getPanelClass and dataToGui to read the configured subscriber
     * classes and target types.
     */
    private ConfigurationManager configurationManager=null;
    
  
    /**
     * One card per subscriber class name; cards are added lazily in dataToGui.
     */
    private CardLayout cardLayout=null;
    private JPanel panelCard=null;
    private int loadedPanelCounter=0;
    // panels already created, keyed by subscriber class name
    private Hashtable loadedPanel=new Hashtable();

  final Trace trace =  new Trace(this.getClass().getName());
  
    // subscriberClasses maps a target type to its target class,
    // subscriberTypes maps a target class back to its target type
    private Hashtable subscriberClasses=new Hashtable();
    /**
     * Inverse of subscriberClasses, filled in dataToGui and never cleared; if two types map to the
     * same class, the one enumerated last wins.
     */
    private Hashtable subscriberTypes=new Hashtable();
  
  /**
	 * Constructor
	 */
	public SubscriberDialog() {
    
    // Any Throwable is swallowed, leaving configurationManager null; the later lookups then
    // dereference it.
    try
     { configurationManager=ConfigurationManager.instance();}
    catch(Throwable t)
     {}
     
		setResizable(true);
    // Set Center panel
    getCenterPanel().setLayout(new BorderLayout());
   
    JPanel panel= preparePanelCards();

    // The "Center" and "South" strings are BorderLayout constraints.
    getCenterPanel().add("Center", panel);
    getCenterPanel().add("South",buttonPanel());
 
	  setResizable(true);
    
	}
  
  /**
   * Contruct the dialog title from className
   */
  private String  getPanelDescription(String className)
  {
    
    // Linear scan that returns the first matching description, or null when no configured class
    // matches, which then becomes a null title.
    Enumeration e=configurationManager.getSubscriberClasses().elements();
    ClassInfo info;
    while(e.hasMoreElements() )
    {
      info=(ClassInfo)e.nextElement();
      if ( ((ClassInfo)info).getClassName().equals(className) )
        return (((ClassInfo)info).getClassDescription());
    }
    return null;
    
  }
  
  private JPanel buttonPanel()
  {
    
    JPanel panel=new JPanel(new BorderLayout());
    
    JPanel includeExclude= new JPanel(new FlowLayout());
    
    includeButton = new JRadioButton (INCLUDE);
    excludeButton = new JRadioButton (EXCLUDE);
    
    includeButton.setIcon(ICON_INCLUDE_UNSELECTED);
    includeButton.setSelectedIcon(ICON_INCLUDE);
   
    excludeButton.setIcon(ICON_EXCLUDE_UNSELECTED);
    excludeButton.setSelectedIcon(ICON_EXCLUDE);
    
    ButtonGroup radio= new ButtonGroup();
    radio.add(includeButton);
    radio.add(excludeButton);
    
    includeExclude.add(includeButton);
    includeExclude.add(excludeButton);
    
    JPanel at= new JPanel(new FlowLayout());
    
    // The combo is refilled and reselected in dataToGui, and those changes can fire
    // itemStateChanged through this listener.
    typesCombo.addItemListener(this);
    
    at.add(new JLabel(TARGET_TYPE));
    at.add(typesCombo);
    
    panel.add("East",includeExclude);
    panel.add("West",at);
    return panel;
  }
  
  
  public void setSubscriberType(String t)
  { subscriberType=t;
    
  }
  
  public int getType_2()
  {
    return type;
  }
    
  private JPanel preparePanelCards()
  {
   
    cardLayout=new InternalCardLayout();

    // create the panel to hold the cards
    panelCard = new JPanel(cardLayout);
    
    
    panelCard.setLayout(cardLayout);
    
    return panelCard;
    
    
  }
  
  private PanelBase getPanelClass(String className)
  {
  
    Enumeration e=configurationManager.getSubscriberClasses().elements();
    ClassInfo classInfo;
    while(e.hasMoreElements() )
    { 
      classInfo=(ClassInfo)e.nextElement();
      if(((ClassInfo)classInfo).getClassName().equals(className) )
      {
        PanelBase p=null;
        try
        {
          // Loads the configured panel class through the plugin class loader, initializing it, and
          // calls its no-arg constructor; on any exception it prints and keeps scanning, so null
          // means no matching entry could be instantiated.
          p= (PanelBase)Class.forName(((ClassInfo)classInfo).getPanelName(), true, cl).newInstance();
          
          return p;
        }
        catch(Exception ex)
        { System.out.println(ex);
        }
      }
    }
    return null;
  
  }
  
	/**
	 * Copy data from the given entity object into the GUI.
	 */
	protected boolean dataToGui(Object subscriberList)
	{
    Vector v=(Vector)subscriberList;    
    boolean r=false;
    
    // The first element's class picks the panel; an empty Vector throws here, before the size
    // check below is reached.
    String className= ((v.elementAt(0)).getClass()).getName();
    
    setTitle(getPanelDescription(className));
    
    // Caching by class name creates each panel once and registers its OK-button change listener
    // only once.
    panelClass=(PanelBase)loadedPanel.get(className);
    if(panelClass==null)
    {
      panelClass=getPanelClass(className);
      // Returns false without showing a card when no panel can be created.
      if(panelClass==null) 
        return false;
      else
        panelCard.add( panelClass,className);
            
      loadedPanel.put(className, panelClass);
      
      panelClass.addChangeListener(getChangeListenerForOkButton());
      
    }
    
    // Panels that refuse the drop-down get Endpoint preselected and the combo locked; otherwise it
    // is unlocked.
    if (!panelClass.enableTargetTypeDropDown()) 
     {
      typesCombo.setSelectedItem(ENDPOINT);
      typesCombo.setEnabled(false);
    }
    else
       typesCombo.setEnabled(true);
      
    cardLayout.show(panelCard, className);
     
    setHelpId(panelClass.getClass().getName());
     typesCombo.removeAllItems();
     String key = new String();
     // Replaces subscriberClasses with the type-to-class table and rebuilds the combo from its
     // keys; for example, an entry "Endpoint"→"A" adds "Endpoint" to the combo and records
     // "A"→"Endpoint" in subscriberTypes.
     subscriberClasses = configurationManager.getSubscriberTypes();
     
     Enumeration tmp = subscriberClasses.keys();
     while (tmp.hasMoreElements() )
     {
        key = (String)tmp.nextElement();
        typesCombo.addItem(key);
        subscriberTypes.put((String)subscriberClasses.get(key), key);
    }
    
    if(v.size()>0)
    {
      ISubscriber s=(ISubscriber)v.elementAt(0);
      
      // Only the first subscriber's flag decides which radio button starts selected.
      boolean isExcluded= s.getExcluded();
      excludeButton.setSelected(isExcluded);
      includeButton.setSelected(!isExcluded);
      
      // Query library subscribers are not offered the Device type.
      if (s instanceof QueryLibrarySubscriber)
		  typesCombo.removeItem(DEVICE);

      // The stored target class is mapped back to its type key; when the attribute is missing or
      // unmapped, Endpoint is selected.
      String targetClassName = ((AbstractSubscriber)s).getAttribute("target_resource_type");
      if(targetClassName!=null && getTargetTypeFromTargetClass(targetClassName)!=null)
        typesCombo.setSelectedItem(getTargetTypeFromTargetClass(targetClassName));
      else
      { 
       typesCombo.setSelectedItem(ENDPOINT);
      
      }
      
      
    }
    
    // The panel's own result is returned, and after_dataToGui runs only after the panel has been
    // filled.
    r= panelClass.dataToGui(subscriberList);
    panelClass.after_dataToGui();
    
    return r;
  
	}

	/**
	 * Copy data from the GUI into the given entity object.
     * The loaded panel fills in its own values, then the exclude flag
     * and the target_resource_type are set on every subscriber in the list.
	 */
	protected boolean guiToData(Object subscriberList)
	{
    // Looks the panel up by the first subscriber's class, so dataToGui must already have created
    // it; otherwise get returns null.
    ISubscriber s=(ISubscriber)((Vector)subscriberList).elementAt(0);
    String className=((ISubscriber)s).getClass().getName();
		
    ((PanelBase)loadedPanel.get(className)).guiToData(subscriberList);
    
    boolean isExcluded= excludeButton.isSelected();
    s.setExcluded(isExcluded);
    
    String key = new String();

    String tMonitoringClass = null;
    // Finds the key equal to the selected item; tMonitoringClass stays null when nothing in the
    // table matches the selection.
    Enumeration tmp = subscriberClasses.keys();
    
    while (tmp.hasMoreElements() )
    {
        key = (String)tmp.nextElement();
                
        if (key.equals(typesCombo.getSelectedItem())) 
        {
          tMonitoringClass = getTargetClassFromTargetType(key);
        }
    }
    ((AbstractSubscriber)s).setAttribute("target_resource_type", tMonitoringClass);
    // Starts at 0, so the first subscriber is set again, and every element gets the same exclude
    // flag and target class.
    for(int i=0; i<((Vector)subscriberList).size(); i++)
    {
      s=(ISubscriber)((Vector)subscriberList).elementAt(i);
      s.setExcluded(isExcluded);
      ((AbstractSubscriber)s).setAttribute("target_resource_type", tMonitoringClass);
    }
    
    // Returns false whatever the panel reported.
    return false;
    
	}
  
  /**
   * Runs for both select and deselect events and compares only the current selection; a selection
   * matching none of the three types changes nothing. For SubscriberEndpointFromTME panels, the
   * chooser and target-list buttons are disabled only while Device is selected.
   */
  public void itemStateChanged (ItemEvent e)
  {  
    // Indices 0, 1 and 2 stand for endpoint, device and user.
    if (ENDPOINT.equals(typesCombo.getSelectedItem()))
    {
      panelClass.setTypeSelected(0);
      if(panelClass instanceof SubscriberEndpointFromTME)
      {
        ((SubscriberEndpointFromTME)panelClass).setButtonChooserEnabled(true);
        ((SubscriberEndpointFromTME)panelClass).setButtonTargetListEnabled(true);
      }
    }
    else if (DEVICE.equals(typesCombo.getSelectedItem()))
    {
      panelClass.setTypeSelected(1);
      if(panelClass instanceof SubscriberEndpointFromTME)
      {
        ((SubscriberEndpointFromTME)panelClass).setButtonChooserEnabled(false);
        ((SubscriberEndpointFromTME)panelClass).setButtonTargetListEnabled(false);
      }
      
    }
    else if (USER.equals(typesCombo.getSelectedItem()))
    {
      panelClass.setTypeSelected(2);
      if(panelClass instanceof SubscriberEndpointFromTME)
      {
        ((SubscriberEndpointFromTME)panelClass).setButtonChooserEnabled(true);
        ((SubscriberEndpointFromTME)panelClass).setButtonTargetListEnabled(true);
      }
    }
    
    
  }
  
  /**
   * Returns null for a class that no loaded type maps to.
   */
  private String getTargetTypeFromTargetClass(String targetClassName)
  {
    return (String)subscriberTypes.get(targetClassName);
    
  }
  
  /**
   * Returns null for a type missing from the current table.
   */
  private String getTargetClassFromTargetType(String targetType)
  {
    return (String)subscriberClasses.get(targetType);
  }
  
}
