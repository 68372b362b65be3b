package com.syrerio.ccm.configuration;

import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.CCMReportManager;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.ReportInfo;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

/**
 * Dialog to show the report for a target or model. <br>
 * 
 * 
 */
 public class ReportDialog extends DialogBase implements Constants {
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " + "\n5724-C06 " +

   "\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " + "\nUS Government Users Restricted Rights - Use, duplication or " + "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
  /* Guarda le risorse di nls */
  private static ResourceBundle nlsResources = null;
  /* Guarda le risorse di default */
  private static ResourceBundle resources = null;
  // carica i risorse di nls e di default dai file
  static {
    try {
      // The instance fields below call nlsResources.getString during construction, so a dialog can
      // only be built once this bundle has loaded. On failure the exception is only printed and
      // nlsResources stays null.
      nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
      resources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
    }
    catch(Exception e) {
      System.out.println("ReportDialog: Resources could not be loaded." + e);
    }
  }
  /** string: Dialog title: report for targets */
  private final String TITLE_REPORT_FOR_TARGETS = nlsResources.getString("Report for targets");
  /** string: Dialog title: report for model */
  private final String TITLE_REPORT_FOR_REF_MODEL = nlsResources.getString("Report for reference model");
  /** string: Filter for targets */
  private final String TARGET_FILTER = nlsResources.getString("TargetFilter");
  /** string: Header for results table. */
  private final String TABLE_CONF_ELEMENTS_LABEL = nlsResources.getString("Report for targets");
  /** string: Header for first column - target. */
  private final String TABLE_CONF_ELEMENTS_FIELD1 = nlsResources.getString("Target");
  /** string: Header for second column - type. */
  private final String TABLE_CONF_ELEMENTS_FIELD2 = nlsResources.getString("Type");
  /** string: Header for third column - ref. model. */
  private final String TABLE_CONF_ELEMENTS_FIELD3 = nlsResources.getString("Reference model");
  /** string: Header for fourth column - plan. */
  private final String TABLE_CONF_ELEMENTS_FIELD4 = nlsResources.getString("Plan id");
  /** string: Header for 5 column - status. */
  private final String TABLE_CONF_ELEMENTS_FIELD5 = nlsResources.getString("Status");
  /** string: Header for 6 column - submitted. */
  private final String TABLE_CONF_ELEMENTS_FIELD6 = nlsResources.getString("Submitted date");
  /** string: Header for 7 column - received. */
  private final String TABLE_CONF_ELEMENTS_FIELD7 = nlsResources.getString("Received date");
  /** string: Header for 8 column - sync id. */
  private final String TABLE_CONF_ELEMENTS_FIELD8 = nlsResources.getString("Sync id");
  /** Titoli da assegnare alle colonne nella tabella */
  private String[] COLUMN_LABELS = {
    TABLE_CONF_ELEMENTS_FIELD1, TABLE_CONF_ELEMENTS_FIELD2,
    TABLE_CONF_ELEMENTS_FIELD3, TABLE_CONF_ELEMENTS_FIELD4,
    TABLE_CONF_ELEMENTS_FIELD5, TABLE_CONF_ELEMENTS_FIELD6,
    TABLE_CONF_ELEMENTS_FIELD7, TABLE_CONF_ELEMENTS_FIELD8
  };
  /**
   * currentReportType starts at -1, which matches neither value, until showReportForTarget or
   * showReportForReferenceModel sets it.
   */
  private final int REPORT_DIALOG_TYPE_FOR_TARGETS   = 0;
  private final int REPORT_DIALOG_TYPE_FOR_REF_MODEL = 1;
  /** Titolo della tabella */
  private JLabel tableHeader = null;
  /** Oggetto TABLE per la visualizzazione dei report */
  private JTable table = null;
  /** modello di default per la tabella */
  private DefaultTableModel tableModel = null;
  /** pannello scroll della tabella */
  private JScrollPane tableScrollPane = null;
  /** Scroll table panel */
  private JPanel tablePanel = null;
  /** filter button */
  private JButton filterButton = null;
  /** actual report type:
   *  REPORT_DIALOG_TYPE_FOR_TARGETS or REPORT_DIALOG_TYPE_FOR_REF_MODEL
   */
  int currentReportType = -1;
  /** if actual report type == REPORT_DIALOG_TYPE_FOR_TARGETS this is the name of the target */
  String targetName;
  /** if actual report type == REPORT_DIALOG_TYPE_FOR_TARGETS this is the type of the target */
  String targetType;
  /** if actual report type == REPORT_DIALOG_TYPE_FOR_REF_MODEL this is the name of the reference model */
  String referenceModelName;
  /** if actual report type == REPORT_DIALOG_TYPE_FOR_REF_MODEL this is the version of the reference model */
  String referenceModelVersion;
  /** Oggetto ConfigurationManager per la corrente sessione */
  private ConfigurationManager configurationManager = null;
  /** Oggetto CCMReportManager per la corrente sessione */  
  private CCMReportManager reportManager = null;
  /** Maximun number of targets in table. If -1 the table show all the existing targets. */
  private static int maximumTgtNumber = -1;
  /** Report informations: ReportInfo instances */
  private Vector reportElements = null;
  /** Trace object*/
  final Trace trace = new Trace(getClass().getName());
  /**
   * Construtor.
   */
  public ReportDialog() {
    /* Acquisisce l'oggetto ConfigurationManager */
    try {
      // Any failure here is swallowed and reportManager stays null. updateCurrentNode then only
      // empties the table.
      configurationManager = ConfigurationManager.instance();
      reportManager = configurationManager.getReportManager();
    }
    catch (Throwable e) {
    }
    // Must be created before prepareCenterPanel runs, because that method attaches the listener to
    // this button and lays it out.
    filterButton = new JButton(TARGET_FILTER);
    /* Add the center panel */
    final JPanel centerPanel = getCenterPanel();
    centerPanel.setLayout(new GridBagLayout());
    centerPanel.setBorder(new EmptyBorder(5, 5, 0, 5));
    Tool.addToGridBagLayout(centerPanel,prepareCenterPanel(),0,2,0,0,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,5,0,5,0);
  }
  /**
   * Prepare the center panel.
   * @return JPanel the center panel
   */
  private JPanel prepareCenterPanel() {
    JPanel centerPanel = new JPanel();
    final GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = null;
    centerPanel.setBorder(new EmptyBorder(4,4,0,4));
    centerPanel.setLayout(gridbag);
	    
    // maximumTgtNumber is static, so a limit chosen here applies to every ReportDialog until it is
    // changed again.
    filterButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
	TargetFilterPanel dialog = new TargetFilterPanel(DialogBase.getFrameToBeModal(), maximumTgtNumber);
	dialog.show();
	// The new limit is read after show() returns and the filter dialog is closed.
	maximumTgtNumber = dialog.getMaximumTgtNumber();
        // Rebuilds the rows from the reportElements already loaded; the repository is not queried
        // again.
        addElementsInTable();
      }
    });
    Tool.addToGridBagLayout(centerPanel,filterButton,0,5,1,1,GridBagConstraints.VERTICAL,GridBagConstraints.NORTHEAST,1.0,1.0,5,0,5,0);
	    
    tableHeader = new WDHeading(TABLE_CONF_ELEMENTS_LABEL);
    Tool.addToGridBagLayout(centerPanel,tableHeader,0,7,0,1,GridBagConstraints.HORIZONTAL,GridBagConstraints.NORTHWEST,1.0,0.0,0,0,5,5);
	    
    // Called for the tablePanel field it sets, which must exist before the next line adds it. Its
    // return value is not used.
    prepareTablePanel();
    Tool.addToGridBagLayout(centerPanel,tablePanel,0,9,0,1,GridBagConstraints.BOTH,GridBagConstraints.NORTHWEST,1.0,1.0,2,0,0,0);
    return centerPanel;
  }
  /**
   * Return the description of the subscriber class with the given name.
   * @param subscriberClassName full class name
   * @return String the class description, or null if the class is not found
   */
  public String getIconFromSubscriberClassName(String subscriberClassName) {
    // This is a linear scan where the first class with an equal name wins. The result is null when
    // none matches, and that null becomes the cell value in the type column.
    Enumeration subscriberClassesEnum = configurationManager.getSubscriberClasses().elements();
    while(subscriberClassesEnum.hasMoreElements()) {
      ClassInfo classInfo = (ClassInfo) subscriberClassesEnum.nextElement();
      if(classInfo.getClassName().equals(subscriberClassName))
	return classInfo.getClassDescription();
    }
    return null;
  }
  /**
   * Prepare the table panel.
   * @return JPanel the table model
   */
  private JPanel prepareTablePanel() {
    JPanel centerPanel = new JPanel();
    final GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints constraints = null;
    centerPanel.setBorder(new EmptyBorder(4,4,0,4));
    centerPanel.setLayout(gridbag);

    // Eight columns in COLUMN_LABELS order. The rows built in addElementsInTable must add their
    // values in this same order.
    tableModel = new DefaultTableModel(COLUMN_LABELS , 0);
    table = new JTable(tableModel) {
      public String getToolTipText(MouseEvent e) {
	java.awt.Point p = e.getPoint();
	int rowIndex = rowAtPoint(p);
	int colIndex = columnAtPoint(p);
	int realColumnIndex = convertColumnIndexToModel(colIndex);
	// Model column 1 is the type column, and its tooltip repeats the full cell text. The cell is
	// read with the view index, which equals the model index only because column reordering is
	// turned off below.
	if(realColumnIndex == 1 ) {
	  String iconName = (String) ((DefaultTableModel) this.getModel()).getValueAt(rowIndex,colIndex);
	  return iconName;
	}
	else
	  return null;
      }
    };
    table.setDefaultRenderer(Object.class,new DefaultTableCellRenderer());
    table.setAutoCreateColumnsFromModel(true);
    table.setAutoResizeMode(table.AUTO_RESIZE_ALL_COLUMNS);
    // Keeps view and model column indices identical, which getToolTipText relies on.
    table.getTableHeader().setReorderingAllowed(false);
    tableScrollPane = new JScrollPane(table);

    table.setRowHeight(20);
    // A column has no header renderer of its own unless one is set, so the table header's default
    // renderer is used instead. Its height is set to 20 to match the row height.
    DefaultTableCellRenderer colDefaultRenderer = (DefaultTableCellRenderer) table.getColumn(table.getColumnName(0)).getHeaderRenderer();
    if(colDefaultRenderer == null) {
      colDefaultRenderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
    }
    colDefaultRenderer.setPreferredSize(new Dimension(colDefaultRenderer.getPreferredSize().width,20));

    tablePanel = new JPanel(new BorderLayout());
    tablePanel.add(tableScrollPane);
    tablePanel.setOpaque(true);
    tablePanel.setBackground(Color.white);

    table.sizeColumnsToFit(0);
    /** registers the object for tool tips */
    ToolTipManager.sharedInstance().registerComponent(table);
    return centerPanel;
  }
  /**
   * Updates the report table on the basis of the current node.
   */
  private void updateCurrentNode() {
    // Clearing first means a missing manager or a persistence error leaves an empty table instead
    // of the previous report.
    tableModel.setNumRows(0);
    if(reportManager == null)
      return;
    try {
      // For type -1 neither branch runs, and reportElements keeps whatever it held before.
      if(currentReportType == REPORT_DIALOG_TYPE_FOR_TARGETS)
	reportElements = reportManager.getModelsFromTarget(targetName,targetType);
      if(currentReportType == REPORT_DIALOG_TYPE_FOR_REF_MODEL)
	reportElements = reportManager.getTargetsFromModel(referenceModelName,referenceModelVersion,true);
    }
    catch(CCMPersistenceException e) {
      // A persistence error is shown to the user and the table stays empty. Any other exception
      // is handled the same way below.
      Tool.showMessageDialog(this,e.getMessage());
      return;
    }
    catch(Exception e) {
      Tool.showMessageDialog(this,e.toString());
      return;
    }
    addElementsInTable();
  }
  /**
   *  Add elements read from repository into table.
   */
  private void addElementsInTable() {
    // reportElements has to be non-null by now. An empty list gives an empty table.
    tableModel.setNumRows(0);
    if(reportElements.size() == 0)
      return;
	    
    // -1 means no limit. Otherwise only the first maximumTgtNumber entries are shown, in list
    // order. For example, a limit of 10 with 25 entries shows the first 10, and a limit of 0 shows
    // nothing. The limit applies only to the model report, which lists targets.
    if(maximumTgtNumber == -1 || currentReportType != REPORT_DIALOG_TYPE_FOR_REF_MODEL) {
      Enumeration elements = reportElements.elements();
      while(elements.hasMoreElements()) {
	ReportInfo reportInfo = (ReportInfo) elements.nextElement();
	Vector row = new Vector();
	row.addElement(reportInfo.getSubscriberName());
	row.addElement(getIconFromSubscriberClassName(reportInfo.getSubscriberType()));
	row.addElement(reportInfo.getModel());
	row.addElement(reportInfo.getPlanID());
	row.addElement(reportInfo.getStatus());
	row.addElement(reportInfo.getSubmitted());
	row.addElement(reportInfo.getReceived());
	row.addElement(reportInfo.getSyncID());
	tableModel.addRow(row);
      }
      return;
    }
    Enumeration elements = reportElements.elements();
    int cnt = 0;
    while(elements.hasMoreElements() && cnt < maximumTgtNumber) {
      ReportInfo reportInfo = (ReportInfo) elements.nextElement();
      Vector row = new Vector();
      row.addElement(reportInfo.getSubscriberName());
      row.addElement(getIconFromSubscriberClassName(reportInfo.getSubscriberType()));
      row.addElement(reportInfo.getModel());
      row.addElement(reportInfo.getPlanID());
      row.addElement(reportInfo.getStatus());
      row.addElement(reportInfo.getSubmitted());
      row.addElement(reportInfo.getReceived());
      row.addElement(reportInfo.getSyncID());
      tableModel.addRow(row);
      cnt++;
    }
  }
  /**
   *  Show the report for a target.
   *  The dialog will contain the list of models applied to this target.
   */
  public void showReportForTarget(String targetName, String targetType){
    // updateCurrentNode reads the type and keys, so they are stored before show().
    currentReportType = REPORT_DIALOG_TYPE_FOR_TARGETS;
    this.targetName = targetName;
    this.targetType = targetType;
    // The title is the localized label plus the target in brackets, for example "<label> [srv01]".
    setTitle(new StringBuffer().append(TITLE_REPORT_FOR_TARGETS).append(' ').append('[').append(targetName).append(']').toString());
    tableHeader.setText(TITLE_REPORT_FOR_TARGETS);
    // The target limit only applies to the model report, which lists targets, so the button is
    // hidden here.
    filterButton.setVisible(false);
    show();
  }
  /**
   *  Show the report for a reference.
   *  The dialog will contain the list of targets where the specified reference model has been applied.
   */
  public void showReportForReferenceModel(String referenceModelName, String referenceModelVersion){
    currentReportType = REPORT_DIALOG_TYPE_FOR_REF_MODEL;
    this.referenceModelName = referenceModelName;
    this.referenceModelVersion = referenceModelVersion;
    // The model name and version are joined by one space inside the brackets, for example "<label>
    // [base 1.0]".
    setTitle(new StringBuffer().append(TITLE_REPORT_FOR_REF_MODEL).append(' ').append('[').append(referenceModelName).append(' ').append(referenceModelVersion).append(']').toString());
    tableHeader.setText(TITLE_REPORT_FOR_REF_MODEL);
    filterButton.setVisible(true);
    show();
  }
  /**
   * Carica i dati del report nella tabella.
   * @param data not used
   * @return boolean always false
   */
  public boolean dataToGui(Object data) {
    // Every call reloads the report from the repository, then clears and refills the table.
    updateCurrentNode();
    return false;
  }
  /**
   * Nessun dato viene letto dalla GUI.
   * @param data not used
   * @return boolean always false
   */
  public boolean guiToData(Object data) {
    return false;
  }
}
