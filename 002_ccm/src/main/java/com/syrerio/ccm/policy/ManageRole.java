package com.syrerio.ccm.policy;

/**
 * <P> Title: ManageRole.java</P>
 * <P>Description: Rappresenta l'implementazione per l'utente con
 * lo stesso ruolo riconosciuto da TME.
 * @see SecurityPolicy
 * @see ViewRole
 * @see EditRole
 * @see TMESecurityPolicy
 */

class ManageRole extends  ViewRole implements ActionForRole{
	public static final String bin_copyright = "\n\n" + 
	"Licensed Materials - Property of IBM " + "\n" + 
	"5724-C06 " + "\n" + 
	"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
	"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";

  /**
   * super() registers every ViewRole action first, so a manage user holds those plus the eight
   * added here; an action meant for view-only users belongs in ViewRole instead.
   */
  public ManageRole(){
   super();

   addAction(SAVE);
   addAction(RESTORE);
   addAction(ADD);
   addAction(REMOVE);
   addAction(NEW_REFERENCE_MODEL);
   addAction(DELETE_REFERENCE_MODEL);
   addAction(DELETE_ROOT_MODEL);
   addAction(ASSIGN_PRIORITY);
   }

}
