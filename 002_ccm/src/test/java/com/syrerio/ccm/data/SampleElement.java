package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

/** An element class as a plug-in supplies one, for the tests. */
public class SampleElement extends AbstractElement {

    public List getActions(List targets) {
        return new ArrayList();
    }
}
