package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.ActionFactory;
import com.syrerio.ccm.data.IAction;

import java.util.Hashtable;

/**
 * Builds the software distribution action described by the properties.
 */
public class DefaultSwdActionFactory implements ActionFactory {

	public IAction makeAction(Hashtable properties) {
		return new SWDAction(properties);
	}
}
