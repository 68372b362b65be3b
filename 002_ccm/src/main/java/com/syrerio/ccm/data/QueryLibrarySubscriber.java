package com.syrerio.ccm.data;

/**
 * A subscriber named by a stored query of the framework's query library; its targets are the
 * object labels the query gives.
 */
public class QueryLibrarySubscriber extends AbstractSubscriber implements Subscriber {

	public QueryLibrarySubscriber() {
		super();
	}

	public java.util.List getTargets() throws ActionException {
		try {
			return new java.util.ArrayList(java.util.Arrays.asList(CCMQueryLibrary.resolveQuery(name)));
		} catch (Exception e) {
			throw new ActionException(e.getMessage());
		}
	}
}
