package com.syrerio.ccm.data;

import com.syrerio.framework.RIM.field_data;
import com.syrerio.framework.RIM.val_field;
import com.syrerio.framework.RIM.val_row;
import com.syrerio.rim.RIM_Session;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class models a table definition for building a resultset. It holds
 * type information for each column in the query.
 * <p>
 * For each table query (e.g. resultset) a QueryTableDescription is required.
 * From this description a ResultSet can be created for the table, and the
 * resultset data can be converted to row objects which can be interpreted
 * by Swing controls like JTable.
 * </p>
 * <P>
 * ASSUMPTION: for RIM source usage only.
 * The column names used in where clauses are identical to the names of
 * the output columns.
 * </P>
 */
public class QueryTableDescription
{
    public static final String bin_copyright = "\n\nLicensed Materials - Property of Acme Group \n5724-C06 \n(C)Copyright Acme Group 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Group.\n\n";
	
		private String dbUserName;
		private String tableName;
		private ColumnType[] fields;
		private val_row record_struct;
		
		/**
		 * Constructor for QueryTableDescription.
		 * @param dbUserName	database user name	
		 * @param tableName	database table name
		 * @param fields		list of fields in this table which corresponds order 
		 * 						of columns in resultset.
		 */
		public QueryTableDescription(String dbUserName, String tableName, ColumnType[] fields)
		{
			this.dbUserName = dbUserName;
			this.tableName = tableName;
			this.fields = fields;
		}
		/**
		 * Constructor for QueryTableDescription.
		 * @param dbUserName	database user name	
		 * @param tableName	database table name
		 * @param field			the only column of this table.
		 */
		public QueryTableDescription(String dbUserName, String tableName, ColumnType field)
		{
			// The cast picks the array constructor; a bare null would match both constructors and
			// not compile. The array is then replaced with a one-element array.
			this(dbUserName, tableName, (ColumnType[])null);
			fields = new ColumnType[1];
			fields[0] = field;
		}
		
		/**
		 * @return db user name associated with this table
		 */
		public String getDbUserName()
		{
			return dbUserName;
		}
		
		/**
		 * @return database table name associated with this table
		 */
		public String getTableName()
		{
			return tableName;
		}
		
		/**
		 * @return Number of columns in this table in corresponding with
		 * number of fields. 
		 */
		public int getColumnCount()
		{
			return fields.length;
		}
		
		/**
		 * @return row structure for this table
		 */
		
		public synchronized val_row getRecordStruct()
		{
			// Built once on first call and cached. The synchronized method keeps two threads from
			// each building a row. Changes to the fields array after this call are not reflected
			// in the cached row.
			if(record_struct == null){
				record_struct = RIM_Session.create_row(getTableName(), fields.length);
				for(int i = 0; i < fields.length; i++){
					fields[i].addToRow(record_struct);
				}
			}
			return record_struct;
		}
		/**
		 * Getter for fields.
		 * @return NO deep copy is done.
		 */
		public ColumnType[] getFields()
		{
			// This is the live array. Changing its elements also changes this description's
			// columns and, before the first getRecordStruct() call, the cached row.
			return fields;
		}
		/**
		 * Create a database connection to db user which is associated
		 * to this table and return it. If connecting fails, the session
		 * is released and the exception is rethrown.
		 */
		public RIM_Session createSession() throws Exception {
			
			RIM_Session client = null;			
			// If connect() fails, the created session is released before the exception is
			// rethrown, so a failed connect leaves no session for the caller to release.
			client = ResultSetRIM2.createSession(getDbUserName());
			try
	        {
	            client.connect();            
	        }catch(Exception _ex) {
	            _ex.printStackTrace();
	            if(client != null) ResultSetRIM2.releaseSession(client);
				client = null;
				throw _ex;
	        }			
			return client;			
		}
		
		/**
		 * Release RIM_Session, if it is returned by createSession().
	 	 * @param s RIM session.
		 */
		public static void releaseSession(RIM_Session s) throws Exception{
			ResultSetRIM2.releaseSession(s);
		}
		
