/*
 * Checks the caller and confirms that the requested model URL is one the gateway lists for that
 * user. It then downloads the model's XML, parses it with CcmEngine to get its elements, and
 * writes an HTML table of element names and desired states. The page's sync script passes the URL,
 * name and version to top.synchToRM in the enclosing frameset. Model and request text is escaped
 * with escapeHtml in the markup and URL-encoded inside the script. A URL the gateway does not list
 * ends the request with 403 before any connection is made.
 */
package com.syrerio.webui.servlets.plugin.ccm;

import com.syrerio.ccm.data.CcmEngine;
import com.syrerio.ccm.data.IElement;
import com.syrerio.webui.plugin.ccm.CCMConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Html page listing the elements of the reference model selected in CCMServlet (View), with their
 * desired states, and the buttons Back and Synchronize.
 */
public class CCMElementsServlet extends HttpServlet implements CCMConstants {

	/**
	 * The class name used in the entry and exit trace calls.
	 */
	static final private String className = "CCMElementsServlet";

	/**
	 * Reads the model's XML from RM_URL and writes the page of its elements.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
		throws ServletException, IOException {
		String methodName = "doGet";
		WCTracer.doEntry(className, methodName);
		String userName = ServerTools.checkSecurity(request, response);
		String lang = request.getHeader("accept-language");
		// The three values arrive URL-encoded and are decoded here; they are encoded again when
		// written into the sync script.
		String url = ServerTools.decodeURL(request.getParameter("RM_URL"));
		String name = ServerTools.decodeURL(request.getParameter("RM_NAME"));
		String version = ServerTools.decodeURL(request.getParameter("RM_VERSION"));

		// only a model that the gateway lists for this user is fetched
		if (!ServerTools.isListedPackageURL(userName, applID, url)) {
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
			return;
		}
		List elements;
		InputStream xml = null;
		try {
			java.net.URL modelURL = new java.net.URL(url);
			int modelPort = modelURL.getPort() != -1 ? modelURL.getPort() : modelURL.getDefaultPort();
			URLConnection urlC = modelURL.openConnection();
			// the user's cookies and credentials go to the console's own host only
			if (modelURL.getHost().equalsIgnoreCase(request.getServerName()) && modelPort == request.getServerPort())
				ServerTools.forwardRequestProperties(request, urlC);
			// getInputStream performs the request and throws IOException on failure, which leaves
			// the method before any page output is written.
			xml = urlC.getInputStream();
			// The engine is built from the stream only to read the model's elements; that list
			// must be complete before the stream is closed in the finally block.
			elements = new CcmEngine(xml).getElements();
		} finally {
			// xml stays null if the URL is malformed or the connection fails, so only a stream
			// that was opened is closed.
			if (xml != null)
				xml.close();
		}

		response.setContentType("text/html;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.println("<HTML>");
		out.println(" <HEAD>");
		out.println("  <META HTTP-EQUIV=\"expires\" content=\"0\">");
		out.println("  <META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
		out.println("  <TITLE>" + ServletBundles.getString(lang, "ReferenceModel") + " :" + escapeHtml(name) + " " + escapeHtml(version) + " "
			+ ServletBundles.getString(lang, "ListOfElements") + " </TITLE>");
		out.println("  <SCRIPT LANGUAGE=\"JavaScript\">");
		out.println("    function sync()");
		out.println("    {");
		// The values are URL-encoded before they go into the single-quoted script strings,
		// mirroring the decoding done when the parameters were read.
		out.println("       top.synchToRM('" + ServerTools.encodeURL(url) + "', '" + ServerTools.encodeURL(name) + "', '" + ServerTools.encodeURL(version) + "');");
		out.println("    }");
		out.println("  </SCRIPT>");
		out.println(" </HEAD>");
		out.println("<BODY>");
		out.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
		out.println("   <TR>");
		out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
		out.println("     <FONT size=4><B>" + ServletBundles.getString(lang, "ReferenceModel") + " - " + escapeHtml(name) + " " + escapeHtml(version) + "</B></FONT>");
		out.println("     <BR>");
		out.println("     <BR>");
		out.println(ServletBundles.getString(lang, "CCMDescription2"));
		out.println("     <BR>");
		out.println("     <BR>");
		out.println("    </TD>");
		out.println("   </TR>");
		out.println("   <TR>");
		out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
		out.println("     <TABLE CLASS=tableContainer BORDER=1 CELLPADDING=1 CELLSPACING=1 WIDTH=\"100%\">");
		out.println("      <TR ID=columnHeaderRow>");
		out.println("       <TH CLASS=tableHeader ALIGN=left NOWRAP WIDTH=\"60%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(lang, "Name") + "</TH>");
		out.println("       <TH CLASS=tableHeader ALIGN=left NOWRAP WIDTH=\"40%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(lang, "DesiredState") + "</TH>");
		out.println("      </TR>");
		// Writes one row per element in the order getElements returns them; an empty model leaves
		// only the header row.
		for (Iterator it = elements.iterator(); it.hasNext();) {
			IElement element = (IElement) it.next();
			out.println("      <TR>");
			out.println("       <TD ALIGN=\"left\" NOWRAP BGCOLOR=\"#f0f0f0\">" + escapeHtml(element.getName()) + "</TD>");
			out.println("       <TD ALIGN=\"left\" NOWRAP BGCOLOR=\"#f0f0f0\">" + escapeHtml(element.getDesiredState()) + "</TD>");
			out.println("      </TR>");
		}
		out.println("     </TABLE>");
		out.println("    </TD>");
		out.println("   </TR>");
		out.println("  </TABLE>");
		out.println("<FORM METHOD=\"GET\">");
		out.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"15%\" ALIGN=\"right\">");
		out.println("        <TR>");
		// Back returns to the previous page in the browser history, and Synchronize calls the sync
		// function defined in the head.
		out.println("           <TD ALIGN=\"right\"><INPUT NAME=Back TYPE=button VALUE=" + ServletBundles.getString(lang, "BackButton") + " onClick=\"javascript:history.back();\"></TD>");
		out.println("           <TD ALIGN=\"right\"><INPUT NAME=Synchronize TYPE=button VALUE=" + ServletBundles.getString(lang, "SyncButton") + " onClick=\"javascript:sync();\"></TD>");
		out.println("        </TR>");
		out.println("      </TABLE>");
		out.println("</FORM>");
		out.println("</BODY>");
		out.println("</HTML>");
		out.close();
		WCTracer.doExit(className, methodName);
	}

	// Escapes HTML special characters so model text is shown as plain text
	private String escapeHtml(String text)
	{
		// A null name, version or state is printed as an empty cell rather than the text null.
		if(text == null)
			return "";
		// & is replaced first, so the entities added by the later replacements are not escaped
		// again: <a> becomes &lt;a&gt; and not &amp;lt;a&amp;gt;.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
