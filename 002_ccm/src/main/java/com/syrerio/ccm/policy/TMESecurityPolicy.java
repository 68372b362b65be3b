/*
 * Works out which CCM role belongs to the principal reported by the Administrators collection, and
 * answers permission checks from that role. The constructor calls setUserProperties, which
 * prepares the ORB and then runs loadRole. loadRole gets the Administrator object from
 * getPrincipal, reads its capabilities and keeps the strongest CCM_* role in the static
 * actualRole, which checkOperation then consults. getPrincipal indexes every Administrator by
 * lower-cased name and tries trimmed forms of the principal through lookupAdmin.
 */
package com.syrerio.ccm.policy;

import com.syrerio.ccm.data.TmeUtils;
import com.syrerio.framework.TMF_Administrator.CollectionHelper;
import com.syrerio.framework.TMF_Administrator.Configuration;
import com.syrerio.framework.TMF_Administrator.Configuration_GUIHelper;
import com.syrerio.framework.TMF_CORBA.PrincipalPackage.Capability;
import com.syrerio.framework.TMF_InterRegion.ConnectionHelper;
import com.syrerio.framework.TMF_TNR.IteratorHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfo;
import com.syrerio.framework.TMF_TNR.ObjectInfoHolder;
import com.syrerio.framework.TMF_TNR.ObjectInfoListHolder;
import com.syrerio.framework.TMF_TNR._ResourceStub;
import com.syrerio.framework.runtime.ExNoPermission;
import com.syrerio.framework.tas.Dir;

import java.util.Hashtable;

import org.omg.CORBA.SystemException;

/**
 * <P> Title: TMESecurityPolicy.java</P>
 * <P>Description: Implements the security policy for the Tme ROles
 * @see SecurityPolicy
 * @see ViewRole
 * @see ManageRole
 * @see ViewRole
 */
public class TMESecurityPolicy implements SecurityPolicy,Roles {
	public static final String bin_copyright = "\n\n" + 
		"Licensed Materials - Property of IBM " + "\n" + 
		"5724-C06 " + "\n" + 
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. " + "\n" + 
		"US Government Users Restricted Rights - Use, duplication or " + "\n" + 
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation." + "\n\n";

	/**
	 * Static, so every instance shares it. It starts as a plain Role, and loadRole replaces it
	 * only with an equal or higher role and never resets it.
	 */
	private static Role actualRole = new Role();
	
	/**
 	 * Loads the role of the current TME user.
 	 * @param properties not used
 	 */
	public void setUserProperties(Object properties) throws CCMSecurityPolicyException {
		// An ExNoPermission raised in this block is rethrown as a CCMSecurityPolicyException with
		// the same message. Other failures are caught inside loadRole and leave the role
		// unchanged.
		try {
			//need of init the call with the ORB
		    TmeUtils.safeGetOrb();
			loadRole();
		} catch (ExNoPermission e) {
			throw new CCMSecurityPolicyException(e.getMessage());
		}
	}
	
	/**
	 * Each construction reloads the shared role, so a new instance also refreshes the role seen by
	 * existing ones.
	 */
	public TMESecurityPolicy()throws CCMSecurityPolicyException{
		setUserProperties(null);
	}
	/**
 	 * Caricamento del ruolo dai ruoli utente del framework		
 	 */
	private void loadRole(){
		//get the current site name and user name
		String targetName = (String)System.getProperties().get("TMEHost");
		String loginName  = (String)System.getProperties().get("TMEUser");	

		
		org.omg.CORBA.Object aObj = null;
			
			try {
				// lookup the Tme user principal 		
				aObj = com.syrerio.ccm.policy.TMESecurityPolicy.getPrincipal(CollectionHelper.narrow(Dir.getDir().lookupInstance("AdministratorCollection","Administrators")).get_principal());
				
				Configuration _admin = Configuration_GUIHelper.narrow(aObj);
		
				
				// getPrincipal returns null when no administrator matches or the directory query
				// fails. In that case no capability is read and the previous role stays.
				if (aObj != null) {
					Capability[] theCaps = _admin.get_capabilities();
						for (int j=0; j<theCaps.length; j++)			
							for (int k=0; k<theCaps[j].roles.length; k++) {
							// Precedence is Admin over Edit over Manage over View, applied across
							// all capabilities and matched case-insensitively. For example, roles
							// "CCM_Manage" then "ccm_view" leave a ManageRole, because the View
							// test refuses to replace a ManageRole.
							if (theCaps[j].roles[k].equalsIgnoreCase("CCM_View") && ( !(actualRole instanceof ManageRole)) && ( !(actualRole instanceof EditRole)) && ( !(actualRole instanceof AdminRole)))
								actualRole = new ViewRole();
							 if (theCaps[j].roles[k].equalsIgnoreCase("CCM_Manage") && ( !(actualRole instanceof EditRole)) && ( !(actualRole instanceof AdminRole) ) )
								actualRole = new ManageRole();
							if (theCaps[j].roles[k].equalsIgnoreCase("CCM_Edit") && (!(actualRole instanceof AdminRole)))
								actualRole = new EditRole();
							if (theCaps[j].roles[k].equalsIgnoreCase("CCM_Admin"))
								actualRole = new AdminRole();
						}
					System.out.println("actualRole "+actualRole);
				}
					
			} catch (SystemException e) {
					System.err.println(e);
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println(e);
				} 
		}
	
