/*
 * Icon bundle keyed by the names the configuration dialogs look up; each image is loaded once,
 * when the class is initialised, from a classpath path through Tool.loadImageIcon.
 */
package com.syrerio.ccm.configuration;

import com.syrerio.ccm.util.Tool;

import java.util.ListResourceBundle;

/**
 * Icons of the configuration dialogs and panels.
 */
public class Resources extends ListResourceBundle {
	/**
	 * Exclude and Include come from the navigator's icon folder, the other five from the
	 * configuration images; getContents returns this same array.
	 */
	static final Object[][] contents = {
		{"DefaultComponent", Tool.loadImageIcon("/com/syrerio/ccm/configuration/images/default_component.gif")},
		{"InheritedIcon", Tool.loadImageIcon("/com/syrerio/ccm/configuration/images/inherited.gif")},
		{"LocalDefinedIcon", Tool.loadImageIcon("/com/syrerio/ccm/configuration/images/local.gif")},
		{"Exclude_unselected", Tool.loadImageIcon("/com/syrerio/ccm/configuration/images/exclude_unselected.gif")},
		{"Exclude", Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/exclude.gif")},
		{"Include_unselected", Tool.loadImageIcon("/com/syrerio/ccm/configuration/images/include_unselected.gif")},
		{"Include", Tool.loadImageIcon("/com/syrerio/ccm/navigator/icons/include.gif")},
	};

	public Object[][] getContents() {
		return contents;
	}
}
