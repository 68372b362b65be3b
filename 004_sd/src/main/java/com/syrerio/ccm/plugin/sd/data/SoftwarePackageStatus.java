package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.IStatus;

import java.util.Hashtable;

/**
 * The state of a software package (name, version) on targets of a type: cacheElementInfo reads
 * the states once, then getCurrentStatus gives the 5-character state (such as "IC---") of the
 * target set by setTarget. Relations map a target name to the key its states are kept under.
 */
public abstract class SoftwarePackageStatus implements IStatus {

	/** Desired state given to packages found on a target: installed and committed. */
	public static final String INSTALLED_COMMITTED = "IC---";

	protected String name;
	protected String version;
	protected String target;
	protected String type;
	protected Hashtable relations;

	SoftwarePackageStatus() {
	}

	public abstract void cacheElementInfo();

	public abstract String getCurrentStatus();

	public void setTarget(String target) {
		this.target = target;
	}

	public void setRelations(Hashtable relations) {
		this.relations = relations;
	}

	public String getDefaultFinalState() {
		return INSTALLED_COMMITTED;
	}
}
