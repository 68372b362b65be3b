/*
 * Shows the subscribers attached to the currently selected editor graph node as a four-column
 * table, and lets the user add, edit and remove them through a right-click menu, a double-click,
 * or the Space and Delete keys. dataToGui stores the node and refreshes the table. Each action
 * then changes the node's subscriber list and rebuilds or appends rows. The Add menu is built
 * fresh each time from the subscriber classes the ConfigurationManager reports, and it probes
 * default classes through the plugin class loader. The chosen subscriber is created through the
 * editor factory and edited in the shared SubscriberDialog before it is added.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorFactory;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.DefaultComponent;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDMenu;
import com.syrerio.ccm.util.gui.widget.WDMenuItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class SubscribersPanel extends PanelBase implements Constants {
  
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Software \n5724-C06 \n(C)Copyright Acme Software 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

  private static ResourceBundle nlsResources = null;
  private static ResourceBundle resources = null;

  static {
    try {
      nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
      resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
    } catch (Exception e) {
      System.out.println("SubscribersPanel: Resources could not be loaded." + e);
    }
  }

  /**
   * The first column has a blank header because it shows only an icon; the other three hold the
   * name, the type and the excluded flag.
   */
  final String[] COLUMN_LABELS = { " ", TABLE_SUBSCRIBERS_FIELD1, TABLE_SUBSCRIBERS_FIELD2, TABLE_SUBSCRIBERS_FIELD3 };
  final String[] SUBSCRIBERS_ELEMENTS = { "SWDElement", "INVElement" };
  private String POPUP_PROPERTIES = nlsResources.getString("Properties");
  private static final String POPUP_SUBSCRIBERS = nlsResources.getString("Subscribers");
  /**
   * The bundle stores the mnemonic as an Integer, which is narrowed to short for
   * JMenu.setMnemonic.
   */
  private static final short POPUP_SUBSCRIBERS_SHORTCUT = ((Integer) nlsResources.getObject("SubscribersMenuShortcut")).shortValue();
  private String POPUP_REMOVE = nlsResources.getString("Remove");
  private String POPUP_ADD = nlsResources.getString("Add");
  private String CONFIRM_DELETE = "Are you soure you want to delete the selected nodes ?";
  private static final String TABLE_SUBSCRIBERS_LABEL = nlsResources.getString("TableSubscribers");
  private static final String TABLE_SUBSCRIBERS_FIELD1 = nlsResources.getString("TableName");
  private static final String TABLE_SUBSCRIBERS_FIELD2 = nlsResources.getString("TableType");
  private static final String TABLE_SUBSCRIBERS_FIELD3 = nlsResources.getString("TableExcluded");
  private final String EXCLUDE = nlsResources.getString("Exclude");
  private final String INCLUDE = nlsResources.getString("Include");
  private String DEFAULT_SUBSCRIBER_DESCRIPTION = nlsResources.getString("DefaultElementDescription");
  private ImageIcon DEFAULT_SUBSCRIBER_ICON = (ImageIcon) resources.getObject("DefaultComponent");
  private String REMOVE_SUBSCRIBER = nlsResources.getString("RemovingSubscriber");
  
  /**
   * The plugin class loader is used to check that default subscriber classes can actually be
   * loaded before they are offered in the Add menu.
   */
  private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

  private JTable table = null;
  private DefaultTableModel tableModel = null;
  private JScrollPane tableScrollPane = null;
  private JPanel tablePanel = null;
  private JMenuItem popupMenuItemProperties, popupMenuItemRemove;
  private WDMenu addMenu;

  /**
   * Set by dataToGui; while it is null, the Add menu is disabled and the add and edit actions do
   * nothing.
   */
  private CCMEditorGraphNode currentNode = null;
  /**
   * One dialog instance is reused for every add and edit, so its data and subscriber type are
   * reset before each show.
   */
  private SubscriberDialog subscriberDialog = new SubscriberDialog();
  private Vector subscriberVector = new Vector();
  private final ActionAdapter actionAdapter = new ActionAdapter();
  private final MouseAdaptor mouseAdapter = new MouseAdaptor(this);
  private final TableKeyAdapter tableKeyAdapter = new TableKeyAdapter();
  /**
   * Builds both plain and filter subscriber instances from menu action commands.
   */
  private CcmFactory factory = new CCMEditorFactory();
  private ConfigurationManager configurationManager = null;

  final Trace trace = new Trace(getClass().getName());

  public SubscribersPanel() {
    super();

    // Any Throwable from the singleton lookup is ignored and the field stays null.
    try {
      configurationManager = ConfigurationManager.instance();
    } catch (Throwable e) {
    }
    JPanel panelCenter = preparePanelCenter();

    setLayout(new BorderLayout());
    add("Center", panelCenter);
  }

  private JPanel preparePanelCenter() {
    JPanel panel = new JPanel(new GridBagLayout());
    panel.setBorder(new EmptyBorder(4, 4, 0, 4));

    tablePanel = prepareTablePanel();

    Tool.addToGridBagLayout(panel, tablePanel, 0, 3, 0, 1, 1, 18, 1.0, 1.0, 5, 5, 10, 5);

    return panel;
  }

  /**
   * A static nested class that holds an explicit panel reference; it forwards every click to
   * handleTableMouseClicked.
   */
  private static class MouseAdaptor extends MouseAdapter {

    private final SubscribersPanel subscribersPanel;

    private MouseAdaptor(SubscribersPanel subscribersPanel) {
      this.subscribersPanel = subscribersPanel;
    }

    public void mouseClicked(MouseEvent event) {
      subscribersPanel.handleTableMouseClicked(event);
    }

  }

  /**
   * Only key releases are acted on; pressed and typed events are ignored.
   */
  public class TableKeyAdapter implements KeyListener {

    public void keyReleased(KeyEvent event) {
      SubscribersPanel.this.handleTableKeyReleased(event);
    }

    public void keyPressed(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }
  }

  private JPanel prepareTablePanel() {
    tableModel = new DefaultTableModel(COLUMN_LABELS, 0);
    // The preferred viewport height equals rows times row height, so the scroll pane shrinks to
    // fit its content; for example, 5 rows at 20 pixels give 100 pixels.
    table = new JTable(tableModel) {
      public Dimension getPreferredScrollableViewportSize() {
        return new Dimension(super.getPreferredSize().width, getRowCount() * getRowHeight());
      }
    };

    // The renderer is registered for Object, the class DefaultTableModel reports for every column,
    // so it draws all cells; the Object Class is cached in objectClass on first use.
    table.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass,
        new SubscriberTableCellRenderer(SubscribersPanel.this));

    table.setAutoCreateColumnsFromModel(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

    tableScrollPane = new JScrollPane(table);
    tablePanel = new JPanel(new BorderLayout());
    tablePanel.add(tableScrollPane);
    tablePanel.setOpaque(true);
    tablePanel.setBackground(Color.white);
    table.getTableHeader().setReorderingAllowed(false);

    table.setRowHeight(20);

    // Set the height of the table header column
    DefaultTableCellRenderer headerRenderer = (DefaultTableCellRenderer) table.getColumn(table.getColumnName(0)).getHeaderRenderer();
    // Columns usually have no header renderer of their own, so the table header's shared default
    // renderer is used and resized instead.
    if (headerRenderer == null) {
      headerRenderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
    }
    // A header height of 20 matches the row height set just above.
    headerRenderer.setPreferredSize(new Dimension(headerRenderer.getPreferredSize().width, 20));

    // Initialization for the first column
    TableColumn column = table.getColumn(table.getColumnName(0));
    // The first column is fixed at 20 pixels and cannot be resized, so it holds only the
    // subscriber icon.
    column.setIdentifier("");
    column.setWidth(20);
    column.setMinWidth(20);
    column.setMaxWidth(20);
    column.setResizable(false);

    table.sizeColumnsToFit(0);
    table.addMouseListener(mouseAdapter);
    table.addKeyListener(tableKeyAdapter);
    // The listener is also added to the scroll pane, so right-clicks in the empty area below the
    // rows still open the menu.
    tableScrollPane.addMouseListener(mouseAdapter);

    return tablePanel;
  }

  public void handleTableMouseClicked(MouseEvent e) {

    // A right-click shows the popup at the click point, relative to whichever component was
    // clicked, table or scroll pane.
    if (SwingUtilities.isRightMouseButton(e)) {
      JComponent c = getSubscribersPopupMenu();
      JPopupMenu menu = (JPopupMenu) c;
      menu.show((Component) e.getSource(), e.getX(), e.getY());
    } else if (SwingUtilities.isLeftMouseButton(e)) {
      int clickCount = e.getClickCount();
      // A double-click is turned into an ActionEvent whose source is the table, which
      // handleActionPerformed routes to the edit action.
      if (clickCount == 2)
        handleActionPerformed(new ActionEvent(table, 0, ""));
    }
    System.gc();
  }

  public void handleTableKeyReleased(KeyEvent e) {
    // Space opens the selected subscriber for editing and Delete removes the selected rows; both
    // depend on the current table selection.
    if (e.getKeyCode() == KeyEvent.VK_SPACE) {
      actionAddSubscriber();
    }
    if (e.getKeyCode() == KeyEvent.VK_DELETE) {
      actionRemoveSubscriber();
    }
  }

  public WDMenu getSubscribersAddMenu() {
    JMenuItem item;
    WDMenu menu = new WDMenu(POPUP_ADD, "add");
    String className;
    Vector classVector = new Vector();
    ClassInfo classInfo;

    // Each configured subscriber class becomes either one menu item or, for a filter class, a
    // submenu of concrete classes.
    Enumeration en = configurationManager.getSubscriberClasses().elements();
    while (en.hasMoreElements()) {
      classInfo = (ClassInfo) en.nextElement();
      className = classInfo.getClassName();
      trace.trace(4, "\'" + className + "\':");
      // A default class is offered only if it loads and initializes through the plugin loader; any
      // of the caught errors skips it.
      if (classInfo.getDefaultClass()) {
        boolean skip = false;
        try {
          Class.forName(className, true, cl);
        } catch (ClassNotFoundException e) {
          // the subscriber is a class for backward compatibility: skip it
          trace.trace(4, "...is a class for backward compatibility: skipping");
          skip = true;
        } catch (NoClassDefFoundError e) {
          trace.trace(4, "class " + e.getMessage() + " not available");
          skip = true;
        } catch (ExceptionInInitializerError e) {
          trace.trace(4, "Exception: " + e);
          skip = true;
        } catch (Exception e) {
          trace.trace(4, "Exception: " + e);
          skip = true;
        }

        if (skip)
          continue;
        else
          trace.trace(4, "...is an implemented class: go on with processing");
      }

      // A filter item's action command has the form "filterClass#concreteClass", which
      // instatiateSubscriberType splits at the '#'.
      if (ConfigurationManager.isFilter(className)) {
        JMenu postMenu = new JMenu(POPUP_ADD);
        Vector filterClassVector = new Vector();
        trace.trace(4, "...is a filter class: manage real subscribers");
        postMenu.setText(classInfo.getClassDescription());
        menu.add(postMenu);
        try {
          Enumeration concreteClassesEnumeration = ConfigurationManager.instance().getConcreteSubscriberClasses().elements();
          while (concreteClassesEnumeration.hasMoreElements()) {
            ClassInfo concreteClassInfo = (ClassInfo) concreteClassesEnumeration.nextElement();
            // Inside the submenu, only ClassNotFoundException skips a concrete class; any other
            // Throwable is caught below and ends this filter's submenu early, keeping the items
            // already added.
            if (concreteClassInfo.getDefaultClass()) {
              // tries loading class: if fails skip it
              boolean skip = false;
              try {
                Class.forName(concreteClassInfo.getClassName(), true, cl);
              } catch (ClassNotFoundException e) {
                // the subscriber is a default class: skip it
                trace.trace(4, "'" + concreteClassInfo.getClassName() + "' is a default class... pass it by");
                skip = true;
              }
              if (skip)
                continue;
            }

            // filterClassVector is local to this filter, so a concrete class appears once per
            // submenu but can appear under several filters.
            if (!filterClassVector.contains(concreteClassInfo.getClassName())) {
              filterClassVector.addElement(concreteClassInfo.getClassName());
              item = new JMenuItem();
              item.setText(concreteClassInfo.getClassDescription());
              // action command format: "filterClass#concreteClass"
              item.setActionCommand(className + "#" + concreteClassInfo.getClassName());
              item.addActionListener(actionAdapter);
              postMenu.add(item);
            }
          }
        } catch (Throwable e) {
          continue;
        }
      } else {
        trace.trace(4, "...this is a concrete subscriber class: add it in the menu");
        // classVector keeps a top-level class from being listed twice when the configuration names
        // it more than once.
        if (!classVector.contains(className)) {
          classVector.addElement(className);
          item = new JMenuItem();
          item.setText(classInfo.getClassDescription());
          item.setActionCommand(className);
          item.addActionListener(actionAdapter);
          menu.add(item);
        }
      }
    }
    return menu;
  }

  public JComponent getSubscribersPopupMenu() {
    return getSubscribersPopupMenu(true);
  }

  /**
   * With isPopup false, the result is a JMenu with a mnemonic, suitable for a menu bar rather than
   * a popup.
   */
  public JComponent getSubscribersPopupMenu(boolean isPopup) {
    JComponent menu = null;
    JMenu add_menu;

    if (isPopup) {
      menu = new JPopupMenu(POPUP_SUBSCRIBERS);
    } else {
      menu = new JMenu(POPUP_SUBSCRIBERS);
      ((JMenu) menu).setMnemonic(POPUP_SUBSCRIBERS_SHORTCUT);
    }

    // Properties and Remove appear only when a row is selected. Properties is enabled only for
    // exactly one selected row, and Remove for one or more.
    if (table.getSelectedRow() >= 0) {
      // These fields are replaced each time a menu is built, so handleActionPerformed compares
      // event sources against the most recently built items.
      popupMenuItemProperties = (JMenuItem) menu.add(new WDMenuItem(POPUP_PROPERTIES, "properties"));
      popupMenuItemRemove = (JMenuItem) menu.add(new WDMenuItem(POPUP_REMOVE, "remove"));

      popupMenuItemProperties.addActionListener(actionAdapter);
      popupMenuItemRemove.addActionListener(actionAdapter);
      menu.add(new JSeparator());
      popupMenuItemProperties.setEnabled(table.getSelectedRowCount() == 1);
      popupMenuItemRemove.setEnabled(table.getSelectedRowCount() > 0);
    }

    addMenu = getSubscribersAddMenu();
    add_menu = (JMenu) menu.add(addMenu);
    // The Add menu is kept, so dataToGui can toggle it later when the current node changes.
    addMenu.setEnabled(currentNode != null);

    return menu;
  }

  //method for getting the subscriber types
  private Vector getSubscriberTypes() {
    // Wraps each configured subscriber class in a MenuItemInfo whose item uses the plain
    // class-name command format.
    Vector types = new Vector();
    ClassInfo classInfo;

    Enumeration en = configurationManager.getSubscriberClasses().elements();
    while (en.hasMoreElements()) {
      classInfo = (ClassInfo) en.nextElement();
      MenuItemInfo ii = new MenuItemInfo(classInfo);
      types.addElement(ii);
    }
    return types;
  }

  /** Creates the subscriber for a menu action command, which is either a class name
   *  or "filterClass#concreteClass".
   */
  private ISubscriber instatiateSubscriberType(String actionCommand) {
    String filterClassName;
    String concreteClassName;
    ISubscriber subscriber = null;
    // Only the first '#' splits the command; for example, "a.F#b.C" gives filter class "a.F" and
    // concrete class "b.C".
    int index = actionCommand.indexOf('#');
    if (index < 0) {
      try {
        // Plain commands build a reference-model component with an empty first argument, and the
        // dialog is told its type.
        subscriber = (ISubscriber) factory.makeReferenceModelComponent("", actionCommand);
        subscriberDialog.setSubscriberType(actionCommand);
      } catch (Exception e) {
        System.out.println(e);
      }

    } else {
      filterClassName = actionCommand.substring(0, index);
      concreteClassName = actionCommand.substring(index + 1);
      subscriberDialog.setSubscriberType(filterClassName);       
      try {
        // With a '#' command, a subscriber is built only if the part before the '#' is a filter
        // class; otherwise null is returned and the caller stops.
        if (ConfigurationManager.isFilter(filterClassName)) {
          subscriber = (ISubscriber) factory.makeFilterSubscriber(filterClassName, concreteClassName);
        }
      } catch (Exception e) {
        System.out.println(e);
      }
    }
    return subscriber;
  }

  /**
   * Despite the name, this edits the selected row's subscriber, which is read from column 2, the
   * column that holds the ISubscriber object.
   */
  private void actionAddSubscriber() {
    Vector data = new Vector();
    int rowSelected = table.getSelectedRow();
    if (rowSelected >= 0 && currentNode != null) {
      ISubscriber selectedSubscriber = (ISubscriber) tableModel.getValueAt(rowSelected, 2);
      Vector currentSubscriberList = currentNode.getSubscriberList();
      int size = currentSubscriberList.size();
      String target_resource_type = "";
      // The first subscriber's target_resource_type is the reference value; it is used only when
      // the node has more than one subscriber.
      if (size > 0) {    	  
        target_resource_type = ((AbstractSubscriber) currentSubscriberList.elementAt(0)).getAttribute("target_resource_type");        		
      }
      Vector newSubscribers = new Vector();
      newSubscribers.addElement(selectedSubscriber);      
      subscriberDialog.setData(newSubscribers);
      subscriberDialog.setSubscriberType(selectedSubscriber.getClass().getName());
      subscriberDialog.show();
      // The subscriber is read back from the same row after the dialog closes, and its
      // target_resource_type is compared with the first subscriber's. For example, with three
      // subscribers where the first has "A" and this one now has "B", message 0145 is shown, but
      // the edit is still kept.
      ISubscriber newSubscriber = (ISubscriber) tableModel.getValueAt(rowSelected, 2);
      String tt = ((AbstractSubscriber)newSubscriber).getAttribute("target_resource_type");
      if(size > 1) {
        if(!tt.equals(target_resource_type)) {
          Tool.showMessageDialog(this, Log.getMessage("0145", null, nlsResources));
        }
      }
      // The edited subscriber is removed from the node and then added again through addSubscriber,
      // and a row is appended only if the node accepts it.
      currentNode.removeSubscriber(newSubscriber);
           
      ISubscriber subscriber;
      for(int i = 0; i < newSubscribers.size(); i++) {
        subscriber = (ISubscriber)newSubscribers.elementAt(i);
	    if (currentNode.addSubscriber(subscriber)) {
	      data.addElement(subscriber);
          data.addElement(subscriber.getName());
	      data.addElement(subscriber);
	      data.addElement(new Boolean(subscriber.getExcluded()).toString());
	      tableModel.addRow(data);
	    }
      }
      // The table is then rebuilt from the node's list, replacing the rows appended above.
      updateCurrentNode();
      table.requestFocus();
    }
  }

  private void actionRemoveSubscriber() {
    ISubscriber subscriber;
    int[] indexes = table.getSelectedRows();
    int size = table.getSelectedRowCount();

    // Removal goes ahead only when the confirm dialog returns 0.
    if (Tool.showConfirmDialog(this, REMOVE_SUBSCRIBER) == 0) {
      int i = size; 
      // Walks the selected indexes from the last to the first. The table is rebuilt after each
      // removal, so a lower selected index still points at a row before the removed one; for
      // example, with rows 1 and 3 selected, row 3 is removed first.
      for(i = size ; i > 0 ; i--) {
        subscriber = (ISubscriber) tableModel.getValueAt(indexes[i-1], 2);
	    currentNode.removeSubscriber(subscriber);
        updateCurrentNode();
      }
    }
  }

  public void handleActionPerformed(ActionEvent e) {
    // The Properties item and a double-click, whose event source is the table, both lead to the
    // edit action.
    if (e.getSource() == popupMenuItemProperties || e.getSource() == table) {
      actionAddSubscriber();
    } else if (e.getSource() == popupMenuItemRemove) {
      actionRemoveSubscriber();
    } else if (e.getSource() != null) {
      ISubscriber subscriber = instatiateSubscriberType(e.getActionCommand());
      if (subscriber == null) {
        return;
      }
      Vector newSubscribers = new Vector();
      newSubscribers.addElement(subscriber);
      subscriberDialog.setData(newSubscribers);
      subscriberDialog.show();

      // if the changes are not committed don't create the component
      if (!subscriberDialog.isChanged()) {
        return;
      }

      ISubscriber subscr;
      for (int i = 0; i < newSubscribers.size(); i++) {
        subscr = (ISubscriber) newSubscribers.elementAt(i);
        ISubscriber otherSubscriber = null;
        Enumeration elem = currentNode.getSubscribers();
        String sss = "";
        String ssons = "";
        String restype;
        // The first existing subscriber's target_resource_type is the reference; for an empty node
        // the new subscriber is compared with itself, so no warning appears.
        if(elem.hasMoreElements())
          restype = ((AbstractSubscriber) (ISubscriber) elem.nextElement()).getAttribute("target_resource_type");
        else
          restype = ((AbstractSubscriber) subscr).getAttribute("target_resource_type");
        if(!(((AbstractSubscriber) subscr).getAttribute("target_resource_type")).equals(restype)) {
          Tool.showMessageDialog(this, Log.getMessage("0145", null, nlsResources));
        }
        // The row is appended directly, without rebuilding the table, and only if the node
        // accepted the subscriber.
        if (currentNode.addSubscriber(subscr)) {
          Vector data = new Vector();
          data.addElement(subscr);
          data.addElement(subscr.getName());
          data.addElement(subscr);
          data.addElement(new Boolean(subscr.getExcluded()).toString());
          tableModel.addRow(data);
        }
      }
    }
  }

  /**
   * Searches linearly by class name and returns null when no configured class matches.
   */
  public ImageIcon getIconFromSubscriberClassName(String className) { 
    Enumeration subscriberClasses = configurationManager.getSubscriberClasses().elements(); 
    while (subscriberClasses.hasMoreElements()) {
      ClassInfo ci = (ClassInfo) subscriberClasses.nextElement();
      if (ci.getClassName().equals(className)) {
        return Tool.loadImageIcon(ci.getIcon());
      }
    }
    return null;
  } 

  public ImageIcon getIconFromSubscriberClass(Object instance) {
    Enumeration subscriberClasses = configurationManager.getSubscriberClasses().elements();
    while (subscriberClasses.hasMoreElements()) {
      ClassInfo ci = (ClassInfo) subscriberClasses.nextElement();
      if (ci.getClassName().equals(instance.getClass().getName())) {
        // The icon path is resolved relative to the instance's own class, so icons packaged with a
        // plugin are found through its loader.
        URL url = instance.getClass().getResource(ci.getIcon());
        return new ImageIcon(url);
      }
    }
    return null;
  }

  /**
   * Clears the model, then adds one row per subscriber in the node's list order, in the same
   * four-column layout the add paths use; currentNode must be non-null.
   */
  private void updateCurrentNode() {
    Vector subs = currentNode.getSubscriberList();
    String label;
    ISubscriber subscr;
    Vector row;
    tableModel.setNumRows(0);
    for (Enumeration elem = subs.elements(); elem.hasMoreElements();) {
      subscr = (ISubscriber) elem.nextElement();
      label = subscr.getName();
      row = new Vector();
      row.addElement(subscr);
      row.addElement(label);
      row.addElement(subscr);
      row.addElement(subscr.getExcluded() + "");
      tableModel.addRow(row);
    }

  }

  public void clean() {
    int rows = tableModel.getRowCount();
    for (int i = 0; i < rows; i++) {
      // Row 0 is removed each time because the remaining rows shift up after every removal.
      tableModel.removeRow(0);
    }
    table.updateUI();
  }

  /**
   * Always returns false. A null node only disables the Add menu and leaves the table as it is.
   */
  public boolean dataToGui(Object object) {
    currentNode = (CCMEditorGraphNode) object;

    if (addMenu != null) {
      addMenu.setEnabled(currentNode != null);
    }
    if (currentNode != null) {
      updateCurrentNode();
    }
    return false;
  }

  /**
   * Swing reuses one label for every cell, so the icon is reset at the start of each call;
   * otherwise an icon from a previous cell would carry over.
   */
  static class SubscriberTableCellRenderer extends DefaultTableCellRenderer {

    private final SubscribersPanel subscribersPanel;

    SubscriberTableCellRenderer(SubscribersPanel subscribersPanel) {
      this.subscribersPanel = subscribersPanel;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      JLabel renderer = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
      renderer.setIcon(null);
      ClassInfo subscClassInfo = null;
      if (value != null) {
        // Column 0 holds the subscriber object; its icon is drawn and its toString text is
        // blanked.
        if (column == 0) {
        	if (value instanceof DefaultComponent)
        		renderer.setIcon(subscribersPanel.DEFAULT_SUBSCRIBER_ICON);
        	else {
              ImageIcon icon = subscribersPanel.getIconFromSubscriberClass(value);
              renderer.setIcon(icon);
        	}
            renderer.setText("");
        }
        // Column 2 also holds the subscriber object; it is shown as its class description from the
        // configuration, or as the default description for a DefaultComponent.
        if (column == 2) {
          ISubscriber subscriber = (ISubscriber) value;
          subscClassInfo = subscribersPanel.configurationManager.getSubscriber(subscriber.getClass().getName());
          if (subscriber instanceof DefaultComponent)
        	  renderer.setText(subscribersPanel.DEFAULT_SUBSCRIBER_DESCRIPTION);
          else
              renderer.setText(subscClassInfo.getClassDescription());
        }
        if (column == 3) {
          // Column 3 holds the excluded flag as the string "true" or "false", as written by the
          // row builders.
          if (value.equals("true")) {
            renderer.setIcon(Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/exclude.gif"));
            renderer.setText(subscribersPanel.EXCLUDE);
          } else {
            renderer.setIcon(Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/include.gif"));
            renderer.setText(subscribersPanel.INCLUDE);
          }
        }
      }

      return renderer;
    }
  }

  /**
   * Used as the listener for every menu item built here, so all menu choices go to
   * handleActionPerformed.
   */
  public class ActionAdapter implements ActionListener {

    public void actionPerformed(ActionEvent E) {
      handleActionPerformed(E);
    }
  }

  class MenuItemInfo {

    private JMenuItem menuItem;

    private ClassInfo classInfo;

    public MenuItemInfo(ClassInfo classInfo) {
      this.classInfo = classInfo;
      menuItem = new JMenuItem(classInfo.getClassDescription());
      menuItem.setActionCommand(classInfo.getClassName());
    }

    public JMenuItem getMenuItem() {
      return menuItem;
    }
  }

  /**
   * Turns a missing class into a NoClassDefFoundError, so callers do not need a checked exception
   * handler.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Caches the Object Class for the renderer registration in prepareTablePanel; it is filled the
   * first time it is found null.
   */
  static Class objectClass;
  }
