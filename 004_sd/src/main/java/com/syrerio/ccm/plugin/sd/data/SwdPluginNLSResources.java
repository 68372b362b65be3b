/*
 * Supplies the software distribution plug-in's texts as a ListResourceBundle keyed by message
 * number or class name. Each message value begins with a severity digit, followed by text with
 * positional placeholders that are filled from the arguments in the order the caller passes them.
 */
package com.syrerio.ccm.plugin.sd.data;

import java.util.ListResourceBundle;

/**
 * Texts of the software distribution plug-in: the message separator, the per-target check header,
 * the messages of application DIS (the leading digit is the severity) and the class descriptions.
 */
public class SwdPluginNLSResources extends ListResourceBundle {

  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Message 0302 uses seven arguments, and {6} appears in the text before {5}, so its caller must
   * pass all seven in index order and not in text order.
   */
  static final Object[][] contents = {
    {"Separator", "\n**********************************************\n"},
    {"CheckOnTarget", "\nCheck on target {0}:\n"},
    {"0301", "1The exclusion {0} of {1} fails on target {2}: the package is in state {3}."},
    {"0302", "1The prerequisite {0} of {1} requires state {2} on target {3}: {4} is in state {6} on {5}."},
    {"0304", "1The package {0} cannot be checked: the inventory is not installed."},
    {"0305", "1The package {0} cannot be checked: the inventory rows cannot be read."},
    {"0306", "2The check of package {0} had invalid input data for target {1}."},
    {"0307", "1The check of package {0} failed on target {1}."},
    {"0308", "2The target {0} has not been scanned by the inventory."},
    {"0309", "1The base package {0} of {1} is not installed on target {2}."},
    {"9309", "1The software package {0} does not exist."},
    {"com.syrerio.ccm.plugin.sd.data.SWDElement", "Software package"},
    {"com.syrerio.ccm.plugin.sd.data.SWDPreReq", "Prerequisite"},
    {"com.syrerio.ccm.plugin.sd.data.SWDCoReq", "Corequisite"},
    {"com.syrerio.ccm.plugin.sd.data.SWDExReq", "Exclusion"},
    {"com.syrerio.ccm.plugin.sd.data.SWDBasePackPreReq", "Base package"},
  };
}
