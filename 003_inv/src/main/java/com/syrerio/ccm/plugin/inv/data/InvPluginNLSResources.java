package com.syrerio.ccm.plugin.inv.data;

import java.util.ListResourceBundle;

/**
 * Texts of the inventory plug-in: the message separator, its messages (the leading digit is the
 * severity) and the class description.
 */
public class InvPluginNLSResources extends ListResourceBundle {

  public Object[][] getContents() {
    return contents;
  }

  static final Object[][] contents = {
    {"Separator", "\n**********************************************\n"},
    {"0201", "1The inventory condition {0} is not met by target {1}."},
    {"0202", "1The inventory condition {0} is not valid."},
    {"0203", "1The condition cannot be parsed: unexpected {0} at token {1}."},
    {"0204", "1The condition cannot be parsed: it ends where an operand or a closing bracket is expected."},
    {"com.syrerio.ccm.plugin.inv.data.INVElement", "Inventory condition"},
  };
}
