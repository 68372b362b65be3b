/*
 * Lets the user edit the priority set and priority level of each element of a policy node in a
 * five-column table, then writes the edits back as element attributes. setCurrentNode must be
 * called before dataToGui, which rebuilds the rows from the node's elements in the order given by
 * generateElementList and fills the shared priority-set combo box with the distinct sets it finds.
 * The table's editingStopped hook and updateLevelSetComboBox keep that combo box in step with
 * newly typed set names. guiToData copies every row back into its element, filling blanks with
 * defaults, and then asks the validation manager about the node. The nested renderer draws the
 * status and class icons and greys out rows whose element refuses priority assignment.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.gui.widget.WDNumberTextField;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.ClassInfo;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.DefaultComponent;
import com.syrerio.ccm.data.IElement;
import com.syrerio.ccm.data.ValidationManager;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class AssignPriorityDialog extends DialogBase implements Constants {
    public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Acme Software \n5724-C06 \n(C)Copyright Acme Software 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
    
    /**
     * These bundles are loaded once by the static initializer. The instance field initializers
     * below read from them, so they must already be loaded when a dialog is constructed.
     */
    private static ResourceBundle nlsResources=null; 
    private static ResourceBundle resources=null;
    private static ResourceBundle dataNlsResources=null; 
    
    private final String DIALOG_TITLE = nlsResources.getString("AssignPriorityTitle"); 
    private final String ELEMENTS_TABLE_COLUMN = nlsResources.getString("Elements"); 
    private final String PRIORITY_SET_TABLE_COLUMN = nlsResources.getString("PrioritySet"); 
    private final String PRIORITY_LEVEL_TABLE_COLUMN = nlsResources.getString("PriorityLevel"); 
    private final String DEFAULT_PRIORITY_SET = dataNlsResources.getString("DefaultPrioritySet");

    /**
     * Column 0 is the status icon, column 1 holds the element object itself (drawn as a class
     * icon), column 2 the name, column 3 the priority set and column 4 the priority level. The
     * first two labels differ (one space and two spaces) because JTable.getColumn finds columns by
     * identifier, and the identifier starts out as the header label.
     */
    private String[] COLUMN_LABELS = {" ", "  ",ELEMENTS_TABLE_COLUMN,PRIORITY_SET_TABLE_COLUMN,PRIORITY_LEVEL_TABLE_COLUMN};

	private JTable table = null;
    DefaultTableModel tableModel = null;
	private JScrollPane tableScrollPane = null;
	private JPanel tablePanel = null;
    private JPanel panel = null;
    private ConfigurationManager configurationManager = null;
    private ValidationManager vMgr = null;
    
    // The policy node currently being edited.
    private CCMEditorGraphNode currentNode = null;

    // the icons to be used for table graphics
    private ImageIcon DEFAULT_ELEMENT_ICON = (ImageIcon)resources.getObject("DefaultComponent");
    private ImageIcon INHERITED_ICON = (ImageIcon)resources.getObject("InheritedIcon");
    private ImageIcon LOCAL_DEFINED_ICON = (ImageIcon)resources.getObject("LocalDefinedIcon");

    /**
     * Holds the distinct priority-set names in order of first appearance. It is the only source of
     * items for prioritySetCombo, which is a single editor shared by every row.
     */
    private Vector prioritySets = new Vector();

    private JComboBox prioritySetCombo = null;
    private WDNumberTextField priorityLevelTextField = null;
	/**
	 * AssignPriorityDialog constructor 
	 */
	public AssignPriorityDialog() {
	    super();
        // Any failure is swallowed and leaves both managers null; guiToData then skips validation.
        try {
            configurationManager = ConfigurationManager.instance();
            vMgr = configurationManager.getValidationManager();
        }
        catch (Throwable exp) {};
	    setTitle(DIALOG_TITLE);
	    setResizable(true);
        panel = prepareCenterPanel();
        getCenterPanel().setLayout(new BorderLayout());
        getCenterPanel().add("Center", panel);
	}

//------------------------------------------------------------------------------------------

public boolean dataToGui(Object dataObject) {
    // update current table content
    if (currentNode != null) {
        // dataObject is ignored and rows are rebuilt only from currentNode, so a node must be set
        // first; without one, the previous rows stay in the table.
        updateCurrentNode();
    }
    // Enable priority selection for the first element which allow this operation.
    if (table.getRowCount() > 0) {
        // Only the first row whose element allows assignment is selected, because the selected
        // flag blocks later matches even though the loop keeps running. Column 3 is then selected
        // so the set cell has the focus. If no element allows assignment, no row is selected.
        boolean selected = false;
        IElement element = null;
        for (int i = 0; i < table.getRowCount(); i++) {
            element = (IElement)(tableModel.getValueAt(i,1));
            if (((AbstractElement)element).allowAssignPriority() && !selected) {
                table.setRowSelectionInterval(i,i);
                selected = true;
            }
        }
        table.setColumnSelectionInterval(3,3);
    }
    return false;
}

