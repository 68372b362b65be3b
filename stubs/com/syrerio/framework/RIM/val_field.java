// Stand-in for the outside RIM module's field structure: a column name and its value.
package com.syrerio.framework.RIM;

/**
 * One column of a val_row.
 */
public class val_field {

    public String column_name;
    public field_data data;

    public val_field() {
    }
}
