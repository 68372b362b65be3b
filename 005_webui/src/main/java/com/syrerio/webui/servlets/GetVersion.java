package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class GetVersion extends HttpServlet {
	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n5698-SWD\n(C)Copyright Sample Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	private final static String fileSep = java.io.File.separator;	
    private static final String className = "GetVersion";
   	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
   	}

    /**
     *  The doGet method of the servlet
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

		// Checks to see if a valid user.  Raises an exception if not.
		ServerTools.checkSecurity(request,response);
		
		// Get the application id from the request.	
		String applicationID =  request.getParameter("ApplicationID");

		// The application id names a directory; it must not leave the bundles path.
		if (applicationID != null && (applicationID.indexOf("..") != -1 || applicationID.indexOf('/') != -1 || applicationID.indexOf('\\') != -1)) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST);
			WCTracer.doExit(className, thisMethod);
			return;
		}
		
        String version = null;
		response.setContentType("text/plain; charset=utf-8;");	
		
		try {
        	FileInputStream fis = new FileInputStream(new StringBuffer().append(ServerTools.getBundlesPath()).append(fileSep).append(applicationID).
		  	append(fileSep).append(ServerTools.getVersionFileName()).toString());		 
        	InputStreamReader fileReader = new InputStreamReader(fis);            
			BufferedReader in = new BufferedReader(fileReader);
        	version = in.readLine();	                
			fis.close();				
            
            OutputStream out = response.getOutputStream();
            PrintWriter writer = new PrintWriter(out, true);  
            writer.println(ServerTools.getStreamSeparator());
            writer.println(version);				
			writer.close();	      		
			out.close();			
		}
		catch (Exception e) {                        
			WCTracer.doTrace(8L, className, thisMethod, new StringBuffer().append("Error reading version file: ").
				append(e.toString()).toString());			
			if (!response.isCommitted()) {
				response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		}		
			
		WCTracer.doExit(className, thisMethod);
    }   
}