		/**
		 * Create a new "result set" for this table making a database query or
		 * querying a cache. Default fetch size is 200.
		 * @param	parameters	QueryParameters object which holds search conditions for
		 * 			making query for resultset 
		 * @see com.syrerio.ccm.data.QueryParameters
		 * @return ResultSet
		 */
		public ResultSet createResultSet(QueryParameters parameters) throws Exception
		{
			// Same as calling the three-argument form with a fetch size of 200.
			return createResultSet(parameters, 200);
		}
		
		/**
		 * Create a new result set for this table making a database query or
		 * querying a cache. A new session is created for it.
		 * @param	parameters	QueryParameters object which holds search conditions for
		 * 			making query for resultset
		 * @param	fetchSize Number of rows fetched at a time.
		 * @see com.syrerio.ccm.data.QueryParameters
		 * @return ResultSet
		 */
		public ResultSet createResultSet(QueryParameters parameters, int fetchSize) throws Exception
		{
			
			ResultSet result = null;
			RIM_Session session = null;
				try{
				// On failure the session created here is released and the exception rethrown. On
				// success it is not released here and stays with the returned result set.
				session = createSession();
				result = createResultSet(session, parameters, fetchSize);
			}catch(Exception _ex){
				result = null;
				_ex.printStackTrace();
				if(session != null) ResultSetRIM2.releaseSession((RIM_Session)session);
				session = null;
				throw _ex;
			}
			return result;
		}
		
		
		/**
		 * Create a new result set for this table making a database query or
		 * querying a cache. 
		 * @param session RIM connection to use to fetch the resultset.
		 * @param	parameters	QueryParameters object which holds search conditions for
		 * 			making query for resultset
		 * @param	fetchSize Number of rows fetched at a time.
		 * @see com.syrerio.ccm.data.QueryParameters
		 * @return ResultSet
		 */
		public ResultSet createResultSet(RIM_Session session, QueryParameters parameters, int fetchSize) throws Exception
		{
			ResultSet result = null;
			try{
				// Passes the shared cached row structure, so every result set from this
				// description uses the same val_row instance.
				result = new ResultSetRIM2(session, getRecordStruct(), parameters.getWhereClause(), parameters.getDistinct(), fetchSize);
			}catch(Exception _ex){
				result = null;
				_ex.printStackTrace();
				throw _ex;
			}
			return result;
		}
		
		
		/**
		 * Counts the distinct values of the first column for the rows
		 * matching the where clause.
		 * @param session RIM_Session
		 * @param parameters QueryParameters
		 * @return int
		 * @throws Exception
		 */
		public int getDistinctRowCount(RIM_Session session, QueryParameters parameters) throws Exception
		{
			int distinctRows = 0; 
			ColumnType[] fields = getFields();
					
			// With no fields there is no column to count, so the result stays 0.
			if(fields != null && fields.length > 0){
				
				// change column to "count (distinct   fields[0])"
				String colName = "count(distinct "+fields[0].getName()+")";
				val_row row = new val_row();
				row.table_name = getTableName();
				row.num_fields = 1;
				row.fields = new val_field[1];
				row.fields[0] = new val_field();
				row.fields[0].column_name = colName;
				row.fields[0].data =  new field_data();
				// Sets the field to integer data so the count can be read back with ldata().
				row.fields[0].data.ldata(0);
				val_row[] rows = session.retrieve_rows(row,0, parameters.getWhereClause(), false);
				// An empty reply or a row with no fields leaves the count at 0.
				if(rows != null && rows.length != 0){
					val_row distinctRow = rows[0];
					if(distinctRow.fields.length != 0){
						distinctRows = distinctRow.fields[0].data.ldata();
					}
				}		
			}
			return distinctRows;
		}
		
		
		/**
		 * Method getRowCount.
		 * @param session RIM_Session
		 * @param parameters QueryParameters
		 * @return int
		 * @throws Exception
		 */
		public int getRowCount(RIM_Session session, QueryParameters parameters) throws Exception {
			// Counts all matching rows, not distinct values, and ignores the column list.
			return session.getRowCount(getTableName(), parameters.getWhereClause());
		}
		
