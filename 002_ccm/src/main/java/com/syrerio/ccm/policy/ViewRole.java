package com.syrerio.ccm.policy;

/**
 * <P> Title: ViewRole.java</P>
 * <P>Description: Rappresenta l'implementazione per l'utente con
 * lo stesso ruolo riconosciuto da Tme.
 * @see SecurityPolicy
 * @see EditRole
 * @see ManageRole
 * @see TMESecurityPolicy
 */

class ViewRole extends Role implements ActionForRole{
	public static final String bin_copyright = "\n\n" + 
	"Licensed Materials - Property of IBM " + "\n" + 
	"5724-C06 " + "\n" + 
	"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
	"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";

  /**
   * Smallest action set; ManageRole gets all of these through super(), so removing one here also
   * withdraws it from manage users.
   */
  public ViewRole() {
   super();
   addAction(LOAD);
   addAction(IMPORT);
   addAction(EXPORT);
   addAction(PROPERTIES);
   addAction(SEARCH_REFERENCE_MODEL);
   addAction(LOCK_CHILDREN);
   addAction(HIDE_CHILDREN);
   addAction(ARRANGE_CHILDREN_HOR);
   addAction(ARRANGE_CHILDREN_VER);
   addAction(PREVIEW);
   addAction(CONFIGURE);
   addAction(HELP);
   addAction(ABOUT);
   }

}
