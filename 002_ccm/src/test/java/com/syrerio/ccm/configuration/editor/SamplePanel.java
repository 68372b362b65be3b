/*
 * Provides the tests' plug-in. A panel with one name field copies an element's name in and out,
 * and it enables OK only while the field holds text. A registration descriptor names SampleElement
 * with this panel, together with a validation strategy.
 */
package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.data.AbstractPersistent;
import com.syrerio.ccm.data.IValidationPolicy;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.data.SampleElement;
import com.syrerio.ccm.util.gui.dialog.PanelBase;

import javax.swing.JTextField;

/** The element panel of the tests' plug-in: the element's name; OK needs one. */
public class SamplePanel extends PanelBase {
    final JTextField name = new JTextField(20);

    public SamplePanel() {
        add(name);
        // Every edit to the field re-evaluates handleOkButtonState, so the OK button follows the
        // field's content.
        name.getDocument().addDocumentListener(getDocumentAdapterForOkButton());
    }

    public boolean dataToGui(Object data) {
        name.setText(((AbstractPersistent) data).getName());
        return false;
    }

    /**
     * The cast requires the data to be a SampleElement, even though dataToGui reads only the name
     * through AbstractPersistent.
     */
    public boolean guiToData(Object data) {
        ((SampleElement) data).setName(name.getText());
        return false;
    }

    public boolean handleOkButtonState() {
        // An empty field gives false, which keeps OK disabled.
        return name.getText().length() > 0;
    }

    /** The tests' plug-in: its element with this panel and a validation strategy. */
    static final String DESCRIPTOR = "<?xml version='1.0'?>\n<!DOCTYPE plugin_registration SYSTEM \"ccm_plugin.dtd\">\n"
        + "<plugin_registration><plugin><name>Sample</name><description>Sample</description><package>com.syrerio.ccm.data</package></plugin>\n"
        + "<element><class>" + SampleElement.class.getName() + "</class><description>Sample package</description>"
        + "<icon>/com/syrerio/ccm/configuration/images/default_component.gif</icon><panel>" + SamplePanel.class.getName() + "</panel></element>\n"
        + "<strategy><class>" + NoBadNames.class.getName() + "</class><description>ModelValidation</description></strategy>\n"
        + "</plugin_registration>\n";

    /** Validation strategy: a model named "bad…" is refused. */
    public static class NoBadNames implements IValidationPolicy {
        public String validate(ReferenceModel model) {
            // Returns an empty string to accept the model and a message to refuse it. For example,
            // "badWeb" yields "A model name must not start with bad: badWeb", while "Web" yields
            // "".
            return model.getName().startsWith("bad") ? "A model name must not start with bad: " + model.getName() : "";
        }
    }
}
