package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.widget.WDDateTimeTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Dialog to set the name of the plan and the start not before date/time.
 */
public class SelectPlanNameDialog extends DialogBase implements Constants {

  public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +"\n5724-C06 " +
  "\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
  "\nUS Government Users Restricted Rights - Use, duplication or " +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

 /** Guarda le risorse di nls */
  private static ResourceBundle nlsResources = null;
//Guarda le risorse di default 
  private static ResourceBundle resources = null;
   	
//Carica le risorse di nls e di default dai file
static {
	  try {
	    // The string fields below read nlsResources while the dialog is being constructed, so a
	    // failed load here leaves nothing to build the dialog from.
	    nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
	    resources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
	    
	}catch(Exception e) {
	    System.out.println("SelectPlanNameDialog: Resources could not be loaded."+e);
	}
}
/** string: Dialog title */
  private final String TITLE= nlsResources.getString("SelectPlanName");
/** textfield label: plan name */
  private final String PLAN_NAME= nlsResources.getString("PlanName");
/** label: start properies */
  private final String PROPERTIES_START = nlsResources.getString("PropertiesStart");
/** label: fullSync */
  private final String FULL_SYNC= nlsResources.getString("FullSync");
/** label: preEvaluationCondition */
  private final String PREEVALCOND = nlsResources.getString("PreEvalCondition");
/** string: No blanks allowed in plan name */ 
  private final String NO_BLANKS_ALLOWED = Log.getMessage("0147",null,nlsResources);



    
/** plan name */
  private JTextField  textPlanName;   
/** preEvaluation Condition check box */
  private JCheckBox   preEvalCondCheckBox;
/** full synch check box */
  private JCheckBox   syncCheckBox;
/** Check box enabling the start notBefore date and time. */
  private JCheckBox headingStart;
/** start notBefore date and time. */
  private WDDateTimeTextField dateTimeStart = null;
/** listener */
  private ActionAdapter actionAdapter = new ActionAdapter();
  
  private String planName;
  
  private Date startNotBefore;
  
  /**
   * 0 means no full sync and 1 means full sync, as set in guiToData.
   */
  private Integer sync = new Integer(0);
  
  private boolean preEvalCond = false;  
//il nodo root
  private CCMEditorGraphNode root;

  final Trace trace = new Trace(getClass().getName());
/**
 * Constructor.
 */
  public SelectPlanNameDialog() {  
    setTitle(TITLE);
    setSize(311, 140);
    setResizable(true);
    JPanel panel = preparePanelCenter();
    getCenterPanel().setLayout(new BorderLayout());
    getCenterPanel().add("Center",panel);
    setFocusedComponent(textPlanName);
  }
/**
  * Setta il riferiemnto all'oggetto radice.
  * @param node root
  */
  public void setRootNode(CCMEditorGraphNode node) {
    root = node;
  }
  
