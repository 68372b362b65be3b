package com.syrerio.webui.utils;

import com.syrerio.dms.twg.api.TWGPackage;
import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.WebConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Settings, security, URL coding and the registry of web applications of the console.
 * <p>
 * Everything lives under the directory named by the LCFROOT system property: the settings in
 * web/webconsole.properties, one web/&lt;applID&gt;.properties per web application (its class
 * WEB_APPLICATION_CLASS_NAME, its main servlet APPLICATION_MAIN_SERVLET, optionally
 * APPLICATION_CONTEXT_ROOT and PLUGIN_ENABLED=false), the client bundles in
 * web/&lt;bundle&gt;/ (a version file and one &lt;interp&gt;.zip per platform), the results and
 * the log and trace files.
 */
public class ServerTools implements WebConstants {

	public static final String CCMApplID = "CCM";
	public static final String lcfRoot = System.getProperty(LCFROOTPROPERTY);
	private static final String webDir = lcfRoot + File.separator + pluginBaseDir;
	private static final Properties settings = load(new File(webDir, basePropertiesFile + ".properties"));
	/** LOG=true turns on the log (wclog) and trace (wctrace) files. */
	public static boolean isDoLogEnabled = "true".equalsIgnoreCase(settings.getProperty("LOG"));

	private static Vector applIDs = null;
	private static Hashtable applications = new Hashtable();
	private static Hashtable applProps = new Hashtable();

