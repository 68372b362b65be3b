/*
 * Main Swing window of an editor for trees of reference models. The static initializer loads the
 * resource bundles, and the constructor picks connected or disconnected startup, sets up help,
 * trace and the manager objects, then builds the menu bar, toolbar, a card panel and a tabbed
 * details panel. The card panel switches between a graph view and a tree-table view that share one
 * CCMEditorGraphModel. Every menu item, toolbar button and popup item reports to ActionAdapter,
 * and handleActionPerformed matches the event source to the handler for that command. Handlers
 * share the current root node, the id of the opened root, a table of stored roots with a stale
 * flag, a one-item clipboard and a list of nodes whose removal is written on the next save. The
 * dialogs used by handlers exist only after the window-opened event, which also loads the table of
 * stored roots.
 */
package com.syrerio.ccm.configuration.editor;

import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.configuration.AboutDialog;
import com.syrerio.ccm.configuration.AssignPriorityDialog;
import com.syrerio.ccm.configuration.ElementsPanel;
import com.syrerio.ccm.configuration.PreviewActionDialog;
import com.syrerio.ccm.configuration.PropertiesDialog;
import com.syrerio.ccm.configuration.ReferenceModelChooserDialog;
import com.syrerio.ccm.configuration.ReferenceModelDeleteDialog;
import com.syrerio.ccm.configuration.ReferenceModelExportDialog;
import com.syrerio.ccm.configuration.ReferenceModelImportDialog;
import com.syrerio.ccm.configuration.ReportDialog;
import com.syrerio.ccm.configuration.SearchDialog;
import com.syrerio.ccm.configuration.SelectReferenceModelDialog;
import com.syrerio.ccm.configuration.SelectTargetDialog;
import com.syrerio.ccm.configuration.SubmitActionDialog;
import com.syrerio.ccm.configuration.SubscribersPanel;
import com.syrerio.ccm.configuration.UpdateTraceLevelBox;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CCMPluginManager;
import com.syrerio.ccm.data.CcmEngine;
import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ISubscriber;
import com.syrerio.ccm.data.PersistenceManager;
import com.syrerio.ccm.data.Plugin;
import com.syrerio.ccm.data.RefModelImporter;
import com.syrerio.ccm.data.RefModelSerializer;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.SyncProtocol;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.data.ValidationManager;
import com.syrerio.ccm.policy.ActionForRole;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.InternalCardLayout;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.extension.JTreeTable;
import com.syrerio.ccm.util.gui.graph.Graph;
import com.syrerio.ccm.util.gui.graph.GraphAdapter;
import com.syrerio.ccm.util.gui.graph.GraphEvent;
import com.syrerio.ccm.util.gui.graph.GraphNodeInterface;
import com.syrerio.ccm.util.gui.widget.ConfigurationDialog;
import com.syrerio.ccm.util.gui.widget.WDMenuItem;
import com.syrerio.ccm.util.gui.widget.WDSpeedButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.im.InputContext;
import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Implements TreeExpansionListener so that expanding or collapsing a tree-table row sets the same
 * node's children-visible flag, which the graph view also reads.
 */
public class CCMEditor extends JFrame implements Constants, ActionForRole, TreeExpansionListener
{
    public  final static String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    
    /**
     * Filled by the static initializer; the instance field initializers below read nlsResources
     * and resources, so these bundles must be loaded before any instance is built.
     */
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;
    private static ResourceBundle cliResources = null;
    private static ResourceBundle dataResources = null;
    /**
     * Set from Log.getInstance() just before each use in the import, submit and template handlers
     * rather than once at startup.
     */
    private static Log CCMlog = null;
    /**
     * Window title and the default name given to newly created models, both read from the NLS
     * bundle in the static initializer.
     */
    private static String TITLE;
    private static String NONAME;
    /**
     * Two banner icons placed at the right end of the menu bar row.
     */
    private static final ImageIcon TIVOLI_ICON1;
    private static final ImageIcon TIVOLI_ICON2;
    /**
     * Help error texts built by Log.getMessage from numbered message codes; the plugin variant is
     * followed by the list of plugins whose help set was not found.
     */
    private static final String JAVA_HELP_NOT_FOUND;
    private static final String CANNOT_LOAD_JAVA_HELP;
    private static final String CANNOT_LOAD_PLUGIN_JAVA_HELP;

    /**
     * Message texts resolved once per instance from codes or keys in the bundles loaded by the
     * static initializer.
     */
    private final String NODE_NAME_ALREADY_PRESENT = Log.getMessage("0165", null, nlsResources);
    private final String ROOT_NODE_CANNOT_BE_DELETED = Log.getMessage("0166", null, nlsResources);
    private final String DELETING_REFERENCE_MODEL = nlsResources.getString("DeletingModel");
    private final String IMPORT_FAILED = Log.getMessage("0167", null, cliResources);
    private final String SAVE_CHANGES = nlsResources.getString("SaveChanges");
    private final String MODEL_IN_USE = nlsResources.getString("ModelInUse");
    private final String SAVE_CHANGES_AFTER_IMPORT = nlsResources.getString("SaveChangesAfterImport");
    private final String FOLLOWING_CLASSES_NOT_FOUND = Log.getMessage("0137", null, nlsResources);
    private final String FOLLOWING_CLASSES_NOT_CONFIG = Log.getMessage("0138", null, nlsResources);
    private final String NO_REPORTING = Log.getMessage("0139", null, nlsResources);
    private final String NO_TRACES_ALLOWED = Log.getMessage("9109", null, nlsResources);
    private final String ARE_YOUR_SURE = nlsResources.getString("ConfirmOperation");
    private final String CONFIRMATION = nlsResources.getString("Confirmation");
    private final String COPY_OF = nlsResources.getString("Copy Of");
    /**
     * Text of the confirmation shown by the assign-priority command when the parent node already
     * holds elements of its own.
     */
    private String WARNING_MSG_TEXT = nlsResources.getString("Modifying inherithed element");

    /**
     * Toolbar icons read from the non-NLS bundle; each entry must be an ImageIcon or the cast
     * fails while the frame is being constructed. BUTTON_ICON_NEW is also the frame icon.
     */
    private final ImageIcon BUTTON_ICON_PROP = (ImageIcon)resources.getObject("ButtonIconProperties");
    private final ImageIcon BUTTON_ICON_OPEN = (ImageIcon)resources.getObject("ButtonIconOpen");
    private final ImageIcon BUTTON_ICON_IMPORT = (ImageIcon)resources.getObject("ButtonIconImport");
    private final ImageIcon BUTTON_ICON_EXPORT = (ImageIcon)resources.getObject("ButtonIconExport");
    private final ImageIcon BUTTON_ICON_SAVE = (ImageIcon)resources.getObject("ButtonIconSave");
    private final ImageIcon BUTTON_ICON_RESTORE = (ImageIcon)resources.getObject("ButtonIconRestore");
    private final ImageIcon BUTTON_ICON_PROPERTIES = (ImageIcon)resources.getObject("ButtonIconProperties");
    private final ImageIcon BUTTON_ICON_NEW = (ImageIcon)resources.getObject("ButtonIconNew");
    private final ImageIcon BUTTON_ICON_NEW_FROM_TGT = (ImageIcon)resources.getObject("ButtonIconNewFromTgt");
    private final ImageIcon BUTTON_ICON_CUT = (ImageIcon)resources.getObject("ButtonIconCut");
    private final ImageIcon BUTTON_ICON_COPY = (ImageIcon)resources.getObject("ButtonIconCopy");
    private final ImageIcon BUTTON_ICON_PASTE = (ImageIcon)resources.getObject("ButtonIconPaste");
    private final ImageIcon BUTTON_ICON_DELETE = (ImageIcon)resources.getObject("ButtonIconDelete");
    private final ImageIcon BUTTON_ICON_DELETE_ROOT = (ImageIcon)resources.getObject("ButtonIconDeleteRoot");
    private final ImageIcon BUTTON_ICON_ASSIGN_PRIORITY = (ImageIcon)resources.getObject("ButtonIconAssignPriority");
    private final ImageIcon BUTTON_ICON_SEARCH = (ImageIcon)resources.getObject("ButtonIconSearch");
    private final ImageIcon BUTTON_ICON_LOCK_CHILDREN = (ImageIcon)resources.getObject("ButtonIconLockChildren");
    private final ImageIcon BUTTON_ICON_UNLOCK_CHILDREN = (ImageIcon)resources.getObject("ButtonIconUnlockChildren");
    private final ImageIcon BUTTON_ICON_HIDE_CHILDREN = (ImageIcon)resources.getObject("ButtonIconHideChildren");
    private final ImageIcon BUTTON_ICON_SHOW_CHILDREN = (ImageIcon)resources.getObject("ButtonIconShowChildren");
    private final ImageIcon BUTTON_ICON_ARRANGE_CH_HOR = (ImageIcon)resources.getObject("ButtonIconArrangeChildrenHorizontal");
    private final ImageIcon BUTTON_ICON_ARRANGE_CH_VER = (ImageIcon)resources.getObject("ButtonIconArrangeChildrenVertical");
    private final ImageIcon BUTTON_ICON_PREVIEW = (ImageIcon)resources.getObject("ButtonIconPreview");
    private final ImageIcon BUTTON_ICON_SUBMIT = (ImageIcon)resources.getObject("ButtonIconSubmit");
    private final ImageIcon BUTTON_ICON_REPORT_FOR_TARGET = (ImageIcon)resources.getObject("ButtonIconReportForTarget");
    private final ImageIcon BUTTON_ICON_REPORT_FOR_REFMODEL = (ImageIcon)resources.getObject("ButtonIconReportForRefModel");
    private final ImageIcon BUTTON_ICON_CHANGE_VIEW = (ImageIcon)resources.getObject("ButtonIconChangeView");
    private final ImageIcon BUTTON_ICON_HELP = (ImageIcon)resources.getObject("ButtonIconHelp");
    private final ImageIcon BUTTON_ICON_ABOUT = (ImageIcon)resources.getObject("ButtonIconAbout");

    /**
     * Localized labels for the menu bar, its items and the settings menu; item variables are
     * assigned from these in preparePanelMenuBar.
     */
    private String MENU_ITEM_FILE = nlsResources.getString("File");
    private String MENU_ITEM_EDIT = nlsResources.getString("Edit");
    private String MENU_ITEM_VIEW = nlsResources.getString("View");
    private String MENU_ITEM_ACTIONS = nlsResources.getString("Actions");
    private String MENU_ITEM_TOOLS = nlsResources.getString("Tools");
    private String MENU_ITEM_REPORT = nlsResources.getString("Report");
    private String MENU_ITEM_HELP = nlsResources.getString("Help");
    private String MENU_FILE_ITEM_IMPORT = nlsResources.getString("Import");
    private String MENU_FILE_ITEM_EXPORT = nlsResources.getString("Export");
    private String MENU_FILE_ITEM_OPEN = nlsResources.getString("Open");
    private String MENU_FILE_ITEM_SAVE = nlsResources.getString("Save");
    private String MENU_FILE_ITEM_RESTORE = nlsResources.getString("Restore");
    private String MENU_FILE_ITEM_EXIT = nlsResources.getString("Exit");
    private String MENU_EDIT_ITEM_PROPERTIES = nlsResources.getString("Properties");
    private String MENU_EDIT_ITEM_NEW_REFERENCE_MODEL = nlsResources.getString("New reference model");
    private String MENU_EDIT_ITEM_ASSIGN_PRIORITY = nlsResources.getString("Assign Priority");
    private String MENU_EDIT_ITEM_NEW_REFERENCE_MODEL_FROM_TARGET = nlsResources.getString("New reference model from target");
    private String MENU_EDIT_ITEM_CUT_REFERENCE_MODEL = nlsResources.getString("CutReferenceModel");
    private String MENU_EDIT_ITEM_COPY_REFERENCE_MODEL = nlsResources.getString("CopyReferenceModel");
    private String MENU_EDIT_ITEM_PASTE_REFERENCE_MODEL = nlsResources.getString("PasteReferenceModel");
    private String MENU_EDIT_ITEM_REMOVE_ROOT_MODEL = nlsResources.getString("DeleteRootModel");
    private String MENU_EDIT_ITEM_DELETE_REFERENCE_MODEL = nlsResources.getString("Delete reference model");
    private String MENU_EDIT_ITEM_SEARCH_REFERENCE_MODEL = nlsResources.getString("Search for reference model");
    private String MENU_EDIT_ITEM_ADD = "Add";
    private String MENU_VIEW_ITEM_LOCK_CHILDREN = nlsResources.getString("LockChildren");
    private String MENU_VIEW_ITEM_UNLOCK_CHILDREN = nlsResources.getString("Unlock children");
    private String MENU_VIEW_ITEM_HIDE_CHILDREN = nlsResources.getString("Hide children");
    private String MENU_VIEW_ITEM_SHOW_CHILDREN = nlsResources.getString("Show children");
    private String MENU_VIEW_ITEM_ARRANGE_CHILDREN_HOR = nlsResources.getString("Arrange children horizontal");
    private String MENU_VIEW_ITEM_ARRANGE_CHILDREN_VER = nlsResources.getString("Arrange children vertical");
    private String MENU_ACTIONS_ITEM_PREVIEW = nlsResources.getString("Preview");
    private String MENU_ACTIONS_ITEM_SUBMIT = nlsResources.getString("Submit");
    private String MENU_ACTIONS_ITEM_CHANGE_VIEW = nlsResources.getString("Change View");
    private String MENU_ACTIONS_ITEM_REPORT_FOR_TARGET = nlsResources.getString("Target");
    private String MENU_ACTIONS_ITEM_REPORT_FOR_REFMODEL = nlsResources.getString("Ref. Model");
    private String MENU_ITEM_SETTINGS = nlsResources.getString("Settings");
    private String MENU_SETTINGS_ITEM_DEFAULT_PATH = nlsResources.getString("DefaultPath");
    private String MENU_SETTINGS_ITEM_TRACE = nlsResources.getString("Trace");
    private String MENU_HELP_ITEM_HELP_TOPICS = nlsResources.getString("HelpTopics");
    private String MENU_HELP_ITEM_ABOUT = nlsResources.getString("About");
    /**
     * Mnemonic key codes, assigned in the static initializer from Integer bundle entries narrowed
     * to short.
     */
    private static final short MENU_ITEM_FILE_SHORTCUT;
    private static final short MENU_ITEM_EDIT_SHORTCUT;
    private static final short MENU_ITEM_VIEW_SHORTCUT;
    private static final short MENU_ITEM_ACTIONS_SHORTCUT;
    private static final short MENU_ITEM_TOOLS_SHORTCUT;
    private static final short MENU_ITEM_REPORT_SHORTCUT;
    private static final short MENU_ITEM_HELP_SHORTCUT;
    private static final short MENU_FILE_ITEM_IMPORT_SHORTCUT;
    private static final short MENU_FILE_ITEM_EXPORT_SHORTCUT;
    private static final short MENU_FILE_ITEM_SAVE_SHORTCUT;
    private static final short MENU_FILE_ITEM_OPEN_SHORTCUT;
    private static final short MENU_FILE_ITEM_RESTORE_SHORTCUT;
    private static final short MENU_FILE_ITEM_EXIT_SHORTCUT;
    private static final short MENU_EDIT_ITEM_PROPERTIES_SHORTCUT;
    private static final short MENU_EDIT_ITEM_CREATE_SHORTCUT;
    private static final short MENU_EDIT_ITEM_CREATE_FROM_TARGET_SHORTCUT;
    private static final short MENU_EDIT_ITEM_ASSIGN_PRIORITY_SHORTCUT;
    private static final short MENU_EDIT_ITEM_DELETE_ROOT_SHORTCUT;
    private static final short MENU_EDIT_ITEM_CUT_SHORTCUT;
    private static final short MENU_EDIT_ITEM_COPY_SHORTCUT;
    private static final short MENU_EDIT_ITEM_PASTE_SHORTCUT;
    private static final short MENU_EDIT_ITEM_DELETE_SHORTCUT;
    private static final short MENU_EDIT_ITEM_SEARCH_SHORTCUT;
    private static final short MENU_VIEW_ITEM_LOCK_SHORTCUT;
    private static final short MENU_VIEW_ITEM_UNLOCK_SHORTCUT;
    private static final short MENU_VIEW_ITEM_HIDE_SHORTCUT;
    private static final short MENU_VIEW_ITEM_SHOW_SHORTCUT;
    private static final short MENU_VIEW_ITEM_ARRANGE_HORZ_SHORTCUT;
    private static final short MENU_VIEW_ITEM_ARRANGE_VERT_SHORTCUT;
    private static final short MENU_VIEW_ITEM_CHANGE_VIEW_SHORTCUT;
    private static final short MENU_ACTIVITIES_ITEM_PREVIEW_SHORTCUT;
    private static final short MENU_ACTIVITIES_ITEM_SUBMIT_SHORTCUT;
    private static final short MENU_REPORT_ITEM_FOR_TARGET_SHORTCUT;
    private static final short MENU_REPORT_ITEM_FOR_REFMODEL_SHORTCUT;
    private static final short MENU_HELP_ITEM_HELP_TOPICS_SHORTCUT;
    private static final short MENU_HELP_ITEM_ABOUT_SHORTCUT;
    private static final short MENU_SETTINGS_ITEM_SHORTCUT;
    private static final short MENU_SETTINGS_ITEM_DEFAULT_PATH_SHORTCUT;
    private static final short MENU_SETTINGS_ITEM_TRACE_SHORTCUT;

    /**
     * Localized labels for the node popup menu; the lock and hide items swap between their paired
     * labels depending on the node's state.
     */
    private String POPUP_MENU_ITEM_PROPERTIES = nlsResources.getString("PopupMenu Properties");
    private String POPUP_MENU_ITEM_NEW_REFERENCE_MODEL = nlsResources.getString("PopupMenu New reference model");
    private String POPUP_MENU_ITEM_NEW_REFERENCE_MODEL_FROM_TARGET = nlsResources.getString("PopupMenu New reference model from target");
    private String POPUP_MENU_ITEM_CUT_REFERENCE_MODEL = nlsResources.getString("PopupMenu Cut reference model");
    private String POPUP_MENU_ITEM_COPY_REFERENCE_MODEL = nlsResources.getString("PopupMenu Copy reference model");
    private String POPUP_MENU_ITEM_PASTE_REFERENCE_MODEL = nlsResources.getString("PopupMenu Paste reference model");
    private String POPUP_MENU_ITEM_DELETE_REFERENCE_MODEL = nlsResources.getString("PopupMenu Delete reference model");
    private String POPUP_MENU_ITEM_ASSIGN_PRIORITY = nlsResources.getString("Assign Priority");
    private String POPUP_MENU_ITEM_PREVIEW_ACTIONS = nlsResources.getString("PopupMenu Preview actions");
    private String POPUP_MENU_ITEM_SUBMIT_ACTIONS = nlsResources.getString("PopupMenu Submit actions");
    private String POPUP_MENU_ITEM_LOCK_CHILDREN = nlsResources.getString("PopupMenu LockChildren");
    private String POPUP_MENU_ITEM_UNLOCK_CHILDREN = nlsResources.getString("PopupMenu Unlock children");
    private String POPUP_MENU_ITEM_HIDE_CHILDREN = nlsResources.getString("PopupMenu Hide children");
    private String POPUP_MENU_ITEM_SHOW_CHILDREN = nlsResources.getString("PopupMenu Show children");
    private String POPUP_MENU_ITEM_ARRANGE_CHILDREN_HOR = nlsResources.getString("PopupMenu Arrange children horizontal");
    private String POPUP_MENU_ITEM_ARRANGE_CHILDREN_VER = nlsResources.getString("PopupMenu Arrange children vertical");

