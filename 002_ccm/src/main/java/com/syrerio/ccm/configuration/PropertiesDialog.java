/*
 * Edits the name, version, description and run options of a root node of a project configuration
 * graph, in a dialog built on DialogBase. The constructor builds the fixed fields and then adds a
 * target section and one panel per plugin, each plugin panel loaded by class name. Callers set the
 * mode with setCallingDialog, and also setRoots and setRootNode, before data is loaded. dataToGui
 * fills the fields from a CCMEditorGraphNode; guiToData rejects a duplicate name and version pair,
 * otherwise writes the fields, target attributes and stop-on-failure flag back to the node. Two
 * hashtables, each the reverse of the other, map target type names to target classes and are
 * shared by load, save and the combo listener.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.apm.plugin.INavigator;
import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.Plugin;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;
import com.syrerio.ccm.util.gui.widget.WDTextField;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *Questa classe permette di modificare le proprieta' di una radice di un progetto
 */

public class PropertiesDialog extends DialogBase implements Constants {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	/**
	 * Filled by the static block, which Java runs before any instance exists, so the label fields
	 * below can read it when an instance is created.
	 */
	private static ResourceBundle nlsResources = null;

	private static ResourceBundle resources = null;

	private final String IDENTIFIER_TITLE = nlsResources.getString("PropertiesTitle");

	private final String IDENTIFIER_LABEL = nlsResources.getString("PropertiesLabel");

	private final String IDENTIFIER_NAME_LABEL = nlsResources.getString("PropertiesNameLabel");

	private final String IDENTIFIER_VERSION_LABEL = nlsResources.getString("PropertiesVersionLabel");

	private final String IDENTIFIER_DESCRIPTION_LABEL = nlsResources.getString("PropertiesDescriptionLabel");

	private final String REF_MODEL_DUPLICATED = Log.getMessage("0161", null, nlsResources);

	private final String TARGET_NAME = nlsResources.getString("Target name");

	private final String NEW_MODEL = nlsResources.getString("NewModel");
	
	private final String STOP_ON_ERROR = nlsResources.getString("StopOnError");

	private final String BROWSE = "...";

	/**
	 * Set in the static block. ENDPOINT and USER are also compared with the combo selection to
	 * choose the chooser's target type and to enable the browse button.
	 */
	private static final String TOO_MANY_CHARS;

	private static final String ENDPOINT;

	private static final String USER;

	private static final String DEVICE;

	private static final String TARGET_TYPE;

	// data

	private JTextField	textIdentifier	;

	private JTextField	textVersion		;

	private JTextArea	textAreaDescription;

	private JPanel		panel			= null;

	private JCheckBox newModel;
	
	private JCheckBox stopOnError;

	/**
	 * Lists target type names; rebuilt by dataToGui from the configuration manager.
	 */
	private JComboBox typesCombo			 = new JComboBox();
	/**
	 * Target type name to target class, as returned by getSubscriberTypes.
	 */
	private Hashtable subscriberClasses 	 = new Hashtable();
	/**
	 * Reverse of subscriberClasses, target class to type name, used to preselect the combo from a
	 * node's stored class.
	 */
	private Hashtable subscriberTypes 	     = new Hashtable();
	
	// The root from which this dialog was called
	private CCMEditorGraphNode root		  ;
	
	private Hashtable	       rootsTable     ;
	
	/**
	 * Plugin panels in load order; each is cast to PanelBase when data is loaded or saved, so
	 * every loaded panel must be one.
	 */
	private Vector            panelVector  = new Vector();

	private String            target   = null;
	
	private Hashtable         filters  = null;
	
	private JButton  buttonChooserProfile ;

	private JTextField textTargetName ;	
	
	private JPanel 	  paneltarget = new JPanel();
	     
	private INavigator navigatorSingleTargetChooser ;
	
	/**
	 * Mode read by dataToGui and guiToData: 0 hides the target section and plugin panels, 1 shows
	 * them with an empty target name, 2 shows them only when the node has an IS_TEMPLATE
	 * attribute.
	 */
	private int callingDialog = 0;
			   
	final Trace trace = new Trace(this.getClass().getName());
	
	/**
	 * Copied from the newModel checkbox at the start of guiToData; it selects which duplicate
	 * check runs, and callers read it through getIsNewRoot.
	 */
	private boolean isNewRoot = false;
	
	final CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
	private ConfigurationManager configurationManager = null;
	
	//constructor

