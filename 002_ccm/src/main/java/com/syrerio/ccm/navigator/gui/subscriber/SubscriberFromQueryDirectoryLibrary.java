package com.syrerio.ccm.navigator.gui.subscriber;

import com.syrerio.ccm.data.CCMQueryDirectoryLibrary;

/**
 * Panel for directory query subscribers: as the query library panel, over the directory (LDAP)
 * queries. Each selected query becomes one QueryDirectoryLibrarySubscriber.
 */
public class SubscriberFromQueryDirectoryLibrary extends SubscriberFromQueryLibrary {

	public SubscriberFromQueryDirectoryLibrary() {
		super("QueryDirLibrary", "0148", "0150", "0149");
	}

	protected String[] getQueryList() throws Exception {
		return CCMQueryDirectoryLibrary.getQueryDirectoryList();
	}

	protected String getQueryDetails(String name) throws Exception {
		return CCMQueryDirectoryLibrary.getQueryDirectoryDetails(name);
	}

	protected String[] resolveQuery(String name) throws Exception {
		return CCMQueryDirectoryLibrary.resolveQueryOnLDAP(name);
	}

	protected String getSubscriberClass() {
		return "com.syrerio.ccm.data.QueryDirectoryLibrarySubscriber";
	}
}
