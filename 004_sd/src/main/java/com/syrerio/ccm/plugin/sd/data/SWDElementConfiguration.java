package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.CCMPersistenceException;
import com.syrerio.ccm.data.TmeUtils;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.tas.Dir;
import com.syrerio.sd.SWDManager.Swdmgr;
import com.syrerio.sd.SWDManager.SwdmgrHelper;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

import org.omg.CORBA.StringHolder;

/**
 * Static methods to configure CCM Element. Note: This class specifies the
 * master SWD configuration.
 */
public class SWDElementConfiguration {

  /**
   * Copyright String
   */
  public static final String bin_copyright = "\n\nLicensed Materials - Property of Examplesoft \n"
      + "5724-C06 \n"
      + "(C)Copyright Examplesoft 2000, 2002 All Rights Reserved. \n"
      + "US Government Users Restricted Rights - Use, duplication or \n"
      + "disclosure restricted by GSA ADP Schedule Contract with Examplesoft." + "\n\n";

  /**
   * The <code>Trace</code> object.
   */
  Trace trace = new Trace(this.getClass().getName());

  /**
   * Used to get language specific (i.e. NLS) text.
   */
  private static ResourceBundle nlsResources = null;

  static {
    // Get messages based on default locale
    try {
      // The cast only succeeds if the bundle is a ListResourceBundle. Any failure leaves
      // nlsResources null and is only printed, so the class still loads.
      nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
          "com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
    } catch (Exception ex) {
      System.out
          .println("SWDElement: Resources could not be loaded. " + ex);
    }
  }

  /**
   * This will return the name of the Resource Interface Module associated with
   * an element manager object reference.
   * 
   * @param object_ref
   *            A Swdmgr CORBA object reference to the Element.
   * @return The name of the Resource Interface Module (RIM) that the element
   *         manager is associated with. If there is not a RIM associated, null
   *         is returned. This will also return null (instead of failing and
   *         throwing an exception) if the associated RIM does not exist.
   */
  public static String getRimName(Object object_ref) throws CCMPersistenceException {
    String rim_name = null;
    String msg = "";

    try {
      TmeUtils.safeGetOrb();
      Dir dir = Dir.getDir();
      Swdmgr mgr = SwdmgrHelper
          .narrow((org.omg.CORBA.Object) object_ref);
      StringHolder rim_name_holder = new StringHolder();

      // Find rim name
      mgr.get_rim_name(rim_name_holder);
      rim_name = rim_name_holder.value;

      // An empty name from the manager means "no RIM" and becomes null, so callers have a single
      // value to test for.
      if (rim_name.length() == 0) {
        rim_name = null;
      }

      // Check to see if rim element exists. Null will be
      // returned if rim element doesn't exist.
      if (rim_name != null) {
        try {
          // This lookup is used only for whether it throws. A throw means the RIM does not exist,
          // so null is returned instead of an error.
          dir.lookupInstance("RIM", rim_name);
        } catch (Throwable ex1) {
          System.out.println("Exception: rim " + rim_name
              + " does not exist!!");
          rim_name = null;
        }
      }
    } catch (Throwable ex) {
      System.out.println("getRimName Exception "
          + " - Msg:" + ex.getMessage() + " Type:"
          + ex.toString());
      // Any other failure is reported only as localized message "0063". The cause is printed but
      // not attached to the exception.
      msg = Log.getMessage("0063", null, nlsResources);
    }

    // Throw exception
    if (!msg.equals("")) {
      throw new CCMPersistenceException(msg);
    }

    return rim_name;
  }

}
