// Stand-in for the outside RIM database module: a session that turns the engine's rows into JDBC statements.
package com.syrerio.rim;

import com.syrerio.framework.RIM.field_data;
import com.syrerio.framework.RIM.val_field;
import com.syrerio.framework.RIM.val_row;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * A session on one database, reached through a JDBC URL. Rows built with create_row,
 * add_field and add_date_field are written with INSERT, UPDATE and DELETE statements whose
 * values are JDBC parameters; the where clauses are SQL given by the caller and are used as
 * they are (an empty or null clause selects every row).
 * <p>
 * The connection is opened by connect() and closed by disconnect(). Any use after
 * disconnect() opens it again.
 */
public class RIM_Session {

    /** Text form of the dates passed to add_date_field. */
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";
    /** Date text that stands for "no date". */
    private static final String NO_DATE = "n/a";

    private final String url;
    private final String user;
    private final String password;
    private Connection connection = null;

    /**
     * @param url JDBC URL of the database
     * @param user database user, or null
     * @param password password of the user, or null
     */
    public RIM_Session(String url, String user, String password) {
        this.url = url;
        this.user = user;
        this.password = password;
    }

    /** Opens the connection if it is not open. */
    public void connect() throws SQLException {
        getConnection();
    }

    /** Returns the open connection, opening it again if it was closed. */
    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            Properties props = new Properties();
            if (user != null)
                props.setProperty("user", user);
            if (password != null)
                props.setProperty("password", password);
            connection = DriverManager.getConnection(url, props);
        }
        return connection;
    }

    /** Closes the connection; work not committed is rolled back. */
    public void disconnect() {
        if (connection == null)
            return;
        try {
            if (!connection.isClosed()) {
                if (!connection.getAutoCommit())
                    connection.rollback();
                connection.close();
            }
        } catch (SQLException e) {
            // the connection is dropped either way
        }
        connection = null;
    }

    /** Returns an empty row for the table with room for nFields fields. */
    public static val_row create_row(String table, int nFields) {
        val_row row = new val_row();
        row.table_name = table;
        row.num_fields = 0;
        row.fields = new val_field[nFields];
        return row;
    }

    /** Appends a string field; a null value is written as SQL NULL. */
    public static void add_field(val_row row, String column, String value) {
        field_data data = new field_data();
        data.sdata(value);
        append(row, column, data);
    }

    /** Appends an integer field. */
    public static void add_field(val_row row, String column, int value) {
        field_data data = new field_data();
        data.ldata(value);
        append(row, column, data);
    }

    /**
     * Appends a timestamp field given as "yyyy.MM.dd HH:mm:ss". A null text or "n/a" is
     * written as SQL NULL; other text throws IllegalArgumentException.
     */
    public static void add_date_field(val_row row, String column, String text) {
        Timestamp ts = null;
        if (text != null && !text.equals(NO_DATE)) {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            format.setLenient(false);
            try {
                ts = new Timestamp(format.parse(text).getTime());
            } catch (ParseException e) {
                throw new IllegalArgumentException("Bad date for " + column + ": " + text);
            }
        }
        field_data data = new field_data();
        data.tdata(ts);
        append(row, column, data);
    }

    private static void append(val_row row, String column, field_data data) {
        if (row.fields == null)
            row.fields = new val_field[1];
        else if (row.num_fields >= row.fields.length)
            row.fields = Arrays.copyOf(row.fields, row.num_fields + 1);
        val_field field = new val_field();
        field.column_name = column;
        field.data = data;
        row.fields[row.num_fields++] = field;
    }

    /** Inserts each row of the array; null slots are skipped. */
    public void insert_rows(val_row[] rows) throws SQLException {
        for (int i = 0; i < rows.length; i++) {
            val_row row = rows[i];
            if (row == null)
                continue;
            List<val_field> fields = filled(row);
            StringBuilder cols = new StringBuilder();
            StringBuilder marks = new StringBuilder();
            for (int j = 0; j < fields.size(); j++) {
                if (j > 0) {
                    cols.append(", ");
                    marks.append(", ");
                }
                cols.append(fields.get(j).column_name);
                marks.append('?');
            }
            String sql = "INSERT INTO " + row.table_name + " (" + cols + ") VALUES (" + marks + ")";
            try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
                bind(ps, fields);
                ps.executeUpdate();
            }
        }
    }

    /** Sets the row's fields on every row of its table that matches the where clause. */
    public void update_rows(val_row values, String where) throws SQLException {
        List<val_field> fields = filled(values);
        StringBuilder sets = new StringBuilder();
        for (int j = 0; j < fields.size(); j++) {
            if (j > 0)
                sets.append(", ");
            sets.append(fields.get(j).column_name).append(" = ?");
        }
        String sql = "UPDATE " + values.table_name + " SET " + sets + whereClause(where);
        try (PreparedStatement ps = getConnection().prepareStatement(sql)) {
            bind(ps, fields);
            ps.executeUpdate();
        }
    }

    /** Deletes the rows of the table that match the where clause. */
    public void delete_rows(String table, String where) throws SQLException {
        try (Statement st = getConnection().createStatement()) {
            st.executeUpdate("DELETE FROM " + table + whereClause(where));
        }
    }

    /**
     * Selects the template's columns from its table and returns the rows, each field holding
     * the variant the template's field holds.
     * @param template table name and columns (the column names may be SQL expressions)
     * @param maxRows at most this many rows; 0 for all
     * @param where the where clause
     * @param distinct true to drop duplicate rows
     */
    public val_row[] retrieve_rows(val_row template, int maxRows, String where, boolean distinct) throws SQLException {
        List<val_field> columns = filled(template);
        StringBuilder sql = new StringBuilder("SELECT ");
        if (distinct)
            sql.append("DISTINCT ");
        for (int j = 0; j < columns.size(); j++) {
            if (j > 0)
                sql.append(", ");
            sql.append(columns.get(j).column_name);
        }
        sql.append(" FROM ").append(template.table_name).append(whereClause(where));

        List<val_row> result = new ArrayList<val_row>();
        try (Statement st = getConnection().createStatement()) {
            if (maxRows > 0)
                st.setMaxRows(maxRows);
            try (ResultSet rs = st.executeQuery(sql.toString())) {
                while (rs.next()) {
                    val_row row = create_row(template.table_name, columns.size());
                    for (int j = 0; j < columns.size(); j++) {
                        field_data data = new field_data();
                        int col = j + 1;
                        switch (columns.get(j).data.discriminator()) {
                            case field_data.LONG:
                                data.ldata(rs.getInt(col));
                                break;
                            case field_data.TIMESTAMP:
                                data.tdata(rs.getTimestamp(col));
                                break;
                            default:
                                data.sdata(rs.getString(col));
                        }
                        append(row, columns.get(j).column_name, data);
                    }
                    result.add(row);
                }
            }
        }
        return result.toArray(new val_row[result.size()]);
    }

    /** Counts the rows of the table that match the where clause. */
    public int getRowCount(String table, String where) throws SQLException {
        try (Statement st = getConnection().createStatement();
             ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table + whereClause(where))) {
            rs.next();
            return rs.getInt(1);
        }
    }

    /**
     * Describes the columns of a table or view: one row per column, in column order, with
     * the string fields TABLE_NAME, COLUMN_NAME and COLUMN_TYPE. The type is "String",
     * "Long" or "Timestamp" for text, integer and date columns, otherwise the database's name
     * for it.
     */
    public val_row[] describe_table(String table) throws SQLException {
        List<val_row> result = new ArrayList<val_row>();
        DatabaseMetaData meta = getConnection().getMetaData();
        String schema = getConnection().getSchema();
        readColumns(meta, schema, table, result);
        if (result.isEmpty())
            readColumns(meta, schema, table.toUpperCase(), result);
        return result.toArray(new val_row[result.size()]);
    }

    private static void readColumns(DatabaseMetaData meta, String schema, String table, List<val_row> result) throws SQLException {
        try (ResultSet rs = meta.getColumns(null, schema, table, null)) {
            while (rs.next()) {
                val_row row = create_row(table, 3);
                add_field(row, "TABLE_NAME", rs.getString("TABLE_NAME"));
                add_field(row, "COLUMN_NAME", rs.getString("COLUMN_NAME"));
                add_field(row, "COLUMN_TYPE", typeName(rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME")));
                result.add(row);
            }
        }
    }

    private static String typeName(int sqlType, String dbName) {
        switch (sqlType) {
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
            case Types.NCHAR:
            case Types.NVARCHAR:
            case Types.LONGNVARCHAR:
            case Types.CLOB:
            case Types.NCLOB:
                return "String";
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                return "Long";
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return "Timestamp";
            default:
                return dbName;
        }
    }

    private static String whereClause(String where) {
        if (where == null || where.trim().length() == 0)
            return "";
        return " WHERE " + where;
    }

    /** The row's fields that are set, in order. */
    private static List<val_field> filled(val_row row) {
        List<val_field> list = new ArrayList<val_field>();
        if (row.fields != null) {
            for (int i = 0; i < row.fields.length; i++) {
                if (row.fields[i] != null)
                    list.add(row.fields[i]);
            }
        }
        return list;
    }

    private static void bind(PreparedStatement ps, List<val_field> fields) throws SQLException {
        for (int j = 0; j < fields.size(); j++) {
            field_data data = fields.get(j).data;
            int idx = j + 1;
            short kind = (data == null) ? 0 : data.discriminator();
            switch (kind) {
                case field_data.LONG:
                    ps.setInt(idx, data.ldata());
                    break;
                case field_data.STRING:
                    if (data.sdata() == null)
                        ps.setNull(idx, Types.VARCHAR);
                    else
                        ps.setString(idx, data.sdata());
                    break;
                case field_data.TIMESTAMP:
                    if (data.tdata() == null)
                        ps.setNull(idx, Types.TIMESTAMP);
                    else
                        ps.setTimestamp(idx, data.tdata());
                    break;
                default:
                    ps.setNull(idx, Types.NULL);
            }
        }
    }
}