public boolean guiToData(Object dataObject) {
    int rows = table.getRowCount();
    IElement element = null;
    String prioritySet = "", priorityLevel = "";
    int value = 0;
    // Every row is written back, including rows whose cells could not be edited. A blank set
    // becomes the default set name and a blank level becomes "0". The level passes through
    // parseInt, so "007" is stored as "7", and text that is not an integer throws
    // NumberFormatException.
    for (int i = 0; i< table.getRowCount(); i++) {
        element = (IElement)(tableModel.getValueAt(i,1));
        prioritySet = (String)(tableModel.getValueAt(i,3)); 
        if (prioritySet.equals("")) {
            prioritySet = DEFAULT_PRIORITY_SET;
        }
        priorityLevel = (String)(tableModel.getValueAt(i,4));
        if (priorityLevel.equals("")) {
            priorityLevel = "0";
        }
        value = Integer.parseInt(priorityLevel);
        ((AbstractElement)element).setAttribute("prioritySet", prioritySet);
        ((AbstractElement)element).setAttribute("priorityLevel", String.valueOf(value));
    }
    // validate
    if (vMgr != null) {
        // Validation runs after the attributes have already been changed, so a rejected node keeps
        // the new values. A non-empty message is shown and true is returned; a null or empty
        // message returns false.
        String msg = vMgr.validate(currentNode);
        if (msg == null || msg.equals("")) ;
        else {
            Tool.showMessageDialog(this, msg);    
            return true;
        }
    }
    return false;
}

public JPanel prepareCenterPanel() {
	JPanel panel = new JPanel();
	panel.setLayout(new GridBagLayout());
	// builds tablePanel
	prepareTablePanel();

    // tablePanel is assigned as a side effect of the prepareTablePanel call above; that method's
    // return value is not used here.
    Tool.addToGridBagLayout(panel, tablePanel, 0,11,0,1,1,GridBagConstraints.NORTHWEST,1.0,1.0,GridBagConstraints.HORIZONTAL,20,0,5);

	return panel;
}


/**
 * Builds the model, table, renderer and cell editors and stores them in fields that the rest of
 * the dialog reads. The table ends up inside tablePanel.
 */
