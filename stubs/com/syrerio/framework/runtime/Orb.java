// Stand-in for the management framework's ORB (outside host): turns directory objects into reference strings and back; there is no remote call.
package com.syrerio.framework.runtime;

import com.syrerio.framework.SysAdminException.ExEntryNotFound;
import com.syrerio.framework.tas.Dir;
import com.syrerio.framework.tas.DirEntry;

import java.applet.Applet;
import java.util.Properties;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.portable.OutputStream;

/**
 * The ORB of the session. A session that logs in (the TMEPswd property set, as the editor's log-in
 * sets it with TMEHost and TMEUser) is let in only on this machine's host name, localhost or
 * 127.0.0.1, and with the password of that administrator in the directory data; a process of the
 * server itself, which names no password, is let in. A reference is "class#name" of the
 * directory object. The stand-in makes no requests and has no type codes; those operations fail
 * with NO_IMPLEMENT.
 */
public class Orb extends ORB {

    private static Orb instance = null;

    private Orb() {
    }

    /** The session's ORB, created on first use; ExNoPermission when the log-in is refused. */
    public static synchronized Orb init() {
        String host = System.getProperty("TMEHost", ""), pswd = System.getProperty("TMEPswd");
        if (pswd != null && !(localHost(host) && Dir.getDir().signIn(System.getProperty("TMEUser"), pswd)))
            throw new ExNoPermission("log-in refused: " + System.getProperty("TMEUser") + "@" + host);
        if (instance == null)
            instance = new Orb();
        return instance;
    }

    private static boolean localHost(String host) {
        try {
            return host.equalsIgnoreCase("localhost") || host.equals("127.0.0.1")
                || host.equalsIgnoreCase(java.net.InetAddress.getLocalHost().getHostName());
        } catch (java.io.IOException e) {
            return false;
        }
    }

    public String object_to_string(org.omg.CORBA.Object obj) {
        if (!(obj instanceof DirEntry))
            throw new BAD_PARAM("not a directory object: " + obj);
        DirEntry entry = (DirEntry) obj;
        return entry.getDirClass() + "#" + entry.getName();
    }

    public org.omg.CORBA.Object string_to_object(String ref) {
        int hash = ref == null ? -1 : ref.indexOf('#');
        if (hash <= 0)
            throw new BAD_PARAM("not an object reference: " + ref);
        try {
            return Dir.getDir().lookupInstance(ref.substring(0, hash), ref.substring(hash + 1));
        } catch (ExEntryNotFound e) {
            throw new OBJECT_NOT_EXIST(ref);
        }
    }

    public Any create_any() {
        return new AnyImpl();
    }

    /** Nothing to configure. */
    protected void set_parameters(String[] args, Properties props) {
    }

    /** Nothing to configure. */
    protected void set_parameters(Applet app, Properties props) {
    }

    public String[] list_initial_services() {
        return new String[0];
    }

    public org.omg.CORBA.Object resolve_initial_references(String name) throws org.omg.CORBA.ORBPackage.InvalidName {
        throw new org.omg.CORBA.ORBPackage.InvalidName(name);
    }

    private static NO_IMPLEMENT none() {
        return new NO_IMPLEMENT("not in the stand-in ORB");
    }

    public NVList create_list(int count) {
        throw none();
    }

    public NamedValue create_named_value(String name, Any value, int flags) {
        throw none();
    }

    public ExceptionList create_exception_list() {
        throw none();
    }

    public ContextList create_context_list() {
        throw none();
    }

    public Context get_default_context() {
        throw none();
    }

    public Environment create_environment() {
        throw none();
    }

    public OutputStream create_output_stream() {
        throw none();
    }

    public void send_multiple_requests_oneway(Request[] req) {
        throw none();
    }

    public void send_multiple_requests_deferred(Request[] req) {
        throw none();
    }

    public boolean poll_next_response() {
        throw none();
    }

    public Request get_next_response() {
        throw none();
    }

    public TypeCode get_primitive_tc(TCKind kind) {
        throw none();
    }

    public TypeCode create_struct_tc(String id, String name, StructMember[] members) {
        throw none();
    }

    public TypeCode create_union_tc(String id, String name, TypeCode discriminator, UnionMember[] members) {
        throw none();
    }

    public TypeCode create_enum_tc(String id, String name, String[] members) {
        throw none();
    }

    public TypeCode create_alias_tc(String id, String name, TypeCode original) {
        throw none();
    }

    public TypeCode create_exception_tc(String id, String name, StructMember[] members) {
        throw none();
    }

    public TypeCode create_interface_tc(String id, String name) {
        throw none();
    }

    public TypeCode create_string_tc(int bound) {
        throw none();
    }

    public TypeCode create_wstring_tc(int bound) {
        throw none();
    }

    public TypeCode create_sequence_tc(int bound, TypeCode element) {
        throw none();
    }

    public TypeCode create_recursive_sequence_tc(int bound, int offset) {
        throw none();
    }

    public TypeCode create_array_tc(int length, TypeCode element) {
        throw none();
    }
}
