/*
 * Maps the editor's icon keys to images loaded from classpath paths through Tool.loadImageIcon,
 * packaged as a resource bundle next to the text bundle. The table is built in a static
 * initializer, so every image in it is loaded once, when the class is initialized, whether or not
 * its key is ever requested. Lookups then go through ResourceBundle's getObject, which returns the
 * stored object untyped, so callers must cast it to whatever type Tool.loadImageIcon produces.
 */
package com.syrerio.ccm.configuration.editor;

import com.syrerio.ccm.util.Tool;

import java.util.ListResourceBundle;

/**
 * Keys repeat here: "ButtonIconSave" and "ButtonIconProperties" appear twice with the same path,
 * and "ButtonIconNew" appears twice with different paths. Because the lookup map is filled row by
 * row, the later row wins, so "ButtonIconNew" resolves to the newReferenceModel_s.gif image. If
 * Tool.loadImageIcon yields null for any path, the bundle's first lookup throws
 * NullPointerException, whichever key was asked for.
 */
public class CCMEditorResources extends ListResourceBundle {
	/**
	 * Copyright for class.
	 */
	public static final String bin_copyright =
			"\n\nLicensed Materials - Property of Acme Vendor \n"
			+ "5724-C06 \n"
			+ "(C)Copyright Acme Vendor 2000, 2002 All Rights Reserved. \n"
			+ "US Government Users Restricted Rights - Use, duplication or \n"
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme Vendor.\n\n";
	/**
	 * The contents of this ListResourceBundle.
	 */
	static final Object[][] contents = {

		{"TivoliIcon1",										Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/tivoli1.gif")},
		{"TivoliIcon2",										Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/tivoli2.gif")},

		{"ButtonIconNew",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/swpackage_new_s.gif")},
		{"ButtonIconNewFromTgt",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/swpackage_new_from_tgt_s.gif")},
		{"ButtonIconOpen",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/open_s.gif")},
		{"ButtonIconSave",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/save_s.gif")},
		{"ButtonIconCut",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/cut_s.gif")},
		{"ButtonIconCopy",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/copy_s.gif")},
		{"ButtonIconPaste",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/paste_s.gif")},
		{"ButtonIconProperties",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/property_s.gif")},
		{"ButtonIconNewReferenceModel",						Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/newReferenceModel_s.gif")},
		{"ButtonIconElements",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/configuration_elements_s.gif")},

		{"ButtonIconImport",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/import_s.gif")},
		{"ButtonIconExport",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/export_s.gif")},
		{"ButtonIconSave",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/save_s.gif")},
		{"ButtonIconRestore",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/restore.gif")},

		{"ButtonIconProperties",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/property_s.gif")},
		{"ButtonIconNew",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/newReferenceModel_s.gif")},
		{"ButtonIconDelete",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/delete_s.gif")},
		{"ButtonIconDeleteRoot",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/delete_root_s.gif")},
		{"ButtonIconAssignPriority",                                                     Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/set_priority1_s.gif")},
		{"ButtonIconSearch",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/search_s.gif")},

		{"ButtonIconLockChildren",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/lock_s.gif")},
		{"ButtonIconUnlockChildren",						Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/unlock_s.gif")},
		{"ButtonIconHideChildren",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/hide_children_s.gif")},
		{"ButtonIconShowChildren",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/show_children_s.gif")},
		{"ButtonIconArrangeChildrenHorizontal",				Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/arrange_horizontal_s.gif")},
		{"ButtonIconArrangeChildrenVertical",				Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/arrange_vertical_s.gif")},

		{"ButtonIconPreview",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/preview_actions_s.gif")},
		{"ButtonIconSubmit",								Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/submit_actions_s.gif")},
		{"ButtonIconReportForTarget",						Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/report_target.gif")},
		{"ButtonIconReportForRefModel",						Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/report_refmodel.gif")},

		{"ButtonIconChangeView",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/change_view.gif")},

		{"ButtonIconHelp",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/property_s.gif")},
		{"ButtonIconAbout",									Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/property_s.gif")},

		{"TreeNodeRefereceModel",							Tool.loadImageIcon("/com/syrerio/ccm/configuration/editor/images/referece_model_t.gif")},
	};
	/**
	 * Returns the contents of this ListResourceBundle.
	 */
	public Object[][] getContents() {
		// Returns the shared static array. The map built from it holds the same icon objects, so
		// for a given bundle instance every caller asking for a key receives the same instance.
		return contents;
	}
}
