/*
 * Lists reference model labels so the user can pick models to delete. Deleting asks for
 * confirmation, then moves the selected labels from the list into modelsToDelete; guiToData later
 * turns each one into its model ID in deletedModelsId. The OK button, Ctrl-less or Ctrl-combined
 * Enter (depending on locale) and the Delete key all lead into the same delete branch of
 * handleActionPerformed. Refresh fetches the root models again and rebuilds the list, exposing the
 * new table through getReloadedTable. Callers read the three results through the getters once the
 * dialog is done.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.data.CcmFactory;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.QuickSort;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReferenceModelDeleteDialog extends DialogBase implements Constants {
    public static final String bin_copyright =
        "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
    private static ResourceBundle nlsResources = null, resources = null;
    private static final String
        DELETE_MODEL,
        CONFIRM_DELETE,
        ROOT_MODELS,
        REFRESH;
    /**
     * Shared by the refresh button and okButton; handleActionPerformed tells them apart by event
     * source.
     */
    public class ActionAdapter implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            handleActionPerformed(e);
        }
    }
    public class ListSelectionAdapter implements ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            handleValueChanged(e);
        }
    }

    /**
     * Attached to the dialog itself in the constructor. Under the Japan, Japanese or China default
     * locales, Enter and Escape act only with Ctrl held; in every other locale they act alone. The
     * Locale tests other than the "ja_JP" string comparison are reference comparisons, so they
     * match only those exact constant instances.
     */
    public class KeyAdapter implements java.awt.event.KeyListener {
        public void keyPressed(KeyEvent e) {
        }
        public void keyReleased(KeyEvent e) {
            if (Locale.getDefault() == Locale.JAPAN 
                    || Locale.getDefault() == Locale.JAPANESE 
                    || Locale.getDefault().toString().equals("ja_JP")
                    || Locale.getDefault() == Locale.CHINA) 
            {
                if (e.getKeyCode() == KeyEvent.VK_ENTER                    
                        && e.isControlDown()) {                    
                    // doClick fires okButton's listeners, including actionAdapter, so Enter runs
                    // the confirm-and-delete path.
                    okButton.doClick();
                }
                if (e.getKeyCode() == KeyEvent.VK_ESCAPE
                        && e.isControlDown()) {                    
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
            // F1 builds a synthetic Help event from helpButton, passes it through
            // handleActionPerformedHelp, and hands the result to displayHelp.
            if (e.getKeyCode() == KeyEvent.VK_F1) {                
                ActionEvent ae = new ActionEvent(helpButton, ActionEvent.ACTION_PERFORMED, "Help");
                displayHelp.actionPerformed(handleActionPerformedHelp(ae));
            }
            // A synthetic event whose source is okButton takes the delete branch. The selection
            // test keeps the confirmation from appearing when nothing is selected.
            if (e.getKeyCode() == KeyEvent.VK_DELETE
                    && !listModels.isSelectionEmpty()) {
                ActionEvent ae = new ActionEvent(okButton, ActionEvent.ACTION_PERFORMED, "Delete");
                handleActionPerformed(ae);
            }
          }

        public void keyTyped(KeyEvent e) {
        }
    }

    private ActionAdapter actionAdapter = new ActionAdapter();
    private ListSelectionAdapter listSelectionAdapter = new ListSelectionAdapter();
    public KeyAdapter keyAdapter = new KeyAdapter();
    /**
     * Kept as the parent for the confirmation and refresh-error dialogs.
     */
    private Frame frame;
    private JList listModels;
    private DefaultListModel listReferenceModels;
    /**
     * hashModels maps label to ID and is filled by buildModelList, following the same rules as in
     * the chooser dialog.
     */
    private Hashtable hashModels,hashNameToIdModels;
    /**
     * Labels removed from the list, in removal order. This vector is never cleared here, so it
     * grows over every confirmed deletion in the dialog's lifetime.
     */
    private Vector modelsToDelete = new Vector();
    /**
     * Filled only by guiToData, which appends on every call.
     */
    private Vector deletedModelsId = new Vector();
    private JButton refresh;
    private Hashtable updatedModelsTable;
    static {
        try {
     nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
   resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
        } catch (Exception e) {
            System.out.println("Resources could not be loaded."+e);
        }
        DELETE_MODEL = nlsResources.getString("DELETE_MODEL");
        CONFIRM_DELETE = nlsResources.getString("ConfirmDelete");
        ROOT_MODELS = nlsResources.getString("RootModels");
        REFRESH = nlsResources.getString("TargetButtonRefresh");
    }

    public ReferenceModelDeleteDialog(Frame parent) {
        super(parent);
        this.frame = parent;
        setTitle(DELETE_MODEL);
        setSize(350, 400);
        setResizable(true);
        JPanel panelCenter = preparePanelCenter();
        getCenterPanel().setLayout(new BorderLayout());
        getCenterPanel().add("Center",panelCenter);
        addKeyListener(keyAdapter);
    }

    private JPanel preparePanelCenter() {
        JPanel panelCenter = new JPanel();

        panelCenter.setLayout(new GridBagLayout());
        panelCenter.setBorder(new EmptyBorder(5, 5, 10, 5));

        listReferenceModels=new DefaultListModel();        

        Tool.addToGridBagLayout(panelCenter, new WDHeading(DELETE_MODEL), 0, 0, 0, 1, 2, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 0, 0);
        Tool.addToGridBagLayout(panelCenter, new JLabel(ROOT_MODELS), 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 20, 0, 5);        
        
       listModels = new JList(listReferenceModels);    		
                  	   
    		JComponent listModelsScroll = new JScrollPane(listModels, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
    		listModelsScroll.setMinimumSize(new Dimension(150,200));
       listModelsScroll.setPreferredSize(new Dimension(150,200));
        listModelsScroll.setMaximumSize(new Dimension(150,200));  		
        
       Tool.addToGridBagLayout(panelCenter, listModelsScroll, 0, 4, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 1.0, 2, 20, 0, 5);        
        
        // No selection mode is set, so JList's default multiple-interval selection applies and
        // several models can be deleted at once.
        listModels.addListSelectionListener(listSelectionAdapter);
        
      refresh = new JButton(REFRESH); 
      refresh.addActionListener(actionAdapter);
      refresh.setEnabled(true);
      Tool.addToGridBagLayout(panelCenter, refresh, 0, 5, 1, 1, 1, GridBagConstraints.SOUTHWEST, 1.0, 0.0, 2, 20, 0, 5);

        // Routes OK through handleActionPerformed, so OK deletes the selection after confirmation
        // instead of only closing.
        okButton.addActionListener(actionAdapter);
        
        
        return panelCenter;
    }

    public Vector getDeletedModelsID() {
        return deletedModelsId;
    }

    public Vector getModelsToDelete() {
        return modelsToDelete;
    }

    public Hashtable getReloadedTable(){
		return updatedModelsTable;    
    	}
    
    /**
     * OK is enabled exactly while something is selected. After a deletion empties the selection,
     * it stays off until a new row is picked.
     */
    private void handleValueChanged( javax.swing.event.ListSelectionEvent e ) {        
        if(listModels.getSelectedValue() != null) 
            okButton.setEnabled(true);
        else
            okButton.setEnabled(false);
        
        Object source = e.getSource();
    }

    /**
     * Any source other than refresh is treated as a delete request. Example: with "A","B","C"
     * listed and "A","C" selected, a confirmed delete leaves "B" listed and appends "A","C" to
     * modelsToDelete. A refresh rebuilds from the fetched table, so removed labels still among the
     * roots reappear in the list, while modelsToDelete keeps them. A failed refresh leaves both
     * the table and the list as they were.
     */
    private void handleActionPerformed(ActionEvent e) {       
        if (e.getSource() == refresh) {
           //Refresh
           try {
                        	updatedModelsTable = ConfigurationManager.instance().getRoots(new CcmFactory());
                        	buildModelList(updatedModelsTable);
	   		}
		catch(Exception err1)
		{
			System.out.print("Error!!!");
			System.out.print(err1);
			JOptionPane.showMessageDialog(frame, String.valueOf(err1), REFRESH, JOptionPane.ERROR_MESSAGE);
   		}
    }
    else{
    	Object[] listModelsSelectValues = listModels.getSelectedValues();    
        
    	// Declining the confirmation changes nothing.
    	if ( Tool.showConfirmMessage(frame, CONFIRM_DELETE)) {
            for(int i = 0; i < listModelsSelectValues.length; i++){
                if(listModelsSelectValues[i] != null) {
                    listReferenceModels.removeElement(listModelsSelectValues[i]);
                    modelsToDelete.addElement(listModelsSelectValues[i]);
                }                
            }
            okButton.setEnabled(false);
        }
    	
    }
    }

    /**
     * The cast requires a Hashtable of ID to ReferenceModel. When the built list is empty, both OK
     * and refresh are disabled; otherwise the first row is selected, which also enables OK through
     * the selection listener.
     */
    protected boolean dataToGui(Object orig) {
        updatedModelsTable = (Hashtable) orig;
        if(updatedModelsTable.size() > 0) {
		refresh.setEnabled(true);
		}
        buildModelList(updatedModelsTable);
        setFocusedComponent(listModels);
        
    	
    	if (listModels.getModel().getSize() != 0){
         listModels.setSelectedIndex(0);
        refresh.setEnabled(true);
        }
			
         else{
           okButton.setEnabled(false);
           refresh.setEnabled(false);
        }
        return false;
    }

    /**
     * Rebuilds the visible list sorted by default-locale collation keys. Any exception is caught
     * and printed, leaving the list filled only up to that point.
     */
    private void buildModelList(Hashtable list) {
        listReferenceModels.clear();

	try {
            Enumeration tmpHash = list.keys();
            while(tmpHash.hasMoreElements()) {
                String tmpModelID = (String)tmpHash.nextElement();
                ReferenceModel tmpModel = (ReferenceModel) list.get(tmpModelID);
                String modelLabel = tmpModel.getModelLabel();

                if(hashModels == null) {
                    hashModels = new Hashtable();
                }
                hashModels.put(modelLabel, tmpModelID);
                listReferenceModels.addElement(modelLabel);
            }
            CollationKey[] keys = new CollationKey[listReferenceModels.getSize()];
            Collator collator = Collator.getInstance(Locale.getDefault());
            for (int k = 0; k < listReferenceModels.getSize(); k++) {
                keys[k] = collator.getCollationKey((String)listReferenceModels.elementAt(k));
            }
            QuickSort.sort(keys, listReferenceModels.getSize());
            for (int k = 0; k < listReferenceModels.getSize(); k++) {
                listReferenceModels.setElementAt(keys[k].getSourceString(), k);
            }
	}catch (Throwable e) { 
		e.printStackTrace(); 
	}	
    }

    /**
     * Each queued label is resolved through hashModels. A label missing from the map adds null to
     * deletedModelsId. The method returns false in every case, including when nothing was queued.
     */
    protected boolean guiToData(Object orig) {                
        String selectedModelId = "";
        if(modelsToDelete != null) {
            String selectedModelName = "";            
            Enumeration e = modelsToDelete.elements();
            while(e.hasMoreElements()) {
                selectedModelName = (String)e.nextElement();
                selectedModelId = (String)hashModels.get(selectedModelName);
                deletedModelsId.addElement(selectedModelId);                
            }
        }
        return false;
    }
  
}
