package com.syrerio.ccm.data;

import com.syrerio.framework.RIM.field_data;
import com.syrerio.framework.RIM.val_field;
import com.syrerio.framework.RIM.val_row;

/**
 * A column of a table description: its name, which may also be an SQL expression such as
 * "upper(NAME)", and the kind of value it holds (string, long or timestamp). It needs no
 * connection, so it can be built in constant arrays.
 */
public class ColumnType {

	private static final short STRING = 0;
	private static final short LONG = 1;
	private static final short TIMESTAMP = 2;

	private final String name;
	private final short kind;

	private ColumnType(String name, short kind) {
		this.name = name;
		this.kind = kind;
	}

	/** A column holding text. */
	public static ColumnType newString(String column) {
		return new ColumnType(column, STRING);
	}

	/** A column holding an integer. */
	public static ColumnType newLong(String column) {
		return new ColumnType(column, LONG);
	}

	/** A column holding a date and time. */
	public static ColumnType newTimestamp(String column) {
		return new ColumnType(column, TIMESTAMP);
	}

	/** @return the column name (or expression) */
	public String getName() {
		return name;
	}

	/**
	 * Appends this column to a row template, with an empty value of the column's kind.
	 */
	public void addToRow(val_row row) {
		field_data data = new field_data();
		if (kind == LONG)
			data.ldata(0);
		else if (kind == TIMESTAMP)
			data.tdata(null);
		else
			data.sdata("");
		val_field field = new val_field();
		field.column_name = name;
		field.data = data;
		if (row.fields == null || row.num_fields >= row.fields.length) {
			val_field[] grown = new val_field[row.num_fields + 1];
			if (row.fields != null)
				System.arraycopy(row.fields, 0, grown, 0, row.num_fields);
			row.fields = grown;
		}
		row.fields[row.num_fields++] = field;
	}
}
