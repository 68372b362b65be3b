// Stand-in for the management framework's runtime (outside host): an org.omg.CORBA.Any that keeps one value in memory.
package com.syrerio.framework.runtime;

import java.io.Serializable;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**
 * Holds one value and its kind; extracting another kind fails with BAD_OPERATION. The stand-in
 * does not marshal, and knows a TypeCode only when one was given.
 */
public class AnyImpl extends Any {

    private int kind = TCKind._tk_null;
    private Object value = null;
    private TypeCode typeCode = null;

    public AnyImpl() {
    }

    private void put(int kind, Object value) {
        this.kind = kind;
        this.value = value;
        // Each insert clears any TypeCode given before, so type() returns null after insert_long
        // and the like, whereas a standard Any reports the TypeCode of the inserted kind.
        this.typeCode = null;
    }

    private Object get(int wanted) {
        if (kind != wanted)
            throw new BAD_OPERATION("the value is of kind " + kind + ", not " + wanted);
        return value;
    }

    public boolean equal(Any other) {
        if (!(other instanceof AnyImpl))
            return false;
        AnyImpl any = (AnyImpl) other;
        // Compares only kind and held value with equals and ignores any given TypeCode; a nested
        // Any from insert_any is compared by identity, not by content as in the standard Any.
        return kind == any.kind && (value == null ? any.value == null : value.equals(any.value));
    }

    public TypeCode type() {
        return typeCode;
    }

    public void type(TypeCode type) {
        // Only records the TypeCode and keeps the held kind and value, unlike the standard Any,
        // which clears its value when its type is set.
        typeCode = type;
    }

    public void read_value(InputStream in, TypeCode type) {
        throw new NO_IMPLEMENT("the stand-in Any does not marshal");
    }

    public void write_value(OutputStream out) {
        throw new NO_IMPLEMENT("the stand-in Any does not marshal");
    }

    public OutputStream create_output_stream() {
        throw new NO_IMPLEMENT("the stand-in Any does not marshal");
    }

    public InputStream create_input_stream() {
        throw new NO_IMPLEMENT("the stand-in Any does not marshal");
    }

    public short extract_short() {
        return ((Short) get(TCKind._tk_short)).shortValue();
    }

    public void insert_short(short s) {
        put(TCKind._tk_short, Short.valueOf(s));
    }

    public int extract_long() {
        return ((Integer) get(TCKind._tk_long)).intValue();
    }

    public void insert_long(int l) {
        put(TCKind._tk_long, Integer.valueOf(l));
    }

    public long extract_longlong() {
        return ((Long) get(TCKind._tk_longlong)).longValue();
    }

    public void insert_longlong(long l) {
        put(TCKind._tk_longlong, Long.valueOf(l));
    }

    public short extract_ushort() {
        return ((Short) get(TCKind._tk_ushort)).shortValue();
    }

    public void insert_ushort(short s) {
        put(TCKind._tk_ushort, Short.valueOf(s));
    }

    public int extract_ulong() {
        return ((Integer) get(TCKind._tk_ulong)).intValue();
    }

    public void insert_ulong(int l) {
        put(TCKind._tk_ulong, Integer.valueOf(l));
    }

    public long extract_ulonglong() {
        return ((Long) get(TCKind._tk_ulonglong)).longValue();
    }

    public void insert_ulonglong(long l) {
        put(TCKind._tk_ulonglong, Long.valueOf(l));
    }

    public float extract_float() {
        return ((Float) get(TCKind._tk_float)).floatValue();
    }

    public void insert_float(float f) {
        put(TCKind._tk_float, Float.valueOf(f));
    }

    public double extract_double() {
        return ((Double) get(TCKind._tk_double)).doubleValue();
    }

    public void insert_double(double d) {
        put(TCKind._tk_double, Double.valueOf(d));
    }

    public boolean extract_boolean() {
        return ((Boolean) get(TCKind._tk_boolean)).booleanValue();
    }

    public void insert_boolean(boolean b) {
        put(TCKind._tk_boolean, Boolean.valueOf(b));
    }

    public char extract_char() {
        return ((Character) get(TCKind._tk_char)).charValue();
    }

    public void insert_char(char c) {
        put(TCKind._tk_char, Character.valueOf(c));
    }

    public char extract_wchar() {
        return ((Character) get(TCKind._tk_wchar)).charValue();
    }

    public void insert_wchar(char c) {
        put(TCKind._tk_wchar, Character.valueOf(c));
    }

    public byte extract_octet() {
        return ((Byte) get(TCKind._tk_octet)).byteValue();
    }

    public void insert_octet(byte b) {
        put(TCKind._tk_octet, Byte.valueOf(b));
    }

    public Any extract_any() {
        return (Any) get(TCKind._tk_any);
    }

    public void insert_any(Any a) {
        put(TCKind._tk_any, a);
    }

    public org.omg.CORBA.Object extract_Object() {
        return (org.omg.CORBA.Object) get(TCKind._tk_objref);
    }

    public void insert_Object(org.omg.CORBA.Object o) {
        put(TCKind._tk_objref, o);
    }

    public void insert_Object(org.omg.CORBA.Object o, TypeCode type) {
        put(TCKind._tk_objref, o);
        typeCode = type;
    }

    public Serializable extract_Value() {
        return (Serializable) get(TCKind._tk_value);
    }

    public void insert_Value(Serializable v) {
        put(TCKind._tk_value, v);
    }

    public void insert_Value(Serializable v, TypeCode type) {
        put(TCKind._tk_value, v);
        typeCode = type;
    }

    public String extract_string() {
        return (String) get(TCKind._tk_string);
    }

    public void insert_string(String s) {
        put(TCKind._tk_string, s);
    }

    public String extract_wstring() {
        return (String) get(TCKind._tk_wstring);
    }

    public void insert_wstring(String s) {
        put(TCKind._tk_wstring, s);
    }

    public TypeCode extract_TypeCode() {
        return (TypeCode) get(TCKind._tk_TypeCode);
    }

    public void insert_TypeCode(TypeCode t) {
        put(TCKind._tk_TypeCode, t);
    }
}
