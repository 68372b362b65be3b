/*
 * Collects the settings for exporting a reference model to an XML file: a target path, an "include
 * inherited" flag and a "single node" flag. The user types the path or picks it with a save
 * chooser, which asks for confirmation before accepting an existing file. One shared listener
 * sends the button and checkbox events to their handlers, and the checkbox handlers copy the
 * selection into boolean fields. On confirmation, guiToData copies the path text into fileUrl, and
 * the caller then reads the results through getFile, includeInherited and exportSingleNode.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorSplash;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ReferenceModelExportDialog extends DialogBase implements Constants {
  public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n" +
                                      "US Government Users Restricted Rights - Use, duplication or \n" +
                                      "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
    
  // Static variables:
  private static ResourceBundle nlsResources = null;
  private static ResourceBundle resources = null;

  static {
    try {
      nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault()) ;
      resources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault()) ;
    }
    catch (Exception error) {
      System.out.println("Resources could not be loaded." + error);
    }
  }

  // Class variables:
  private static final String EXPORT_TITLE = nlsResources.getString("ExportTitle");
  private static final String FILE_XML = nlsResources.getString("FileXML");
  private static final String ANY_SELECTED_FILE = nlsResources.getString("AnySelectedFile");
  private static final String INCLUDE_INHERITED = nlsResources.getString("IncludeInherited");
  private static final String SINGLE_NODE = nlsResources.getString("SingleNode");
  private static final String OVERRIDING_FILE = nlsResources.getString("Overwrite");
  
  // Inner class:
  private class ActionAdapter implements ActionListener {
    /**
     * Each registered component is a distinct object, so at most one branch matches for any event.
     */
    public void actionPerformed(ActionEvent evt) 
    {
      Object obj = evt.getSource();
      if(obj == buttonSearch) 
        handleButtonSource(evt);
      if(obj == inherited)
          handleInherited(evt);
      if(obj == singleNode)
          handleSingleNode(evt);
    }
  } // End of ActionAdapter
  /**
   * One adapter instance is shared by the browse button and both checkboxes, and it dispatches by
   * comparing the event source's identity.
   */
  private ActionAdapter actionAdapter = new ActionAdapter();

  // Instance variables:  
  private JButton buttonSearch;
  private JTextField textSearch;
  private JCheckBox inherited;
  private JCheckBox singleNode;
  private JFileChooser fileChooser;
  
  /**
   * Set only in guiToData, so getFile returns null until the dialog has been confirmed.
   */
  private String fileUrl;
  private boolean includeInherited = false;
  private boolean exportSingleNode = false;  
  
  /**
   * Constructor with main parameters needed. 
   * @param frame frame from which this dialog is launched.
   */
  public ReferenceModelExportDialog(Frame frame) {
    super(frame);
    setTitle(EXPORT_TITLE);
    setSize(350, 180);
    setResizable(true);

    JPanel panelCenter = preparePanelCenter();
    super.getCenterPanel().setLayout(new BorderLayout());
    super.getCenterPanel().add("Center", panelCenter);
  }

  private JPanel preparePanelCenter() {
    JPanel panelCenter = new JPanel();
    panelCenter.setLayout(new GridBagLayout());
    panelCenter.setBorder(new EmptyBorder(5, 5, 10, 5));
    
    // The chooser is created once and kept, so later browse clicks reopen it where the user last
    // navigated, not at the default path.
    fileChooser = new JFileChooser();
    fileChooser.setCurrentDirectory(new File(CCMEditorSplash.getDefaultPath()));
    fileChooser.rescanCurrentDirectory();
    fileChooser.setSelectedFile(null);
    
    Tool.addToGridBagLayout(panelCenter, new JLabel(FILE_XML), 0, 1, 1, 1, 
                            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 0, 10, 20, 0, 20);
    textSearch = new JTextField();
    Tool.addToGridBagLayout(panelCenter, textSearch, 0, 2, 1, 1, GridBagConstraints.HORIZONTAL, 
                            GridBagConstraints.NORTHWEST, 1, 0, 2, 20, 0, 20);
    // Every edit of the path field is passed to the base class's document adapter, which ties the
    // OK button state to handleOkButtonState.
    textSearch.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
    buttonSearch = new JButton("...");
    Tool.addToGridBagLayout(panelCenter, buttonSearch, 1, 2, 1, 1, GridBagConstraints.NONE, 
                            GridBagConstraints.NORTHWEST, 0, 0, 2, 0, 0, 20);
    buttonSearch.addActionListener(actionAdapter);

    inherited = new JCheckBox(INCLUDE_INHERITED);
    Tool.addToGridBagLayout(panelCenter, inherited, 0, 3, 1, 1, GridBagConstraints.NONE, 
                            GridBagConstraints.NORTHWEST, 1, 1, 10, 20, 0, 20);  
    inherited.addActionListener(actionAdapter);
    
    singleNode = new JCheckBox(SINGLE_NODE);
    Tool.addToGridBagLayout(panelCenter, singleNode, 0, 4, 1, 1, GridBagConstraints.NONE, 
                            GridBagConstraints.NORTHWEST, 1, 1, 10, 20, 0, 20);  
    singleNode.addActionListener(actionAdapter);
    
    return panelCenter;
  }
  
  private void handleButtonSource(ActionEvent evt) {
    // A cancelled chooser leaves the field as it was.
    if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION){
        File file=fileChooser.getSelectedFile();
        if (file.exists()) {
          int option = Tool.showConfirmDialog(this, OVERRIDING_FILE);
          // Declining the overwrite prompt returns before the field is updated, so the earlier
          // path, if any, stays in place.
          if (option != JOptionPane.YES_OPTION)
            return;
        }
        textSearch.setText(file.getPath()); 
    }
  }  
  
  private void handleInherited(ActionEvent evt) {
      // Stores the checkbox state at the moment of each click.
      if(inherited.isSelected()) 
        includeInherited = true;
      else
        includeInherited = false;
  }
  
  private void handleSingleNode(ActionEvent evt) {
      if (singleNode.isSelected())
          exportSingleNode = true;
      else
          exportSingleNode = false;
  }
    
  public String getFile() { return fileUrl; }
  
  public boolean includeInherited()
  {
      return includeInherited;
  }
  
  public boolean exportSingleNode()
  {
      return exportSingleNode;
  }
  
  protected boolean dataToGui(Object data) {
    // The path field starts empty, so the OK button starts disabled whatever data is passed in.
    okButton.setEnabled(false); 
    return false;
  }
  
  protected boolean guiToData(Object data) {
    fileUrl = textSearch.getText();
    // Only an empty string is rejected here; a path made of spaces passes and is stored as typed.
    if (fileUrl.equals("")){
        Tool.showErrorDialog(this, ANY_SELECTED_FILE);
        // Returns true after showing the error dialog, and false once a non-empty path has been
        // stored.
        return true;
    }
    return false;
  }
  
  public boolean handleOkButtonState(){
    // Returns true as soon as the field holds any character; the text is not checked as a file
    // path.
    if (textSearch.getText().equals(""))
      return false;
    else
      return true;
  }
}