    /**
     * Tool tip texts for the toolbar buttons; addToolBarButton appends one space to each.
     */
    private String TOOL_TIP_MENU_FILE_ITEM_IMPORT = nlsResources.getString("ToolTip Import");
    private String TOOL_TIP_MENU_FILE_ITEM_EXPORT = nlsResources.getString("ToolTip Export");
    private String TOOL_TIP_MENU_FILE_ITEM_OPEN = nlsResources.getString("ToolTip Open");
    private String TOOL_TIP_MENU_FILE_ITEM_SAVE = nlsResources.getString("ToolTip Save");
    private String TOOL_TIP_MENU_FILE_ITEM_RESTORE = nlsResources.getString("ToolTip Restore");
    private String TOOL_TIP_MENU_EDIT_ITEM_PROPERTIES = nlsResources.getString("ToolTip Properties");
    private String TOOL_TIP_MENU_EDIT_ITEM_NEW_REFERENCE_MODEL = nlsResources.getString("ToolTip New reference model");
    private String TOOL_TIP_MENU_EDIT_ITEM_ASSIGN_PRIORITY = nlsResources.getString("Assign Priority");
    private String TOOL_TIP_MENU_EDIT_ITEM_CUT_REFERENCE_MODEL = nlsResources.getString("ToolTip Cut reference model");
    private String TOOL_TIP_MENU_EDIT_ITEM_COPY_REFERENCE_MODEL = nlsResources.getString("ToolTip Copy reference model");
    private String TOOL_TIP_MENU_EDIT_ITEM_PASTE_REFERENCE_MODEL = nlsResources.getString("ToolTip Paste reference model");
    private String TOOL_TIP_MENU_EDIT_ITEM_NEW_REFERENCE_MODEL_FROM_TG = nlsResources.getString("ToolTip New reference model from target");
    private String TOOL_TIP_MENU_EDIT_ITEM_DELETE_REFERENCE_MODEL = nlsResources.getString("ToolTip Delete reference model");
    private String TOOL_TIP_MENU_EDIT_ITEM_DELETE_ROOT_REFERENCE_MODEL = nlsResources.getString("ToolTip Delete root model");
    private String TOOL_TIP_MENU_EDIT_ITEM_SEARCH_REFERENCE_MODEL = nlsResources.getString("ToolTip Search for reference model");
    private String TOOL_TIP_MENU_VIEW_ITEM_LOCK_CHILDREN = nlsResources.getString("ToolTip LockChildren");
    private String TOOL_TIP_MENU_VIEW_ITEM_UNLOCK_CHILDREN = nlsResources.getString("ToolTip Unlock children");
    private String TOOL_TIP_MENU_VIEW_ITEM_HIDE_CHILDREN = nlsResources.getString("ToolTip Hide children");
    private String TOOL_TIP_MENU_VIEW_ITEM_SHOW_CHILDREN = nlsResources.getString("ToolTip Show children");
    private String TOOL_TIP_MENU_VIEW_ITEM_ARRANGE_CHILDREN_HOR = nlsResources.getString("ToolTip Arrange children horizontal");
    private String TOOL_TIP_MENU_VIEW_ITEM_ARRANGE_CHILDREN_VER = nlsResources.getString("ToolTip Arrange children vertical");
    private String TOOL_TIP_MENU_ACTIONS_ITEM_PREVIEW = nlsResources.getString("ToolTip Preview");
    private String TOOL_TIP_MENU_ACTIONS_ITEM_SUBMIT = nlsResources.getString("ToolTip Submit");
    private String TOOL_TIP_MENU_ACTIONS_ITEM_REPORT_FOR_TARGET = nlsResources.getString("ToolTip Target");
    private String TOOL_TIP_MENU_ACTIONS_ITEM_REPORT_FOR_REFMODEL = nlsResources.getString("ToolTip Ref. Model");
    private String TOOL_TIP_MENU_ACTIONS_ITEM_CHANGE_VIEW = nlsResources.getString("ToolTip Change View");
    private String TOOL_TIP_MENU_CUSTOMIZE_ITEM_CONFIGURE = nlsResources.getString("ToolTip Configure");

    /**
     * Titles of the two tabs that show the selected node's elements and subscribers.
     */
    private String TABLE_CONF_ELEMENTS_LABEL = nlsResources.getString("Elements");
    private String TABLE_SUBSCRIBERS_LABEL = nlsResources.getString("Subscribers");

    /**
     * Fallback text shown when a caught exception carries no message; ex_msg holds the message of
     * the most recent caught exception and is reused by many handlers.
     */
    private String GENERIC_ERROR_MSG = Log.getMessage("0140", null, nlsResources);
    private String ex_msg = null;   
   
    /**
     * Keys under which the graph and tree-table views are added to the card panel; the active key
     * is also written to the root's DEFAULT_VIEW attribute on save and read back on open.
     */
    private static String GRAPH_VIEW_ID = "GraphViewId";       
    private static String TREE_TABLE_VIEW_ID = "TreeTableId";

    /**
     * Tells the properties dialog which command opened it: a plain new model, a new model from a
     * target, or editing the selected node.
     */
    public static final int FROM_NEW_MODEL = 0;
    public static final int FROM_NEW_MODEL_FROM_TARGET = 1;
    public static final int FROM_PROPERTIES = 2;
    
    /**
     * Question shown by preview when the node allows a full synchronization.
     */
    private String SYNC_MSG_TEXT = nlsResources.getString("SyncMessageText");

    /**
     * Clipboard of the copy command; copy clears it before adding one clone, so it holds at most
     * one node. copyCounter is the starting count used when naming pasted copies.
     */
    private Vector copiedObjects = new Vector();
    private int copyCounter = 0;
    /**
     * Nodes cut or deleted as roots; save removes each from the store, and both save and restore
     * replace the vector with an empty one.
     */
    private Vector removedObjects = new Vector();

    /**
     * Runs once when the class loads. The Metal theme is set before any component exists so every
     * component created later picks it up.
     */
    static 
    {
    	MetalTheme theme = Tool.getDefaultMetalTheme();
		MetalLookAndFeel.setCurrentTheme(theme);
		
        // Each bundle is cast to ListResourceBundle; a missing bundle or a different bundle class
        // lands in the catch, which only prints.
        try 
        {
            nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.editor.CCMEditorNLSResources", Locale.getDefault());
            resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.editor.CCMEditorResources", Locale.getDefault());
            cliResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.cli.CliNLSResources", Locale.getDefault());
            dataResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
        }
        catch (Exception e)
        {
            System.out.println("Error loading resources ...");
            System.out.println(e);
        }

        // Static texts and the two banner icons come from the bundles loaded above.
        TITLE = nlsResources.getString("Title");
        NONAME = nlsResources.getString("Noname");
        TIVOLI_ICON1 = (ImageIcon)resources.getObject("TivoliIcon1");
        TIVOLI_ICON2 = (ImageIcon)resources.getObject("TivoliIcon2");
        
        JAVA_HELP_NOT_FOUND = Log.getMessage("0130", null, nlsResources);
        CANNOT_LOAD_JAVA_HELP = Log.getMessage("0131", null, nlsResources);
        CANNOT_LOAD_PLUGIN_JAVA_HELP = Log.getMessage("0132", null, nlsResources);


        // Each shortcut entry must be an Integer; the value is narrowed to short and later passed
        // to setMnemonic as a key code.
        MENU_ITEM_FILE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemFileShortcut")).shortValue();
        MENU_ITEM_EDIT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemEditShortcut")).shortValue();
        MENU_ITEM_VIEW_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemViewShortcut")).shortValue();
        MENU_ITEM_ACTIONS_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemActionsShortcut")).shortValue();
        MENU_ITEM_TOOLS_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemToolsShortcut")).shortValue();
        MENU_ITEM_REPORT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemReportShortcut")).shortValue();
        MENU_ITEM_HELP_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemHelpShortcut")).shortValue();
        MENU_FILE_ITEM_IMPORT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemImportShortcut")).shortValue();
        MENU_FILE_ITEM_EXPORT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemExportShortcut")).shortValue();
        MENU_FILE_ITEM_SAVE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemSaveShortcut")).shortValue();
        MENU_FILE_ITEM_OPEN_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemOpenShortcut")).shortValue();
        MENU_FILE_ITEM_RESTORE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemRestoreShortcut")).shortValue();
        MENU_FILE_ITEM_EXIT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemExitShortcut")).shortValue();
        MENU_EDIT_ITEM_PROPERTIES_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemPropertiesShortcut")).shortValue();
        MENU_EDIT_ITEM_CREATE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemNewReferenceModelShortcut")).shortValue();
        MENU_EDIT_ITEM_CREATE_FROM_TARGET_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemNewReferenceModelFromTargetShortcut")).shortValue();
        MENU_EDIT_ITEM_ASSIGN_PRIORITY_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemEditAssignPriorityShortcut")).shortValue();
        MENU_EDIT_ITEM_DELETE_ROOT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemDeleteRootModel")).shortValue();
        MENU_EDIT_ITEM_CUT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemCutReferenceModelShortcut")).shortValue();
        MENU_EDIT_ITEM_COPY_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemCopyReferenceModelShortcut")).shortValue();
        MENU_EDIT_ITEM_PASTE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemPasteReferenceModelShortcut")).shortValue();
        MENU_EDIT_ITEM_DELETE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemDeleteReferenceModelShortcut")).shortValue();
        MENU_EDIT_ITEM_SEARCH_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemSearchReferenceModelShortcut")).shortValue();
        MENU_VIEW_ITEM_LOCK_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemLockChildrenShortcut")).shortValue();
        MENU_VIEW_ITEM_UNLOCK_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemUnlockChildrenShortcut")).shortValue();
        MENU_VIEW_ITEM_HIDE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemHideChildrenShortcut")).shortValue();
        MENU_VIEW_ITEM_SHOW_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemShowChildrenShortcut")).shortValue();
        MENU_VIEW_ITEM_ARRANGE_HORZ_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemArrangeChildrenHorizontalShortcut")).shortValue();
        MENU_VIEW_ITEM_ARRANGE_VERT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemArrangeChildrenVerticalShortcut")).shortValue();
        MENU_VIEW_ITEM_CHANGE_VIEW_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemChangeViewShortcut")).shortValue();
        MENU_ACTIVITIES_ITEM_PREVIEW_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemPreviewShortcut")).shortValue();
        MENU_ACTIVITIES_ITEM_SUBMIT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemSubmitShortcut")).shortValue();
        MENU_REPORT_ITEM_FOR_TARGET_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemReportForTargetShortcut")).shortValue();
        MENU_REPORT_ITEM_FOR_REFMODEL_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemReportForRefModelShortcut")).shortValue();
        MENU_HELP_ITEM_HELP_TOPICS_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemHelpHelpTopicsShortcut")).shortValue();
        MENU_HELP_ITEM_ABOUT_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemHelpAboutShortcut")).shortValue();
        MENU_SETTINGS_ITEM_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemSettingsShortcut")).shortValue();
        MENU_SETTINGS_ITEM_DEFAULT_PATH_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemDefaultPathShortcut")).shortValue();
        MENU_SETTINGS_ITEM_TRACE_SHORTCUT = ((Integer)nlsResources.getObject("MenuItemTraceShortcut")).shortValue();
    }

    /**
     * Single action listener shared by all menu items, toolbar buttons and popup items, so
     * dispatch happens in one place by comparing event sources.
     */
    private class ActionAdapter implements ActionListener
    {
        public void actionPerformed(ActionEvent e)
        {
            handleActionPerformed(e);
        }
    }

    /**
     * Forwards graph events to the handle methods; it is created and registered at the end of the
     * constructor, after preparePanelEditor has built the graph.
     */
    private class GraphListenerAdapter extends GraphAdapter
    {
        public void graphNodePopupNeeded(GraphEvent e)
        {
            handleGraphPopupNeeded(e);
        }
        public void graphNodeSelected(GraphEvent e)
        {
            handleGraphNodeSelected(e);
        }
        public void graphNodeStartDragging(GraphEvent e)
        {
            handleGraphNodeStartDragging(e);
        }
        public void graphNodeDragging(GraphEvent e)
        {
            handleGraphNodeDragging(e);
        }
        public void graphNodeEndDragging(GraphEvent e)
        {
            handleGraphNodeEndDragging(e);
        }
        public void graphNodeClicked(GraphEvent e)
        {
            handleGraphNodeClicked(e);
        }
    }

    /**
     * Static nested window listener holding an explicit reference to the editor it serves.
     */
    private static class WindowAdaptor extends WindowAdapter
    {
        private final CCMEditor s_this;

        private WindowAdaptor(CCMEditor s_this)
        {
            this.s_this = s_this;
        }

        /**
         * Routes the close request to handleWindowClosing; the default close operation does
         * nothing, so the window closes only from there.
         */
        public void windowClosing(WindowEvent e)
        {
            s_this.handleWindowClosing(e);
        }

        /**
         * Raises the window, initializes tracing again (the constructor already did it once), then
         * creates the dialogs and starts loading the roots table.
         */
        public void windowOpened(WindowEvent e)
        {
        	s_this.toFront();
        	s_this.prepareTraceSupport();
        	
            s_this.handleWindowOpened(e);
        }
    }
    /**
     * Mouse listener on the tree table; clicks are handled by handleMouseClicked.
     */
    private static class MouseAdaptor extends MouseAdapter
    {
        private final CCMEditor s_this;

