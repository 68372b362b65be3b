/*
 * Provides a Swing editor panel that shows one software distribution element's name, desired
 * state, base-package (byte-level differ) setting and dependency list, and writes edits back into
 * the element. dataToGui loads an SWDElement into the widgets and keeps its dependency Vector as
 * the working list. Table pop-ups, the dependencies dialog and the navigator chooser edit that
 * list, and updateCurrentNode redraws the table after each change. guiToData checks the name,
 * rebuilds the base-package prerequisite and copies the list back into the element. A row of
 * action, document, menu and mouse adapters sends every widget event to the handle methods, which
 * tell the sources apart by identity.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import com.syrerio.apm.plugin.INavigator;
import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.configuration.editor.CCMEditorFactory;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.AbstractDependency;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IDependency;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.plugin.sd.data.SWDActionProperties;
import com.syrerio.ccm.plugin.sd.data.SWDCoReq;
import com.syrerio.ccm.plugin.sd.data.SWDElement;
import com.syrerio.ccm.plugin.sd.data.SWDExReq;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;
import com.syrerio.framework.TMF_Mdist2.PropertiesHelper;
import com.syrerio.framework.TMF_Mdist2.Property;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

import org.omg.CORBA.Any;

/**
 * Graphic panel for Software Distribution element.
 */
public class SWDElementPanel extends PanelBase implements Constants, SWDActionProperties {

    public static final String bin_copyright =
        "\n\nLicensed Materials - Property of Acme Widgets \n"
            + "5724-C06 \n"
            + "(C)Copyright Acme Widgets 2000, 2002 All Rights Reserved. \n"
            + "US Government Users Restricted Rights - Use, duplication or \n"
            + "disclosure restricted by GSA ADP Schedule Contract with Acme Widgets.\n\n";

    /**
     * Both bundles are filled by the static block below; the instance field initializers read
     * nlsResources, and Java runs the static block before any instance is created.
     */
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;

    private final String SWD_ELEMENT_LABEL = nlsResources.getString("SWD Elements"),
        SWD_ELEMENT_NAME_LABEL = nlsResources.getString("Name"),
        SWD_ELEMENT_DESIDEREDSTATE = nlsResources.getString("Desired state"),
        DEPENDENCIES_LABEL = nlsResources.getString("Dependencies"),
        LIST_LABEL = nlsResources.getString("List");
    /**
     * Header texts for the dependency table, resolved from the panel bundle each time a panel is
     * built.
     */
    private final String TABLE_CONF_ELEMENTS_LABEL = nlsResources.getString("Elements"),
        TABLE_CONF_ELEMENTS_FIELD1 = nlsResources.getString("Name"),
        TABLE_CONF_ELEMENTS_FIELD2 = nlsResources.getString("Type"),
        TABLE_CONF_ELEMENTS_FIELD3 = nlsResources.getString("Desired state");
    /**
     * Column order is name, dependency object, desired state; updateCurrentNode fills rows in this
     * order and the renderer relies on column 1 holding the dependency.
     */
    private String[] COLUMN_LABELS = { TABLE_CONF_ELEMENTS_FIELD1, TABLE_CONF_ELEMENTS_FIELD2, TABLE_CONF_ELEMENTS_FIELD3 };
    /**
     * The duplicate-name message is shown by the add handler, for co-requisites found in the
     * model, and by guiToData.
     */
    private String POPUP_PROPERTIES = nlsResources.getString("Properties"),
        POPUP_REMOVE = nlsResources.getString("Remove"),
        POPUP_ADD = nlsResources.getString("Add"),
        MSG_ELEMENT_ALREADY_IN_THE_LIST = Log.getMessage("0164", null, nlsResources);

    /**
     * Initial name given to a dependency created from the Add menu, before the dependencies dialog
     * lets the user change it.
     */
    private static String NONAME;

    /**
     * Static finals without initializers; each is assigned exactly once in the static block.
     */
    private static final String DELTA_INSTALL, BASE_PACK, BYTE_LEVEL_DIFFER, OPTIONS;

    /**
     * Class name passed to the factory in guiToData to build the prerequisite for the chosen base
     * package.
     */
    private static final String
        BASEPACK_PRE_REQ = "com.syrerio.ccm.plugin.sd.data.SWDBasePackPreReq",
        TOO_MANY_CHARS,
        INVALID_BASE_PACK;

    /**
     * Maximum length of the trimmed element name; longer text is cut back to this many characters.
     */
    private static final int DB_TEXT_LIMIT = 255;

