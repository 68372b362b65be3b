/*
 * Toggle model tied to one SwitchButton: each setSelected stores the state through the superclass,
 * then writes that state's label and tooltip onto the owner.
 */
package com.syrerio.webui.client;

import javax.swing.JToggleButton;

class SwitchButtonModel extends JToggleButton.ToggleButtonModel {

   public void setSelected(boolean b) {
      super.setSelected(b);
      button.setText(!b ? onLabel : offLabel);
      button.setToolTipText(!b ? button.ivOnToolTip : button.ivOffToolTip);
   }

   final private String onLabel;
   final private String offLabel;
   final private com.syrerio.webui.client.SwitchButton button;

   SwitchButtonModel(com.syrerio.webui.client.SwitchButton owner, String onText, String offText) {
      super();
      button = owner;
      onLabel = onText;
      offLabel = offText;
   }
}
