/*
 * Serves an HTML page that lists the packages of one category, as fetched through
 * ApplicationsSupport.getPackages, eight rows per page. doGet reads the category, the list flag,
 * the page number and the selected row from the request, derives the page bounds, and writes a
 * script block, a table with one radio button per row, a pager and two buttons. The selected row
 * index travels between requests in SELECTED_ROW, added by the generated openCategory script, so a
 * choice survives paging. doPost hands every request to doGet, and the private helpers trim names,
 * escape heading text and encode link parameters.
 */
package com.syrerio.webui.servlets.plugin.ccm;

import com.syrerio.dms.twg.api.TWGPackage;
import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.webui.ApplicationsSupport;
import com.syrerio.webui.plugin.ccm.CCMConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Html page with UIL Table listing the reference models of a category, eight per page.
 */

public class CCMServlet extends HttpServlet implements CCMConstants {

	public static final String bin_copyright="\n\nLicensed Materials - Property of Acme\n5698-SWD\n(C)Copyright Acme Ltd. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
	/**
	 * Prefix for every log line and tracer call made by the methods below, so entries from this
	 * servlet can be picked out.
	 */
	static final private String className = "CCMServlet";

	/**
	 * Constructs a new Instance
	 */
	public CCMServlet() {}

	/**
	 * doGet entry point for HTTP GET
	 * <ul>
	 * <li> Retrieves the packages of the selected category. </li>
	 * <li> Writes the HTML page showing the requested page of packages. </li>
	 * </ul>
	 * @param  request The HTTP request we are processing
	 * @param  response The HTTP response we are processing
	 */
	public void doGet(HttpServletRequest request,                     HttpServletResponse response)
		throws ServletException, IOException {
			// The name feeds the entry and exit log and trace calls, which pair with the exit
			// calls at the end of this method.
			String methodName = "doGet";
			ServerTools.doLog(className +"::" + methodName + " >>>> ENTRY >>>>> ");
			WCTracer.doEntry(className, methodName);

			// The user name returned here is passed to getPackages below, so the package list is
			// fetched for this user.
			String userName=ServerTools.checkSecurity(request,response);
			// getSession(false) never creates a session, so this page needs one that already
			// exists: the INTERP attribute is read from it below.
			HttpSession session = request.getSession(false);
			response.setContentType("text/html;charset=utf-8");
			PrintWriter out = response.getWriter();
			// The category text is used three ways: to fetch packages, HTML-escaped in the
			// heading, and URL-encoded in the pager links.
			String selCategory = ServerTools.decodeURL(request.getParameter("WEBUI_SELECTED_CATEGORY"));
                        ServerTools.doLog("selCategory=" + selCategory);
			String fullList = request.getParameter("FULL_LIST");
                        ServerTools.doLog("fullList=" + fullList);
			String selRowParam = request.getParameter("SELECTED_ROW");
			// -1 means no row is selected; the generated script treats any value below 0 the same
			// way and does not call view or sync for it.
			int selRow=-1;
			if(selRowParam!=null)
				selRow = Integer.parseInt(selRowParam);
			ServerTools.doLog("selRow=" + selRow);

			// retrieve INTERP variable
			String interp = (String)session.getAttribute("INTERP");
			// DEBUG
			WCTracer.doTrace(0x00000800L, className, methodName,"WEBUI_SELECTED_CATEGORY="+selCategory);
			WCTracer.doTrace(0x00000800L, className, methodName,"FULL_LIST="+fullList);
			WCTracer.doTrace(0x00000800L, className, methodName,"SELECTED_ROW="+selRow);
			WCTracer.doTrace(0x00000800L, className, methodName,"USERNAME="+userName);
			WCTracer.doTrace(0x00000800L, className, methodName,"INTERP=" + interp);

			// retrieve the list of resources	for this category.
			WebPackage[] packages = ApplicationsSupport.getPackages(selCategory,
				"CCM", userName, fullList, session.getAttribute("INTERP"));

			// curPage and totalPage both start at 1, so an empty list or one with fewer than eight
			// packages still shows as page 1 of 1.
			int packLength = packages.length;
			int curPage = 1;
			int totalPage = 1;

			// compute the total number of pages
			if(packLength / 8 > 0) {	// if there are at least 8 packages
				// This is a ceiling division by eight: 16 packages give 2 pages, 17 give 17/8+1 =
				// 3. Fewer than eight skip the branch and keep 1.
				if(packLength % 8 == 0)
					totalPage = packLength / 8;
				else
					totalPage = packLength / 8 + 1;
			}

			// A page number above totalPage is ignored and page 1 is kept; a value that is not a
			// number makes Integer.parseInt throw NumberFormatException.
			String requestedPage = request.getParameter("REQUESTED_PAGE");	// retrieve the page which is requested
			if(requestedPage!=null) {
				if(Integer.parseInt(requestedPage) <= totalPage) {
				  curPage = Integer.parseInt(requestedPage);
				}
			}
			ServerTools.doLog("curPage=" + curPage);

			// Bounds are absolute indexes into packages, end exclusive. With 17 packages and page
			// 3: firstElement = 24 - 8 = 16, and 24 <= 17 is false, so lastElement = 17 and only
			// one row is drawn.
			int firstElement = curPage * 8 - 8; // compute the first (absolule) package to display for the current page
			int lastElement;			// compute the last package (absolute) to display for the current page
			if(curPage * 8 <= packLength)
				lastElement = firstElement + 8;
			else
				lastElement = packLength;

			// Clamped to totalPage; the next link is only written when a later page exists, so the
			// clamped value is not used in a link.
			int nextPage;													// next page number (relative to currentPage)
			if(curPage + 1 <= totalPage)									// if curPage = totalPage, nextPage = totalPage
				nextPage = curPage + 1;
			else
				nextPage = totalPage;

			// Clamped to 1 in the same way; the previous link is only written when curPage is
			// above 1.
			int previousPage;												// previous page number
			if(curPage - 1 >= 1)
				previousPage = curPage - 1;
			else
				previousPage = 1;

			WCTracer.doTrace(0x00000800L, className, methodName,"REQUESTED_PAGE=" + requestedPage);
			WCTracer.doTrace(0x00000800L, className, methodName,"Next page=" + nextPage);
			WCTracer.doTrace(0x00000800L, className, methodName,"Prev page=" + previousPage);
			WCTracer.doTrace(0x00000800L, className, methodName,"Current page=" + curPage);
			WCTracer.doTrace(0x00000800L, className, methodName,"Total pages=" + totalPage);
			ServerTools.doLog("selRow=" + selRow);

			// DRAW THE PAGE
			//***************
			if(packages!=null)
			{
				WCTracer.doTrace(0x00000800L, className, methodName,"WebPackage for this category=" + packLength);

				// Traces every package name, not just the ones on the current page.
				for(int i=0; i<packLength; i++)  WCTracer.doTrace(0x00000800L, className, methodName,"WebPackage[" + i + "] name=" + packages[i].getPackageName());

				// ***********************************************************
				// ** HTML Part starts
				// ***********************************************************
				WCTracer.doTrace(0x00000800L, className, methodName,"Start making HTML output");

				out.println("<HTML>");
				out.println(" <HEAD>");

				///////////////////////////////////////////////////////
				// Write out script tag for javascript
				///////////////////////////////////////////////////////
				out.println("  <META HTTP-EQUIV=\"expires\" content=\"0\">");
				out.println("  <META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
				// Each visible text is looked up through ServletBundles with a key and the
				// request's Accept-Language header, so labels follow the browser language.
				out.println("  <TITLE>" + ServletBundles.getString(request.getHeader("accept-language"),"ReferenceModels") + "</TITLE>");
				out.println("  <SCRIPT LANGUAGE=\"JavaScript\">");
				// rowSelected starts from the SELECTED_ROW parameter, so a row chosen on another
				// page is still held by the script after paging.
				out.println("    var rowSelected="+selRow+";");

				// The three arrays hold every package, not only the current page, and are indexed
				// by the absolute package index; that is why the radio buttons pass absolute
				// indexes.
				out.println("    var urls = new Array("+packLength+");");
				out.println("    var names = new Array("+packLength+");");
				out.println("    var versions = new Array("+packLength+");");
				for(int i=0; i<packLength; i++)
				{
				    // Backslashes are doubled before quotes are escaped, so the escaping backslash
				    // added for a quote is not itself doubled, and the URL stays a valid
				    // single-quoted script string.
				    out.println("    urls["+i+"]='"+((TWGPackage)packages[i]).getPackageURL().replace("\\", "\\\\").replace("'", "\\'")+"';");
					out.println("    names["+i+"]='"+ServerTools.encodeURL(packages[i].getPackageName())+"';");
					out.println("    versions["+i+"]='"+ ServerTools.encodeURL(packages[i].getPackageVersion()) +"';"); 
                    ServerTools.doLog("url["+i+"]= " + ((TWGPackage)packages[i]).getPackageURL());
					ServerTools.doLog("names["+i+"]= " + packages[i].getPackageName());
					ServerTools.doLog("versions["+i+"]= "+ packages[i].getPackageVersion()); 
				}
				// Negative values are ignored, so a setRow call cannot clear a selection.
				out.println("    function setRow(row) {");
				out.println("       if (row>=0){");
				out.println("           rowSelected=row;");
				out.println("       }");
				out.println("    }");
				out.println("    ");
				out.println("    function isSel() {");
				out.println("       if (rowSelected>=0)");
				out.println("           return true;");
				out.println("       else");
				out.println("           return false;");
				out.println("    }");
				out.println("    ");
				out.println("    function openCategory(urlstr)");
				out.println("    {");
				out.println("       var URL = urlstr;");
				// Appends the current selection to a pager link, so the next page request carries
				// SELECTED_ROW and restores the checked radio.
				out.println("       URL +=\"&SELECTED_ROW=\"+rowSelected;");
				out.println("       window.open(URL, 'mainFrame');");
				out.println("    }");
				out.println("    ");
				out.println("    function view(urlstr)");
				out.println("    {");
				out.println("       if (rowSelected>=0){");
				out.println("           var URL=urlstr;");
				// Builds the query for the given servlet from the selected row's entries in urls,
				// names and versions, as RM_URL, RM_NAME and RM_VERSION, and opens it in
				// mainFrame.
				out.println("           URL=URL+'?RM_URL='+urls[rowSelected];");
				out.println("           URL=URL+'&RM_NAME='+names[rowSelected];");
				out.println("           URL=URL+'&RM_VERSION='+versions[rowSelected];");
				out.println("           window.open(URL, 'mainFrame');");
				out.println("       }");
				out.println("       else window.status='"+ServletBundles.getString(request.getHeader("accept-language"),"ClickRefMod")+"';");
				out.println("    }");
				out.println("    ");
				out.println("    function sync()");
				out.println("    {");
				out.println("       if (rowSelected>=0){");
				// Calls synchToRM on the top window with the same three values that view would
				// send.
				out.println("           top.synchToRM(urls[rowSelected], names[rowSelected],versions[rowSelected]);");
				out.println("       }");
				out.println("       else window.status='"+ServletBundles.getString(request.getHeader("accept-language"),"ClickRefMod")+"';");
				out.println("    }");
				out.println("    ");
				out.println("  </SCRIPT>");
				out.println(" </HEAD>");

				///////////////////////////////////////////////////////
				// TABLE STARTS
				///////////////////////////////////////////////////////
				out.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
				out.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
				out.println("   <TR>");
				out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				// The category comes from the request, so it is escaped before it goes into the
				// heading.
				out.println("     <FONT size=4><B>"+ServletBundles.getString(request.getHeader("accept-language"),"ReferenceModels")+" - "+ escapeHtml(selCategory) +"</B></FONT>");
				out.println("     <BR>");
				out.println("     <BR>");
				out.println( ServletBundles.getString(request.getHeader("accept-language"),"CCMDescription1") );
				out.println("     <BR>");
				out.println("     <BR>");
				out.println("    </TD>");
				out.println("   </TR>");
				out.println("   <TR>");
				out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				out.println("     <TABLE CLASS=tableContainer BORDER=1 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BORDERCOLORLIGHT=\"#ffffff\" bordercolordark=\"#cccccc\">");
				out.println("      <TR>");
				out.println("       <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				out.println("        <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\">");
				out.println("         <TR>");
				out.println("          <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				out.println("          </TD>");
				out.println("        </TR>");
				out.println("        <TR>");
				out.println("        <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				out.println("         <TABLE CLASS=tableContainer BORDER=0 CELLPADDING=1 CELLSPACING=1 WIDTH=\"100%\">");
				// Six header columns: radio, name, version, description, size and speed. These
				// match the six cells written for each row, which the cell counter below depends
				// on.
				out.println("          <TR ID=columnHeaderRow>");
			  out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_0 NOWRAP WIDTH=\"5%\" BGCOLOR=\"#cccccc\">&nbsp;</TH>");
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"25%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Name")+"</TH>");
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_2 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Version")+"</TH>");
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_3 NOWRAP WIDTH=\"40%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Description")+"</TH>");
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_4 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Size")+"</TH>");
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_5 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"ConnSpeed")+"</TH>");
				out.println("          </TR>");

				///////////////////////////////////////////////////////
				// Draw tables rows like UilWebSFTable
				///////////////////////////////////////////////////////

				String idRow;
				String idCell;
				// j numbers the cells across the whole list, six per package, so cell ids keep the
				// same values on every page. For package 16 the row's cells are dataCell_96 to
				// dataCell_101.
				int j = (firstElement)*6;	// used to propagate cell id

				WCTracer.doTrace(0x00000800L, className, methodName,"Draw tables rows like UilWebSFTable");

				// All radio buttons share the name "radio" within this form, so checking one
				// clears the others.
				out.println("             <form>");

				for(int i=firstElement; i<lastElement; i++)
				{
					// Because j starts at firstElement*6 and rises by six per row, j/6 equals i,
					// so the row id is the absolute package index that setRow stores.
					idRow = "" + String.valueOf( j/6);
					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
					WCTracer.doTrace(0x00000800L, className, methodName,"IdRow=" + idRow);
					WCTracer.doTrace(0x00000800L, className, methodName,"IdCell=" + idCell);

					out.println("         <TR ID=" + idRow + ">");
					out.println("            <TD ALIGN=\"center\" id=" + idCell  + " NOWRAP WIDTH=\"5%\" BGCOLOR="+ "\"#cccccc\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">");

					String idRadio="Radio_"+idRow;
					// Only the row whose absolute index equals SELECTED_ROW is written as checked;
					// if that row is on another page, no radio on this page is checked.
					if(i != selRow)
						out.println ("             <input type=\"radio\" name=\"radio\" value=\"" + idRadio + "\" onClick=\"javascript:setRow('"+idRow+"')\" onMouseOver=\"window.status='"+ServletBundles.getString(request.getHeader("accept-language"),"ClickRefMod")+"';return true;\" onMouseOut=\"window.status='';return true;\">");
					else
						out.println ("             <input type=\"radio\" name=\"radio\" value=\"" + idRadio + "\" checked onClick=\"javascript:setRow('"+idRow+"')\" onMouseOver=\"window.status='"+ServletBundles.getString(request.getHeader("accept-language"),"ClickRefMod")+"';return true;\" onMouseOut=\"window.status='';return true;\">");
					out.println("             </FONT>");
					out.println("            </TD>");

					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
					out.println("            <TD ALIGN=\"left\" ID=" + idCell  + " NOWRAP WIDTH=\"25%\" BGCOLOR=" + "\"#f0f0f0\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">");
					// Shows only the part of the package name after its last slash.
					out.println("              <DIV ALIGN=\"LEFT\">" + getName(packages[i].getPackageName()) + "</DIV>");
					out.println("             </FONT>");
					out.println("            </TD>");

					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
					out.println("            <TD ALIGN=\"left\" ID=" + idCell  + " NOWRAP WIDTH=\"10%\" BGCOLOR=" + "\"#f0f0f0\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">" + packages[i].getPackageVersion() );
					out.println("          </FONT>");
					out.println("            </TD>");

					// DESCRIPTION
					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
					// A missing description property becomes an empty cell; the value is written
					// into the page as it is.
					String description = packages[i].getProperties().getProperty("description");
                    if(description==null)
                        description="";
					out.println("            <TD ALIGN=\"left\" ID=" + idCell  + " NOWRAP WIDTH=\"40%\" BGCOLOR=" + "\"#f0f0f0\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">" + description+"&nbsp;");
					out.println("             </FONT>");
					out.println("            </TD>");

					// RESOURCE SIZE
					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
                    String sSize = "";
                    // A missing size leaves the cell empty; a present one must parse as a long, or
                    // NumberFormatException is thrown, and is then formatted by
                    // ServerTools.sizeFormatter.
                    String size = packages[i].getProperties().getProperty("size");
					if(size==null)
                        sSize=""; 
                    else
                       sSize = ServerTools.sizeFormatter(Long.parseLong(size));

					out.println("            <TD ALIGN=\"left\" ID=" + idCell  + " NOWRAP WIDTH=\"10%\" BGCOLOR=" + "\"#f0f0f0\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">" + sSize);
					out.println("             </FONT>");
					out.println("            </TD>");

					// CONNSPEED
					idCell = "dataCell_" + String.valueOf(j);
					j = j + 1;
					// A missing speed leaves the cell empty; a value that parses to 0 (for example
					// "0" or "00") shows the localized "Unspecified" text; any other number is
					// shown as given.
					String connSpeed = packages[i].getProperties().getProperty("connspeed");
					if(connSpeed==null)
                		connSpeed = "";
					else 
						if(Long.parseLong(connSpeed)==0)
						connSpeed = ServletBundles.getString(request.getHeader("accept-language"),"Unspecified");
			
 
					out.println("            <TD ALIGN=\"left\" ID=" + idCell  + " NOWRAP WIDTH=\"10%\" BGCOLOR=" + "\"#f0f0f0\"" +">");
					out.println("             <FONT STYLE=\"color:#000000;\">" + connSpeed );
					out.println("             </FONT>");
					out.println("            </TD>");
 
					out.println("         </TR>");	// Close current Row
				}
				out.println("             </form>");

				out.println("         </TABLE>");

				out.println("        </TD>");
				out.println("       </TR>");
				out.println("     <TR>");
				out.println("    <TD CLASS=tableStatus ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
				out.println("     <TABLE CLASS=tableStatus BORDER=0 CELLPADDING=0 CELLSPACING=2 WIDTH=\"100%\" BGCOLOR=\"#cccccc\">");
				out.println("      <TR>");
				// The status line shows the full count and the rows on this page; with 17 packages
				// on page 3 it shows 17 and 17 - 16 = 1.
				out.println("       <TD CLASS=tableStatus ALIGN=left VALIGN=middle NOWRAP>"
																+ ServletBundles.getString(request.getHeader("accept-language"),"Total") + ": " + packLength
																+ " "
																+ ServletBundles.getString(request.getHeader("accept-language"),"Displayed") + ": "
																+ (lastElement - firstElement));
				out.println("       </TD>");
				out.println("       <TD CLASS=tableStatus ALIGN=right VALIGN=middle NOWRAP>");
				out.println("        &nbsp;<IMG HSPACE=12 SRC=\"../webui/icons/websftable_spacer.gif\" ALIGN=\"absmiddle\" BORDER=\"0\">");

				// Both values are URL-encoded before they are placed in the pager links, so spaces
				// and ampersands in a category do not split the query.
				String linkCategory = encodeParam(selCategory);
				String linkFullList = encodeParam(fullList);

				// The pager links go through openCategory, which appends SELECTED_ROW, and they
				// request this same servlet with a neighbouring page number.
				if(curPage > 1)
					out.println("       <A HREF=\"javascript:openCategory('com.syrerio.webui.servlets.plugin.ccm.CCMServlet?WEBUI_SELECTED_CATEGORY="+linkCategory+"&FULL_LIST="+linkFullList+"&REQUESTED_PAGE="+previousPage+"')\"><IMG HSPACE=17 SRC="+ "\"../webui/icons/websftable_previous.gif\"" +" ALIGN=\"absmiddle\" ALT=\"" +ServletBundles.getString(request.getHeader("accept-language"),"Previous") + "\" BORDER=\"0\"></A>");

				// Shows the current page and the page count from the ceiling division above.
				out.println("            "+ ServletBundles.getString(request.getHeader("accept-language"),"Page") + " " + curPage+ " " + ServletBundles.getString(request.getHeader("accept-language"),"of") + " " + totalPage + " &nbsp;");

				if(curPage + 1<= totalPage)
					out.println("        <A HREF=\"javascript:openCategory('com.syrerio.webui.servlets.plugin.ccm.CCMServlet?WEBUI_SELECTED_CATEGORY="+linkCategory+"&FULL_LIST="+linkFullList+"&REQUESTED_PAGE="+nextPage+"')\"><IMG HSPACE=17 SRC="+"\"../webui/icons/websftable_next.gif\""+" ALIGN=\"absmiddle\" ALT=\""+ServletBundles.getString(request.getHeader("accept-language"),"NextPage")+"\" BORDER=\"0\"></A>");

				out.println("       </TD>");
				out.println("      </TR>");
				out.println("     </TABLE>");
				out.println("    </TD>");
				out.println("   </TR>");
				out.println("  </TABLE>");
				out.println(" </TD>");
				out.println("</TR>");
				out.println("</TABLE>");
				// BUTTONS
				out.println("</TD>");
				out.println("</TR>");
				out.println("</TABLE>");
				out.println("<BR>");
				out.println("<TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"35%\" ALIGN=\"right\">");
				out.println("<TBODY>");
				out.println("<TR>");
				out.println("<TD ALIGN=\"right\" WIDTH=\"10%\" > ");
				///////////////////////////////////////////////////////
				// View Button
				///////////////////////////////////////////////////////
				out.println("<FORM NAME=\"elemForm\" METHOD=\"GET\">");
				// The View button calls the generated view function with the elements servlet's
				// name as the base of the URL; view does nothing but set the status text when no
				// row is selected.
				out.println("<INPUT NAME=View TYPE=button VALUE="
		  										+ ServletBundles.getString(request.getHeader("accept-language"),"ViewButton")
												+ " onClick='javascript:view(\""+"com.syrerio.webui.servlets.plugin.ccm.CCMElementsServlet"+"\");'"
												+ " onMouseOut='window.status=\"\";' >");
				out.println("</FORM>");
				out.println("</TD>");
				out.println("<TD ALIGN=\"right\" WIDTH=\"10%\">");
				///////////////////////////////////////////////////////
				// Synchronize Button
				///////////////////////////////////////////////////////
				out.println("<FORM NAME=\"actForm\" METHOD=\"GET\">");
				// The Synchronize button calls the generated sync function, which, like view,
				// needs a selected row.
				out.println("<INPUT NAME=Synchronize TYPE=button VALUE="
		  										+ ServletBundles.getString(request.getHeader("accept-language"),"SyncButton")
												+ " onClick=\"javascript:sync();\""
												+ " onMouseOut=\"window.status=''\">");
				out.println("</FORM>");
				out.println("</TD>");
				out.println("</TR>");
				out.println("</TBODY>");
				out.println("</TABLE>");
				out.println("</script>");
		  	out.println("<P><!-- UIL Table Body contributions ends here. -->");
				out.println("</BODY>");
				out.println("</HTML>");
				// Closes the response writer once the whole page has been written.
				out.close();

				// ***********************************************************
				// ** HTML Part ends
				// ***********************************************************
			}
			// Exit logging runs after the page is written, pairing with the entry calls at the
			// top.
			ServerTools.doLog(className +"::" + methodName + "  <<<<< EXIT <<<<< ");
			WCTracer.doExit(className, methodName);

	}

	/**
	 * doPost entry point for HTTP Post: it is used by Servlet engine when HTTP POST instructions are invoked
	 */
	public void doPost(HttpServletRequest request,					HttpServletResponse response)
		throws ServletException, IOException {
			String methodName = "doPost";
			WCTracer.doEntry(className, methodName);
			// POST requests are served exactly like GET, with the parameters read the same way.
			doGet(request, response);
			WCTracer.doExit(className, methodName);
	}

	/**
	 * Returns the text after the last '/', or the whole string when there is none, since
	 * lastIndexOf then gives -1 and substring(0) is used: "a/b/c" gives "c". A null name throws
	 * NullPointerException.
	 */
	private String getName(String sortName)
	{
		int pos = sortName.lastIndexOf("/");
		String name = sortName.substring(pos + 1);
		return name;
	}

	// Escapes HTML special characters so request text is shown as plain text
	private String escapeHtml(String text)
	{
		// null is returned unchanged; otherwise the five characters &, <, >, " and ' become
		// entities, so "R&D <x>" becomes "R&amp;D &lt;x&gt;".
		if(text == null)
			return text;
		StringBuffer buf = new StringBuffer(text.length());
		for(int i=0; i<text.length(); i++)
		{
			char c = text.charAt(i);
			switch(c)
			{
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				case '\'': buf.append("&#39;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}

	// Encodes a value for use as a query parameter in a page link
	private String encodeParam(String text) throws IOException
	{
		// String.valueOf turns a null into the text "null" before encoding. URLEncoder turns
		// spaces into '+', so "Web Apps" becomes "Web+Apps". The checked exception for an unknown
		// charset is a subclass of IOException, which is why this method declares IOException.
		return URLEncoder.encode(String.valueOf(text), "UTF-8");
	}


}
