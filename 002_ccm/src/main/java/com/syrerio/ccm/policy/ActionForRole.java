/*
 * Names every action the policy layer can grant as fixed lower-case strings. ViewRole registers
 * thirteen of them through addAction. ManageRole inherits those and adds eight more.
 * TMESecurityPolicy.checkOperation hands one of these names to the current role's check. SUBMIT is
 * added by neither ViewRole nor ManageRole.
 */
package com.syrerio.ccm.policy;

/**
 *  <P> Title: ActionForRole.java</P>
 *  <P> Description: Lista di tutte le azioni gestite da ccm.</P>
 */

public interface ActionForRole {
	/**
	 * Built only from literals, so it is a compile-time constant that the compiler copies into
	 * each class reading it. ViewRole and ManageRole declare a field of the same name, which hides
	 * this one inside them.
	 */
	public static final String bin_copyright = "\n\n" + 
		"Licensed Materials - Property of IBM " + "\n" + 
		"5724-C06 " + "\n" + 
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
		"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";

  public static final String LOAD = "load";
  public static final String IMPORT = "import";
  public static final String EXPORT = "export";
  public static final String SAVE = "save";
  public static final String RESTORE = "restore";
  public static final String ADD = "add";
  public static final String REMOVE = "remove";
  public static final String PROPERTIES = "properties";
  public static final String NEW_REFERENCE_MODEL = "new_reference_model";
  public static final String DELETE_REFERENCE_MODEL = "delete_reference_model";
  public static final String SEARCH_REFERENCE_MODEL = "search_reference_model";
  public static final String DELETE_ROOT_MODEL = "delete_root_model";
  public static final String ASSIGN_PRIORITY = "assign_priority";
  public static final String LOCK_CHILDREN = "lock_children";
  public static final String HIDE_CHILDREN = "hide_children";
  public static final String ARRANGE_CHILDREN_HOR = "arrange_children_hor";
  public static final String ARRANGE_CHILDREN_VER = "arrange_children_ver";
  public static final String CONFIGURE = "configure";
  public static final String PREVIEW = "preview";
  public static final String SUBMIT = "submit";
  public static final String HELP = "help";
  public static final String ABOUT = "about";

}
