/*
 * Serves a small HTML page whose body holds the applet tag that ServerTools writes into the same
 * response. It titles the page from the language bundle and marks it as not to be cached. When
 * ServerTools reports browser type 1, it adds a script that calls top.openAgent(). ConsoleMain
 * defines a function by that name in its frameset page only for that same browser type.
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

public class AppletFrame extends HttpServlet {

	/**
	 * Licensing notice kept as a public constant; each servlet in this package carries the same
	 * text.
	 */
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n5698-SWD\n(C)Copyright Sample Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private static final String urlPath = "com.syrerio.webui.servlets."; 
	private static final String className = "AppletFrame";


   public void init(ServletConfig config) throws ServletException {
      super.init(config);
      WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
   }


    /**
     *  The doGet method of the servlet. <br>
     *
     *@param  request               the request send by the client to the
     *      server
     *@param  response              the response send by the server to the
     *      client
     *@exception  ServletException  if an error occurred
     *@exception  java.io.IOException         if an error occurred
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {

    	String thisMethod = "doGet";
		WCTracer.doEntry(className, thisMethod);

		// The security check runs before the content type is set or any body is written, and its
		// return value is not used here.
		ServerTools.checkSecurity(request,response);
			
        response.setContentType("text/html");
		PrintWriter out = response.getWriter();
		
		int browserType = ServerTools.getBrowserType(request);	 	 
	
		boolean bCompatible = false;
	
		// Only browser type 1 counts as compatible, and only that case gets the openAgent script.
		if (browserType == 1) {
			bCompatible = true;
		} else {
			bCompatible = false;	
		}
		
		// The header is passed to the bundle lookup unchanged, and it may be null when the client
		// sends none.
		String language = request.getHeader("accept-language");                                  

   		String titleLoaded = ServletBundles.getString(language, "AppletFrameTitle");
		                    
		out.println("<HTML>");
		out.println("<head>");

		out.println("<title>" + titleLoaded + "</title>");

		out.println("<META HTTP-EQUIV=\"expires\" content=\"0\">");
		out.println("<META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");

		out.println("<head>");

   		out.println("<body background=\"../webui/icons/portfolio_background.gif\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\" >");
		ServerTools.writeAppletInsertionTag(request,response,false);

		// The script comes after the applet tag, so the tag is already in the page when openAgent
		// is called.
		if(bCompatible) {  	  		
   			out.println("<SCRIPT language='Javascript' >");
			out.println("    top.openAgent();");
   			out.println("</SCRIPT>");
   		}

		out.println("</BODY>");
		out.println("</HTML>");

		// Closing the writer ends the response, and the exit trace follows it.
		out.close();
		
		WCTracer.doExit(className, thisMethod);
    }
    
 }
