package com.syrerio.ccm.data;

import java.util.ArrayList;
import java.util.List;

/** A dependency class as a plug-in supplies one, for the tests. */
public class SampleDependency extends AbstractDependency {

    public List getActions(List targets) {
        return new ArrayList();
    }
}
