package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.util.Message;

/**
 * CCM SWD plugin Messages
 */
public class SwdMessage extends Message {

  /**
   * Copyright string
   */
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n"
      + "5724-C06 \n"
      + "(C)Copyright Examplesoft 2000, 2002 All Rights Reserved. \n"
      + "US Government Users Restricted Rights - Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft." + "\n\n";

  
  /**
   * Message identifier
   */
  public static final String ID = "DIS";

  /**
   * ExreqDependency
   */
  public static final String ExreqDependency = "0301";
  
  /**
   * PrereqDependency
   */
  public static final String PrereqDependency = "0302";
  
  /**
   * CheckOnTarget
   */
  public static final String CheckOnTarget = "0303";
  
  /**
   * ErrorCheckInventoryFailure
   */
  public static final String ErrorCheckInventoryFailure = "0304";
  
  /**
   * ErrorCheckGeneralFailure
   */
  public static final String ErrorCheckGeneralFailure = "0305";
  
  /**
   * ErrorCheckInternalFailure
   */
  public static final String ErrorCheckInternalFailure = "0306";
  
  /**
   * ErrorCheckGenericFailure
   */
  public static final String ErrorCheckGenericFailure = "0307";
  
  /**
   * ErrorCheckTargetNotScanned
   */
  public static final String ErrorCheckTargetNotScanned = "0308";

  /**
   * BasePackagePrereq
   */
  public static final String BasePackagePrereq = "0309";
  
  /**
   * MissingSoftwarePackage
   */
  public static final String MissingSoftwarePackage = "9309";
  
  /**
   * Missing Target
   */
  public static final String MissingTarget = "9310";

}
