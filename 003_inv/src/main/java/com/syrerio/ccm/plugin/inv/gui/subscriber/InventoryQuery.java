/*
 * Looks up names and values in the configured inventory RIM database: all view names, the views
 * that contain a given column, a table's column names with or without their types, every value of
 * one column, and labels that match a free-form condition. Each public lookup builds a
 * QueryTableDescription, opens a session, reads the first column of each result row into a Vector
 * and releases the session in a finally block. Errors are logged through trace at level 2 and
 * never thrown, so callers get whatever was read before the failure, often an empty result.
 * getColumnType borrows the caller's open session, so it runs only while that session is still
 * held.
 */
package com.syrerio.ccm.plugin.inv.gui.subscriber;

import com.syrerio.ccm.data.ColumnType;
import com.syrerio.ccm.data.ConfigurationManager;
import com.syrerio.ccm.data.QueryParameters;
import com.syrerio.ccm.data.QueryTableDescription;
import com.syrerio.ccm.data.ResultSetRIM2;
import com.syrerio.ccm.util.Trace;
import com.syrerio.framework.RIM.val_field;
import com.syrerio.framework.RIM.val_row;
import com.syrerio.rim.RIM_Session;

import java.util.Vector;

public class InventoryQuery
{
	public static final String	bin_copyright	= "\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private Trace				trace			= new Trace(getClass().getName());
	/**
	 * Read once when the class loads and shared by every instance, so later configuration changes
	 * are not seen.
	 */
	private static String		inventoryRimName	= ConfigurationManager.getInventoryRimName();

	public String[] resolveQuery(String viewName, String query, String labelColumn)
	{
		trace.trace(4, "method: resolveQuery");

		RIM_Session rim = null;
		ResultSetRIM2 sql = null;
		QueryTableDescription table = null;
		QueryParameters queryParam = null;
		Vector temp = new Vector();
		// Wrapping the label column in upper() makes every returned label upper case.
		ColumnType ctLabel = ColumnType.newString("upper(" + labelColumn + ")");		

		table = new QueryTableDescription(InventoryQuery.inventoryRimName, viewName, ctLabel);

		try
		{
			rim = table.createSession();
			trace.trace(4, "create session");

			// query is empty if the user does not say anything
			if(query.equals(""))
				queryParam = getAllEntries();
			else
				queryParam = new QueryParameters(query, true, true);

			sql = (ResultSetRIM2) table.createResultSet(rim, queryParam, 200);
			trace.trace(4, "resultSet created");
			// Values are added untrimmed, unlike getAllViews and getAllColumns.
			while(sql.next())
			{
				temp.addElement(sql.getString(1));
			}
		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}
		finally
		{
			// The nested try means a failing release is logged and does not replace the rows
			// already collected.
			try
			{
				if(rim != null)
					QueryTableDescription.releaseSession(rim);
			}
			catch(Exception exc)
			{
				trace.trace(2, exc.toString());
			}
		}

		// The array is sized to what was collected, so it is empty when the session or the query
		// failed.
		String[] results = new String[temp.size()];
		temp.copyInto(results);

		return results;
	}

	public String[] getAllViews()
	{
		// Passing null reads QUERY_VIEWS alone, with no join and no condition.
		return getAllViews(null);
	}

