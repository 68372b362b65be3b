/*
 * Builds an HTML page listing the packages of one category for the current user, with a radio
 * button per package and a Scan button that hands the chosen package's name and version to a
 * startOperation function in the top window. doGet reads the request parameters, checks security
 * to get the user id, fetches the packages through ApplicationsSupport and writes the page. The
 * page holds an embedded script array of names and versions whose indexes match the table row ids,
 * followed by localized headings and one row per package. doPost delegates to doGet, and
 * escapeHtml is applied to the category echoed in the heading.
 */
package com.syrerio.webui.servlets.plugin.inv;

import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.webui.ApplicationsSupport;
import com.syrerio.webui.plugin.inv.INVServletBundles;
import com.syrerio.webui.plugin.inv.INVWebConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class INVServlet extends HttpServlet implements INVWebConstants
{

    public static final String bin_copyright =
        "\n\nLicensed Materials - Property of IBM\n" +
        "Inventory\n" +
        "(C)Copyright IBM Corp. 2001 All Rights Reserved.\n" +
        "US Government Users Restricted Rights - Use, duplication or\n" +
        "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private static final String sccsId = "@(#)03       1.7  src/com/syrerio/webui/servlets/plugin/inv/INVServlet.java, inventory, inventory_4.2.2 3/12/04 11:06:57";
    /**
     * Tag passed with the method name to every WCTracer entry, exit and trace call in this class.
     */
    private static final String  className  = "INVServlet";

	/**
	 * Writes the page only when getPackages returns a non-null array; otherwise nothing is written
	 * to the body and only the exit is traced.
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
    {
        final String methodName = "doGet";
        WCTracer.doEntry(className, methodName);
        // The content type with its charset must be set before getWriter is called, or the writer
        // would not use UTF-8.
        response.setContentType("text/html;charset=utf-8");
        PrintWriter out = response.getWriter();
        int i;
        String selectedCategory = null;
        String fullList = null;
		String uid = null;
		String userName = null;
    	String interp = null;
        String idRow = null;
        String dataCell = null;
    
            selectedCategory = ServerTools.decodeURL(request.getParameter("WEBUI_SELECTED_CATEGORY")); 
            // Passed to getPackages as it arrives, without URL decoding, unlike the category.
            fullList = request.getParameter("FULL_LIST");

    		try 
    		{
    	    	// The returned uid becomes the user name; any exception from the check ends the
    	    	// request with 403, but sendError is skipped once the response is committed, since
    	    	// it would then throw IllegalStateException.
    	    	uid = ServerTools.checkSecurity(request, response);
    		} 
    		catch (Exception e)
    		{
                if (!response.isCommitted())
                {
                    response.sendError(HttpServletResponse.SC_FORBIDDEN);
                }
                // Exit is traced on the early return too, keeping entry and exit calls paired.
                WCTracer.doExit(className, methodName);
                return;
     	    }
             
    		userName = uid;
            interp = ServerTools.getInterpFromRequest(request);
                           
            WCTracer.doTrace(2048L, className, methodName, "WEBUI_SELECTED_CATEGORY=" + 
                             selectedCategory);

            WCTracer.doTrace(2048L, className, methodName, "FULL_LIST=" + 
                             fullList);

            WCTracer.doTrace(2048L, className, methodName, "USERNAME=" + 
                             userName);
    
            WCTracer.doTrace(2048L, className, methodName, "INTERP=" + 
                             interp);

            // The component name passed here is the same one the generated script later sends with
            // each Scan request.
            WebPackage[] packages = ApplicationsSupport.getPackages(selectedCategory,
                                                                    "InventoryWeb",
                                                                    userName,
                                                                    fullList,
                                                                    interp);

            // When packages is null this is 0, but every later use sits inside the non-null branch
            // below.
            int size = (packages != null) ? packages.length : 0;

            // With no package array the response carries no HTML at all.
            if (packages != null)
            {
                WCTracer.doTrace(2048L, className, methodName, 
                                 "WebPackage for this category=" + size);

                for(i=0; i< size; i++)
                {
                    WCTracer.doTrace(2048L, className, methodName, 
                                     "WebPackage[" + i + "] " + "name=" + packages[i].getPackageName());
                }
        
                WCTracer.doTrace(2048L, className, methodName, "Start making HTML output");
    
                //
                // Make HTML Part
                //
                out.println("<HTML>");
                out.println("<HEAD>");

                // An expiry of 0 and no-cache ask the browser to refetch on each visit, so the
                // list reflects the packages at load time.
                out.println("<META HTTP-EQUIV=\"expires\" content=\"0\">");
                out.println("<META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");

                final String resourceFileName = "InvProfiles";
        
                // Each bundle lookup is keyed by the raw accept-language header; the title and the
                // bold heading use the same InvProfiles key.
                out.println("  <TITLE>"+INVServletBundles.getString(request.getHeader("accept-language"), resourceFileName)+"</TITLE>");

                
                out.println("  <SCRIPT LANGUAGE=\"JavaScript\">");
                // -1 means no row is selected, so startOperation does nothing until a radio button
                // is clicked.
                out.println("    var selectRow = -1;");
                // invPkg[i] holds the name and version of packages[i], and i is also the HTML row
                // id and the value passed to setRow.
                out.println("    var invPkg = new Array("+size+");");
                out.println("    var interp = '"+interp+"';");
                out.println("    var username = '"+userName+"';");
                out.println("");
        
                for(i=0; i< size; i++)
                {
                    out.println("    invPkg["+i+"] = new Array(2);");
                    // Backslashes are doubled before quotes are escaped; in the reverse order the
                    // backslash added for a quote would itself be doubled and end the string
                    // early. Example: a'b becomes a\'b, and a\b becomes a\\b.
                    out.println("    invPkg["+i+"][0] = '"+packages[i].getPackageName().replace("\\", "\\\\").replace("'", "\\'")+"';");
                    out.println("    invPkg["+i+"][1] = '"+packages[i].getPackageVersion().replace("\\", "\\\\").replace("'", "\\'")+"';");
                    out.println("");                
                }
        
                out.println("    function setRow(row) {");
                out.println("       selectRow = row;");
                out.println("    }");
                out.println("    function startOperation()");
                out.println("    {");
                // args carries a single fixed value and is passed as the last argument of the top
                // window's startOperation.
                out.println("       args = new Array(1);");
                out.println("       args[0] = 'abc';");
                out.println("");                
                out.println("          if ( selectRow >= 0 ) {");
                // Sends the component name, the operation name 'Scan' and the selected package's
                // full name and version to the enclosing top window.
                out.println("               window.top.startOperation('InventoryWeb', 'Scan', invPkg[selectRow][0], invPkg[selectRow][1], args);");
                out.println("          }");
                out.println("    }");
                out.println("");
                // Loads the given URL into the frame named mainFrame.
                out.println("    function openCategory(urlINV)");
                out.println("    {");
                out.println("        var URL = urlINV;");
                out.println("        window.open(URL, 'mainFrame');");
                out.println("    }");
                out.println("  </SCRIPT>");
                out.println("</HEAD>");
        
                out.println("<BODY>");
        
                out.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
                out.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
                out.println("   <TR>");
                out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
                // The category comes from the request, so it goes through escapeHtml; a null
                // category prints as the text null.
                out.println("     <FONT size=4><B>"+INVServletBundles.getString(request.getHeader("accept-language"), "InvProfiles")+ " - " +escapeHtml(selectedCategory)+"</B></FONT>");
                out.println("     <BR>");
                out.println("     <BR>");
                out.println("     "+ INVServletBundles.getString(request.getHeader("accept-language"), "InvIntroMsg") + "<BR>");
                out.println("     <BR>");
                out.println("     "+ INVServletBundles.getString(request.getHeader("accept-language"), "SelectInvPkg") + "<BR>");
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
                out.println("         </TR>");
                out.println("        <TR>");
                out.println("        <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
                out.println("         <TABLE CLASS=tableContainer BORDER=0 CELLPADDING=2 CELLSPACING=2 WIDTH=\"100%\">");
                out.println("          <TR ID=columnHeaderRow>");
                // Empty header cell over the column of radio buttons.
                out.println("           <TD CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_0 NOWRAP WIDTH=\"5%\" BGCOLOR=\"#cccccc\"></TH>");
        
                out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"90%\" BGCOLOR=\"#cccccc\">"+ INVServletBundles.getString(request.getHeader("accept-language"), "Name")+"</TD>");
                out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_3 NOWRAP WIDTH=\"5%\" BGCOLOR=\"#cccccc\">"+ INVServletBundles.getString(request.getHeader("accept-language"), "Version")+"</TH>");
                out.println("          </TR>");

                WCTracer.doTrace(2048L, className, methodName, 
                                 "Draw tables rows like UilWebSFTable");
                // cnt runs across the whole table, three cells per row, so every cell id is
                // unique: row 0 uses dataCell_0 to dataCell_2 and row 1 uses dataCell_3 to
                // dataCell_5.
                int cnt = 0;
                out.println("          <form name=checkbuttons>");
                for ( i = 0; i < size; i++)
                {

                    // The row id equals the array index i, which links each radio button to
                    // invPkg.
                    idRow = String.valueOf(i);
                    dataCell = "dataCell_"+String.valueOf(cnt++);
        
                    WCTracer.doTrace(2048L, className, methodName, "IdRow=" + idRow);
                    WCTracer.doTrace(2048L, className, methodName, "IdCell=" + dataCell);

                    out.println("          <TR ID="+idRow+">");
                    out.println("            <TD ALIGN=\"center\" ID="+dataCell+" NOWRAP BGCOLOR=\"#cccccc\">");
                    out.println("             <FONT STYLE=\"color:#000000;\">");
                    // setRow stores the index as a string such as '2'; JavaScript converts it to a
                    // number for the >= 0 test and accepts it as the invPkg index.
                    out.println("             <input type=\"radio\" name=\"check\" value=\"Check_"+idRow+"\" onClick=\"javascript:setRow('"+idRow+"')\" onMouseOver=\"window.status='"+ INVServletBundles.getString(request.getHeader("accept-language"), "ClickInvPkg") +"';return true;\" onMouseOut=\"window.status='';return true;\">");
                    out.println("             </FONT>");
                    out.println("            </TD>");
            
                    String sname = packages[i].getPackageName();
                    // Only the part after the last slash is shown, e.g. a/b/c shows c; without a
                    // slash lastIndexOf gives -1, so substring(0) keeps the whole name. The script
                    // array still holds the full name.
                    String name = sname.substring(sname.lastIndexOf("/")+1);
                    dataCell = "dataCell_"+String.valueOf(cnt++);
                    out.println("            <TD ALIGN=\"left\" ID="+dataCell+" NOWRAP BGCOLOR=#f0f0f0>");
                    out.println("             <FONT STYLE=\"color:#000000;\">");
    
                    out.println("              <DIV ALIGN=\"LEFT\">"+name+"</DIV>");            
                    out.println("             </FONT>");
                    out.println("            </TD>");
            
                    dataCell = "dataCell_"+String.valueOf(cnt++);
                    out.println("            <TD ALIGN=\"left\" ID="+dataCell+" NOWRAP BGCOLOR=#f0f0f0>");
                    // The version is written exactly as getPackageVersion returns it.
                    out.println("             <FONT STYLE=\"color:#000000;\">"+packages[i].getPackageVersion());
                    out.println("             </FONT>");
                    out.println("            </TD>");
                    out.println("           </TR>");
                 }
                 out.println("          </form>");
                 out.println("            </TABLE>");
                 out.println("           </TD>");
                 out.println("          </TR>");
                 out.println("        </TABLE>");
                 out.println("       </TD>");
                 out.println("      </TR>");
                 out.println("     </TABLE>");
                 out.println("    </TD>");
                 out.println("   </TR>");
                 out.println("  </TABLE>");
                 out.println("");
                 // This form posts back to the same URL, which doPost serves by rendering the page
                 // again.
                 out.println("<FORM METHOD=\"POST\"> ");
                 out.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"35%\" ALIGN=\"right\">");
                 out.println("        <TBODY>");
                 out.println("        <TR>");
                 // The button only runs the script's startOperation; it has no submit role in the
                 // form.
                 out.println("           <TD ALIGN=\"right\" WIDTH=\"15%\"><INPUT NAME=Scan TYPE=button VALUE="+INVServletBundles.getString(request.getHeader("accept-language"), "ScanButton" )+" onClick=\"javascript:startOperation();\"></TD>");
                 out.println("        </TR>");
                 out.println("        </TBODY>");
                 out.println("      </TABLE>");
                 out.println("</FORM>");
                 out.println("<P><!-- UIL Table Body contributions ends here. -->");
                 out.println("");
                 out.println("</BODY>");
                 out.println("</HTML>");
                 // Closing the writer ends the response body after the last tag.
                 out.close();
            }     

        // Reached on both the rendered and the null-package paths.
        WCTracer.doExit(className, methodName);
    }

    /**
     * POST requests get exactly the GET handling, traced inside as a separate doGet entry and
     * exit.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
     throws ServletException, IOException
    {
        final String methodName = "doPost";
        WCTracer.doEntry(className, methodName);

        doGet(request, response);

        WCTracer.doExit(className, methodName);

    }

    // Escapes HTML special characters of a value echoed from the request
    private static String escapeHtml(String value)
    {
        // String.valueOf turns a null argument into the text null, so the loop never sees a null
        // reference.
        String text = String.valueOf(value);
        // Sized to the input length; it grows as needed when a character expands into an entity.
        StringBuffer sb = new StringBuffer(text.length());
        for (int k = 0; k < text.length(); k++)
        {
            char c = text.charAt(k);
            // Five characters are replaced by entities and all others are copied unchanged, e.g.
            // a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
            switch (c)
            {
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '&':  sb.append("&amp;");  break;
                case '"':  sb.append("&quot;"); break;
                // The numeric entity for the single quote keeps the output safe inside
                // single-quoted attributes as well as in text.
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }
    
}