private JPanel prepareTablePanel() {
   	JPanel panel = new JPanel();
	panel.setBorder(new EmptyBorder(4, 4, 0, 4));
	    
	panel.setLayout(new GridBagLayout());
    
    
    // initialize the table model
    tableModel = new DefaultTableModel(COLUMN_LABELS, 0);
    
    // create a new JTable
	table = new JTable(tableModel) {			
		/**
		 * The cells of the table which corresponds to fixed columns are not editable
		 */
		public boolean isCellEditable(int row, int column) {
			// let's disable the first three columns (column with icons and name)
			IElement element = (IElement)(tableModel.getValueAt(row,1));
			// deny editing for the name, status and type column
			if(column < 3 )
				return false;
            
            // deny editing if assigning priority is not allowed for the element
            if (!((AbstractElement)element).allowAssignPriority()) 
                return false;
                
            // Columns 0 to 2 are read-only. Columns 3 and 4 are editable only when the row's
            // element allows priority assignment.
            return true;
		}
        
        public void editingStopped(ChangeEvent e) {
            boolean updateLbl = false;
            int rowIndx = 0;
            // super.editingStopped resets editingColumn and editingRow, so both are captured
            // first. Only an edit of the set column (3) can introduce a new set name.
            if (editingColumn == 3) {
                updateLbl = true;
                rowIndx = editingRow;
            }
            super.editingStopped(e);
            // refresh the priority set choices
            if (updateLbl) {
                // By now the edited value is in the model, so a name typed into the editable combo
                // box joins the choices offered to every row.
                updateLevelSetComboBox(rowIndx);
            }
        }
        
	};	

    // create a table cell renderer and use it to render the graphical cells
    table.setDefaultRenderer(Object.class, new AssignPriorityTableCellRenderer(this));

    table.setAutoCreateColumnsFromModel(true);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    table.getTableHeader().setReorderingAllowed(false);
    tableScrollPane  = new JScrollPane(table);

    // Rows and header are both 20 pixels high to fit the icons. The column usually has no header
    // renderer of its own, so the table header's shared default renderer is resized instead, which
    // changes every header cell.
    table.setRowHeight(20);
    DefaultTableCellRenderer headerRenderer = (DefaultTableCellRenderer)(table.getColumn(table.getColumnName(0)).getHeaderRenderer());
    if (headerRenderer == null) {
        headerRenderer = (DefaultTableCellRenderer)(table.getTableHeader().getDefaultRenderer());
        
    }
    headerRenderer.setPreferredSize(new Dimension(headerRenderer.getPreferredSize().width, 20));
    
    // the first table column is for different icons
    TableColumn tc = table.getColumn(table.getColumnName(0));
    // The column is found through its distinct label before its identifier is blanked. Both icon
    // columns are pinned to 20 pixels and cannot be resized.
    tc.setIdentifier("");
    tc.setWidth(20);
	tc.setMinWidth(20);
	tc.setMaxWidth(20);
    tc.setResizable(false);

    // the second table column is also for different icons
    tc = table.getColumn(table.getColumnName(1));
    tc.setIdentifier("");
    tc.setWidth(20);
	tc.setMinWidth(20);
	tc.setMaxWidth(20);
    tc.setResizable(false);
	
    tablePanel = new JPanel(new BorderLayout()); 
		
	tablePanel.add(tableScrollPane);
		
	tablePanel.setOpaque(true);
    tablePanel.setBackground(Color.white);
    
        
    // data which can be edit for priority set and priority level 
    TableColumn tcol = table.getColumnModel().getColumn(3);
    prioritySetCombo = new JComboBox();
    // use the combo box as a cell editor
    prioritySetCombo.setEditable(true);
    // The combo box is editable so a new set name can be typed, and a single click starts editing.
    DefaultCellEditor combopsEditor = new DefaultCellEditor(prioritySetCombo);
    combopsEditor.setClickCountToStart(1);
    tcol.setCellEditor(combopsEditor);
    
    tcol = table.getColumnModel().getColumn(4);
    // Level cells are edited through a numeric text field, which also starts on a single click.
    priorityLevelTextField = new WDNumberTextField(true);
    DefaultCellEditor combopsleEditor = new DefaultCellEditor(priorityLevelTextField);
    combopsleEditor.setClickCountToStart(1);
    tcol.setCellEditor(combopsleEditor);

    
    // fit the columns to the table width
    table.sizeColumnsToFit(0);
    // Registering with the tool-tip manager lets the table show tool tips, although the renderer
    // clears each cell's tip.
    ToolTipManager.sharedInstance().registerComponent(table);
    return panel;

}

/**
 * Clears the rows and the set list, then adds one row per element of currentNode in
 * generateElementList order, recording each set name not seen before. The combo box is rebuilt
 * from that list at the end. Column 0 holds an empty string because the renderer draws the status
 * icon from the element in column 1.
 */
private void updateCurrentNode() {
    // clean old content
    tableModel.setNumRows(0);
    Object listElement = null;
    prioritySets.removeAllElements();
    List elements = currentNode.elements(true);
    List orderedElements = generateElementList(elements);
    ListIterator e = orderedElements.listIterator();
    while (e.hasNext()) {
        listElement = e.next();
        String prioritySet = ((AbstractElement)listElement).getAttribute("prioritySet");
        Vector newRow = new Vector();
        newRow.addElement("");
        newRow.addElement(listElement);
        newRow.addElement(((AbstractElement)listElement).getName());
        newRow.addElement(prioritySet);
        newRow.addElement(((AbstractElement)listElement).getAttribute("priorityLevel"));
        tableModel.addRow(newRow);
        // update combo box model
        if (!prioritySets.contains(prioritySet)) {
            prioritySets.addElement(prioritySet);
        }        
    }
    prioritySetCombo.removeAllItems();
    Enumeration enum0 = prioritySets.elements();
    while (enum0.hasMoreElements()) {
        prioritySetCombo.addItem(enum0.nextElement());
    }
}

public void clean() {
    // The count is taken once because removing row 0 shrinks the model on every pass; updateUI
    // then refreshes the table.
    int size = tableModel.getRowCount();
    for (int i=0; i <size; i++ ) {
        tableModel.removeRow(0);
    }
    table.updateUI();
}

