package com.syrerio.webui.client;

import javax.swing.JToggleButton;

/**
 * Model that relabels its owning button every time the selection is set.
 */
class SwitchButton$1 extends JToggleButton.ToggleButtonModel {

   public void setSelected(boolean b) {
      super.setSelected(b);
      // Unselected shows onLabel with its tooltip; selected shows offLabel.
      button.setText(!b ? onLabel : offLabel);
      button.setToolTipText(!b ? button.ivOnToolTip : button.ivOffToolTip);
   }

   final private String onLabel;
   final private String offLabel;
   final private com.syrerio.webui.client.SwitchButton button;

   SwitchButton$1(com.syrerio.webui.client.SwitchButton owner, String s, String s1) {
      super();
      button = owner;
      onLabel = s;
      offLabel = s1;
   }
}
