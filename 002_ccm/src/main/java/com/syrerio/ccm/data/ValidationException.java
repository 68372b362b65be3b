/*
 * Checked exception for validation failures, created with or without a message, and adding no
 * state beyond what Exception provides.
 */
package com.syrerio.ccm.data;

public class ValidationException extends Exception
{

	public final static String bin_copyright = "\n\n"+
		"Licensed Materials - Property of IBM \n"+
		"5724-C06 \n" +
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"+
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";
	public ValidationException()
	{
		super();
	}

	public ValidationException(String msg) {super(msg);}
}
