/*
 * Serves a small HTML page whose body is only the applet insertion tag written by ServerTools. The
 * page is written after the request passes the security check, and its title comes from the
 * resource bundle in the request's accept-language. init only adds a trace line, and doGet traces
 * its entry and exit around the page.
 */
package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The agent window that ConsoleMain's openAgent() opens for Navigator 4 (browser type 1): it holds
 * the client applet, which the console's scripts reach as scriptAgent.document.WebClient.
 */
public class NavigatorAppletFrame extends HttpServlet {

	/**
	 * The class name used in every trace call made by this servlet.
	 */
	private static final String className = "NavigatorAppletFrame";

	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
	}

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {
		String thisMethod = "doGet";
		WCTracer.doEntry(className, thisMethod);
		// Runs before anything is written to the response; the user name it returns is not used
		// here.
		ServerTools.checkSecurity(request, response);
		response.setContentType("text/html;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.println("<HTML>");
		out.println("<HEAD><TITLE>" + ServletBundles.getString(request.getHeader("accept-language"), "AppletFrameTitle") + "</TITLE></HEAD>");
		out.println("<BODY>");
		// The tag goes into the same response between the body tags; ConsoleTest expects it to
		// carry the BROWSER parameter with value 1.
		ServerTools.writeAppletInsertionTag(request, response, true);
		out.println("</BODY>");
		out.println("</HTML>");
		// Closing the writer ends the response, so the exit trace is the only step left after it.
		out.close();
		WCTracer.doExit(className, thisMethod);
	}
}
