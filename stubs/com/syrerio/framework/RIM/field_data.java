// Stand-in for the outside RIM module's field value: a union holding an int, a string or a timestamp.
package com.syrerio.framework.RIM;

import java.sql.Timestamp;

/**
 * The value of a field. Like a union, it holds one variant at a time, set by ldata(int),
 * sdata(String) or tdata(Timestamp); discriminator() tells which. Reading another variant
 * than the one set throws IllegalStateException. A string or timestamp variant may hold null,
 * which stands for SQL NULL.
 */
public class field_data {

    /** Variant holding an int. */
    public static final short LONG = 1;
    /** Variant holding a string. */
    public static final short STRING = 2;
    /** Variant holding a timestamp. */
    public static final short TIMESTAMP = 3;

    private short discriminator = 0;
    private Object value = null;

    public field_data() {
    }

    public short discriminator() {
        return discriminator;
    }

    public void ldata(int value) {
        set(LONG, Integer.valueOf(value));
    }

    public int ldata() {
        check(LONG);
        return ((Integer) value).intValue();
    }

    public void sdata(String value) {
        set(STRING, value);
    }

    public String sdata() {
        check(STRING);
        return (String) value;
    }

    public void tdata(Timestamp value) {
        set(TIMESTAMP, value);
    }

    public Timestamp tdata() {
        check(TIMESTAMP);
        return (Timestamp) value;
    }

    private void set(short kind, Object v) {
        discriminator = kind;
        value = v;
    }

    private void check(short kind) {
        if (discriminator != kind)
            throw new IllegalStateException("field_data holds variant " + discriminator + ", not " + kind);
    }
}
