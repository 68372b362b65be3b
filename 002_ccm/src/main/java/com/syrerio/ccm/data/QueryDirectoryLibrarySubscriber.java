package com.syrerio.ccm.data;

/**
 * A subscriber named by a directory (LDAP) query, optionally followed by ':' and the attribute
 * that holds the target names; its targets are the values the query finds.
 */
public class QueryDirectoryLibrarySubscriber extends AbstractSubscriber implements Subscriber {

	public QueryDirectoryLibrarySubscriber() {
		super();
	}

	public java.util.List getTargets() throws ActionException {
		try {
			return new java.util.ArrayList(java.util.Arrays.asList(CCMQueryDirectoryLibrary.resolveQueryOnLDAP(name)));
		} catch (Exception e) {
			throw new ActionException(e.getMessage());
		}
	}
}