	/**
 	 * Verifica se l'azione è permessa dal ruolo
 	 * @param operation 	 * Operazione richiesta
 	 * @return boolean 1. se il ruolo permette l'azione
 	 * 2. se il ruolo non permette l'azione
 	 */
	public boolean checkOperation(String operation) {
		return actualRole.check(operation);
	}

	public static org.omg.CORBA.Object getPrincipal (String principal)

	{
		org.omg.CORBA.Object ret = null;

		Dir theDir = Dir.getDir ();

		ObjectInfoListHolder li = new ObjectInfoListHolder ();
		IteratorHolder ir = new IteratorHolder ();
		ObjectInfo[] ol = null;
		ObjectInfoHolder o = null;
		String iName = null;
		Hashtable admins = new Hashtable ();

		try {
			((_ResourceStub) theDir).get_all ("Administrator", 100000, li, ir);
			// Entries from the list li and from the iterator ir feed the same table, and a later
			// entry with the same lower-cased name replaces the earlier one.
			ol = li.value;

			for (int i = 0; i < ol.length; i++)
			{
				o = new ObjectInfoHolder ();
				o.value = ol[i];
				admins.put (o.value.name.toLowerCase (), o.value.object);
			}

			if (ir.value != null)
			{
				o = new ObjectInfoHolder ();

				while (ir.value.next_one (o))
					admins.put (o.value.name.toLowerCase (), o.value.object);

				if (o.value != null)
					admins.put (o.value.name.toLowerCase (), o.value.object);
			}

			// The region name lets lookupAdmin try the "name#region" key before the bare name.
			iName = ConnectionHelper.narrow (theDir.lookupInstance ("InterRegion")).name ();
		}
		catch (Throwable e)
		{
			System.err.println(e);
			e.printStackTrace();
			// Any failure while building the table or reading the region name makes the whole
			// lookup return null.
			return (null);
		}

		ret = lookupAdmin (principal, admins, iName);

		if (ret == null)
		{
			int i = principal.indexOf ('.');
			String tmpPrin = principal;

			if (i != -1)
			{
				tmpPrin = principal.substring (0, i);

				if ((ret = lookupAdmin (tmpPrin, admins, iName)) != null)
					return (ret);
			}

			i = tmpPrin.indexOf ('@');
			if (i != -1)
				tmpPrin = tmpPrin.substring (0, i);
			ret = lookupAdmin (tmpPrin, admins, iName);
			if (ret == null)
			{
				i = tmpPrin.indexOf ("\\");

				if (i == -1)
					return (null);

				tmpPrin = tmpPrin.substring (i + 1);

				ret = lookupAdmin (tmpPrin, admins, iName);
				if (ret == null)
				{
					i = principal.indexOf ('\\');
					tmpPrin = principal.substring (i + 1);

					ret = lookupAdmin (tmpPrin, admins, iName);

					if (ret == null)
					{
						i = tmpPrin.indexOf ('.');

						if (i == -1)
							return (null);

						tmpPrin = tmpPrin.substring (0, i);

						ret = lookupAdmin (tmpPrin, admins, iName);
						if (ret == null)
							return (null);
					}
				}
			}
		}
		return (ret);
	}


	/**
	 * Tries admin#iName and then admin alone, both lower-cased. For example, "Root_Host" in region
	 * "R1" looks up "root_host#r1", then "root_host". Any exception yields null.
	 */
	private static org.omg.CORBA.Object lookupAdmin (String admin, Hashtable admins, String iName)
	{
		org.omg.CORBA.Object ret = null;
		Dir theDir = Dir.getDir ();
		String lookupStr = null;

		try
		{
			lookupStr = admin + "#" + iName;
			ret = (org.omg.CORBA.Object) admins.get (lookupStr.toLowerCase ());

			if (ret != null)
				return ret;

			ret = (org.omg.CORBA.Object) admins.get (admin.toLowerCase ());
			if (ret != null)
				return ret;
		}
		catch (Exception e) {}

		return (null);
	}

}
