/*
 * Shows the configuration elements of one graph node in a five-column Swing table and lets the
 * user edit, remove or add elements through a popup menu, a double-click or keys. The data flows
 * in one direction: dataToGui stores the node in currentNode, updateCurrentNode rebuilds the table
 * rows from it, and the cell renderer reads those rows back and asks the panel for icons and class
 * descriptions. Mouse, key and menu events all go through handleActionPerformed or call the edit
 * and remove actions directly, and each action ends by rebuilding the rows. The element classes
 * known to ConfigurationManager drive the add menu, the type descriptions, the icons and the
 * plugin toolbar buttons and menus.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorFactory;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.DefaultComponent;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ValidationManager;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public class ElementsPanel extends PanelBase implements Constants {
    public static final String bin_copyright =
        "\n\n" +
        "Licensed Materials - Property of Acme \n" +
        "5724-C06 \n" +
        "(C)Copyright Acme Corporation 2000, 2002 All Rights Reserved. \n" +
        "US Government Users Restricted Rights - Use, duplication or \n" +
        "disclosure restricted by GSA ADP Schedule Contract with Acme Corporation.\n\n";

    /**
     * Both bundles are filled by the static block below, which runs before any instance exists, so
     * the instance field initializers that read them can rely on it.
     */
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;
    private ImageIcon INHERITED_ICON = (ImageIcon) resources.getObject("InheritedIcon");
    private ImageIcon LOCAL_DEFINED_ICON = (ImageIcon) resources.getObject("LocalDefinedIcon");
    private String TABLE_CONF_ELEMENTS_LABEL = nlsResources.getString("TableElements");
    private String TABLE_CONF_ELEMENTS_FIELD1 = nlsResources.getString("TableName");
    private String TABLE_CONF_ELEMENTS_FIELD2 = nlsResources.getString("TableType");
    private String TABLE_CONF_ELEMENTS_FIELD3 = nlsResources.getString("TableDesiredState");
    /**
     * The first two headers are one space and two spaces, so they stay distinct and
     * table.getColumn can tell the icon columns apart by name.
     */
    private String[] COLUMN_LABELS = { " ", "  ", TABLE_CONF_ELEMENTS_FIELD1, TABLE_CONF_ELEMENTS_FIELD2, TABLE_CONF_ELEMENTS_FIELD3 };
    private String POPUP_PROPERTIES = nlsResources.getString("Properties");
    /**
     * Static finals are assigned in the static block, after the bundles are loaded.
     */
    private static final String POPUP_ELEMENTS;
    private static final short POPUP_ELEMENTS_SHORTCUT;
    private String POPUP_REMOVE = nlsResources.getString("Remove");
    private String POPUP_ADD = nlsResources.getString("Add");
    private String NONAME = nlsResources.getString("Noname");
    private String WARNING_MSG = nlsResources.getString("Warning.");
    private String WARNING_MSG_TEXT = nlsResources.getString("Modifying inherithed element");
    private String CONFIRM_DELETE = "Are you soure you want to delete the selected nodes ?";
    private String DEFAULT_ELEMENT_DESCRIPTION = nlsResources.getString("DefaultElementDescription");
    private ImageIcon DEFAULT_ELEMENT_ICON = (ImageIcon) resources.getObject("DefaultComponent");
    private String REMOVE_ELEMENT = nlsResources.getString("RemovingElement");
    final Trace trace = new Trace(this.getClass().getName());
    private CcmFactory factory = new CCMEditorFactory();
    private ConfigurationManager configurationManager = null;
    private ValidationManager vMgr = null;
    private JTable table = null;
    private DefaultTableModel tableModel = null;
    private JScrollPane tableScrollPane = null;
    private JPanel tablePanel = null;
    private JTextField textIdentifier;
    private JTextArea textAreaDescription;
    /**
     * Both items are recreated each time a popup menu is built, and handleActionPerformed tells
     * them apart by comparing the event source against these fields by identity.
     */
    private JMenuItem popupMenuItemProperties;
    private JMenuItem popupMenuItemRemove;
    /**
     * Holds the add menu built most recently, so that dataToGui can enable or disable it when the
     * node changes.
     */
    private WDMenu addMenu;
    private final ActionAdapter actionAdapter = new ActionAdapter();
    private final MouseAdaptor mouseAdapter = new MouseAdaptor();
    private final TableKeyAdapter tableKeyAdapter = new TableKeyAdapter();
    private final ElementDialog elementDialog = new ElementDialog();
    /**
     * The node whose elements fill the table; null until dataToGui receives one.
     */
    private CCMEditorGraphNode currentNode = null;

    static {

        try {
            nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
            resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
        } catch (Exception e) {
            System.out.println("ElementsPanel: Resources" + " could not be loaded." + e);
        }
        POPUP_ELEMENTS = nlsResources.getString("Elements");
        POPUP_ELEMENTS_SHORTCUT = ((Integer) nlsResources.getObject("ElementsMenuShortcut")).shortValue();
    }

    public ElementsPanel() {
		try {
			// Any failure here is swallowed, so vMgr can stay null; the validation calls below
			// check for that.
			configurationManager = ConfigurationManager.instance();
			vMgr = configurationManager.getValidationManager();
		} catch (Throwable t) {
		}
        JPanel panelCenter = preparePanelCenter();
        this.setLayout(new BorderLayout());
        this.add("Center", panelCenter);
    }

    private JPanel preparePanelCenter() {
        JPanel panelCenter = new JPanel(new GridBagLayout());
        panelCenter.setBorder(new EmptyBorder(4, 4, 0, 4));

        tablePanel = prepareTablePanel();
        Tool.addToGridBagLayout(panelCenter, tablePanel, 0, 3, 0, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 1.0, 5, 5, 10, 5);
        return panelCenter;
    }

    private JPanel prepareTablePanel() {
        tableModel = new DefaultTableModel(COLUMN_LABELS, 0);
        // The minimum width of column 3, the type column, is set in addNotify, once the table
        // joins a component hierarchy.
        table = new JTable(tableModel) {
            public void addNotify() {
                super.addNotify();
                this.getColumnModel().getColumn(3).setMinWidth(200);
            }
        };
        // A single renderer serves every column and uses the column index to choose between text
        // and an icon.
        table.setDefaultRenderer(Object.class, new ConfigurationElementTableCellRenderer(this));
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        tableScrollPane = new JScrollPane(table);
        table.setRowHeight(20);
        // By default a column has no header renderer of its own, so the table header's shared
        // renderer is used instead, and its height is set to 20 to match the row height.
        DefaultTableCellRenderer cellRendererColumn = (DefaultTableCellRenderer) table.getColumn(table.getColumnName(0)).getHeaderRenderer();
        if (cellRendererColumn == null)
            cellRendererColumn = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
        Dimension size = cellRendererColumn.getPreferredSize();
        cellRendererColumn.setPreferredSize(new Dimension(size.width, 20));
        DefaultTableCellRenderer cellRendererColumn2 = null;
            // Both icon columns are fixed at 20 pixels. Column 0 is found by the name " " before
            // its identifier is cleared, and column 1 is then found by "  ", which is still its
            // identifier.
            TableColumn column = table.getColumn(table.getColumnName(0));
            column.setIdentifier("");
            column.setWidth(20);
            column.setMinWidth(20);
            column.setMaxWidth(20);
            column.setResizable(false);
        column = table.getColumn(table.getColumnName(1));
        column.setIdentifier("");
        column.setWidth(20);
        column.setMinWidth(20);
        column.setMaxWidth(20);
        column.setResizable(false);
        // The scroll pane gets the same mouse listener, so a right-click in the empty area below
        // the rows also opens the popup.
        table.addMouseListener(mouseAdapter);
        table.addKeyListener(tableKeyAdapter);
        tableScrollPane.addMouseListener(mouseAdapter);

        tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(tableScrollPane);
        tablePanel.setOpaque(true);
        tablePanel.setBackground(Color.white);
        table.sizeColumnsToFit(0);

        // Registering the table lets the per-cell tooltips that the renderer sets on column 4
        // actually appear.
        ToolTipManager.sharedInstance().registerComponent(table);
        return tablePanel;
    }

    /**
     * Scans the element classes in order and returns the description of the first class whose name
     * matches, or null if none matches; the renderer uses it to fill column 3.
     */
    public String getClassDescriptionFromElementClassName(String className) {
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            if (classInfo.getClassName().equals(className))
                return classInfo.getClassDescription();
        }
        return null;
    }

    /**
     * The icon path is handed to Tool.loadImageIcon; the method returns null when no class
     * matches.
     */
    public ImageIcon getIconFromElementClassName(String className) {
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            if (classInfo.getClassName().equals(className)) {
                String iconPath = classInfo.getIcon();
                return Tool.loadImageIcon(iconPath);
            }
        }
        return null;
    }

    /**
     * Unlike the method above, this one resolves the icon path as a resource relative to the
     * element's own class, so the path is looked up where that class was loaded from.
     */
    public ImageIcon getIconFromElementClass(Object e) {
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            if (classInfo.getClassName().equals(e.getClass().getName())) {
                URL url = e.getClass().getResource(classInfo.getIcon());
                ImageIcon icon = new ImageIcon(url);
                return icon;
            }
        }
        return null;
    }

    private class MouseAdaptor extends MouseAdapter {
        public void mouseClicked(MouseEvent me) {
            handleTableMouseClicked(me);
        }
    }

    /**
     * A right-click builds a fresh popup menu, whatever the selection is. A left double-click
     * sends an event whose source is the table, which handleActionPerformed treats the same way as
     * the Properties item.
     */
    public void handleTableMouseClicked(MouseEvent me) {
        if (SwingUtilities.isRightMouseButton(me)) {
            JPopupMenu popupMenu = (JPopupMenu) getElementsPopupMenu();
            popupMenu.show((Component) me.getSource(), me.getX(), me.getY());
        } else if (SwingUtilities.isLeftMouseButton(me)) {
            if (me.getClickCount() == 2) {
                final ActionEvent ae = new ActionEvent(table, 0, "");
                handleActionPerformed(ae);
            }
        }
        System.gc();
    }

    /**
     * Builds a new menu on every call. Each item's action command is a class name, and
     * actionAddElement later uses it to create the element.
     */
    public WDMenu getElementsAddMenu() {
        WDMenu addMenu = new WDMenu(POPUP_ADD, "add");

        int pluginListLength = 0;
        try {
            trace.trace(4, "going to load plugin list");
            // If the plugin count is zero, or the lookup throws and the count stays 0, the menu is
            // returned empty.
            pluginListLength = (ConfigurationManager.getPersistenceManager()).getPluginManager(0).getPluginList().size();
        } catch (CCMPersistenceException e) {
            e.printStackTrace();
        }
        if (pluginListLength == 0) {
            trace.trace(4, "no element found");
            return addMenu;
        }
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            trace.trace(4, "'" + classInfo.getClassName() + "':");
            // Default classes are left out, so the user can't add them from this menu.
            if (classInfo.getDefaultClass()) {
                trace.trace(4, "... default class: skip it");
                continue;
            }
            trace.trace(4, "... adding class to menu");
            JMenuItem mi = new JMenuItem();
            mi.setText(classInfo.getClassDescription());
            mi.setActionCommand(classInfo.getClassName());
            mi.addActionListener(actionAdapter);
            addMenu.add(mi);
        }
        return addMenu;
    }

    public JComponent getElementsPopupMenu() {
        return getElementsPopupMenu(true);
    }

    /**
     * When the argument is true the result is a JPopupMenu. When it is false the result is a JMenu
     * with the shortcut from the bundle as its mnemonic, for use in a menu bar.
     */
    public JComponent getElementsPopupMenu(boolean selected) {
        JComponent menu = null;
        if (selected) {
            menu = new JPopupMenu(POPUP_ELEMENTS);
        } else {
            menu = new JMenu(POPUP_ELEMENTS);
            ((JMenu) menu).setMnemonic(POPUP_ELEMENTS_SHORTCUT);
        }
        // Properties and Remove appear only when a row is selected; the add submenu is always
        // appended.
        if (table.getSelectedRow() >= 0) {
            this.popupMenuItemProperties = (JMenuItem) menu.add(new WDMenuItem(POPUP_PROPERTIES, "properties"));
            this.popupMenuItemRemove = (JMenuItem) menu.add(new WDMenuItem(POPUP_REMOVE, "remove"));
            this.popupMenuItemProperties.addActionListener(actionAdapter);
            this.popupMenuItemRemove.addActionListener(actionAdapter);
            menu.add(new JSeparator());
            // Properties needs exactly one selected row, because actionEditElement opens only the
            // first selected row.
            this.popupMenuItemProperties.setEnabled(table.getSelectedRowCount() == 1);
            int[] selectedRows = table.getSelectedRows();
            int numRows = table.getSelectedRowCount();
            // removal is allowed only when every selected element is defined locally
            boolean en = numRows > 0;
            for (int t = numRows; t > 0; t--) {
                // Column 3 holds the element object itself, so it serves as the row's key.
                IElement selectedLink = (IElement) tableModel.getValueAt(selectedRows[t - 1], 3);
                boolean ier = currentNode.containsElement(selectedLink);
                en &= ier;
                if (!en)
                    break;
            }
            this.popupMenuItemRemove.setEnabled(en);
        }

        addMenu = getElementsAddMenu();
        menu.add(addMenu);
        // Adding needs a node to add to, so the submenu is disabled while currentNode is null.
        addMenu.setEnabled(currentNode != null);
        return menu;
    }

    public class ActionAdapter implements ActionListener {
        public void actionPerformed(ActionEvent ae) {
            handleActionPerformed(ae);
        }
    }

    /**
     * Edits only the first selected row. It asks for confirmation when the element is not
     * contained in the current node, which column 0 shows as the inherited icon.
     */
    private void actionEditElement() {
        int index = table.getSelectedRow();
        if (index >= 0) {
            IElement element = (IElement) tableModel.getValueAt(index, 3);
            boolean ier = currentNode.containsElement(element);
            if (ier == false) {
                int returnChoice = Tool.showConfirmDialog(DialogBase.getFrameToBeModal(), WARNING_MSG_TEXT);
                if (returnChoice != JOptionPane.YES_OPTION)
                    return;
            }
            // A DefaultComponent opens no dialog, but the rows are still rebuilt and the node is
            // still validated.
            if (!(element instanceof DefaultComponent)) {
                elementDialog.setData(element);
                elementDialog.setCurrentNode(currentNode);
                elementDialog.show();
            }
            updateCurrentNode();
            if (vMgr != null) {
                // Only a non-null, non-empty validation message is shown to the user.
                String msg = vMgr.validate(currentNode);
                if (msg != null && !msg.equals(""))
                    Tool.showMessageDialog(this, msg);
            }
        }
    }

    /**
     * Asks for confirmation once and then walks the selected rows from last to first. Each element
     * read from column 3 is removed from the node and the rows are rebuilt.
     */
    private void actionRemoveElement() {
        int[] selectedRows = table.getSelectedRows();
        int numRows = table.getSelectedRowCount();
        int returnChoice = Tool.showConfirmDialog(this, REMOVE_ELEMENT);
        if (returnChoice == JOptionPane.YES_OPTION) {
            for (int t = numRows; t > 0; t--) {
                IElement element = (IElement) tableModel.getValueAt(selectedRows[t - 1], 3);
                currentNode.removeElement(element);
                updateCurrentNode();
            }
        }
    }

    private void actionAddElement(ActionEvent ae) {
        // The element is created before the dialog opens, with the bundle's placeholder name and
        // the class name carried as the menu item's action command.
        IElement element = (IElement) factory.makeReferenceModelComponent(NONAME, ae.getActionCommand());
        elementDialog.setData(element);
        elementDialog.setCurrentNode(currentNode);
        elementDialog.show();
        // Once the dialog closes, the element is added only if the dialog reports a change and a
        // node exists. Validation runs after the add, and the rows are rebuilt last.
        if (elementDialog.isChanged()) {
            if (currentNode != null) {
                currentNode.addElement(element);
                if (vMgr != null) {
                    String msg = vMgr.validate(currentNode);
                    if (msg != null && !msg.equals(""))
                        Tool.showMessageDialog(this, msg);
                }
                updateCurrentNode();
            }
        }
    }

    /**
     * Dispatches by event source: the Properties item or the table edits, the Remove item removes,
     * and any other non-null source, such as an add-menu item, adds an element.
     */
    public void handleActionPerformed(ActionEvent ae) {
        if ((ae.getSource() == popupMenuItemProperties) || (ae.getSource() == table)) {
            actionEditElement();
        } else if (ae.getSource() == this.popupMenuItemRemove) {
            actionRemoveElement();
        } else {
            if (ae.getSource() != null) {
                actionAddElement(ae);
            }
        }
    }

    public class TableKeyAdapter implements KeyListener {
        /**
         * Invoked when a key has been typed. This event occurs when a key
         * press is followed by a key release.
         */
        public void keyTyped(KeyEvent e) {
        }

        /**
         * Invoked when a key has been pressed.
         */
        public void keyPressed(KeyEvent e) {
        }

        /**
         * Invoked when a key has been released.
         */
        public void keyReleased(KeyEvent e) {
            handleTableKeyReleased(e);
        }
    }

    /**
     * The two key checks are independent; Space edits the selection and Delete removes it.
     */
    public void handleTableKeyReleased(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            actionEditElement();
        }
        if (e.getKeyCode() == KeyEvent.VK_DELETE) {
            actionRemoveElement();
        }
    }

    /**
     * Clears every row and adds one row per element of the node, in list order. The row layout is
     * an empty string, the element (drawn as its class icon), the name, the element again (drawn
     * as its type description) and the desired state.
     */
    private void updateCurrentNode() {
        tableModel.setNumRows(0);
        // The list can hold elements that the node does not contain; the renderer tells them apart
        // with containsElement for column 0.
        ListIterator listIterator = currentNode.elements(true).listIterator();
        while (listIterator.hasNext()) {
            IElement element = (IElement) listIterator.next();
            Vector tmp = new Vector();
            tmp.addElement("");
            tmp.addElement(element);
            tmp.addElement(element.getName());
            tmp.addElement(element);
            tmp.addElement(element.getDesiredState());
            tableModel.addRow(tmp);
        }
    }

    /**
     * Removing row 0 once for each row counted beforehand empties a table of, say, 3 rows in 3
     * calls, because each removal shifts the remaining rows up.
     */
    public void clean() {
        int rows = tableModel.getRowCount();
        for (int t = 0; t < rows; t++) {
            tableModel.removeRow(0);
        }
        table.updateUI();
    }

    /**
     * A null node disables Add and clears the rows already shown. Always returns false.
     */
    public boolean dataToGui(Object data) {
        // Any non-null argument must be a CCMEditorGraphNode, or the cast throws.
        currentNode = (CCMEditorGraphNode) data;

        // addMenu is null until the first popup menu has been built.
        if (addMenu != null)
            addMenu.setEnabled(currentNode != null);
        if (currentNode != null) {
            updateCurrentNode();
        } else {
            tableModel.setNumRows(0);
        }
        return false;
    }

    /**
     * For each element class, loads its panel class through the plugin class loader and, if that
     * class directly declares the tool plugin interface, creates an instance. Exceptions are
     * printed and the scan moves on. Returns null if no such panel is found.
     */
    public JButton[] getPluginButtons() {
        JButton[] buttons = null;
        com.syrerio.ccm.util.gui.dialog.PanelBase panelBase = null;
        // the last tool plugin panel found supplies the buttons
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            String className = classInfo.getPanelName();
            try {
                Class clazz = Class.forName(className, true, CCMPluginClassLoader.getClassLoaderInstance());
                // getInterfaces lists only the interfaces the class itself declares, so a panel
                // that inherits the interface from a superclass is not matched.
                for (int i = 0; i < clazz.getInterfaces().length; i++) {
                    if (clazz.getInterfaces()[i].getName().equals("com.syrerio.ccm.util.gui.ToolPluginInterface")) {
                        panelBase = (com.syrerio.ccm.util.gui.dialog.PanelBase) clazz.newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // panelBase is not reset between iterations, so once a panel is found, every later
            // iteration asks that same panel again unless a newer one replaces it.
            if (panelBase != null && panelBase instanceof com.syrerio.ccm.util.gui.ToolPluginInterface) {
                buttons = ((com.syrerio.ccm.util.gui.ToolPluginInterface) panelBase).getToolButtons();
            }
        }
        return buttons;
    }

    /**
     * Works the same way as getPluginButtons, but collects the panel's tool menus instead of its
     * buttons.
     */
    public JMenuItem[] getPluginMenus() {
        JMenuItem[] menus = null;
        com.syrerio.ccm.util.gui.dialog.PanelBase panelBase = null;
        // the last tool plugin panel found supplies the menus
        Enumeration enumeration = configurationManager.getElementClasses().elements();
        while (enumeration.hasMoreElements()) {
            ClassInfo classInfo = (ClassInfo) enumeration.nextElement();
            String className = classInfo.getPanelName();
            try {
                Class clazz = Class.forName(className, true, CCMPluginClassLoader.getClassLoaderInstance());
                for (int i = 0; i < clazz.getInterfaces().length; i++) {
                    if (clazz.getInterfaces()[i].getName().equals("com.syrerio.ccm.util.gui.ToolPluginInterface")) {
                        panelBase = (com.syrerio.ccm.util.gui.dialog.PanelBase) clazz.newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (panelBase != null && panelBase instanceof com.syrerio.ccm.util.gui.ToolPluginInterface) {
                menus = ((com.syrerio.ccm.util.gui.ToolPluginInterface) panelBase).getToolMenus();
            }
        }
        return menus;
    }

    /**
     * Reads the panel's fields and helper methods directly; the outer table model and currentNode
     * must be set before any row is drawn.
     */
    static class ConfigurationElementTableCellRenderer extends DefaultTableCellRenderer {
        private final ElementsPanel elementsPanel;

        ConfigurationElementTableCellRenderer(ElementsPanel elementsPanel) {
            this.elementsPanel = elementsPanel;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // DefaultTableCellRenderer returns the same label for every cell, so the icon and the
            // tooltip are reset on each call to keep them from carrying over from the previous
            // cell.
            JLabel lbl = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            lbl.setIcon(null);
            if (column == 3) {
                if (value instanceof DefaultComponent) {
                    lbl.setText(elementsPanel.DEFAULT_ELEMENT_DESCRIPTION);
                } else
                    lbl.setText(elementsPanel.getClassDescriptionFromElementClassName(value.getClass().getName()));
            } else if (column == 0) {
                // Column 0 holds only an empty string, so the element is read from column 3 of the
                // same row to decide between the inherited and the locally defined icon.
                IElement element = (IElement) elementsPanel.tableModel.getValueAt(row, 3);
                boolean ier = elementsPanel.currentNode.containsElement(element);
                if (ier == false) {
                    lbl.setIcon(elementsPanel.INHERITED_ICON);
                } else
                    lbl.setIcon(elementsPanel.LOCAL_DEFINED_ICON);
            } else if (column == 1) {
                // Column 1 shows only an icon; its text is cleared so that the element's own
                // string form does not appear.
                if (value instanceof DefaultComponent) {
                    lbl.setIcon(elementsPanel.DEFAULT_ELEMENT_ICON);
                } else {
                    lbl.setIcon(elementsPanel.getIconFromElementClass(value));
                }
                lbl.setText("");
            }
            lbl.setToolTipText(null);
            if (column == 4) {
                // Concatenating with an empty string turns a null desired state into the tooltip
                // text "null" and avoids calling a method on null.
                lbl.setToolTipText("" + value);
            }
            return lbl;
        }
    }
}
