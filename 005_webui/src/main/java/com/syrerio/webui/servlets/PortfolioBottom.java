/*
 * Renders the portfolio's bottom frame: a form with one full-list checkbox, plus a script that
 * keeps client-side state for the body frame drawn by Portfolio. The body's selCat calls
 * setLastCatSel and set to record the selected category, the body refresh URL and the last
 * main-frame URL, and its expColCat reads the category back through getLastCatSel. Clicking the
 * checkbox calls refresh, which reopens that last main-frame URL with FULL_LIST set to yes or no;
 * before any category is selected it does nothing.
 */
package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * TWG - Web UI component
 * 
 * <p>This HTML frame servlet is used to manage the checkbox button
 * of the Portfolio page.
 **/
public class PortfolioBottom extends HttpServlet {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n" +
			   "5698-SWD\n" + 
			   "(C)Copyright Sample Vendor 2001 All Rights Reserved.\n" +
				"US Government Users Restricted Rights - Use, duplication or\n"+
				 "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";
	// Set the parameters for the Servlet
	private final static String urlPath = "com.syrerio.webui.servlets.";
	private final static String className = "PortfolioBottom";
        
    /**
     * Servlet initialization
     *
     * @throws javax.servlet.ServletException
     */
    public void init(ServletConfig config) throws ServletException {
    	super.init(config);
		WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
    }

    /**
     * Portfolio Bottom frame GET call.
     *
     * @param req client request
     * @param res server response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException 
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
		          	   throws ServletException, IOException {
		final String methodName = "doGet";
		WCTracer.doEntry(className, methodName);
		// Check security
		ServerTools.checkSecurity(req, res);
		// Send output to the client.
		res.setContentType("text/html;charset=utf-8");
		PrintWriter out = res.getWriter();
		String titleText;
		
		titleText = ServletBundles.getString(req.getHeader("accept-language"), "PortfolioBottomFrameTitle");

		out.println("<html>");
		out.println("<head>");
		out.println("<title>" + titleText +"</title>");
		out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
		// These script variables last only as long as this frame's page, so reloading the bottom
		// frame clears the remembered selection and URLs.
		out.println("var refreshURL = \"\";");
		out.println("var lastURL = \"\";");
		out.println("var lastCAT = \"\";"); 
		out.println("function setLastCatSel(refURL, value)");
		out.println("{");
		out.println("   lastCAT = value;");
		out.println("   refreshURL = refURL;");
		out.println("}");			
		// refreshTree forgets the selected category and reloads the body frame with the stored
		// refresh URL, but only when a category was recorded.
		out.println("function refreshTree()");
		out.println("{");
		out.println("   if (lastCAT != \"\")");
		out.println("   {");
		out.println("       lastCAT = \"\";");
		out.println("       window.open(refreshURL, 'portfolioBodyFrame');");
		out.println("   }");
		out.println("}");		
		out.println("function getLastCatSel()");
		out.println("{");
		out.println("   return lastCAT;");
		out.println("}");			
		out.println("function set(value)");
		out.println("{");
		out.println("   lastURL = value;");
		out.println("}");			
		out.println("function refresh(f)");
		out.println("{");
		out.println("   if (lastURL != \"\")");
		out.println("   {");
		out.println("       var newURL;");
		out.println("       if (f.FullListCheckBox.checked)");
		out.println("       {");
		out.println("           newURL = lastURL + \"&FULL_LIST=yes\";");
		out.println("       }");
		out.println("       else");
		out.println("       {");
		out.println("           newURL = lastURL + \"&FULL_LIST=no\";");
		out.println("       }");
		out.println("       window.open(newURL, 'mainFrame');");


		out.println("   }");
		out.println("}");		
		out.println("</SCRIPT>");
		out.println("</head>");
		out.println("<body background=\"../webui/icons/portfolio_background.gif\" topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\">");
		String fullListCheckBox = null;		
		fullListCheckBox = ServletBundles.getString(req.getHeader("accept-language"), "FullListCheckBox");
		String checked = "";
		// The starting state of the checkbox comes from ServerTools. The same word is written both
		// as the VALUE attribute and as the bare CHECKED attribute, so an unchecked box has an
		// empty VALUE.
		if (ServerTools.isShowAllByDefault()) {
			checked = "CHECKED";
		}
		out.println("<FORM NAME=\"FullListForm\">");
		out.print("<INPUT ");
		// refresh receives the form so it can read FullListCheckBox, the same field that the body
		// frame's selCat reads through parent.portfolioBottomFrame.
		out.print("onClick=\"refresh(this.form)\" TYPE=CHECKBOX ");
		out.print("VALUE=\""+ checked + "\" ");
		out.print(checked + " ");
		out.print("NAME=\"FullListCheckBox\" >");
		out.print(fullListCheckBox);
		out.println("<P>");
		out.println("</FORM>");
		out.println("</body>");
		out.println("</html>");
		out.close();
		WCTracer.doExit(className, methodName);
    }
    

}
