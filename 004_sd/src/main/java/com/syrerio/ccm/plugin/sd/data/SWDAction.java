/*
 * Checks, before a plan runs, whether a software package operation can be carried out on a set of
 * targets, and reports problems by throwing ActionException with a message built from localized
 * texts. check() looks up the package object in the configuration cache by the action's name and
 * turns the operation and option vectors into the numeric arguments of Spo.CheckSPO. It then reads
 * the global code and the per-target dependency and versioning codes that come back. A dependency
 * failure is dropped when every required package it lists is handled by another action of the same
 * plan, which check() reads from the context into a static list shared by all instances. execute()
 * does nothing.
 */
package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractAction;
import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.ActionData;
import com.syrerio.ccm.data.ActionException;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.Context;
import com.syrerio.ccm.data.IAction;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.SerializedPlan;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;
import com.syrerio.sd.SPTypes.SPOCheckInfo;
import com.syrerio.sd.SPTypes.SPOCheckInfoListHolder;
import com.syrerio.sd.SoftwarePackage.Spo;

import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The class implements SWDActionProperties so that its option names and values can be used
 * unqualified.
 */
public class SWDAction extends AbstractAction implements SWDActionProperties {

	final Trace trace = new Trace(getClass().getName());
	static final Log CCMlog = Log.getInstance();
	/**
	 * Loaded once for the class by the static block below, and stays null if loading fails.
	 */
	static private ResourceBundle nlsResources = null;
	private final String SEPARATOR;
	private final String CHECK_ON_TARGET;

