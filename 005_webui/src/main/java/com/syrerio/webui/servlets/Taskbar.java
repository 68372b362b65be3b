package com.syrerio.webui.servlets;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

////////////////////////////////////////////////////////////////////////////BL Desired Behavior
//
//
// The user name is displayed as the first item in the taskbar.
//
// To build the taskbar frameset (without icons) pass parameters as follows:
// webui/servlets/Taskbar?frames=YES
//
// To build the taskbar body with the icons pass parameters as follows:
// webui/servlets/Taskbar?SHOW_ICONS=YES
//
//
///////////////////////////////////////////////////////////////////////////////
//

/**
 * Builds either the taskbar frameset or the HTML body of the taskbar.
 */
public class Taskbar extends HttpServlet
{
	/******************************************************************/
	/* Global Variables                                               */
	/******************************************************************/

	/** Copyright statement */
	public static final String bin_copyright = "\n\n"
			+ "Licensed Materials - Property of IBM\n5698-SWD\n"
			+ "(C)Copyright IBM Corp. 2001 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/** Prefix to resolve the URL */
	private static final String urlPath = "com.syrerio.webui.servlets." ;
	/** Class Name */
	private static final String className = "Taskbar" ;
	/******************************************************************/
	/* Constructor                                                    */
	/******************************************************************/

	/** Constructor */
	public Taskbar() { }

	/******************************************************************/
	/* Methods                                                        */
	/******************************************************************/  
	/** Initialize the servlet */
	public void init(ServletConfig config) throws ServletException
	{
		super.init(config);
		WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
	}

