/*
 * Serves the small HTML page that forms the portfolio frame's title bar. After the security check
 * it looks up two localized strings by key, using the browser's Accept-Language header: one for
 * the document title and one for the text in the middle of the bar. It then writes a fixed table
 * with image edges and tiled backgrounds. No state is kept between requests apart from the
 * constant tracing tag.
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
 * Title bar to be used in the portfolio frame
 * USER INTERFACE: Browse
 * INPUT:  NONE
 * OUTPUT: HTML page holding the localized title bar of the portfolio frame.
 */
public class PortfolioTitle extends HttpServlet
{
    public static final String bin_copyright =
  "\n" +
  "\nLicensed Materials - Property of Example Vendor" +
  "\n5698-SWD" +
  "\n(C)Copyright Example Vendor 2001 All Rights Reserved." +
  "\nUS Government Users Restricted Rights - Use, duplication or" +
  "\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor." +
  "\n" +
  "\n";
    /**
     * Tag passed to every WCTracer call so that entry, exit and trace lines from this servlet can
     * be grouped together.
     */
    private static final String className = "PortfolioTitle";

    public void init(ServletConfig config) throws ServletException
    {
        // GenericServlet.init(config) stores the config, so it must run first; getServletConfig
        // and getServletContext depend on that stored value later.
        super.init(config);
        WCTracer.doTrace(2048L, className, "init",
                         "Servlet initiated");   
    }

    public void doGet(HttpServletRequest request, 
                      HttpServletResponse response) 
        throws ServletException, java.io.IOException
    {
        String methodName="doGet";
        // Paired with the doExit call at the end of the method; an exception thrown in between
        // skips the exit trace.
        WCTracer.doEntry(className, methodName);
       
        // Verify Security.
        ServerTools.checkSecurity(request, response);
       

        // The charset must be set before getWriter is called, or the writer will not encode the
        // localized strings as UTF-8.
        response.setContentType("text/html;charset=utf-8");
        PrintWriter out = response.getWriter();
        String aTitleKey = "PortfolioTitleFrameTitle";
        // The raw Accept-Language header is handed to ServletBundles, which resolves the locale
        // and returns the text stored under the key.
        String frameTitleStr = 
                 ServletBundles.getString(request.getHeader("accept-language"), aTitleKey);
              
        out.println("<html>");
        out.println("<head>");
        out.println("<title>" + frameTitleStr + "</title>");
        out.println("</head>");
        out.println("<body background=\"../webui/icons/portfolio_title_background.gif\" " + 
                          "topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\">");

        // The same variable is reused to hold the second key, the one for the text shown inside
        // the bar.
        aTitleKey = "PortfolioTitle";
        String PortfolioTitle = 
                 ServletBundles.getString(request.getHeader("accept-language"), aTitleKey);
              
        out.println("<table height=\"100%\" width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
        out.println("   <tr> ");
        // The left and right cap images are fixed at 44x25 pixels, and the three middle cells
        // split the remaining width 15/70/15 percent.
        out.println("       <td width=\"44\" height=\"25\" align=\"left\" nowrap><img src=\"../webui/icons/portfolio_title_left.gif\" alt=\"\" width=\"44\" height=\"25\"></td>");
        out.println("       <td width=\"15%*\" height=\"25\" background=\"../webui/icons/portfolio_title_fill.gif\" nowrap></td>");
        out.println("       <td width=\"70%*\" height=\"25\" background=\"../webui/icons/portfolio_title_background.gif\" align=\"center\" nowrap><font color=\"#FFFFFF\"><b>" + PortfolioTitle + "</b></font></td>");
        out.println("       <td width=\"15%*\" height=\"25\" background=\"../webui/icons/portfolio_title_fill.gif\" nowrap></td>");
        out.println("       <td width=\"44\" height=\"25\" align=\"right\" nowrap><img src=\"../webui/icons/portfolio_title_right.gif\" alt=\"\" width=\"44\" height=\"25\"></td>");
        out.println("   </tr>");
        out.println("</table>");
        out.println("</body>");
        out.println("</html>");
        // Closing the writer commits and ends the HTML response before the exit trace is written.
        out.close();

        WCTracer.doExit(className, methodName);
    }
}
