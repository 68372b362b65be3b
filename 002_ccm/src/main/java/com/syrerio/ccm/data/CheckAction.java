/*
 * An action that does nothing on execute and whose check throws an ActionException with the stored
 * message when the outcome given at construction is false. Equality compares only the message
 * text. Two actions with null messages are never equal, and the outcome is ignored.
 */
package com.syrerio.ccm.data;

public class CheckAction extends AbstractAction {
	public static final String bin_copyright =
		"\n\n" +
		"Licensed Materials - Property of Example Vendor \n" +
		"5724-C06 \n" + 
		"(C)Copyright Example Vendor 2000, 2002 " +
		"All Rights Reserved. \n" + 
		"US Government Users Restricted Rights - " +
		"Use, duplication or \n" + 
		"disclosure restricted by GSA ADP Schedule " +
		"Contract with Example Vendor.\n\n";
	
	private String message = null;
  private boolean check = true;

  public CheckAction(String msg, boolean outcome) {
    check = outcome;
		message = msg;
	}
	
	public void execute() throws ActionException {
	}
	
	public void check() throws ActionException {
    if( !check )
      throw new ActionException(message);
	}
	
	public String getCheckMessage() {
		return message;
	}
	
	public boolean equals(Object obj) {
		boolean result = false;
		if (obj instanceof CheckAction) {
			if (message != null) {
				String mssg = ((CheckAction)obj).getCheckMessage();
				if (mssg != null) {
					result = message.equals(mssg);
				}
			}
		}
		return result;
	}

  
}
