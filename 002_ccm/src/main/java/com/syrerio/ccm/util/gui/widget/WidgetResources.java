/*
 * Maps the widget package's icon keys to images loaded through Tool.loadImageIcon from classpath
 * paths when the class initializes.
 */
package com.syrerio.ccm.util.gui.widget;

import com.syrerio.ccm.util.Tool;

import java.util.ListResourceBundle;

/**
 * Icons of the widget package.
 */
public class WidgetResources extends ListResourceBundle {
	static final Object[][] contents = {
		{"ButtonIconCalendar", Tool.loadImageIcon("/com/syrerio/ccm/util/gui/widget/images/calendar.gif")},
		{"ButtonIconClock", Tool.loadImageIcon("/com/syrerio/ccm/util/gui/widget/images/clock.gif")},
	};

	public Object[][] getContents() {
		return contents;
	}
}