 /**
 * prepare the panel. 
 * @return Jpanel
 */
 private JPanel preparePanelCenter() {
   JPanel panel = new JPanel();
   panel.setBorder(new EmptyBorder(4,4,0,4));
   panel.setLayout(new GridBagLayout());
   
   //plan name
   Tool.addToGridBagLayout(panel, new JLabel(PLAN_NAME),0,1,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 0,0,10,5,0,0);
   textPlanName = new JTextField("",25);
   Tool.addToGridBagLayout(panel, textPlanName,0,2, 1,1, GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 1,0,10,5,0,0);
   // Every edit of the plan name goes through the OK-button document adapter.
   textPlanName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
      
  // fullsyncCheckBox
   syncCheckBox = new JCheckBox(FULL_SYNC);
   Tool.addToGridBagLayout(panel, syncCheckBox,0,3, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 1,0,10,5,0,0);   

  // preEvaluationCondition
    preEvalCondCheckBox = new JCheckBox(PREEVALCOND);
    Tool.addToGridBagLayout(panel, preEvalCondCheckBox,0,4, 1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 1,0,10,5,0,0);

   //Heading properties start.
   headingStart = new JCheckBox(PROPERTIES_START);
   Tool.addToGridBagLayout(panel, headingStart,0,5,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 0,0,10,5,0,0);
   headingStart.addActionListener(actionAdapter);
   //Start date and time
   dateTimeStart = new WDDateTimeTextField(1,2);
   Tool.addToGridBagLayout(panel, dateTimeStart,0,6,1,1,GridBagConstraints.HORIZONTAL, GridBagConstraints.SOUTHWEST, 1,0,10,5,0,0);
   dateTimeStart.setLocationOffsetDate(new Point(314,0));
   dateTimeStart.setLocationOffsetTime(new Point(43,0));
   // The date stays disabled until headingStart is checked.
   dateTimeStart.setEnable(false);
   return panel;
 }
 
/**
 * Valida il tasto OK quando le stringhe dei testfields del Pannello principale sono non blanks.
 * @return boolean  true = enable /false = disable.
 */
 public boolean handleOkButtonState() {
   String value = textPlanName.getText();
   // Only spaces separate tokens. "a b" gives 2 tokens, so the message appears and OK is refused
   // on each such check. " ab " gives 1 token and is accepted. "   " gives 0 tokens, so it
   // returns false.
   StringTokenizer tokenizer = new StringTokenizer(value, " ");
   int nTockens = tokenizer.countTokens();
   if(nTockens>1) {
     Tool.showMessageDialog(this, NO_BLANKS_ALLOWED);
     return false;
   }
   return (nTockens > 0);
 }
 
/**
 * Handle action performed.
 * @param ActionEvent
 */
 public void handleActionPerformed(ActionEvent e) {
   if (e.getSource() == headingStart)
     handleActionPerformedHeadingStart();
 }
 
/**
 * Handle action performed for heading start.
 */
 public void handleActionPerformedHeadingStart() {
   if(headingStart.isSelected()) {
      dateTimeStart.setEnable(true);
   } else {
      dateTimeStart.setEnable(false);
      // Clearing the date means guiToData reads a null start after the box is unchecked.
      dateTimeStart.setDate(null);
   }
 }
 
/**
 * Return the name plan.
 * @return the plan name
 */
 public String getPlanName() {
   return planName;
 }
 
/**
 * Return the start notBefore date and time.
 * @return the start notBefore date and time
 */
 public Date getStartNotBefore() {
   return startNotBefore;
 }
 /**
 * Return the sync.
 * @return the sync
 */
 public Integer getSync() {
   return sync;
 }
 /**
 * Return the PreEvalCond.
 * @return the PreEvalCond
 */
 public boolean getPreEvalCond() {
   return preEvalCond;
 }
/**
 * Reimposta i campi della GUI con i valori di default.
 * @param object the CCMEditorGraphNode the plan is created for
 * @return boolean false
 */
 protected boolean dataToGui(Object object) {
   // Every fill resets the dialog to the default name, no start date, and both option boxes
   // unchecked.
   planName = "ccm_activity_plan";
   startNotBefore = null;
   
   textPlanName.setText(planName);
   // object must be a non-null CCMEditorGraphNode, because it is cast and dereferenced with no
   // check.
   CCMEditorGraphNode node = (CCMEditorGraphNode) object;
   syncCheckBox.setSelected(false);
   // When full sync is not allowed, the box is cleared and locked, so guiToData always yields sync
   // 0.
   if(!node.isFullSynchAllowed()) {
       syncCheckBox.setSelected(false);
       syncCheckBox.setEnabled(false);
   }
   else
       syncCheckBox.setEnabled(true);
   headingStart.setSelected(false);
   dateTimeStart.setEnable(false);
   dateTimeStart.setDate(null);
   preEvalCondCheckBox.setSelected(false);
   return false;
 }
/**
 * Legge i valori dai campi della GUI.
 * @param data not used
 * @return false
 */
 protected boolean guiToData(Object data) {
   
   // The text is taken without trimming; the only check on it is handleOkButtonState.
   planName = textPlanName.getText();
   if(syncCheckBox.isSelected())
       sync = new Integer(1);
   else
       sync = new Integer(0);
   
   // This is null whenever the start box was unchecked, since unchecking clears the date.
   startNotBefore = dateTimeStart.getDate();
   
   if(preEvalCondCheckBox.isSelected())
       preEvalCond = true;
   else
       preEvalCond = false;
   
   return false;
 }
 
 /**
  * Internal adapter class to simplify the event handling.
  */
   public class ActionAdapter implements ActionListener {
     /**
      * All registered sources go through handleActionPerformed, which only reacts to headingStart.
      */
     public void actionPerformed(ActionEvent e) {
       handleActionPerformed(e);
     }
   }
}