	/**
	 * The constructor.
	 * Create panels and load buttons.
	 * @param vector - Plugin type objects vector
	 * 
	 */ 
	public PropertiesDialog(Vector vector) {
		
		
		
		// Any failure here is swallowed and configurationManager stays null; dataToGui reads it
		// only to show the target fields (mode 1, or mode 2 for a template).
		try {
			configurationManager = ConfigurationManager.instance();
		} catch (Throwable t) {};
		// Set title
		setTitle(IDENTIFIER_TITLE);

		setResizable(true);

		// Create the panel that display the input fields
		panel = preparePanelCenter();

		getCenterPanel().setLayout(new BorderLayout());
		getCenterPanel().add("Center", panel);

		// The identifier name will be the focused component
		setFocusedComponent(textIdentifier);
		
		// Must follow preparePanelCenter, because it adds the target section and plugin panels
		// into panel, which is null until then.
		preparePluginsPanels(vector);
			
	}

	public void setRootNode(CCMEditorGraphNode root) {
		this.root = root;
	}
	
	
	public void setRoots(Hashtable rootsTable) {
		this.rootsTable = rootsTable;
	}

	/**
	 * Lays the fixed fields out in one GridBagLayout column: heading at row 2, name at rows 3 and
	 * 4, version at 5 and 6, description at 8 and 9, then the two checkboxes at 10 and 11. Rows
	 * from 12 on are filled by preparePluginsPanels.
	 */
	private JPanel preparePanelCenter() {
		JPanel panel = new JPanel();

		JComponent c = null;

		panel.setBorder(new EmptyBorder(0, 0, 0, 0));
		panel.setLayout(new GridBagLayout());

		// ------------------------
		// Heading Identifier Title

		c = new WDHeading(IDENTIFIER_LABEL);
		Tool.addToGridBagLayout(panel, c, 0, 2, 0, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 15, 5, 0, 5);

		// ----------------
		// Name Title

		c = new JLabel(IDENTIFIER_NAME_LABEL);
		Tool.addToGridBagLayout(panel, c, 0, 3, 0, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 20, 0, 5);

		// ----------------
		// Name Field
		
		textIdentifier = new WDTextField("", 25);
		// The name is capped at 64 characters, and each edit re-evaluates the OK button through
		// the document adapter.
		Tool.addToGridBagLayout(panel, textIdentifier, 0, 4, 0, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 2, 20, 10, 5);
		((WDTextField) textIdentifier).setMaxLen(64);
		textIdentifier.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		
		// ----------------
		// Version Title

		c = new JLabel(IDENTIFIER_VERSION_LABEL);
		Tool.addToGridBagLayout(panel, c, 0, 5, 0, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 20, 0, 5);

		// ----------------
		// Version Field

		textVersion = new WDTextField("", 25);
		((WDTextField) textVersion).setMaxLen(16);
		// The version is capped at 16 characters; it has no OK listener because
		// handleOkButtonState does not read it.
		Tool.addToGridBagLayout(panel, textVersion, 0, 6, 0, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.NORTHWEST, 1.0, 0.0, 2, 20, 10, 5);

		// ----------------------
		// Label Description Title

		c = new JLabel(IDENTIFIER_DESCRIPTION_LABEL);
		Tool.addToGridBagLayout(panel, c, 0, 8, 0, 1, GridBagConstraints.NONE,
				GridBagConstraints.NORTHWEST, 0.0, 0.0, 5, 20, 0, 5);

		// Definition Description Field
		textAreaDescription = new JTextArea("");
		c = new JScrollPane(textAreaDescription, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		c.setPreferredSize(new Dimension(100, 100));
		// Keeps the description within 255 characters.
		Tool.addCheckMaxLenListener(textAreaDescription, 255);
		Tool.addToGridBagLayout(panel, c, 0, 9, 0, 1, GridBagConstraints.BOTH,
				GridBagConstraints.NORTHWEST, 0.0, 1.0, 2, 20, 10, 5);
		textAreaDescription.getDocument().addDocumentListener(getDocumentAdapterForOkButton());

		//----------------
		// New Model Checkbox
		newModel = new JCheckBox(NEW_MODEL);
		Tool.addToGridBagLayout(panel, newModel, 0, 10, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
				0.0, 1.0, 2, 20, 10, 5);

		//----------------
		// Stop on Error Checkbox
		stopOnError = new JCheckBox(STOP_ON_ERROR,false);	
		Tool.addToGridBagLayout(panel, stopOnError, 0, 11, 0, 1, GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST,
		0.0, 1.0, 2, 20, 10, 5);
		// Stays disabled until dataToGui enables it from node.handleStopOnFailure.
		stopOnError.setEnabled(false);			
		
											return panel;
		
	}
	
	/**
	 * The OK must be enabled only if the name (and, when shown, the target name) is filled. 
	 */
	public boolean handleOkButtonState() {
		
		// With the target section visible, both the name and the target name must be non-empty;
		// otherwise the name alone decides. Example: name "A" and an empty target name with the
		// section visible gives false. Text made only of spaces counts as filled.
		boolean truth=false;
			
		String identifier = textIdentifier.getText();
		
		//verifica situazione textIdentifier e textTarget Name
			
		if (paneltarget.isVisible()){
			
			if (! ((identifier.equals("")) || (textTargetName.getText().equals("")))  ) {
					truth=true;
				}
			else {
				truth=false;
			}	
		}
		else {
			if (! (identifier.equals(""))  ) {
				truth=true;
			}
			else {
				truth=false;
			}
		}
		
		return truth;
		
	}
	static {
		// ResourceBundle
		try {
			// On any failure the message is printed and the bundles stay null; the lookups below
			// still run.
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
					"com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
			resources = (ListResourceBundle) ResourceBundle.getBundle(
					"com.syrerio.ccm.configuration.Resources", Locale.getDefault());
		} catch (Exception e) {
			System.out
					.println("PropertiesDialog: Resources could not be loaded." + e);
		}

		
		// Message text comes from Log by message id with no arguments.
		TOO_MANY_CHARS = Log.getMessage("0162", null, nlsResources);
		ENDPOINT = nlsResources.getString("Endpoint");
    	USER = nlsResources.getString("User");
    	DEVICE = nlsResources.getString("Device");
    	TARGET_TYPE = nlsResources.getString("TargetType");
	}

	boolean check = false;

	// Handle Action Events
	public void handleActionPerformed(ActionEvent e) {
				
		// Only the browse button is handled here.
		if (e.getSource() == buttonChooserProfile)
	     {	   
	    	
	    	// The chooser is created once, under a wait cursor, and reused on later clicks, so it
	    	// keeps its settings between opens.
	    	if (this.navigatorSingleTargetChooser == null)
				{				
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));			
					this.navigatorSingleTargetChooser =  				
						NavigatorLoader.getInstance().getNavigatorSingleTargetChooser(null);		
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));			
				}
	    	
	    	// For other types setTargetType is not called, so the chooser keeps the last type it
	    	// was given; the item listener disables the button for those types.
	    	if (typesCombo.getSelectedItem().equals(ENDPOINT))
	    	{
	    		navigatorSingleTargetChooser.setTargetType(8);
	    	}   
	    	
	    	else if (typesCombo.getSelectedItem().equals(USER))
	    	{
	    		navigatorSingleTargetChooser.setTargetType(4096);
	    	}  		    	
	    		    	
			navigatorSingleTargetChooser.show();
			// The target field changes only when the chooser reports a new selection, so
			// cancelling leaves it as it was.
			if(navigatorSingleTargetChooser.isChanged())
				{	
					String newTarget = navigatorSingleTargetChooser.getSelectedElement();	
					
					if (typesCombo.getSelectedItem().equals(USER)) {				
					 //if we choose a USER on OPM we have to remove (profilename) 
					 //from the target name
						int index = newTarget.indexOf("(");
					    // For a user the text from "(" onward is cut: "name(profile)" becomes
					    // "name"; a value with no "(" is kept whole.
					    if (index >= 0)
					       	newTarget = newTarget.substring(0, index);	
					}
			  		textTargetName.setText(newTarget);
			  	}
	     }	
	}
	
	
	public void preparePluginsPanels(Vector vector) {
	  
	  // The target section takes row 12 of panel, and plugin panels start at row 14 because the
	  // counter is incremented before use.
	  int panelDownPosition = 13;
	  JPanel panelDown = null;
	  paneltarget.setBorder(new EmptyBorder(0, 0, 0, 0));
	  paneltarget.setLayout(new GridBagLayout());		
	  
	  WDHeading heading = new WDHeading(TARGET_NAME);
	  
	  Tool.addToGridBagLayout(paneltarget, heading, 0, 0, 1, 1, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST,
		1.0, 1.0, 10, 5, 0, 35);

	  textTargetName = new JTextField("", 30);
	  
	  Tool.addToGridBagLayout(paneltarget, textTargetName, 0, 1, 1, 1, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST,
		1.0, 0.0, 10, 5, 0, 35);
	  
	   textTargetName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		
	  buttonChooserProfile = new JButton(BROWSE);
	  Tool.addToGridBagLayout(paneltarget, buttonChooserProfile, 1, 1, 0, 1, GridBagConstraints.NONE,
	     GridBagConstraints.SOUTHWEST, 0.0, 0.0, 10, 5, 0, 0);
	  
	  // actionAdapter is a field initializer, which Java runs before the constructor body, so it
	  // is already set when the constructor calls this method.
	  buttonChooserProfile.addActionListener(actionAdapter);
		
	  // Combo Panel
	  panelDown = buttonPanel();
	  Tool.addToGridBagLayout(paneltarget, panelDown, 0, 2, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.SOUTHWEST, 1.0, 1.0, 10, 5, 0, 35);	  
	  Tool.addToGridBagLayout(panel, paneltarget, 0, 12, 1, 1, GridBagConstraints.NONE,
	     GridBagConstraints.SOUTHWEST, 1.0, 1.0, 10, 5, 0, 35);	
	  
	  Enumeration   e = vector.elements();	  
	  
	  while (e.hasMoreElements()) {
		
		
		Plugin plugin  = (Plugin)e.nextElement();
		System.out.println("Primo elemento : "+plugin.getName());
		String packageName = plugin.getPackage();
			
		try	{
		  // The class name is the plugin package plus ".gui." plus the plugin name plus
		  // "FromTargetPanel"; for package "p.q" and name "Foo" it is
		  // "p.q.gui.FooFromTargetPanel", loaded through the plugin class loader and created with
		  // its no-argument constructor.
		  JPanel panelplugin = (JPanel)Class.forName(packageName +
								   ".gui."+plugin.getName()+"FromTargetPanel", true, cl).newInstance();								  		 						
		 	 	
		  Tool.addToGridBagLayout(panel, panelplugin, 0,
		  (panelDownPosition+1),0, 1, GridBagConstraints.NONE,
		   GridBagConstraints.SOUTHWEST, 0.0, 0.0, 10, 5, 0, 0);		  
		  panelVector.addElement(panelplugin);
			
		}	
		catch (Exception ex) {		
		   // A plugin whose panel cannot be loaded is reported and skipped, but the row counter
		   // still advances, so its grid row stays empty.
		   System.out.println(ex.getMessage());
		}			 
		panelDownPosition++;
	  }	
	}
	