    /**
     * One dialog instance is reused for adding dependencies and for showing the properties of an
     * existing one.
     */
    private final SWDDependenciesDialog dependenciesDialog = new SWDDependenciesDialog();

    /**
     * Chooser shared by both "..." buttons; after show() the code reads isChanged and
     * getSelectedElement, so a cancelled choice leaves the text fields as they were.
     */
    private INavigator spNavigatorChooser = NavigatorLoader.getInstance().getNavigatorSingleSWPackageChooser(null);

    private JTextField swd_textName;
    private JComboBox swd_comboBoxDesiredState;
    private JButton swd_choose_button;

    /**
     * These three base-package controls start disabled; handlePerformedCheckDelta enables them
     * only while checkDelta is selected.
     */
    private JTextField textBasePackage = new JTextField("", 10);
    private JCheckBox checkDelta = new JCheckBox(DELTA_INSTALL);
    private JButton buttonChooser = new JButton("...");

    private JTable table = null;
    private DefaultTableModel tableModel = null;
    private JScrollPane tableScrollPane = null;
    private JPanel tablePanel = null;
    /**
     * Re-created on every right click by getElementsPopupMenu; handleActionPerformed compares the
     * event source with whichever items were built last.
     */
    private JMenuItem popupMenuItemProperties, popupMenuItemRemove;
    private JButton optionsButton = new JButton(OPTIONS);

    /**
     * Each adapter only forwards its event to the matching handle method of this panel.
     */
    private final ActionAdapter actionAdapter = new ActionAdapter();
    private DocumentAdapter documentAdapter = new DocumentAdapter();
    private final MenuItemActionAdapter menuItmeActionAdapter = new MenuItemActionAdapter();
    private final MouseAdaptor mouseAdapter = new MouseAdaptor(this);

    private CcmFactory factory = new CCMEditorFactory();
    private ConfigurationManager configurationManager = null;
    /**
     * Set by dataToGui; the options button handler dereferences it, so dataToGui has to run before
     * that button is used.
     */
    private SWDElement element = null;

    /**
     * Set to true by any edit of the name; while true the multicast and unicast attributes are
     * reset and derived again. dataToGui and the options handler clear it.
     */
    private boolean resetAttributes = false;

    private CCMEditorGraphNode currentNode = null;
    /**
     * The list returned by element.getDependencies(); add, remove and guiToData change it, and
     * guiToData copies its entries into the element.
     */
    private Vector dependencies;

    final Trace trace = new Trace(this.getClass().getName());
    /**
     * While true, handleChangedTextDocument returns at once without touching the buttons or the
     * reset flag.
     */
    boolean check = false;

    static {
        // A loading failure is only printed, and the lookups below run either way.
        try {
            nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.gui.element.SWDElementNLSResources", Locale.getDefault());
            resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
        } catch (Exception e) {
            System.out.println("SWDElementPanel: Resources could not be loaded." + e);
        }
        NONAME = nlsResources.getString("Noname");
        DELTA_INSTALL = nlsResources.getString("DeltaInstall");
        BASE_PACK = nlsResources.getString("BasePackage");
        BYTE_LEVEL_DIFFER = nlsResources.getString("ByteLevelDiffer");
        OPTIONS = nlsResources.getString("Options");
        // This message is the only text taken from the shared configuration bundle instead of the
        // panel bundle.
        TOO_MANY_CHARS = Log.getMessage("0162", null, resources);
        INVALID_BASE_PACK = Log.getMessage("0170", null, nlsResources);
    }

    /**
     * Renders every cell of the dependency table; for the type column it swaps the dependency
     * object for a readable class description.
     */
    static class SWDElementTableCellRenderer extends DefaultTableCellRenderer {

        private final SWDElementPanel panel;

        SWDElementTableCellRenderer(SWDElementPanel swdelementpanel) {
            panel = swdelementpanel;
        }

