/*
 * Shows a dialog where the user names one subscription target and chooses its type. dataToGui
 * clears the name and refills the type combo from the ConfigurationManager's subscriber-type
 * table, which maps type labels to class names, and also records the reverse mapping. Picking a
 * type in the combo sets subscriberType to that type's class name, and turns the browse button on
 * for endpoint and user types and off for device types. The browse button opens a navigator
 * chooser that is loaded on first use, and copies the chosen element into the name field.
 * guiToData stores the field text, which callers then read through getTargetName and
 * getSubscriberType.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.apm.plugin.INavigator;
import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class SelectTargetDialog extends DialogBase implements Constants,ItemListener {
	public static final String bin_copyright = "\n\n"
			+ "Licensed Materials - Property of IBM " + "\n" + "5724-C06 "
			+ "\n" + "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n"
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation."
			+ "\n\n";

	/**
	 * Shared by all instances and loaded once, for the default locale, in the static block below.
	 */
	private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;

	private final String TITLE;
	private final String TARGET_NAME;
	/**
	 * These static labels are compared with the combo items by equals, so the type keys from the
	 * ConfigurationManager must use the same localized text.
	 */
	private final static String ENDPOINT;
	private final static String USER;
	private final static String DEVICE;
	private final static String TARGET_TYPE;
	private final String BROWSE="...";
	private JTextField textTargetName;
	private JButton buttonChooserProfile;
	private JComboBox typesCombo;
	/**
	 * Holds the name committed by guiToData; dataToGui resets it to the empty string.
	 */
	private String targetName;
	/**
	 * Created on the first browse click and reused by every later click.
	 */
	private INavigator navigatorSingleTargetChooser;
    private CCMEditorGraphNode root;
    /**
     * Class name for the selected type label, looked up in subscriberClasses; null until a type is
     * selected.
     */
    private String subscriberType = null;
	/**
	 * Maps type label to class name; dataToGui replaces it with the ConfigurationManager's table
	 * on each call.
	 */
	private Hashtable subscriberClasses;
	/**
	 * Maps class name back to type label; dataToGui adds to it without clearing it first.
	 */
	private Hashtable subscriberTypes;
    private ConfigurationManager configurationManager = null;

	// Tracer
	final Trace trace = new Trace(this.getClass().getName());

	/**
	 * Loads the resource bundles and the target type labels.
	 */
	static {
		nlsResources = null;
        resources = null;

		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
					"com.syrerio.ccm.configuration.NLSResources",
					Locale.getDefault());
            resources = (ListResourceBundle) ResourceBundle.getBundle(
			"com.syrerio.ccm.configuration.Resources",
			Locale.getDefault());

		} catch (Exception e) {
			System.out.println("Resources could not be loaded." + e);
		}
		
		// These lookups run after the bundle load, so they resolve in the locale chosen there.
		ENDPOINT=nlsResources.getString("Endpoint");
		USER=nlsResources.getString("User");
		DEVICE=nlsResources.getString("Device");
		TARGET_TYPE=nlsResources.getString("TargetType");
		
	}
	
	public class ActionAdapter implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			handleActionPerformed(e);
		}
	}
	/**
	 * One listener instance, attached only to the browse button.
	 */
	private final ActionAdapter actionAdapter= new ActionAdapter();

	public SelectTargetDialog() {
		super();
		 
		TITLE = nlsResources.getString("Select target");
		TARGET_NAME = nlsResources.getString("Target name");
		 
		typesCombo= new JComboBox();
		subscriberClasses = new Hashtable();
		subscriberTypes = new Hashtable();
        
        try {
            configurationManager = ConfigurationManager.instance();
        }catch (Throwable t) {};
        
		setTitle(TITLE);
		setSize(311, 140);
		setResizable(true);

		// preparePanelCenter creates textTargetName, so it has to run before setFocusedComponent
		// uses that field.
		JPanel centerPanel = this.preparePanelCenter();
		this.getCenterPanel().setLayout(new BorderLayout());
		this.getCenterPanel().add("Center", centerPanel);
		this.getCenterPanel().add("South", buttonPanel());
		this.setFocusedComponent(this.textTargetName);
	}

	private JPanel buttonPanel() {
 		JPanel panel = new JPanel(new BorderLayout());
		JPanel innerPanel = new JPanel(new FlowLayout());
		// The combo is still empty when this runs; its real items are added in dataToGui.
		typesCombo.addItemListener(this);
		innerPanel.add(new JLabel(TARGET_TYPE));
		innerPanel.add(typesCombo);
		panel.add("West", innerPanel);
		typesCombo.setSelectedItem(ENDPOINT);
		return panel;
	}
	public void setRootNode(CCMEditorGraphNode node) {
		this.root = node;
	}

	public void handleActionPerformed(ActionEvent actionEvent) {

		// Only browse button events are handled; any other source falls through to the return.
		if (actionEvent.getSource() == this.buttonChooserProfile) {
			// model elements chooser not initialized before
			if (this.navigatorSingleTargetChooser == null) {

				// Set wait cursor
				Window window = SwingUtilities.windowForComponent(this);
				if (window != null) {
					window.setCursor(Cursor
							.getPredefinedCursor(Cursor.WAIT_CURSOR));
				}

				// Initialize the single target chooser

				this.navigatorSingleTargetChooser = NavigatorLoader
						.getInstance().getNavigatorSingleTargetChooser(null);
				// unset wait cursor
				if (window != null) {
					window.setCursor(Cursor
							.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
			// For a selected type other than endpoint or user, this block leaves both the
			// chooser's target type and subscriberType as they were before.
			if (this.typesCombo.getSelectedItem().equals(ENDPOINT)) {
				this.subscriberType = getTargetClassFromTargetType(ENDPOINT);
				this.navigatorSingleTargetChooser.setTargetType(8);
			}else if (this.typesCombo.getSelectedItem().equals(USER)) {
				this.subscriberType = getTargetClassFromTargetType(USER);
				this.navigatorSingleTargetChooser.setTargetType(4096);
			}
			 		
			
			this.navigatorSingleTargetChooser.show();
			// get the result from the navigator chooser
			if (this.navigatorSingleTargetChooser.isChanged()) {
				String name = this.navigatorSingleTargetChooser.getSelectedElement();
				if (this.typesCombo.getSelectedItem().equals(USER)) {
					// For user targets, everything from the first "(" onward is cut off, so "name
					// (detail)" becomes "name " and keeps its trailing space.
					int index=name.indexOf("(");
					if (index >=0){
						name = name.substring(0, index);
					}
				}
				this.textTargetName.setText(name);
			} //if this.navigatorSingleTargetChooser.isChanged()

		} //if button pressed

		return;
	} //handleActionPerformed

	private JPanel preparePanelCenter() {
		JPanel centerPanel = new JPanel();
		JPanel innerPannel = null;
		centerPanel.setBorder(new EmptyBorder(4, 4, 0, 4));
		centerPanel.setLayout(new GridBagLayout());

		Tool.addToGridBagLayout(centerPanel, new JLabel(this.TARGET_NAME), 0,
				1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST, 0.0,
				0.0, 10, 5, 0, 0);

		this.textTargetName = new JTextField("", 25);
		Tool.addToGridBagLayout(centerPanel, this.textTargetName, 1, 1, 1, 1,
				GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 1, 0,
				10, 5, 0, 0);
		// Every edit to the field goes to the base dialog's OK-button document adapter, which
		// works together with handleOkButtonState.
		this.textTargetName.getDocument().addDocumentListener(this.getDocumentAdapterForOkButton());

		this.buttonChooserProfile = new JButton(this.BROWSE);
		Tool.addToGridBagLayout(centerPanel, this.buttonChooserProfile, 2, 1, 0, 1,
				GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST, 0, 0,
				10, 5, 0, 0);
		this.buttonChooserProfile.addActionListener(actionAdapter);

		return centerPanel;
	}

	/**
	 * A name made only of spaces still counts as non-empty.
	 */
	public boolean handleOkButtonState() {
		return !this.textTargetName.getText().equals("");
	}

	public String getSubscriberType() {
		return subscriberType ;
	}
	public String getTargetName() {
		return this.targetName;
	}

	protected boolean dataToGui(Object data) {

		trace.trace(4, "entered in datatogui");
		this.targetName = "";
		this.textTargetName.setText(this.targetName);			

		
		trace.trace(4, "exiting from datatogui");
		typesCombo.removeAllItems();
		// Hashtable key enumeration has no fixed order, so the combo's item order does not follow
		// the table's insertion order.
		this.subscriberClasses=configurationManager.getSubscriberTypes();
		String type;
		Enumeration en=subscriberClasses.keys();
		type=new String();
		while (en.hasMoreElements()){
			type=(String)en.nextElement();
			this.typesCombo.addItem(type);
			this.typesCombo.setSelectedItem(ENDPOINT); //default on datatogui() , it could be the only one remaining, so it has to be set
			// Fills the reverse table that getTargetTypeFromTargetClass reads from.
			this.subscriberTypes.put((String)this.subscriberClasses.get(type), type);
		}
		

		return false;
	}

	protected boolean guiToData(Object data) {
		trace.trace(4, "entered in guitodata");

		this.targetName = this.textTargetName.getText();
		trace.trace(4, "exiting from guitodata");

		return false;
	}
	public void itemStateChanged(ItemEvent e) {
        Object item= e.getItemSelectable();
        // A JComboBox change raises a DESELECTED event for the old item and a SELECTED event for
        // the new one, and only the second is acted on.
        if (e.getStateChange() == ItemEvent.SELECTED) {
        	// Any type other than ENDPOINT, DEVICE or USER leaves subscriberType and the button
        	// unchanged.
        	if (ENDPOINT.equals(this.typesCombo.getSelectedItem())){
				this.subscriberType = getTargetClassFromTargetType(ENDPOINT);
				this.buttonChooserProfile.setEnabled(true);
			}
        	else if (DEVICE.equals(this.typesCombo.getSelectedItem())){
				// Device targets have no chooser, so browse is disabled and the user has to type
				// the name.
				this.subscriberType = getTargetClassFromTargetType(DEVICE);
				this.buttonChooserProfile.setEnabled(false);
			}
        	else if (USER.equals(this.typesCombo.getSelectedItem())){
				this.subscriberType = getTargetClassFromTargetType(USER);
				this.buttonChooserProfile.setEnabled(true);
			}

        }
        
    }
	private String getTargetTypeFromTargetClass(String classname) {
		return (String)this.subscriberTypes.get(classname);
	}
	private String getTargetClassFromTargetType(String type) {
		return (String)this.subscriberClasses.get(type);
	}
}