	/** The HTTP GET operation.           */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
	throws ServletException, IOException
	{
		// Initialize method variables
		String methodName = "doGet";
		WCTracer.doEntry(className, methodName);
		String interp = (String)request.getParameter("INTERP");
		// The applet hands its platform over here; GetBundle and the application servlets read it from the session.
		if (interp != null) request.getSession(true).setAttribute("INTERP", interp);
		String userid;
		boolean isLoggedIn = false;
		String userString = "";
		String showIconsString;
		boolean showIconSetting = false;

		// Store the authenticated user information.  A non-null user id
		// means that the user is logged in.
		userid = ServerTools.checkSecurity(request, response);
		// checkSecurity returns null when there is no authenticated user; the user name and iv-*
		// checks depend on this flag.
		if (userid != null)
		{
			isLoggedIn = true;
		}

		// Send an HTML page encoded as utf-8
		response.setContentType("text/html;charset=utf-8");

		// Get stream to write HTML page
		PrintWriter out = response.getWriter();

		// Get the title
		String title = ServletBundles.getString(request.getHeader("accept-language"),"TaskbarBodyFrameTitle");      

		// Check to see if the page is being passed parameters for defining
		// how to display in the browser.  If the frames parameter is passed in 
		// without SHOW_ICONS then build the frameset.  If the frames parameter
		// is not passed in then build the body, with the icons if SHOW_ICONS=YES.


		String frames = (String)request.getParameter("frames");
		// Concatenating with the empty userString turns a missing parameter into the text "null",
		// so only an exact "YES" turns icons on.
		showIconsString = (String)userString+(String)request.getParameter("SHOW_ICONS");
		if ((showIconsString != null) && (showIconsString.equals("YES")))
		{
			showIconSetting = true;
		}

		// Build out the frameset/frame marquee for the taskbar.  Remember that
		// the taskbar is a URL pointed at this servlet which will be aligned 
		// properly in the embedded frame.  All values should be set to no
		// scrolling and no resizing.
		if ((frames != null) && (showIconSetting == false) )
		{
			// This branch needs frames and no icons; with both frames and SHOW_ICONS=YES, neither
			// branch runs and the page is left empty.
			String appletTitle = ServletBundles.getString(request.getHeader("accept-language"),"AppletFrameTitle");

			out.println("<HTML>");
			// The applet frame is 10 pixels wide and the taskbar body takes the rest.
			out.println("<frameset frameborder=\"NO\" FRAMESPACING=\"0\" BORDER=\"0\" COLS=\"10,*\" >");
			out.println("   <frame title=\"" + appletTitle + "\" NAME=\"appletFrame\" SRC=\"" + urlPath + "AppletFrame\"" + " NORESIZE SCROLLING=\"NO\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\">");
			// The body frame calls this servlet again with no parameters, so it renders the body
			// branch without icons.
			out.println("   <frame title=\"" + title + "\" NAME=\"taskbarBodyFrame\" SRC=\"" + urlPath + className +"\"" + " NORESIZE SCROLLING=\"NO\" MARGINWIDTH=\"0\" MARGINHEIGHT=\"0\">");
			out.println("</frameset>");
			out.println("<NOFRAMES><BODY></BODY></NOFRAMES></HTML>");
		}
		// This is when we are in the path when building out the HTML content
		// for the embedded frames with the taskbar icons and merely need to
		// build out the body of the HTML page.
		else if ( frames == null)
		{
			//Target each of the buttons to the main content frame...
			
			String helpText = ServletBundles.getString(request.getHeader("accept-language"), "HelpText");
			String homeText = ServletBundles.getString(request.getHeader("accept-language"), "HomeText");
			String logoText = ServletBundles.getString(request.getHeader("accept-language"), "IBMLogoText");
			String logOutText = ServletBundles.getString(request.getHeader("accept-language"), "LogOutText");
			String consoleText = ServletBundles.getString(request.getHeader("accept-language"), "OperationConsole");
			String passwordText = ServletBundles.getString(request.getHeader("accept-language"), "ChangePassword");
			
			
			out.println("<html>");
			out.println("<head>");
			out.println("<title>" + title + "</title>");
			ServerTools.writeJSURLEvaluator(out);
			
			// Password and log out icons only when the access manager headers are present
			boolean includePasswordAndLogOutIcons = false;
			// All three iv-user, iv-groups and iv-creds headers must be present; if any one is
			// missing, the password and log out icons are hidden.
			if (isLoggedIn == true)
			{
				String ivUser = (String) request.getHeader("iv-user");
				String ivGroups = (String) request.getHeader("iv-groups");
				String ivCreds = (String) request.getHeader("iv-creds");

				if (ivUser != null && ivGroups != null && ivCreds != null) 
				{
					includePasswordAndLogOutIcons = true;
				}
			}
			if ( showIconSetting == true )
			{
				// The StringBuffer only builds the function header text.
				String clearHiliteFunction = new StringBuffer().append("function loadHelp()").toString();
				out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
				out.println(clearHiliteFunction);
				out.println("{");
				// The frame at index path 1/0/2 has its selection cleared and its tree refreshed
				// before help loads into mainFrame.
				out.println("   top.frames[1].frames[0].frames[2].set(\"\");");
				out.println("   top.frames[1].frames[0].frames[2].refreshTree()");
				
				out.println("   window.open('" + ServerTools.getURLProp(request, "HELP.WINDOW") +"', 'mainFrame');");
				out.println("}");


				clearHiliteFunction = new StringBuffer().append("function home()").toString();
				
				out.println(clearHiliteFunction);
				out.println("{");
				out.println("   top.frames[1].frames[0].frames[2].set(\"\");");
				out.println("   top.frames[1].frames[0].frames[2].refreshTree()");

				out.println("   window.open('" + ServerTools.getURLProp(request, "HOME.WINDOW") + "', 'mainFrame');");
				out.println("}");
				
				if (includePasswordAndLogOutIcons)
				{
					// These paths are added to browserCodeBase, and the page at that address
					// replaces the whole window.
					String logOutPath = "/pkmslogout";
					String passwordChangePath = "/pkmspasswd";

					String logOutQuestion = ServletBundles.getString(request.getHeader("accept-language"), "LogOutQuestion");

					out.println("function logOut()");
					out.println("{");
					// The bundle text sits inside a single-quoted JavaScript string, so it must
					// contain no unescaped single quote.
					out.println("   if (confirm('" + logOutQuestion +"'))");
					out.println("   {");
					out.println("       newURL=browserCodeBase+'" + logOutPath + "';");
					// replace() swaps the current history entry instead of adding a new one.
					out.println("       window.top.location.replace(newURL);");
					out.println("   }");
					out.println("}");
				
					out.println("function changePasswd()");
					out.println("{");
					out.println("   newURL=browserCodeBase+'" + passwordChangePath + "';");
					out.println("   window.top.location.replace(newURL);");
					out.println("}");
				}
				out.println("</SCRIPT>");
			}

			out.println("</head>");
			out.println("<body background=\"../webui/icons/portfolio_background.gif\" topmargin=\"0\" leftmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">");
			// Both branches emit the same table layout; without icons, the cells are kept empty so
			// the user name and logo stay in place.
			if ( showIconSetting == true )
			{
				out.println("<table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
				out.println("<tr> ");

				// The taskbar row is laid out as follows:
				//
				// user name | operation console | home / help / (possible) password / exit | logo
				//
				// The user name is only shown when the user is logged in.
				String userLevelString = " ";
				if ( isLoggedIn == true )
				{
					String taskBarUserName = ServletBundles.getString(request.getHeader("accept-language"), "TaskbarUserName");

					// The "</b>" closes the bold tag opened in the cell, so only the label is bold
					// and the user id is plain.
					userLevelString = 
						"" + 
						taskBarUserName + 
						":</b> " + 
						 userid;
				}
				out.println("   <td width=\"100%*\" height=\"25\" nowrap><font size=\"-1\" color=\"#333366\"><b>" + userLevelString +"</font></td>");

				out.println("   <td width=\"100\" height=\"22\" valign=\"center\" align=\"left\"  nowrap><a href=\"javascript:top.showConsole();\"><img alt=\"" + consoleText + "\" src=\"../webui/icons/opconsole_icon.gif\" width=\"41\" height=\"22\" border=\"0\"></a></td>");
				// Clear the root dialog display highlight prior to taking a new request.
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap><a href=\"javascript:home()\"><img alt=\"" + homeText + "\" src=\"../webui/icons/home_icon.gif\" width=\"41\" height=\"22\" border=\"0\"></a></td>");
				// Clear the root dialog display highlight prior to taking a new request.
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap><a href=\"javascript:loadHelp()\"><img alt=\"" + helpText + "\" src=\"../webui/icons/help_icon.gif\" width=\"41\" height=\"22\" border=\"0\"></a></td>");
				
				// Without these two cells, the row has two fewer columns than the placeholder row
				// below.
				if (includePasswordAndLogOutIcons)
				{
					out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap><a href=\"javascript:changePasswd()\"><img alt=\"" + passwordText + "\" src=\"../webui/icons/passwd_icon.gif\" width=\"41\" height=\"22\" border=\"0\"></a></td>");

					out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap><a href=\"javascript:logOut()\"><img alt=\"" + logOutText + "\" src=\"../webui/icons/exit_icon.gif\" width=\"41\" height=\"22\" border=\"0\"></a></td>");
				}		      

				out.println("   <td width=\"108\" height=\"25\" nowrap><img src=\"../webui/icons/IBM_logo.gif\" alt=\"" + logoText + "\" width=\"108\" height=\"25\"></td>");
				out.println("</tr>");
				out.println("</table>");
			}
			else
			{
				// The four empty 43-pixel cells match home, help, password and exit in the icon
				// row.
				out.println("<table width=\"100%\" height=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
				out.println("<tr> ");

				String userLevelString = " ";
				if ( isLoggedIn == true )
				{
					String taskBarUserName = ServletBundles.getString(request.getHeader("accept-language"), "TaskbarUserName");
					userLevelString = 
						"" + taskBarUserName + ":</b> " + 
						userid;
				}
				out.println("   <td width=\"100%*\" height=\"25\" nowrap><font size=\"-1\" color=\"#333366\"><b>" + userLevelString +"</font></td>");

				out.println("   <td width=\"100\" height=\"22\" valign=\"center\" align=\"left\"  nowrap></td>");
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap></td>");
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap></td>");
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap></td>");
				out.println("   <td width=\"43\" height=\"22\" valign=\"center\" nowrap></td>");
				out.println("   <td width=\"108\" height=\"25\" nowrap><img src=\"../webui/icons/IBM_logo.gif\" alt=\"" + logoText + "\" width=\"108\" height=\"25\"></td>");
				out.println("</tr>");
				out.println("</table>");
			}

			out.println("</body>");
			out.println("</html>");
		}
		// Closing the writer ends the response; nothing can be written after this.
		out.close();
		WCTracer.doExit(className, methodName);
	}
}
