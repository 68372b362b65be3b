/*
 * Collects the settings for importing a reference model from an XML file: a source path, a
 * character encoding and an "import as new root" flag. The user types the path or picks it with an
 * open chooser, which rejects files that do not exist. A shared listener dispatches the browse
 * button and checkbox events. On confirmation, guiToData stores the path and the checkbox state,
 * and the caller then reads the results through getFile, getNewRoot and getEncoding.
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public class ReferenceModelImportDialog extends DialogBase implements Constants {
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
  private static final String IMPORT_TITLE = nlsResources.getString("ImportTitle");
  private static final String FILE_XML = nlsResources.getString("FileXML");
  private static final String ANY_SELECTED_FILE = nlsResources.getString("AnySelectedFile");
  private static final String NEW_ROOT = nlsResources.getString("ImportAsRoot");
  private static final String ENCODING = nlsResources.getString("Encoding");
  private static final String FILE_NOT_FOUND = nlsResources.getString("FileNotFound");

  // Inner class:
  private class ActionAdapter implements ActionListener {
    public void actionPerformed(ActionEvent evt) 
    {
      Object obj = evt.getSource();
      if(obj == buttonSearch) 
        handleButtonSource(evt);
      if(obj == isRoot)
          handleNewRoot(evt);
    }
  } // End of ActionAdapter
  /**
   * One adapter instance is shared by the browse button and the checkbox, and it dispatches by
   * comparing the event source's identity.
   */
  private ActionAdapter actionAdapter = new ActionAdapter();

  // Instance variables:  
  private JButton buttonSearch;
  private JTextField textSearch;
  private JTextField textEnc;
  private JCheckBox isRoot;
  private JFileChooser fileChooser;
  
  private String fileUrl;
  /**
   * getEncoding reads textEnc directly, so this field is never assigned.
   */
  private String encoding;
  private boolean newRoot;
 
  public ReferenceModelImportDialog(Frame frame) {
    super(frame);
    setTitle(IMPORT_TITLE);
    setSize(350, 220);
    setResizable(true);

    JPanel panelCenter = preparePanelCenter();
    super.getCenterPanel().setLayout(new BorderLayout());
    super.getCenterPanel().add("Center", panelCenter);
  }

  private JPanel preparePanelCenter() {
    JPanel panelCenter = new JPanel();
    panelCenter.setLayout(new GridBagLayout());
    panelCenter.setBorder(new EmptyBorder(5, 5, 10, 5));
    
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
    
    JLabel labelEnc = new JLabel(ENCODING);
    Tool.addToGridBagLayout(panelCenter, labelEnc, 0, 3, 1, 1, 
                            GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 1, 1, 10, 20, 0, 5);    
    // Pre-filled with the JVM's default file.encoding system property; the user may replace it
    // with any text.
    textEnc = new JTextField(System.getProperty("file.encoding"));
    Tool.addToGridBagLayout(panelCenter, textEnc, 0, 4, 1, 1, GridBagConstraints.HORIZONTAL, 
                            GridBagConstraints.NORTHWEST, 1, 1, 10, 20, 0, 5);    

    isRoot = new JCheckBox(NEW_ROOT);
    Tool.addToGridBagLayout(panelCenter, isRoot, 0, 5, 1, 1, GridBagConstraints.NONE, 
                            GridBagConstraints.NORTHWEST, 1, 1, 10, 20, 0, 20);  
    isRoot.addActionListener(actionAdapter);
    
    return panelCenter;
  }
  
  private void handleButtonSource(ActionEvent evt) {
    // A new chooser is built on every click, so it always opens at the default path rather than at
    // the last folder visited.
    fileChooser = new JFileChooser();
    fileChooser.setCurrentDirectory(new File(CCMEditorSplash.getDefaultPath()));
    fileChooser.rescanCurrentDirectory();
    fileChooser.setSelectedFile(null);
    
    if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
        File file=fileChooser.getSelectedFile();
        // A chosen file that does not exist shows the error with the absolute path appended, then
        // empties the path field so no stale path remains.
        if (file==null || !file.exists()){
            Tool.showErrorDialog(this, FILE_NOT_FOUND + file.getAbsolutePath());
            textSearch.setText("");
            return;
        }
        textSearch.setText(file.getPath());
    }
  }
  
  private void handleNewRoot(ActionEvent evt) {
      // Stores the checkbox state at the moment of each click.
      if(isRoot.isSelected()) 
          newRoot=true;
      else
          newRoot=false;
  }
    
  public String getFile() { return fileUrl; }  
  public boolean getNewRoot(){ return newRoot; }
  public String getEncoding(){ return textEnc.getText(); }
  
  protected boolean dataToGui(Object data) {
    // The path field starts empty, so the OK button starts disabled whatever data is passed in.
    okButton.setEnabled(false); 
    return false;
  }
  
  protected boolean guiToData(Object data) {
    fileUrl = textSearch.getText();
    // Reads the checkbox again here, so newRoot matches the box at confirmation even if no click
    // reached handleNewRoot.
    newRoot = isRoot.isSelected();
    File f = new File(fileUrl);
    // Only an empty string is rejected, and it returns true after the error dialog; a typed path
    // is not checked for existence here, unlike one picked with the chooser.
    if (fileUrl.equals("")){
        Tool.showErrorDialog(this, ANY_SELECTED_FILE);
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
