/*
 * Shows a dialog that edits the multicast options of an SWDElement, which are stored as "T"/"F"
 * attributes named EnableMulticast, RetryUnicast and StopOnFailure. The constructor builds the
 * check boxes, and its labels come from a resource bundle read once when the class loads.
 * dataToGui fills the boxes from the element's attributes. If either multicast attribute is
 * absent, it falls back to the CORBA property defaults for the SPO name given to the constructor.
 * guiToData writes the boxes back. StopOnFailure is written only when its box was enabled, which
 * dataToGui decides from the model's own StopOnFailure attribute.
 */
package com.syrerio.ccm.plugin.sd.gui.element;

import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.KeyElement;
import com.syrerio.ccm.plugin.sd.data.SWDElement;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;
import com.syrerio.framework.TMF_Mdist2.PropertiesHelper;
import com.syrerio.framework.TMF_Mdist2.Property;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.omg.CORBA.Any;

/**
 * MDistOptionsDialog is a dialog for displaying options of multicasting.
 */
public class MDistOptionsDialog extends DialogBase implements Constants {

public static final String bin_copyright =
            "\n\nLicensed Materials - Property of Example Vendor \n" +
	        "5724-C06 \n(C)Copyright Example Vendor Inc. 2000, 2002 All Rights Reserved. \n" +
	        "US Government Users Restricted Rights - Use, duplication or \n" +
	        "disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc." +
		    "\n\n";

	private static Trace trace = new Trace("MDistOptionsDialog");
	/**
	 * Loaded once in the static block; every label constant below is read from it.
	 */
	private static ResourceBundle nlsResources = null;

	private static final String TITLE;

	private static final String MULTICAST_MANAGEMENT;
	private static final String ENABLE_MULTICAST_STR;
	private static final String RETRY_UNICAST_STR;
	private static final String STOP_ON_FAILURE_STR;

	private JCheckBox checkEnableMulticast;
	private JCheckBox checkRetryUnicast;
	private JCheckBox checkStopOnFailure;

	/**
	 * Working values of the options. Multicast starts off and the other two start on, and these
	 * values are kept when neither attributes nor defaults supply one. They are not reset between
	 * calls, so a reused dialog carries over the values from the previous element.
	 */
	private boolean is_multicast = false;
	private boolean retry_unicast = true;
	private boolean isStopOnFailure = true;
	/**
	 * Key passed to SwdUtils.getDefaultsForSpo when the element lacks the multicast attributes;
	 * the constructor replaces this empty string.
	 */
	private String nameSpo = new String();

