/*
 * Shows the reference models handed in as a table of model ID to ReferenceModel, as a
 * single-selection list of labels sorted by the default locale's collation, and turns the chosen
 * label back into its ID. dataToGui loads the table and builds both the list and a label-to-ID
 * map. guiToData reads the selection through that map into modelId, which getModelID returns
 * afterwards. The refresh button fetches the root models again from ConfigurationManager and
 * rebuilds the list; getReloadedTable then returns the new table. A double click in the list goes
 * through the OK handling.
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReferenceModelChooserDialog extends DialogBase implements Constants {
    public static final String bin_copyright =
        "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
    /**
     * Loaded once per class by the static block below; only nlsResources is read in this class.
     */
    private static ResourceBundle nlsResources = null, resources = null;
    /**
     * Display strings looked up from the NLS bundle in the static block, so they follow the
     * default locale at class-load time.
     */
    private static final String
        MODEL_CHOOSER,
        NO_MODEL_SELECTED,
        ROOT_MODELS,
        REFRESH;
    /**
     * Only clicks are acted on; the other four callbacks are empty.
     */
    public class MouseAdaptor implements MouseListener {
        public void mouseClicked(MouseEvent e) {
            handleMouseClicked(e);
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }
    }

    public class ListSelectionAdapter implements ListSelectionListener {
        public void valueChanged(javax.swing.event.ListSelectionEvent e) {
            handleValueChanged(e);
        }
    }
    private class ActionAdapter implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            handleActionPerformed(e);
        }
    }
    /**
     * Registered only on the refresh button, so handleActionPerformed checks for that source
     * alone.
     */
    private ActionAdapter actionAdapter = new ActionAdapter();
    private void handleActionPerformed(ActionEvent e) {
        // Only the refresh button reports here. Refresh replaces updatedModelsTable before
        // rebuilding, so getReloadedTable returns the newer table. If getRoots throws, the message
        // goes to stdout and to an error dialog, and both the table and the list keep their
        // previous contents.
        if (e.getSource() == refresh) {
           //Refresh
           try {
                            updatedModelsTable = ConfigurationManager.instance().getRoots(new CcmFactory());
                            buildModelList(updatedModelsTable);
                            okButton.setEnabled(listReferenceModels.getSize() > 0);
            }
                catch(Exception err1)
                {
                        System.out.print("Error!!!");
                        System.out.print(err1);
                        Tool.showErrorDialog(this, err1.toString());
                }
    }
    }
    private ListSelectionAdapter listSelectionAdapter = new ListSelectionAdapter();
        private MouseAdaptor mouseAdapter = new MouseAdaptor();
    private JList listModels;
    private DefaultListModel listReferenceModels;
    /**
     * Label-to-ID map, created on the first buildModelList call and then only added to. Entries
     * from earlier builds stay. Two models with the same label share one entry, and the ID put
     * last wins.
     */
    private Hashtable hashModels;
    /**
     * Null until guiToData runs; after that it holds "" or the ID mapped from the selected label.
     */
    private String modelId = null;
    private JButton refresh;
        /**
         * The table the list was last built from, set either by dataToGui or by a successful
         * refresh.
         */
        private Hashtable updatedModelsTable;
    static {
        try {
                    nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
            resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
        } catch (Exception e) {
            System.out.println("Resources could not be loaded."+e);
        }
        MODEL_CHOOSER           = nlsResources.getString("MODEL_CHOOSER");
        NO_MODEL_SELECTED       = nlsResources.getString("NO_MODEL_SELECTED");
        ROOT_MODELS             = nlsResources.getString("RootModels");
        REFRESH                 = nlsResources.getString("TargetButtonRefresh");
        }
    public ReferenceModelChooserDialog(Frame parentFrame) {
        super(parentFrame);
        setTitle(MODEL_CHOOSER);
        setSize(350, 400);
        setResizable(true);
        JPanel panelCenter = preparePanelCenter();
        getCenterPanel().setLayout(new BorderLayout());
        getCenterPanel().add("Center", panelCenter);
    }

    private JPanel preparePanelCenter() {
        JPanel panelCenter = new JPanel();

        panelCenter.setLayout(new GridBagLayout());
        panelCenter.setBorder(new EmptyBorder(5, 5, 10, 5));

        listReferenceModels=new DefaultListModel();        

        // The heading spans grid row 0; the label and the list sit in column 0 at rows 3 and 4.
        Tool.addToGridBagLayout(panelCenter, new WDHeading(MODEL_CHOOSER), 0, 0, 0, 1, 2, GridBagConstraints.WEST, 0.0, 0.0, 10, 5, 0, 0);
        Tool.addToGridBagLayout(panelCenter, new JLabel(ROOT_MODELS), 0, 3, 1, 1, GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0, 10, 20, 0, 5);
        listModels = new JList(listReferenceModels);
    		
    		// Minimum, preferred and maximum are all 150x200, so GridBagLayout keeps the list area
    		// at that size when the dialog is resized.
    		JComponent listModelsScroll = new JScrollPane(listModels, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
    		listModelsScroll.setMinimumSize(new Dimension(150,200));
                listModelsScroll.setPreferredSize(new Dimension(150,200));
            	listModelsScroll.setMaximumSize(new Dimension(150,200));  		    		
        Tool.addToGridBagLayout(panelCenter, listModelsScroll, 0, 4, 1, 1, 1, GridBagConstraints.NORTHWEST, 1.0, 0.0, 2, 20, 0, 5);
        // Single selection means getSelectedValue names the one model that guiToData resolves.
        listModels.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listModels.addListSelectionListener(listSelectionAdapter);
        listModels.addMouseListener(mouseAdapter);

      refresh = new JButton(REFRESH); 
     refresh.addActionListener(actionAdapter);
      refresh.setEnabled(true);
     Tool.addToGridBagLayout(panelCenter, refresh, 0, 5, 1, 1, 1, GridBagConstraints.SOUTHWEST, 1.0, 0.0, 2, 20, 0, 5);
      
        return panelCenter;
    }

    public String getModelID() {
        return modelId;
    }

    /**
     * Returns "" when nothing is selected, and guiToData treats "" as no choice.
     */
    public String getModelName() {
        String modelName = "";
        if(!listModels.isSelectionEmpty()) {
            modelName = (String) listModels.getSelectedValue();            
        }        
        return modelName;
    }
    public Hashtable getReloadedTable()
    {
	return updatedModelsTable;
    }
    
public void handleMouseClicked(MouseEvent e)
{
    // Only a click count of exactly 2 triggers it, so a third click in the same run does not
    // repeat the OK handling. The event is passed as null.
    if(e.getClickCount() == 2) {
            handleActionPerformedOk(null);
    }

}
  private void handleValueChanged( javax.swing.event.ListSelectionEvent e ) {
           Object source = e.getSource();
    }

    /**
     * orig must be a Hashtable of String ID to ReferenceModel, or the cast throws. The first row
     * is selected so that pressing OK straight away picks the first sorted label. An empty table
     * leaves OK disabled.
     */
    protected boolean dataToGui(Object orig) {
        updatedModelsTable = (Hashtable) orig;
        buildModelList(updatedModelsTable);
        setFocusedComponent(listModels);        
        listModels.setSelectedIndex(0);
        if(listReferenceModels.getSize() == 0) {
            okButton.setEnabled(false);
        }
        return false;
    }

    /**
     * Clears the visible list but not hashModels. Labels are first added in Hashtable enumeration
     * order, then rewritten in the order of their collation keys after QuickSort.sort. A key that
     * is not a String, or a value that is not a ReferenceModel, throws. That throw is caught and
     * printed, leaving the list filled only up to that point.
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
            // There is one key per list entry, and the same count is passed to QuickSort.sort, so
            // the second loop writes back every position.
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
     * Clearing modelId first means a failed attempt does not leave the earlier ID in place. The
     * method returns true after showing the no-selection error and false once an ID has been
     * looked up.
     */
    protected boolean guiToData(Object orig) {                
        modelId = "";
        if(getModelName().equals("")) {
            Tool.showErrorDialog(this, NO_MODEL_SELECTED);
            return true;
        } else {
            // The ID is null if the selected label is not in hashModels.
            modelId = (String)hashModels.get(getModelName());
        }
        return false;
    }
}
