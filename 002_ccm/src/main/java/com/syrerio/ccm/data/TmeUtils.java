package com.syrerio.ccm.data;

import com.syrerio.framework.runtime.ExNoPermission;
import com.syrerio.framework.runtime.Orb;

/**
 * Access to the management framework.
 */
public class TmeUtils {

	/**
	 * The session's ORB, kept once initialised.
	 */
	private static Orb orb = null;

	private TmeUtils() {
	}

	/**
	 * Initialises the framework ORB on the first call and returns it; later calls return the same
	 * ORB. Throws ExNoPermission when the framework refuses the session, and then tries again on
	 * the next call.
	 */
	public static synchronized Orb safeGetOrb() throws ExNoPermission {
		if (orb == null)
			orb = Orb.init();
		return orb;
	}
}