public ImageIcon getIconFromElementClass(Object element) {
	// Finds the registered ClassInfo whose class name equals the element's runtime class and loads
	// its icon as a resource relative to that class. Returns null when no class matches.
	Enumeration p = configurationManager.getElementClasses().elements();
	while (p.hasMoreElements()) {
		ClassInfo classInfo = (ClassInfo) p.nextElement();
		if (classInfo.getClassName().equals(element.getClass().getName())) {
			URL iconUrl = element.getClass().getResource(classInfo.getIcon());
			ImageIcon imageIcon = new ImageIcon(iconUrl);
            return imageIcon;
		}
	}
	return null;
}

/**
 * Sets the current node.
 */ 

public void setCurrentNode(CCMEditorGraphNode cur) {
    currentNode = cur;
}


@Override
public void handleActionPerformedCancel(ActionEvent ae) {
	// An edit in progress is discarded, so the half-typed value never reaches the model before the
	// base cancel handling runs.
	if(table.isEditing()) {
		TableCellEditor cellEditor = table.getCellEditor();
		cellEditor.cancelCellEditing();								
	}
	super.handleActionPerformedCancel(ae);
}

@Override
public void handleActionPerformedOk(ActionEvent ae) {
	// An edit in progress is committed into the model before the base OK handling runs, so the
	// last typed value is not lost.
	if(table.isEditing()) {
		TableCellEditor cellEditor = table.getCellEditor();
		cellEditor.stopCellEditing();								
	}
	super.handleActionPerformedOk(ae);
	
}

