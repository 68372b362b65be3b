/*
 * Settings dialog that edits one directory path. The constructor builds a label, text field and
 * browse button in DialogBase's center panel and wires two listeners: the browse button fills the
 * field from a directory chooser, and a document listener enables or disables the inherited OK
 * button as the field turns non-blank or blank. dataToGui loads the current default path from
 * CCMEditorSplash into the field, and guiToData cleans the typed text and writes it back only when
 * it names an existing path that is not a regular file.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.configuration.editor.CCMEditorSplash;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.Container;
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
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConfigurationDialog extends DialogBase implements Constants {
	
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5698-SWD \n(C)Copyright Example Vendor 2000, 2004 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	static private ResourceBundle nlsResources = null;
	
	static{
		try{
			// The cast means a bundle that is not a ListResourceBundle throws ClassCastException,
			// which is caught like a missing bundle; either way nlsResources stays null.
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.util.gui.widget.WidgetNLSResources",Locale.getDefault());
		}catch(Exception e){
			System.out.println("Resources could not be loaded."+e);
		}
	}
	
	/**
	 * Static initializers run in textual order, so the block above has already tried to load
	 * nlsResources when these keys are read.
	 */
	private static final String TITLE = nlsResources.getString("ConfigurationTitle");
	private static final String FILE_PATH_LABEL= nlsResources.getString("DefaultFilePath");		
	
	JTextField defaultPathTextField = new JTextField("", 20);
	JButton browseButton= new JButton("...");
	
	/**
	  * Constructs the ConfigurationDialog.
	  *
	 */
	public ConfigurationDialog(Frame frame){
		super(frame);
		setTitle(TITLE);
		
		Container cp = super.getCenterPanel();
		cp.setLayout(new GridBagLayout());

		Tool.addToGridBagLayout(cp, new JLabel(FILE_PATH_LABEL), 0, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, 1.0, 0.0, 16, 10, 16, 2);
		Tool.addToGridBagLayout(cp, defaultPathTextField, 1, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, 1.0, 0.0, 16, 0, 16, 5);
		Tool.addToGridBagLayout(cp, browseButton, 2, 0, 1, 1, GridBagConstraints.HORIZONTAL,
				GridBagConstraints.CENTER, 1.0, 1.0, 13, 0, 13, 10);
		
		browseButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent ae){
				// The chooser opens at whatever the field holds and accepts only directories; an
				// approved choice replaces the text, which fires the document listener and enables
				// OK.
				JFileChooser chooser = new JFileChooser(defaultPathTextField.getText());
				chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
				if( chooser.showOpenDialog(DialogBase.getFrameToBeModal()) == JFileChooser.APPROVE_OPTION )
					defaultPathTextField.setText(chooser.getSelectedFile().getAbsolutePath());	
			}
		});
		
		defaultPathTextField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
			}
			public void insertUpdate(DocumentEvent e) {
				// Each method handles one transition: an insert that leaves non-blank text enables
				// OK, a removal that leaves blank text disables it, so typing spaces into an empty
				// field leaves OK as it was.
				if( defaultPathTextField.getText().trim().length() > 0)
					okButton.setEnabled(true);
			}
			public void removeUpdate(DocumentEvent e) {
				if( defaultPathTextField.getText().trim().length() == 0)
					okButton.setEnabled(false);
			}
		});
	}

	protected boolean dataToGui(Object data)
	{
		// The data argument is ignored; the field always shows the path held by CCMEditorSplash.
		String s = CCMEditorSplash.getDefaultPath();
		defaultPathTextField.setText(s);
		return false;
	}
	
	
	protected boolean guiToData(Object value)
	{
		String path= defaultPathTextField.getText();
		
		// One leading and one trailing quote of either kind are dropped independently, so
		// "C:\work' becomes C:\work, and a lone quote becomes empty and is caught by the blank
		// check.
		if(path.startsWith("\"") || path.startsWith("'"))
			path= path.substring(1);
		
		if(path.endsWith("\"") || path.endsWith("'"))
			path= path.substring(0, path.length()-1);
		
		if(path.trim().equals(""))
			return false;
		
		// A missing path or a regular file shows message 9111 from the bundle instead of being
		// stored; guiToData returns false in every case.
		File file= new File(path);
		if(file.exists() && (!file.isFile()))
			CCMEditorSplash.setDefaultPath(path);
		else{
			Tool.showErrorDialog(this, Log.getInstance().getLog("9111", nlsResources));
		}
		
		return false;
		
    }    
}
