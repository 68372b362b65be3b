package com.syrerio.ccm.data;

import java.util.Hashtable;
import java.util.List;

/**
 * Defines the signature of the methods that the extending subscriber types should support.
 */
 public interface ISubscriberExtended extends ISubscriber {
 	 
 	 public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Vendor " +
 				"\n5724-C06 " +
 				"\n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. " +
 				"\nUS Government Users Restricted Rights - Use, duplication or " +
 				"\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
 	 
 	 /**
 	  * Extends the subscriber contract with a target lookup driven by a table of extra parameters;
 	  * failures are reported as ActionException.
 	  */
 	 public List getTargets (Hashtable hAdditionalParams) throws ActionException;
}
