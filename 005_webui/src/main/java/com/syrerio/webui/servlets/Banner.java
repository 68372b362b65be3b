/*
 * Renders the banner frame, which ConsoleMain loads into its first row through urlPath plus
 * "Banner". After the security check it looks up the title in the language bundle and reads the
 * BANNER.TEXT and BANNER.LOGO properties on every request. It places them into a one-row table
 * with fixed images at both ends.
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

public class Banner extends HttpServlet {

    public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n5698-SWD\n(C)Copyright Sample Vendor 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
    private static final String className = "Banner";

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

		ServerTools.checkSecurity(request,response);

        // Setting the UTF-8 charset before calling getWriter makes the writer encode localized
        // bundle text as UTF-8. A charset set after getWriter would not apply.
        response.setContentType("text/html;charset=utf-8");          
        PrintWriter out = response.getWriter();          

        String language = request.getHeader("accept-language");                                    
        String titleLoaded = ServletBundles.getString(language, "BannerFrameTitle");
                      
        out.println("<html>");

        out.println("<head>");
		out.println("<title>" + titleLoaded + "</title>");
        out.println("<head>");

        out.println("<body background=\"../webui/icons/banner_fill.gif\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">");
               
  		// Both values are concatenated into the markup as they are, so a null result would appear
  		// as the text "null".
  		String bannerText = ServerTools.getProp("BANNER.TEXT");
   		String bannerLogoUrl = ServerTools.getURLProp("BANNER.LOGO");
   		                      
        // The table fills the frame. The 54-pixel cell height matches the first row of
        // ConsoleMain's frameset rows "54,*,25". The 102-pixel left image and 5-pixel filler are
        // fixed, and the text and logo cells split the rest 80% to 20%.
        out.println("<table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.println("<tr> ");
        out.println("   <td width=\"102\" height=\"54\" align=\"center\" valign=\"center\"><img src=\"../webui/icons/banner_left.gif\" alt=\"\" width=\"102\" height=\"54\"></td>");
        // The nowrap attribute keeps the banner text on one line inside the 54-pixel row.
        out.println("   <td width=\"80%\" height=\"54\" align=\"center\" valign=\"center\" nowrap><font size=\"6\" color=\"#FFFFFF\"><b>" + bannerText + "</b></font></td>");
        out.println("   <td width=\"20%\" height=\"54\" align=\"center\" valign=\"center\"><img src=\"" + bannerLogoUrl + "\" alt=\"\"></td>");
        out.println("   <td width=\"5\" height=\"54\"><img src=\"../webui/icons/banner_fill.gif\" alt=\"\" width=\"5\" height=\"54\"></td>");
        out.println("</tr>");
        out.println("</table>");

        out.println("</body>");

        out.println("</html>");
      
        // Closing the writer commits and ends the response before the exit trace.
        out.close();
		WCTracer.doExit(className, thisMethod);

    }    
}
