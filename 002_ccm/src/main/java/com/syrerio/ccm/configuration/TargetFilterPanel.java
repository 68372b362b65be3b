/*
 * A modal-style dialog built on DialogBase that lets the user choose between no limit on targets
 * and a specific maximum number of targets. The constructor stores the incoming limit and builds
 * two grouped radio buttons plus a label and number field. An item listener and a document
 * listener keep the label, the field and the inherited OK button enabled only in consistent
 * states. dataToGui copies the stored limit into the field, guiToData reads the controls back into
 * the same field, and getMaximumTgtNumber exposes the result, with NO_TGT_LIMITS standing for "all
 * targets".
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.gui.widget.WDNumberTextField;
import com.syrerio.ccm.util.gui.widget.WDTextField;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TargetFilterPanel extends DialogBase 
                               implements Constants
{

  public static final String bin_copyright =
                   "\n\nLicensed Materials - Property of Example \n"
                 + "5724-C06 \n"
                 + "(C)Copyright Example Corporation 2000, 2002 All Rights Reserved. \n"
                 + "US Government Users Restricted Rights - Use, duplication or \n"
                 + "disclosure restricted by GSA ADP Schedule Contract with Example Corporation.\n\n";

  /**
   * Sentinel meaning no maximum; it is the value callers pass to start in "all targets" mode and
   * the value getMaximumTgtNumber returns when that button is selected.
   */
  public static final int NO_TGT_LIMITS = -1;

  /**
   * Shared by every instance and loaded once in the static block below; all four label strings
   * come from it.
   */
  private static ResourceBundle nlsResources;

  private static final String TITLE;                  
  private static final String ALL_TARGETS;
  private static final String SET_MAX_TGT_NUMBER;
  private static final String MAX_TARGETS_NUMBER;

  private JRadioButton      allTargetsRadioButton;
  private JRadioButton      maximumTgtNumberRadioButton;
  private JLabel            maximumTgtNumberLabel;
  private WDTextField       maximumTgtNumberTextField;

  /**
   * Holds the limit passed to the constructor and, after guiToData, the limit read from the
   * controls, so one field carries both input and result.
   */
  private int               maximumTgtNumber = NO_TGT_LIMITS;


  /**
   * Resolves the NLS bundle for the default locale and prefixes each looked-up label with a space;
   * a loading exception is printed to standard output rather than rethrown.
   */
  static
{
    nlsResources = null;

    try
    {
      nlsResources =  (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration" +
                                          ".NLSResources", Locale.getDefault());
    }
    catch (Exception e)
    {
      System.out.println("Resources could not be loaded." + e);
    }
    
    TITLE = " " + nlsResources.getString("TargetFilterTitle");

    ALL_TARGETS = " " + nlsResources.getString("AllTargets");
    SET_MAX_TGT_NUMBER = " " + nlsResources.getString("SetMaxTargetsNumber");
    MAX_TARGETS_NUMBER = " " + nlsResources.getString("MaxTargetsNumber");

  }


    /**
   * Constructs the <code>TargetFilterPanel</code> object.
   * @param frame - The parent frame
   * @param maximumTgtNumber - The maximum target number 
   */
  public TargetFilterPanel(Frame frame, int maximumTgtNumber)
  {
    super(frame);


    // Must be assigned before prepareCenterPanel, because that method reads it to choose which
    // radio button starts selected.
    this.maximumTgtNumber = maximumTgtNumber;

    // The built panel fills the CENTER of the center panel supplied by DialogBase.
    JPanel panel = prepareCenterPanel();

    super.getCenterPanel().setLayout(new BorderLayout());
    super.getCenterPanel().add(BorderLayout.CENTER, panel);

    setSize(320, 180);

    setTitle(TITLE);
  }



  /**
   * Prepares main panel.


   * @return main panel
   */
  private JPanel prepareCenterPanel()
  {
    JPanel panel = new JPanel();

    panel.setBorder(new EmptyBorder(10,5,0,10));

    panel.setLayout(new GridBagLayout());

    ButtonGroup buttonGroup = new ButtonGroup();

    allTargetsRadioButton = new JRadioButton(ALL_TARGETS);
    buttonGroup.add(allTargetsRadioButton);

    maximumTgtNumberRadioButton = new JRadioButton(SET_MAX_TGT_NUMBER);
    buttonGroup.add(maximumTgtNumberRadioButton);

    maximumTgtNumberLabel = new JLabel(MAX_TARGETS_NUMBER);
 
    maximumTgtNumberTextField = new WDNumberTextField(false);



    // Both start disabled; only the item listener below enables them, when the maximum-number
    // button becomes selected.
    maximumTgtNumberLabel.setEnabled(false);
    maximumTgtNumberTextField.setEnabled(false);

    // On SELECTED the label and field are enabled and OK is enabled only if the field holds
    // non-blank text; on DESELECTED (the other button took the group's selection) they are
    // disabled and OK is enabled. For example, choosing the maximum button with an empty field
    // disables OK.
    maximumTgtNumberRadioButton.addItemListener( new ItemListener()
    {
      public void itemStateChanged (ItemEvent e)
      {
        int state = e.getStateChange();
        maximumTgtNumberLabel.setEnabled(state == ItemEvent.SELECTED);
        maximumTgtNumberTextField.setEnabled(state == ItemEvent.SELECTED);

        okButton.setEnabled(state == ItemEvent.DESELECTED
           || (state == ItemEvent.SELECTED 
          && ((maximumTgtNumberTextField).getText().trim().length() > 0)));
      }
    });

    // Recomputes OK on every insertion and removal so it tracks the text as the user types;
    // changedUpdate is left empty because attribute changes do not alter the text.
    maximumTgtNumberTextField.getDocument().addDocumentListener(new DocumentListener()
    {
      public void changedUpdate(DocumentEvent e) 
      {
      }
      public void insertUpdate(DocumentEvent e) 
      {
        // With all targets selected the field's content is irrelevant, so OK stays enabled;
        // otherwise text such as "  " trims to length 0 and disables OK.
        if(allTargetsRadioButton.isSelected())
           okButton.setEnabled(true);
        else
          okButton.setEnabled (maximumTgtNumberTextField.getText().trim().length() > 0);
      }
   
      public void removeUpdate(DocumentEvent e) 
      {
        if(allTargetsRadioButton.isSelected())
           okButton.setEnabled(true);
        else
          okButton.setEnabled (maximumTgtNumberTextField.getText().trim().length() > 0);
      }
    });
       
        // Runs after the listeners are registered, so selecting the maximum button here fires
        // itemStateChanged and enables the label and field. With a start value of NO_TGT_LIMITS
        // the maximum button is never selected, no event fires, and both stay disabled.
        allTargetsRadioButton.setSelected(maximumTgtNumber == NO_TGT_LIMITS);
        maximumTgtNumberRadioButton.setSelected(maximumTgtNumber != NO_TGT_LIMITS);


    Tool.addToGridBagLayout(panel, allTargetsRadioButton, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL,
                       GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 5);
    Tool.addToGridBagLayout(panel, maximumTgtNumberRadioButton, 0, 5, 2, 1, GridBagConstraints.HORIZONTAL,
                       GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 5);
    Tool.addToGridBagLayout(panel, maximumTgtNumberLabel, 0, 6, 1, 1, GridBagConstraints.HORIZONTAL,
                       GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 0);
    Tool.addToGridBagLayout(panel, maximumTgtNumberTextField, 1, 6, 1, 1, GridBagConstraints.HORIZONTAL,
                       GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 0);

    return panel;
  }





  /**
   * Put data to GUI components.
   * @param data - This Object is not used.
   * @return always false.
   */
  protected boolean dataToGui (Object data)
  {
    // When there is no limit the field is left empty, so switching to the maximum button later
    // starts with OK disabled until a number is typed.
    if(maximumTgtNumber != NO_TGT_LIMITS)
    {
      maximumTgtNumberTextField.setText(Integer.toString(maximumTgtNumber));
    }
    return false;
  }




  /**
   * Take Data from GUI components
   * @param data - This Object is not used.
   * @return always false.
   */
  protected boolean guiToData (Object data)
  {
    // The radio group decides the result, not the field: any text left in the field is ignored
    // while all targets is selected.
    if (allTargetsRadioButton.isSelected()) 
    {
      maximumTgtNumber = NO_TGT_LIMITS;
    }
    else
     {
       // Parses the field as a decimal integer, e.g. "25" stores 25.
       maximumTgtNumber = (new Integer(maximumTgtNumberTextField.getText())).intValue();
     }
    return false;
  }

  /**
   * Returns NO_TGT_LIMITS (-1) when all targets was chosen or when the dialog was created with
   * that value and guiToData has not run since.
   */
  public int getMaximumTgtNumber()
  {


    return maximumTgtNumber;
  } 
}
