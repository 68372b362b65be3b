package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.gui.dialog.PanelBase;

import java.awt.GridLayout;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

/**
 * The panel of the activity planner's sync protocol (ApmSyncProtocol) in the submit dialog:
 * whether the plan is submitted or only imported into the planner, and whether the planner drops
 * it once run. The plan-name dialog's settings go back to the protocol with the choices.
 */
public class ApmSyncProtocolPanel extends PanelBase {
	private static final ResourceBundle nlsResources =
		ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources");
	private final JCheckBox submit = new JCheckBox(nlsResources.getString("SubmitPlan"));
	private final JCheckBox remove = new JCheckBox(nlsResources.getString("RemovePlan"));
	private Properties details = new Properties();

	public ApmSyncProtocolPanel() {
		setLayout(new GridLayout(0, 1));
		add(submit);
		add(remove);
	}

	/** data: the protocol's properties. */
	public boolean dataToGui(Object data) {
		details = (Properties) data;
		submit.setSelected(!Boolean.FALSE.equals(details.get("submit")));
		remove.setSelected(Boolean.TRUE.equals(details.get("remove")));
		return false;
	}

	public boolean guiToData(Object data) {
		Properties prop = (Properties) data;
		prop.putAll(details);
		prop.put("submit", Boolean.valueOf(submit.isSelected()));
		prop.put("remove", Boolean.valueOf(remove.isSelected()));
		return false;
	}
}
