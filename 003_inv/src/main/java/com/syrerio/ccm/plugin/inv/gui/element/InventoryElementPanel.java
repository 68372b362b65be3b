/*
 * Builds a Swing panel for editing an inventory element's condition text, with a heading above a
 * condition sub-panel in a grid bag layout. Two document listeners on the condition field keep the
 * OK button state and a 255-character limit in step with each edit. dataToGui copies the element
 * name into the field, and guiToData writes the field back as the name with line separators
 * removed. The static last field holds the most recently built panel, so that panel's listeners
 * can be detached when a new panel attaches its own.
 */
package com.syrerio.ccm.plugin.inv.gui.element;

import com.syrerio.ccm.plugin.inv.data.INVElement;
import com.syrerio.ccm.util.Constants;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Tool;
import com.syrerio.ccm.util.Trace;
import com.syrerio.ccm.util.gui.dialog.DialogBase;
import com.syrerio.ccm.util.gui.dialog.PanelBase;
import com.syrerio.ccm.util.gui.widget.WDHeading;

import java.awt.GridBagLayout;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class InventoryElementPanel extends PanelBase implements Constants {

	public static final String bin_copyright = 
		"\n\nLicensed Materials - Property of ExampleCo \n" +
		"5724-C06 \n" +
		"(C)Copyright ExampleCo 2000, 2002 All Rights Reserved. \n" +
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with ExampleCo.\n\n";


	/**
	 * Both bundles are loaded once, for the default locale, and only nlsResources supplies the
	 * panel's texts and the length-limit message.
	 */
	private static ResourceBundle nlsResources = null;
	private static ResourceBundle resources = null;
	// translated panel name
	private static final String CONDITION;
	private static final String SELECT_VIEW;
	private static final String NONAME;
	private static final String TOO_MANY_CHARS;
	/**
	 * Shared bound for the OK button check and the truncation handler: a 255-character condition
	 * is accepted, and 256 characters is rejected and cut back.
	 */
	public static final int DB_TEXT_LIMIT = 255;
	
	static {
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
			resources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.Resources", Locale.getDefault());
		} catch (Exception e) {
			System.out.println("InvenoryElementPanel: Resources could not be loaded."+e);
		}
		CONDITION = nlsResources.getString("INVENTORY CONDITION");
		SELECT_VIEW = nlsResources.getString("Select view");
		NONAME = nlsResources.getString("Noname");
		TOO_MANY_CHARS = Log.getMessage("0162", null, nlsResources);
	}
	
	private final InventoryElementPanelCondition conditionPanel = 
		new InventoryElementPanelCondition();

    final Trace trace = new Trace(this.getClass().getName());
  	
  //-- enforcing maximum length of value
  	private DocumentAdapter documentAdapter
		= new DocumentAdapter();
	/**
	 * Set at the end of each constructor call, so the next panel can remove exactly this panel's
	 * two listeners.
	 */
	private static InventoryElementPanel last = null;

	/**
	 * Sends all three kinds of document change to the same length check, so typing, deleting and
	 * pasting are each tested.
	 */
	private class DocumentAdapter implements DocumentListener {

		public void removeUpdate(DocumentEvent event) {
			handleChangedTextDocument(event);
		}

		public void insertUpdate(DocumentEvent event) {
			handleChangedTextDocument(event);
		}

		public void changedUpdate(DocumentEvent event) {
			handleChangedTextDocument(event);
		}

	}
  	
	public InventoryElementPanel() {

		setLayout(new GridBagLayout());

		Tool.addToGridBagLayout(
			this,
			new WDHeading(CONDITION),
			0,
			0,
			0,
			1,
			2,
			18,
			0.0,
			0.0,
			10,
			5,
			0,
			0);

		// The condition panel sits on row 1 under the heading, and its 1.0 weights let it take up
		// any extra space.
		Tool.addToGridBagLayout(
			this,
			conditionPanel,
			0,
			1,
			0,
			0,
			1,
			18,
			1.0,
			1.0,
			5,
			5,
			5,
			5);

		// Both listeners watch the same document: one updates the OK button, the other enforces
		// the length limit. The condition area is shared, so the previous panel's pair is dropped.
		if (last != null) {
			conditionPanel.getConditionComponent().getDocument().removeDocumentListener(last.getDocumentAdapterForOkButton());
			conditionPanel.getConditionComponent().getDocument().removeDocumentListener(last.documentAdapter);
		}
		last = this;
		conditionPanel.getConditionComponent()
			.getDocument()
			.addDocumentListener(
			getDocumentAdapterForOkButton());

		conditionPanel.getConditionComponent()
			.getDocument()
			.addDocumentListener(
			documentAdapter);
	}


	/**
	 * Enables OK only when the condition is not empty and the raw field text is no longer than
	 * DB_TEXT_LIMIT.
	 */
	public synchronized boolean handleOkButtonState() {
    	return 
   		!conditionPanel.getCondition().equals("") &&
       	conditionPanel.getConditionComponent().getText().length() <= DB_TEXT_LIMIT;
  	}	
  	
  	
  	/**
  	 * Raised around the deferred setText, so the remove and insert events that setText fires
  	 * return at once instead of scheduling another truncation.
  	 */
  	boolean check = false;

	public synchronized void handleChangedTextDocument(DocumentEvent event) {
		if(check) return;
		// The text is captured now, and the deferred task truncates this captured value rather
		// than whatever the field holds later.
		final String text = conditionPanel.getConditionComponent().getText();
		final int length = text.length();
		if( length > DB_TEXT_LIMIT){
			check = true;
			// The truncation and the message dialog are deferred so they run only after this
			// document event has been handled.
			SwingUtilities.invokeLater(new Runnable(){

				public void run() {
					// Cuts the text back to the limit, so a pasted 300-character condition gives
					// back 255.
					check = true;
					conditionPanel.getConditionComponent().setText(text.substring(0,DB_TEXT_LIMIT));
					check = false;
					Tool.showMessageDialog(
						DialogBase.getFrameToBeModal(),
						TOO_MANY_CHARS);
				}
			});
			check = false;
		}
	}


	public boolean dataToGui(Object data) {
		// data must be an INVElement, or the cast throws a ClassCastException.
		String name = ((INVElement)data).getName();
        trace.trace(4, "element name is "+name);
        // The translated no-name placeholder is shown as an empty condition, which keeps OK
        // disabled until a real condition is typed.
        if(name.equals(NONAME))
        	conditionPanel.setCondition("");
        else
        	conditionPanel.setCondition(name);
        
		return false;
	}

	public boolean guiToData(Object data) {
		INVElement element = (INVElement)data;
        // A condition typed over several lines is stored as one line, and the desired state is
        // always reset to an empty string.
        element.setName(this.parseCondition(conditionPanel.getCondition()));
        element.setDesiredState("");
		return false;
	}
	
	// joins the condition into one line by dropping line separators
	private String parseCondition(String input){
        trace.trace(4, "parsing condition for new line char");
		// Each character of the separator is its own delimiter, so with "\r\n" a lone "\r" or "\n"
		// is dropped too. Empty tokens are skipped, so "a\n\nb" gives "ab" and an empty input
		// gives "".
		StringTokenizer sTokenizer = new StringTokenizer(input, System.getProperty("line.separator"));
		StringBuffer buffer = new StringBuffer(64);
		while(sTokenizer.hasMoreTokens())
			buffer.append(sTokenizer.nextToken());
		return buffer.toString();
	}

}
