package com.syrerio.ccm.plugin.invscan.data;

import com.syrerio.ccm.data.AbstractAction;

/**
 * The action of an inventory scan on its targets, as the web console lists it by name and
 * operation. The scan is run by the activity planner from the plan, so nothing is checked or run
 * here.
 */
public class InvScanAction extends AbstractAction {

	public void check() {
	}

	public void execute() {
	}
}
