/*
 * Runs the console's servlets in process, the way a container would, without a server. lcfRoot
 * copies the shipped layout to a temporary directory and sets LCFROOT and the posted directory as
 * system properties. call builds the request, response, session and config as dynamic proxies,
 * creates the named servlet, initializes it and calls service. One instance keeps state across
 * calls: headers and session attributes live in plain maps, and status and bytes hold the last
 * reply. fake turns a name-based handler into any interface and supplies defaults for primitive
 * returns.
 */
package com.syrerio.webui.servlets;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Proxy;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import javax.servlet.ServletConfig;
import javax.servlet.ServletInputStream;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A browser with one session calling the console's servlets as the container does (init, then
 * service with a request and a response). Each test class runs in its own JVM on a fresh copy of
 * the shipped LCFROOT layout; the gateway stand-in moves posted results under posted().
 */
class Browser {

    static File lcfRoot;

    /** Copies the shipped layout, with "key=value" settings appended, and points the console at it. */
    static void lcfRoot(String... settings) throws IOException {
        Path to = Files.createTempDirectory("lcfroot");
        // This relative path resolves against the working directory, so the tests must run from
        // the directory that contains 005_webui.
        Path from = Paths.get("005_webui/src/main/lcfroot");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk yields the source root first and each directory before its files; the
            // target root already exists at that point, which REPLACE_EXISTING permits.
            for (Path p : (Iterable<Path>) files::iterator)
                Files.copy(p, to.resolve(from.relativize(p).toString()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        for (String s : settings)
            Files.write(to.resolve("web/webconsole.properties"), ("\n" + s).getBytes(), java.nio.file.StandardOpenOption.APPEND);
        lcfRoot = to.toFile();
        System.setProperty("LCFROOT", lcfRoot.getPath());
        System.setProperty("com.syrerio.dms.twg.posted", new File(lcfRoot, "posted").getPath());
    }

    /** A Linux client's session: the taskbar has stored its platform (INTERP). */
    static Browser linuxClient() throws Exception {
        Browser b = new Browser();
        // The Taskbar call stores the platform in this browser's session map; the page it returns
        // is ignored.
        b.get("Taskbar", "INTERP=linux-ix86");
        return b;
    }

    static File posted(String id) {
        return new File(lcfRoot, "posted/" + id);
    }

    /**
     * Keys must be lowercase, because getHeader lowercases the requested name, so
     * getHeader("Accept-Language") finds accept-language.
     */
    final Map<String, String> headers = new HashMap<String, String>();
    /**
     * Every call on this instance shares this map, so an attribute set by one servlet is seen by
     * the next.
     */
    final Map<String, Object> session = new HashMap<String, Object>();
    /**
     * Reset to 200 on each call and changed only by sendError.
     */
    int status;
    byte[] bytes;

    String get(String servlet, String query) throws Exception {
        return call("GET", servlet, query, new byte[0]);
    }

    String post(String servlet, String query, byte[] body) throws Exception {
        return call("POST", servlet, query, body);
    }

    /** servlet: the class name below com.syrerio.webui.servlets; the reply's text is returned. */
    String call(String method, String servlet, String query, byte[] body) throws Exception {
        // A name starting with com. is taken as a full class name; any other name is prefixed with
        // this package, so Taskbar becomes the Taskbar class here.
        String cls = servlet.startsWith("com.") ? servlet : "com.syrerio.webui.servlets." + servlet;
        Map<String, String> params = new HashMap<String, String>();
        // Each pair is split only at its first =, so a value may contain =. A key without = gets
        // an empty value, empty pairs are skipped, and a repeated key keeps its last value.
        for (String pair : query.split("&"))
            if (pair.length() > 0)
                params.put(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"),
                        URLDecoder.decode(pair.split("=", 2).length > 1 ? pair.split("=", 2)[1] : "", "UTF-8"));
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        // read returns -1 at the end of the body, which is how the servlet sees the end of a
        // posted block.
        ServletInputStream sin = new ServletInputStream() {
            public int read() {
                return in.read();
            }
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ServletOutputStream sout = new ServletOutputStream() {
            public void write(int b) {
                out.write(b);
            }
        };
        // Text and binary output both go to one buffer; the writer holds text back until flushed,
        // so it is flushed before the bytes are taken.
        PrintWriter writer = new PrintWriter(new OutputStreamWriter(sout, StandardCharsets.UTF_8));
        // setAttribute's previous value is dropped because the method is void; every other session
        // method answers null or a primitive default.
        HttpSession httpSession = fake(HttpSession.class, (name, args) -> {
            switch (name) {
            case "getAttribute": return session.get(args[0]);
            case "setAttribute": return session.put((String) args[0], args[1]);
            case "removeAttribute": return session.remove(args[0]);
            default: return null;
            }
        });
        HttpServletRequest request = fake(HttpServletRequest.class, (name, args) -> {
            switch (name) {
            case "getMethod": return method;
            case "getProtocol": return "HTTP/1.1";
            case "getParameter": return params.get(args[0]);
            case "getParameterMap": return params;
            case "getHeader": return headers.get(((String) args[0]).toLowerCase());
            case "getSession": return httpSession;
            case "getRequestURI": return "/WebConsole/" + cls;
            case "getRequestURL": return new StringBuffer("http://127.0.0.1:18080/WebConsole/" + cls);
            case "getInputStream": return sin;
            default: return null;
            }
        });
        status = 200;
        HttpServletResponse response = fake(HttpServletResponse.class, (name, args) -> {
            switch (name) {
            case "getWriter": return writer;
            case "getOutputStream": return sout;
            // Only the code passed to sendError is kept; setStatus and any message fall to the
            // default branch and are ignored.
            case "sendError": status = (Integer) args[0]; return null;
            default: return null;
            }
        });
        // A new servlet instance is made on each call, so servlet fields do not carry over; only
        // the session map and the files on disk persist.
        HttpServlet s = (HttpServlet) Class.forName(cls).getDeclaredConstructor().newInstance();
        // The config proxy answers every method with null, so the servlet finds no init
        // parameters.
        s.init(fake(ServletConfig.class, (name, args) -> null));
        s.service(request, response);
        writer.flush();
        // bytes keeps the raw reply for binary checks, while the returned string decodes it as
        // UTF-8.
        bytes = out.toByteArray();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    interface Handler {
        Object answer(String name, Object[] args) throws Exception;
    }

    @SuppressWarnings("unchecked")
    static <T> T fake(Class<T> type, Handler h) {
        // A proxy cannot return null for a primitive, so a null answer becomes false, 0 or -1 for
        // boolean, int and long returns; -1 is what getDateHeader gives for a missing header.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (proxy, m, args) -> {
            Object r = h.answer(m.getName(), args);
            if (r == null && m.getReturnType() == boolean.class)
                return false;
            if (r == null && m.getReturnType() == int.class)
                return 0;
            if (r == null && m.getReturnType() == long.class)
                return -1L;
            return r;
        });
    }
}
