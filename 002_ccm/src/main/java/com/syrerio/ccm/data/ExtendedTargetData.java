/*
 * A TargetData that also carries an extra object given at construction; the two-argument
 * constructor leaves it null.
 */
package com.syrerio.ccm.data;

public class ExtendedTargetData extends TargetData{
	private Object extraInfo;
	
	public ExtendedTargetData(String name, ISubscriber subscriber){
		super(name, subscriber);
	}
	
	public ExtendedTargetData(String name, ISubscriber subscriber, Object extraInfo){
		super(name,subscriber);
		this.extraInfo = extraInfo;
	}
	

	public Object getExtraInfo() {
		return extraInfo;
	}	
}
