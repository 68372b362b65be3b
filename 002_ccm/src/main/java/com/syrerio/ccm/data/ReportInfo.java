/*
 * Plain holder for one report row of a config admin Web report: a model, a target (exposed as
 * subscriber name and type), plan and sync ids, a status, and submitted and received dates.
 * Setters store values without checks and getters return them as stored; every field stays null
 * until it is set.
 */
package com.syrerio.ccm.data;

import java.util.Date;

/**
 * Simple data structure for Web report information for config admin.
 */

public class ReportInfo {

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Company \n5724-C06 \n(C)Copyright Example Company 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";

	private String model;
	/**
	 * Set through setSubscriberName and read through getSubscriberName; targetType pairs the same
	 * way with the subscriber type accessors.
	 */
	private String targetName;
	private String targetType;
	private String planID;
	private String status;
	/**
	 * Both Date fields are assigned and returned directly, so a caller that changes the Date
	 * object later changes what this holder reports.
	 */
	private Date submitted;
	private Date received;
	private String syncID;

	public void setModel(String model) {
		this.model = model;
	}

	public void setSubscriberName(String name) {
		targetName = name;
	}

	public void setSubscriberType(String type) {
		targetType = type;
	}

	public void setPlanID(String planID) {
		this.planID = planID;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSubmitted(Date submitted) {
		this.submitted = submitted;
	}

	public void setReceived(Date received) {
		this.received = received;
	}

	public void setSyncID(String syncID) {
		this.syncID = syncID;
	}

	public String getModel() { 
		return model;
	}

	public String getSubscriberName() {
		return targetName;
	}

	public String getSubscriberType() {
		return targetType;
	}

	public String getPlanID() {
		return planID;
	}

	public String getStatus() {
		return status;
	}

	public Date getSubmitted() {
		return submitted;
	}

	public Date getReceived() {
		return received;
	}

	public String getSyncID() {
		return syncID;
	}

}
