/*
 * Two-state button whose value lives in a SwitchButtonModel; the button holds the labels and
 * tooltip texts that the model writes back onto it on each selection change.
 */
package com.syrerio.webui.client;

import javax.swing.JToggleButton;

/**
 * Toggle whose text and tooltip follow its selection through SwitchButtonModel. When selected it
 * shows the off label, when unselected the on label.
 */
public class SwitchButton extends JToggleButton {

  public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  private String ivOnLabel;
  private String ivOffLabel;
  private boolean ivValue;
  String ivOnToolTip = "";
  String ivOffToolTip = "";

  public static final boolean ON = true;
  public static final boolean OFF = false;

  public SwitchButton(String onLabel, String offLabel, boolean value)
  {
    super();
    // The model must be installed before setValue, which goes through model and so sets the text
    // and tooltip.
    setModel(new SwitchButtonModel(this, onLabel, offLabel));
    ivOnLabel = onLabel;
    ivOffLabel = offLabel;
    ivValue = value;
    setValue(ivValue);
    // Passes the label that matches value to AbstractButton's init, true giving the off label.
    if (ivValue) init(ivOffLabel, null); else init(ivOnLabel, null);
  }

  public void setValue(boolean value)
  {
    ivValue = value;
    model.setSelected(ivValue);
  }

  /**
   * Reads the model, so it reflects user clicks as well as setValue calls.
   */
  public boolean getValue()
  {
    return model.isSelected();
  }

  /**
   * Takes effect at the next selection change; the current tooltip is not updated.
   */
  public void setOnToolTipText(String text)
  {
    ivOnToolTip = text;
  }

  public void setOffToolTipText(String text)
  {
    ivOffToolTip = text;
  }

}