	static {
		// On failure the error is printed and nlsResources stays null, but the instance
		// initializer reads from it, so creating any instance needs this load to have succeeded.
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle(
				"com.syrerio.ccm.plugin.sd.data.SwdPluginNLSResources",
				Locale.getDefault());
		} catch (Exception e) {
			System.out.println("SWDAction: Resources could not be loaded. " + e);
		}
	}	
	
	{
		// SEPARATOR is put in front of each logged message text that check() joins into its error
		// message; CHECK_ON_TARGET is used as a MessageFormat pattern with the target as argument
		// 0.
		SEPARATOR = nlsResources.getString("Separator");
		CHECK_ON_TARGET = nlsResources.getString("CheckOnTarget");    
	}

	ActionData data;  // some data associated with this action
	boolean success;  // true if the action succeeds, false otherwise

	public static final String APPLICATION_NAME = "Software Distribution";
	public static final String SOFTWARE_PACKAGE = "SoftwarePackage";
	public static final String ENDPOINT = "Endpoint";	
	
	private static Vector notExistentTargets = null;
	private static Vector notExistentPackages = null; 
	/**
	 * Static, so it holds the action list from the last check() that had a context; a check()
	 * without a context reuses whatever an earlier call stored, and the dependency filter in
	 * check() reads it.
	 */
	private static List currentActionList = null;

	/**
	 * Fills the inherited fields from fixed keys of the parameter table; check() later casts the
	 * "action_serializer" entry to AbstractSerializer to get the subscriber type.
	 */
	SWDAction(Hashtable initParams) {
		optionNames = (Vector) initParams.get("option_names");
		optionValues = (Vector) initParams.get("option_values");
		operation = (String) initParams.get("operation");
		currentState = (String) initParams.get("current_state");
		desiredState = (String) initParams.get("desired_state");
		targets = (Vector) initParams.get("targets");
		name = (String) initParams.get("name");	
		type = (String) initParams.get("type");
		actionID = (String) initParams.get("id");
		dependencyActions = (List) initParams.get("dependencies");
		// the action will always succeed
		success = true;
		applicationName = APPLICATION_NAME;
		actionSerializer = (SerializedPlan)initParams.get("action_serializer");
	}

	/**
	 * Builds an action for a failure that is already known, carrying its message; it sets no
	 * operation, options or serializer.
	 */
	SWDAction(Vector targets, String name, StringBuffer message) {
		this.targets = targets;
		this.name = name;
		// action will surely fail
		success = false;
		this.message = message;
		applicationName = APPLICATION_NAME;
	}	

	/**
	 * Checks the feasibility of the software package operation on the targets.
	 * 
	 * @throws ActionException
	 */
	public void check() throws ActionException
	{
		// Errors are gathered into errorMsg and err as the steps run, and are thrown together as
		// one ActionException at the end.
		trace.entry(this, "check", 4);
		//		get the context for this action
		Context ctx = getContext();
		String errorMsg = null;
		if (ctx != null)
		{
			trace.trace(4, "context is not null");
			currentActionList = ctx.getActions();
		}
		//		get the target subscriber type
		ISubscriberType type = ((AbstractSerializer) actionSerializer).getSubscriberType();
		// The labels passed to CheckSPO come from the subscriber type, not straight from the
		// targets.
		String[] objIds = type.getLabelsForCheckSPO(targets);
		SPOCheckInfo[] infoArray;
		Spo obj = null;
		boolean gRc = true;
		boolean err = false;
		trace.trace(4, "package name =" + name);
		SPOCheckInfoListHolder holder = new SPOCheckInfoListHolder();
		// A cache miss for the package ends the check at once with message 9309, before any target
		// is examined.
		obj = (Spo) ConfigurationManager.cacheGet(name);
		if(obj == null) {
			Object args[] = {name};
			CCMlog.log("DIS", "9309", args, nlsResources);
			String excStr = SEPARATOR + CCMlog.getLog("DIS", "9309", args, nlsResources);
			ActionException exc = new ActionException(excStr);
			trace.traceThrow(this, "check", 2, exc, null);
			throw exc;			
		}
		// For device targets the whole feasibility check is skipped, and check() returns normally.
		if(!(type instanceof com.syrerio.ccm.data.DeviceType)) {
			long cmop;
			// Server mode is passed to CheckSPO as 0 in every call.
			long srvMode = 0;
			cmop = getOperationMode(optionNames, optionValues);
			trace.trace(4, "operation = " + operation);
			// Bit 2 asks for dependency checking and bit 1 for versioning checking.
			// checkPackageDependency always returns true, so checkType is 3 when versioning passes
			// and 2 when an earlier action uses another version of the same package.
			long checkType = 0;
			// Only the SWDAction entries of the plan are used for the versioning test; the list
			// must not be null.
			List swdAcions = getSWDActions(currentActionList);
			// dependency checking flag
			if(checkPackageDependency(swdAcions))
				checkType = checkType | 2;
			// versioning checking flag
			if(checkPackageVersioning(swdAcions))
				checkType = checkType | 1;
						
			trace.trace(4, "checkType =" + checkType);
			trace.trace(4, "operation type =" + getOperationType(operation));
			trace.trace(4, "cmop =" + cmop);
			trace.trace(4, "srvMode =" + srvMode);
			long flags = 0;
			//			check feasibility on spo
			try
			{
				// A global error is recorded but does not stop the work below: the per-target
				// results are still read, and every error is thrown together at the end.
				long globalRc = obj.CheckSPO((int)getOperationType(operation), (int)cmop, (int)srvMode, objIds, (int)checkType, holder);
				trace.trace(4, "checking global return code from CheckSPO");
				String errStr = checkGlobalRc(globalRc);
				if (errStr != null)
				{
					trace.trace(4, "global error");
					if (errorMsg == null)
					{
						errorMsg = errStr;
					} else
					{
						errorMsg = errorMsg.concat(errStr);
					}
					err = true;
				}
			} catch (Exception exc)
			{
				// Any exception ends check() with an ActionException, without reading per-target
				// results.
				trace.exception(this, "check", 2, exc);
				err = true;
				if (errorMsg == null)
					errorMsg = SEPARATOR + exc;
				if (err)
				{
					ActionException e = new ActionException(errorMsg);
					trace.traceThrow(this, "check", 2, e, null);
					throw e;
				}
				return;
			}
			trace.trace(4, "after calling CheckSPO");
			//			cycle through the returned array to parse the returned object
			SPOCheckInfo aInfo;
			int spoRc = 0;
			String nRC = null;
			// Each target adds a header formatted from CHECK_ON_TARGET even when it has no error;
			// the headers reach the caller only if some error sets err.
			infoArray = holder.value;
			for (int i = 0; i < infoArray.length; i++)
			{
				aInfo = infoArray[i];
				trace.trace(4, "info on target " + aInfo.target);
				trace.trace(4, "versioning rc = " + aInfo.versioning_rc);
				trace.trace(4, "dependency rc = " + aInfo.dependency_rc);
				trace.trace(4, "message = " + aInfo.msg);
				Format formatter = new MessageFormat(CHECK_ON_TARGET);
				Object[] formatArgs = { aInfo.target};
				if (errorMsg == null)
				{
					errorMsg = formatter.format(formatArgs);
				} else
				{
					errorMsg = errorMsg.concat(formatter.format(formatArgs));
				}
				trace.trace(4, "checking return code for dependency");
				//				check the return code for dependency
				String errStr = checkRc(aInfo.target, aInfo.dependency_rc, aInfo.msg);
				if (errStr != null)
				{					
					// This local SEPARATOR hides the field, so the dependency message is split on
					// '-' characters.
					final String SEPARATOR    = "-";

					final String INSTALLED_SOFTWARE = "$(installed_software)";
					List<String> installedSoftware = new ArrayList<String>();
				
					// Any token that starts with the installed-software tag has the rest split on
					// whitespace, and each token there that begins with a quote loses its first
					// and last character. For example, $(installed_software) "pkgA" "pkgB" yields
					// pkgA and pkgB.
					StringTokenizer dependencyTokenizer = new StringTokenizer(errStr, SEPARATOR);
					while(dependencyTokenizer.hasMoreTokens())
					{
						String tempToken = dependencyTokenizer.nextToken().trim();
						if(tempToken.startsWith(INSTALLED_SOFTWARE))
						{
							StringTokenizer softwareTokenizer = new StringTokenizer(tempToken.substring(INSTALLED_SOFTWARE.length()));
							while(softwareTokenizer.hasMoreTokens())
							{
								tempToken = softwareTokenizer.nextToken().trim();
								
								if(tempToken.startsWith("\""))
								{
									System.out.println("found "+tempToken);
									installedSoftware.add(tempToken.substring(1,tempToken.length()-1));
									
								}
							}
						}
					}

					// Removing an element shifts the rest left, so the index moves on only when
					// nothing was removed.
					int elementIndex = 0;
					
					// drop the required packages that are handled by actions of the current plan
					while (elementIndex < installedSoftware.size())
					{					
						String name = (String)installedSoftware.get(elementIndex);												
						boolean found = false;
						ListIterator actionList = currentActionList.listIterator();

						while (actionList.hasNext())
						{
							// Every action of the plan is compared here, not only the SWDActions.
							AbstractAction temp = (AbstractAction) actionList.next();
							String tempName = temp.getName();
							String qTempName = SWDElement.getSpName(tempName);
							String qTempVersion = SWDElement.getSpVersion(tempName);

							String qName = SWDElement.getSpName(name);
							String qVersion = SWDElement.getSpVersion(name);
														
							
							// Names and versions are compared after SWDElement splits them. Two
							// null versions match, and a null version never matches a non-null
							// one.
							if (qTempName.equals(qName)
								&& 
								(qTempVersion == null ? qVersion == null : qTempVersion.equals(qVersion))
								)
								{
									found = true;
									break;
								}						
						}
						if(found)
							installedSoftware.remove(elementIndex);
						else
							elementIndex++;
					}
										
					
					// Only required packages that no plan action supplies fail the check. A
					// message without the tag, such as 0307, always fails the check.
					if(installedSoftware.size() > 0 || errStr.indexOf(INSTALLED_SOFTWARE) < 0)
					{					
						err = true;
						trace.trace(4, "dependency error");
						if (errorMsg == null)
						{
							errorMsg = errStr;
						} else
						{
							errorMsg = errorMsg.concat(errStr);
						}						
					}
				}
				
				// Versioning is checked only when its code differs from the dependency code, so
				// the same code is not evaluated and reported twice for one target.
				if(aInfo.versioning_rc != aInfo.dependency_rc) {
					trace.trace(4, "checking return code for versioning");
					errStr = checkRc(aInfo.target, aInfo.versioning_rc, aInfo.msg);
					if (errStr != null)
					{
						err = true;
						trace.trace(4, "versioning checking error");
						if (errorMsg == null)
						{
							errorMsg = errStr;
						} else
						{
							errorMsg = errorMsg.concat(errStr);
						}
					}
				}
			}			

		} else {
			System.out.println("targets are not endpoints!!\n"+
									" No check performed for SPO");
			
		}		
		// The exception message holds every target header and error fragment gathered above, in
		// target order.
		if (err)
		{
			ActionException exc = new ActionException(errorMsg);
			trace.traceThrow(this, "check", 2, exc, null);
			throw exc;
		} 
		trace.exit(this, "check", 4);				
	}

	/**
	 * Method to execute the action.
	 */
	public void execute() {
	}
	// SWDActions shall never have subactions!!
	public void add(IAction action) {}

	/**
	 * Returns an empty string, not a description of the action.
	 */
	public String toString() {
		return new String();
	}
	/**
	 * Converts operation type from string to long value
	 * 
	 * @param operation
	 * @return long value
	 */
	private long getOperationType(String operation) {
		// Maps the operation name, case-sensitively, to the numeric code passed to CheckSPO; for
		// example "Remove" gives 1000. Names not listed give 9999, and a null operation throws
		// NullPointerException because equals is called on it.
		Trace trace =
			new Trace(getClass().getName() + "::" + "getOperationType()");
		if (operation.equals(INSTALL))
		{
			trace.trace(4, "install");
			return 0;
		} else if (operation.equals("Remove"))
		{
			trace.trace(4, "remove");
			return 1000;
		} else if (operation.equals("Commit"))
		{
			trace.trace(4, "commit");
			return 10;
		} else if (operation.equals("Undo"))
		{
			trace.trace(4, "undo");
			return 6;
		} else if (operation.equals("Accept"))
		{
			trace.trace(4, "accept");
			return 9;
		} else if (operation.equals("Verify"))
		{
			trace.trace(4, "verify");
			return 8;
		} else if (operation.equals("Load"))
		{
			trace.trace(4, "load");
			return 11;
		} else if (operation.equals("UnLoad"))
		{
			trace.trace(4, "unload");
			return 12;
		} else if(operation.equals("Send"))
        {
			trace.trace(4, "send");
			return 13;
		} else
		{
			trace.trace(4, "undefined");
			return 9999;
		}
	}

	/**
	 * Converts 'globalRc' return code from CheckSPO method into a string.
	 * 
	 * @param rc
	 * @return string containing the message
	 */
	private String checkGlobalRc(long rc) {
		trace.entry(this, "checkGlobalRc", 4);
		String msg = null;
		Object[] arguments = null;
		arguments = new Object[]{name};
		// Only codes 1 and 2 produce a message; 0 and any other code return null, so an unknown
		// global code does not fail the check.
		switch ((int) rc) {
			case 1 : // inventory not installed
				{
					trace.trace(4, "INVENTORY_NOT_INSTALLED");	
					arguments = new Object[] {name};	
					CCMlog.log("DIS", "0304", arguments, nlsResources);					
					msg = SEPARATOR + CCMlog.getLog("DIS", "0304", arguments, nlsResources);
					break;
				}
			case 2 : // error accessing row
				{
					trace.trace(4, "ERROR_ACCESSING_ROW");
					CCMlog.log("DIS", "0305", arguments, nlsResources);
					msg = SEPARATOR + CCMlog.getLog("DIS", "0305", arguments, nlsResources);
					break;
				}
			case 0 : // no error
				{
					trace.trace(4, "NO_ERROR");
					break;
				}
			default :
				{
					trace.trace(4, "default");
					break;
				}
		}
		trace.exit(this, "checkGlobalRc", 4);
		return msg;
	}

	/**
	 * Converts 'idRc' return code from CheckSPO method into the relative
	 * message. 
	 * @param target
	 * @param rc
	 * @param msg
	 * @return string containing the message
	 */
	private String checkRc(
		String target,
		long rc,
		String msg
		) {
		trace.entry(this, "checkRc", 4);
		String result = null;
		Object[] arguments = null;
		// Codes 8 and 11 only log their message and return null, so like 0, 9 and 12 they do not
		// fail the check.
		switch ((int) rc) {
			case 0 : // no error
				{
					trace.trace(4, "NO_ERROR");
					break;
				}
			case 9 : // invalid exit point
				{
					trace.trace(4, "INVALID_EXIT_POINT");
					break;
				}
			case 12 : // invalid exit value
				{
					trace.trace(4, "INVALID_EXIT_VALUE");
					break;
				}
			case 10 : // failed dependency checking
				{
					result = msg;
					
					trace.trace(4, "FAILED_DEPENDENCY_CHECKING");
					break;
				}
			case 7 : // failed versioning
				{
					trace.trace(4, "FAILED_VERSIONING");
					result = msg;
					break;
				}
			case 8 : // invalid input data
				{
					trace.trace(4, "INVALID_INPUT_DATA");
					arguments = new Object[] { name, target };
					CCMlog.log("DIS", "0306", arguments, nlsResources);
					break;
				}
			case 11 : // target not scanned
				{
					trace.trace(4, "NOT_SCANNED_TARGET");
					arguments = new Object[] { target };
					CCMlog.log("DIS", "0308", arguments, nlsResources);
					break;
				}
			default :
				{
					trace.trace(4, "default");
					arguments = new Object[] { name, target };
					CCMlog.log("DIS", "0307", arguments, nlsResources);
					result = SEPARATOR + CCMlog.getLog("DIS", "0307", arguments, nlsResources);
					break;
				}
		}
		trace.exit(this, "checkRc", 4);
		return result;
	}
	/**
	 * Converts options from string to long value.
	 * 
	 * @param optionNames
	 * @param optionValues
	 * @return operation mode flags
	 */
	private long getOperationMode(Vector optionNames, Vector optionValues) {
		// optionNames and optionValues are read at the same index, so they must be parallel, and
		// each value must be a non-null String.
		trace.entry(this, "getOperationMode", 4);
		int mapSize = optionNames.size();
		long result = 0;
		String val;
		Object[] args = null;
		// Flags are ORed together. For example, Transactional=TRAN_YES (0x4), Undo=UNDO_YES (0x10)
		// and AutoCommit=T (0x8) give 0x1C. Values that match no constant, such as UNDO_NO, add no
		// bit.
		for (int i = 0; i < optionNames.size(); i++) {
			val = (String) optionValues.elementAt(i);
			trace.trace(
				4,
				"option name = " + (String) optionNames.elementAt(i));
			trace.trace(
				4,
				"option value = " + (String) optionValues.elementAt(i));

			//			transactional
			if (((String) optionNames.elementAt(i)).equals(TRANSACTIONAL)) {
				if (val.equals(TRAN_NO))
					result = result
						| 0x1;
				if (val.equals(TRAN_IF_NEC))
					result = result
						| 0x2;
				if (val.equals(TRAN_YES))
					result = result
						| 0x4;
			}

			//			undo
			if (((String) optionNames.elementAt(i)).equals(UNDO)) {
				if (val.equals(UNDO_YES))
					result = result
						| 0x10;
				if (val.equals(UNDO_IF_POS))
					result = result
						| 0x20;
				if (val.equals(UNDO_TRANS))
					result = result
						| 0x80;
			}

			//			reboot
			if (((String) optionNames.elementAt(i)).equals(REBOOT)) {
				if (val.equals(REBOOT_IF_NEC))
					result = result
						| 0x100;
				if (val.equals(REBOOT_YES))
					result = result
						| 0x200;
				//				force reboot
				if (val.equals(REBOOT_AUTO))
					result = result
						| 0x400;
			}
			//			settings
			//			boolean auto-accept
			if (((String) optionNames.elementAt(i)).equals(AUTO_ACCEPT)) {
				if (val.equals(TTRUE))
					result = result
						| 0x40;
			}
			//			boolean auto-commit
			if (((String) optionNames.elementAt(i)).equals(AUTO_COMMIT)) {
				if (val.equals(TTRUE))
					result = result
						| 0x8;
			}
			trace.trace(4, "mode = " + result);
		}
		trace.exit(this, "getOperationMode", 4);
		return result;
	}

	/**
	 * Dependency checking among the actions is not performed here;
	 * always returns true.
	 *
	 * @param	actionList list of actions
	 */
	private boolean checkPackageDependency(List actionList)
	{
		
		trace.entry(this, "checkPackageDependency", 4);
		// Because of this, check() always sets the dependency flag.
		boolean ret = true;
		trace.exit(this, "checkPackageDependency", 4);		
		return ret;
	}

	/**
	 * This methods checks inside the action list, up to this action, for a
	 * package with the same name but a different version. If one is found
	 * it will return false (package versioning not correct).
	 *
	 * @param	actionList - list of actions
	 */
	private boolean checkPackageVersioning(List actionList)
	{
		trace.entry(this, "checkPackageVersioning", 4);
		boolean ret = true;
		// A null or empty list, or a current package without a version, counts as correct.
		if(actionList == null || actionList.size() == 0)
		{
			trace.exit(this, "checkPackageVersioning", 4);
			return ret;
		}

		String spName = SWDElement.getSpName(name);
		String spVer = SWDElement.getSpVersion(name);
		
		trace.trace(4, "current package name =" + spName);
		trace.trace(4, "current package version =" + spVer);
		
		if(spVer == null) // unversioned package, no need to check more
		{
			trace.exit(this, "checkPackageVersioning", 4);
			return ret;
		}

		ListIterator li = actionList.listIterator();

		while(li.hasNext())
		{
			// The cast holds because check() passes only SWDActions. The scan stops at this
			// action, so only earlier actions are compared; if this action is not in the list, the
			// whole list is scanned.
			SWDAction act = (SWDAction) li.next();
			if(act == this)
            	break;
			String myName = act.getName();
			// Example: if this action's name splits into pkg and 2.0, an earlier action that
			// splits into pkg and 1.0 makes the result false.
			if(spName.equals(SWDElement.getSpName(myName)) 
				&& !spVer.equals(SWDElement.getSpVersion(myName)))
			{
				ret = false;
				trace.trace(4, "found!!");
				break;
			}
		}
		
		trace.exit(this, "checkPackageVersioning", 4);
		return ret;
    }	
    
    private List getSWDActions(List actionList)
    {
		List ret = new ArrayList();

		// actionList must not be null; the selected actions keep their order.
		ListIterator li = actionList.listIterator();

		while(li.hasNext())
		{
			IAction act = (IAction) li.next();
			if(act instanceof SWDAction)
				ret.add(act);
		}
		
		return ret;
	}

	public boolean isMultistartSupported() {
		boolean ret = true;
	// A null target type allows multi-start; any target type other than the endpoint class name
	// turns it off.
	if(targetType != null && !targetType.equals("com.syrerio.ccm.data.EndpointType")) // no multi-start if the container is not an endpoint
		ret = false;		

		return ret;
	}

}