        public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel jlabel = (JLabel) super.getTableCellRendererComponent(jtable, value, isSelected, hasFocus, row, column);
            // The default renderer is reused for many cells, so the icon is cleared each time.
            jlabel.setIcon(null);
            // the type column shows the description of the dependency class
            if (column == 1) {
                // Column 1 holds the AbstractDependency itself, so its runtime class name is
                // looked up among the registered dependence classes; a class with no match gets
                // null text.
                jlabel.setText(panel.getClassDescriptionFromElementClassName(value.getClass().getName()));
            }
            return jlabel;
        }
    }

    public SWDElementPanel() {
        try {
            // A failure is only printed, and configurationManager stays null.
            configurationManager = ConfigurationManager.instance();
        } catch (Throwable throwable) {
            System.out.println("Exception in SWDElementPanel() " + throwable);
        }
        setLayout(new GridBagLayout());
        Tool.addToGridBagLayout(this, prepareCenterPanel(), 0, 2, 0, 0, 1, 18, 1.0D, 1.0D, 0, 0, 5, 0);
        setPreferredSize(new Dimension(450, 450));
    }

    /**
     * Stacks the widgets in rows: heading, name field with chooser button, desired-state combo,
     * options button, byte-level panel, dependencies heading and the table.
     */
    private JPanel prepareCenterPanel() {
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new GridBagLayout());
        Tool.addToGridBagLayout(centerPanel, new WDHeading(SWD_ELEMENT_LABEL), 0, 2, 0, 1, 2, 18, 1.0D, 0.0D, 15, 5, 0, 5);
        Tool.addToGridBagLayout(centerPanel, new JLabel(SWD_ELEMENT_NAME_LABEL), 0, 3, 0, 1, 0, 18, 1.0D, 0.0D, 5, 20, 0, 5);
        swd_textName = new JTextField("", 25);
        Tool.addToGridBagLayout(centerPanel, swd_textName, 0, 4, 1, 1, 2, 18, 1.0D, 0.0D, 2, 20, 10, 5);
        // Two listeners: the one from PanelBase keeps the OK button state current, and the local
        // adapter handles the length limit and the reset flag.
        swd_textName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
        swd_textName.getDocument().addDocumentListener(documentAdapter);
        swd_choose_button = new JButton("...");
        swd_choose_button.setMinimumSize(new Dimension(50, 20));
        Tool.addToGridBagLayout(centerPanel, swd_choose_button, 1, 4, 0, 1, 0, 18, 0.0D, 0.0D, 2, 5, 10, 5);
        swd_choose_button.addActionListener(actionAdapter);
        Tool.addToGridBagLayout(centerPanel, new JLabel(SWD_ELEMENT_DESIDEREDSTATE), 0, 5, 0, 1, 0, 18, 1.0D, 0.0D, 5, 20, 0, 5);
        // The first fill uses getDesiredStates(null); dataToGui empties the combo and refills it
        // for the current node.
        swd_comboBoxDesiredState = new JComboBox<>(SWDElement.getDesiredStates(null));
        Tool.addToGridBagLayout(centerPanel, swd_comboBoxDesiredState, 0, 6, 0, 1, 2, 18, 1.0D, 0.0D, 2, 20, 5, 5);
        // The local adapter switches checkDelta on or off for the chosen state, and the second
        // listener keeps the OK button state current.
        swd_comboBoxDesiredState.addActionListener(actionAdapter);
        swd_comboBoxDesiredState.addActionListener(getActionAdapterForOkButton());
        Tool.addToGridBagLayout(centerPanel, optionsButton, 0, 7, 0, 1, 2, 12, 1.0D, 0.0D, 10, 300, 10, 5);
        optionsButton.addActionListener(actionAdapter);
        Tool.addToGridBagLayout(centerPanel, prepareByteLevelDifferPanel(), 0, 8, 0, 1, 2, 18, 1.0D, 0.0D, 0, 5, 0, 5);
        Tool.addToGridBagLayout(centerPanel, new WDHeading(DEPENDENCIES_LABEL), 0, 9, 1, 1, 2, 18, 1.0D, 0.0D, 5, 5, 0, 5);
        Tool.addToGridBagLayout(centerPanel, new JLabel(LIST_LABEL), 0, 10, 0, 1, 0, 18, 1.0D, 0.0D, 5, 20, 0, 5);
        // prepareTablePanel builds the tablePanel field, and that field is what is added next.
        prepareTablePanel();
        Tool.addToGridBagLayout(centerPanel, tablePanel, 0, 11, 0, 1, 1, 18, 1.0D, 1.0D, 2, 20, 0, 5);
        return centerPanel;
    }

    /**
     * Groups the delta checkbox, the base-package field and its chooser button; all three start
     * disabled and checkDelta starts unselected.
     */
    private JPanel prepareByteLevelDifferPanel() {
        JPanel byteLevelDifferPanel = new JPanel(new GridBagLayout());
        byteLevelDifferPanel.setBorder(new EmptyBorder(4, 4, 4, 4));
        Tool.addToGridBagLayout(byteLevelDifferPanel, new WDHeading(BYTE_LEVEL_DIFFER), 0, 0, 1, 1, 2, 18, 1.0D, 0.0D, 2, 20, 0, 35);
        checkDelta.setEnabled(false);
        checkDelta.setSelected(false);
        checkDelta.addActionListener(actionAdapter);
        Tool.addToGridBagLayout(byteLevelDifferPanel, checkDelta, 0, 1, 1, 1, 0, 18, 0.0D, 0.0D, 2, 20, 0, 35);
        Tool.addToGridBagLayout(byteLevelDifferPanel, new JLabel(BASE_PACK), 0, 2, 1, 1, 0, 18, 0.0D, 0.0D, 2, 20, 0, 35);
        textBasePackage.setEnabled(false);
        Tool.addToGridBagLayout(byteLevelDifferPanel, textBasePackage, 0, 3, 1, 1, 2, 18, 1.0D, 1.0D, 2, 20, 0, 10);
        buttonChooser.setEnabled(false);
        buttonChooser.setMinimumSize(new Dimension(50, 20));
        Tool.addToGridBagLayout(byteLevelDifferPanel, buttonChooser, 1, 3, 1, 1, 0, 18, 0.0D, 1.0D, 2, 0, 0, 35);
        buttonChooser.addActionListener(actionAdapter);
        return byteLevelDifferPanel;
    }

    /**
     * dataToGui overwrites this value with the panel's auxiliary data, so a value set here lasts
     * only until the next load.
     */
    public void setCurrentNode(CCMEditorGraphNode node) {
        currentNode = node;
    }

    /**
     * Linear search over the dependence classes registered for SWDElement; returns the description
     * of the first class whose name matches exactly, or null.
     */
    String getClassDescriptionFromElementClassName(String className) {
        for (Enumeration enumeration = configurationManager.getDependenceClasses("com.syrerio.ccm.plugin.sd.data.SWDElement").elements(); enumeration.hasMoreElements();) {
            ClassInfo classinfo = (ClassInfo) enumeration.nextElement();
            if (classinfo.getClassName().equals(className)) return classinfo.getClassDescription();
        }

        return null;
    }

    private JPanel prepareTablePanel() {
        JPanel guiElement = new JPanel();
        guiElement.setBorder(new EmptyBorder(4, 4, 0, 4));
        guiElement.setLayout(new GridBagLayout());
        // Columns come from COLUMN_LABELS, and the model starts with zero rows.
        tableModel = new DefaultTableModel(COLUMN_LABELS, 0);
        table = new JTable(tableModel) {

            // Cells are read-only; dependencies are changed only through the dialog and the pop-up
            // menu.
            public boolean isCellEditable(int row, int column) {
                return false;
            }

        };
        // Registered for Object.class, so with the model's default column classes it draws all
        // three columns.
        table.setDefaultRenderer(Object.class, new SWDElementTableCellRenderer(this));
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        table.getTableHeader().setReorderingAllowed(false);
        tableScrollPane = new JScrollPane(table);
        table.setRowHeight(20);
        // Uses the column's own header renderer if it has one, otherwise the table default, and
        // sets its height to 20 so the header matches the row height set above.
        javax.swing.table.TableCellRenderer headerRenderer = table.getColumn(table.getColumnName(0)).getHeaderRenderer();
        if (headerRenderer == null) headerRenderer = table.getTableHeader().getDefaultRenderer();
        ((DefaultTableCellRenderer) headerRenderer).setPreferredSize(new Dimension(((DefaultTableCellRenderer) headerRenderer).getPreferredSize().width, 20));
        // The listener goes on the scroll pane too, so a right click in the empty area below the
        // rows also opens the pop-up.
        table.addMouseListener(mouseAdapter);
        tableScrollPane.addMouseListener(mouseAdapter);
        tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(tableScrollPane);
        tablePanel.setOpaque(true);
        tablePanel.setBackground(Color.white);
        table.sizeColumnsToFit(0);
        ToolTipManager.sharedInstance().registerComponent(table);
        return guiElement;
    }

    /**
     * Runs on every insert, remove or change of the name text.
     */
    public synchronized void handleChangedTextDocument(DocumentEvent documentevent) {
        if (check) return;
        String name = swd_textName.getText().trim();
        int length = name.length();
        // The options button is enabled only when the trimmed name is not empty.
        if (length > 0)
            optionsButton.setEnabled(true);
        else optionsButton.setEnabled(false);
        // Any edit of the name marks the multicast attributes to be derived again for the new
        // name.
        resetAttributes = true;
        // The name is cut to DB_TEXT_LIMIT and the message is shown later on the event thread.
        if (length > DB_TEXT_LIMIT) {
            check = true;
            // Swing forbids changing a document while it notifies its listeners, so the cut is
            // deferred. Example: a 300-character name is trimmed and then reduced to its first 255
            // characters, and focus returns to the field.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    String t = swd_textName.getText().trim();
                    if (t.length() > DB_TEXT_LIMIT) swd_textName.setText(t.substring(0, DB_TEXT_LIMIT));
                    swd_textName.requestFocus();
                    Tool.showMessageDialog(DialogBase.getFrameToBeModal(), TOO_MANY_CHARS);
                }

            });
            check = false;
        }
    }

    /**
     * Sends each event to one branch, chosen by comparing the event source with each widget by
     * identity.
     */
    public void handleActionPerformed(ActionEvent actionevent) {
        if (actionevent.getSource() == swd_choose_button) {
            spNavigatorChooser.show();
            if (spNavigatorChooser.isChanged()) swd_textName.setText(spNavigatorChooser.getSelectedElement());
        } else if (actionevent.getSource() == buttonChooser) {
            spNavigatorChooser.show();
            if (spNavigatorChooser.isChanged()) {
                String basePackage = spNavigatorChooser.getSelectedElement();
                // A base package equal to the element's own name is rejected with a message, and
                // the base-package field keeps its old text.
                if (swd_textName != null && swd_textName.getText().equals(basePackage)) {
                    Tool.showMessageDialog(this, INVALID_BASE_PACK);
                    return;
                } else textBasePackage.setText(basePackage);
            }
        } else if (actionevent.getSource() == checkDelta)
            handlePerformedCheckDelta();
        else if (actionevent.getSource() == swd_comboBoxDesiredState) {
            String desiredState = (String) swd_comboBoxDesiredState.getSelectedItem();
            // A desired state whose text starts with "I" allows delta install; any other state
            // unchecks and disables the checkbox, and handlePerformedCheckDelta then clears the
            // base package.
            if (desiredState != null && desiredState.startsWith("I")) {
                checkDelta.setEnabled(true);
                handlePerformedCheckDelta();
            } else {
                checkDelta.setEnabled(false);
                checkDelta.setSelected(false);
                handlePerformedCheckDelta();
            }
        } else if (actionevent.getSource() == optionsButton) {
            // The dialog is built for the trimmed name; when the name was edited, the two
            // multicast attributes are reset first so the dialog does not show values kept for the
            // old name.
            DialogBase optionsDialog = new MDistOptionsDialog(swd_textName.getText().trim());
            if (resetAttributes) {
                element.resetAttribute("EnableMulticast");
                element.resetAttribute("RetryUnicast");
            }
            // A shallow clone of the working list goes into the element, so the dialog sees the
            // current dependencies, not the ones stored at load time.
            element.setDependencies((Vector) dependencies.clone());
            optionsDialog.setData(element);
            optionsDialog.show();
            resetAttributes = false;
        } else if (actionevent.getSource() == popupMenuItemProperties || actionevent.getSource() == table) {
            // Column 1 of the selected row holds the dependency object, which the dialog edits;
            // the table is then rebuilt to show the changes.
            int selectedRow = table.getSelectedRow();
            if (selectedRow >= 0) {
                AbstractDependency dependency = (AbstractDependency) tableModel.getValueAt(selectedRow, 1);
                dependenciesDialog.setData(dependency);
                dependenciesDialog.show();
                updateCurrentNode();
            }
        } else if (actionevent.getSource() == popupMenuItemRemove) {
            // Selected rows are walked from the highest index down, so after each rebuild the
            // lower captured indices still point at the same rows. Example: with rows 1 and 3
            // selected, row 3 goes first and row 1 is unchanged.
            int[] selectedRows = table.getSelectedRows();
            for (int j = table.getSelectedRowCount(); j > 0; j--) {
                AbstractDependency dependency = (AbstractDependency) tableModel.getValueAt(selectedRows[j - 1], 1);
                dependencies.removeElement(dependency);
                updateCurrentNode();
            }

        }
    }

    /**
     * Finds the registered class whose description matches the menu item's action command, creates
     * a dependency of that class named NONAME and opens the dialog for it.
     */
    public void handleMenuItemActionPerformed(ActionEvent actionevent) {
        for (Enumeration enumeration = configurationManager.getDependenceClasses("com.syrerio.ccm.plugin.sd.data.SWDElement").elements(); enumeration.hasMoreElements();) {
            ClassInfo classinfo = (ClassInfo) enumeration.nextElement();
            if (classinfo.getClassDescription() == actionevent.getActionCommand()) {
                AbstractDependency dependency = (AbstractDependency) factory.makeReferenceModelComponent(NONAME, classinfo.getClassName());
                dependenciesDialog.setData(dependency);
                dependenciesDialog.setCurrentNode(currentNode);
                dependenciesDialog.show();
                // Nothing is added unless the dialog reports a change.
                if (dependenciesDialog.isChanged()) {
                    if (dependency instanceof SWDCoReq) {
                        // A co-requisite is refused if its name is already an element in the
                        // model, or a non-exclusion dependency of one.
                        IElement sameNameElement = searchDependencyByName(dependency.getName());
                        if (sameNameElement != null) {
                            Tool.showMessageDialog(this, MSG_ELEMENT_ALREADY_IN_THE_LIST);
                            return;
                        }
                    }
                    // Any dependency is refused if its name is already in this element's list;
                    // each refusal shows the message and returns without adding.
                    for (int i = 0; i < dependencies.size(); i++)
                        if (((IDependency) dependencies.elementAt(i)).getName().equals(dependency.getName())) {
                            Tool.showMessageDialog(this, MSG_ELEMENT_ALREADY_IN_THE_LIST);
                            return;
                        }

                    dependencies.addElement(dependency);
                    updateCurrentNode();
                }
            }
        }

    }

    /**
     * Enables the base-package field and chooser while the checkbox is selected; otherwise
     * disables them and empties the field.
     */
    public void handlePerformedCheckDelta() {
        if (checkDelta.isSelected()) {
            textBasePackage.setEnabled(true);
            buttonChooser.setEnabled(true);
        } else {
            textBasePackage.setEnabled(false);
            // An empty field makes guiToData remove the BasePackage attribute and the matching
            // prerequisite.
            textBasePackage.setText("");
            buttonChooser.setEnabled(false);
        }
    }

    public void handleTableMouseClicked(MouseEvent mouseevent) {
        // Only a right click opens the menu; it appears at the click point within whichever
        // component was clicked.
        if (SwingUtilities.isRightMouseButton(mouseevent)) getElementsPopupMenu().show((Component) mouseevent.getSource(), mouseevent.getX(), mouseevent.getY());
    }

    /**
     * Built fresh on each call; Properties and Remove appear only when a row is selected, and the
     * Add submenu holds one item per registered dependence class.
     */
    public JPopupMenu getElementsPopupMenu() {
        JPopupMenu popupmenu = new JPopupMenu();
        if (table.getSelectedRow() >= 0) {
            popupMenuItemProperties = (JMenuItem) popupmenu.add(new JMenuItem(POPUP_PROPERTIES));
            popupMenuItemRemove = (JMenuItem) popupmenu.add(new JMenuItem(POPUP_REMOVE));
            popupMenuItemProperties.addActionListener(actionAdapter);
            popupMenuItemRemove.addActionListener(actionAdapter);
            popupmenu.add(new JSeparator());
        }
        JMenu addMenu = new JMenu(POPUP_ADD);
        popupmenu.add(addMenu);
        for (Enumeration enumeration = configurationManager.getDependenceClasses("com.syrerio.ccm.plugin.sd.data.SWDElement").elements(); enumeration.hasMoreElements();) {
            ClassInfo classinfo = (ClassInfo) enumeration.nextElement();
            JMenuItem menuItem = new JMenuItem(classinfo.getClassDescription());
            addMenu.add(menuItem).addActionListener(menuItmeActionAdapter);
        }

        return popupmenu;
    }

    public IElement searchElementByName(String name) {
        // Searches the auxiliary node's own elements and those of its direct sub nodes, and
        // returns the first one whose name matches exactly, or null.
        ReferenceModel referencemodel = (CCMEditorGraphNode) getAuxiliaryData();
        List list = referencemodel.elements(false);
        Enumeration enumeration = referencemodel.getSubNodes();
        while (enumeration.hasMoreElements())
            list.addAll(((ReferenceModel) enumeration.nextElement()).elements(false));
        ListIterator listiterator = list.listIterator();
        do {
            if (!listiterator.hasNext()) break;
            IElement ielement = (IElement) listiterator.next();
            if (ielement.getName().equals(name)) return ielement;
        } while (true);
        return null;
    }

    /**
     * Returns the element that has the given name or that depends on it
     * (exclusion requirements are ignored).
     */
    public IElement searchDependencyByName(String name) {
        // The top node is queried with elements(true) and its sub nodes with elements(false); an
        // element matches either by its own name or through one of its dependencies.
        ReferenceModel referencemodel = (CCMEditorGraphNode) getAuxiliaryData();
        List list = referencemodel.elements(true);
        Enumeration enumeration = referencemodel.getSubNodes();
        while (enumeration.hasMoreElements())
            list.addAll(((ReferenceModel) enumeration.nextElement()).elements(false));
        for (ListIterator listiterator = list.listIterator(); listiterator.hasNext();) {
            IElement ielement = (IElement) listiterator.next();
            if (ielement.getName().equals(name))
                return ielement;
            else {
                for (ListIterator listiterator1 = ielement.dependencies().listIterator(); listiterator1.hasNext();) {
                    IDependency idependency = (IDependency) listiterator1.next();
                    if (!(idependency instanceof SWDExReq) && idependency.getName().equals(name)) return ielement;
                }

            }
        }

        return null;
    }

    /**
     * Clears the model and adds one row per dependency, in list order.
     */
    private void updateCurrentNode() {
        tableModel.setNumRows(0);
        for (Enumeration enumeration = dependencies.elements(); enumeration.hasMoreElements();) {
            AbstractDependency dependency = (AbstractDependency) enumeration.nextElement();
            String basePackage = (String) dependency.getAttributes().get("BasePackage");
            // base package prerequisites are not listed
            if (basePackage != null) continue;
            Vector row = new Vector();
            row.addElement(dependency.getName());
            row.addElement(dependency);
            row.addElement(dependency.getDesiredState());
            tableModel.addRow(row);
        }

    }

    /**
     * The name is not trimmed here, so a name of only spaces still counts as filled in; the
     * desired state must be non-null and non-empty.
     */
    public boolean handleOkButtonState() {
        String name = swd_textName.getText();
        String desiredState = (String) swd_comboBoxDesiredState.getSelectedItem();
        return !name.equals("") && desiredState != null && !desiredState.equals("");
    }

    /**
     * Loads the given SWDElement into the widgets; the return value is always false.
     */
    public boolean dataToGui(Object obj) {
        element = (SWDElement) obj;
        swd_comboBoxDesiredState.removeAllItems();
        // The desired-state choices depend on the node in the auxiliary data, so the combo is
        // emptied and filled again before the element's state is selected.
        currentNode = (CCMEditorGraphNode) getAuxiliaryData();
        Vector desiredStates = SWDElement.getDesiredStates(currentNode);
        for (int i = 0; i < desiredStates.size(); i++)
            swd_comboBoxDesiredState.addItem(desiredStates.elementAt(i));

        dependencies = element.getDependencies();
        swd_textName.setText(element.getName());
        swd_comboBoxDesiredState.setSelectedItem(element.getDesiredState());
        optionsButton.setEnabled(true);
        resetAttributes = false;
        String basePackage = (String) element.getAttributes().get("BasePackage");
        // A stored base package enables and checks the checkbox, fills the field and then enables
        // the field and its chooser.
        if (basePackage != null) {
            checkDelta.setEnabled(true);
            checkDelta.setSelected(true);
            textBasePackage.setText(basePackage);
            handlePerformedCheckDelta();
        } else {
            checkDelta.setSelected(false);
            textBasePackage.setText("");
        }
        // Rebuilding the table comes last, after dependencies has been replaced with the new
        // element's list.
        updateCurrentNode();
        return false;
    }

    /**
     * Returns true only when the duplicate-name message was shown, and in that case nothing is
     * written to the element; otherwise it writes everything back and returns false.
     */
    public boolean guiToData(Object obj) {
        trace.trace(4, "guiToData >>>>> ENTRY");
        SWDElement swdelement = (SWDElement) obj;
        // The name must be unique among elements in the node and its sub nodes; finding the
        // element being edited itself is allowed.
        IElement sameNameElement = searchElementByName(swd_textName.getText());
        if (sameNameElement != null && sameNameElement != swdelement) {
            Tool.showMessageDialog(this, MSG_ELEMENT_ALREADY_IN_THE_LIST);
            return true;
        }
        swdelement.setName(swd_textName.getText());
        swdelement.setDesiredState((String) swd_comboBoxDesiredState.getSelectedItem());
        // With a base package, the attribute is stored and a fresh prerequisite of the
        // BASEPACK_PRE_REQ class is built with a fixed desired state and the BasePackage marker
        // attribute that updateCurrentNode hides.
        if (!textBasePackage.getText().equals("")) {
            String basePackage = textBasePackage.getText();
            swdelement.setAttribute("BasePackage", basePackage);
            trace.trace(4, "building pre-requisite dependency for base package " + basePackage);
            AbstractDependency basePackPreReq = (AbstractDependency) factory.makeReferenceModelComponent(basePackage, BASEPACK_PRE_REQ);
            basePackPreReq.setDesiredState("I***-");
            basePackPreReq.setAttribute("BasePackage", "BasePackage");
            // Every earlier marked prerequisite is removed, walking backwards so removals do not
            // shift indices still to be visited, before the new one is appended; this keeps at
            // most one marked entry.
            for (int i = dependencies.size() - 1; i >= 0; i--)
                if (((AbstractDependency) dependencies.elementAt(i)).getAttributes().get("BasePackage") != null) dependencies.removeElementAt(i);
            dependencies.addElement(basePackPreReq);
            trace.trace(4, "...now dependencies size is " + dependencies.size());
        } else {
            // Without a base package, the attribute is reset, and dependencies named after the old
            // base package are taken out of the working list.
            String oldBasePackage = (String) swdelement.getAttributes().get("BasePackage");
            swdelement.resetAttribute("BasePackage");
            if (oldBasePackage != null && !oldBasePackage.equals("")) {
                ListIterator listiterator = swdelement.dependencies().listIterator();
                trace.trace(4, "going to reset pre-requisite dependency for base package " + oldBasePackage);
                while (listiterator.hasNext()) {
                    AbstractDependency dependency = (AbstractDependency) listiterator.next();
                    if (dependency.getName().equals(oldBasePackage)) dependencies.removeElement(dependency);
                }
            }
        }
        // An edited name drops the stored multicast settings so they are taken again from the
        // defaults for the new name.
        if (resetAttributes) {
            swdelement.resetAttribute("EnableMulticast");
            swdelement.resetAttribute("RetryUnicast");
        }
        String enableMulticast = swdelement.getAttribute("EnableMulticast");
        String retryUnicast = swdelement.getAttribute("RetryUnicast");
        // If either attribute is missing, both are filled from the defaults for the name: each
        // matching boolean property becomes "T" or "F". Example: is_multicast true and
        // retry_unicast false give EnableMulticast "T" and RetryUnicast "F".
        if (enableMulticast == null || retryUnicast == null) {
            Any any = SwdUtils.getDefaultsForSpo(swd_textName.getText());
            if (any != null) {
                Property[] properties = PropertiesHelper.extract(any);
                if (properties != null)
                    for (int i = 0; i < properties.length; i++) {
                        if (properties[i].key.equals("is_multicast")) swdelement.setAttribute("EnableMulticast", properties[i].value.extract_boolean() ? "T" : "F");
                        if (properties[i].key.equals("retry_unicast")) swdelement.setAttribute("RetryUnicast", properties[i].value.extract_boolean() ? "T" : "F");
                    }

            }
        }
        // The element's dependencies are cleared and refilled from the working list; the loop's
        // update clause adds each entry just after reading it.
        swdelement.clearDependencies();
        trace.trace(4, "adding " + dependencies.size() + " dependencies to the current element");
        IDependency idependency;
        for (Enumeration enumeration = dependencies.elements(); enumeration.hasMoreElements(); swdelement.addDependency(idependency))
            idependency = (IDependency) enumeration.nextElement();

        trace.trace(4, "guiToData <<<<<< EXIT");
        return false;
    }

    /**
     * Passes every mouse click on the table or its scroll pane to handleTableMouseClicked, which
     * ignores all but right clicks.
     */
    private static class MouseAdaptor extends MouseAdapter {

        private final SWDElementPanel panel;

        private MouseAdaptor(SWDElementPanel swdelementpanel) {
            panel = swdelementpanel;
        }

        public void mouseClicked(MouseEvent mouseevent) {
            panel.handleTableMouseClicked(mouseevent);
        }

    }

    /**
     * Listener for the Add submenu items; getElementsPopupMenu attaches it to each item it builds.
     */
    public class MenuItemActionAdapter implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            handleMenuItemActionPerformed(actionevent);
        }

    }

    /**
     * Listener shared by the buttons, the checkbox, the combo and the pop-up menu items.
     */
    public class ActionAdapter implements ActionListener {

        public void actionPerformed(ActionEvent actionevent) {
            handleActionPerformed(actionevent);
        }

    }

    /**
     * All three kinds of change to the name document lead to the same handler.
     */
    private class DocumentAdapter implements DocumentListener {

        public void removeUpdate(DocumentEvent documentevent) {
            handleChangedTextDocument(documentevent);
        }

        public void insertUpdate(DocumentEvent documentevent) {
            handleChangedTextDocument(documentevent);
        }

        public void changedUpdate(DocumentEvent documentevent) {
            handleChangedTextDocument(documentevent);
        }

    }

}
