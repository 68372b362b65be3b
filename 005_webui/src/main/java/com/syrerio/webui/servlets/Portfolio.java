/*
 * Serves the portfolio page in two modes: with a frames parameter it returns a three-row frameset
 * whose middle frame calls this servlet again without that parameter, and that call draws a
 * collapsible tree of the user's packages. createTree builds the tree from the application IDs and
 * each application's package list, using getNode and addPath to merge slash-separated package
 * names, and doGet keeps the tree in the session under "ROOT". Later requests that carry EXP_COL
 * or CAT_SELECTED reuse the stored tree: doAction toggles a node's expanded flag and
 * getNodeFromCat picks the node to show in bold. drawSubTree and drawNode then write one table row
 * for each visible category.
 */
package com.syrerio.webui.servlets;

import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.SessionTreeNode;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCLogger;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Locale;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TWG - Web UI component
 * 
 * <p>This servlet creates the Portfolio HTML frameset.
 * The portfolio servlet manages three frames: the title frame (created thru
 * {@link com.syrerio.webui.servlets.PortfolioTitle PortfolioTitle} servlet,
 * the body frame (created thru this servlet and the
 * bottom frame (created thru {@link com.syrerio.webui.servlets.PortfolioBottom PortfolioBottom} servlet)
 * The portfolio body servlet itself, creates the package tree using this kind of structure:<br>
 * <br>
 * <ul>
 * <li>Application ID</li>
 * <ul>
 * <li>Category 1</li>
 * <ul>
 * <li>SubCat 1</li>
 * <ul>
 * <li>SubCat 2</li>
 * <ul>
 * <li>Pkg</li>
 * <li>Pkg</li>
 * <li>...</li>
 * </ul>
 * </ul>
 * <li>...</li>
 * </ul>
 * <li>Category 2</li>
 * <li>...</li>
 * </ul>
 * <li>...</li>
 * </ul>
 * </ul>
 * 
 **/
public class Portfolio extends HttpServlet {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Sample Vendor\n" +
				       "5698-SWD\n" + 
				       "(C)Copyright Sample Vendor 2001 All Rights Reserved.\n" +
					   "US Government Users Restricted Rights - Use, duplication or\n"+
				        "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	/**
	 * Prefix that, followed by a servlet's simple class name, forms the relative URLs written into
	 * links, JavaScript calls and frame sources.
	 */
	private final static String urlPath      = "com.syrerio.webui.servlets.";
	private final static String className    = "Portfolio";
    /**
     * Language and country codes that doGet sets from the request and createTree reads to localize
     * application names; as an instance field it holds the values of the most recent request on
     * this servlet instance.
     */
    String[] langCountry;
        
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
	 * Walks down from node along the slash-separated segments of action, matching each segment
	 * against child labels, and flips isExpanded on the node named by the last segment, logging
	 * which way it went. For example, "/App/Cat" from the root matches child "App", recurses with
	 * "/Cat", then toggles "Cat". Exceptions, such as an empty action or a node without children,
	 * are only traced and leave the tree unchanged.
	 */
	private void doAction(String action, SessionTreeNode node, String userName) {
		final String methodName = "doAction";
		int found, positionSlash;
		String part2Process, part2Check;
		SessionTreeNode tmpNode = null;
		WCTracer.doEntry(className, methodName);
		WCTracer.doTrace(2048L, className, methodName, "Action: " + action + " - NodePath: " + createPath(node));	
		try {
			// skip the leading '/'
			part2Process = action.substring(1);
			positionSlash = part2Process.indexOf("/");
			if (positionSlash >= 0) {
				part2Check = part2Process.substring(0, positionSlash);
			}
			else {
				part2Check = part2Process;
			}
			found = 0;
			Enumeration children = ((DefaultMutableTreeNode)node).children();
			// Stops at the first child whose label equals the segment.
			while (children.hasMoreElements() && found == 0) {
				tmpNode = (SessionTreeNode) children.nextElement();			
				if (part2Check.equals((String) ((DefaultMutableTreeNode)tmpNode).getUserObject())) {
					found = 1;
				}	
			}
			// The remainder keeps its leading slash because the recursive call strips one
			// character.
			if (positionSlash >= 0) {
				part2Process = part2Process.substring(positionSlash);
				doAction(part2Process, tmpNode, userName);
			}
			else {
				if (tmpNode.isExpanded) {
					WCLogger.doLog(className, methodName, userName, "DISIW0000I", createPath(tmpNode));	
					tmpNode.isExpanded = false;				
				} 
				else {
					WCLogger.doLog(className, methodName, userName, "DISIW0001I", createPath(tmpNode));	
					tmpNode.isExpanded = true;
				}
			}
		}
		 catch (Exception e) {
			WCTracer.doTrace(8L, className, methodName, e.toString());
		}		
		WCTracer.doExit(className, methodName);
	}

	/**
	 * Writes one table row for a tree node: nodeLevel minus one spacer cells for indentation, then
	 * a bullet and the label. The bullet links to expColCat with this node's EXP_COL URL when the
	 * node has category children, showing the expanded or collapsed icon; otherwise it is a plain
	 * image. The label is bold when selected and links to selCat only when the node directly holds
	 * packages.
	 */
	private void drawNode(HttpServletRequest req, PrintWriter out, String nodeText, String nodePath, int nodeLevel, 
									boolean hasCategories, boolean hasLeaves, boolean isExpanded, boolean isSelected, 
										String expandText, String collapseText, String currentApplID) {
		final String methodName = "drawNode";
		String refreshURL, actionPath, selCATURL;
		String currentNodePath = null;
		WCTracer.doEntry(className, methodName);
		WCTracer.doTrace(2048L, className, methodName, "NodeName: " + nodeText + " - NodePath: " + nodePath + " - NodeLevel: " + nodeLevel);
		try {
			// Drops the first path segment, the application, to get the category path within that
			// application: "/App/A/B" gives "/A/B" and "/App" gives "".
			currentNodePath = nodePath.substring(1);
			int position = currentNodePath.indexOf("/");
			if (position >= 0) {
				currentNodePath = currentNodePath.substring(position);
			}
			else {
				currentNodePath = "";
			}			
		}
		catch (Exception e) {
			WCTracer.doTrace(8L, className, methodName, e.toString());
		}
		// The encoded full path is what doAction and getNodeFromCat later receive, after doGet
		// decodes it.
		nodePath = ServerTools.encodeURL(nodePath);
		currentNodePath = ServerTools.encodeURL(currentNodePath);

		refreshURL = urlPath.concat("Portfolio") + "?EXP_COL="+ nodePath;
		actionPath = urlPath.concat("Portfolio");
		// selCATURL opens the application's main servlet at this category in the main frame, while
		// refreshURL reloads this servlet so it toggles the node.
		selCATURL = ServerTools.getMainServlet(req, currentApplID) + "?WEBUI_SELECTED_CATEGORY=" + currentNodePath;;
		out.println("   <tr>");
		out.println("       <td>");
		out.println("       <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
		out.println("           <tr>"); 
		// A level 1 node, an application, gets no spacer; a level 3 node gets two.
		for (int i = 1; i < nodeLevel; i++) {
			out.println("               <td width=\"16\"><img src=\"../webui/icons/portfolio_spacer.gif\" alt=\"\" width=\"16\" height=\"18\"></td>");
		}
		if (hasCategories && isExpanded) {
			out.println("               <td width=\"16\">" + 
				"<a href=\"javascript:expColCat('" + refreshURL + "')\">" +
				"<img src=\"../webui/icons/portfolio_bullet_expanded.gif\" alt=\"" + collapseText + 
					"\" width=\"16\" height=\"16\" border=\"0\"></a></td>");
		}
		else if (hasCategories && !isExpanded) {
			out.println("               <td width=\"16\">" + 
				"<a href=\"javascript:expColCat('" + refreshURL + "')\">" +
				"<img src=\"../webui/icons/portfolio_bullet_collapsed.gif\" alt=\"" + expandText + 
					"\" width=\"16\" height=\"16\" border=\"0\"></a></td>");
		}
		else {
			out.println("               <td width=\"16\"><img src=\"../webui/icons/portfolio_bullet.gif\" alt=\"\" width=\"16\" height=\"16\"></td>");
		}
		if (isSelected) {
			nodeText = "<b>".concat(nodeText).concat("</b>");
		}
		if (!hasLeaves) {
			out.println("               <td nowrap>" + nodeText + "</td>");	
		}
		else {
			out.println("               <td nowrap><a href=\"javascript:selCat('" + actionPath + "', '" + selCATURL + "', '" + nodePath + "')\">" +
				 nodeText + "</a></td>");
		}	
		out.println("           </tr>");
		out.println("       </table>");
		out.println("       </td>");
		out.println("   </tr>");
		WCTracer.doExit(className, methodName);
	}

	/**
	 * True as soon as any child is not a leaf, meaning the node has subcategories and so gets an
	 * expand/collapse control.
	 */
	private boolean hasCategories(SessionTreeNode node) {
		final String methodName = "hasCategories";
		boolean result;
		SessionTreeNode tmpNode = null;
		WCTracer.doEntry(className, methodName);
		result = false;
		Enumeration children = ((DefaultMutableTreeNode)node).children();
		while (children.hasMoreElements() && !result) {
			tmpNode = (SessionTreeNode) children.nextElement();			
			if (!tmpNode.isLeaf()) {
				result = true;
			}	
    	}
		WCTracer.doExit(className, methodName);
		return result;
	}

	/**
	 * True as soon as any child is a leaf; leaves are packages, so only nodes that hold packages
	 * become selectable links.
	 */
	private boolean hasLeaves(SessionTreeNode node) {
		final String methodName = "hasLeaves";
		boolean result;
		SessionTreeNode tmpNode = null;
		WCTracer.doEntry(className, methodName);
		result = false;
		Enumeration children = ((DefaultMutableTreeNode)node).children();
		while (children.hasMoreElements() && !result) {
			tmpNode = (SessionTreeNode) children.nextElement();			
			if (tmpNode.isLeaf()) {
				result = true;
			}	
	    }
		WCTracer.doExit(className, methodName);
		return result;
	}	

	/**
	 * Builds the slash path from the tree root to node and skips the root's own label: a node
	 * reached through root, App and A gives "/App/A", and the root itself gives "".
	 */
	private String createPath(SessionTreeNode node) {
		final String methodName = "createPath";		
		Object[] cat = ((DefaultMutableTreeNode)node).getUserObjectPath();
		int n;
		String path;
		WCTracer.doEntry(className, methodName);
		n = cat.length;
		path = "";
		for (int i=1;i<n;i++) {
			path = path.concat("/").concat((String) cat[i]);
		}
		WCTracer.doExit(className, methodName);
		return path;
	}

	/**
	 * Draws node and, if it is expanded, its descendants in pre-order. Leaf nodes, the packages,
	 * are never drawn except at level 1, so an application with no packages still appears as a
	 * row.
	 */
	private void drawSubTree(HttpServletRequest req, PrintWriter out, SessionTreeNode node, SessionTreeNode selectedCAT,
									String expandString, String collapseString, String currentApplID) {
		final String methodName = "drawSubTree";
		SessionTreeNode tmpNode;
		boolean hasCategories, hasLeaves;
		WCTracer.doEntry(className, methodName);
		if (!((DefaultMutableTreeNode)node).isLeaf() || ((DefaultMutableTreeNode)node).getLevel() == 1) {		
			hasCategories = hasCategories(node);
			hasLeaves = hasLeaves(node);
			drawNode(req, out, (String) ((DefaultMutableTreeNode)node).getUserObject(), createPath(node), ((DefaultMutableTreeNode)node).getLevel(), 
						hasCategories, hasLeaves, (boolean) node.isExpanded, node.equals(selectedCAT), 
							expandString, collapseString, currentApplID);
			if (node.isExpanded) {
				Enumeration children = ((DefaultMutableTreeNode)node).children();
				while (children.hasMoreElements()) {
					tmpNode = (SessionTreeNode) children.nextElement();
					drawSubTree(req, out, tmpNode, selectedCAT, expandString, collapseString, currentApplID);
				}
			}
		}
		WCTracer.doExit(className, methodName);
	}

	/**
	 * Turns a slash-separated path with no leading slash into a chain of new nodes, each holding
	 * the next as its only child, and returns the head: "B/P" gives B with child P. A path without
	 * slashes yields a single node.
	 */
	private SessionTreeNode addPath(String part2Process) {
		final String methodName = "addPath";
		int positionSlash;
		SessionTreeNode tmpNode = null;
		WCTracer.doEntry(className, methodName);
		positionSlash = part2Process.indexOf("/");
		if (positionSlash < 0) {
			WCTracer.doExit(className, methodName);
			return (new SessionTreeNode(part2Process));
		}
		try {
			tmpNode = new SessionTreeNode(part2Process.substring(0,positionSlash));
			((DefaultMutableTreeNode)tmpNode).add(addPath(part2Process.substring(positionSlash+1)));
		}	
		catch (Exception e) {
			WCTracer.doTrace(8L, className, methodName, e.toString());
		}
		WCTracer.doExit(className, methodName);
		return (tmpNode);
	}

	/**
	 * Finds the deepest existing node along the path in part2Process[0] and leaves the unmatched
	 * remainder there, which is why the path travels in a one-element array. Each call drops the
	 * first character as a separator, so paths are expected to start with a slash. Trace of
	 * "/A/B/P" where only A exists: strip to "A/B/P", match A, recurse with "/B/P", strip to
	 * "B/P", find no child B, then return A with "B/P" left. A final segment on its own is never
	 * matched, so it stays in the remainder.
	 */
	private SessionTreeNode getNode(SessionTreeNode node, String[] part2Process) {
		final String methodName = "getNode";
		SessionTreeNode tmpNode = null;		
		String part2Check;
		int positionSlash, found;
		WCTracer.doEntry(className, methodName);
		try {
			part2Process[0] = part2Process[0].substring(1);
			positionSlash = part2Process[0].indexOf("/");
			if (positionSlash < 0) {
				WCTracer.doExit(className, methodName);
				return (node);
			}
			part2Check = part2Process[0].substring(0,positionSlash);
			found = 0;
			Enumeration children = ((DefaultMutableTreeNode)node).children();
			while (children.hasMoreElements() && found == 0) {
				tmpNode = (SessionTreeNode) children.nextElement();			
				if (part2Check.equals((String) ((DefaultMutableTreeNode)tmpNode).getUserObject())) {
					found = 1;
				}	
		    }			
			if (found != 0) {
				part2Process[0] = part2Process[0].substring(positionSlash);			
				return (getNode(tmpNode, part2Process));			
			}
		}	
		catch (Exception e) {
			WCTracer.doTrace(8L, className, methodName, e.toString());
		}
		WCTracer.doExit(className, methodName);
		return (node);
	}

	/**
	 * Builds a new tree: a root, one child per application ID carrying its localized name and ID,
	 * and beneath each child the user's package names merged on shared leading segments. Sorting
	 * the names first fixes the order in which siblings are added and drawn. If listing packages
	 * fails, the application node stays empty but is still added.
	 */
	private SessionTreeNode createTree(String userName) {
		final String methodName = "createTree";
		SessionTreeNode rootNode1, rootNode2, rootNode;	
		Enumeration apps;
		WebPackage[] listedWPs=null;
		DefaultMutableTreeNode subNode = null;
		String[] part2Process = new String[1];
		String currentPath = "";
		String[] listedPath = null;
		String currentApplID, currentAppName;
		
		WCTracer.doEntry(className, methodName);
		WCTracer.doTrace(2048L, className, methodName, "UserName: " + userName);
		rootNode1 = new SessionTreeNode("root");	
		apps = ServerTools.getApplicationsID();
		while (apps.hasMoreElements()) {
			currentApplID = (String) apps.nextElement();
			// Relies on doGet having set langCountry before this call.
			currentAppName = ServerTools.getWebApplicationInstance(currentApplID).getAppName(new Locale(langCountry[0], langCountry[1]));
			rootNode2 = new SessionTreeNode(currentAppName, currentApplID);
			try {
				ServerTools.doLog("userName: <"+userName+"> - currentApplID: <"+currentApplID+">");
				listedWPs = TWGUserPull.listPkgsForUser(userName, currentApplID);
				WCTracer.doTrace(2048L, className, methodName, "TWG API listPkgsForUser returned");
			}
			catch (Exception e) {
				WCTracer.doTrace(8L, className, methodName, "TWG API listPkgsForUser exception");
				listedWPs = null;
			}
			if (listedWPs != null) {
				int dim = Array.getLength(listedWPs);
				listedPath = new String[dim];
				for (int i=0;i<dim;i++) {
					listedPath[i] = listedWPs[i].getPackageName();
				}
				ServerTools.quickSort(listedPath, 0, dim-1);
				for (int i=0;i<dim;i++) {
					currentPath = listedPath[i];
					part2Process[0] = currentPath;
					// getNode returns the deepest matching node and rewrites part2Process[0] to
					// the unmatched remainder, which addPath then builds and attaches under that
					// node.
					subNode = getNode(rootNode2, part2Process);
					if (subNode == null) {					
						rootNode2.add(addPath(listedPath[i]));
					}
					else {
						subNode.add(addPath(part2Process[0]));
					}		
				}
			}			
			rootNode1.add(rootNode2); 
		}
		rootNode = rootNode1;
		WCTracer.doExit(className, methodName);
		return rootNode;
	}

	/**
	 * Returns the node reached by following a slash-separated path of labels from node, and doGet
	 * uses it to mark the selected category; each call strips one leading character. If node has
	 * no children, the result is null.
	 */
	private static SessionTreeNode getNodeFromCat(SessionTreeNode node, String selectedCAT) {
		final String methodName = "getNodeFromCat";
		SessionTreeNode tmpNode = null;
		String part2Check;
		int positionSlash, found;
		WCTracer.doEntry(className, methodName);
		try {
			selectedCAT = selectedCAT.substring(1);
			positionSlash = selectedCAT.indexOf("/");
			if (positionSlash >= 0) {
				part2Check = selectedCAT.substring(0,positionSlash);
			}
			else {
				part2Check = selectedCAT;
			}
			found = 0;
			Enumeration children = ((DefaultMutableTreeNode)node).children();
			while (children.hasMoreElements() && found == 0) {
				tmpNode = (SessionTreeNode) children.nextElement();			
				if (part2Check.equals((String) ((DefaultMutableTreeNode)tmpNode).getUserObject())) {
					found = 1;
				}	
		    }
			if (positionSlash >= 0) {
				return (getNodeFromCat(tmpNode, selectedCAT.substring(positionSlash)));
			}
		}	
		catch (Exception e) {
			WCTracer.doTrace(8L, className, methodName, e.toString());
		}
		WCTracer.doExit(className, methodName);
		return tmpNode;
	}

    /**
     * Portfolio GET call.
     *
     * @param req client request
     * @param res server response
     * @throws javax.servlet.ServletException
     * @throws java.io.IOException 
     */
	public void doGet(HttpServletRequest req, HttpServletResponse res)
				   throws ServletException, IOException {
		final String methodName = "doGet";
		SessionTreeNode node;
		SessionTreeNode selectedCAT = null;
		Object sessionObject;
		Enumeration children;
		String actionQuery, currentApplID;
		String titleFrameTitle;
		String bodyFrameTitle;
		String bottomFrameTitle;
		String collapseString;
		String expandString;
		String userName;
		WCTracer.doEntry(className, methodName);
		// Check Security
		userName = ServerTools.checkSecurity(req, res);
		// This must run before createTree below, since that method reads langCountry.
		langCountry = ServerTools.getLangCountry(req);
		titleFrameTitle = ServletBundles.getString(req.getHeader("accept-language"), "PortfolioTitleFrameTitle");
		bodyFrameTitle = ServletBundles.getString(req.getHeader("accept-language"), "PortfolioBodyFrameTitle");
		bottomFrameTitle = ServletBundles.getString(req.getHeader("accept-language"), "PortfolioBottomFrameTitle");
		collapseString = ServletBundles.getString(req.getHeader("accept-language"), "CollText");
		expandString = ServletBundles.getString(req.getHeader("accept-language"), "ExpText");
		// Get the session for THIS particular client browser
		HttpSession session = req.getSession(true);
		// Send output to the client.
		res.setContentType("text/html;charset=utf-8");
		PrintWriter out = res.getWriter();
		// Desktop decomposition
		if (req.getParameter("frames") == null) {
			out.println("<html>");
			out.println("<head>");
			out.println("<title>"+ bodyFrameTitle +"</title>");

			// Force no cacheable mode in UI
			out.println("<META HTTP-EQUIV=\"expires\" content=\"0\">");
			out.println("<META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
			
			// JavaScript code
			out.println("<SCRIPT LANGUAGE=\"JavaScript\">");
			// selCat records the category and refresh URL in the bottom frame's script, opens the
			// application's category page in mainFrame with FULL_LIST taken from the bottom
			// frame's checkbox, then reloads this body with CAT_SELECTED so the choice shows in
			// bold. The refreshURL passed here has no query yet, hence the "?".
			out.println("function selCat(refreshURL, newURL, cat)");
			out.println("{");
			out.println("   top.frames[1].frames[0].frames[2].setLastCatSel(refreshURL, cat);");
			out.println("   top.frames[1].frames[0].frames[2].set(newURL);");

			out.println("   URL = newURL + \"&FULL_LIST=\";");
			out.println("   if (parent.portfolioBottomFrame.document.FullListForm.FullListCheckBox.checked)");
			out.println("   {");
			out.println("       URL = URL + \"yes\";");
			out.println("   }");
			out.println("   else");
			out.println("   {");
			out.println("       URL = URL + \"no\";");
			out.println("   }");
						
			out.println("   window.open(URL, 'mainFrame');");
			out.println("   window.open(refreshURL + '?CAT_SELECTED=' + cat, 'portfolioBodyFrame');");
			out.println("}");			
		
			// expColCat reloads the body with the EXP_COL URL, which already has a query, and
			// appends the last selected category with "&" so the bold selection survives the
			// toggle.
			out.println("function expColCat(refreshURL)");
			out.println("{");
			out.println("   var last = top.frames[1].frames[0].frames[2].getLastCatSel();");
			out.println("   var URL = refreshURL;");
			out.println("   if (last != \"\")");
			out.println("   {");
			out.println("       URL = refreshURL + \"&CAT_SELECTED=\" + last;");
			out.println("   }");
			out.println("   window.open(URL, 'portfolioBodyFrame');");
			out.println("}");			
			out.println("</SCRIPT>");

			out.println("</head>");
			actionQuery = null;
			actionQuery = req.getParameter("CAT_SELECTED");
			String exp_col = null;
			exp_col = req.getParameter("EXP_COL");
			// A plain load builds a fresh tree from the package lists and replaces the session
			// copy. Expand/collapse and selection requests reuse the stored tree so that its
			// expansion state persists, and rebuild it only if none is stored.
			if ((actionQuery == null) && (exp_col == null)) {
				node = createTree(userName);
				session.setAttribute("ROOT", node);
			}
			else {
				sessionObject = session.getAttribute("ROOT");
				if (sessionObject instanceof SessionTreeNode) {
					node = (SessionTreeNode) sessionObject;
				}
				else {
					node = createTree(userName);
					session.setAttribute("ROOT", node);
				}
			}
			if (actionQuery != null) {
				actionQuery = ServerTools.decodeURL(actionQuery);			
				WCLogger.doLog(className, methodName, userName, "DISIW0002I", actionQuery);	
				// getNodeFromCat receives the full path, including the application segment, and
				// starts from the root.
				selectedCAT = getNodeFromCat(node, actionQuery);
			}
			out.println("<body background=\"../webui/icons/portfolio_background.gif\" topmargin=\"0\" leftmargin=\"0\" marginheight=\"0\" marginwidth=\"0\">");
			out.println("<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">");
			if (exp_col != null) {
				// Toggling happens before drawing so the page shows the new state; storing the
				// tree again keeps the session attribute pointing at the changed tree.
				doAction(ServerTools.decodeURL(exp_col), node, userName);
				session.setAttribute("ROOT", node);
			}
			String part2Process = "";
			// The root itself is not drawn; each application node is drawn with its own applID so
			// that its category links target that application's main servlet.
			children = ((DefaultMutableTreeNode)node).children();
			while (children.hasMoreElements()) {
				node = (SessionTreeNode) children.nextElement();
   				currentApplID = (String) ((SessionTreeNode)node).applID;
				drawSubTree(req, out, node, selectedCAT, expandString, collapseString, currentApplID);
			}
			out.println("</table>");
			out.println("</body>");
			out.println("</html>");
		}
		// Frame decomposition
		else {
			out.println("<HTML>");
			// Rows of 25 pixels, the remainder, and 45 pixels for the title, body and bottom
			// frames; the frame names are the targets used by the JavaScript in the body and
			// bottom pages.
			out.println("<frameset rows=\"25,*,45\" border=\"0\">");
			out.println("   <frame title=\"" + titleFrameTitle + "\" name=\"portfolioTitleFrame\" scrolling=\"NO\" src=\"" + urlPath + "PortfolioTitle"+"\">");
			out.println("   <frame title=\"" + bodyFrameTitle + "\" name=\"portfolioBodyFrame\" scrolling=\"AUTO\" src=\"" + urlPath + "Portfolio"+"\">");
			out.println("   <frame title=\"" + bottomFrameTitle + "\" name=\"portfolioBottomFrame\" scrolling=\"AUTO\" src=\"" + urlPath + "PortfolioBottom"+"\">");
			out.println("</frameset>");
			out.println("<NOFRAMES><BODY></BODY></NOFRAMES></HTML>");
		}
		out.close();
		WCTracer.doExit(className, methodName);
	}
    

}
