package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.data.CcmFactory;

/**
 * Factory of the editor: the models the core builds (open, import, clone) are editor nodes.
 */
public class CCMEditorFactory extends CcmFactory {
	public Object makeReferenceModel(String name, String version) {
		CCMEditorGraphNode node = new CCMEditorGraphNode();
		node.restore(name, version);
		return node;
	}
}
