/*
 * Builds the console's top-level frameset with three frames: banner, content and taskbar. It also
 * writes JavaScript functions that forward showConsole, startOperation, synchToRM and sendCatalog
 * to a WebClient object. For browser type 1 that object lives in a popup opened by openAgent; for
 * other types it lives inside the third frame's first nested frame. The first request whose URI
 * has a second slash prefixes the shared static urlPath under a class lock, and frame URLs built
 * later carry that prefix. A LAYOUT=SUB_LAYOUT parameter makes drawSubLayout write an inner
 * two-column frameset.
 */
package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCLogger;
import com.syrerio.webui.utils.WCTracer;

import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ConsoleMain extends HttpServlet {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n5698-SWD\n(C)Copyright Sample Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	/**
	 * Never reassigned, so the script's popup URL stays relative to the page's own directory.
	 */
	private static String jsUrlPath = "com.syrerio.webui.servlets."; 
	/**
	 * Shared by all requests and threads. While it contains no "/", the context prefix has not
	 * been added yet.
	 */
	private static String urlPath = "com.syrerio.webui.servlets."; 
	private static final String className = "ConsoleMain";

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

		// Creates a session if none exists, before the security check runs.
		request.getSession(true);
		
		// The origin id is used only for the log entry written after the urlPath step.
		String originid = ServerTools.checkSecurity(request,response);

	    // The class lock makes the check and the rewrite one step, so two concurrent first
	    // requests cannot both add the prefix.
	    synchronized (ConsoleMain.class) {
	    if (urlPath.indexOf("/") == -1) {
        	// prefix the servlet path with the first segment of the request URI
			String uri = request.getRequestURI();
			// For example, URI "/webui/servlets/x" gives endIndex 6, so the prefix is "/webui/"
			// and urlPath becomes "/webui/com.syrerio.webui.servlets.". A URI like "/ConsoleMain"
			// gives -1, which leaves urlPath unchanged and repeats the check on the next request.
			int endIndex = uri.indexOf("/", 1);
			if (endIndex != -1) {
 				try {
   					
					urlPath = uri.substring(0,endIndex+1) + urlPath;
					
				} catch (Exception e) {
					// do nothing
				}
			}
		}
		
		}
		WCLogger.doLog(className, thisMethod, originid, "DISIW0003I");
		
        response.setContentType("text/html;charset=utf-8");          
        PrintWriter out = response.getWriter();
    		
    	
		// Only the exact value SUB_LAYOUT triggers drawSubLayout; other values or a missing
		// parameter are ignored.
		String layout = request.getParameter("LAYOUT");
		if (layout != null) {
    	    if (layout.equals("SUB_LAYOUT")) {
    	        drawSubLayout(out, request);             
    	    } 
		}
		
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">");
		 		 		   
		out.println("<HTML>");

  		int browserType = ServerTools.getBrowserType(request);	 	 
  		
  		String language = request.getHeader("accept-language");                                    
		
		String bannerTitle = ServletBundles.getString(language, "BannerFrameTitle");
		ServletBundles.getString(language, "MainFrameTitle");
		String taskbarTitle = ServletBundles.getString(language, "TaskbarFrameTitle");

		String titleLoaded = ServletBundles.getString(language, "WebTitle");

		out.println("<HEAD>");
		out.println("<TITLE>" + titleLoaded + "</TITLE>");

		out.println("<META HTTP-EQUIV=\"expires\" content=\"0\">");
		out.println("<META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");

		String wmParms = "";
		
		boolean bCompatible = false;
		if (browserType == 1) {
 			bCompatible = true;
		} else {
			bCompatible = false;	
		}
		
		// The banner row gets 54 pixels and the taskbar 25, and the content frame takes the rest.
		// In an 800-pixel window the content frame gets 721.
		String rows = "54,*,25";
		
		out.println("<SCRIPT Language='Javascript' >");			
		out.println("    var cmstatus = null;");
		if (bCompatible) {
			out.println("var scriptAgent = null;");
			out.println("function openAgent() {");
			out.println("    winUrl = '" + jsUrlPath + "NavigatorAppletFrame" + "'");
			out.println("    winFeatures = 'menubar=false,toolbar=false,locationbar=false,scrollbars=false,statusbar=false,height=10,width=10';");
			out.println("    urlPath = new String(self.location.href);");
			out.println("    i = urlPath.lastIndexOf('/');");
			
			// The script cuts the page href after its last "/" and appends jsUrlPath. For example,
			// ".../servlets/ConsoleMain" becomes
			// ".../servlets/com.syrerio.webui.servlets.NavigatorAppletFrame".
			out.println("    url = urlPath.substring(0,i+1).toString() + winUrl; ");
			out.println("    delete urlPath;");
			
			// Appending "sa" to this window's name gives the popup a name tied to this console
			// window.
			out.println("    windowName = window.name + 'sa';");
			
			out.println("    scriptAgent = window.open(url, windowName, winFeatures);");
			out.println("    if(window.focus) {");
			out.println("        scriptAgent.focus();");
			out.println("    };");        
			out.println("};");
		}
    
    // Index 2 of top.frames is taskbarFrame, the third frame written below, so the non-popup
    // client is looked up in that frame's first child frame.
    String clientTarget = "";
		if (bCompatible) {
			clientTarget = "scriptAgent.document.WebClient";
		} else {
			clientTarget = "top.frames[2].frames[0].document.WebClient";		
		}
    out.println("function showConsole() {");
	out.println("    " + clientTarget + ".showConsole();");
    out.println("};");

   	out.println("function startOperation(applicationID, operationID, publicName, version, args) {");
    out.println("    var client = " + clientTarget + ";");
    // The client's argument list is cleared before each element of args is added in order, so
    // arguments from an earlier call are not reused.
    out.println("    client.clearArgList();");
    out.println("    for (i=0; i<args.length; i++) {");
    out.println("        client.addArgToList(args[i]);");
    out.println("    };");
    out.println("    client.startOperation(applicationID, operationID, publicName, version);");
    out.println("}");

    out.println("function synchToRM(rm_URL, rm_Name, rm_Version) {");
    out.println("    var client = " + clientTarget + ";");
    out.println("    client.synchToRM(rm_URL, rm_Name, rm_Version); ");
    out.println("};");

    out.println("function sendCatalog() {");
    out.println("    var client = " + clientTarget + ";");
	out.println("    client.sendCatalog(); ");
	out.println("};");

      		
	out.println("</SCRIPT>");
	out.println(" </HEAD>");
	
	ServerTools.getURLProp(request, "HOME.WINDOW");
	                      
	out.print("<frameset rows=\"" + rows + "\" frameborder=\"YES\" "); 

	// For type 1, unloading the frameset calls scriptAgent.destroy() and resizing reloads the
	// page. Both handlers rely on scriptAgent having been set by openAgent.
	if (bCompatible) {	
     		out.print("onUnload='javascript:scriptAgent.destroy();' ");
     		out.print("onResize='location.reload();' ");
     	}
	out.println(">");            
	// The banner and taskbar sources use urlPath, so once the prefix is in place they point under
	// the request's first path segment. ContentFrame starts on the static wait.html page.
	out.println("   <frame title=\"" + bannerTitle + "\" name=\"bannerArea\" noresize scrolling=\"NO\" src=\"" + urlPath +"Banner\">");                       
	out.println("   <frame title=\"ContentFrame\" name=\"ContentFrame\" noresize scrolling=\"NO\" src=\"../webui/wait.html\">");
	out.println("   <frame title=\"" + taskbarTitle + "\" name=\"taskbarFrame\" noresize scrolling=\"NO\" src=\"" + urlPath + "Taskbar?frames=all\">");	
	out.println("</frameset>");
	out.println("<noframes><body bgcolor=\"#FFFFFF\">");
	out.println("</body></noframes>");
 	 		
	out.println("</html>");
		
	out.close();
		                          		
	WCTracer.doExit(className, thisMethod);
}
 		
	/**
	 * Writes a two-column frameset: the portfolio servlet on the left at 25%, and the URL from the
	 * HOME.WINDOW property on the right. It titles both frames from the language bundle and closes
	 * the writer it was given.
	 */
	private void drawSubLayout(PrintWriter out, HttpServletRequest request) {

		String thisMethod = "drawSubLayout";
		WCTracer.doEntry(className, thisMethod);

		String language = request.getHeader("accept-language");		
		String portfolioTitle = ServletBundles.getString(language, "PortfolioFrameTitle");
		String mainTitle = ServletBundles.getString(language, "MainFrameTitle");
		
    	out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">");		
    	
    	out.println("<HTML>");
    	out.println("<HEAD>");
    	out.println("<TITLE>Sub Layout</TITLE>");
    	out.println(" </HEAD>");

		String body = ServerTools.getURLProp(request, "HOME.WINDOW");		
                      

    	out.println("   <frameset cols=\"25%,*\" frameborder=\"YES\">");
		out.println("       <frame title=\"" + portfolioTitle + "\" name=\"portfolioFrame\" scrolling=\"AUTO\" src=\"" + urlPath +"Portfolio?frames=all\">");
		out.println("       <frame title=\"" + mainTitle + "\" name=\"mainFrame\" scrolling=\"AUTO\" src=\"" + body + "\">");
     	out.println("</frameset>");
    	out.println("<noframes><body bgcolor=\"#FFFFFF\">");
		out.println("</body></noframes>");
		out.println("</html>");
		
		out.close();
    			
		WCTracer.doExit(className, thisMethod);
	}
}