        private MouseAdaptor(CCMEditor s_this)
        {
            this.s_this = s_this;
        }
        public void mouseClicked(MouseEvent e)
        {
            s_this.handleMouseClicked(e);
        }
    }
    /**
     * Keeps graph selection and detail panels in step with keyboard or mouse selection changes in
     * the tree table.
     */
    private class TreeSelectionAdapter implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            handleTreeSelectionValueChanged(e);
        }
    }
    /**
     * Key listener on the tree table; only key releases act, expanding or collapsing the selected
     * row.
     */
    public class TreeTableKeyAdapter implements KeyListener
	{
		public void keyPressed(KeyEvent e)
		{
		}

		public void keyReleased(KeyEvent e)
		{
			handleTreeTableKeyReleased(e);
		}

		public void keyTyped(KeyEvent e)
		{
		}
    }

    /**
     * Listener objects created by field initializers, before the constructor body runs; the
     * constructor registers windowAdaptor and preparePanelTreeTable registers the three tree-table
     * listeners.
     */
    final ActionAdapter actionAdapter = new ActionAdapter();
    final WindowAdaptor windowAdaptor = new WindowAdaptor(this);
    private GraphListenerAdapter graphAdapter = null;
    private MouseAdaptor treeTableMouseAdaptor = new MouseAdaptor(this);
    private TreeSelectionAdapter treeTableSelectionAdapter = new TreeSelectionAdapter();
    private TreeTableKeyAdapter treeTableKeyAdapter = new TreeTableKeyAdapter();
       
    /**
     * Static handle to the editor frame, set in the constructor and returned by getFrame.
     */
    private static Frame frame;
    /**
     * Static help set and broker created by prepareJavaHelpSupport; plugin help sets are merged
     * into hs, and both stay null if loading fails.
     */
    private static HelpSet hs;
    private static HelpBroker hb;


    /**
     * Dialogs used by the handlers; all stay null until handleWindowOpened creates them, so the
     * handlers that use them work only after the window has opened.
     */
    private PropertiesDialog propertiesDialog;
    private PreviewActionDialog previewActionDialog;
    private SubmitActionDialog submitActionDialog;
    private SearchDialog searchDialog;
    private ReportDialog reportDialog;
    private SelectTargetDialog selectTargetDialog;
    private SelectReferenceModelDialog selectRefModelDialog;
    private AssignPriorityDialog assignPriorityDialog;

    /**
     * Both views render graphModel. currentViewLabel names the visible card and starts as the
     * graph view, matching the first card added.
     */
    private Graph graph = null;
    private JTreeTable treeTable = null;
    private String currentViewLabel = GRAPH_VIEW_ID;
    private CCMEditorGraphModel graphModel = null;
    /**
     * Set at drag start and drag end; at drag end the first node is moved under the second.
     */
    private GraphNodeInterface draggingFrom = null;
    private GraphNodeInterface draggingTo = null;
    /**
     * Items of the most recently built popup menu. getStandardPopupMenu creates new items on every
     * call and stores them here, so the dispatcher matches only the current menu's items.
     */
    private WDMenuItem popupMenuItemNewReferenceModel = null;
    private WDMenuItem popupMenuItemNewReferenceModelFromTarget = null;
    private WDMenuItem popupMenuItemDeleteRootModel = null;
    private WDMenuItem popupMenuItemCutReferenceModel = null;
    private WDMenuItem popupMenuItemCopyReferenceModel = null;
    private WDMenuItem popupMenuItemPasteReferenceModel = null;
    private WDMenuItem popupMenuItemDeleteReferenceModel = null;
    private WDMenuItem popupMenuItemAssignPriority = null;
    private WDMenuItem popupMenuItemProperties = null;
    private WDMenuItem popupMenuItemPreviewActions = null;
    private WDMenuItem popupMenuItemSubmitActions = null;
    private WDMenuItem popupMenuItemLockChildren = null;
    private WDMenuItem popupMenuItemArrangeChildrenHor = null;
    private WDMenuItem popupMenuItemArrangeChildrenVer = null;
    private WDMenuItem popupMenuItemHideShowChildren = null;
	

    /**
     * Toolbar buttons created in preparePanelToolBarReferenceModel; most start disabled and
     * enableButton turns them on once a model is shown.
     */
    private JButton buttonImport;
    private JButton buttonExport;
    private JButton buttonOpen;
    private JButton buttonSave;
    private JButton buttonRestore;
    private JButton buttonProperties;
    private JButton buttonNewRefModel;
    private JButton buttonNewRefModelFromTgt;
    private JButton buttonAssignPriority;
    private JButton buttonCutRefModel;
    private JButton buttonCopyRefModel;
    private JButton buttonPasteRefModel;
    private JButton buttonDelRefModel;
    private JButton buttonDelRootRefModel;
    private JButton buttonSearch;
    private JButton buttonLockChildren;
    private JButton buttonHideChildren;
    private JButton buttonArrangeChildrenHor;
    private JButton buttonArrangeChildrenVer;
    private JButton buttonSwitch;
    private JButton buttonPreview;
    private JButton buttonSubmit;
    private JButton buttonReportForTarget;
    private JButton buttonReportForReferenceModel;

    /**
     * File menu items; Export, Save and Restore start disabled until a model is shown.
     */
    private JMenuItem menuFileItemImport;
    private JMenuItem menuFileItemExport;
    private JMenuItem menuFileItemOpen;
    private JMenuItem menuFileItemSave;
    private JMenuItem menuFileItemRestore;
    private JMenuItem menuFileItemExit;

    /**
     * Kept as a field so prepareDynamiAddMenuBar can append the plugin submenus to it later.
     */
    private JMenu menuEdit;
    //flag put to true in order to avoid the duplication of created static
    //dialogs (Subscribers and Elements).
    private static boolean pluginsMenusAdded = false;
    
    /**
     * Edit, View, Actions, Report, Help and Settings items; the dispatcher compares each against
     * the event source.
     */
    private JMenuItem menuEditItemProperties;
    private JMenuItem menuEditItemNewRefModel;
    private JMenuItem menuEditItemNewRefModelFromTarget;
    private JMenuItem menuEditItemCutRefModel;
    private JMenuItem menuEditItemCopyRefModel;
    private JMenuItem menuEditItemPasteRefModel;
    private JMenuItem menuEditItemDeleteRootModel;
    private JMenuItem menuEditItemDelRefModel;
    private JMenuItem menuEditItemAssignPriority;
    private JMenuItem menuEditItemSearch;
    private JMenuItem menuViewItemLockChildren;
    private JMenuItem menuViewItemHideChildren;
    private JMenuItem menuEditItemArrangeChildrenHor;
    private JMenuItem menuEditItemArrangeChildrenVer;
    private JMenuItem menuActionsItemPreview;
    private JMenuItem menuActionsItemSubmit;
    private JMenuItem menuActionsItemChangeView;
    private JMenuItem menuActionsItemReportForTarget;
    private JMenuItem menuActionsItemReportForRefModel;
    private JMenuItem menuHelpItemHelp;
    private JMenuItem menuHelpItemAbout;
    private JMenu menuSettings;
    private JMenuItem menuSettingsItemDefaultPath;
    private JMenuItem menuSettingsItemTrace;

    /**
     * Tabs that show the selected node's elements and subscribers; they are filled through
     * dataToGui on each selection change.
     */
    private ElementsPanel elementsPanel = null;
    private SubscribersPanel subscribersPanel = null;
    /**
     * Manager singletons obtained in the constructor; configurationManager is static and is used
     * to load and remove roots.
     */
    private static ConfigurationManager configurationManager = null;
    private CcmFactory factory = null;
    private PersistenceManager persistentManager = null;
    /**
     * Protocol used by preview to set the sync mode and by submit to run the sync; it stays null
     * if the constructor could not obtain it.
     */
    private SyncProtocol syncProtocol = null;
    
    /**
     * Validation manager; when null, save skips tree validation.
     */
    private ValidationManager vMgr = null;

    private CCMEditorGraphNode referenceModelRoot = null; //current root of the current tree
    /**
     * Parent used for the last placement; when the selected parent changes, xOffset restarts so
     * the new children of that parent fan out from its x position.
     */
    private CCMEditorGraphNode referenceModelLastNodeFrom = null;
    /**
     * Root remembered before import, cut or delete of a root; restore falls back to it when
     * reloading the current root from the store yields nothing.
     */
    private CCMEditorGraphNode referenceModelRootBackup = null;
    
    /**
     * Id of the root opened from the store; restore reloads by it, and delete-root asks for
     * confirmation when it is among the ids to delete.
     */
    static String currentRootID = null; //current root ID
    
    /**
     * True when rootsTable may be stale. Open and delete-root reload the table first when it is
     * set, and a reload that returns a non-empty table clears it.
     */
    static boolean modified = true;
    /**
     * Table of stored roots, keyed by what the manager returns and holding ReferenceModel values;
     * it feeds the open, delete and properties dialogs and the duplicate check on import.
     */
    private static Hashtable rootsTable = new Hashtable();
    private static Vector modelList = new Vector();
    
    /**
     * xOffset grows by 50 for each child placed under the same parent. Example with a parent at
     * (200,100): the first new child goes to (200,200), the second to (250,200).
     */
    private int idCounter = 0;
    private int xOffset = 0;

	/**
	 * Card layout that holds the two views in panelCenter; both fields are set in
	 * preparePanelCenter.
	 */
	private InternalCardLayout cardLayout = null;
	private JPanel panelCenter = null;
	
	/**
	 * Import, open, new, new from target, delete root and search call checkIfInitialized first.
	 */
	public CheckInit checkInit = new CheckInit();

	/**
	 * True when the Disconnected system property was set at startup.
	 */
	private boolean disconnected = false;
	
	/**
	 * Plugin descriptions, taken from the splash screen or reloaded from the plugin manager;
	 * passed to PropertiesDialog and used to find plugin help sets.
	 */
	Vector plugins = new Vector();
	Trace trace;
	JPanel panelToolBar = null;
	JMenu menuTools = null;
	JMenuBar menuBar = null;
	
    /**
     * Help support is set up first, then the managers, trace, keyboard input method, plugin help,
     * startup errors and sync protocol, and only then the user interface. Failure to obtain the
     * managers, or a splash screen that reports no change, ends the process with status 0.
     */
    public CCMEditor()
    {
    	super(TITLE);
    	
    	setIconImage(BUTTON_ICON_NEW.getImage());
        
        // Registers this frame as the owner that DialogBase uses for its modal dialogs, including
        // the message boxes shown during startup.
        DialogBase.setFrameToBeModal(this);

        // Closing is left to handleWindowClosing, which may ask to save and lets Cancel keep the
        // window open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(windowAdaptor);
        
        prepareJavaHelpSupport();
        
        //CHECK FOR DISCONNECTED MODE STARTUP SWITCH
        if (System.getProperty("Disconnected") != null)
        {
        	//DISCONNECTED MODE
        	new CcmEngine(null);
            // Obtains the managers; any Throwable, including errors, prints and ends the process.
            try
            {
                configurationManager = ConfigurationManager.instance();
                persistentManager = ConfigurationManager.getPersistenceManager();
                vMgr = configurationManager.getValidationManager();
            }
            catch (Throwable t)
            {
            	System.out.println("ThrowableEx " + t);
            	System.exit(0);
            }
	
        	disconnected = true;
        }
        else
        {
        	//CONNECTED MODE (DEFAULT)
        	CCMEditorSplash splash = new CCMEditorSplash(this);
        	// The splash screen must report a change before startup continues; it also supplies
        	// the plugin list.
        	splash.show();
        	
        	if(splash.isChanged())
        	{
        		plugins  = splash.getPluginInfo();
        		
        		try
                {
                    configurationManager = ConfigurationManager.instance();
                    persistentManager = ConfigurationManager.getPersistenceManager();
                    vMgr = configurationManager.getValidationManager();
                }
        		catch (Throwable t)
                {
        			System.out.println("ThrowableEx " + t);
        			System.exit(0);
                }
        	}
        	else{
        		System.exit(0);
        	}
        }
        
        // Initialize trace support with the configuration parameters of CCM Core
    	prepareTraceSupport();
        
        // The keyboard input method is selected only when the os.name property equals one exact
        // string, and only when both an input context and a keyboard locale are available.
        if (System.getProperty("os.name").compareTo("Windows 2000") == 0)
        {
            //this instruction allows the client to get composite characters
            //like accents etc..
            Locale loc = Tool.getLocaleForKeyboard();
            InputContext inputContext = this.getInputContext();
            if ( inputContext != null && loc != null )
                inputContext.selectInputMethod(loc);
        }
        
        // Must follow the manager setup because it reads the plugin manager from
        // persistentManager.
        preparePluginJavaHelpSupport();
        
        // Shows any error the configuration manager collected during startup once, without
        // stopping.
        String tmp_err = configurationManager.getErrorMessage();
        if(tmp_err != null)
        	Tool.showMessageDialog(this, tmp_err);
        
        // A failure here is not fatal: the message is shown and syncProtocol stays null.
        try
        {
            syncProtocol = configurationManager.getSyncProtocol();
        }
        catch (Exception exc)
        {
            ex_msg = exc.getMessage();
            if (ex_msg != null)
				Tool.showMessageDialog(this, ex_msg);
            else
				Tool.showMessageDialog(this, GENERIC_ERROR_MSG);
        }

        // factory is the editor-specific factory used to build nodes for loading, creating and
        // cloning; frame is published for getFrame.
        factory = new CCMEditorFactory();
        frame = this;
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add("Center", preparePanelEditor());
        // The graph exists only after preparePanelEditor has run, so the listener is attached
        // here.
        graphAdapter = new GraphListenerAdapter();
        graph.addGraphListener(graphAdapter);
	}

    /**
     * Finds help/helpSet.hs through the default class loader and creates its broker, then hands
     * the help set, the broker and the plugin class loader to the NavigatorLoader singleton. On
     * any failure a message is shown and the static fields keep whatever was assigned before the
     * failure.
     */
    private static void prepareJavaHelpSupport()
    {
        try
        {
            URL hsURL = HelpSet.findHelpSet(null, "help/helpSet.hs");
            hs = new HelpSet(null, hsURL);
            hb = hs.createHelpBroker();
            
           	NavigatorLoader.getInstance().setHelpSet(hs);
            NavigatorLoader.getInstance().setHelpBroker(hb);
            
            CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
            NavigatorLoader.getInstance().setClassLoader(cl);
        }
        catch (Exception ee)
        {
            Tool.showMessageDialog(DialogBase.getFrameToBeModal(), CANNOT_LOAD_JAVA_HELP);
            return;
        }
    }
    
    /**
     * Uses the plugin list from the splash screen or, when it is empty, the plugin manager's list.
     * For each plugin it looks up help/<trimmed name>.hs through the plugin class loader and
     * merges found sets into hs. Missing names are gathered one per line into a single message;
     * for plugins A and B with only A's set found, the message is the error text followed by "B"
     * and a line separator. A persistence error ends the process; any other failure shows the
     * generic help error.
     */
    private void preparePluginJavaHelpSupport()
    {
        try
        {
            CCMPluginManager pluginManager = persistentManager.getPluginManager(0);
            
            //The plugin list is retrieved in the Loading panel, so here
            //if not present in UI, it is got..so if simply called CCMEditor() the list
            //is loading from the file config file DATA directory
            if (plugins.size() == 0)
            {
            	System.out.println("plugin list is empty...reload");
                plugins = pluginManager.getPluginList();
            }
            
            String pluginName;
            URL url;
            CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
            String notLoadedPluginList = null;
            Enumeration en = plugins.elements();
            while(en.hasMoreElements())
            {
                pluginName = ((Plugin)en.nextElement()).getName().trim();
                url = HelpSet.findHelpSet(cl, "help/" + pluginName + ".hs");
                if (url != null)
                {
                	hs.add(new HelpSet(cl, url));
                }
                else
                {
                	System.out.println("HelpSet not found for plug-in : " + pluginName);
                	// notLoadedPluginList stays null while every help set is found, so the message
                	// below appears only when at least one is missing.
                	if (notLoadedPluginList == null)
                        notLoadedPluginList = "";
                    
                	notLoadedPluginList = notLoadedPluginList + pluginName + System.getProperty("line.separator");
                }
            }
            //showCouldNotLoadPluginJavaHelpErrorMessage
            if (notLoadedPluginList != null)
            	Tool.showMessageDialog(DialogBase.getFrameToBeModal(), CANNOT_LOAD_PLUGIN_JAVA_HELP + notLoadedPluginList);
        
        }
        catch(CCMPersistenceException x)
        {
             System.out.println("got a persistence exception...exiting");
            Tool.showMessageDialog(DialogBase.getFrameToBeModal(), x.getMessage());
            System.exit(0);
        }
        
        catch (Exception ee)
        {
            Tool.showMessageDialog(DialogBase.getFrameToBeModal(), CANNOT_LOAD_JAVA_HELP);
            return;
        }
    }
    
    /**
     * Replaces the trace object and initializes it with the working directory, level and size held
     * by ConfigurationManager. If initialization fails, a message is shown and both trace and log
     * levels drop to "0"; the level-4 message is then written either way. Called by the
     * constructor, on window open and after a trace level change.
     */
    private void prepareTraceSupport()
    {
    	trace = new Trace("ccm main");
		
		try
		{
			Trace.initialize(trace, "CCM", ConfigurationManager.getTraceWorkDir(), ConfigurationManager.getTraceLevel(), ConfigurationManager.getTraceSize());
		}
		catch(Exception e)
		{
			System.out.println("Error initializing trace for CCM");
			
			Tool.showMessageDialog(DialogBase.getFrameToBeModal(), NO_TRACES_ALLOWED);
			ConfigurationManager.setTraceLevel("0");
			ConfigurationManager.setLogLevel("0");
		}
		
		trace.trace(4, "Trace initialized for CCM");
    }

    /**
     * Static accessors for the editor frame and the shared help objects.
     */
    public static Frame getFrame()
    {
        return frame;
    }

    public static HelpSet getHelpSet()
    {
        return hs;
    }
    public static HelpBroker getHelpBroker()
    {
        return hb;
    }

    /**
     * The order of the prepare calls matters: the toolbar creates the buttons, the center creates
     * graphModel, the graph, the tree table and the elements panel, and the menu bar creates
     * menuBar and menuTools. addPluginsActions needs all of these, so it runs last, and the Tools
     * menu is removed when it reports no plugin menu items.
     */
    private JPanel preparePanelEditor()
    {
        JPanel panelEditor = new JPanel();
        JPanel boxEditor = new JPanel();
        JPanel panelCenter;
        JPanel panelStatusBar;
        JPanel panelMenuBar;

        panelToolBar = preparePanelToolBar();
        panelCenter = preparePanelCenter();
        panelStatusBar = preparePanelStatusBar();
        panelMenuBar = preparePanelMenuBar();
        
        if(!addPluginsActions())
        {
        	menuBar.remove(menuTools);
        }

        // The bordered box holds the toolbar above the center panel; the outer panel stacks the
        // menu row, the box and the status bar.
        boxEditor.setBorder(new CompoundBorder(new LineBorder(Color.gray),new EmptyBorder(3,3,3,3)));
        boxEditor.setLayout(new GridBagLayout());
        Tool.addToGridBagLayout(boxEditor, panelToolBar, 1, 1, 0, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0.0, 0.0, 3, 3, 0, 3);
        Tool.addToGridBagLayout(boxEditor, panelCenter, 1, 2, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,3, 3, 0, 3);


        panelEditor.setLayout(new GridBagLayout());
        Tool.addToGridBagLayout(panelEditor, panelMenuBar, 0, 0, 0 , 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.0,3, 3, 0, 3);
        Tool.addToGridBagLayout(panelEditor, boxEditor, 1, 1, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0,0, 3, 3, 3);
        Tool.addToGridBagLayout(panelEditor, panelStatusBar, 1, 2 , 0 , 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 0.0,0, 3, 3, 3);

        return panelEditor;
    }

    /**
     * Appends the subscribers and elements submenus to the Edit menu at most once per process,
     * since the flag is static. Open, new and new from target call it, so the submenus appear only
     * after one of those commands.
     */
    private void prepareDynamiAddMenuBar(JMenu menu)
    {
    	if(pluginsMenusAdded == false)
    	{
    		menu.add((JMenu)subscribersPanel.getSubscribersPopupMenu(false));
        	menu.add((JMenu)elementsPanel.getElementsPopupMenu(false));
    		pluginsMenusAdded = true;
    	}
    }
    
    /**
     * Builds the menus in display order and keeps every item in a field for dispatch. Each
     * WDMenuItem gets a label and, for all but Exit, an action string; the same strings go to the
     * matching toolbar buttons. Items that need a model start disabled and are enabled by
     * enableButton.
     */
    private JPanel preparePanelMenuBar()
    {
    	menuBar = new JMenuBar();
        menuBar.setBorderPainted(false);
    	JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        
        panel.add("West", menuBar);
        panel.add("Center", new JLabel(TIVOLI_ICON1, SwingConstants.RIGHT));
        panel.add("East", new JLabel(TIVOLI_ICON2, SwingConstants.RIGHT));

        JMenu menuFile = new JMenu(MENU_ITEM_FILE);
        menuBar.add(menuFile);
        menuFile.setMnemonic(MENU_ITEM_FILE_SHORTCUT);

        menuEdit = new JMenu(MENU_ITEM_EDIT);
        menuBar.add(menuEdit);
        menuEdit.setMnemonic(MENU_ITEM_EDIT_SHORTCUT);
        
        JMenu menuView = new JMenu(MENU_ITEM_VIEW);
        menuBar.add(menuView);
        menuView.setMnemonic(MENU_ITEM_VIEW_SHORTCUT);

        JMenu menuActivities = new JMenu(MENU_ITEM_ACTIONS);
        menuBar.add(menuActivities);
        menuActivities.setMnemonic(MENU_ITEM_ACTIONS_SHORTCUT);
        
        JMenu menuReport = new JMenu(MENU_ITEM_REPORT);
        menuBar.add(menuReport);
        menuReport.setMnemonic(MENU_ITEM_REPORT_SHORTCUT);
        
        menuTools = new JMenu(MENU_ITEM_TOOLS);
        menuBar.add(menuTools);
        menuTools.setMnemonic(MENU_ITEM_TOOLS_SHORTCUT);
        
        menuSettings = new JMenu(MENU_ITEM_SETTINGS);
        menuBar.add(menuSettings);
        menuSettings.setMnemonic(MENU_SETTINGS_ITEM_SHORTCUT);
        
        JMenu menuHelp = new JMenu(MENU_ITEM_HELP);
        menuBar.add(menuHelp);
        menuHelp.setMnemonic(MENU_ITEM_HELP_SHORTCUT);

        // Prepare the file items menu
        menuFileItemImport = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_IMPORT, "import"));
        menuFileItemExport = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_EXPORT, "export"));
        menuFile.add(new JSeparator());
        menuFileItemOpen = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_OPEN, "load"));
        menuFileItemSave = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_SAVE, "save"));
        menuFileItemRestore = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_RESTORE, "restore"));
        menuFile.add(new JSeparator());

        menuFileItemExit = menuFile.add(new WDMenuItem(MENU_FILE_ITEM_EXIT));

        menuFileItemImport.addActionListener(actionAdapter);
        menuFileItemExport.addActionListener(actionAdapter);
        menuFileItemOpen.addActionListener(actionAdapter);
        menuFileItemSave.addActionListener(actionAdapter);
        menuFileItemRestore.addActionListener(actionAdapter);
        menuFileItemExit.addActionListener(actionAdapter);

        // Disable unavailable menu item and set mnemonics
        menuFileItemExport.setEnabled(false);
        menuFileItemSave.setEnabled(false);
        menuFileItemRestore.setEnabled(false);

        menuFileItemImport.setMnemonic(MENU_FILE_ITEM_IMPORT_SHORTCUT);
        menuFileItemExport.setMnemonic(MENU_FILE_ITEM_EXPORT_SHORTCUT);
        menuFileItemOpen.setMnemonic(MENU_FILE_ITEM_OPEN_SHORTCUT);
        menuFileItemSave.setMnemonic(MENU_FILE_ITEM_SAVE_SHORTCUT);
        menuFileItemRestore.setMnemonic(MENU_FILE_ITEM_RESTORE_SHORTCUT);
        menuFileItemExit.setMnemonic(MENU_FILE_ITEM_EXIT_SHORTCUT);

        //Prepare the edit items menu
        menuEditItemProperties = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_PROPERTIES, "properties"));
        menuEdit.add(new JSeparator());
        menuEditItemNewRefModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_NEW_REFERENCE_MODEL, "new_reference_model"));
        menuEditItemNewRefModelFromTarget = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_NEW_REFERENCE_MODEL_FROM_TARGET, "new_reference_model"));
        menuEditItemDeleteRootModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_REMOVE_ROOT_MODEL, "delete_root_model"));
        menuEdit.add(new JSeparator());
        menuEditItemCutRefModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_CUT_REFERENCE_MODEL, "delete_reference_model"));
        menuEditItemCopyRefModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_COPY_REFERENCE_MODEL, "new_reference_model"));
        menuEditItemPasteRefModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_PASTE_REFERENCE_MODEL, "new_reference_model"));
        // Cut, copy and paste also answer Ctrl+X, Ctrl+C and Ctrl+V while the items are enabled.
        menuEditItemCutRefModel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,InputEvent.CTRL_MASK));
        menuEditItemCopyRefModel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,InputEvent.CTRL_MASK));
        menuEditItemPasteRefModel.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,InputEvent.CTRL_MASK));
        menuEditItemDelRefModel = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_DELETE_REFERENCE_MODEL, "delete_reference_model"));
        menuEditItemAssignPriority = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_ASSIGN_PRIORITY, "assign_priority"));
        menuEditItemSearch = menuEdit.add(new WDMenuItem(MENU_EDIT_ITEM_SEARCH_REFERENCE_MODEL, "search_reference_model"));
        menuEditItemSearch.setEnabled(false);
        menuEdit.add(new JSeparator());

        menuEditItemProperties.addActionListener(actionAdapter);
        menuEditItemProperties.setEnabled(false);        
        menuEditItemNewRefModel.addActionListener(actionAdapter);
        menuEditItemNewRefModelFromTarget.addActionListener(actionAdapter);
        menuEditItemCutRefModel.addActionListener(actionAdapter);
        menuEditItemCopyRefModel.addActionListener(actionAdapter);
        menuEditItemPasteRefModel.addActionListener(actionAdapter);
        menuEditItemCutRefModel.setEnabled(false);
        menuEditItemCopyRefModel.setEnabled(false);
        menuEditItemPasteRefModel.setEnabled(false);
        menuEditItemDeleteRootModel.addActionListener(actionAdapter);
        menuEditItemDelRefModel.addActionListener(actionAdapter);
        menuEditItemDelRefModel.setEnabled(false);
        menuEditItemSearch.addActionListener(actionAdapter);
        
        menuEditItemProperties.setMnemonic(MENU_EDIT_ITEM_PROPERTIES_SHORTCUT);
        menuEditItemNewRefModel.setMnemonic(MENU_EDIT_ITEM_CREATE_SHORTCUT);
        menuEditItemNewRefModelFromTarget.setMnemonic(MENU_EDIT_ITEM_CREATE_FROM_TARGET_SHORTCUT);

        // assign priority
        menuEditItemAssignPriority.addActionListener(actionAdapter);
        menuEditItemAssignPriority.setMnemonic(MENU_EDIT_ITEM_ASSIGN_PRIORITY_SHORTCUT);
        menuEditItemAssignPriority.setEnabled(false);
        menuEditItemCutRefModel.setMnemonic(MENU_EDIT_ITEM_CUT_SHORTCUT);
        
        menuEditItemCopyRefModel.setMnemonic(MENU_EDIT_ITEM_COPY_SHORTCUT);
        menuEditItemPasteRefModel.setMnemonic(MENU_EDIT_ITEM_PASTE_SHORTCUT);
        menuEditItemDeleteRootModel.setMnemonic(MENU_EDIT_ITEM_DELETE_ROOT_SHORTCUT);
        menuEditItemDelRefModel.setMnemonic(MENU_EDIT_ITEM_DELETE_SHORTCUT);
        menuEditItemSearch.setMnemonic(MENU_EDIT_ITEM_SEARCH_SHORTCUT);

        //Prepare View items menu
        menuViewItemLockChildren = menuView.add(new WDMenuItem(MENU_VIEW_ITEM_LOCK_CHILDREN,"lock_children"));
        menuViewItemHideChildren = menuView.add(new WDMenuItem(MENU_VIEW_ITEM_HIDE_CHILDREN,"hide_children"));
        menuView.add(new JSeparator());
        menuEditItemArrangeChildrenHor = menuView.add(new WDMenuItem(MENU_VIEW_ITEM_ARRANGE_CHILDREN_HOR,"arrange_children_hor"));
        menuEditItemArrangeChildrenVer = menuView.add(new WDMenuItem(MENU_VIEW_ITEM_ARRANGE_CHILDREN_VER,"arrange_children_ver"));
        menuView.add(new JSeparator());
        menuActionsItemChangeView = menuView.add(new WDMenuItem(MENU_ACTIONS_ITEM_CHANGE_VIEW, "submit"));

        menuViewItemLockChildren.addActionListener(actionAdapter);
        menuViewItemHideChildren.addActionListener(actionAdapter);
        menuEditItemArrangeChildrenHor.addActionListener(actionAdapter);
        menuEditItemArrangeChildrenVer.addActionListener(actionAdapter);
        menuActionsItemChangeView.addActionListener(actionAdapter);
        menuViewItemLockChildren.setEnabled(false);
        menuViewItemHideChildren.setEnabled(false);
        menuEditItemArrangeChildrenHor.setEnabled(false);
        menuEditItemArrangeChildrenVer.setEnabled(false);
        menuActionsItemChangeView.setEnabled(false);
        menuViewItemLockChildren.setMnemonic(MENU_VIEW_ITEM_LOCK_SHORTCUT);
        menuViewItemHideChildren.setMnemonic(MENU_VIEW_ITEM_HIDE_SHORTCUT);
        menuEditItemArrangeChildrenHor.setMnemonic(MENU_VIEW_ITEM_ARRANGE_HORZ_SHORTCUT);
        menuEditItemArrangeChildrenVer.setMnemonic(MENU_VIEW_ITEM_ARRANGE_VERT_SHORTCUT);
        menuActionsItemChangeView.setMnemonic(MENU_VIEW_ITEM_CHANGE_VIEW_SHORTCUT);

        //Prepare activities item menu
        menuActionsItemPreview = menuActivities.add(new WDMenuItem(MENU_ACTIONS_ITEM_PREVIEW, "preview"));
        menuActionsItemSubmit = menuActivities.add(new WDMenuItem(MENU_ACTIONS_ITEM_SUBMIT, "submit"));

        menuActionsItemPreview.addActionListener(actionAdapter);
        menuActionsItemSubmit.addActionListener(actionAdapter);
        menuActionsItemPreview.setEnabled(false);
        menuActionsItemSubmit.setEnabled(false);
        menuActionsItemPreview.setMnemonic(MENU_ACTIVITIES_ITEM_PREVIEW_SHORTCUT);
        menuActionsItemSubmit.setMnemonic(MENU_ACTIVITIES_ITEM_SUBMIT_SHORTCUT);

        // "Report" menu creation
        menuActionsItemReportForTarget = menuReport.add(new WDMenuItem(MENU_ACTIONS_ITEM_REPORT_FOR_TARGET, "help"));
        menuActionsItemReportForRefModel = menuReport.add(new WDMenuItem(MENU_ACTIONS_ITEM_REPORT_FOR_REFMODEL, "help"));
        menuActionsItemReportForTarget.addActionListener(actionAdapter);
        menuActionsItemReportForRefModel.addActionListener(actionAdapter);
        menuActionsItemReportForTarget.setEnabled(false);
        menuActionsItemReportForRefModel.setEnabled(false);
        menuActionsItemReportForTarget.setMnemonic(MENU_REPORT_ITEM_FOR_TARGET_SHORTCUT);
        menuActionsItemReportForRefModel.setMnemonic(MENU_REPORT_ITEM_FOR_REFMODEL_SHORTCUT);

        // "Settings" menu creation
        menuSettingsItemDefaultPath = menuSettings.add(new WDMenuItem(MENU_SETTINGS_ITEM_DEFAULT_PATH, "configure"));
        menuSettingsItemDefaultPath.setMnemonic(MENU_SETTINGS_ITEM_DEFAULT_PATH_SHORTCUT);
        menuSettingsItemDefaultPath.addActionListener(actionAdapter);
        
        menuSettingsItemTrace = menuSettings.add(new WDMenuItem(MENU_SETTINGS_ITEM_TRACE, "configure"));
        menuSettingsItemTrace.setMnemonic(MENU_SETTINGS_ITEM_TRACE_SHORTCUT);
        menuSettingsItemTrace.addActionListener(actionAdapter);
        
        // "Help" menu creation
        menuHelpItemHelp = menuHelp.add(new WDMenuItem(MENU_HELP_ITEM_HELP_TOPICS, "help"));
        menuHelp.add(new JSeparator());
        menuHelpItemAbout = menuHelp.add(new WDMenuItem(MENU_HELP_ITEM_ABOUT, "about"));
        menuHelpItemAbout.addActionListener(actionAdapter);

        
        menuHelpItemHelp.setMnemonic(MENU_HELP_ITEM_HELP_TOPICS_SHORTCUT);
        menuHelpItemAbout.setMnemonic(MENU_HELP_ITEM_ABOUT_SHORTCUT);

        // Help topics open through JavaHelp only when a broker was created; the item's help ID is
        // this class's name. The item has no action listener, so the dispatcher never receives its
        // events.
        if (hb != null)
        {
            menuHelpItemHelp.addActionListener(new CSH.DisplayHelpFromSource(hb));
            CSH.setHelpIDString(menuHelpItemHelp, this.getClass().getName());
        }

        return panel;
    }

    /**
     * graphModel is created first because both views render it. The graph card is added first, so
     * it is visible at start and matches the initial currentViewLabel. The vertical split puts the
     * element and subscriber tabs under the views.
     */
    private JPanel preparePanelCenter()
    {
        JPanel panelMain = new JPanel(new BorderLayout());
        JPanel panelTable = new JPanel();
        JPanel panelGraph;
        JPanel panelTreeTable;
        JPanel panelState;

        JScrollPane scrollPaneGraph;
        JSplitPane splitPane;

        graphModel = new CCMEditorGraphModel();

        panelGraph = preparePanelGraph();
        panelTreeTable = preparePanelTreeTable();
        
        scrollPaneGraph = new JScrollPane(panelGraph);
		
		JPanel treeTableView = panelTreeTable;
		
		cardLayout = new InternalCardLayout();
		panelCenter = new JPanel(cardLayout);
		
		panelCenter.add(scrollPaneGraph, GRAPH_VIEW_ID);
		
       	panelCenter.add(treeTableView, TREE_TABLE_VIEW_ID);
       	
        panelState = preparePanelReferenceModelState();

        panelCenter.setPreferredSize(new Dimension(400,280));
        panelCenter.setMinimumSize(new Dimension(200,50));
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panelCenter, panelState);
        panelMain.add("Center", splitPane);

        return panelMain;
    }

    private JPanel preparePanelGraph()
    {
        JPanel panelGraph = new JPanel(new BorderLayout());
        graph = new Graph(graphModel);
        panelGraph.add(graph);

        return panelGraph;
    }

    /**
     * Builds the tree table on the shared model with 25-pixel rows and a 20-pixel header, a custom
     * tree cell renderer, and the mouse, selection, key and expansion listeners.
     */
    private JPanel preparePanelTreeTable()
    {
        JPanel panelTreeTable;

        treeTable = new JTreeTable(graphModel);
        treeTable.setRowHeight(25);
        treeTable.addMouseListener(treeTableMouseAdaptor);
        // Column 0 may have no header renderer of its own, in which case the table header's
        // default is used; either one is cast to DefaultTableCellRenderer.
        DefaultTableCellRenderer r = (DefaultTableCellRenderer) treeTable.getColumn(treeTable.getColumnName(0)).getHeaderRenderer();
        if (r == null)
            r = (DefaultTableCellRenderer) treeTable.getTableHeader().getDefaultRenderer();
        r.setPreferredSize(new Dimension(r.getPreferredSize().width, 20));
        JTree t = treeTable.getTree();
        t.setShowsRootHandles(true);
        t.setCellRenderer(new CCMEditorTreeTableCellRenderer());
        t.getSelectionModel().addTreeSelectionListener(treeTableSelectionAdapter);
        treeTable.addKeyListener(treeTableKeyAdapter);
        // The editor itself listens for expansion so that tree-table expand and collapse update
        // each node's children-visible flag.
        t.addTreeExpansionListener(this);
        t.setRootVisible(true);

        panelTreeTable = new JPanel(new BorderLayout());
       	JScrollPane sPane = new JScrollPane(treeTable);
        
        panelTreeTable.setOpaque(true);
        panelTreeTable.setBackground(treeTable.getTree().getBackground());
        panelTreeTable.add("Center", sPane);

        return panelTreeTable;
    }

    /**
     * Creates the toolbar buttons in display order, grouped by 10x29 vertical separators. Each
     * button shares its handler with the matching menu item through the dispatcher. Import, Open,
     * New, New from target and Delete root start enabled; the rest wait for enableButton.
     */
    private JPanel preparePanelToolBarReferenceModel()
    {
        JPanel panelToolBarRefModel;
        JComponent separator1;
        JComponent separator2;
        JComponent separator3;
        JComponent separator4;
        JComponent separator5;
        JComponent separator6;     
        JComponent separator7;     
        JComponent separator0;

        panelToolBarRefModel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)); //left aligned, no horizontal or vertical gap
        Dimension myDim = new Dimension(10, 29);
        separator0 = new JSeparator(SwingConstants.VERTICAL);
        separator0.setMinimumSize(myDim);
        separator0.setPreferredSize(myDim);
        separator1 = new JSeparator(SwingConstants.VERTICAL);
        separator1.setMinimumSize(myDim);
        separator1.setPreferredSize(myDim);
        separator2 = new JSeparator(SwingConstants.VERTICAL);
        separator2.setMinimumSize(myDim);
        separator2.setPreferredSize(myDim);
        separator3 = new JSeparator(SwingConstants.VERTICAL);
        separator3.setMinimumSize(myDim);
        separator3.setPreferredSize(myDim);
        separator4 = new JSeparator(SwingConstants.VERTICAL);
        separator4.setMinimumSize(myDim);
        separator4.setPreferredSize(myDim);
        separator5 = new JSeparator(SwingConstants.VERTICAL);
        separator5.setMinimumSize(myDim);
        separator5.setPreferredSize(myDim);
        separator6 = new JSeparator(SwingConstants.VERTICAL);
        separator6.setMinimumSize(myDim);
        separator6.setPreferredSize(myDim);
        separator7 = new JSeparator(SwingConstants.VERTICAL);
        separator7.setMinimumSize(myDim);
        separator7.setPreferredSize(myDim);
        

        buttonImport = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_IMPORT, TOOL_TIP_MENU_FILE_ITEM_IMPORT, actionAdapter, "import");
        buttonExport = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_EXPORT, TOOL_TIP_MENU_FILE_ITEM_EXPORT, actionAdapter, "export");
        buttonExport.setEnabled(false);
        panelToolBarRefModel.add(separator1);
        buttonOpen = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_OPEN, TOOL_TIP_MENU_FILE_ITEM_OPEN, actionAdapter, "load");
        buttonSave = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_SAVE, TOOL_TIP_MENU_FILE_ITEM_SAVE, actionAdapter, "save");
        buttonSave.setEnabled(false);
        buttonRestore = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_RESTORE, TOOL_TIP_MENU_FILE_ITEM_RESTORE, actionAdapter, "restore");
        buttonRestore.setEnabled(false);
        panelToolBarRefModel.add(separator2);
        buttonProperties = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_PROPERTIES, TOOL_TIP_MENU_EDIT_ITEM_PROPERTIES, actionAdapter, "properties");
        buttonProperties.setEnabled(false);
        panelToolBarRefModel.add(separator3);
        buttonNewRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_NEW, TOOL_TIP_MENU_EDIT_ITEM_NEW_REFERENCE_MODEL, actionAdapter, "new_reference_model");
        buttonNewRefModelFromTgt = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_NEW_FROM_TGT, TOOL_TIP_MENU_EDIT_ITEM_NEW_REFERENCE_MODEL_FROM_TG, actionAdapter, "new_reference_model");
        buttonAssignPriority = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_ASSIGN_PRIORITY, TOOL_TIP_MENU_EDIT_ITEM_ASSIGN_PRIORITY, actionAdapter, "assign_priority");
        buttonAssignPriority.setEnabled(false);
        buttonCutRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_CUT, TOOL_TIP_MENU_EDIT_ITEM_CUT_REFERENCE_MODEL, actionAdapter, "delete_reference_model");
        buttonCopyRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_COPY, TOOL_TIP_MENU_EDIT_ITEM_COPY_REFERENCE_MODEL, actionAdapter, "new_reference_model");
        buttonPasteRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_PASTE, TOOL_TIP_MENU_EDIT_ITEM_PASTE_REFERENCE_MODEL, actionAdapter, "new_reference_model");
        buttonCutRefModel.setEnabled(false);
        buttonCopyRefModel.setEnabled(false);
        buttonPasteRefModel.setEnabled(false);
        buttonDelRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_DELETE, TOOL_TIP_MENU_EDIT_ITEM_DELETE_REFERENCE_MODEL, actionAdapter, "delete_reference_model");
        buttonDelRefModel.setEnabled(false);
        buttonDelRootRefModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_DELETE_ROOT, TOOL_TIP_MENU_EDIT_ITEM_DELETE_ROOT_REFERENCE_MODEL, actionAdapter, "delete_reference_model");
        
        panelToolBarRefModel.add(separator4);
        buttonSearch = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_SEARCH, TOOL_TIP_MENU_EDIT_ITEM_SEARCH_REFERENCE_MODEL, actionAdapter, "search_reference_model");
        buttonSearch.setEnabled(false);
        buttonLockChildren = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_LOCK_CHILDREN, TOOL_TIP_MENU_VIEW_ITEM_LOCK_CHILDREN, actionAdapter, "lock_children");
        buttonLockChildren.setEnabled(false);
        buttonHideChildren = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_HIDE_CHILDREN, TOOL_TIP_MENU_VIEW_ITEM_HIDE_CHILDREN, actionAdapter, "hide_children");
        buttonHideChildren.setEnabled(false);
        panelToolBarRefModel.add(separator5);
        buttonArrangeChildrenHor = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_ARRANGE_CH_HOR, TOOL_TIP_MENU_VIEW_ITEM_ARRANGE_CHILDREN_HOR, actionAdapter, "arrange_children_hor");
        buttonArrangeChildrenHor.setEnabled(false);
        buttonArrangeChildrenVer = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_ARRANGE_CH_VER, TOOL_TIP_MENU_VIEW_ITEM_ARRANGE_CHILDREN_VER, actionAdapter, "arrange_children_ver");
        buttonArrangeChildrenVer.setEnabled(false);
        panelToolBarRefModel.add(separator6);
        buttonPreview = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_PREVIEW, TOOL_TIP_MENU_ACTIONS_ITEM_PREVIEW, actionAdapter, "preview");
        buttonPreview.setEnabled(false);
        buttonSubmit = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_SUBMIT, TOOL_TIP_MENU_ACTIONS_ITEM_SUBMIT, actionAdapter, "submit");
        buttonSubmit.setEnabled(false);
        panelToolBarRefModel.add(separator7);
        buttonReportForTarget = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_REPORT_FOR_TARGET, TOOL_TIP_MENU_ACTIONS_ITEM_REPORT_FOR_TARGET, actionAdapter, "preview");
        buttonReportForTarget.setEnabled(false);
        buttonReportForReferenceModel = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_REPORT_FOR_REFMODEL, TOOL_TIP_MENU_ACTIONS_ITEM_REPORT_FOR_REFMODEL, actionAdapter, "preview");
        buttonReportForReferenceModel.setEnabled(false);
        panelToolBarRefModel.add(separator0);

        buttonSwitch = addToolBarButton(panelToolBarRefModel, BUTTON_ICON_CHANGE_VIEW, TOOL_TIP_MENU_ACTIONS_ITEM_CHANGE_VIEW, actionAdapter, "preview");
        buttonSwitch.setEnabled(false);
        

		return panelToolBarRefModel;
    }

    

    /**
     * Wraps a tabbed pane with the elements and subscribers panels; both start disabled and
     * receive the selected node through dataToGui.
     */
    private JPanel preparePanelReferenceModelState()
    {
        JPanel panelState;
        JTabbedPane panelTab;

        panelState = new JPanel(new GridBagLayout());
        panelState.setPreferredSize(new Dimension(100,180));
        panelTab = new JTabbedPane();

        Tool.addToGridBagLayout(panelState, panelTab, 1, 2, 0 , 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0, 0, 0, 0, 0);

        elementsPanel = new ElementsPanel();
        subscribersPanel = new SubscribersPanel();

        panelTab.addTab(TABLE_CONF_ELEMENTS_LABEL, null, elementsPanel);
        panelTab.addTab(TABLE_SUBSCRIBERS_LABEL, null, subscribersPanel);

        elementsPanel.setEnabled(false);
        subscribersPanel.setEnabled(false);


        return panelState;
    }

    /**
     * Builds a fixed 30-pixel status strip whose visible part is one etched label with empty text.
     */
    private JPanel preparePanelStatusBar()
    {
        JPanel panelStatusBar;
        JLabel labelStatus;
        JLabel labelFileType;
        JLabel labelExtra;
        Container panelLabelNeu;
        JPanel panelLabel;
        JPanel panelBox;

        panelStatusBar = new JPanel(new BorderLayout());
        panelStatusBar.setMinimumSize(new Dimension(100,30));
        panelStatusBar.setPreferredSize(new Dimension(100,30));
        labelStatus = new JLabel("", SwingConstants.LEFT);
        labelFileType = new JLabel("FILE_TYPE", SwingConstants.LEFT);
        labelExtra = new JLabel("", SwingConstants.LEFT);
        panelLabel = new JPanel(new BorderLayout());
        panelBox = new JPanel(new BorderLayout());
        panelLabelNeu=new JPanel();

        panelLabelNeu.add(labelFileType);
        panelLabelNeu.add(labelExtra);
        panelLabel.setMinimumSize(new Dimension(600,21));
        panelLabel.setPreferredSize(new Dimension(600,21));
        panelBox.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(1,1,1,1)));
        panelLabel.setBorder(new CompoundBorder(new EtchedBorder(), new EmptyBorder(1,1,1,1)));

        panelLabel.add("Center", labelStatus);
        panelBox.add("East",panelLabelNeu);
        panelStatusBar.add("Center", panelLabel);

        return panelStatusBar;
    }

    /**
     * Outer toolbar panel wrapping the reference-model toolbar; addPluginsActions later appends
     * plugin buttons to it after a separator.
     */
    private JPanel preparePanelToolBar()
    {
        JPanel panelToolBar;
        JComponent separator1;
        JComponent separator2;
        JPanel panelToolBarRefModel;     


        panelToolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0)); //left aligned, no horizontal or vertical gap
        separator1 = new JSeparator(SwingConstants.VERTICAL);
        separator2 = new JSeparator(SwingConstants.VERTICAL);
        panelToolBarRefModel = preparePanelToolBarReferenceModel();
        
		separator1.setMinimumSize(new Dimension(10,29));
        separator1.setPreferredSize(new Dimension(10,29));
        separator2.setMinimumSize(new Dimension(10,29));
        separator2.setPreferredSize(new Dimension(10,29));

		panelToolBar.add(panelToolBarRefModel);
        
		return panelToolBar;
    }

    /**
     * Builds a new popup for the given node on every call and stores its items in the popup
     * fields, replacing those of the previous menu. Paste is enabled only when the clipboard holds
     * a node. The lock, hide/show and arrange items appear only when the node has children, and
     * their labels name the action that applies to its current state.
     */
    public JPopupMenu getStandardPopupMenu(CCMEditorGraphNode node)
    {
        boolean ftextra = (node.getChildCount() > 0) ? true : false;
        boolean childrenVisible = node.isChildrenVisible();
        boolean moveLock = node.isMoveLock();

        JPopupMenu menu = new JPopupMenu();
		
		popupMenuItemProperties = new WDMenuItem(POPUP_MENU_ITEM_PROPERTIES, "properties");
        menu.add(popupMenuItemProperties);
        menu.addSeparator();
        
        popupMenuItemNewReferenceModel = new WDMenuItem(POPUP_MENU_ITEM_NEW_REFERENCE_MODEL, "new_reference_model");
        menu.add(popupMenuItemNewReferenceModel);
        popupMenuItemNewReferenceModelFromTarget = new WDMenuItem(POPUP_MENU_ITEM_NEW_REFERENCE_MODEL_FROM_TARGET, "new_reference_model");
        menu.add(popupMenuItemNewReferenceModelFromTarget);
        menu.addSeparator();

        popupMenuItemCutReferenceModel = new WDMenuItem(POPUP_MENU_ITEM_CUT_REFERENCE_MODEL, "delete_reference_model");
        menu.add(popupMenuItemCutReferenceModel);
        popupMenuItemCopyReferenceModel = new WDMenuItem(POPUP_MENU_ITEM_COPY_REFERENCE_MODEL, "new_reference_model");
        menu.add(popupMenuItemCopyReferenceModel);
        popupMenuItemPasteReferenceModel = new WDMenuItem(POPUP_MENU_ITEM_PASTE_REFERENCE_MODEL, "new_reference_model");
        menu.add(popupMenuItemPasteReferenceModel);
        popupMenuItemPasteReferenceModel.setEnabled(isPasteAllowed());

        popupMenuItemDeleteReferenceModel = new WDMenuItem(POPUP_MENU_ITEM_DELETE_REFERENCE_MODEL, "delete_reference_model");
        popupMenuItemAssignPriority = new WDMenuItem(POPUP_MENU_ITEM_ASSIGN_PRIORITY, "assign_priority");
        menu.add(popupMenuItemDeleteReferenceModel);
        menu.add(popupMenuItemAssignPriority);
        menu.addSeparator();
        popupMenuItemPreviewActions = new WDMenuItem(POPUP_MENU_ITEM_PREVIEW_ACTIONS, "preview");
        menu.add(popupMenuItemPreviewActions);
        popupMenuItemSubmitActions = new WDMenuItem(POPUP_MENU_ITEM_SUBMIT_ACTIONS, "submit");
        menu.add(popupMenuItemSubmitActions);

		popupMenuItemNewReferenceModel.addActionListener(actionAdapter);
        popupMenuItemNewReferenceModelFromTarget.addActionListener(actionAdapter);
        popupMenuItemCutReferenceModel.addActionListener(actionAdapter);
        popupMenuItemCopyReferenceModel.addActionListener(actionAdapter);
        if (popupMenuItemPasteReferenceModel != null)
            popupMenuItemPasteReferenceModel.addActionListener(actionAdapter);
        popupMenuItemDeleteReferenceModel.addActionListener(actionAdapter);
        popupMenuItemAssignPriority.addActionListener(actionAdapter);
        popupMenuItemProperties.addActionListener(actionAdapter);
        popupMenuItemPreviewActions.addActionListener(actionAdapter);
        popupMenuItemSubmitActions.addActionListener(actionAdapter);

        if (ftextra == true)
        {
            menu.addSeparator();
            popupMenuItemLockChildren = new WDMenuItem(POPUP_MENU_ITEM_LOCK_CHILDREN,"lock_children");
            menu.add(popupMenuItemLockChildren);

            popupMenuItemHideShowChildren = new WDMenuItem(POPUP_MENU_ITEM_HIDE_CHILDREN,"hide_children");
            menu.add(popupMenuItemHideShowChildren);

            menu.addSeparator();
            popupMenuItemArrangeChildrenHor = new WDMenuItem(POPUP_MENU_ITEM_ARRANGE_CHILDREN_HOR,"arrange_children_hor");
            menu.add(popupMenuItemArrangeChildrenHor);
            popupMenuItemArrangeChildrenVer = new WDMenuItem(POPUP_MENU_ITEM_ARRANGE_CHILDREN_VER,"arrange_children_ver");
            menu.add(popupMenuItemArrangeChildrenVer);

            // The label offers the opposite of the current state: a locked node shows Unlock, a
            // node with hidden children shows Show.
            if (moveLock)
                popupMenuItemLockChildren.setText(POPUP_MENU_ITEM_UNLOCK_CHILDREN);
            else
                popupMenuItemLockChildren.setText(POPUP_MENU_ITEM_LOCK_CHILDREN);

            if (childrenVisible == true)
                popupMenuItemHideShowChildren.setText(POPUP_MENU_ITEM_HIDE_CHILDREN);
            else
                popupMenuItemHideShowChildren.setText(POPUP_MENU_ITEM_SHOW_CHILDREN);            
            
            popupMenuItemLockChildren.addActionListener(actionAdapter);
            popupMenuItemArrangeChildrenHor.addActionListener(actionAdapter);
            popupMenuItemArrangeChildrenVer.addActionListener(actionAdapter);
            popupMenuItemHideShowChildren.addActionListener(actionAdapter);            
        }

        return menu;
    }

    /**
     * Compares the event source with every menu item, toolbar button, popup item and settings item
     * in turn. The checks are separate ifs, but each field holds a different component and a
     * source is never null, so at most one handler runs. A menu item and the matching button reach
     * the same handler.
     */
    public void handleActionPerformed(ActionEvent e)
    {
        if (e.getSource() == menuFileItemImport)
        {
            handleMenuFileItemImport(e);
        }
		if (e.getSource() == menuFileItemExport)
        {
            handleMenuFileItemExport(e);
        }
		if (e.getSource() == menuFileItemSave)
        {
            handleMenuFileItemSave(e);
        }
		if (e.getSource() == menuFileItemOpen)
        {
            handleMenuFileItemOpen(e);
        }
		if (e.getSource() == menuFileItemRestore)
        {
            handleMenuFileItemRestore(e);
        }
		if (e.getSource() == menuFileItemExit)
        {
            handleMenuFileItemExit(e);
        }
		if (e.getSource() == menuEditItemProperties)
        {
            handleMenuEditProperties(e);
        }
		if (e.getSource() == menuEditItemNewRefModel)
        {
            handleMenuEditNewRefModel(e);
        }
		if (e.getSource() == menuEditItemNewRefModelFromTarget)
        {
            handleMenuEditNewRefModelFromTarget(e);
        }
		if (e.getSource() == menuEditItemCutRefModel)
        {
            handleMenuEditCutRefModel(e);
        }
		if (e.getSource() == menuEditItemCopyRefModel)
        {
            handleMenuEditCopyRefModel(e);
        }
		if (e.getSource() == menuEditItemPasteRefModel)
        {
            handleMenuEditPasteRefModel(e);
        }
		if (e.getSource() == menuEditItemDeleteRootModel)
        {
            handleMenuEditDeleteRootModel(e);
        }
		if (e.getSource() == menuEditItemDelRefModel)
        {
            handleMenuEditDelRefModel(e);
        }
		if (e.getSource() == menuEditItemAssignPriority)
        {
            handleMenuEditAssignPriority(e);
        }
		if (e.getSource() == menuEditItemSearch)
        {
            handleMenuEditSearch(e);
        }
       	if (e.getSource() == menuViewItemLockChildren)
        {
            handleMenuViewLockChildren(e);
        }
		if (e.getSource() == menuViewItemHideChildren)
        {
            handleMenuViewHideChildren(e);
        }
        if (e.getSource() == menuEditItemArrangeChildrenHor)
        {
            handleMenuViewArrangeChildrenHor(e);
        }
		if (e.getSource() == menuEditItemArrangeChildrenVer)
        {
            handleMenuViewArrangeChildrenVer(e);
        }
		if (e.getSource() == menuActionsItemChangeView)
        {
            handleMenuActionsSwitch(e);
        }
		if (e.getSource() == menuActionsItemPreview)
        {
            handleMenuActionsPreview(e);
        }
		if (e.getSource() == menuActionsItemSubmit)
        {
            handleMenuActionsSubmit(e);
        }
        if (e.getSource() == menuActionsItemReportForTarget)
        {
            handleMenuActionsReportForTarget(e);
        }
        if (e.getSource() == menuActionsItemReportForRefModel)
        {
            handleMenuActionsReportForReferenceModel(e);
        }
		if (e.getSource() == menuHelpItemHelp)
        {
            handleMenuHelpHelp(e);
        }
		if (e.getSource() == menuHelpItemAbout)
        {
            handleMenuHelpAbout(e);
        }
        if (e.getSource() == buttonImport)
        {
            handleMenuFileItemImport(e);
        }
		if (e.getSource() == buttonExport)
        {
            handleMenuFileItemExport(e);
        }
		if (e.getSource() == buttonOpen)
        {
            handleMenuFileItemOpen(e);
        }
		if (e.getSource() == buttonSave)
        {
            handleMenuFileItemSave(e);
        }
		if (e.getSource() == buttonRestore)
        {
            handleMenuFileItemRestore(e);
        }
		if (e.getSource() == buttonProperties)
        {
            handleMenuEditProperties(e);
        }
		if (e.getSource() == buttonNewRefModel)
        {
            handleMenuEditNewRefModel(e);
        }
		if (e.getSource() == buttonNewRefModelFromTgt)
        {
            handleMenuEditNewRefModelFromTarget(e);
        }
		if (e.getSource() == buttonAssignPriority)
        {
            handleMenuEditAssignPriority(e);
        }
		if (e.getSource() == buttonCutRefModel)
        {
            handleMenuEditCutRefModel(e);
        }
		if (e.getSource() == buttonCopyRefModel)
        {
            handleMenuEditCopyRefModel(e);
        }
		if (e.getSource() == buttonPasteRefModel)
        {
            handleMenuEditPasteRefModel(e);
        }
		if (e.getSource() == buttonDelRefModel)
        {
            handleMenuEditDelRefModel(e);
        }
		if (e.getSource() == buttonDelRootRefModel)
        {
            handleMenuEditDeleteRootModel(e);
        }
		if (e.getSource() == buttonSearch)
        {
            handleMenuEditSearch(e);
        }
		if (e.getSource() == buttonLockChildren)
        {
            handleMenuViewLockChildren(e);
        }
		if (e.getSource() == buttonHideChildren)
        {
            handleMenuViewHideChildren(e);
        }
		if (e.getSource() == buttonArrangeChildrenHor)
        {
            handleMenuViewArrangeChildrenHor(e);
        }
        if (e.getSource() == buttonArrangeChildrenVer)
        {
            handleMenuViewArrangeChildrenVer(e);
        }
        if (e.getSource() == buttonSwitch)
        {
            handleMenuActionsSwitch(e);
        }
		if (e.getSource() == buttonPreview)
        {
            handleMenuActionsPreview(e);
        }
		if (e.getSource() == buttonSubmit)
        {
            handleMenuActionsSubmit(e);
        }
        if (e.getSource() == buttonReportForTarget)
        {
            handleMenuActionsReportForTarget(e);
        }
        if (e.getSource() == buttonReportForReferenceModel)
        {
            handleMenuActionsReportForReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemLockChildren)
        {
            popupLockChildren(e);
        }
		if (e.getSource() == popupMenuItemArrangeChildrenHor)
        {
            popupArrangeHor(e);
        }
		if (e.getSource() == popupMenuItemArrangeChildrenVer)
        {
            popupArrangeVer(e);
        }
		if (e.getSource() == popupMenuItemNewReferenceModel)
        {
            popupNewReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemNewReferenceModelFromTarget)
        {
            popupNewReferenceModelFromTarget(e);
        }
		if (e.getSource() == popupMenuItemCutReferenceModel)
        {
            popupCutReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemCopyReferenceModel)
        {
            popupCopyReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemPasteReferenceModel)
        {
            popupPasteReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemDeleteRootModel)
        {
            popupDeleteRootModel(e);
        }
		if (e.getSource() == popupMenuItemDeleteReferenceModel)
        {
            popupDeleteReferenceModel(e);
        }
		if (e.getSource() == popupMenuItemAssignPriority)
        {
            popupAssignPriority(e);
        }
		if (e.getSource() == popupMenuItemProperties)
        {
            popupProperties(e);
        }
		if (e.getSource() == popupMenuItemPreviewActions)
        {
            popupPreviewActions(e);
        }
		if (e.getSource() == popupMenuItemSubmitActions)
        {
            popupSubmitActions(e);
        }
		if (e.getSource() == popupMenuItemHideShowChildren)
        {
            popupHideChildren(e);
        }
		if (e.getSource() == menuSettingsItemDefaultPath)
        {
            handleConfigure();
        }
		if (e.getSource() == menuSettingsItemTrace)
        {
            handleChangeTraceLevel();
        }
    }
    /**
     * Shows the popup only when the event carries a node, but builds it for the graph's last
     * selected node, at the event position on the source component.
     */
    public void handleGraphPopupNeeded(GraphEvent e)
    {
        if (e.getNode() != null)
        {
            getStandardPopupMenu((CCMEditorGraphNode)graph.getLastSelectedNode()).show((Component)e.getSource(), e.getX(), e.getY());
        }
    }
    
    /**
     * Ignores its argument, and callers pass null after changing the root. With no selection and
     * no root, it clears the panels, disables search and stops. With no selection but a root, it
     * selects the root. It then refreshes the child-related controls, enables search and shows the
     * selected node in both tabs.
     */
    public void handleGraphNodeSelected(GraphEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        
        if(node == null)
        {
        	elementsPanel.dataToGui(null);
	        subscribersPanel.dataToGui(null);
        	
        	if(referenceModelRoot == null)
        	{
        		menuEditItemSearch.setEnabled(false);
        		buttonSearch.setEnabled(false);
        		return;
        	}
        	else graph.setLastSelectedNode(referenceModelRoot);
        }
        
        guiUpdateStatusWithSelectedNode();
        
        // Read again because the selection may have just been set to the root above.
        node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        menuEditItemSearch.setEnabled(true);
        buttonSearch.setEnabled(true);
        
        elementsPanel.dataToGui(node);
        subscribersPanel.dataToGui(node);
    }
    
    /**
     * Remembers the node where a drag began.
     */
    public void handleGraphNodeStartDragging(GraphEvent e)
    {
        draggingFrom = e.getNode();
    }
    public void handleGraphNodeDragging(GraphEvent e)
    {
    }
    /**
     * Moves the dragged node under the node where the drag ended, only when both ends are nodes
     * and they differ.
     */
    public void handleGraphNodeEndDragging(GraphEvent e)
    {
        draggingTo = e.getNode();
        if (draggingFrom != null && draggingTo != null)
        {
            if (draggingFrom != draggingTo)
            {
                ((CCMEditorGraphNode)draggingFrom).changeParent((CCMEditorGraphNode)draggingTo);
                graph.repaint();
            }
        }
    }

    /**
     * A double click on a graph node toggles the visibility of the selected node's children.
     */
    public void handleGraphNodeClicked(GraphEvent e)
    {
        if (e.getClickCount() == 2)
        {
            popupHideChildren(null);
        }
    }
    
    /**
     * Acts only on clicks over a tree row: it makes that row's node the graph selection, refreshes
     * the child-related controls and both tabs, and on a right click shows the node popup at the
     * click point.
     */
    public void handleMouseClicked(MouseEvent e)
	{
    	TreePath tp;
    	CCMEditorGraphNode node;
    	
    	JTree tree = treeTable.getTree();
    	
    	if (tree.getRowForLocation(e.getX(), e. getY()) != -1)
    	{
	    	tp = tree.getPathForLocation(e.getX(), e.getY());
	    	
	    	if(tp == null)
	    		return;
	    	else
	    		node = (CCMEditorGraphNode)tp.getLastPathComponent();
	
	        graph.setLastSelectedNode(node);
	
	        guiUpdateStatusWithSelectedNode(node);
	
	        elementsPanel.dataToGui(node);
	        subscribersPanel.dataToGui(node);
	        
	        if(SwingUtilities.isRightMouseButton(e) == true)
	        {
	        	getStandardPopupMenu(node).show((Component)e.getSource(), e.getX(), e.getY());
	        }
    	}
    }
    

    /**
     * A null path means nothing is selected, and the panels keep their current content.
     */
    public void handleTreeSelectionValueChanged(TreeSelectionEvent e)
    {
        CCMEditorGraphNode node;
        TreePath treePath = e.getPath();
        
        if (treePath == null)
            return;
        node =(CCMEditorGraphNode)treePath.getLastPathComponent();
        graph.setLastSelectedNode(node);
        guiUpdateStatusWithSelectedNode(node);
        elementsPanel.dataToGui(node);
        subscribersPanel.dataToGui(node);
    }

    /**
     * Right arrow expands and left arrow collapses the selected row's path.
     */
    public void handleTreeTableKeyReleased(KeyEvent e)
	{
		if(e.getKeyCode() == KeyEvent.VK_RIGHT)
		{
			TreePath path = treeTable.getTree().getSelectionPath();
			treeTable.getTree().expandPath(path);				
		}

		if(e.getKeyCode() == KeyEvent.VK_LEFT)
		{
			TreePath path = treeTable.getTree().getSelectionPath();
			treeTable.getTree().collapsePath(path);			
		}		
	}

    /**
     * Releasing Alt switches between the graph and tree-table views.
     */
    public void handleChangeViewKeyReleased(KeyEvent e)
    {
		if(e.getKeyCode() == KeyEvent.VK_ALT)
		{
			guiChangeView();
		}
    }
    
    /**
     * Imports an XML reference model chosen in the import dialog, with the dialog's file, encoding
     * and new-root choice. The result either becomes the current root or is added under the
     * selected node, after checks for duplicates. At most one error is shown, and the views are
     * refreshed whenever a root exists.
     */
    public void handleMenuFileItemImport(ActionEvent e)
    {
    	
    	checkInit.checkIfInitialized();
        
    	ReferenceModelImportDialog refModelImportDialog = new ReferenceModelImportDialog(this);
        refModelImportDialog.show();
        
        if (refModelImportDialog.isChanged() == false)
            return;
        
		String file = refModelImportDialog.getFile();
        boolean newRoot = refModelImportDialog.getNewRoot();
        String encoding = refModelImportDialog.getEncoding();
        
        int importState = 0;
		// Collects the one error reported after the import; the name is kept though it carries
		// import failures.
		String exportFailedMessage = null;
		
        // Keeps the tree shown before the import so restore can return to it.
        referenceModelRootBackup = referenceModelRoot;
		
        ReferenceModel importedModel = null;
        RefModelImporter refModelImporter = new RefModelImporter();
        
        BufferedInputStream importStream = null;
        try
        {
           	importStream = new BufferedInputStream(new FileInputStream(file));
           	importedModel = refModelImporter.importXML(null, importStream,factory, encoding);
            Hashtable unknownComponents = refModelImporter.getUnknownComponents();
            if(!unknownComponents.isEmpty())
            {
                Enumeration allKeys = unknownComponents.keys();
                String key1;
                String key2;
                String keys="";
                while(allKeys.hasMoreElements())
                {
                    key1 = (String)allKeys.nextElement();
                    key2 = (String)unknownComponents.get(key1);
                    // Each unknown component becomes one line "key (value)"; for a map of X to Y
                    // the line is "X (Y)". The list is shown, but the import still proceeds.
                    keys+=key1+" (" +key2 +")\n";
                    
                }
                Tool.showMessageDialog(this,Log.getMessage("0045", new Object[] {keys}, cliResources));
            }
        }
        catch(Exception x)
        {
            ex_msg = x.getMessage();
			Object[] args = {ex_msg};
            
			if (ex_msg != null)
				Tool.showMessageDialog(this,Log.getMessage("0141", args, nlsResources));
            else
            	Tool.showMessageDialog(this,GENERIC_ERROR_MSG);                
        }
        
        finally
        {
            // Closes the input stream whether or not parsing failed; close errors are ignored.
            try { if (importStream != null) importStream.close(); } catch (Exception cx) { }
        }
        if (importedModel != null)
        {
            // An explicit new root, or having no root at all, makes the import a root; otherwise
            // it is added under the selected node.
            if (newRoot || referenceModelRoot == null)
            {
                boolean isValid = true;

                // Rejects the import when it equals any root already in rootsTable.
                Enumeration en = rootsTable.keys();
                while(en.hasMoreElements())
                {
                    ReferenceModel model = (ReferenceModel)rootsTable.get(en.nextElement());
                    if(model.equals(importedModel))
                    {
                        isValid = false;
                        break;
                    }
                }
				
                if(isValid)
                {
                    referenceModelRoot = (CCMEditorGraphNode)importedModel;
                    modified = true;
                }
				else exportFailedMessage = IMPORT_FAILED;
            }
            else
            {
                // Adding under a node needs a selection; with none, nothing is added and no
                // message is shown.
                referenceModelLastNodeFrom = (CCMEditorGraphNode)graph.getLastSelectedNode();
				
                if(referenceModelLastNodeFrom != null)
                {
                    List elementList = new ArrayList();
					
					ReferenceModel root = null;
					boolean isInside = false;
					
                    elementList.add(importedModel);
                    // The imported node and its descendants are each checked against the target
                    // tree.
                    elementList.addAll(importedModel.children(true));
					
					ListIterator elementListIterator = elementList.listIterator();
					
					String childName = null;
					String parentName = null;
					
					root = referenceModelLastNodeFrom.getRoot();
					// An import whose label matches the target tree's root label is rejected
					// outright.
					if(!root.getModelLabel().equals(importedModel.getModelLabel()))
					{
						while(elementListIterator.hasNext())
						{
							ReferenceModel theNode = (ReferenceModel)elementListIterator.next();
	                   		// The scan stops at the first imported node already present in the
	                   		// target tree; the message names that node and its parent, each in
	                   		// single quotes.
	                   		ReferenceModel alreadyPresent = root.contains(theNode);

							if(alreadyPresent != null)
							{
	                       	    isInside = true;
	                        	parentName	= "'" + alreadyPresent.getParentNode().getModelLabel() + "'";
	                        	childName = "'" + alreadyPresent.getModelLabel() + "'";
	
								break;
							}                      
						}
					}
					else
					{
						exportFailedMessage = IMPORT_FAILED;
					}
					
					if(isInside)
					{
						CCMlog = Log.getInstance();
						Object[] args = {childName, parentName};
						exportFailedMessage = CCMlog.getLog("0038", args, cliResources);
					}
                    else if(!referenceModelLastNodeFrom.addChild(importedModel)) exportFailedMessage = IMPORT_FAILED;
                }
            }
        }
		
		if(exportFailedMessage != null)
			Tool.showMessageDialog(this, exportFailedMessage);
            
        // Shows the root again from the top: resets selection, refreshes the panels, lays the tree
        // out from (50,50) and enables the controls.
        if (referenceModelRoot != null)
        {
            graphModel.setRoot(referenceModelRoot);
            graph.setLastSelectedNode(referenceModelRoot);
            handleGraphNodeSelected(null);            
            graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);
            graph.setLastSelectedNode(referenceModelRoot);
            enableButton();

			// In the tree view the previous row stays selected, or row 0 when none was selected.
			if (currentViewLabel == TREE_TABLE_VIEW_ID)
			{
				int rowIndex = treeTable.getSelectedRow();
				
				if(rowIndex == -1)
					rowIndex = 0;
				
				treeTable.updateUI();
				treeTable.requestFocus();
				treeTable.setRowSelectionInterval(rowIndex, rowIndex);
			}
			else
			{
            	graph.requestFocus();
			}
        }
    }

    /**
     * Writes the selected node to the chosen file. The single-node option turns child
     * serialization off. A missing file and any other failure show a message.
     */
    public void handleMenuFileItemExport(ActionEvent e)
    {
        ReferenceModelExportDialog refModelExportDialog = new ReferenceModelExportDialog(this);
        refModelExportDialog.show();
        if (refModelExportDialog.isChanged() == false)
            return;
        
        FileOutputStream exportStream = null;
        try
        {
        	RefModelSerializer refModelSerializer = new RefModelSerializer();
            // Turning off child serialization writes only the selected node.
            refModelSerializer.setSerializeChilds(!refModelExportDialog.exportSingleNode());
            refModelSerializer.setIncludeInherited(refModelExportDialog.includeInherited());
            
            exportStream = new FileOutputStream(refModelExportDialog.getFile());
            // Serializes the graph's last selected node; the stream is closed here and again in
            // finally when the serializer throws.
            refModelSerializer.serialize(exportStream, (ReferenceModel)graph.getLastSelectedNode());
            exportStream.close();
        }
        catch(FileNotFoundException ex)
        {
            System.out.print("FileNotFoundException: " + ex.getMessage());
            Object[] args = {ex.getMessage()};
            Tool.showMessageDialog(this,Log.getMessage("0144", args, nlsResources));
        }
        catch(Exception x)
        {
            System.out.print(x);
            ex_msg = x.getMessage();
            if (ex_msg != null)
            	Tool.showMessageDialog(this,ex_msg);
            else
            	Tool.showMessageDialog(this,GENERIC_ERROR_MSG);
        }
        finally
        {
            try { if (exportStream != null) exportStream.close(); } catch (Exception cx) { }
        }
    }

    /**
     * Toggles between the graph and tree-table views.
     */
    public void handleMenuActionsSwitch(ActionEvent e)
    {
        guiChangeView();
    }

    /**
     * Opens a stored root chosen from the table of roots, reloading that table first when it may
     * be stale. Unsaved changes to the current tree prompt Yes, No or Cancel, and Cancel stops the
     * open. The chosen root is loaded by id; missing, unconfigured and unknown component classes
     * are reported; then the tree is shown with its saved view and all rows expanded. When the
     * chooser is cancelled but a tree is already open, the steps after loading still run on that
     * tree.
     */
    public void handleMenuFileItemOpen(ActionEvent e)
    {
        checkInit.checkIfInitialized();
        
        ReferenceModelChooserDialog refModelChooserDialog = new ReferenceModelChooserDialog(this);
        
        if(modified)
            initializeReferenceModel();//reload the table of reference models
        
        refModelChooserDialog.setData(rootsTable);
        refModelChooserDialog.show();
        if (refModelChooserDialog.isChanged() == true)
        {
            int reply = 0;
            if (referenceModelRoot != null && referenceModelRoot.isTreeChanged())
            {
                reply = Tool.showConfirmDialog(this, SAVE_CHANGES, JOptionPane.YES_NO_CANCEL_OPTION);
                if (reply == JOptionPane.YES_OPTION)
                {
                    handleMenuFileItemSave(null);
                }
                else if (reply == JOptionPane.CANCEL_OPTION)
                {
                    return;
                }
            }
            
            prepareDynamiAddMenuBar(menuEdit);
            
            try
            {
                currentRootID = refModelChooserDialog.getModelID();
                // Takes the table as the chooser last loaded it, which becomes the new rootsTable.
                rootsTable = refModelChooserDialog.getReloadedTable();
                
                if(rootsTable.size() > 0)
                {
                	modified = false;
                }
                
                referenceModelRoot = (CCMEditorGraphNode)configurationManager.getRoot(factory, currentRootID);
            }
            
            catch(CCMPersistenceException x)
            {
                ex_msg = x.getMessage();
                
                if (ex_msg != null)
					Tool.showMessageDialog(this, ex_msg);
                else
					Tool.showMessageDialog(this, GENERIC_ERROR_MSG);
                referenceModelRoot = null;
            }
        }
        // No root, either because loading failed or nothing was open, clears the whole display.
        if (referenceModelRoot == null)
        {
             clean();
             return;
        }

        Vector notFoundClasses = configurationManager.getNotFoundClasses();
        Vector notConfiguredClasses;
        
        if (notFoundClasses.size() > 0)
        {
            // The message is the header, a blank line, then one class name per line.
            String message = FOLLOWING_CLASSES_NOT_FOUND + "\n\n";
            Enumeration en = notFoundClasses.elements();
            while (en.hasMoreElements())
            {
                message += (String)en.nextElement() + '\n';
            }
            if (message != null)
            	Tool.showMessageDialog(this, message);
        }

        notConfiguredClasses = configurationManager.getNotConfiguredClasses(referenceModelRoot);

        if (notConfiguredClasses.size() > 0)
        {
            String message = FOLLOWING_CLASSES_NOT_CONFIG + "\n\n";
            Enumeration en = notConfiguredClasses.elements();
            while (en.hasMoreElements())
            {
                message += (String)en.nextElement() + '\n';
            }
            if (message != null)
            	Tool.showMessageDialog(this, message);
        }

        try
        {
           // Unknown components are reported only if they were not already listed as not found;
           // failures here are only printed.
           Vector unknownComponents = persistentManager.getUnknownComponents();
            if(unknownComponents.size()>0)
            {
                configurationManager.getConfigCompClasses();
                String componentList="";
                String componentClass="";
                for(int i=0; i<unknownComponents.size(); i++)
                {
                    componentClass=(String)unknownComponents.elementAt(i);
                    if(!notFoundClasses.contains(componentClass))
                    {
                        componentList+=componentClass+'\n';
                    }
                }
                if(!componentList.equals(""))
                {
                    Tool.showMessageDialog(this,Log.getMessage("9106", new Object[] {componentList}, nlsResources));
                 }
            }
        }
        catch(Exception x)
        {
            System.out.println(x);
        }

        // Restarts copy naming for the newly opened tree.
        copyCounter = 0;
        graphModel.setRoot(referenceModelRoot);
        graph.setLastSelectedNode(referenceModelRoot);
        handleGraphNodeSelected(null);
        graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);
        graph.setLastSelectedNode(referenceModelRoot);
        enableButton();

        // DEFAULT_VIEW is written by save with the view that was active, so the tree reopens in
        // the same view.
        String view = referenceModelRoot.getAttribute(ReferenceModel.DEFAULT_VIEW);

        if (view != null)
        	changeViewTo(view);
		
        // -1 never equals a row count, so at least one expansion pass runs.
        expandTreeTable(-1);
    }

    /**
     * Saves the current tree and applies the pending removals. The active view is stored on the
     * root, and when a validation manager exists a non-empty validation message stops the save
     * before anything is written, keeping the pending removals. Afterwards the roots table is
     * marked stale and reloaded. A persistence error shows its message and then restores from the
     * store.
     */
    public void handleMenuFileItemSave(ActionEvent e)
    {
    	setCursor(new Cursor(Cursor.WAIT_CURSOR));
    	
        try
        {
            if (referenceModelRoot != null)
            {
				referenceModelRoot.setAttribute(ReferenceModel.DEFAULT_VIEW,currentViewLabel);

				if(vMgr != null)
				{
					String validationMessage;
					
					validationMessage = referenceModelRoot.validateTree(vMgr);
					if (validationMessage != null && !validationMessage.equals(""))
					{
						Tool.showMessageDialog(this,validationMessage);
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
						return;
					}
	            }

				// The root is saved, then its pending transactions are cleared.
				referenceModelRoot.save();
				referenceModelRoot.cleanPendingTransactions();
            }
            
            // Runs even when no root is open, so removals queued by cut or delete still reach the
            // store.
            ReferenceModel removedModel = null;
            for(int i=0; i<removedObjects.size(); i++)
            {
                removedModel = (ReferenceModel)removedObjects.elementAt(i);
                
                // A removed model that is also the backup is dropped from the backup so restore
                // cannot bring it back.
                if(removedModel.equals(referenceModelRootBackup))
                	referenceModelRootBackup = null;
                
                trace.trace(4, "removing model " + removedModel.getModelLabel());
                
                removedModel.remove();
                removedModel.save();
                removedModel.cleanPendingTransactions();
            }
            
			removedObjects = new Vector();
            modified = true;
            initializeReferenceModel();
        }
        catch(CCMPersistenceException x)
        {
            ex_msg = x.getMessage();
            
            if (ex_msg != null)
            	Tool.showMessageDialog(this,ex_msg);
            else
            	Tool.showMessageDialog(this,GENERIC_ERROR_MSG);                
            handleMenuFileItemRestore(e);
        }

    	setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Reloads the opened root from the store by its id; if that gives nothing, it falls back to
     * the backup root, and otherwise keeps the root in memory. Pending removals and the copy
     * counter are cleared, and the root, when there is one, is shown again from (50,50).
     * Unexpected exceptions are only printed.
     */
    public void handleMenuFileItemRestore(ActionEvent e)
    {
		CCMEditorGraphNode root = null;

        try
        {
            try
            {
                if (currentRootID != null)
                	root = (CCMEditorGraphNode)configurationManager.getRoot(factory, currentRootID);
            }
            
			catch(CCMPersistenceException x)
            {
                ex_msg = x.getMessage();
                
                if (ex_msg != null)
                    Tool.showMessageDialog(this,ex_msg);
                else
                    Tool.showMessageDialog(this,GENERIC_ERROR_MSG);                
            }
        	
			if (root != null)
            {
				referenceModelRoot = root;
            }
			else
            {
				if (referenceModelRootBackup != null)
					referenceModelRoot = referenceModelRootBackup;
            }
			
			removedObjects = new Vector();
			copyCounter = 0;
            
            if(referenceModelRoot != null)
			{
                graphModel.setRoot(referenceModelRoot);
                graph.setLastSelectedNode(referenceModelRoot);
                handleGraphNodeSelected(null);
                graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);
                graph.setLastSelectedNode(referenceModelRoot);
			}
        }
        catch (Exception x)
        {
            System.out.print(x);
        }
    }

    /**
     * Exit takes the same path as closing the window, including the save prompt.
     */
    public void handleMenuFileItemExit(ActionEvent e)
    {
        handleWindowClosing(null);
    }

	/**
	 * Edits the selected node in the properties dialog. When the dialog reports a change and the
	 * node carries the IS_TEMPLATE attribute, the node's own elements are replaced by those built
	 * from the template; the graph and tree table are then redrawn, keeping the selected row.
	 */
	public void handleMenuEditProperties(ActionEvent e)
	{
	    CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
	    
	    CCMEditorGraphNode parentNode = null;
	    
	    propertiesDialog.setData(node);
	    propertiesDialog.setRoots(rootsTable);
	    propertiesDialog.setRootNode(referenceModelRoot);
	    propertiesDialog.setCallingDialog(FROM_PROPERTIES);
	    
	    propertiesDialog.show();
	    
	    if(propertiesDialog.isChanged() == true)
	    {
	    	//check if reference model is changed into a template
	    	//in this case reset all elements
	    	if(node.getAttribute(ReferenceModel.IS_TEMPLATE) != null)
	    	{
	    		List tempElementsList = createTemplate(node);
	    		ListIterator it1 = (tempElementsList != null) ? tempElementsList.listIterator() : new ArrayList().listIterator();
	    		// When the template could not be built, both iterators are empty, so the node
	    		// keeps its existing elements rather than losing them.
	    		ListIterator it2 = (tempElementsList != null) ? node.elements(false).listIterator() : new ArrayList().listIterator();
	    		
	    		while(it2.hasNext())
	    		{
	    			node.removeElement((IElement)it2.next());
	    		}
	    		
	    		while(it1.hasNext())
	    		{
					node.addElement((IElement)it1.next());
	    		}
	    		
	    	}
	    	
	    	graph.repaint();
	    	
			int currentRow = treeTable.getSelectedRow();
	    	treeTable.updateUI();
			
			if(currentRow != -1)
				treeTable.setRowSelectionInterval(currentRow, currentRow);
	    }
	}
    
	/**
	 * Creates a node with the default name and places it under the selected node, or at (50,50)
	 * when nothing is selected. With no current root the new node becomes a provisional root so
	 * the dialog has one; if the dialog is cancelled, that provisional root is cleared. After the
	 * dialog, the node is added as a child unless the dialog marked it as a new root, in which
	 * case it replaces the current root and the roots table is marked stale.
	 */
	public void handleMenuEditNewRefModel(ActionEvent e)
	{
		checkInit.checkIfInitialized();
		prepareDynamiAddMenuBar(menuEdit);
		CCMEditorGraphNode parentNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
		CCMEditorGraphNode newNode = (CCMEditorGraphNode)factory.makeReferenceModel(NONAME, "");
		int x = 50;   //We suppose to have the left upper corner of the graph in (50,50)
		int y = 50;
		
        if (parentNode != null)
        {
            if (referenceModelLastNodeFrom != parentNode)
            {
                // Example: with the parent at (100,100) and a fresh offset, the new node goes to
                // (100,200) and the next one under the same parent to (150,200).
                xOffset = 0;
                referenceModelLastNodeFrom = parentNode;
            }
            x = parentNode.getX() + xOffset;
            y = parentNode.getY() + 100;
			xOffset += 50;
        }
		
		newNode.setX(x);
		newNode.setY(y);
		
		// Same node as parentNode, since the selection has not changed since it was read.
		CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        
        propertiesDialog.setData(newNode);
	    propertiesDialog.setRoots(rootsTable);
        if(referenceModelRoot == null)
			referenceModelRoot = newNode;
        propertiesDialog.setRootNode(referenceModelRoot);
	    propertiesDialog.setCallingDialog(FROM_NEW_MODEL);
	    
        propertiesDialog.show();

	    if(propertiesDialog.isChanged() == true)
	    {
        if (node != null && !propertiesDialog.getIsNewRoot())
            {
                node.addChild(newNode);
                treeTable.updateUI();
                node.setChildrenVisible(true);
                graph.repaint();
                graph.requestFocus();
				updateTreeTable();
            }
			else
			{
            	referenceModelRoot = newNode;
                graphModel.setRoot(newNode);
                graph.setLastSelectedNode(newNode);
                handleGraphNodeSelected(null);
                graphModel.arrangeGraphNodesHorizontally(newNode, 50, 50);
                modified = true;
                node = newNode;
			    treeTable.updateUI();
                node.setChildrenVisible(true);
                graph.repaint();
                graph.requestFocus();
				updateTreeTable();
        	}
			// A new root is shown in the graph view even when the tree view was active.
			if (propertiesDialog.getIsNewRoot()==true && currentViewLabel.compareTo(GRAPH_VIEW_ID) != 0)
				changeViewTo(GRAPH_VIEW_ID);
			enableButton();
	    }
	    else if (referenceModelRoot == newNode)
	    {
	    	referenceModelRoot = null;
	    }
	}

    /**
     * Opens the priority dialog for the selected node, which must exist; the command is enabled
     * through isAssignPriorityAllowed. If the parent already holds elements of its own, a
     * confirmation comes first and any reply other than the first option cancels.
     */
    public void handleMenuEditAssignPriority(ActionEvent e)
    {
        int reply = 0;
        CCMEditorGraphNode selectedNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        ReferenceModel parentNode = (CCMEditorGraphNode)selectedNode.getParent();
        if(parentNode != null && parentNode.elements(false).size()>0)
        {
            reply = Tool.showConfirmDialog(DialogBase.getFrameToBeModal(), WARNING_MSG_TEXT);
            if (reply != 0)
                return;
        }
        assignPriorityDialog.setCurrentNode(selectedNode);
        assignPriorityDialog.show();
    }

    /**
     * Same placement and root handling as handleMenuEditNewRefModel, but the dialog opens in
     * from-target mode and, when accepted, the elements built by createTemplate for the new node
     * are added to it before it is inserted. A child insert keeps the selected tree row and
     * expands it.
     */
    public void handleMenuEditNewRefModelFromTarget(ActionEvent e)
    {
        checkInit.checkIfInitialized();
        prepareDynamiAddMenuBar(menuEdit);
        CCMEditorGraphNode node;
		CCMEditorGraphNode parentNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        CCMEditorGraphNode newNode = (CCMEditorGraphNode)factory.makeReferenceModel(NONAME, "");
		int x = 50;   //We suppose to have the left upper corner of the graph in (50,50)
		int y = 50;
		
        if (parentNode != null)
        {
            if (referenceModelLastNodeFrom != parentNode)
            {
                xOffset = 0;
                referenceModelLastNodeFrom = parentNode;
            }
            x = parentNode.getX() + xOffset;
            y = parentNode.getY() + 100;
			xOffset += 50;
        }
		
		newNode.setX(x);
		newNode.setY(y);
		
        node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        
        propertiesDialog.setData(newNode);
	    propertiesDialog.setRoots(rootsTable);
        if(referenceModelRoot == null)
			referenceModelRoot = newNode;
	    propertiesDialog.setRootNode(referenceModelRoot);
	    propertiesDialog.setCallingDialog(FROM_NEW_MODEL_FROM_TARGET);
	    propertiesDialog.show();
	    if (propertiesDialog.isChanged()==true)
	    {
	    	List tempElementList = createTemplate(newNode);
	    	ListIterator templateElementsIt = (tempElementList != null) ? tempElementList.listIterator() : new ArrayList().listIterator();
	    	
	    	while(templateElementsIt.hasNext())
	    	{
	    		newNode.addElement((IElement)templateElementsIt.next());
	    	}

	        if (node != null && !propertiesDialog.getIsNewRoot())
            {
                node.addChild(newNode);
                graph.repaint();
				
				int currentRow = treeTable.getSelectedRow();
                treeTable.getTree().setRootVisible(true);
				treeTable.updateUI();
				if(currentRow != -1)
				{
					treeTable.setRowSelectionInterval(currentRow, currentRow);
					treeTable.getTree().expandRow(currentRow);
				}
            }
			else
			{
            	referenceModelRoot = newNode;
                graphModel.setRoot(newNode);
                graph.setLastSelectedNode(newNode);
                handleGraphNodeSelected(null);
                graphModel.arrangeGraphNodesHorizontally(newNode, 50, 50);
                graph.setLastSelectedNode(newNode);
                modified = true;                
        	}
			if (propertiesDialog.getIsNewRoot()==true && currentViewLabel.compareTo(GRAPH_VIEW_ID) != 0)
				changeViewTo(GRAPH_VIEW_ID);
			enableButton();
	    }
	    else if (referenceModelRoot == newNode)
	    {
	    	referenceModelRoot = null;
	    }
	}

    /**
     * Opens the settings dialog for the default path; it is modal to this frame.
     */
    public void handleConfigure()
	{
        ConfigurationDialog configDialog = new ConfigurationDialog(this);
        configDialog.show();
    }
    
    /**
     * Empties the graph model and graph, hides the tree root and clears both tabs and the priority
     * dialog. It also calls enableButton, and finally selects the current root, which is null in
     * the callers that clear it first. Needs the dialogs created on window open.
     */
    private void clean()
    {
        graphModel.removeAllElements();
        graphModel.setRoot(null);
        graph.removeAllElements();
        graph.repaint();
        treeTable.updateUI();
		treeTable.getTree().setRootVisible(false);
		enableButton();
        elementsPanel.clean();
        subscribersPanel.clean();
        elementsPanel.dataToGui(null);
        subscribersPanel.dataToGui(null);
        assignPriorityDialog.clean();
        graph.setLastSelectedNode(referenceModelRoot);
    }

    /**
     * Queues the selected node for removal on the next save, then copies it to the clipboard. A
     * root is removed from the display entirely, with the roots table reloaded and the tree kept
     * as backup; any other node is detached from its parent and the first tree row is selected.
     */
    public void handleMenuEditCutRefModel(ActionEvent e)
    {
        CCMEditorGraphNode cutNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        removedObjects.addElement(cutNode);
        handleMenuEditCopyRefModel(e);
        
        if(cutNode.getRoot().equals(cutNode))
        {
            initializeReferenceModel();
         	referenceModelRootBackup = referenceModelRoot;
			referenceModelRoot = null;
        	clean();
        }
        else
        {
        	CCMEditorGraphNode parent = (CCMEditorGraphNode)cutNode.getParent();
        	graph.setLastSelectedNode(parent);
        	parent.removeChild(cutNode);
        	treeTable.updateUI();
        	treeTable.setRowSelectionInterval(0,0);		
        }
    }

    /**
     * Clones the selected node with the editor factory and makes the clone the only clipboard
     * entry; enableButton then enables paste.
     */
    public void handleMenuEditCopyRefModel(ActionEvent e)
    {
        CCMEditorGraphNode copiedNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        CCMEditorGraphNode clonedNode = ((CCMEditorGraphNode)copiedNode).cloneEditorGraphNode(factory);
		copiedObjects.removeAllElements();
        copyCounter = 0;
        copiedObjects.addElement(clonedNode);
        enableButton();
    }

    /**
     * Pastes a fresh clone of the clipboard node, so repeated pastes give independent copies. With
     * a destination and an open root, the clone is renamed to avoid name and version clashes in
     * the destination tree and added under it. Otherwise the clone becomes the root and the graph
     * view is shown. The whole tree is then laid out from (50,50).
     */
    public void handleMenuEditPasteRefModel(ActionEvent e)
    {
        CCMEditorGraphNode destinationNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        CCMEditorGraphNode clonedNode = null;
        if(copiedObjects.size() > 0)
        {
            clonedNode = ((CCMEditorGraphNode)copiedObjects.elementAt(0)).cloneEditorGraphNode(factory);
            clonedNode.changeParent(destinationNode);
        }
        
		int x = 50;   //We suppose to have the left upper corner of the graph in (50,50)
		int y = 50;
		
        if (destinationNode != null && referenceModelRoot != null)
        {
            if(referenceModelLastNodeFrom != destinationNode)
			{
				// The offset restarts at 50 here, unlike the new-model commands, so the first
				// paste lands one step right of the destination. Example: destination at (100,100)
				// gives (150,200), then (200,200).
				xOffset = 50;
                referenceModelLastNodeFrom = destinationNode;
			}
            x = destinationNode.getX() + xOffset;
            y = destinationNode.getY() + 100;
			xOffset += 50;
        }
        else
        {
            referenceModelLastNodeFrom = null;
        }
		
        if (clonedNode != null)
        {
            clonedNode.setX(x);
            clonedNode.setY(y);
            
            if (destinationNode != null && referenceModelRoot != null)
            {
                ReferenceModel rootNode;
                
                rootNode = destinationNode.getRoot();
                String cloneName;
                
                List alreadyPresent = null;
                List clonedTree = clonedNode.children(true); //all of cloned node
                clonedTree.add(clonedNode); //me too
                int copyCount;
                ReferenceModel childNode;
                for(ListIterator it = clonedTree.listIterator(); it.hasNext();)
                {
                    // Each name starts from copyCounter and grows by the number of clashes found.
                    // Example with copyCounter 0: "Web" found once gives count 1 and the name
                    // COPY_OF followed by " Web"; if that name is also found once, count 2 gives
                    // "Copy (2) of Web", and the loop stops when no node in the destination's root
                    // has that name and version.
                    copyCount = copyCounter;
                    childNode = (ReferenceModel)it.next();
                    cloneName = childNode.getName();
                    alreadyPresent = rootNode.search(cloneName,childNode.getVersion());
                    while (alreadyPresent.size() > 0)
                    {
                        copyCount += alreadyPresent.size(); 
                        if (copyCount > 1)
                            cloneName = "Copy ("+copyCount+") of " + childNode.getName();
                        
                        else
                            cloneName = COPY_OF + " " + childNode.getName();
                        alreadyPresent = rootNode.search(cloneName,childNode.getVersion());
                    }
    				childNode.setName(cloneName);
                }
                
                
                destinationNode.addChild(clonedNode);

                treeTable.updateUI();
                destinationNode.setChildrenVisible(true);
                graph.repaint();
    			expandTreeTable(-1);
            }
            else
            {
                referenceModelRoot = clonedNode;
                graphModel.setRoot(clonedNode);
                graph.setLastSelectedNode(clonedNode);
                graph.repaint();
                changeViewTo(GRAPH_VIEW_ID);
                destinationNode = clonedNode;
                treeTable.updateUI();
                destinationNode.setChildrenVisible(true);
                graph.repaint();
                
                expandTreeTable(-1);
            }
        }
        graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);

        enableButton();        
    }
    
    /**
     * Deletes the stored roots chosen in the delete dialog, reloading the roots table first when
     * it may be stale. If the open root is among them, only Yes continues, and the open root and
     * its id are cleared. Roots are removed from the store at once rather than at the next save; a
     * failure shows its message and runs restore. The remaining root, if any, is shown again.
     */
    public void handleMenuEditDeleteRootModel(ActionEvent ev)
    {
        checkInit.checkIfInitialized();
        ReferenceModelDeleteDialog refModelDeleteDialog = new ReferenceModelDeleteDialog (this);
        
        if(modified)
            initializeReferenceModel();//reload the table of reference models
        
        refModelDeleteDialog.setData(rootsTable);
        refModelDeleteDialog.show();
        if (refModelDeleteDialog.isChanged() == true)
        {
            int reply = 0;
            Vector deletedRootsIDvector = refModelDeleteDialog.getDeletedModelsID();
            if(currentRootID != null && deletedRootsIDvector.contains(currentRootID))
            {
                // we are going to delete the current root, this check tells as that is in use
                reply = Tool.showConfirmDialog(this, MODEL_IN_USE, JOptionPane.YES_NO_CANCEL_OPTION);
                if(reply == JOptionPane.YES_OPTION)
                {
                    referenceModelRoot = null;
                    currentRootID = null;
                }
                else
                {
                    return;
                }
            }
            
            try
            {
                for(int i = 0; i<deletedRootsIDvector.size(); i++)
                {
                    ReferenceModel.removeRoot(configurationManager.getRoot(factory, (String)deletedRootsIDvector.elementAt(i)));
                }
                initializeReferenceModel();
            }
            
            catch(Exception x)
            {
                ex_msg = x.getMessage();
                
                if (ex_msg != null)
					Tool.showMessageDialog(this,ex_msg);
                else
					Tool.showMessageDialog(this,GENERIC_ERROR_MSG);                
                handleMenuFileItemRestore(ev);
            }
            
            if (referenceModelRoot == null)
            {
                 clean();
                 return;
            }
            
            graphModel.setRoot(referenceModelRoot);
            graph.setLastSelectedNode(referenceModelRoot);
            handleGraphNodeSelected(null);
            
            graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);
            graph.setLastSelectedNode(referenceModelRoot);
        }
    }
    
    /**
     * Asks for confirmation, and only the first option proceeds. A node without a parent is the
     * root: it is kept as backup, queued for removal on save, and the display is cleared. Any
     * other node is detached from its parent, which becomes the selection, and the first row is
     * selected when the table has rows.
     */
    public void handleMenuEditDelRefModel(ActionEvent e)
    {
        CCMEditorGraphNode delNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
        CCMEditorGraphNode parent = (CCMEditorGraphNode)delNode.getParent();
        int reply = 0;
        
        reply = Tool.showConfirmDialog(this, DELETING_REFERENCE_MODEL);
        if (reply == 0)
        {
            if(parent == null)
            {
            	referenceModelRootBackup = referenceModelRoot;
                removedObjects.addElement(delNode);
            	referenceModelRoot = null;
            	currentRootID = null;
                clean();
            }
            else
            {
                graph.setLastSelectedNode(parent);
                parent.removeChild(delNode);
			}
			treeTable.updateUI();
			
			if(treeTable.getRowCount() > 0)
				treeTable.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Gives the search dialog the root, the graph and the tree table so it can search the tree and
     * select a match in either view.
     */
    public void handleMenuEditSearch(ActionEvent e)
    {
        checkInit.checkIfInitialized();
        searchDialog.setRootNode(referenceModelRoot);
        searchDialog.setGraph(graph);
        searchDialog.setTable(treeTable);        
        searchDialog.show();
    }

    /**
     * Toggles the move lock of the selected node and refreshes the lock control's label, icon and
     * tool tip; it does nothing without a selection.
     */
    public void handleMenuViewLockChildren(ActionEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        if (node == null)
            return;
        boolean moveLock = node.isMoveLock();
        node.setMoveLock(!moveLock);
        graph.repaint();
        
        guiUpdateStatusWithSelectedNode();
    }

    /**
     * Toggles children visibility of the selected node, then expands or collapses the matching
     * tree rows so both views agree.
     */
    public void handleMenuViewHideChildren(ActionEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        boolean childrenVisible = node.isChildrenVisible();
        node.setChildrenVisible(!childrenVisible);
        graph.repaint();
        
        guiUpdateStatusWithSelectedNode();
        
        updateTreeTable();
    }

    /**
     * Lays out the selected node's subtree starting from the node's own position.
     */
    public void handleMenuViewArrangeChildrenHor(ActionEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        graphModel.arrangeGraphNodesHorizontally(node, node.getX(), node.getY());
        graph.repaint();
    }

    public void handleMenuViewArrangeChildrenVer(ActionEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        graphModel.arrangeGraphNodesVertically(node, node.getX(), node.getY());
        graph.repaint();
    }

    /**
     * When the node allows a full synchronization, asks Yes or No with the second option as
     * default; closing the dialog (-1) cancels, Yes sets sync mode 1 and No sets 0. Other nodes
     * get mode 0 without asking. The mode stays on the shared protocol, which submit uses
     * afterwards.
     */
    public void handleMenuActionsPreview(ActionEvent e)
    {
        ReferenceModel modelToPreview = (CCMEditorGraphNode)graph.getLastSelectedNode();

        if(modelToPreview.isFullSynchAllowed())
        {
        	Object[] options = {nlsResources.getString("YesOption"), nlsResources.getString("NoOption")};
        	
        	int input = Tool.showConfirmOptionDialog(null, SYNC_MSG_TEXT, options, 1);
			if(input == -1) return;
        	
			if(input == 0)
        	{
        		syncProtocol.setSyncMode(new Integer(1));
        	}else syncProtocol.setSyncMode(new Integer(0));
        }else syncProtocol.setSyncMode(new Integer(0));
        	previewActionDialog.setData(modelToPreview);
            previewActionDialog.show();

    }

    /**
     * After confirmation, syncs the selected node and classifies the reply by the character just
     * before the first space of the trimmed text: 'I' opens an information box, 'E' an error box,
     * anything else a plain message. Example: "ABC123I done" has its space at index 7, so 'I'
     * selects the information box. An ActionException is logged and shown under message code 0135.
     */
    public void handleMenuActionsSubmit(ActionEvent e)
    {
        CCMEditorGraphNode node = (CCMEditorGraphNode)graph.getLastSelectedNode();
        submitActionDialog.setData(node);
        submitActionDialog.show();
        if (submitActionDialog.isChanged())
        {
            try
            {
                String response = syncProtocol.sync(node, null).getMessage();
                
                if(response != null)
                {
		            int space = response.trim().indexOf(' ');
		            char type = (space > 0) ? response.charAt(space - 1) : ' ';
		            if(type == 'I') Tool.showInformationDialog(this, response);
		            else if(type == 'E') Tool.showErrorDialog(this, response);
		            else Tool.showMessageDialog(this, response);
                }
            }
            catch (ActionException ax)
            {
    			Object[] args = {ax.getMessage()};
				CCMlog = Log.getInstance();
                CCMlog.log("0135",args,nlsResources);
                Tool.showMessageDialog(this, CCMlog.getLog("0135",args,nlsResources));
            }
        }
    }

    /**
     * Reporting needs a report manager; the target report runs only when the target dialog is
     * confirmed.
     */
    public void handleMenuActionsReportForTarget(ActionEvent e)
    {
        if (configurationManager.getReportManager() != null)
        {
            selectTargetDialog.show();
            if (selectTargetDialog.isChanged())
            	reportDialog.showReportForTarget(selectTargetDialog.getTargetName(), selectTargetDialog.getSubscriberType());
        }
        else
        {
            Tool.showMessageDialog(this,NO_REPORTING);
        }
    }

    /**
     * Prefills the report dialog with the selected node's name and version, or with empty text
     * when nothing is selected; handleOkButtonState is called after the prefill so the OK button
     * matches it.
     */
    public void handleMenuActionsReportForReferenceModel(ActionEvent e)
    {
        if (configurationManager.getReportManager() != null)
        {
            selectRefModelDialog.setReferenceModelName("");
            selectRefModelDialog.setReferenceModelVersion("");
            if(graph.getLastSelectedNode() != null)
            {
                ReferenceModel modelToRef = (CCMEditorGraphNode)graph.getLastSelectedNode();
                selectRefModelDialog.setReferenceModelName(modelToRef.getName());
                selectRefModelDialog.setReferenceModelVersion(modelToRef.getVersion());
                selectRefModelDialog.handleOkButtonState();
            }
            selectRefModelDialog.show();
            if (selectRefModelDialog.isChanged())
            reportDialog.showReportForReferenceModel(selectRefModelDialog.getReferenceModelName(), selectRefModelDialog.getReferenceModelVersion());
        }
        else
        {
            Tool.showMessageDialog(this,NO_REPORTING);
        }
    }

    public void handleMenuHelpHelp(ActionEvent e)
	{
    }

    /**
     * Creates the about dialog with this frame as owner.
     */
    public void handleMenuHelpAbout(ActionEvent e)
    {
        new AboutDialog(this);
    }
    
    /**
     * Offers the current trace level for change, then stores the chosen value as both trace and
     * log level and reinitializes tracing. A non-numeric stored level makes parseInt throw, and
     * the stack trace is printed with nothing changed.
     */
    public void handleChangeTraceLevel()
    {
    	try
    	{    		
      		int level = Integer.parseInt(ConfigurationManager.getTraceLevel());

	  		UpdateTraceLevelBox box = new UpdateTraceLevelBox(this, new Integer(level));
	  		
	  		box.show();
	  		
	  		level = box.getTraceLevel();
	  		
	  		ConfigurationManager.setTraceLevel(new Integer(level).toString());
	  		ConfigurationManager.setLogLevel(new Integer(level).toString());
	  		
	  		prepareTraceSupport();
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    }


    /**
     * Looks up the manager again into a local variable. Saving is offered always in disconnected
     * mode, otherwise only when the security policy allows "save", and only for a changed tree.
     * The process exits unless the reply is 2, which is JOptionPane.CANCEL_OPTION; No exits
     * without saving, and with no prompt the reply stays 0 and the process exits.
     */
    private void handleWindowClosing(WindowEvent e)
    {
		int reply = 0;
        boolean saveEnabled = false;

		ConfigurationManager configurationManager = null;
        
		try
		{
			configurationManager = ConfigurationManager.instance();
		}
		catch(Exception ex)
		{
			System.out.println(ex);
		}
		
		if(ConfigurationManager.isDisconnectedMode())
		{
			//In disconnected mode save operation is always allowed!
			saveEnabled = true;
		}
		else if(configurationManager != null)
		{
			saveEnabled = configurationManager.getSecurityPolicy().checkOperation("save");
		}
			
        
		if (saveEnabled && referenceModelRoot != null && referenceModelRoot.isTreeChanged())
		{
            reply = Tool.showConfirmDialog(this, SAVE_CHANGES, JOptionPane.YES_NO_CANCEL_OPTION);                
            if (reply == JOptionPane.YES_OPTION)
            {
                handleMenuFileItemSave(null);
            }
		}

        if (reply != 2)
		{
            setVisible(false);
            dispose();
            System.exit(0);
        }
    }


    /**
     * Creates the dialogs the handlers rely on, passing the plugin list to the properties dialog,
     * then packs and centers the window.
     */
    private void handleWindowOpened(WindowEvent e)
    {
        propertiesDialog = new PropertiesDialog(plugins);
        previewActionDialog = new PreviewActionDialog();
        submitActionDialog = new SubmitActionDialog();
        searchDialog = new SearchDialog();
        reportDialog = new ReportDialog();
        selectTargetDialog = new SelectTargetDialog();
        selectRefModelDialog = new SelectReferenceModelDialog();
        assignPriorityDialog = new AssignPriorityDialog();
    	
		// The roots table loads on the event thread after this handler returns, so pack and
		// centering do not wait for the store.
		Thread th = new Thread()
    		{
    			public void run()
    			{
    				initializeReferenceModel();
    			}
    		};
	        // The Thread is only passed as a Runnable; invokeLater runs its run method on the
	        // event dispatch thread and no new thread starts.
	        SwingUtilities.invokeLater(th);
       
        pack();
        Tool.centerOnTheScreen(this);
    }


    /**
     * Reloads rootsTable from the manager; a non-empty table marks it current, an empty one leaves
     * the flag as it was. A persistence error marks the table stale, shows the message and clears
     * the root without clearing the display; other exceptions are only printed.
     */
    final void initializeReferenceModel()
    {
        try
        {
            rootsTable = configurationManager.getRoots(factory);
            
            if(rootsTable.size() > 0)
	            {
	            	modified = false;
	            }  
        }
        
        catch(CCMPersistenceException x)
        {
            modified = true;
            ex_msg = x.getMessage();
            if (ex_msg != null)
			{
				Tool.showMessageDialog(this,ex_msg);
			}
            else
            {
				Tool.showMessageDialog(this,GENERIC_ERROR_MSG);                
            }
            
            referenceModelRoot = null;
        }
        
        catch(Exception x)
        {
            System.out.print(x);
        }
    }

    /**
     * Lays out the whole tree from (50,50) and redraws.
     */
    private void guiCommandArrange()
    {
        graphModel.arrangeGraphNodesHorizontally(referenceModelRoot, 50, 50);
        graph.repaint();
    }

    private void guiUpdateStatusWithSelectedNode()
    {
        guiUpdateStatusWithSelectedNode((CCMEditorGraphNode)graph.getLastSelectedNode());
    }

    /**
     * Expects a non-null node, since its child count and flags are read at once. Save is enabled.
     * The lock, hide and arrange controls follow whether the node has children, and the lock
     * button also needs visible children. Labels, mnemonics, icons and tool tips switch to the
     * action that applies to the node's current state.
     */
    private void guiUpdateStatusWithSelectedNode(CCMEditorGraphNode node)
    {
        boolean state = node != null;
        boolean ftextra = false;
        boolean childrenVisible = false;
        boolean moveLock = false;

        ftextra = node.getChildCount() > 0;
        childrenVisible = node.isChildrenVisible();
        moveLock = node.isMoveLock();

    	buttonSave.setEnabled(true);
        
        menuViewItemLockChildren.setEnabled(ftextra);
        menuViewItemHideChildren.setEnabled(ftextra);
        menuEditItemArrangeChildrenHor.setEnabled(ftextra);
        menuEditItemArrangeChildrenVer.setEnabled(ftextra);
        buttonLockChildren.setEnabled(ftextra & childrenVisible);
        buttonHideChildren.setEnabled(ftextra);
        buttonArrangeChildrenHor.setEnabled(ftextra);
        buttonArrangeChildrenVer.setEnabled(ftextra);

        if (moveLock)
        {
            menuViewItemLockChildren.setText(MENU_VIEW_ITEM_UNLOCK_CHILDREN);
            menuViewItemLockChildren.setMnemonic(MENU_VIEW_ITEM_UNLOCK_SHORTCUT);
            buttonLockChildren.setIcon(BUTTON_ICON_UNLOCK_CHILDREN);
            buttonLockChildren.setToolTipText(TOOL_TIP_MENU_VIEW_ITEM_UNLOCK_CHILDREN);
            
        }
        else
        {
            menuViewItemLockChildren.setText(MENU_VIEW_ITEM_LOCK_CHILDREN);
            menuViewItemLockChildren.setMnemonic(MENU_VIEW_ITEM_LOCK_SHORTCUT);
            buttonLockChildren.setIcon(BUTTON_ICON_LOCK_CHILDREN);
            buttonLockChildren.setToolTipText(TOOL_TIP_MENU_VIEW_ITEM_LOCK_CHILDREN);
        }
        if (childrenVisible)
        {
            menuViewItemHideChildren.setText(MENU_VIEW_ITEM_HIDE_CHILDREN);
            menuViewItemHideChildren.setMnemonic(MENU_VIEW_ITEM_HIDE_SHORTCUT);
            buttonHideChildren.setIcon(BUTTON_ICON_HIDE_CHILDREN);
            buttonHideChildren.setToolTipText(TOOL_TIP_MENU_VIEW_ITEM_HIDE_CHILDREN);
        }
        else
        {
            menuViewItemHideChildren.setText(MENU_VIEW_ITEM_SHOW_CHILDREN);
            menuViewItemHideChildren.setMnemonic(MENU_VIEW_ITEM_SHOW_SHORTCUT);
            buttonHideChildren.setIcon(BUTTON_ICON_SHOW_CHILDREN);
            buttonHideChildren.setToolTipText(TOOL_TIP_MENU_VIEW_ITEM_SHOW_CHILDREN);
        }
    }

    //Used to switch between GraphView and TreeTableView
    private void guiChangeView()
    {
		// With two cards, next always flips to the other view; the label is read back from the
		// layout.
		cardLayout.next(panelCenter);

		currentViewLabel = cardLayout.getCurrentVisibleComponentLabel(panelCenter);
		
		if (currentViewLabel.compareTo(TREE_TABLE_VIEW_ID) == 0)
			showTreeView();
		else
		{
			// when graph, select the root node
			graph.setLastSelectedNode(referenceModelRoot);
			graph.requestFocus();
		}
    }
    
    /**
     * Flips the card only when another view is showing, which reaches the requested one since
     * there are only two, then applies the same setup as a toggle.
     */
    private void changeViewTo(String viewLabel)
    {
    	if(cardLayout.getCurrentVisibleComponentLabel(panelCenter).compareTo(viewLabel) != 0)
    	{
    		cardLayout.next(panelCenter);
    	}
    	if (viewLabel.compareTo(TREE_TABLE_VIEW_ID) == 0)
    	{
			showTreeView();
    	}
    	else
    	{
			graph.setLastSelectedNode(referenceModelRoot);
			graph.requestFocus();
    	}
    }

	/**
	 * Keeps the selected row, or row 0 when none; JTable rejects a selection range outside its
	 * rows, so the table must have at least one row.
	 */
	private void showTreeView()
	{
		int rowIndex = treeTable.getSelectedRow();
		
		if(rowIndex == -1)
			rowIndex = 0;

		treeTable.getTree().setRootVisible(true);
		treeTable.requestFocus();
		treeTable.setRowSelectionInterval(rowIndex, rowIndex);
		currentViewLabel = TREE_TABLE_VIEW_ID;
	}

    /**
     * The popup handlers call the same handlers as the menu items, which act on the graph's last
     * selected node, the node the popup was built for.
     */
    public void popupNewReferenceModel(ActionEvent e)
    {
        handleMenuEditNewRefModel(e);
    }

    public void popupNewReferenceModelFromTarget(ActionEvent e)
    {
        handleMenuEditNewRefModelFromTarget(e);
    }

    public void popupCutReferenceModel(ActionEvent e)
    {
        handleMenuEditCutRefModel(e);
    }

    public void popupCopyReferenceModel(ActionEvent e)
    {
        handleMenuEditCopyRefModel(e);
    }

    public void popupPasteReferenceModel(ActionEvent e)
    {
        handleMenuEditPasteRefModel(e);
    }

    public void popupDeleteRootModel(ActionEvent e)
    {
        handleMenuEditDeleteRootModel(e);
    }

    public void popupDeleteReferenceModel(ActionEvent e)
    {
        handleMenuEditDelRefModel(e);
    }

    public void popupAssignPriority(ActionEvent e)
    {
        handleMenuEditAssignPriority(e);
    }
    
    public void popupProperties(ActionEvent e)
	{
        handleMenuEditProperties(e);
    }

    public void popupPreviewActions(ActionEvent e)
    {
        handleMenuActionsPreview(e);
    }

    public void popupSubmitActions(ActionEvent e)
    {
        handleMenuActionsSubmit(e);
    }

    public void popupLockChildren(ActionEvent e)
    {
        handleMenuViewLockChildren(e);
    }

    public void popupArrangeHor(ActionEvent e)
    {
        handleMenuViewArrangeChildrenHor(e);
    }

    public void popupArrangeVer(ActionEvent e)
    {
        handleMenuViewArrangeChildrenVer(e);
    }

    /**
     * Also reached by a double click on a graph node, with a null event.
     */
    public void popupHideChildren(ActionEvent e)
    {
        handleMenuViewHideChildren(e);
    }

    /**
     * Replaces a null icon with an empty ImageIcon, appends a space to the tool tip, sets the
     * action string and optional listener, and adds the button to the container, so the order of
     * calls fixes the order on the toolbar.
     */
    private JButton addToolBarButton(Container container, ImageIcon icon, String tip, ActionListener listener, String action)
    {
        if (icon == null)
            icon = new ImageIcon();
        
        WDSpeedButton button = new WDSpeedButton(icon);
        button.setBorderPainted(false);
        button.setToolTipText(tip + " ");
        button.setActionForRole(action);

        if (action != null)
            button.setActionForRole(action);
        
        if (listener != null)
            button.addActionListener(listener);

        container.add(button);

        return button;
    }

	/**
	 * Packs and centers the frame before making it visible.
	 */
	public void show()
	{
		pack();
		Tool.centerOnTheScreen(this);
		super.show();
	}

    /**
     * Marks the expanded row's node as showing its children, so the graph view agrees.
     */
    public void treeExpanded(TreeExpansionEvent e)
    {
        ((CCMEditorGraphNode)e.getPath().getLastPathComponent()).setChildrenVisible(true);
    }
    
    /**
     * Marks the collapsed row's node as hiding its children.
     */
    public void treeCollapsed(TreeExpansionEvent e)
    {
        ((CCMEditorGraphNode)e.getPath().getLastPathComponent()).setChildrenVisible(false);
    }
    
    /**
     * Finds the first tree row whose node has the selected node's name and a non-null equal
     * version, which matches by value rather than identity. That row is expanded when the node's
     * children are visible, and each child is then handled by updateSubTreeTable; otherwise it is
     * collapsed.
     */
    private void updateTreeTable()
    {
    	int numRow;
    	CCMEditorGraphNode node, selectedNode;
    	
		JTree tree = treeTable.getTree();
    	selectedNode = (CCMEditorGraphNode)graph.getLastSelectedNode();
    	numRow = treeTable.getRowCount();

    	for(int i = 0; i < numRow; i++)
		{
	    	TreePath tp = tree.getPathForRow(i);
	    	node = (CCMEditorGraphNode)tp.getLastPathComponent();
	    	
	    	if(node.getName().equals(selectedNode.getName()) && node.getVersion() != null && node.getVersion().equals(selectedNode.getVersion()))
	    	{
	    		if(selectedNode.isChildrenVisible())
	    		{
	    			tree.expandPath(tp);

	    			for(int j = 0; j < selectedNode.getChildCount(); j++)
	    			{
	    				node = (CCMEditorGraphNode)selectedNode.getChildAt(j);

			    		updateSubTreeTable(node);
	    			}
	    		}
	    		else tree.collapsePath(tp);
	    		
	    		break;
	    	}			    		
    	}
    }
    
    /**
     * Finds the first row matching the given node by name and version, expands or collapses it to
     * match the node's flag, and recurses into children when expanded. The row count is read at
     * each call, so rows revealed by a parent's expansion are searched.
     */
    private void updateSubTreeTable(CCMEditorGraphNode node)
	{
    	int numRow;
    	
		JTree tree = treeTable.getTree();
    	numRow = treeTable.getRowCount();
    	CCMEditorGraphNode tmp;

    	for(int i = 0; i < numRow; i++)
		{
	    	TreePath tp = tree.getPathForRow(i);
	    	tmp = (CCMEditorGraphNode)tp.getLastPathComponent();
	    	
	    	if(tmp.getName().equals(node.getName()) && tmp.getVersion() != null && tmp.getVersion().equals(node.getVersion()))
	    	{
	    		if(node.isChildrenVisible())
	    		{
	    			tree.expandPath(tp);
	    			
	    			for(int j = 0; j < node.getChildCount(); j++)
	    			{
	    				tmp = (CCMEditorGraphNode)node.getChildAt(j);

	    				updateSubTreeTable(tmp);
	    			}
	    		}
	    		else tree.collapsePath(tp);
	    		
	    		break;
	    	}			    		
    	}
	}
    
    // expands every row, repeating until the row count stops changing
    private void expandTreeTable(int oldRowNum)
    {
    	int numRow = treeTable.getRowCount();

    	// Stops when the row count is the same as in the previous pass. Example: a single root row
    	// is expanded to give 3 rows, the next pass expands those, and the recursion ends when a
    	// pass leaves the count unchanged.
    	if(numRow == oldRowNum) return;

		JTree tree = treeTable.getTree();

    	for(int i = 0; i < numRow; i++)
		{
	    	TreePath tp = tree.getPathForRow(i);

			if(!tree.isExpanded(tp))
			{
				tree.expandPath(tp);
            }
    	}
		treeTable.updateUI();
		expandTreeTable(numRow);
    }
    

    
    /**
     * Builds the elements of a template node. The IS_TEMPLATE attribute names the template
     * element, and the node's attribute with that name gives its value. A static subscriber named
     * after the element gets the value as target_resource_type; a target data list for that one
     * element is built with it, and the node loads its configuration from that list. Node errors
     * are shown under code 0173 and logged under 0059. Returns null when loading throws.
     */
    private List createTemplate(CCMEditorGraphNode node)
	{
		List theTargetDataList = null;
    	Vector theElementVector = new Vector();
    	String templateElementName = node.getAttribute(ReferenceModel.IS_TEMPLATE);
    	String valueOfTemplateElement = node.getAttribute(templateElementName);
    	
    	theElementVector.addElement(templateElementName);
    	
    	// A plain CcmFactory, separate from the editor factory field, builds the subscriber; if
    	// that fails, the subscriber stays null and is still passed on.
    	CcmFactory factory = new CcmFactory();
    	ISubscriber theSubscriber = null;
    	
    	try
    	{
    		theSubscriber = (ISubscriber)factory.makeReferenceModelComponent(templateElementName, "com.syrerio.ccm.data.StaticSubscriber");
    		((AbstractSubscriber)theSubscriber).setAttribute("target_resource_type", valueOfTemplateElement);
    	}
    	catch (Exception ex)
    	{
    	
    	}
    	theTargetDataList = TargetData.buildTargetDataList(theElementVector, theSubscriber);
		
    	List resultList = null;
    	try
    	{
	    	resultList = node.loadConfiguration(null, theTargetDataList, true);
	    	String elementsProblems = node.getErrorMessage();
	    	if (elementsProblems != null)
	    	{
	    		CCMlog = Log.getInstance();
	    		String msg = CCMlog.getLog("0173", nlsResources);
	    		Tool.showMessageDialog(this,msg);
	    		
	    		Object[] args = {elementsProblems};
	    		CCMlog.log("0059",args,dataResources);
	    	}
    	}
    	catch (Exception exe)
    	{
    		exe.printStackTrace();
    	}
    	
    	return resultList;
	}
    
    /**
     * Enables every control that needs a model; cut, copy and assign priority also need a
     * selection and paste needs a clipboard entry. Called after each root change and after copy.
     */
    private void enableButton()
    {
        buttonAssignPriority.setEnabled(isAssignPriorityAllowed());
        buttonImport.setEnabled(true);
        buttonExport.setEnabled(true);
        buttonSave.setEnabled(true);
        buttonRestore.setEnabled(true);
        buttonProperties.setEnabled(true);
        buttonCutRefModel.setEnabled(isCutAllowed());
        buttonCopyRefModel.setEnabled(isCopyAllowed());
        buttonPasteRefModel.setEnabled(isPasteAllowed());
        buttonDelRefModel.setEnabled(true);
        buttonDelRootRefModel.setEnabled(true);
        buttonLockChildren.setEnabled(true);
        buttonHideChildren.setEnabled(true);
        buttonArrangeChildrenHor.setEnabled(true);
        buttonArrangeChildrenVer.setEnabled(true);
        buttonSwitch.setEnabled(true);
        buttonPreview.setEnabled(true);
        buttonSubmit.setEnabled(true);
        buttonReportForTarget.setEnabled(true);
        buttonReportForReferenceModel.setEnabled(true);
        
        menuFileItemExport.setEnabled(true);
        menuFileItemSave.setEnabled(true);
        menuFileItemRestore.setEnabled(true);
        menuEditItemProperties.setEnabled(true);
        menuEditItemNewRefModel.setEnabled(true);
        menuEditItemNewRefModelFromTarget.setEnabled(true);
        menuEditItemCutRefModel.setEnabled(isCutAllowed());
        menuEditItemAssignPriority.setEnabled(isAssignPriorityAllowed());
        menuEditItemCopyRefModel.setEnabled(isCopyAllowed());
        menuEditItemPasteRefModel.setEnabled(isPasteAllowed());
        menuEditItemDeleteRootModel.setEnabled(true);
        menuEditItemDelRefModel.setEnabled(true);
        menuEditItemSearch.setEnabled(true);
        menuViewItemLockChildren.setEnabled(true);
        menuViewItemHideChildren.setEnabled(true);
        menuEditItemArrangeChildrenHor.setEnabled(true);
        menuEditItemArrangeChildrenVer.setEnabled(true);
        menuActionsItemPreview.setEnabled(true);
        menuActionsItemSubmit.setEnabled(true);
        menuActionsItemChangeView.setEnabled(true);
        menuActionsItemReportForTarget.setEnabled(true);
        menuActionsItemReportForRefModel.setEnabled(true);
    }
    
    /**
     * Assign priority, cut and copy all need only a graph selection; paste needs only a non-empty
     * clipboard.
     */
    private boolean isAssignPriorityAllowed()
    {
        return ((CCMEditorGraphNode)graph.getLastSelectedNode() != null);
    }
    private boolean isCutAllowed()
    {
        return ((CCMEditorGraphNode)graph.getLastSelectedNode() != null);
    }
    private boolean isCopyAllowed()
    {
        return ((CCMEditorGraphNode)graph.getLastSelectedNode() != null);
    }
    private boolean isPasteAllowed()
    {
        return !copiedObjects.isEmpty();
    }

	/**
	 * Builds the editor, which performs the whole startup, then shows it packed and centered.
	 */
	public static void main(String args[])
	{
		CCMEditor editor = new CCMEditor();
        editor.show();
	}
	
	/**
	 * Import, open, new, new from target, delete root and search call this before doing their
	 * work.
	 */
	public class CheckInit
	{
		public synchronized void checkIfInitialized()
		{
		}
	}

    /**
     * Adds the elements panel's plugin menu items to the Tools menu and its plugin buttons to the
     * outer toolbar after a separator. Returns true only when plugin menu items exist, so the
     * caller removes the Tools menu otherwise, even when plugin buttons were added.
     */
    private boolean addPluginsActions()
    {
    	JComponent separator1;
        JButton[] elementButtons = elementsPanel.getPluginButtons();
        JMenuItem[] elementMenus = elementsPanel.getPluginMenus();
		boolean add = false;
        
		if(elementMenus != null)
        {
        	add = true;
        	for(int i = 0; i < elementMenus.length; i++)
            {
        		menuTools.add(elementMenus[i]);
            }
        }
        if(elementButtons != null)
        {
        	separator1 = new JSeparator(SwingConstants.VERTICAL);
            separator1.setMinimumSize(new Dimension(10,29));
            separator1.setPreferredSize(new Dimension(10,29));
        	panelToolBar.add(separator1);
        	for(int i = 0; i < elementButtons.length; i++)
            {
                panelToolBar.add(elementButtons[i]);
            }         
        }
        
        return add;
    }

}
