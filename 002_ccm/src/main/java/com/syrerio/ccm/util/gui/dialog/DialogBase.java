/*
 * Modal dialog base that puts a subclass's form in a scrollable GridBag center panel above a
 * right-aligned OK, Cancel and Help row. show() calls dataToGui(data); unless that refuses, it
 * packs, centers and sets the OK state, then either shows the dialog, which blocks until it is
 * hidden, or confirms at once when showIt is false. OK runs guiToData(data) and hides the dialog
 * with changed true only if guiToData accepts, and Cancel hides it with changed false, so the
 * caller reads isChanged() and getData() after show() returns. The OK button is enabled only when
 * handleOkButtonState() and the last state a panel reported through ChangeStateEvent both allow
 * it. The static frameToBeModal and escapeOnPopup are shared by every dialog instance.
 */
package com.syrerio.ccm.util.gui.dialog;

import com.syrerio.ccm.configuration.editor.CCMEditor;
import com.syrerio.ccm.util.Tool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.im.InputContext;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.help.CSH;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public abstract class DialogBase extends JDialog {
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of Sample Vendor \n5724-C06 \n(C)Copyright Sample Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Both bundles are loaded once, at class initialization, for the default locale of that
	 * moment; nlsResources supplies the button captions.
	 */
	private static ResourceBundle nlsResources = null;
	private static ResourceBundle resources = null;

	private static final String OK_BUTTON_CAPTION;
	private static final String CANCEL_BUTTON_CAPTION;
	private static final String HELP_BUTTON_CAPTION;

	static {
		try {
			nlsResources =
				(ListResourceBundle) ResourceBundle.getBundle(
						"com.syrerio.ccm.util.gui.dialog.DialogBaseNLSResources",
							Locale.getDefault());
			resources = 
                (ListResourceBundle) ResourceBundle.getBundle(
                        "com.syrerio.ccm.util.gui.dialog.DialogBaseResources",
                        Locale.getDefault());
			
		} catch (Exception e) {
			System.out.println(
					"DialogBase: Resources could not be loaded." + e);
		}
		// Captions are fixed when the class initializes, so a later change of default locale does
		// not relabel the buttons of new dialogs.
		OK_BUTTON_CAPTION = nlsResources.getString("OkButton");
		CANCEL_BUTTON_CAPTION = nlsResources.getString("CancelButton");
		HELP_BUTTON_CAPTION = nlsResources.getString("HelpButton");
	}

	private static final int extraSpace = 35;

	/**
	 * One listener is shared by all three buttons and dispatches by source; Help clicks match
	 * neither branch and are served by the separate CSH listener.
	 */
	private class ActionAdapter implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleActionPerformed(e);
		}
	}

	/**
	 * Forwards windowOpened to handleWindowOpened, so packing, centering and focus happen once the
	 * window is realized.
	 */
	private static class WindowAdaptor extends WindowAdapter {
		private final DialogBase dialog;

		private WindowAdaptor(DialogBase dialog) {
			this.dialog = dialog;
		}

		public void windowOpened(WindowEvent e) {
			dialog.handleWindowOpened(e);
		}
	}

    /**
     * Uses the static frameToBeModal as owner, so setFrameToBeModal must be called before this
     * constructor or the owner passed is null.
     */
    public DialogBase() {
        this(frameToBeModal);
    }

	public DialogBase(Frame parentFrame) {
		// Instance field initializers, including keyAdapter and the OK listeners, run right after
		// this super call, so they exist when the body below registers them.
		super(parentFrame, true);
        // Only on Windows 2000, and only when both the input context and the locale from Tool are
        // non-null, is the input method switched to the keyboard locale.
        if (System.getProperty("os.name").compareTo("Windows 2000") == 0) {
            Locale loc = Tool.getLocaleForKeyboard();
            InputContext ic = getInputContext();
            if (ic != null && loc != null) ic.selectInputMethod(loc);
        }
		// Closing from the title bar just hides the dialog; changed keeps the false that show()
		// set, so the caller sees no confirmation.
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

		JPanel centerPanel = prepareCenterPanel();
		JPanel confirmationPanel = prepareConfirmationPanel();

		// The scroll pane lets center content larger than the dialog scroll instead of being
		// clipped; the empty border removes the pane's outline.
		JScrollPane panel = new JScrollPane(centerPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(BorderLayout.CENTER, panel);
		getContentPane().add(BorderLayout.SOUTH, confirmationPanel);
		addWindowListener(new WindowAdaptor(this));
        addKeyListener(keyAdapter);    
        // For a Japanese or Chinese default locale, closing the window also runs the cancel path,
        // which consumes a pending escapeOnPopup; elsewhere HIDE_ON_CLOSE alone hides it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (Locale.getDefault() == Locale.JAPAN 
                    || Locale.getDefault() == Locale.JAPANESE
                    || Locale.getDefault().toString().equals("ja_JP")
                    || Locale.getDefault() == Locale.CHINA) {
                    handleActionPerformedCancel(null);
                }
            }
        });
	}

	private JPanel prepareCenterPanel() {
		JPanel centerPanel = new JPanel();
		// Kept so subclasses add their own fields to it through getCenterPanel.
		this.centerPanel = centerPanel;
		centerPanel.setLayout(new GridBagLayout());
		return centerPanel;
	}

	private JPanel prepareConfirmationPanel() {
		JPanel confirmationPanel = new JPanel();
		confirmationPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

		ActionAdapter actionAdapter = new ActionAdapter();

		okButton = new JButton(OK_BUTTON_CAPTION);
		okButton.addActionListener(actionAdapter);
		confirmationPanel.add(okButton);
		// As the root pane's default button, OK is triggered by Enter even when no component has
		// handled the key.
		getRootPane().setDefaultButton(okButton);
		okButton.setEnabled(true);

		cancelButton = new JButton(CANCEL_BUTTON_CAPTION);
		cancelButton.addActionListener(actionAdapter);
		confirmationPanel.add(cancelButton);

		helpButton = new JButton(HELP_BUTTON_CAPTION);
		helpButton.addActionListener(actionAdapter);
		confirmationPanel.add(helpButton);

		// The default help ID is the runtime subclass name, so each dialog type maps to its own
		// topic unless setHelpId replaces it; the CSH listener then shows the topic for the
		// button's ID.
		CSH.setHelpIDString(helpButton, getClass().getName());
		helpButton.addActionListener(
		new CSH.DisplayHelpFromSource(CCMEditor.getHelpBroker()));

		return confirmationPanel;
	}

    public static void setFrameToBeModal(Frame _frameToBeModal) {
        DialogBase.frameToBeModal = _frameToBeModal;
    }
    
    public static Frame getFrameToBeModal() {
        return DialogBase.frameToBeModal;
    }
    
	/**
	 * Static: the next cancel in any dialog is swallowed once and clears the flag.
	 */
	public static void setEscapeOnPopup(boolean argEscapeOnPopup) {
		escapeOnPopup = argEscapeOnPopup;
	}
    
	protected JPanel getCenterPanel() {
		return centerPanel;
	}

	/**
	 * The component is asked for focus when the window opens; null leaves the default focus.
	 */
	public void setFocusedComponent(Component focusedComponent) {
		this.focusedComponent = focusedComponent;
	}

	public boolean isChanged() {
		return changed;
	}

	public void setHelpId(String helpId) {
		CSH.setHelpIDString(helpButton, helpId);
	}

	/**
	 * With false, show() never displays the dialog and instead clicks OK at once.
	 */
	protected void setShowIt(boolean showIt) {
		this.showIt = showIt;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}

	/**
	 * dataToGui fills the widgets from data and guiToData writes them back; both return true to
	 * refuse, which for dataToGui aborts show() and for guiToData keeps the dialog open.
	 */
	protected abstract boolean dataToGui(Object data);
	protected abstract boolean guiToData(Object data);

	private void handleActionPerformed(ActionEvent event) {
		Object eventSource = event.getSource();
		if (eventSource == cancelButton) {
			handleActionPerformedCancel(event);

		} else if (eventSource == okButton) {
			handleActionPerformedOk(event);
		}
	}

	/**
	 * Packing after the window opens sizes it to the realized content; resetting the cursor clears
	 * any wait cursor left from earlier.
	 */
	public void handleWindowOpened(WindowEvent e) {
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		if (focusedComponent != null) {
			focusedComponent.requestFocus();
		}

		pack();
		Tool.centerOnTheScreen(this);
	}

	/**
	 * Example: after setEscapeOnPopup(true), a first Escape only clears the flag and the dialog
	 * stays open; a second Escape sets changed false and hides it.
	 */
	public void handleActionPerformedCancel(ActionEvent e) {
		if (escapeOnPopup) {
			escapeOnPopup = false;
		} else {
			changed = false;
			setVisible(false);
		}
	}

	/**
	 * guiToData returns true to refuse: the dialog then stays open with the default cursor. If
	 * guiToData throws, the trace is printed and the dialog stays open the same way.
	 */
	public void handleActionPerformedOk(ActionEvent e) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        try {
    		boolean failed = guiToData(data);
            if (failed) {
                this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR)) ;
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        
		// changed becomes true only after guiToData accepts; hiding a modal dialog lets the
		// blocked show() return to its caller.
		changed = true;
		setVisible(false);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Reads the help ID currently set on the help button, prints it to standard output and returns
	 * the same event.
	 */
	public ActionEvent handleActionPerformedHelp(ActionEvent e) {
		String id = CSH.getHelpIDString(helpButton);
		System.out.println("Help ID required:" + id);
		return e;
	}

	/**
	 * Registered on documents or list models, these listeners re-evaluate the OK button on every
	 * edit.
	 */
	public DocumentListener getDocumentAdapterForOkButton() {
		return documentAdapterForOkButton;
	}

	public ChangeListener getChangeListenerForOkButton() {
		return changeAdaptor;
	}

	public ListDataListener getListDataAdapterForOkButton() {
		return listDataAdapterForOkButton;
	}

	/**
	 * OK is enabled only if both checks allow it; for example, a panel that last reported id 0
	 * keeps OK disabled even when handleOkButtonState returns true.
	 */
	private void handleReactionForOkButton() {
		boolean OkEnabled = handleOkButtonState();
		okButton.setEnabled(OkEnabled && lastExternalOkState);
	}

	/**
	 * Subclasses override this to validate their input; the default never blocks OK.
	 */
	public boolean handleOkButtonState() {
		return true;
	}

	/**
	 * Overrides show(); because Component.setVisible(true) delegates to show(), this path also
	 * runs for setVisible(true).
	 */
	public void show() {
		changed = false;
		if (dataToGui(data)) {
			return;
		}
		pack();
		Tool.centerOnTheScreen(this);
		// The OK state is computed before display so the button is correct for the freshly loaded
		// data.
		handleReactionForOkButton();
		if (showIt) {
			super.show();
		} else {
			changed = true;
			// doClick does nothing while OK is disabled, so handleOkButtonState also gates this
			// silent confirmation, just as it gates Enter and Ctrl+Enter.
			okButton.doClick();
		}
	}

	private class ActionAdapterForOkButton implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			handleReactionForOkButton();
		}
	}

	private class DocumentAdapterForOkButton implements DocumentListener {
		public void removeUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
		public void insertUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
		public void changedUpdate(DocumentEvent e) {
			handleReactionForOkButton();
		}
	}

	private class ListDataAdapterForOKButton implements ListDataListener {
		public void contentsChanged(ListDataEvent e) {
			handleReactionForOkButton();
		}
		public void intervalAdded(ListDataEvent e) {
			handleReactionForOkButton();
		}
		public void intervalRemoved(ListDataEvent e) {
			handleReactionForOkButton();
		}
	}

	private class ChangeAdaptor implements ChangeListener {

		/**
		 * Sources must fire ChangeStateEvent, since the cast rejects any other ChangeEvent; the
		 * stored state keeps the panel's verdict for later edits handled by
		 * handleReactionForOkButton.
		 */
		public void stateChanged(ChangeEvent e) {
            // event id 1 means the panel reports the OK button as enabled
            boolean value = ((ChangeStateEvent) e).getEventId() == 1;
			lastExternalOkState = value;
			boolean OkState = handleOkButtonState();
			okButton.setEnabled(value && OkState);
		}
	}

	private ActionAdapterForOkButton actionAdapterForOkButton =	new ActionAdapterForOkButton();
	public javax.help.CSH.DisplayHelpFromSource displayHelp =
		new CSH.DisplayHelpFromSource(CCMEditor.getHelpBroker());
	private DocumentAdapterForOkButton documentAdapterForOkButton =
		new DocumentAdapterForOkButton();
	private ListDataAdapterForOKButton listDataAdapterForOkButton = new ListDataAdapterForOKButton();
	public KeyAdapter keyAdapter = new KeyAdapter();

	private boolean showIt = true;
    private static Frame frameToBeModal;

	protected Object data;
	protected boolean changed;
	/**
	 * Starts true, so OK depends only on handleOkButtonState until a panel reports a state.
	 */
	private boolean lastExternalOkState = true;

	private JPanel centerPanel = null;

	public JButton okButton;
	public JButton cancelButton;
	public JButton helpButton;
	private Component focusedComponent = null;

	private static boolean escapeOnPopup = false;
	private ChangeAdaptor changeAdaptor = new ChangeAdaptor();

    public class KeyAdapter implements KeyListener {
        public void keyPressed(KeyEvent e) { 
        }

        /**
         * For a Japanese or Chinese default locale, OK and Cancel need Ctrl+Enter and Ctrl+Escape,
         * while other locales use plain Enter and Escape; F1 clicks Help in every locale.
         */
        public void keyReleased(KeyEvent e) {
            if (Locale.getDefault() == Locale.JAPAN 
                || Locale.getDefault() == Locale.JAPANESE
                || Locale.getDefault().toString().equals("ja_JP")
                || Locale.getDefault() == Locale.CHINA) 
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isControlDown()) {
                    okButton.doClick();
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE && e.isControlDown()) {
                    handleActionPerformedCancel(null);
                }
            } else {
                
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    okButton.doClick();
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                    handleActionPerformedCancel(null);
                }
            }
            if (e.getKeyCode() == KeyEvent.VK_F1) {
                helpButton.doClick();
            }
        }
        
        public void keyTyped(KeyEvent e) { 
        }
    }
}
