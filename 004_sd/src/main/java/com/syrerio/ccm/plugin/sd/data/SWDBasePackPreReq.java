/*
 * Checks a software-package prerequisite against each target and reports the targets where it
 * fails. getActions splits the package name and version out of the inherited name, gets a
 * SoftwarePackageStatus handler from a status factory, and caches the element info before any
 * target is queried. It then loads target relations and compares each target's current state with
 * the desired state. Each mismatch adds a CheckAction, and no mismatches yields null. The
 * separator and message texts come from a resource bundle that is loaded once per class.
 */
package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.AbstractSerializer;
import com.syrerio.ccm.data.AbstractSubscriber;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.data.ISubscriberType;
import com.syrerio.ccm.data.KeyPersistent;
import com.syrerio.ccm.data.StatusFactory;
import com.syrerio.ccm.data.TargetData;
import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SWDBasePackPreReq extends SWDPreReq{

	final Trace trace = new Trace(this.getClass().getName());
	private final String SEPARATOR;

	private static ResourceBundle nlsResources = null;
	SoftwarePackageStatus spStatus = null;
	private String targetType=null;
	private  CCMPluginClassLoader cl=CCMPluginClassLoader.getClassLoaderInstance();
	static {
		try {
			nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.plugin.sd.data.SwdPluginNLSResources",
				Locale.getDefault());
		}catch (Exception e) {
				System.out.println("SWDPreReq: Resources could not be loaded. "+e);
		}
	}

	public SWDBasePackPreReq() {
		super();
		// The separator is read once per instance and is put in front of every failure message
		// that getActions builds.
		SEPARATOR =nlsResources.getString("Separator");
		this.peer = null;
	}

	public void setName( String name) {
		this.name = name;
	}
	public void setDesiredState( String desiredState) {
		this.desiredState = desiredState;
	}

	public List getActions( List targets) {

		String method = "getActions()";
		Trace trace = new Trace(this.getClass().getName()+"::"+method);
		CheckAction check=null;

		List<Object> actionList = null;

		int operation = 0;
		String messages=null;
		List<Object> checks = new ArrayList<Object>();

		StatusFactory statFactory = null;
		Hashtable<String, Object> hTable = null;
		trace.trace(4, "setting spStatus factory:");
		statFactory = getStatusFactory();
		// A factory supplied by the base class takes precedence, and DefaultSwdStatusFactory is
		// used only when none is set.
		if (statFactory == null) {

			trace.trace(4, "status factory from configMan is null: getting the default");
			statFactory = (StatusFactory)new DefaultSwdStatusFactory();
		}
		hTable = new Hashtable<String, Object>();
		// The status handler is keyed by the package name and version that SWDElement splits out
		// of this prerequisite's name.
		hTable.put("name", SWDElement.getSpName((String)super.name));
		trace.trace(4,"spStatus Name is "+SWDElement.getSpName((String)super.name));
		hTable.put("version", SWDElement.getSpVersion((String)super.name));
		trace.trace(4,"spStatus Version is "+SWDElement.getSpVersion((String)super.name));
		if (targets != null) {
			// Only the first target's subscriber decides the resource type used for every target,
			// so a non-null list must hold at least one TargetData.
			targetType =((AbstractSubscriber)(Object)((TargetData) targets.get(0)).getSubscriber()).getAttribute("target_resource_type");
			if (targetType == null) {
				targetType = AbstractSerializer.DEFAULT_TARGET_TYPE;
			}
		    hTable.put("type", targetType);
		    trace.trace(4,"target type is "+targetType);
		}
		trace.trace(4, "getting spStatus instance from factory");
		spStatus = (SoftwarePackageStatus) statFactory.makeStatusHandler(hTable);
		trace.trace(4, "initializing spStatus...");
		spStatus.cacheElementInfo();
		// With no targets, a single target with an empty name is checked.
		if (targets == null) {
			targets = new ArrayList<Object>();
			targets.add(new TargetData("",null));
		}
		Vector targetNames = new Vector();
		ListIterator iter = targets.listIterator();
		while (iter.hasNext()) {
			TargetData data = (TargetData)iter.next();
			targetNames.addElement(data.getName());
		}
		//insert target represents/dependentOf data in the cache
		try {
			// The target type is instantiated through the plugin class loader. Any failure here is
			// ignored, which leaves the handler without relation data.
			ISubscriberType type=(ISubscriberType)Class.forName(targetType,true, cl).newInstance();
			spStatus.setRelations(type.getRelations(targetNames));
		}catch (Exception e){
		}
		iter = targetNames.listIterator();
		while (iter.hasNext()) {
			String targetId = (String)iter.next();
			trace.trace(4,"target = "+targetId);
			spStatus.setTarget(targetId);
			String currentState = spStatus.getCurrentStatus();
			trace.trace(4,"name ="+getName());
			trace.trace(4, "current state ="+currentState);
			trace.trace(4, "desired state ="+desiredState);
			
			//allow for wildcards: the quick and dirty way
			int index;
			// Desired states with '*' past index 0 are matched by prefix, and those without '*'
			// must equal the current state. A desired state of "IC*"
			// accepts "ICX", but rejects "ICE" (it ends with E) and "R".
			if ((index = desiredState.indexOf('*')) != 0) {
				// This branch runs when '*' is absent (index -1) or appears after the start. A
				// leading '*' skips the comparison, so any current state passes.
				trace.trace(4, "found '*'");
				if ( index > 0 ? ! (currentState.startsWith(desiredState.substring(0, index)) && !currentState.endsWith("E")) : !desiredState.equals(currentState) ){
					int operation1 = 1;
					trace.trace(4, "error ... not equals");
					String packageName = ((KeyPersistent)this.getKey()).getElement().getName();
					Object[] args = new Object[]{this.getName(), packageName, targetId};
					// Messages accumulate across targets, so each CheckAction holds every failure
					// found so far. With two failing targets, the first check has one message and
					// the second has both.
					if (messages == null){
						messages = SEPARATOR+Log.getMessage("DIS", "0309", args, nlsResources);
					}
					else{
						messages=messages+SEPARATOR+Log.getMessage("DIS", "0309", args, nlsResources);
					}
					check=new CheckAction(messages,false);
					checks.add(check);
				}
			}
		}
		// An empty result is turned into null, so callers treat null as meaning that every target
		// satisfied the prerequisite.
		if (checks.isEmpty()){
			checks=null;
		}
		return checks;
	}
}
