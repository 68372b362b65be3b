package com.syrerio.ccm.util;

import java.util.ListResourceBundle;

/**
 * Level texts that Log puts in front of each message: ERROR, WARNING and INFO.
 */
public class LogResources extends ListResourceBundle {

    static final Object[][] contents = {
        { "INFO", "[I] " },
        { "WARNING", "[W] " },
        { "ERROR", "[E] " },
    };

    public Object[][] getContents() {
        return contents;
    }
}
