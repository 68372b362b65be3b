/*
 * Edits one software-package dependency in three controls. The first is a name field limited to
 * 255 characters, which the "..." button can fill from a package chooser. The second is a
 * desired-state combo box, and the third is a stop-on-failure check box. dataToGui refills the
 * combo box with the states for the node given as auxiliary data. It copies the enclosing dialog's
 * title into the heading and loads name, state and stop-on-failure from the dependency. It enables
 * the check box from the stop-on-failure attributes on the dependency, its model and the
 * referenced element. guiToData writes the values back, and handleOkButtonState allows OK only
 * with a name and a state.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import com.syrerio.apm.plugin.INavigator;
import com.syrerio.apm.plugin.NavigatorLoader;
import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.AbstractDependency;
import com.syrerio.ccm.data.AbstractElement;
import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.KeyDependency;
import com.syrerio.ccm.plugin.sd.data.SWDElement;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SWDElementDependencyPanel extends PanelBase implements Constants
{
public static final String bin_copyright =
            "\n\nLicensed Materials - Property of Example Vendor \n" +
	        "5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \n" +
	        "US Government Users Restricted Rights - Use, duplication or \n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
		    "\n\n";
	/**
	 * Both bundles are loaded in the static block below, which runs before any instance exists.
	 */
	private static ResourceBundle nlsResources = null;
     private static ResourceBundle resources = null;
    	final Trace trace = new Trace(this.getClass().getName());

	private final String DEPENDENCY_LABEL = "";
	/**
	 * Instance fields read nlsResources, which the static initializer has already set when an
	 * object is built.
	 */
	private final String DEPENDENCY_ELEMENT_LABEL = nlsResources.getString("Name");
	private final String DEPENDENCY_DESIREDSTATE = nlsResources.getString("Desired state");
     private static final String TOO_MANY_CHARS;

	private static final String STOP_ON_FAILURE_STR;

	static
	{
		try
		{
			nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.gui.element.SWDElementNLSResources",
				Locale.getDefault());
          resources    = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
		}
		catch (Exception mrce)
		{
			System.out.println("SWDElementDependencyPanel: Resources could not be loaded." + mrce);
		}
         // Message shown when the name is cut back to DB_TEXT_LIMIT, looked up in the
         // configuration bundle.
         TOO_MANY_CHARS = Log.getMessage("0162", null, resources);
         STOP_ON_FAILURE_STR = nlsResources.getString("StopOnFailure");


	}

		/**
		 * Sends insert, remove and attribute changes of the name field all to the same length
		 * check.
		 */
		private class DocumentAdapter implements DocumentListener
	 	{
	         public void removeUpdate(DocumentEvent event)
	         {
	         	handleChangedTextDocument(event);
	         }

	         public void insertUpdate(DocumentEvent event)
	         {
	         	handleChangedTextDocument(event);
	         }

	         public void changedUpdate(DocumentEvent event)
	     	{
	         	handleChangedTextDocument(event);
	         }
		}

		/**
		 * Sends button clicks to handleActionPerformed, which picks the source.
		 */
		public class ActionAdapter implements ActionListener
		{
			public void actionPerformed(ActionEvent ev)
			{
				handleActionPerformed(ev);
			}
		}


    	private JLabel 	labelDependencyHeading;
	private JTextField textName;
	private JComboBox comboBoxDesiredState;
	private JButton buttonChooseSPName;

	private JCheckBox checkStopOnFailure;
    	private boolean isStopOnFailure = true;

	private CCMEditorGraphNode currentNode = null;

      /**
       * Maximum stored name length. For example, pasting 300 characters leaves the first 255 and
       * shows TOO_MANY_CHARS.
       */
      private static final int DB_TEXT_LIMIT = 255;
	
	private final ActionAdapter actionAdapter = new ActionAdapter();
	private DocumentAdapter documentAdapter = new DocumentAdapter();

	public SWDElementDependencyPanel()
	{
		Container container = this;

		container.setLayout(new GridBagLayout());
		Tool.addToGridBagLayout(container, prepareCenterPanel(), 0, 2, 0, 0, 1, GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 0);
	}


	private JPanel prepareCenterPanel()
	{
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());

		labelDependencyHeading = new WDHeading(DEPENDENCY_LABEL);

		Tool.addToGridBagLayout(panel, labelDependencyHeading, 0, 2, 0, 1, 2, GridBagConstraints.NORTHWEST, 1, 0, 15, 5, 0, 5);
		Tool.addToGridBagLayout(panel, new JLabel(DEPENDENCY_ELEMENT_LABEL), 0, 3, 0, 1, 0, GridBagConstraints.NORTHWEST, 1, 0, 5, 20, 0, 5);

		textName = new JTextField("", 25);
		Tool.addToGridBagLayout(panel, textName, 0, 4, 1, 1, 2, GridBagConstraints.NORTHWEST, 1, 0, 2, 20, 10, 5);
		// The OK-button adapter keeps OK in step with the text, and documentAdapter enforces the
		// length limit.
		textName.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
		textName.getDocument().addDocumentListener(documentAdapter);

		buttonChooseSPName = new JButton("...");
		Tool.addToGridBagLayout(panel, buttonChooseSPName, 1, 4, 0, 1, 0, GridBagConstraints.NORTHWEST, 0, 0, 2, 5, 10, 5);
		buttonChooseSPName.addActionListener(actionAdapter);

		Tool.addToGridBagLayout(panel, new JLabel(DEPENDENCY_DESIREDSTATE), 0, 5, 0, 1, 0, GridBagConstraints.NORTHWEST, 1, 0, 2, 20, 0, 5);
		// Starts with the states for a null node; dataToGui replaces them with the ones for the
		// current node.
		comboBoxDesiredState = new JComboBox<Object>(SWDElement.getDesiredStates(null));
		Tool.addToGridBagLayout(panel, comboBoxDesiredState, 0, 6, 0, 1, 2, GridBagConstraints.NORTHWEST, 1, 0, 2, 20, 5, 5);
		comboBoxDesiredState.addActionListener(getActionAdapterForOkButton());

		checkStopOnFailure = new JCheckBox(STOP_ON_FAILURE_STR, false);
		Tool.addToGridBagLayout(panel, checkStopOnFailure, 0, 7, 1, 1, 2, GridBagConstraints.NORTH, 1, 0, 5, 20, 0, 0);
		// Stays disabled until dataToGui finds a dependency that handles stop-on-failure.
		checkStopOnFailure.setEnabled(false);
		return panel;
	}
          boolean check = false;

	/**
	 * Runs on every edit of the name field and schedules a truncation only when the text is over
	 * DB_TEXT_LIMIT.
	 */
	public synchronized void handleChangedTextDocument(DocumentEvent event)
     {
                    if(check) return;
          String name = textName.getText();
          int len = name.length();
          if (len > DB_TEXT_LIMIT)
          {
                    check = true;
                    // the document can't be changed while it notifies its listeners
                    Runnable runnable = new Runnable()
                    {
                             public void run()
                             {
                                  // Length is read again because the text can change before this
                                  // runs. The setText below fires this handler again, but the
                                  // shorter text schedules nothing further.
                                  String current = textName.getText();
                                  if (current.length() > DB_TEXT_LIMIT)
                                       textName.setText(current.substring(0, DB_TEXT_LIMIT));
                                  textName.requestFocus();
                                  Tool.showMessageDialog(DialogBase.getFrameToBeModal(), TOO_MANY_CHARS);
                             }
                    };
                    SwingUtilities.invokeLater(runnable);
                    check = false;
          }
     }

	/**
	 * Created with the panel and reused on every "..." click.
	 */
	private INavigator spNavigatorChooser = NavigatorLoader.getInstance().getNavigatorSingleSWPackageChooser(null);
	public void handleActionPerformed(ActionEvent ev)
	{
		if (ev.getSource() == buttonChooseSPName)
		{
			spNavigatorChooser.show();
			// The name is replaced only when the chooser reports a change; otherwise the typed
			// text stays.
			if (spNavigatorChooser.isChanged())
				textName.setText(spNavigatorChooser.getSelectedElement());
		}
	}

	public boolean handleOkButtonState()
	{
		String name = textName.getText();
		String desiredState = (String)comboBoxDesiredState.getSelectedItem();
		// For example, name "pkg" with no selected state returns false, and OK stays disabled.
		return name.equals("") || desiredState == null || desiredState.equals("") ? false : true;
	}

	public boolean dataToGui(Object object)
	{
		AbstractDependency dependency = (AbstractDependency)object;

		// Rebuilt on each call because the panel is reused and the valid states depend on the
		// current node.
		comboBoxDesiredState.removeAllItems();
		Vector desiredStates = SWDElement.getDesiredStates((CCMEditorGraphNode)getAuxiliaryData());
		for (int i = 0; i < desiredStates.size(); i++)
		{
			comboBoxDesiredState.addItem(desiredStates.elementAt(i));
		}
		// The panel must already sit inside a JDialog. SWDDependenciesDialog adds it and sets its
		// title to the panel description before calling this.
		String title = ((JDialog)SwingUtilities.getRoot(getParent())).getTitle();
		labelDependencyHeading.setText(title);
		textName.setText(((AbstractPersistent)dependency).getName());

		comboBoxDesiredState.setSelectedItem((dependency.getDesiredState()));
        // For dependencies that do not handle stop-on-failure, the check box keeps whatever state
        // the previous call left.
        if (((AbstractPersistent)dependency).handleStopOnFailure()) {
            checkStopOnFailure.setEnabled(true);
            // get the dependency's StopOnFailure attribute
            String stopAttr = ((AbstractPersistent)dependency).getAttribute("StopOnFailure");
			// When the attribute is missing, the default of true is used. The panel is reused
			// across dependencies, so the default is applied again on every call.
			this.isStopOnFailure = stopAttr == null || stopAttr.equals("T");
            try {
                // get the model's StopOnFailure attribute
                stopAttr = ((AbstractPersistent)((KeyDependency) dependency.getKey()).getModel()).getAttribute("StopOnFailure");
                // The box stays enabled unless the model's StopOnFailure is "F" or the referenced
                // element's StopOnFailure is "F". For example, model "T" with element "F" disables
                // it. A null at either level, or an exception, leaves it enabled.
                if (stopAttr != null)
                {
                    if (stopAttr.equals("F"))                   // model not set
                    {
                        checkStopOnFailure.setEnabled(false);
                    }
                    else
                    {
                        stopAttr = ((AbstractElement)((KeyDependency) dependency.getKey()).getElement()).getAttribute("StopOnFailure");         // element
                        if (stopAttr != null)
                        {
                            if (stopAttr.equals("F"))                   // referenced element not set
                            {
                                checkStopOnFailure.setEnabled(false);
                            }
                            else
                            {
                                checkStopOnFailure.setEnabled(true);
                            }
                        }
                    }
                }
            } catch (Exception excpt) {
                    System.out.println("No stopOnFailure attribute defined!");
            }
            checkStopOnFailure.setSelected(isStopOnFailure);
        }
		return false;
	}

	public boolean guiToData(Object object)
	{
		AbstractDependency dependency = (AbstractDependency)object;

		((AbstractPersistent)dependency).setName(textName.getText());
		dependency.setDesiredState((String)comboBoxDesiredState.getSelectedItem());
		// A disabled box leaves the dependency's existing StopOnFailure attribute unchanged.
		if (checkStopOnFailure.isEnabled()) {
			if (checkStopOnFailure.isSelected())
				((AbstractPersistent)dependency).setAttribute("StopOnFailure", "T");
			else
				((AbstractPersistent)dependency).setAttribute("StopOnFailure", "F");
		}
		return false;
	}

	public void setCurrentNode(CCMEditorGraphNode node)
	{
		currentNode = node;
	}

}
