/*
 * Shows a preview of a synchronization for a reference model and then collects the plan text to
 * submit. If the configured sync protocol's ClassInfo names a panel class, the constructor creates
 * that panel through the plug-in class loader and places it under the text area. dataToGui first
 * gets plan name, sync mode, start date and pre-evaluation flag from SelectPlanNameDialog and
 * writes them into the protocol's properties. It then runs previewSync and shows the result; when
 * the preview is null it lists the targets that are web subscribers instead. guiToData passes the
 * panel's properties and the edited text, under "plan", to the protocol. dataToGui returns true
 * when it is cancelled, fails or has nothing to submit, and false when it has shown a preview.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.SyncProtocol;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Date;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public class SubmitActionDialog extends DialogBase implements Constants {
    public static final String bin_copyright = "\n\n"
            + "Licensed Materials - Property of IBM " + "\n" + "5724-C06 "
            + "\n" + "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n"
            + "US Government Users Restricted Rights - Use, duplication or "
            + "\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation."
            + "\n\n";

    private static ResourceBundle nlsResources = null;
    private static ResourceBundle resources = null;

    private Log CCMlog = null;
    /**
     * Panel classes are loaded through this loader, so they can come from plug-in code instead of
     * only the application class path.
     */
    private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

    // Tracer
    final Trace trace = new Trace(this.getClass().getName());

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
            System.out
                    .println("SubmitActionDialog: Resources could not be loaded."
                            + e);
        }
    }
    /**
     * Instance initializers run after the static block, so the bundle is already loaded when this
     * line reads from it.
     */
    private final String IDENTIFIER_TITLE = nlsResources
            .getString("SubmitDialogTitle");

    private final String IDENTIFIER_DESCRIPTION_LABEL = nlsResources
            .getString("Actions");
    /**
     * Created once per dialog and reused on every dataToGui call.
     */
    private SelectPlanNameDialog selectPlanNameDialog = null;
    private JTextArea textAreaDescription;
    /**
     * Protocol-specific panel, set by loadClassPanel; it stays null when no panel class is named
     * or creating it fails.
     */
    private PanelBase panel;

    public SubmitActionDialog() {
        super();
        selectPlanNameDialog = new SelectPlanNameDialog();
        // set the title
        setTitle(IDENTIFIER_TITLE);
        setResizable(true);
        preparePanelCenter();
        // The panel returned by this call is the one added to the layout, and the loadClassPanel
        // call inside it sets this.panel.
        JPanel jpc = preparePanelCenter();
        getCenterPanel().setLayout(new java.awt.BorderLayout());
        getCenterPanel().add("Center", jpc);
        // pack sizes the dialog from preferred sizes, mainly the 400x400 scroll pane.
        pack();
    }

    private JPanel preparePanelCenter() {
        JPanel centerPanel = new JPanel();
        JPanel innerPannel = null;
        JScrollPane scrollPane = null;
        centerPanel.setBorder(new EmptyBorder(4, 4, 0, 4));
        centerPanel.setLayout(new GridBagLayout());

        Tool.addToGridBagLayout(centerPanel, new JLabel(
                this.IDENTIFIER_DESCRIPTION_LABEL), 0, 7, 0, 1,
                GridBagConstraints.NONE, GridBagConstraints.NORTHWEST, 0.0, 0.0,
                5, 5, 0, 5);

        this.textAreaDescription = new JTextArea("");
        scrollPane = new JScrollPane(this.textAreaDescription,
                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize(new Dimension(400, 400));
        // Weights of 1.0 in both directions let the text area take up any extra space when the
        // dialog is resized.
        Tool.addToGridBagLayout(centerPanel, scrollPane, 0, 8, 0, 1, 1,
                GridBagConstraints.NORTHWEST, 1.0, 1.0, 2, 5, 10, 5);
        this.textAreaDescription.getDocument().addDocumentListener(
                this.getDocumentAdapterForOkButton());

        // Optional panel supplied by the sync protocol
        JPanel classPanel = this.loadClassPanel();
        if (classPanel != null)
            Tool.addToGridBagLayout(centerPanel, classPanel, 0, 9, 0, 1, 1,
                    GridBagConstraints.NORTHWEST, 1.0, 1.0, 0, 5, 10, 5);

        return centerPanel;
    }

    /**
     * Any Throwable from the ConfigurationManager is caught and treated the same as having no
     * class info. Creating the panel needs a public no-argument constructor and a PanelBase
     * subtype; if either is missing, the exception is printed and null is returned.
     */
    private JPanel loadClassPanel() {
        String className;
        String panelName = null;
        ClassInfo classInfo = null;
        try{
            classInfo =
                ConfigurationManager
                    .instance()
                    .getSyncProtocolClassInfo();
        }catch (Throwable t) {
            
        }
        
        if (classInfo != null){
            className = classInfo.getClassName();
            panelName = classInfo.getPanelName();

            try {
                if (panelName != null) {
                    this.panel = (PanelBase) Class.forName(panelName, true, this.cl)
                            .newInstance();
                    return this.panel;
                }

            } catch (Exception e) {
                System.out.println(e);
            }
        }

        return null;
    }
    public boolean handleOkButtonState() {
        return !this.textAreaDescription.getText().equals("");
    }

    protected boolean dataToGui(Object data) {
    // Without a protocol panel, the method returns at once, before asking for a plan or running
    // any preview.
    if (this.panel == null)
        return true;
    System.out.println("dataToGui   ");
    // data has to be a CCMEditorGraphNode, otherwise this cast throws.
    ReferenceModel root= (CCMEditorGraphNode) data;
    SyncProtocol syncp = null;
    try{
        trace.trace(4, "getting Log instance...");
        this.CCMlog = Log.getInstance();
        
        trace.trace(4, "getting syncProtocol from ConfigurationManager");
        
        syncp =
            ConfigurationManager
            	.instance()
            	.getSyncProtocol();
    }catch (Throwable t){
        System.out.println("exception getting syncProtocol from ConfigurationManager: "+ t);
        Tool.showScrollableErrorDialog(DialogBase.getFrameToBeModal(),
                t.toString());
        return true;
    }
    // These are the protocol's own properties; they are changed here and written back through
    // setProperties.
    Properties details = syncp.getProperties();
    
        	
    selectPlanNameDialog.setData(root);
    selectPlanNameDialog.show();
    // If the plan dialog is cancelled, the method returns true before any property is changed.
    if (selectPlanNameDialog.isChanged()) {
        syncp.setSyncMode(this.selectPlanNameDialog.getSync());
        details.put("planName",selectPlanNameDialog.getPlanName());
        Date date = selectPlanNameDialog.getStartNotBefore();
        // Removing the key keeps a start date from an earlier submit from carrying over when no
        // date is chosen now.
        if (date != null) details.put("startNotBefore", date);
        else details.remove("startNotBefore");
        details.put("preEvalCond", new Boolean(selectPlanNameDialog.getPreEvalCond()));
    }else{
    	return true;
    }
    syncp.setProperties(details);
    // The protocol panel gets the same property set that was just written back.
    this.panel.dataToGui(details);
    String previewMessage = "";
    try{
        trace.trace(4, "perfroming previewSync");
        previewMessage = syncp.previewSync(root,null);
    }catch (ActionException ae) {
        Tool.showScrollableErrorDialog(DialogBase.getFrameToBeModal(),
                ae.getMessage());
        this.textAreaDescription.setText(null);
        this.panel.setVisible(true);
        return true;
    }
    
    // When the preview is null, a message is built from log entry "0055" using the model name and
    // version joined by "^"; for example name "Base" with version "2" gives "Base^2", and a null
    // or empty version leaves only the name. Each target whose subscriber is a WebSubscriber is
    // then added on its own line.
    if (previewMessage == null){
        trace.trace(4, "null message after preview: check for web targets");

        boolean nowebs = true;
        try{
            List<TargetData> targets = root.getTargets();            
            String logMessage=root.getName();
            String ver=root.getVersion();
            if ((ver!=null)&&(!ver.equals("")))
                logMessage=logMessage+"^"+ver;
            Object[] parameters = { logMessage };
            previewMessage = CCMlog.getLog("0055", parameters, nlsResources);
            previewMessage = previewMessage + System.getProperty("line.separator");
            for (int it=0; it<targets.size(); it++){
                TargetData targ =targets.get(it);
                if (targ.getSubscriber() instanceof WebSubscriber){
                    nowebs = false;
                    previewMessage = previewMessage + System.getProperty("line.separator");
                    previewMessage = previewMessage + targ.getName(); 
                }
            } 
        }catch(ActionException ae) {
            System.out.println("Exception: "+ae);
            Tool.showScrollableErrorDialog(DialogBase.getFrameToBeModal(),
                    ae.getMessage());
            this.textAreaDescription.setText(null);
            this.panel.setVisible(true);
            return true;
        };
        Object[] params = null;
        // If no target is a web subscriber, entry "0051" is logged and shown as information, and
        // the method returns true with no preview text.
        if (nowebs) {
            this.CCMlog.log("0051",
                    nlsResources);
            previewMessage = CCMlog.getLog("0051", nlsResources);
            Tool.showScrollableInformationDialog(
                    DialogBase.getFrameToBeModal(), previewMessage);
            previewMessage = null;
            this.panel.setVisible(true);
            return true;
        }else{
            // The protocol panel is hidden while the web target list is shown.
            this.panel.setVisible(false);
        }
    }else
        this.panel.setVisible(true);
    this.textAreaDescription.setText(previewMessage);	
    return false;
    }

    /**
     * Builds a new Properties object, so only the panel's values and "plan" reach the protocol
     * here; the planName, startNotBefore and preEvalCond entries set in dataToGui are not part of
     * it.
     */
    protected boolean guiToData(Object data) {
        CCMEditorGraphNode root= (CCMEditorGraphNode) data;
        SyncProtocol syncp = null;
        try{
            syncp =
                ConfigurationManager
                    .instance()
                    .getSyncProtocol();
        }catch (Throwable t) {
            System.out.println("exception getting syncProtocol from ConfigurationManager: "+ t);
            Tool.showScrollableErrorDialog(DialogBase.getFrameToBeModal(),
                    t.toString());
            return true;
        }
        Properties prop = new Properties();
        this.panel.guiToData(prop);
        // The text area can be edited, so "plan" holds whatever the user left in it after the
        // preview.
        prop.put("plan",textAreaDescription.getText());
        syncp.setProperties(prop);
        return false;
    }

}