	private static Properties load(File file) {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			p.load(in);
		} catch (IOException e) {
			System.err.println("ServerTools: cannot read " + file + ": " + e);
		}
		return p;
	}

	/** Debug line to the trace file. */
	public static void doLog(String msg) {
		WCTracer.doTrace(WCTracer.LEVEL3, "ServerTools", "doLog", msg);
	}

	public static String getProp(String key) {
		return settings.getProperty(key);
	}

	public static String getURLProp(String key) {
		return getURLProp(null, key);
	}

	/** A URL setting, made absolute against the request's URL when there is a request. */
	public static String getURLProp(HttpServletRequest request, String key) {
		String value = getProp(key);
		if (request == null || value == null) {
			return value;
		}
		try {
			return new URL(new URL(request.getRequestURL().toString()), value).toString();
		} catch (IOException e) {
			return value;
		}
	}

	/** SHOW_ALL=true checks "all platforms" in the portfolio by default. */
	public static boolean isShowAllByDefault() {
		return "true".equalsIgnoreCase(getProp("SHOW_ALL"));
	}

	/**
	 * The user: the header named by USER_ID_KEY, else the container's user, else null. With
	 * SECURITY=true a request without a user is refused (redirected to LOGIN_URL when set).
	 */
	public static String checkSecurity(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String key = getProp(USER_ID_KEY);
		String user = (key == null || key.length() == 0) ? null : request.getHeader(key);
		if (user == null) {
			user = request.getRemoteUser();
		}
		if (user == null && "true".equalsIgnoreCase(getProp(SECURITY))) {
			String login = getProp(LOGIN_URL);
			if (login != null && login.length() > 0 && !response.isCommitted()) {
				response.sendRedirect(login);
			}
			throw new ServletException("No authenticated user");
		}
		return user;
	}

	/** The client's platform, which the applet stores in the session through Taskbar?INTERP=. */
	public static String getInterpFromRequest(HttpServletRequest request) {
		HttpSession session = request.getSession(false);
		Object interp = session == null ? null : session.getAttribute("INTERP");
		return interp != null ? (String) interp : request.getParameter("INTERP");
	}

	/** 1 for Netscape Navigator 4 (the applet runs in a separate agent window), else 0. */
	public static int getBrowserType(HttpServletRequest request) {
		String agent = request.getHeader("user-agent");
		return (agent != null && agent.startsWith("Mozilla/4") && agent.indexOf("MSIE") < 0) ? 1 : 0;
	}

	/** {language, country} of the first Accept-Language entry; English by default. */
	public static String[] getLangCountry(HttpServletRequest request) {
		String lang = request.getHeader("accept-language");
		if (lang == null || lang.trim().length() < 2) {
			return new String[] { "en", "" };
		}
		lang = lang.split(",")[0].trim();
		return new String[] { lang.substring(0, Math.min(2, lang.length())).toLowerCase(),
				lang.length() >= 5 ? lang.substring(3, 5).toUpperCase() : "" };
	}

	/**
	 * The client applet, named WebClient. For Navigator 4 it sits in the agent window (agent true)
	 * and not in the taskbar's applet frame.
	 */
	public static void writeAppletInsertionTag(HttpServletRequest request, HttpServletResponse response,
			boolean agent) throws IOException {
		int browserType = getBrowserType(request);
		if (browserType == 1 && !agent) {
			return;
		}
		String[] langCountry = getLangCountry(request);
		PrintWriter out = response.getWriter();
		out.println("<APPLET NAME=\"WebClient\" ID=\"WebClient\" CODE=\"com.syrerio.webui.client.WebUIApplet\""
				+ " CODEBASE=\"../webui/\" WIDTH=\"10\" HEIGHT=\"10\" MAYSCRIPT>");
		out.println("<PARAM NAME=\"BROWSER\" VALUE=\"" + browserType + "\">");
		out.println("<PARAM NAME=\"REQ_LANG\" VALUE=\"" + langCountry[0] + "\">");
		out.println("<PARAM NAME=\"REQ_COUNTRY\" VALUE=\"" + langCountry[1] + "\">");
		out.println("<PARAM NAME=\"SWDApplID\" VALUE=\"SoftwareDistributionWeb\">");
		out.println("</APPLET>");
	}

	/** Defines browserCodeBase, the scheme, host and port of the page. */
	public static void writeJSURLEvaluator(PrintWriter out) {
		out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
		out.println("var browserCodeBase = location.protocol + '//' + location.host;");
		out.println("</SCRIPT>");
	}

	public static String encodeURL(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (IOException e) {
			return s;
		}
	}

	public static String decodeURL(String s) {
		return decodeURL(s, false);
	}

	/** Reverses encodeURL; with keepPlus a '+' stays a '+' (a path, not a form value). */
	public static String decodeURL(String s, boolean keepPlus) {
		if (s == null) {
			return null;
		}
		try {
			return URLDecoder.decode(keepPlus ? s.replaceAll("\\+", "%2B") : s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	public static void quickSort(String[] a, int from, int to) {
		if (from < to) {
			Arrays.sort(a, from, to + 1);
		}
	}

	public static String sizeFormatter(long size) {
		if (size < 1024) {
			return size + " bytes";
		}
		String[] units = { " KB", " MB", " GB" };
		double value = size / 1024.0;
		int u = 0;
		while (value >= 1024 && u < units.length - 1) {
			value /= 1024;
			u++;
		}
		return (Math.round(value * 10) / 10.0) + units[u];
	}

	/** Hands the caller's cookies and credentials on to a connection made for it. */
	public static void forwardRequestProperties(HttpServletRequest request, URLConnection connection) {
		String[] names = { "cookie", "authorization", "iv-user", "iv-groups", "iv-creds" };
		for (int i = 0; i < names.length; i++) {
			if (request.getHeader(names[i]) != null) {
				connection.setRequestProperty(names[i], request.getHeader(names[i]));
			}
		}
	}

	/**
	 * True when url is the address of a package that the gateway lists for the user in the
	 * application: the only addresses the console fetches on a user's behalf.
	 */
	public static boolean isListedPackageURL(String userName, String applID, String url) {
		try {
			WebPackage[] packages = TWGUserPull.listPkgsForUser(userName, applID);
			for (int i = 0; i < packages.length; i++) {
				if (url.equals(((TWGPackage) packages[i]).getPackageURL())) {
					return true;
				}
			}
		} catch (Exception e) {
			doLog("listPkgsForUser failed: " + e);
		}
		return false;
	}

	public static String getStreamSeparator() {
		return streamSeparator;
	}

	public static String getVersionFileName() {
		return versionFileName;
	}

	public static String getBundlesPath() {
		return webDir;
	}

	/** Reads the web applications once; one whose class cannot be loaded is left out. */
	private static synchronized void loadApplications() {
		if (applIDs != null) {
			return;
		}
		applIDs = new Vector();
		String[] files = new File(webDir).list(new MyFilter());
		if (files == null) {
			return;
		}
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			String id = files[i].substring(0, files[i].length() - ".properties".length());
			Properties p = load(new File(webDir, files[i]));
			if (id.equals(basePropertiesFile) || "false".equalsIgnoreCase(p.getProperty(pluginEnabled))) {
				continue;
			}
			try {
				applications.put(id, Class.forName(p.getProperty(webClassName)).getDeclaredConstructor().newInstance());
				applProps.put(id, p);
				applIDs.addElement(id);
			} catch (Exception e) {
				System.err.println("ServerTools: web application " + id + " left out: " + e);
			}
		}
	}

	public static Enumeration getApplicationsID() {
		loadApplications();
		return applIDs.elements();
	}

	public static WebApplication getWebApplicationInstance(String applID) {
		loadApplications();
		return (WebApplication) applications.get(applID);
	}

	/** URL of the application's main servlet, under its context root when it has one. */
	public static String getMainServlet(HttpServletRequest request, String applID) {
		loadApplications();
		Properties p = (Properties) applProps.get(applID);
		String root = p.getProperty(contextRoot);
		String servlet = p.getProperty(mainServlet);
		return (root == null || root.length() == 0) ? servlet : "/" + root + "/" + servlet;
	}
}