		/**
		 * Just returns column name for this column. This column number (position) starts from 0
		 * as specified in TableModel interface.
		 * @param	column	Column number, which index starts from 0.
		 * @see javax.swing.table.TableModel
		 */
		public String getColumnName(int column)
		{
			return getColumnTableName(column);
		}
	
		/**
		 * Just returns column name for this column. This column number (position) starts from 0
		 * as specified in TableModel interface.
		 * @param	column	Column number, which index starts from 0.
		 * @see javax.swing.table.TableModel
		 */
		public Object getColumnHeaderValue(int column)
		{
			return getColumnTableName(column);
		}
		
		/**
		 * Returns the column type that matches the column name which is for database 
		 * table column and not for what the user may see as column name.
		 * @param	columnName	Column name, same as returned by getColumnIdentifier().
		 * @return ColumnType The field whose column name matches the input parameter,
		 * or null if there is none.
		 */
		public ColumnType getColumnType(String columnName)
		{
			ColumnType rcolumn = null;
			for(int i=0;i<fields.length;i++)
			{
				// Exact, case-sensitive match on the database column name. The first match wins,
				// and null is returned when none matches.
				if(fields[i].getName().equals(columnName))
				{
					rcolumn = fields[i];
					break;
				}
			}
			return rcolumn;
		}
		
		/**
		 * Just returns column name for this column. This column number (position) starts from 0
		 * as specified in TableModel interface. This is the same as getColumnIdentifier().
		 * @param	column	Column number, which index starts from 0.
		 * @see javax.swing.table.TableModel
		 */
		public String getColumnTableName(int column)
		{
			String columnName = null;
			// An out-of-range index, including a negative one, gives null instead of throwing.
			if(column >= 0 && fields.length > column){
				columnName = fields[column].getName();
			}
			return columnName;
		}
			
		/**
		 * Just returns table column name for this column. This column number (position) starts from 0
		 * as specified in TableModel interface.
		 * @param	column	Column number, which index starts from 0.
		 * @see javax.swing.table.TableModel
		 */
		public String getColumnIdentifier(int column)
		{
			String columnName = null;
			if(column >= 0 && fields.length > column){
				columnName = fields[column].getName();
			}
			return columnName;
		}
		

		/**
		 * Just returns if some column is sortable. This column number (position in current model) starts from 0
		 * as specified in TableModel interface.
		 * Table Description returns true for every existing column and individual
		 *  tables may override this.
		 * @param	column	Column number, which index starts from 0.
		 */
		public boolean canSortOnColumn(int column)
		{
			// True for any existing column index, false for negative or too-large indexes.
			return column >= 0 && fields.length > column;
		}

		/**
		 * Create a row object instance from the current result set pointer.
		 * Must be aligned with getColumnCount() and getValue(...).
		 * The default implementation simply reads the current record
		 * into a string array, and makes records/rows independent
		 * from cursor navigation of result sets.
		 * @param	rs Result set
		 * @return	Object Row object instance
		 */
		public Object createRowObject(ResultSet rs) throws SQLException
		{
			Object[] row = new Object [getColumnCount()];
			for(int i = 0; i < row.length; i++){
				// ResultSet columns are 1-based, so row slot i holds column i + 1. Every value is
				// read as a String regardless of the column type.
				row[i] = rs.getString(i + 1);
			}
			return row;
		}
		/**
		 * Returns value based on the column number and the row object. The operation
		 * is mapped to the out put from createRowObject()
		 * @param	column Requested column index
		 * @param	obj The row object with which this value is related,
		 * 					as created by createRowObject(...).
		 */
		public Object getValue(int column, Object obj)
		{
			Object value = null;
			Object[] rowObject = (Object[])obj;
			// A null row object, or an index at or past the row length, gives null.
			if(rowObject != null && rowObject.length > column)
				value = rowObject[column];
			return value;
		}
}