	public String[] getAllViews(String columnName)
	{
		trace.trace(4, "method: getAllViews for label " + columnName);

		RIM_Session rim = null;
		ResultSetRIM2 sql = null;
		QueryTableDescription table = null;
		QueryParameters queryParam = null;
		ColumnType ctLabel = null;
		Vector temp = new Vector();
		String query = "";

		ctLabel = ColumnType.newString("upper(VIEW_NAME)");
		
		// join with user_tab_columns only when filtering by a column name
		if(columnName == null)
			table = new QueryTableDescription(InventoryQuery.inventoryRimName, "QUERY_VIEWS", ctLabel);
		else
			table = new QueryTableDescription(InventoryQuery.inventoryRimName, "QUERY_VIEWS t1, user_tab_columns t2", ctLabel);
		
		// build the query
		if(columnName != null)
			query = "upper(t1.VIEW_NAME) = upper(t2.TABLE_NAME) and upper(t2.COLUMN_NAME)= upper('"+columnName.replace("'", "''")+"')";
		
		try
		{
			rim = table.createSession();
			trace.trace(4, "create session");
			
			// With a null columnName the condition stays empty and every view is returned;
			// otherwise only views with a matching column in user_tab_columns remain, and single
			// quotes are doubled so a name like O'X becomes O''X inside the literal.
			queryParam = new QueryParameters(query, true);

			sql = (ResultSetRIM2) table.createResultSet(rim, queryParam, 200);
			trace.trace(4, "resultSet created");
			while(sql.next())
			{
				temp.addElement(sql.getString(1).trim());
			}				
		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}
		finally
		{
			try
			{
				if(rim != null)
					QueryTableDescription.releaseSession(rim);
			}
			catch(Exception exc)
			{
				trace.trace(2, exc.toString());
			}
		}

		String[] results = new String[temp.size()];
		temp.copyInto(results);

		return results;
	}
	
	/**
	 * The empty condition selects every row; resolveQuery and getColumnValues use it.
	 */
	public static QueryParameters getAllEntries()
	{
		return new QueryParameters("", true);
	}
	
	/**
	 * Returns one two-element Vector per column of tableName, holding the upper-cased column name
	 * and the type string from getColumnType.
	 */
	public Vector getAllColumnsAndType(String tableName)
	{
		trace.trace(4, "method: getAllColumnsAndType ");
				
		RIM_Session rim = null;
		ResultSetRIM2 sql = null;
		QueryTableDescription table = null;
		QueryParameters queryParam = null;
		Vector temp = new Vector();
		ColumnType ctLabel = null;
		ColumnType ctValue = null;
		ctLabel = ColumnType.newString("upper(COLUMN_NAME)");
		
		ColumnType[] arColumnTypes = {ctLabel};
		table = new QueryTableDescription(InventoryQuery.inventoryRimName, "user_tab_columns", arColumnTypes);

		try
		{
			rim = table.createSession();
			trace.trace(4, "create session");
			// String.valueOf turns a null tableName into the text null, so building the condition
			// does not throw.
			queryParam = new QueryParameters("upper(TABLE_NAME)= upper('" + String.valueOf(tableName).replace("'", "''") + "')", false);
			sql = (ResultSetRIM2) table.createResultSet(rim, queryParam, 200);
			trace.trace(4, "resultSet created");
			while(sql.next())
			{
				Vector innerTemp = new Vector();
				innerTemp.addElement(sql.getString(1));
				// getColumnType reuses this open session, so it must run here, before the finally
				// block releases it.
				innerTemp.addElement(getColumnType(tableName, sql.getString(1), rim));
				temp.addElement(innerTemp);
			}

			// The finally block still runs before this return hands back the filled Vector.
			return temp;
			
		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}
		finally
		{
			try
			{
				if(rim != null)
					QueryTableDescription.releaseSession(rim);
			}
			catch(Exception exc)
			{
				trace.trace(2, exc.toString());
			}
		}

		// Reached only after an exception, returning the pairs gathered before it.
		return temp;
	}
	
