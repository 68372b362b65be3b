/*
 * Shows a read-only preview of what synchronizing a reference model would do. dataToGui casts its
 * argument to CCMEditorGraphNode and asks the SyncProtocol held by the ConfigurationManager
 * singleton for a preview. It then writes one of three things into the text area: the returned
 * text, an error report, or a notice about web subscribers or about there being nothing to do. All
 * labels and messages come from the NLSResources bundle, which the static block loads once; that
 * load must succeed before any instance is built. guiToData writes nothing back, so the dialog
 * only displays results.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.configuration.editor.CCMEditorGraphNode;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.SyncProtocol;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.data.WebSubscriber;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.awt.TextArea;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public class PreviewActionDialog extends DialogBase implements Constants {
	public final static String bin_copyright = "\n\nLicensed Materials - Property of IBM \n"
			+ "5724-C06 \n"
			+ "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	/**
	 * Stays null if the static block fails to load the bundle. In that case the title and label
	 * initializers below throw NullPointerException as soon as a dialog is constructed.
	 */
	private static ResourceBundle nlsResources = null;
	private static ResourceBundle resources = null;
	/**
	 * Assigned in dataToGui. The web-subscriber branch and the no-operation branch log through it
	 * and read message text from it.
	 */
	private Log CCMlog = null;
	static {

		// A loading failure is printed and swallowed, so the class itself still loads.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle
					.getBundle("com.syrerio.ccm.configuration.NLSResources",
							Locale.getDefault());
		} catch (Exception exception) {
			System.out.println("PreviewActionDialog: "
					+ "Resources could not be loaded." + exception);
		}
	}

	private final String IDENTIFIER_TITLE = nlsResources
			.getString("PreviewActionTitle");
	private final String IDENTIFIER_DESCRIPTION_LABEL = nlsResources
			.getString("Actions");

	private TextArea textAreaDescription;


	/**
	 * Created per instance and named after the runtime class, so a subclass traces under its own
	 * name.
	 */
	final Trace trace = new Trace(getClass().getName());



	public PreviewActionDialog() {
		super();
		this.setTitle(IDENTIFIER_TITLE);
		this.setSize(500, 440);
		this.setResizable(true);
		preparePanelCenter();
		getCenterPanel().setLayout(new BorderLayout());
		// The "Center" string constraint is BorderLayout.CENTER, so the panel fills the whole
		// middle of the dialog.
		getCenterPanel().add("Center", preparePanelCenter());
	}

	private JPanel preparePanelCenter() {
		JPanel panel = new JPanel();
		panel.setBorder(new EmptyBorder(4, 4, 0, 4));
		panel.setLayout(new GridBagLayout());
		Tool.addToGridBagLayout(panel, new JLabel(IDENTIFIER_DESCRIPTION_LABEL),
				0, 7, 0, 1, 0, 18, 0.0D, 0.0D, 5, 20, 0, 5);
		textAreaDescription = new PreviewTextArea(this, "");

		textAreaDescription.setEditable(false);
		// 20 and 30 are the ScrollPaneConstants values VERTICAL_SCROLLBAR_AS_NEEDED and
		// HORIZONTAL_SCROLLBAR_AS_NEEDED.
		Tool.addToGridBagLayout(panel, new JScrollPane(textAreaDescription, 20,
				30), 0, 8, 0, 1, 1, 18, 1.0D, 1.0D, 2, 20, 10, 5);

		return panel;
	}

	/**
	 * Returns true no matter what the preview shows, so OK stays enabled.
	 */
	public boolean handleOkButtonState() {

		return true;
	}