	static {
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.gui.element.SWDElementNLSResources",
				Locale.getDefault());
		}
		catch (Exception mrce) {
			trace.trace(2, "MDistOptionsDialog: exception " + mrce.getMessage());
			System.out.println("MDistOptionsDialog: Resources could not be loaded." + mrce);
		}

		// Labels are resolved with the default locale in effect when the class is loaded.
		TITLE = nlsResources.getString("Options");

		MULTICAST_MANAGEMENT = nlsResources.getString("MulticastManagement");
		ENABLE_MULTICAST_STR = nlsResources.getString("EnabledMulticast");
		RETRY_UNICAST_STR = nlsResources.getString("RetryUnicast");
		STOP_ON_FAILURE_STR = nlsResources.getString("StopOnFailure");
	}

	/**
	 * MDistOptionsDialog constructor
	 * Creates a dialog in order to set options of multicasting
	 */
	public MDistOptionsDialog(String nameSpo) {

        this.nameSpo = nameSpo;
		setTitle(TITLE);
		setResizable(true);						//size is dynamic.

		Container container = getCenterPanel();
		container.setLayout(new GridBagLayout());

		Tool.addToGridBagLayout(container, prepareMulticastPanel(), 0, 1, 0, 1, 1, GridBagConstraints.NORTHWEST, 1, 1, 0, 0, 0, 0);

	}

	/**
	 * Create a panel for selecting multicasting options
	 */
	private JPanel prepareMulticastPanel() {

		trace.trace(4, "MDistOptionsDialog: prepareMulticastPanel <<<<< ENTRY");

		JPanel panel = new JPanel(new GridBagLayout());

		panel.setBorder(new EmptyBorder(4, 4, 4, 4));

		Tool.addToGridBagLayout(panel, new WDHeading(MULTICAST_MANAGEMENT), 0, 0, 1, 1, 2, GridBagConstraints.NORTHWEST, 1, 0, 2, 20, 0, 35);

		checkEnableMulticast = new JCheckBox(ENABLE_MULTICAST_STR, false);
		// Retry-unicast is usable only while multicast is selected. Each toggle also resets its
		// selection to the retry_unicast field, not to what the user last clicked.
		checkEnableMulticast.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e)
			{
				boolean enabled = (e.getStateChange() == ItemEvent.SELECTED);
				checkRetryUnicast.setEnabled(enabled);
				checkRetryUnicast.setSelected(retry_unicast);
			}
		});

		Tool.addToGridBagLayout(panel, checkEnableMulticast, 0, 2, 1, 1, 2, GridBagConstraints.NORTHWEST, 1, 0, 5, 20, 0, 0);
		// Retry-unicast and stop-on-failure start disabled; the listener above and dataToGui
		// enable them.
		checkEnableMulticast.setEnabled(true);

		checkRetryUnicast = new JCheckBox(RETRY_UNICAST_STR, false);

		Tool.addToGridBagLayout(panel, checkRetryUnicast, 1, 2, 1, 1, 2, GridBagConstraints.NORTH, 1, 0, 5, 5, 0, 0);
		checkRetryUnicast.setEnabled(false);

		checkStopOnFailure = new JCheckBox(STOP_ON_FAILURE_STR, false);

		Tool.addToGridBagLayout(panel, checkStopOnFailure, 0, 3, 1, 1, 2, GridBagConstraints.NORTH, 1, 0, 5, 20, 0, 0);
		checkStopOnFailure.setEnabled(false);

		trace.trace(4, "MDistOptionsDialog: prepareMulticastPanel <<<<< EXIT");
		return panel;
	}

	/**
	 * Data to gui transfer
	 *
	 * @param object SWDElement data object to transfer the data from
	 */
	protected boolean dataToGui(Object object) {

		trace.trace(4, "MDistOptionsDialog: dataToGui <<<<< ENTRY");

		SWDElement element = (SWDElement) object;

        String enableMulticast = element.getAttribute("EnableMulticast");
        String retryUnicast = element.getAttribute("RetryUnicast");
        // Both attributes must be present to be used. If only one is set, both values come from
        // the SPO defaults instead.
        if (enableMulticast != null && retryUnicast != null)
        {
            is_multicast = enableMulticast.equals("T");
            retry_unicast = retryUnicast.equals("T");
        }
        else
        {
            // Only the keys "is_multicast" and "retry_unicast" are read, as booleans; other keys
            // are ignored. If no defaults exist, the fields keep their current values.
            Any anyOptions = SwdUtils.getDefaultsForSpo(nameSpo);
            if (anyOptions != null)
            {
                Property properties[] = PropertiesHelper.extract(anyOptions);
                for (int i = 0; i < properties.length; i++)
                {
                    if (properties[i].key.equals("is_multicast"))
                    {
                        is_multicast = properties[i].value.extract_boolean();
                    }
                    else if (properties[i].key.equals("retry_unicast"))
                    {
                        retry_unicast = properties[i].value.extract_boolean();
                    }
                }
            }
        }
		// retry_unicast is already updated here. If this selection changes the multicast box, the
		// listener therefore re-selects retry-unicast with the new value. If multicast stays
		// unselected, no event fires and retry-unicast stays disabled.
		checkEnableMulticast.setSelected(this.is_multicast);
		checkRetryUnicast.setSelected(this.retry_unicast);

		// Stop-on-failure is touched only for elements that handle it; otherwise the box keeps its
		// disabled default from prepareMulticastPanel.
		if (element.handleStopOnFailure()) {
            String attributeValue = element.getAttribute("StopOnFailure");
            if (attributeValue != null)
                this.isStopOnFailure = attributeValue.equals("T");
			String stopAttr = null;
			try {
				// The box is enabled only when the model behind the element's key has
				// StopOnFailure "T". A null or "F" value disables it, so guiToData then leaves the
				// element's attribute unchanged.
				stopAttr = ((AbstractPersistent)((KeyElement)element.getKey()).getModel()).getAttribute("StopOnFailure");
				if (stopAttr != null && stopAttr.equals("T"))
					checkStopOnFailure.setEnabled(true);
                else
                    checkStopOnFailure.setEnabled(false);
			} catch (Exception excpt) {
				// When the key or model lookup throws, the box is enabled, because
				// handleStopOnFailure was already true to reach this branch.
				System.out.println("No stopOnFailure attribute defined!");
                if (element.handleStopOnFailure())
                    checkStopOnFailure.setEnabled(true);
			}
			checkStopOnFailure.setSelected(isStopOnFailure);
        }

		trace.trace(4, "MDistOptionsDialog: dataToGui <<<<< EXIT");
		return false;
	}

	/**
	 * Gui to data transfer
	 *
	 * @param object SWDElement data object to transfer the data to
	 */
	protected boolean guiToData(Object object) {

		trace.trace(4, "MDistOptionsDialog: guiToData <<<<< ENTRY");

		SWDElement element = (SWDElement) object;

		// Both multicast attributes are always written, including the retry-unicast selection
		// while that box is disabled.
		if (this.checkEnableMulticast.isSelected())
			element.setAttribute("EnableMulticast", "T");
		else
			element.setAttribute("EnableMulticast", "F");

		if (this.checkRetryUnicast.isSelected())
			element.setAttribute("RetryUnicast", "T");
		else
			element.setAttribute("RetryUnicast", "F");

		// A disabled box means the model does not allow stop-on-failure, so the element's existing
		// attribute is left as it is.
		if (checkStopOnFailure.isEnabled()) {
			if (checkStopOnFailure.isSelected())
				element.setAttribute("StopOnFailure","T");
			else
				element.setAttribute("StopOnFailure", "F");
		}

		trace.trace(4, "MDistOptionsDialog: guiToData <<<<< EXIT");
		return false;
	}

}