	/**
	 * Same lookup as getAllColumnsAndType but returns only the column names, trimmed.
	 */
	public String[] getAllColumns(String tableName)
	{
		trace.trace(4, "method: getAllColumns ");

		RIM_Session rim = null;
		ResultSetRIM2 sql = null;
		QueryTableDescription table = null;
		QueryParameters queryParam = null;
		Vector temp = new Vector();
		ColumnType ctLabel = null;
		ColumnType ctValue = null;
		ctLabel = ColumnType.newString("upper(COLUMN_NAME)");
		
		ColumnType[] arColumnTypes = {ctLabel};
		table = new QueryTableDescription(InventoryQuery.inventoryRimName, "user_tab_columns", arColumnTypes);

		try
		{
			rim = table.createSession();
			trace.trace(4, "create session");
			queryParam = new QueryParameters("upper(TABLE_NAME)= upper('" + String.valueOf(tableName).replace("'", "''") + "')", false);

			sql = (ResultSetRIM2) table.createResultSet(rim, queryParam, 200);
			trace.trace(4, "resultSet created");
			while(sql.next())
			{
				temp.addElement(sql.getString(1).trim());
			}

		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}
		finally
		{
			try
			{
				if(rim != null)
					QueryTableDescription.releaseSession(rim);
			}
			catch(Exception exc)
			{
				trace.trace(2, exc.toString());
			}
		}

		String[] results = new String[temp.size()];
		temp.copyInto(results);

		return results;
	}
	
	/**
	 * Returns the type text that describe_table reports for columnName, or an empty string when no
	 * row matches or the call fails.
	 */
	private String getColumnType(String tableName, String columnName, RIM_Session rim)
	{
		trace.trace(4, "method: getColumnType >>>>>>> Entry");
		val_row[] rows = null;
		String type = "";
		
		try
		{
			ColumnType ctLabel = ColumnType.newString(columnName);			
			ColumnType[] arColumnTypes = {ctLabel};
			
			rows = rim.describe_table(tableName);
			for(int i=0; i<rows.length;i++)
			{
				val_field[] arFields = rows[i].fields;
				// Field 1 is compared without regard to case and field 2 is read as the type; if
				// several rows match, the last one wins.
				if(arFields[1].data.sdata().equalsIgnoreCase(columnName))
					type = arFields[2].data.sdata();
			}
			
		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}

		trace.trace(4, "Type detected for columns " + columnName + " is " + type);
		trace.trace(4, "method: getColumnType <<<<<<< Exit");
		return type;
	}
	
	public String[] getColumnValues(String tableName, String columnName)
	{
		trace.trace(4, "method: getColumnValues");
		
		RIM_Session rim = null;
		ResultSetRIM2 sql = null;
		QueryTableDescription table = null;
		QueryParameters queryParam = null;
		Vector temp = new Vector();
		ColumnType ctLabel = null;
		ColumnType ctValue = null;
		String valueTmp = "";
		
		ctLabel = ColumnType.newString("upper(" + columnName +")");
		
		table = new QueryTableDescription(InventoryQuery.inventoryRimName, tableName, ctLabel);

		try
		{
			rim = table.createSession();
			trace.trace(4, "create session");

			queryParam = getAllEntries();
			sql = (ResultSetRIM2) table.createResultSet(rim, queryParam, 200);
			trace.trace(4, "resultSet created");
			
			// The type lookup runs on the same session after the result set is created, before any
			// row is read.
			String type = getColumnType(tableName, columnName, rim);
			String quote = "";
			
			// string values are returned quoted
			if(type.equals("String"))
				quote = "'";
			
			while(sql.next())
			{
				// For a String column a value ABC becomes 'ABC'; for any other type, or when the
				// type is unknown, 42 stays 42.
				valueTmp = quote + sql.getString(1) + quote;
				temp.addElement(valueTmp);
			}
		
		}
		catch(Exception exc)
		{
			trace.trace(2, exc.toString());
		}
		finally
		{
			try
			{
				if(rim != null)
				{
					// Released only when a session was opened, then logged at level 4.
					QueryTableDescription.releaseSession(rim);
					trace.trace(4, "session released");
				}
			}
			catch(Exception exc)
			{
				trace.trace(2, exc.toString());
			}
		}

		String[] results = new String[temp.size()];
		temp.copyInto(results);

		return results;
	}	
}