/**
 * Runs the preview for the given reference model and shows the result
 * in the description area.
 */
	protected boolean dataToGui(Object data) {
		// Precondition: data must be a CCMEditorGraphNode, otherwise the cast throws
		// ClassCastException before any preview runs.
		CCMEditorGraphNode referenceModel = (CCMEditorGraphNode) data;

		String previewMessage = null;
		try {
			trace.trace(4, "getting Log instance");
			CCMlog = Log.getInstance();

			trace.trace(4, "getting syncProtocol from ConfigurationManager");
			SyncProtocol syncP = ConfigurationManager.instance()
					.getSyncProtocol();
			// Sets startNotBefore to null on the protocol object from the ConfigurationManager
			// singleton. This is a shared object, so the value stays set after this call returns.
			syncP.setProperty("startNotBefore", null);
			trace.trace(4, "performing preview...");
			// A null result means the preview produced no message, which leads to the
			// web-subscriber check further down.
			previewMessage = syncP.previewSync(referenceModel, null);

		} catch (ActionException e) {
			trace.trace(4, "got ActionException " + e);
			String temp = buildMsgHeader(referenceModel);

			temp += (Log.getMessage("0163", null, nlsResources));
			previewMessage = temp + e.getMessage();
		}catch(Throwable ex)
		{
			System.out.println("Exception: " + ex);
			ex.printStackTrace();
			String temp = buildMsgHeader(referenceModel);

			temp += (Log.getMessage("0163", null, nlsResources));
			previewMessage = temp + ex;
		}

		if (previewMessage == null) {
			trace
					.trace(4,
							"null message after preview: check for web targets");
			// check if the reference model does not contain any Web subscriber
			boolean emptyActionList = true;
			try {
				trace.trace(4, "log is " + CCMlog);
				// temp starts with the text of message 0054. Each web target then adds a line
				// separator and its name. For web targets A and B the result is the 0054 text, a
				// separator, a separator, "A", a separator, "B".
				String temp = CCMlog.getLog("0054", nlsResources);

				List targets = referenceModel.getTargets();

				previewMessage = buildMsgHeader(referenceModel);
				previewMessage += nlsResources.getString("PreviewMessage");

				temp += System.getProperty("line.separator");

				for (int i = 0; i < targets.size(); i++) {
					TargetData td = (TargetData) targets.get(i);
					// Targets that are not web subscribers are never listed. A single web
					// subscriber is enough to clear emptyActionList.
					if (td.getSubscriber() instanceof WebSubscriber) {
						emptyActionList = false;
						temp += System.getProperty("line.separator");
						temp += td.getName();

					}
				}

				previewMessage += temp;
				if (!emptyActionList) {
					trace.trace(4, "found web targets");
					// Logs at level 3 only when at least one web target was found.
					CCMlog.log(temp, 3);

				}

			} catch (ActionException e) {
				System.out.println(e);
				trace.trace(4, "got ActionException " + e);
				previewMessage = buildMsgHeader(referenceModel) + Log.getMessage("0163", null, nlsResources) + e.getMessage();
				emptyActionList = false;
			}

			// When there are no web targets, the header and the 0054 text built above are thrown
			// away and replaced by the text of message 0051.
			if (emptyActionList) // no web subscribers found
			{
				CCMlog.log("0051", nlsResources);
				previewMessage = CCMlog.getLog("0051", nlsResources);

			}
		}

		textAreaDescription.setText(previewMessage);
		// Returns false on every path, including after an error.
		return false;
	}
    /**
     * With name "M1" and version "2" the header is "Reference model name\t: M1", a separator,
     * "Reference model version\t: 2", and a separator. If the name is null, "null" is appended and
     * the version line is left out.
     */
    private String buildMsgHeader(CCMEditorGraphNode referenceModel)
	{
		String temp = null;
		temp = nlsResources.getString("ModelName");
		temp += referenceModel.getName();
		temp += System.getProperty("line.separator");
		if (referenceModel.getName() != null) {

			temp += nlsResources.getString("ModelVersion");
			temp += referenceModel
					.getVersion();

			temp += System.getProperty("line.separator");
		}

		return temp;
	}

	/**
	 * Returns false and leaves the data object untouched.
	 */
	protected boolean guiToData(Object data) {

		return false;
	}

	/**
	 * Read-only text area that is skipped by focus traversal.
	 */
	static private class PreviewTextArea extends TextArea {
		private final PreviewActionDialog dialog;

		public PreviewTextArea(PreviewActionDialog dialog, String title) {
			super(title);
			this.dialog = dialog;
		}

		public boolean isFocusTraversable() {
			return false;
		}
	}
}
