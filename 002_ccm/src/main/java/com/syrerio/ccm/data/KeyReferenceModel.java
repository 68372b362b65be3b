package com.syrerio.ccm.data;

import java.util.Date;

/**
 * Key of a reference model. Besides the stored id it holds the id of the top model of
 * the model's tree (the related root) and the last-update date the model had when it
 * was read, used to detect changes made in the store meanwhile.
 */
public class KeyReferenceModel extends KeyPersistent {

	private String relatedRootID = null;

	private TransactionHandler transactionHandler = null;

	public KeyReferenceModel(ReferenceModel model) {
		this.model = model;
	}

	/**
	 * Returns the related root id, or null when none is known.
	 */
	public String getRelatedRootID() {
		return relatedRootID;
	}

	public void setRelatedRootID(String relatedRootID) {
		this.relatedRootID = relatedRootID;
	}

	/**
	 * Sets the date the stored model must still carry for an update or removal.
	 */
	public void setTransactionHandler(Date handler) {
		transactionHandler = new TransactionHandler(handler);
	}

	/**
	 * Returns the handler set by setTransactionHandler, or null if none was set.
	 */
	public TransactionHandler getTransactionHandler() {
		return transactionHandler;
	}

	/**
	 * Holds the last-update date a model had when it was read; the date may be null.
	 */
	public static class TransactionHandler {

		private Date handler;

		public TransactionHandler(Date handler) {
			this.handler = handler;
		}

		public Date getHandler() {
			return handler;
		}
	}
}
