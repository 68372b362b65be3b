package com.syrerio.ccm.data;

/**
 * The search conditions of a table query: the where clause (SQL, used as given; empty for
 * every row) and whether duplicate rows are dropped.
 */
public class QueryParameters {

	private final String whereClause;
	private final boolean distinct;

	/** A query for the rows matching the where clause, duplicates kept. */
	public QueryParameters(String whereClause) {
		this(whereClause, false, false);
	}

	/** A query for the rows matching the where clause; distinct drops duplicates. */
	public QueryParameters(String whereClause, boolean distinct) {
		this(whereClause, distinct, false);
	}

	/**
	 * A query for the rows matching the where clause; distinct drops duplicates.
	 * userCondition marks a clause the user wrote (the inventory query panels); such a clause
	 * is SQL too and is passed on unchanged, like any other.
	 */
	public QueryParameters(String whereClause, boolean distinct, boolean userCondition) {
		this.whereClause = whereClause;
		this.distinct = distinct;
	}

	/** @return the where clause, without the WHERE keyword */
	public String getWhereClause() {
		return whereClause;
	}

	/** @return true if duplicate rows are dropped */
	public boolean getDistinct() {
		return distinct;
	}
}
