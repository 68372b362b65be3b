/*
 * Lets the user pick a text file of subscriber names, shows the names read from it in a list, and
 * writes the chosen path back into a CSVSubscriber. dataToGui fills the path field and loads the
 * list. The Browse and Refresh buttons both go through updateEndpointList, which clears the list
 * and, if the file exists, re-reads it with a StreamTokenizer. The path field has two document
 * listeners: one from the base class for the OK button and one that cuts names longer than 255
 * characters. guiToData copies the field back and warns when the file is absent.
 */
package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.ccm.configuration.editor.CCMEditorSplash;
import com.syrerio.ccm.data.CSVSubscriber;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.UtilFileFilter;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SubscriberFromFile extends PanelBase implements Constants {

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.\n\n";

    /**
     * Filled once by the static block below; nlsResources supplies the labels and message 9112,
     * and nlsRes supplies message 0162.
     */
    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;
    private static ResourceBundle nlsRes = null;

    /**
     * Resolved once, when the class loads, from the bundles above, so a label change needs a new
     * bundle entry rather than a code change.
     */
    private static final String CSV_SUBSCRIBER_HEADING;
    private static final String SELECTED_FILE;
    private static final String REFRESH_LIST;
    private static final String BROWSE = "...";
    private static final String TOO_MANY_CHARS;
    private static final String INVALID_SUBSCRIBERS_FILE;

    /**
     * Longest path the field keeps; handleChangedTextDocument trims anything beyond it.
     */
    private static final int DB_TEXT_LIMIT = 255;

    static {
	// All three bundles use the default locale; if loading fails, only a console message is
	// printed here.
	try {
	    nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberNLSResources", Locale.getDefault());
            resources    = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.navigator.gui.subscriber.SubscriberResources",    Locale.getDefault());
            nlsRes       = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources",                  Locale.getDefault());
	} catch (Exception e) {
	    System.out.println("SubscriberFromFile: Resources could not be loaded." + e);
	}

        CSV_SUBSCRIBER_HEADING = nlsResources.getString("CSV subscriber list");
        SELECTED_FILE          = nlsResources.getString("Selected file");
        REFRESH_LIST           = nlsResources.getString("Refresh");
        
        // Shown by handleChangedTextDocument when the path is longer than DB_TEXT_LIMIT.
        TOO_MANY_CHARS		   = Log.getMessage("0162", null, nlsRes);
        // Shown by guiToData when the path names no existing file.
        INVALID_SUBSCRIBERS_FILE = Log.getMessage("9112", null, nlsResources);
    }

    /**
     * Forwards clicks from both buttons to handleActionPerformed, which tells them apart by event
     * source.
     */
    public class ActionAdapter implements ActionListener { public void actionPerformed(ActionEvent e) { handleActionPerformed(e); } }
    private final ActionAdapter actionAdapter = new ActionAdapter();

    public class ListSelectionAdapter implements ListSelectionListener { public void valueChanged(ListSelectionEvent e) { handleValueChanged(e); } }
    private final ListSelectionAdapter listSelectionAdapter = new ListSelectionAdapter();

    /**
     * Routes every kind of edit (insert, remove, attribute change) to the same length check.
     */
    private class DocumentAdapter implements DocumentListener {
        public void removeUpdate(DocumentEvent e) {
            handleChangedTextDocument(e);
        }

        public void insertUpdate(DocumentEvent e) {
            handleChangedTextDocument(e);
        }

        public void changedUpdate(DocumentEvent e) {
            handleChangedTextDocument(e);
        }
    }
    private DocumentAdapter documentAdapter = new DocumentAdapter();


	private DefaultListModel listModelEndpoint;
	private JList            listEndpoint;
	private JTextField       textFileName;
	private JButton          buttonFileChooser;
	private JButton          buttonRefreshList;
	private JFileChooser     fileChooser;
	
  final Trace trace = new Trace(getClass().getName());
  
  /**
   * The whole component tree is built here, so every field below is non-null once construction
   * ends.
   */
  public SubscriberFromFile() {
    preparePanel();
  }
  
  /**
   * Builds three grid rows: the heading in row 0, the scrolling name list in row 1, and in row 2
   * the label, path field, Refresh button and browse button in columns 0 to 3.
   */
  private void preparePanel() {
    listModelEndpoint       = new DefaultListModel();
    setLayout(new GridBagLayout());

    /* First row for CSV subscriber list title */
    Tool.addToGridBagLayout(this, new WDHeading(CSV_SUBSCRIBER_HEADING), 0, 0, 0, 1, 
               GridBagConstraints.HORIZONTAL, GridBagConstraints.NORTHWEST, 0, 0, 10, 5, 0, 5);
    /* 2nd row Subscriber list */
    this.listEndpoint          = new JList(listModelEndpoint);
    // The vertical scrollbar is always shown so the layout does not shift when the list grows past
    // the visible rows.
    JScrollPane scrollEndpoint = new JScrollPane(listEndpoint, 
                                                 ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, 
                                                 ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    scrollEndpoint.setPreferredSize(new Dimension(300, 250));
    Tool.addToGridBagLayout(this,scrollEndpoint, 0, 1, 0, 1, 
                            GridBagConstraints.BOTH, GridBagConstraints.NORTHWEST, 1, 1, 5, 20, 0, 5);
    /* 3rd row Selected file name */
    Tool.addToGridBagLayout(this,new JLabel(SELECTED_FILE), 0, 2, 1, 1, 
                            GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 10, 20, 0, 0);
    
    textFileName               = new JTextField();
    textFileName.setPreferredSize(new Dimension(300, textFileName.getPreferredSize().height));
    Tool.addToGridBagLayout(this,textFileName, 1, 2, 1, 1, 
                            GridBagConstraints.HORIZONTAL, GridBagConstraints.EAST, 1, 0, 10, 5, 0, 0);
    // The base-class listener lets the OK button follow the field's content; see
    // handleOkButtonState.
    textFileName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
    /* The listener here is used to control the length of the text typed */
    textFileName.getDocument().addDocumentListener(documentAdapter);

    buttonRefreshList = new JButton(REFRESH_LIST);
    Tool.addToGridBagLayout(this,buttonRefreshList , 2, 2, 1, 1, 
                            GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 10, 5, 0, 5);
    buttonRefreshList.addActionListener(actionAdapter);

    buttonFileChooser = new JButton(BROWSE);
    Tool.addToGridBagLayout(this,buttonFileChooser , 3, 2, 0, 1, 
                            GridBagConstraints.NONE, GridBagConstraints.EAST, 0, 0, 10, 5, 0, 5);
    buttonFileChooser.addActionListener(actionAdapter);

  }


	/**
	 * Splits the file into names on commas and control characters such as line breaks, so
	 * "ep1,ep2" followed by a line "ep3" gives ep1, ep2 and ep3. If reading fails, the names read
	 * so far are returned; an unreadable file gives an empty Vector.
	 */
	private Vector extractEndpointFromFile(File file) {
		Vector    listEndpoint = new Vector();
		
		FileReader fr = null;
		try {
			fr                            = new FileReader(file);
			BufferedReader     br         = new BufferedReader(fr);
			StreamTokenizer    st         = new StreamTokenizer(br);
			st.eolIsSignificant(false);
			/* '-', '.', '/' and digits lose their default meaning, so names are never read as numbers */
			st.ordinaryChars(45, 57);
			/* Every character except CR, ',' and control characters forms part of a name */
			st.wordChars(0,12);
			st.wordChars(14,43);
			st.wordChars(45,127);
			// Applied after the word ranges, so codes 0 to 31 end up as separators; CR (13) was
			// left out of the word ranges but is made a separator here too.
			st.whitespaceChars(0, 31);
		
			while ((st.nextToken()) != StreamTokenizer.TT_EOF) {
				// A comma stays an ordinary character and comes back as its own token with no
				// string value, so this test skips it and keeps only names.
				if(st.sval != null){
					listEndpoint.addElement(st.sval);	
				}
			}	
		} catch (IOException e) {
		} finally {
			// Closing the FileReader releases the file handle for the buffered reader and the
			// tokenizer built on it.
			if (fr != null) {
				try {
					fr.close();
				} catch (IOException e) {
				}
			}
		}
		
		return listEndpoint;		
	}
	
	/**
	 * Clearing the list first means a path that names no file leaves it empty rather than showing
	 * names from an earlier file.
	 */
	private void updateEndpointList(File file) {
		String sArray[] = new String[0];
		
		listEndpoint.setListData(sArray);			
				
		if(file.exists()) {
			// Writing the path triggers the document listeners, so a path longer than 255
			// characters is trimmed here too.
			this.textFileName.setText(file.getPath());
			Vector list = extractEndpointFromFile(file);
			
			sArray = new String[list.size()];
			list.copyInto(sArray);
	
			listEndpoint.setListData(list);			
		}
	}

  /**
   * While true, handleChangedTextDocument returns at once without checking the length.
   */
  boolean check = false;
  
  /**
   * After the trimmed text is set later, this handler runs again with exactly 255 characters,
   * which passes the test, so the warning appears once per over-long edit.
   */
  public synchronized void handleChangedTextDocument(DocumentEvent e) {
    if (check) {
      return;
    }
    
    String name = textFileName.getText();
    int    l    = name.length();
    
    // The text is cut back to the limit after the current notification, because the document cannot
    // be changed while it notifies; a 300-character name becomes 255.
    if (l > DB_TEXT_LIMIT) {
      final String trimmed = name.substring(0, DB_TEXT_LIMIT);
      SwingUtilities.invokeLater(new Runnable() { public void run() { textFileName.setText(trimmed); } });
      textFileName.requestFocus();
      
      check = true;
      SwingUtilities.invokeLater(new Runnable() { public void run() { Tool.showMessageDialog(DialogBase.getFrameToBeModal(), TOO_MANY_CHARS); } });
      check = false;
    }
  }
  
	
	/**
	 * Both buttons end in updateEndpointList: browse with the file picked in the chooser, Refresh
	 * with whatever path is typed in the field.
	 */
	public void handleActionPerformed(ActionEvent e) {		
		if(e.getSource() == buttonFileChooser)
		{
      Window window = null;
			// The chooser is built on first use only and then kept, so later openings reuse its
			// last directory. A wait cursor is shown while it is being built.
			if (fileChooser == null) {
			  window = SwingUtilities.windowForComponent(this);
        if (window != null)
          window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(new File(CCMEditorSplash.getDefaultPath()));
				
				fileChooser.addChoosableFileFilter(new UtilFileFilter("csv", "Text Files"));
			  if (window != null)
          window.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
			
			// Rescanning before each opening makes files created since the last use appear.
			fileChooser.rescanCurrentDirectory();
			if(fileChooser.showOpenDialog(this)==JFileChooser.APPROVE_OPTION)			
			{
				updateEndpointList(fileChooser.getSelectedFile());
			}
		}
		
    if(e.getSource() == buttonRefreshList){
      updateEndpointList(new File(textFileName.getText()));
		}
	}
	
	public void handleValueChanged(ListSelectionEvent e) {
	    
	}
	    
  /**
   * The OK button is enabled whenever the field is non-empty, even if the path does not exist;
   * guiToData only warns about that.
   */
  public boolean handleOkButtonState() {
    return !textFileName.getText().equals("");
  }
  
	/**
	 * Expects a Vector whose first element is a CSVSubscriber whose name holds the file path.
	 * Always returns false.
	 */
	public boolean dataToGui(Object data) {
		Vector       obj  = (Vector)data;
		CSVSubscriber csv = (CSVSubscriber) obj.elementAt(0);

		textFileName.setText(csv.getName());
		updateEndpointList(new File(csv.getName()));

		return false;                                                  
	}

  /**
   * The typed path is stored even when no such file exists; the dialog below warns but does not
   * block, and the method returns false either way.
   */
  public boolean guiToData(Object data) {
 		Vector              obj  = (Vector)data;
 		CSVSubscriber       csv  = (CSVSubscriber) obj.elementAt(0);
    String              name = textFileName.getText();

    csv.setName(name);
    File file = new File(name);
    
    if (!file.exists())
      Tool.showMessageDialog(DialogBase.getFrameToBeModal(), INVALID_SUBSCRIBERS_FILE);

    return false;
  }
}
