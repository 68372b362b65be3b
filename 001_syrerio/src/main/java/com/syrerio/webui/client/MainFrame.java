/*
 * Builds the web client's console window. A vertical split pane holds a table of pending
 * operations above a log area, with a row of buttons below. setupPendingOperations installs the
 * table model, which drag, refresh and selection handling all read, and registers the frame as the
 * model's pending-op listener and the table's selection listener. Selection changes and
 * pendingOpChanged enable or disable buttons, and stateChanged then moves focus off a focused
 * button that became disabled. Clicks reach actionPerformed, which reorders rows or asks the
 * applet's operation executor to start, stop or delete operations, while a custom focus manager
 * cycles Tab through a fixed component list.
 */
package com.syrerio.webui.client;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Suppresses deprecation warnings from the older AWT modifier masks, KeyEvent.getModifiers and the
 * Boolean constructor used below.
 */
@SuppressWarnings("deprecation")
public class MainFrame extends JFrame implements ActionListener,
        PendingOpListener, ListSelectionListener, ChangeListener,
        WindowListener {
    // Creation, and refresh pending operations list control...
    private static ResourceBundle resources = WebUIApplet.getResourceBundle();

    /**
     * Static, so the applet passed to the most recently built frame is the one every frame uses;
     * actionPerformed and windowClosing reach the operation executor through it.
     */
    private static WebUIApplet ivApplet;

    /**
     * Stays false until the constructor has added the main panel; addRowToReportArea drops records
     * while it is false.
     */
    private static boolean isDrawn;

    /**
     * Set only at the end of setupPendingOperations; until then pendingOpContentsRefresh adjusts
     * the selection but skips revalidate and repaint.
     */
    private static boolean isPendOpDrawn = false;

    /**
     * Initial divider position of the split pane, half of FRAME_HEIGHT (300 of 600 pixels).
     */
    protected final static int HALF_FRAME_HEIGHT = 300;

    protected final static int FRAME_HEIGHT = 600;

    protected final static int FRAME_WIDHT = 500;

    /**
     * Builds the whole component tree first, then fills focusableComponents and installs the
     * custom focus manager, so every button exists before it is put in the Tab order.
     */
    public MainFrame(WebUIApplet applet) {

        // The window title comes from the shared resource bundle, like every visible label in this
        // class.
        super(resources.getString("10"));

        ivApplet = applet;

        com.syrerio.webui.client.Trace.trace(4,
                "Actual look and feel ->", UIManager
                        .getLookAndFeel().getName());

        isDrawn = false;

        // Sets the root pane client property that tells Swing to skip its system event queue
        // access check, which applets may not be allowed to pass.
        getRootPane().putClientProperty("defeatSystemEventQueueCheck",
                Boolean.TRUE);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(getMainPanel(), BorderLayout.CENTER);
        // From here on, records sent to addRowToReportArea are appended to the log.
        isDrawn = true;

        // Logs the look and feel a second time; any exception is traced at level 1 and
        // construction continues.
        try {
            com.syrerio.webui.client.Trace.trace(4,
                    "Look and feel changed in ->", UIManager
                            .getLookAndFeel().getName());
        } catch (Exception e) {
            com.syrerio.webui.client.Trace.printStackTrace(1,
                    e);
        }

        // Vector for switching focus manager
        focusableComponents.add(pendingOperationsTable);
        // The order of these adds, starting with the table just above, is the Tab order that
        // appletFocusManager follows, wrapping from the close button back to the table.
        focusableComponents.add(dragUpButton);
        focusableComponents.add(dragDownButton);
        focusableComponents.add(deleteButton);
        focusableComponents.add(delCompletedOp);
        focusableComponents.add(deleteAllButton);
        focusableComponents.add(reportArea);
        focusableComponents.add(clearButton);
        focusableComponents.add(switchButton);
        focusableComponents.add(closeButton);

        // FocusManager.setCurrentManager replaces the current manager for the whole application
        // context, not only for this frame.
        FocusManager.setCurrentManager(appletFocusManager);

        addWindowListener(this);
    }

    /**
     * Also sizes and places the frame as a side effect. The panel has two rows: the split pane,
     * which takes all extra space in both directions, and the button row below it.
     */
    private JPanel getMainPanel() {
        JPanel pnl = new JPanel();

        setSize(FRAME_WIDHT, FRAME_HEIGHT);
        setLocation(100, 100);

        GridBagLayout mainPnlGBL = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(5, 5, 0, 5);

        pnl.setLayout(mainPnlGBL);

        // These builders also register this frame as listener on their buttons, so they must run
        // before the split pane wraps their panels.
        pendingOpPnl = getPendingOperPnl();
        reportAreaPnl = getReportAreaPnl();

        // Minimum sizes of the split pane parts
        Dimension dim = new Dimension(300, 100);
        // With a 100-pixel minimum height on both halves, the divider cannot squeeze either half
        // below that.
        pendingOpPnl.setMinimumSize(dim);
        reportAreaPnl.setMinimumSize(dim);

        // Split pane with pending operations and report area
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTH; // Anchor
        gbc.weightx = 1.0; // weight
        gbc.weighty = 1.0; // weight
        gbc.fill = GridBagConstraints.BOTH; // fill
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, pendingOpPnl,
                reportAreaPnl);
        splitPane.setOneTouchExpandable(true);
        // The divider starts 300 pixels down, and a resize weight of 0.5 gives each half an equal
        // share of any later size change.
        splitPane.setDividerLocation(HALF_FRAME_HEIGHT);
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerSize(10);
        mainPnlGBL.setConstraints(splitPane, gbc);
        pnl.add(splitPane);
        // Panel that contains the close on, off and wiew messages button...
        gbc.insets = new Insets(5, 5, 5, 5);

        JPanel bottomPnl = getBottomPnl();
        gbc.gridx = 0;
        gbc.gridy = 1;
        // Zero vertical weight keeps the button row at its preferred height, so all extra height
        // goes to the split pane.
        gbc.weighty = 0.0;
        gbc.anchor = GridBagConstraints.SOUTHEAST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        mainPnlGBL.setConstraints(bottomPnl, gbc);
        pnl.add(bottomPnl);

        return (pnl);
    }

    /*
     * Bottom panel
     */
    private JPanel getBottomPnl() {
        // One row: the clear button on the left with weight 1.0, and the switch and close buttons
        // grouped on the right with weight 2.0, so the right cell gets two thirds of extra width.
        JPanel pnl = new JPanel();

        GridBagLayout topPnlGBL = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        pnl.setLayout(topPnlGBL);

        gbc.gridy = 0;
        gbc.weighty = 1.0;

        // Clean View Button
        gbc.gridx = 0;
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.WEST;
        topPnlGBL.setConstraints(clearButton, gbc);
        pnl.add(clearButton);

        // Panel containing buttons
        gbc.gridx = 1;
        gbc.weightx = 2.0;
        gbc.anchor = GridBagConstraints.EAST;

        Container btnPnl = new JPanel();
        btnPnl.setLayout(new BorderLayout(5, 0));
        btnPnl.add(closeButton, BorderLayout.EAST);
        btnPnl.add(switchButton, BorderLayout.WEST);
        topPnlGBL.setConstraints(btnPnl, gbc);
        pnl.add(btnPnl);

        // Action events go to actionPerformed, and change events go to stateChanged, which handles
        // focus when a button is disabled.
        switchButton.addActionListener(this);
        closeButton.addActionListener(this);
        clearButton.addActionListener(this);
        switchButton.addChangeListener(this);
        closeButton.addChangeListener(this);
        clearButton.addChangeListener(this);
        // The switch button shows a different tooltip for each of its two states.
        switchButton.setOnToolTipText(resources.getString("43"));
        switchButton.setOffToolTipText(resources.getString("44"));
        closeButton.setToolTipText(resources.getString("45"));
        switchButton.setFont(bigFont);
        closeButton.setFont(bigFont);
        clearButton.setToolTipText(resources.getString("52"));
        clearButton.setFont(smallFont);

        return (pnl);
    }

    /*
     * Main content panel (upper)
     */
    private JPanel getPendingOperPnl() {
        // Four grid rows: a title label spanning two columns, the scrollable table that takes the
        // extra height, the drag buttons on the left and the edit buttons on the right, and the
        // download bar spanning the full width.
        JPanel pnl = new JPanel();
        GridBagLayout mainPendPnl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        pnl.setLayout(mainPendPnl);

        // PendingOperLAbel
        gbc.insets = new Insets(5, 5, 0, 5);
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.weighty = 0.0;
        gbc.weightx = 1.0;
        mainPendPnl.setConstraints(pendingOpLabel, gbc);
        pnl.add(pendingOpLabel);

        gbc.insets = new Insets(0, 5, 0, 5);
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTH; // Anchor
        gbc.weighty = 1.0;
        gbc.fill = GridBagConstraints.BOTH; // fill
        // Scrollable Pending Op Table
        scrollablePendingOpTable = new JScrollPane(pendingOperationsTable);
        mainPendPnl.setConstraints(scrollablePendingOpTable, gbc);
        pnl.add(scrollablePendingOpTable);

        // ComntrolButton Panel -------- down
        gbc.gridwidth = 1;
        gbc.insets = new Insets(0, 5, 0, 5);
        JPanel dragButPnl = getDragButPnl();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.0;
        mainPendPnl.setConstraints(dragButPnl, gbc);
        pnl.add(dragButPnl);

        gbc.insets = new Insets(5, 5, 0, 0);
        JPanel editButPnl = getEditButPnl();
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.fill = GridBagConstraints.NONE;
        gbc.weighty = 0.0;
        gbc.weightx = 2.0;
        mainPendPnl.setConstraints(editButPnl, gbc);
        pnl.add(editButPnl);

        gbc.gridwidth = 2;
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.insets = new Insets(5, 0, 5, 0);
        gbc.weightx = 1.0;
        gbc.anchor = GridBagConstraints.NORTH;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        mainPendPnl.setConstraints(downloadBar, gbc);
        pnl.add(downloadBar);

        return (pnl);
    }

    /*
     * Get RearraneOP panel
     */
    private JPanel getDragButPnl() {
        // The up and down buttons sit side by side. Each gets a normal icon and a pressed icon:
        // the third ArrowIcon argument is true only for the pressed one, and the first argument
        // differs between up and down.
        JPanel dragButPnl = new JPanel();

        dragButPnl.setLayout(new BorderLayout(5, 0));
        dragButPnl.add(dragUpButton, BorderLayout.WEST);
        dragButPnl.add(dragDownButton, BorderLayout.EAST);

        // Containers, listeners, and tooltips
        dragUpButton.setToolTipText(resources.getString("49"));
        dragDownButton.setToolTipText(resources.getString("50"));
        dragUpButton.addActionListener(this);
        dragDownButton.addActionListener(this);
        dragUpButton.addChangeListener(this);
        dragDownButton.addChangeListener(this);

        ArrowIcon upIcon = new ArrowIcon(0,
                false, false), dnIcon = new ArrowIcon(
                1, false, false);
        ArrowIcon upIconPressed = new ArrowIcon(
                0, false, true), dnIconPressed = new ArrowIcon(
                1, false, true);

        dragDownButton.setIcon(dnIcon);
        dragUpButton.setIcon(upIcon);
        dragDownButton.setPressedIcon(dnIconPressed);
        dragUpButton.setPressedIcon(upIconPressed);

        /*
         * Start them as disables, changes state on list selection
         */
        dragDownButton.setEnabled(false);
        dragUpButton.setEnabled(false);

        return (dragButPnl);
    }

    /*
     * * Get Edit button panel
     */
    private JPanel getEditButPnl() {
        // Only deleteButton starts disabled here. The other two buttons get their state from
        // pendingOpChanged, and valueChanged enables deleteButton once there is a selection.
        JPanel editButPnl = new JPanel();

        editButPnl.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        editButPnl.add(deleteButton);
        editButPnl.add(delCompletedOp);
        editButPnl.add(deleteAllButton);

        // Start them as disables, changes state on list selection
        deleteButton.setEnabled(false);

        deleteAllButton.addActionListener(this);
        delCompletedOp.addActionListener(this);
        deleteButton.addActionListener(this);

        deleteAllButton.addChangeListener(this);
        delCompletedOp.addChangeListener(this);
        deleteButton.addChangeListener(this);

        deleteAllButton.setToolTipText(resources.getString("47"));
        delCompletedOp.setToolTipText(resources.getString("48"));
        deleteButton.setToolTipText(resources.getString("46"));

        deleteAllButton.setFont(smallFont);
        delCompletedOp.setFont(smallFont);
        deleteButton.setFont(smallFont);

        return editButPnl;
    }

    /*
     * Main content (down)
     */
    private JPanel getReportAreaPnl() {
        // The log area fills the upper cell inside a scroll pane, and the wait bar sits at its
        // preferred size in the lower left.
        JPanel pnl = new JPanel();

        GridBagLayout reportPanelGBL = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();

        pnl.setLayout(reportPanelGBL);
        reportArea.setFont(smallFont);
        // Content Panel
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weighty = 1.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.NORTH;

        JScrollPane jscr = new JScrollPane(reportArea);
        // Any change event from the log re-enables the clear button through stateChanged, after
        // actionPerformed disabled it on clearing.
        reportArea.addChangeListener(this);
        reportPanelGBL.setConstraints(jscr, gbc);
        pnl.add(jscr);

        // Indicates that the application is working
        gbc.gridy = 1;
        gbc.weighty = 0.0;
        gbc.weightx = 1.0;
        gbc.fill = GridBagConstraints.NONE;
        gbc.anchor = GridBagConstraints.WEST;
        reportPanelGBL.setConstraints(waitBar, gbc);
        pnl.add(waitBar);

        return (pnl);
    }

    /**
     * Keeps the selection valid after rows vanish. Example: with five rows and row 4 selected,
     * deleting one leaves rowCount 4; since 4 > 3, row 3 becomes selected. With no rows, the
     * selection is cleared. With no selection (row -1), nothing changes. pendingOperations is read
     * unconditionally, so setupPendingOperations must have run first.
     */
    public void pendingOpContentsRefresh() {

        int row = pendingOperationsTable.getSelectedRow();
        /*
         * If row is deleted, and last one is selected, image is not drawn
         * correctly in table. Revalidate fixes that. if row > current size...
         * change selection
         */
        int rowCount = pendingOperations.getRowCount();
        if (rowCount > 0 && row >= 0 && (row > (rowCount - 1))) {
            pendingOperationsTable.setRowSelectionInterval(rowCount - 1,
                    rowCount - 1);
        } else if (rowCount == 0) {
            pendingOperationsTable.clearSelection();
        }
        // Revalidating repaints a table whose last selected row was removed.
        if (isPendOpDrawn) {
            pendingOperationsTable.revalidate();
            pendingOperationsTable.repaint();
        }
    };

    /**
     * The small font is used for the clear, edit and log components, and the big font for the
     * switch and close buttons.
     */
    private Font smallFont = new java.awt.Font("SansSerif", Font.PLAIN, 12),
            bigFont = new java.awt.Font("SansSerif", Font.PLAIN, 14);

    private JPanel pendingOpPnl, reportAreaPnl;

    private JSplitPane splitPane;

    // ------------------ --- Pending operation controls----------------//
    private JLabel pendingOpLabel = new JLabel(resources.getString("02"));

    /**
     * Plain Tab and Shift+Tab presses are rewritten as Ctrl+Tab and Shift+Ctrl+Tab and handed to
     * the current focus manager, so they move focus out of the table instead of reaching its own
     * key handling. Modifiers are compared with ==, so a Tab press with any other modifier
     * combination is dropped, while every other key event goes to the table.
     */
    private JTable pendingOperationsTable = new JTable() {
        // Transfering focus
        protected void processKeyEvent(KeyEvent ke) {
            if (ke.getID() == java.awt.event.KeyEvent.KEY_PRESSED
                    && ke.getKeyCode() == java.awt.event.KeyEvent.VK_TAB) {
                if (ke.getModifiers() == java.awt.event.InputEvent.SHIFT_MASK) {
                    KeyEvent ke1 = new KeyEvent(this,
                            java.awt.event.KeyEvent.KEY_PRESSED, 0l,
                            java.awt.event.InputEvent.SHIFT_MASK
                                    | java.awt.event.InputEvent.CTRL_MASK,
                            java.awt.event.KeyEvent.VK_TAB);
                    FocusManager.getCurrentManager().processKeyEvent(this, ke1);
                } else if (ke.getModifiers() == 0) {
                    KeyEvent ke1 = new KeyEvent(this,
                            java.awt.event.KeyEvent.KEY_PRESSED, 0l,
                            java.awt.event.InputEvent.CTRL_MASK,
                            java.awt.event.KeyEvent.VK_TAB);
                    FocusManager.getCurrentManager().processKeyEvent(this, ke1);
                }
            } else {
                super.processKeyEvent(ke);
            }
        }
    };

    /**
     * Moves focus to the next enabled entry in focusableComponents, wrapping around. Example: from
     * dragUpButton (index 1), with dragDownButton and deleteButton disabled, focus goes to
     * delCompletedOp (index 4). The enabled test uses AButton's own flag. If the search comes back
     * to the starting component, it takes focus only if it is enabled itself.
     */
    private FocusManager appletFocusManager = new DefaultFocusManager() {
        public void focusNextComponent(Component child) {
            Component newFocusComponent = child;

            int indexOfCurrentComp = focusableComponents.indexOf(child);
            Component fhold = null;
            int totalIndex = focusableComponents.size() - 1;
            do {
                if (indexOfCurrentComp == totalIndex) {
                    indexOfCurrentComp = 0;
                } else {
                    indexOfCurrentComp++;
                }
                newFocusComponent = (Component) focusableComponents
                        .elementAt(indexOfCurrentComp);
            } while (newFocusComponent != child
                    && !newFocusComponent.isEnabled());

            if (newFocusComponent.isEnabled()) {
                newFocusComponent.requestFocus();
            }
        }

        // Mirror of focusNextComponent: it steps backwards and wraps from index 0 to the last
        // entry, which is the close button. A component missing from the list (index -1) also
        // starts the search from the last entry.
        public void focusPreviousComponent(Component child) {
            Component newFocusComponent = child;

            int indexOfCurrentComp = focusableComponents.indexOf(child);
            Component fhold = null;
            int totalIndex = focusableComponents.size() - 1;
            do {
                if (indexOfCurrentComp <= 0) {
                    indexOfCurrentComp = totalIndex;
                } else {
                    indexOfCurrentComp--;
                }

                newFocusComponent = (Component) focusableComponents
                        .elementAt(indexOfCurrentComp);
            } while (newFocusComponent != child
                    && !newFocusComponent.isEnabled());

            if (newFocusComponent.isEnabled()) {
                newFocusComponent.requestFocus();
            }
        }
    };

    /**
     * Null until setupPendingOperations loads it; it is both the table model and the source of
     * pendingOpChanged calls.
     */
    private PendingOperations pendingOperations;

    private JScrollPane scrollablePendingOpTable;

    /**
     * The log area shown in the lower half; its change events feed stateChanged.
     */
    private Logger reportArea = new Logger();

    /**
     * Static copy of the switch button's value, updated each time the switch is pressed.
     */
    static private boolean isStarted = false;

    private SwitchButton switchButton = new SwitchButton(
            resources.getString("11"), resources.getString("12"), false);

    private AButton closeButton = new AButton(this, resources.getString("13"));

    private AButton clearButton = new AButton(this, resources.getString("51"));

    private AButton delCompletedOp = new AButton(this, resources.getString("30"));

    // Edit components
    private AButton deleteButton = new AButton(this, resources.getString("14"));

    private AButton deleteAllButton = new AButton(this, resources.getString("15"));

    // Drag Operations
    private AButton dragUpButton = new AButton(this);

    private AButton dragDownButton = new AButton(this);

    // Components cycled by the focus manager
    Vector focusableComponents = new Vector();

    static final public String bin_copyright = "\n\nLicensed Materials - Property of Example Corp\n"
            + "5698-SWD\n"
            + "(C)Copyright Example Corp. 2001 All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n"
            + "\n";

    /**
     * Shows one image while stopped and the other while working, switched by startWaitBar and
     * stopWaitBar.
     */
    private WaitBar waitBar = new WaitBar(new AppletImageIcon(
            "images/stoppedbar.gif"),
            new AppletImageIcon("images/workingbar.gif"));

    private DownloadBar downloadBar = new DownloadBar();

    /**
     * A button that keeps its own enabled flag. setEnabled updates the flag and the button model,
     * which controls the look and whether the button can be pressed, but not JComponent's enabled
     * property. isEnabled reports the flag, and that is what the focus manager and stateChanged
     * test.
     */
    public static class AButton extends JButton {
        private boolean aEnabled;

        private final MainFrame frame;

        public AButton(MainFrame frame) {
            super();
            this.frame = frame;
            this.aEnabled = true;
        }

        public AButton(MainFrame frame, String text) {
            super(text);
            this.frame = frame;
            this.aEnabled = true;
        }

        /**
         * Fires a change event on every call, even when the value is unchanged, so
         * MainFrame.stateChanged can move focus off a button that has just been disabled.
         */
        public void setEnabled(boolean newValue) {
            aEnabled = newValue;

            super.getModel().setEnabled(newValue);

            fireStateChanged();
        }

        public boolean isEnabled() {
            return (aEnabled);
        }
    }

    /*
     * Moves focus away from a focused component that has been disabled.
     */
    public void stateChanged(ChangeEvent ev) {
        // Every registered source is a JComponent, so the cast holds. A focused drag button that
        // gets disabled passes focus to the other drag button, if that one is enabled. The clear
        // button passes focus to the next component in the Tab order, and the three delete buttons
        // pass it to the close button. Button models also fire change events on rollover and
        // press, so this runs often.
        JComponent source = (JComponent) ev.getSource();
        boolean isEdiabled = source.isEnabled();
        if (source.hasFocus() && !isEdiabled) {
            if (source == dragDownButton && dragUpButton.isEnabled()) {
                dragUpButton.grabFocus();
            }
            if (source == dragUpButton && dragDownButton.isEnabled()) {
                dragDownButton.grabFocus();
            }
            if (source == clearButton) {
                FocusManager.getCurrentManager().focusNextComponent(source);
            }
            if (source == deleteAllButton || source == delCompletedOp
                    || source == deleteButton) {

                closeButton.grabFocus();
            }
        }

        // Any change in the log, such as appended text, makes the clear button usable again.
        if (source == reportArea && !clearButton.isEnabled()) {
            clearButton.setEnabled(true);
        }

    }

    /**
     * Registered only on the table's selection model, so the source cast holds. Example with five
     * operations: row 0 alone gives up disabled and down enabled; row 4 alone gives up enabled and
     * down disabled (4 is not below 4); selecting rows 1 to 3 disables both drag buttons but keeps
     * delete enabled.
     */
    public void valueChanged(ListSelectionEvent ev) {
        ListSelectionModel lsm = (ListSelectionModel) ev.getSource();
        if (lsm.isSelectionEmpty()) {
            deleteButton.setEnabled(false);
            dragUpButton.setEnabled(false);
            dragDownButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);

            // Drag buttons are enabled only when a single row is selected.
            int selectedRow = lsm.getMaxSelectionIndex();
            if (selectedRow == lsm.getMinSelectionIndex()) {
                // Index of the last operation; a row can move down only while it is below this
                // index.
                int totalNumerOfOperation = pendingOperations
                        .getOperationsCount() - 1; // -1 important !!

                if (selectedRow > 0) {
                    dragUpButton.setEnabled(true);
                } else {
                    dragUpButton.setEnabled(false);
                }
                if (selectedRow < totalNumerOfOperation) {
                    dragDownButton.setEnabled(true);
                } else {
                    dragDownButton.setEnabled(false);
                }

            } else {
                dragUpButton.setEnabled(false);
                dragDownButton.setEnabled(false);
            }
        }
    }

    /**
     * Example: with 3 operations and 1 completed, everything is enabled. With 3 and 3, the switch
     * is disabled because nothing is left to run, but completed operations can still be deleted.
     * With 0 operations, the table and all three buttons are disabled.
     */
    public void pendingOpChanged(int operationsCount, int completedOperations) {
        if (operationsCount > 0) {
            pendingOperationsTable.setEnabled(true);
            deleteAllButton.setEnabled(true);

            if (completedOperations > 0) {
                delCompletedOp.setEnabled(true);
            } else {
                delCompletedOp.setEnabled(false);
            }

            if (operationsCount > completedOperations) {
                switchButton.setEnabled(true);
            } else {
                switchButton.setEnabled(false);
            }

        } else {
            pendingOperationsTable.setEnabled(false);
            delCompletedOp.setEnabled(false);
            deleteAllButton.setEnabled(false);
            switchButton.setEnabled(false);
        }

    }

    /**
     * The checks are separate ifs, but each source matches at most one button, so one branch runs
     * per event.
     */
    public void actionPerformed(ActionEvent ev) {
        Object source = ev.getSource();
        if (source == closeButton) {
            Trace.trace(3, "Web Client console has been closed!");
            // Hides the frame without disposing it, so popUP can show it again; the executor is
            // stopped as well.
            setVisible(false);
            ivApplet.getOperationExecutor().stopExecutor();
        }
        if (source == clearButton) { // Clear view log
            Trace.trace(3, "Web Client report area has been closed!");
            reportArea.clearLogArea();
            clearButton.setEnabled(false);
        }
        if (source == switchButton) {
            // The switch has already toggled when this runs, so its value is the new state; the
            // trace logs the negation as the old state.
            isStarted = switchButton.getValue();

            com.syrerio.webui.client.Trace.trace(4,
                    "Switch button pressed: ", new Boolean(!isStarted), " -> ",
                    new Boolean(isStarted));

            // Starts the executor only when the switch is now on and the executor exists;
            // otherwise stopExecutor is called.
            if (isStarted && ivApplet.getOperationExecutor() != null) {
                ivApplet.getOperationExecutor().startExecutor();
            } else {
                ivApplet.getOperationExecutor().stopExecutor();
            }
        }

        // Rearrange operations
        // Up drag button..
        if (source == dragUpButton) {
            Trace.trace(3, "Drag up selected operation");
            // Source row must be bigger then 0 !!
            int selectedRow = pendingOperationsTable.getSelectedRow();
            // Example: with row 2 selected, rows 1 and 2 are swapped and row 1 is selected, so the
            // moved operation stays selected and valueChanged updates the drag buttons.
            if (selectedRow > 0) {
                pendingOperations.swapRows(selectedRow - 1, selectedRow);
                pendingOpContentsRefresh();
                pendingOperationsTable.changeSelection(selectedRow - 1, 0,
                        false, false);

            }
        }
        // Down drag button..
        if (source == dragDownButton) {
            Trace.trace(3, "Drag down selected operation");
            // Source row can be smaller then lastRow
            int selectedRow = pendingOperationsTable.getSelectedRow();
            // Example: with five rows, row 3 swaps with row 4 and row 4 becomes selected; row 4
            // itself is rejected because it is the last row.
            int lastRow = pendingOperations.getRowCount() - 1;
            if (selectedRow >= 0 && selectedRow < lastRow) {
                pendingOperations.swapRows(selectedRow, selectedRow + 1);
                pendingOpContentsRefresh();
                pendingOperationsTable.changeSelection(selectedRow + 1, 0,
                        false, false);

            }
        }

        // * Edit buttons
        if (source == deleteButton) {
            // The executor performs the deletion, and focus goes to the close button because the
            // resulting change may disable the button just pressed.
            ivApplet.getOperationExecutor().deleteOp();
            closeButton.requestFocus();
        }
        if (source == delCompletedOp) {
            ivApplet.getOperationExecutor().deleteAllCompleted();
            closeButton.requestFocus();
        }
        if (source == deleteAllButton) {
            ivApplet.getOperationExecutor().deleteAll();
            closeButton.requestFocus();
        }
    }

    // Window listener
    public void windowOpened(WindowEvent e) {
        // The window events report the console's visibility to the applet: opening, activating and
        // deiconifying set it true, while iconifying and closing set it false. Deactivation is
        // ignored.
        WebUIApplet.setGUIVisible(true);
    }

    public void windowActivated(WindowEvent e) {
        WebUIApplet.setGUIVisible(true);
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
        WebUIApplet.setGUIVisible(true);
    }

    public void windowIconified(WindowEvent e) {
        WebUIApplet.setGUIVisible(false);
    }

    public void windowClosed(WindowEvent e) {
        WebUIApplet.setGUIVisible(false);
    }

    public void windowClosing(WindowEvent e) {
        // Closing the window from its title bar stops the executor, just as the close button does.
        ivApplet.getOperationExecutor().stopExecutor();
    };

    public void popUP() {
        // toFront raises the frame even if it was already visible behind other windows.
        setVisible(true);
        toFront();
    }

    public void startWaitBar() {
        waitBar.start();
    }

    public void stopWaitBar() {
        waitBar.stop();
    }

    public void addRowToReportArea(String operationRecord) {
        // Records that arrive before the constructor sets isDrawn are discarded rather than
        // queued.
        if (isDrawn)
            reportArea.append(operationRecord);
    }

    public void setStartStopButtonState(boolean enabled) {
        // Sets the switch button's value directly, for callers that change the run state from
        // elsewhere.
        switchButton.setValue(enabled);
    }

    public PendingOperations getPendingOperations() {
        return pendingOperations;
    }

    public DownloadBar getDownloadBar() {
        return downloadBar;
    }

    /**
     * Order matters. The model is loaded and interrupted operations are reset before it goes into
     * the table, and both listeners are registered before firePendingOpChanged, so
     * pendingOpChanged sets the buttons from the loaded state. Column widths are set after
     * setModel, because setting a new model rebuilds the table's columns by default.
     */
    public void setupPendingOperations() {
        // create pending operations array in the setup directory.
        pendingOperations = PendingOperations
                .getPendingOperations(WebUIApplet.ivSetupDirectory);

        // operations that are interrupted should be flaged as waiting
        pendingOperations.resetInterruptedOpToWaiting();
        pendingOperationsTable.setModel(pendingOperations);
        pendingOperations.addPendingOpListener(this);
        pendingOperationsTable.getSelectionModel().addListSelectionListener(
                this);
        pendingOperations.firePendingOpChanged();
        // The first column is fixed at exactly 20 pixels wide.
        pendingOperationsTable.getColumnModel().getColumn(0).setMinWidth(20);
        pendingOperationsTable.getColumnModel().getColumn(0).setMaxWidth(20);
        pendingOperationsTable.setColumnSelectionAllowed(false);
        repaint();

        // Only now do pendingOpContentsRefresh calls revalidate and repaint the table.
        isPendOpDrawn = true;
    }

    public JTable getPendingOperationsTable() {
        return pendingOperationsTable;
    }

    public Logger getLogger() {
        return reportArea;
    }
}