protected boolean dataToGui(Object someData) {
	
	
	CCMEditorGraphNode node = (CCMEditorGraphNode) someData;	
	
	// IS_TEMPLATE holds the target name, and the target class is stored under an attribute whose
	// key is that name, as guiToData writes it. Example: IS_TEMPLATE "srv1" and attribute "srv1"
	// holding the class.
	String isTemplate = node.getAttribute(ReferenceModel.IS_TEMPLATE);

	String targetClass = null;
	if(isTemplate != null && !isTemplate.equals(""))
		targetClass = node.getAttribute(isTemplate);		
	
	// Set up the target fields according to the callingDialog
	if (callingDialog == 1 || (callingDialog == 2 && isTemplate != null))
	{
		
	    // Create Profiles Combo	    
	    typesCombo.removeAllItems();
	    // The combo and the reverse map are rebuilt on every load that shows the target fields. If
	    // ENDPOINT is not among the types, the first item added stays selected. If two types share
	    // a class, the reverse map keeps whichever came last in the enumeration.
	    subscriberClasses = configurationManager.getSubscriberTypes();
	    Enumeration typeKeys = subscriberClasses.keys();
	      String currentType = new String();
		  while(typeKeys.hasMoreElements()){
				
	    	currentType    =(String)typeKeys.nextElement();
	    	typesCombo.addItem(currentType);
	    	typesCombo.setSelectedItem(ENDPOINT);	
	    	subscriberTypes.put((String)subscriberClasses.get(currentType), currentType);
		}		
	}
	// Mode 1 always clears the target name and shows the section; mode 2 shows it only for a node
	// with IS_TEMPLATE.
	if (callingDialog == 1)
	{
	    textTargetName.setText("");	  
	    paneltarget.setVisible(true);
	}
	else
	{
	    if (callingDialog == 0)
	    {
	    	//Disabilitiamo il campo TargetName
	    	paneltarget.setVisible(false);
	    }	 
	    //Popola e mostra il campo TargetName
	    else 
	      if (callingDialog == 2 && isTemplate != null)
	      {
	      	textTargetName.setText(isTemplate);
	      	paneltarget.setVisible(true);
	      	// A class missing from the reverse map gives null, so the combo falls back to
	      	// ENDPOINT.
	      	if (targetClass != null && getTargetTypeFromTargetClass(targetClass) != null)
	      	{
	      		typesCombo.setSelectedItem(getTargetTypeFromTargetClass(targetClass));
	      	}
	      	else
	      		typesCombo.setSelectedItem(ENDPOINT);
	      }
	      else
	      	if (callingDialog == 2 && isTemplate == null)
	      	{
	      		//Disabilitiamo il campo TargetName
	    		paneltarget.setVisible(false);
	      	}
	}
	  	  
	
	textIdentifier.setText(node.getName());
	textVersion.setText(node.getVersion());
	textAreaDescription.setText(node.getDescription());

	// The checkbox is cleared on every load and disabled in mode 2, so guiToData then always runs
	// the check against the current root.
	newModel.setSelected(false);
	if (callingDialog == 2)
		newModel.setEnabled(false);
	else
		newModel.setEnabled(true);
	
	// Need to populate panels for plugins according to the callingDialog		
	for (int i=0; i<panelVector.size(); i++) {
		
		// Plugin panels follow the same mode rule as the target section and receive the node only
		// when shown.
		if (callingDialog == 1) {
			((PanelBase)panelVector.elementAt(i)).setVisible(true);
			((PanelBase)panelVector.elementAt(i)).dataToGui(node);
			
		}
		else if (callingDialog == 0) {
			((PanelBase)panelVector.elementAt(i)).setVisible(false);
		}
		else if (callingDialog == 2 && isTemplate != null) {
	    	((PanelBase)panelVector.elementAt(i)).dataToGui(node);
			((PanelBase)panelVector.elementAt(i)).setVisible(true);
		}
		else if (callingDialog == 2 && isTemplate == null) {
			((PanelBase)panelVector.elementAt(i)).setVisible(false);
		}	
	}
	
	// The checkbox is enabled only if the node allows it; the stored value is still shown.
	stopOnError.setEnabled(node.handleStopOnFailure());
	String isStopOnFailure = node.getAttribute("StopOnFailure");
	
	// A missing attribute means checked; "T" means checked, and any other stored value means
	// unchecked.
	boolean value= true;
	//by default stop on error
	if (isStopOnFailure != null )
		value = isStopOnFailure.equals("T");
	
	stopOnError.setSelected(value);

	return false;
  }


	
	protected boolean guiToData(Object someData) {
		
	CCMEditorGraphNode node = (CCMEditorGraphNode) someData;
	
	// isNewRoot is updated before the duplicate check, so it reflects the checkbox even when the
	// save is rejected.
	if (newModel.isSelected())
		setIsNewRoot(true);
	else
		setIsNewRoot(false);
			
		trace.trace(4, "looking for ReferenceModel " + textIdentifier.getText() + "^"
			 	 + textVersion.getText() + " from root");
	
		boolean modelFound = false;
		// For a new root every model in rootsTable is compared by both name and version; otherwise
		// root.contains is asked and a match that is the node itself is ignored, so saving
		// unchanged values succeeds.
		if (isNewRoot == true)
		{
			Enumeration modelsKeys = rootsTable.keys();
			while (modelsKeys.hasMoreElements())
			{
				ReferenceModel model = (ReferenceModel)rootsTable.get(modelsKeys.nextElement());	
				//differently from another panel we have to check the model-version combination
				//because is possible to have more different model with the same name 
				//but different version
				if ( model.getName().equals(textIdentifier.getText())
						&& model.getVersion().equals(textVersion.getText()))
					{
						modelFound = true;
						break;
					}
			}
		}
		else
		{
			ReferenceModel model = root.contains(textIdentifier.getText(), textVersion
					.getText());
			if ( model != null
					&& model != node)
				modelFound = true;
		}
		
		// On a duplicate a message is shown and true is returned before anything is written to the
		// node.
		if (modelFound) {
			trace.trace(3, "model found: duplicate name not allowed!!");
			Tool.showMessageDialog(getFrameToBeModal(),REF_MODEL_DUPLICATED);
				return true;
		}	
		 
		trace.trace(4, "model not found: setting supplied properties");
		node.setName(textIdentifier.getText());
		node.setVersion(textVersion.getText());
		node.setDescription(textAreaDescription.getText());			
		
		// Same condition as in dataToGui, but read from the node before IS_TEMPLATE is overwritten
		// below.
		if (callingDialog == 1 || (callingDialog == 2 && node.getAttribute(ReferenceModel.IS_TEMPLATE) != null))
		{		
					
			String targetClass = null;
			Enumeration typeKeys = subscriberClasses.keys();
			String   currentType = new String();
			// Finds the class of the selected type; if no key matches the selection, targetClass
			// stays null and null is what gets stored.
			while(typeKeys.hasMoreElements()){  
				 currentType=(String)typeKeys.nextElement();
				 if  (typesCombo.getSelectedItem().equals(currentType) )
					targetClass = getTargetClassFromTargetType(currentType);
			}
				 
			// Stores the target name under IS_TEMPLATE and the class under a key equal to that
			// name, which is how dataToGui reads them back.
			node.setAttribute(ReferenceModel.IS_TEMPLATE , textTargetName.getText()); 
			node.setAttribute(textTargetName.getText(),targetClass);	
	
			// Need to do data populate panels for plugins					
			for (int i=0; i<panelVector.size(); i++) {
				
				((PanelBase)panelVector.elementAt(i)).guiToData(node);				
			}
		}
			
		// Always written, "T" or "F", whatever the mode.
		if (stopOnError.isSelected())
			node.setAttribute("StopOnFailure" , "T");
		else
			node.setAttribute("StopOnFailure" , "F");	
	
		return false;
	  }


	// -----------------------------------------------------------------------
	private final ActionAdapter		actionAdapter = new ActionAdapter();

	// -----------------------------------------------------------------------
	
	public class ActionAdapter implements ActionListener     
	{
	   /**
	    * Forwards every action to handleActionPerformed.
	    */
	   public void actionPerformed(ActionEvent e)
	   {
	      handleActionPerformed(e);
	   }
	}
	
	/**
	 * @param dialogPane the calling dialog  
	 */
	public void setCallingDialog(int dialogPane)
	{
		callingDialog	=	dialogPane;
	}
	
	/**
	 * @return boolean
	 */
	public boolean getIsNewRoot()
	{
		return isNewRoot;
	}
	
	
	/**
	 * @param isNR whether a new root is created  
	 */
	public void setIsNewRoot(boolean isNR)
	{
		isNewRoot	=	isNR;
	}
	

	public class ItemAdapter implements ItemListener	{

      public void itemStateChanged(ItemEvent e) {	
		
      	// Only SELECTED events are handled, so the deselect event of the previous item changes
      	// nothing.
      	if (e.getStateChange() == ItemEvent.SELECTED)	{
      		
      		e.getItemSelectable();
		    
		    // The chooser button is only available for endpoint and user targets
		    if (ENDPOINT.equals(typesCombo.getSelectedItem()) || USER.equals(typesCombo.getSelectedItem()))
			{
		    	buttonChooserProfile.setEnabled(true);
			}
		    else
		    	buttonChooserProfile.setEnabled(false);

      	}
		   
     }
   }	
	
	// -----------------------------------------------------------------------
	private ItemAdapter		itemAdapter = new ItemAdapter();
	
	/**
	 * Places the type label and combo in a FlowLayout row on the west side of a BorderLayout
	 * panel.
	 */
	private JPanel buttonPanel() {
		
				
		JPanel buttonPanel = new JPanel( new BorderLayout());
		JPanel buttonTypePanel = new JPanel( new FlowLayout());
		buttonTypePanel      = new JPanel( new FlowLayout());
		// itemAdapter is a field initializer, set before the constructor body calls this method.
		typesCombo.addItemListener(itemAdapter);
		buttonTypePanel.add(new JLabel(TARGET_TYPE));		
		buttonTypePanel.add(typesCombo);
				
		buttonPanel.add("West",buttonTypePanel);
		
		return buttonPanel;
	}
	
	/**
	 * Returns null when the class is not in the reverse map.
	 */
	private String getTargetTypeFromTargetClass(String targetClass) {
		
		return (String)subscriberTypes.get(targetClass);
		
	}
	
	/**
	 * Returns null when the type name is not a key of subscriberClasses.
	 */
	private String getTargetClassFromTargetType(String targetType) {
		
		return (String)subscriberClasses.get(targetType);
		
	}

}
