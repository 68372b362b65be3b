// Stand-in for the outside RIM module's row structure: one table row as a list of named fields.
package com.syrerio.framework.RIM;

/**
 * A row of a table: its name and its fields. RIM_Session.create_row allocates the field
 * slots and add_field fills them in order; num_fields counts the filled ones.
 */
public class val_row {

    public String table_name;
    public int num_fields;
    public val_field[] fields;

    public val_row() {
    }
}