public final void updateLevelSetComboBox(int row) {
    // Adds the row's set name only if it is new, then rebuilds the combo box from prioritySets.
    // Names that no row uses any more are kept.
    String prioritySet = (String)(tableModel.getValueAt(row,3)); 
    if (!prioritySets.contains(prioritySet)) {
        prioritySets.addElement(prioritySet);
        prioritySetCombo.removeAllItems();
        Enumeration enum0 = prioritySets.elements();
        while (enum0.hasMoreElements()) {
            prioritySetCombo.addItem(enum0.nextElement());
        }
    }
    return;
}

 /**
   * builds the following structure:
   *   prioritySet-1 ==> AbstractElement[1..n]
   *   ...           ==> AbstractElement[1..n]
   *   prioritySet-n ==> AbstractElement[1..n]
   *   NB: each element has
   *     a prioritySet value and
   *     a priorityLevel value
   */
  private static Hashtable buildElementsByPrioritySet(List input) {
    // Groups the elements by their prioritySet attribute and keeps input order inside each list.
    // Hashtable rejects null keys, so every element needs a set value.
    AbstractPersistent elt;
    List             lst;
    ListIterator     elements = input.listIterator();
    Hashtable        ht = new Hashtable();
    String           tag;

    while (elements.hasNext()) {
      elt = (AbstractElement)(elements.next());
      tag = elt.getAttribute("prioritySet");
      if (ht.containsKey(tag)) {
        lst = (List)ht.get(tag);
        lst.add(elt);
      }
      else {
        lst = new ArrayList();
        lst.add(elt);
        ht.put(tag, lst);
      }
    }

    return ht;
  }

  /**
   * builds the following structure:
   *   priorityLevel-1 ==> AbstractElement[1..n]
   *   ...             ==> AbstractElement[1..n]
   *   priorityLevel-n ==> AbstractElement[1..n]
   */
  private static Map buidElementsByPriorityLevel(List input) {
    // The TreeMap is keyed by Integer, so levels sort numerically and 2 comes before 10. A level
    // attribute that is not an integer throws NumberFormatException.
    AbstractPersistent elt;
    List             lst;
    ListIterator     elements = input.listIterator();
    Map              ht = new TreeMap();
    Integer          tag;

    while (elements.hasNext()) {
      elt = (AbstractElement)(elements.next());
      tag = new Integer(elt.getAttribute("priorityLevel"));
      if (ht.containsKey(tag)) {
        lst = (List)ht.get(tag);
        lst.add(elt);
      }
      else {
        lst = new ArrayList();
        lst.add(elt);
        ht.put(tag, lst);
      }
    }

    return ht;
  }

  /**
   * builds the following structure:
   *   prioritySet-1 ==>  priorityLevel-1 ==> [1..n]AbstractElement
   *                                     ...
   *                                      ==> [1..n]AbstractElement
   *   ...
   *   prioritySet-n ==>                  ==> [1..n]AbstractElement
   *                                     ...
   *                                      ==> [1..n]AbstractElement
   */
  private static Hashtable organizeElements(List elements) {
    // The result maps each set name to a TreeMap of level to elements: elements are grouped by set
    // first, then each group is grouped by level.
    Hashtable groupedByPrioritySet = buildElementsByPrioritySet(elements);
    Enumeration e;
    Hashtable groupedByPriorityLevel = new Hashtable();
    String prioritySetTag;

    for (e = groupedByPrioritySet.keys(); e.hasMoreElements(); ) {
      prioritySetTag = (String)(e.nextElement());
      groupedByPriorityLevel.put(prioritySetTag, buidElementsByPriorityLevel((List)(groupedByPrioritySet.get(prioritySetTag))));
    }

    return groupedByPriorityLevel;
  }

  /**
   * Collates the elements passed in, grouped by priority set.
   * Inside a given priority set the elements are ordered by priority level,
   * the lowest level first.
   */
  public static List generateElementList(List input) {
    // Each element is inserted at index 0 while levels are walked from highest to lowest. For a
    // set whose level 1 holds [a, b] and whose level 3 holds [c], the list becomes [c], then [a,
    // c], then [b, a, c]. The lowest level comes first, but order inside a level is reversed. Each
    // set stays contiguous, and sets end up in the reverse of the Hashtable's unspecified
    // enumeration order.
    List elements = new ArrayList();
    Hashtable sets = organizeElements(input);
    List e;
    Map levels;
    String prioritySet;
    Object[] priorities;

    for (Enumeration set = sets.keys(); set.hasMoreElements(); ) {
      prioritySet = (String)set.nextElement();
      levels = (Map)(sets.get(prioritySet));
      priorities = levels.keySet().toArray();

      for (int i = priorities.length - 1; i >= 0; --i) {
        e = (List)levels.get(priorities[i]);
        for (ListIterator p=e.listIterator(); p.hasNext(); ) {
          elements.add(0, (AbstractElement)p.next());
        }
      }
    }

    return elements;
  }
  
  
  static {
    // Runs when the class is initialized. A failure is only printed and leaves the bundles null.
    try
    {
        dataNlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",
                                                    Locale.getDefault());
                                                    
        nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources",
                                                    Locale.getDefault());
        resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources",
                                                    Locale.getDefault());
    }
    catch (Exception e)
    {
        System.out.println("PropertiesDialog: Resources could not be loaded." + e);
    }
  }

  /**
   * One renderer draws every cell and reuses the same label each time, so the icon and the enabled
   * state are reset on every call.
   */
  static class AssignPriorityTableCellRenderer extends DefaultTableCellRenderer {   
	private final AssignPriorityDialog dialog;

	AssignPriorityTableCellRenderer(AssignPriorityDialog dialog) {
		this.dialog = dialog;
	}
    
/* 
Renders the table cells, with icons in the first and second columns
*/
	    
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,boolean hasFocus, int row,int column) {
        // The element is read from column 1 of the dialog's model whatever the column, so icons
        // and enabled state follow the row.
        JLabel renderer = (JLabel)super.getTableCellRendererComponent(table, value,isSelected, hasFocus,row,column);
        
        // even if none icon is needed the icon is set to null
        renderer.setIcon(null);
        
        IElement element = null;
        // get the corresponding element
        element = (IElement)dialog.tableModel.getValueAt(row,1);
        
        // Column 0 shows the inherited icon when the node does not directly contain the element,
        // the local icon when it does, and no icon when no node is set.
        if(column == 0) { 
            // set the icon according to the status
			if(dialog.currentNode != null) {
				if (!dialog.currentNode.containsElement(element)) {
					renderer.setIcon(dialog.INHERITED_ICON);        
				} else {
					renderer.setIcon(dialog.LOCAL_DEFINED_ICON);        
				}
            }
        } else if(column == 1) { 
            //set the icon according to the element class
            if (value instanceof DefaultComponent) {
                // Column 1 holds the element itself. Default components get a fixed icon and other
                // elements get the icon registered for their class; the text is blanked so the
                // element's string form is not shown.
                renderer.setIcon(dialog.DEFAULT_ELEMENT_ICON);
            } else {
                renderer.setIcon(dialog.getIconFromElementClass(value)); 
            }
            // set the text for this cell to empty
            renderer.setText("");
        }
        // clear any tooltip
        renderer.setToolTipText (null);
        
        // show the row disabled if assigning priority is not allowed for the element
        if (!((AbstractElement)element).allowAssignPriority()) {
            // Rows whose element refuses priority assignment are drawn disabled. The else branch
            // is needed because the label is reused for every cell.
            renderer.setEnabled(false);
        }
        else {
            renderer.setEnabled(true);
        }
        
        return renderer;
	
	}
  }
}
