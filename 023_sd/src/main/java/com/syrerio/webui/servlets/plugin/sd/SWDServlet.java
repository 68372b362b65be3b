/*
 * Builds an HTML page that lists the software packages of one category, eight rows per page, with
 * a checkbox per package, paging links and Install, Uninstall and Verify buttons. doGet reads the
 * category, FULL_LIST, page and selection parameters and fetches the packages through
 * ApplicationsSupport.getPackages. It then works out the paging bounds and selection state and
 * writes the page, including a JavaScript block that mirrors that state in the browser. The
 * selection survives paging as a string of '0'/'1' digits in BINARY_SELECTED, one per package
 * index; the generated openCategory script builds that string and doGet parses it back. doPost
 * hands off to doGet, and getName, escapeHtml and encodeQueryValue format values for the output.
 */
package com.syrerio.webui.servlets.plugin.sd;

import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.webui.ApplicationsSupport;
import com.syrerio.webui.plugin.sd.SWDServletBundles;
import com.syrerio.webui.plugin.sd.SWDWebConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.SimpleTimeZone;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SWDServlet extends HttpServlet implements SWDWebConstants
{
   public static final String bin_copyright =
   "\n\nLicensed Materials - Property of Example Corp\n" +
   "5698-SWD\n" +
   "(C)Copyright Example Corp. 2001 All Rights Reserved.\n" +
   "US Government Users Restricted Rights - Use, duplication or\n" +
   "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
   /**
    * Class label passed as the first argument of every WCTracer call in this class.
    */
   private static final String className = "SWDServlet";


   /**
    * Produces the whole package page; the HTML is written only inside the wp != null branch, while
    * the entry and exit traces always run.
    */
   public void doGet(HttpServletRequest request, HttpServletResponse response)
	   throws ServletException, IOException
	 {
	   String methodName = "doGet";
	   // Paired with the doExit call at the end of the method.
	   WCTracer.doEntry(className,methodName);
        // check authorization
       String user = ServerTools.checkSecurity(request,response);
	   // The charset has to be set before getWriter is called so the writer encodes the page as
	   // UTF-8.
	   response.setContentType("text/html;charset=utf-8");
	   PrintWriter out = response.getWriter();

	// get parameters
       String sabCategory = request.getParameter("WEBUI_SELECTED_CATEGORY");
       // The decoded value is used for the query and the heading, while the raw sabCategory is
       // kept and re-encoded for the paging links.
       String Category = ServerTools.decodeURL(sabCategory);
       ServerTools.doLog("selCategory="+Category);
	   String full_list = request.getParameter("FULL_LIST");
	   String interp = ServerTools.getInterpFromRequest(request);
	   WCTracer.doTrace(2048L,className,methodName, "WEBUI_SELECTED_CATEGORY="+Category);
	   WCTracer.doTrace(2048L,className,methodName, "FULL_LIST="+full_list);
	   WCTracer.doTrace(2048L,className,methodName,"USERNAME="+user);
	   WCTracer.doTrace(2048L,className,methodName,"INTERP="+interp);
	 //  query the packages of this category
	   WebPackage[] wp= ApplicationsSupport.getPackages(Category,"SoftwareDistributionWeb",user,full_list,interp);
	   int wpLength = wp.length;

	   // nSel counts the selected packages on the current page and totSel counts them across all
	   // pages; CurPage is 1-based.
	   int nSel=0;
	   int totSel=0;
	   int CurPage=1;
           int TotPages = 1;
	   // Check the number of the pages
	   if (wpLength/8 > 0) {	
		if (wpLength%8==0) 
		  TotPages= wpLength/8;
		else TotPages= wpLength/8 + 1;
	   }
	   // On the first load there is no REQUESTED_PAGE, so page 1 is shown; a requested number
	   // above TotPages is ignored and CurPage stays 1.
	   String page = request.getParameter("REQUESTED_PAGE");
	   if (page != null)    // The first time the servlet call is not done from a click event  
	     if (Integer.parseInt(page)<=TotPages) CurPage = Integer.parseInt(page);   
	   int i = 0;
       int End = 0;
	
       // start loop
	   i = CurPage * 8 - 8;
       if (CurPage * 8 <= wpLength) End = i + 8;
       else End = wpLength;

	   // Both neighbours are clamped to the valid range; the links that use them are only written
	   // when they lead to another page.
	   int nextPage = 1;
       if (CurPage + 1 <= TotPages) nextPage = CurPage + 1;
       else nextPage = TotPages; 
       int prevPage = 1;
       if (CurPage-1 >= 1) prevPage = CurPage - 1;
       else prevPage = 1;

	   WCTracer.doTrace(2048L,className,methodName, "REQUESTED_PAGE="+page);
	   WCTracer.doTrace(2048L,className,methodName,"Prev page="+prevPage);
	   WCTracer.doTrace(2048L,className,methodName,"Next page="+nextPage);
	   WCTracer.doTrace(2048L,className,methodName,"Cur Page="+CurPage);
	   WCTracer.doTrace(2048L,className,methodName,"Total Pages="+TotPages);

	   // One entry per package index, 1 meaning selected; it is filled from BINARY_SELECTED and
	   // copied into the page script.
	   int[] pkgSel= new int[wpLength];
	   // Check if the request is done by a click event  
       ServerTools.doLog("Check if wp is not null");
       if (wp!=null) {
         ServerTools.doLog("Wp is not null");
	 // Character i of this digit string describes package i; a shorter string leaves the missing
	 // packages unselected, extra characters are never read, and any digit other than 1 counts as
	 // unselected.
	 String binary = request.getParameter("BINARY_SELECTED");

	 if (binary!=null){ 		// One of the buttons is clicked on 
	   WCTracer.doTrace(2048L,className,methodName, "BINARY_SELECTED="+binary);
           ServerTools.doLog("BINARY_SELECTED="+binary);
	   i = 0;
	   while (i<wpLength ) {
		 int tmp = (i<binary.length()) ? Integer.parseInt(String.valueOf(binary.charAt(i))) : 0;
		 if (tmp==1){
		   pkgSel[i]=1; 
		   totSel++;
		   // Only indices inside the current page window add to nSel; on page 2 that is indices 8
		   // to 15.
		   if (i>=(CurPage-1)*8 && i<CurPage*8) 
			   nSel++; 
		 }     // end if
		 else pkgSel[i]=0;
		 i++;
	   }     // end while on i
           ServerTools.doLog("TotSel="+totSel);
           ServerTools.doLog("nSel="+nSel);
	 }     // end if on binary!=null
	 else     // all the buttons = off
	   for ( i=0;i<wpLength;i++) 
		 pkgSel[i]=0;

	 WCTracer.doTrace(2048L,className,methodName,"WebPackage for this category="+wpLength);
	 for (i=0;i<wpLength;i++){
		 WCTracer.doTrace(2048L,className,methodName, "WebPackage["+i+"] name="+wp[i].getPackageName());
	 }

	 /////////////////////java script part	 
	 WCTracer.doTrace(2048L,className,methodName,"Start making HTML output");

	 // Print out the basic html page
	 out.println("<HTML>");

	 out.println (" <HEAD>");
	 out.println("<META HTTP-EQUIV=\"expires\" content=\"0\">");
	 out.println("<META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");

	 // Set the title
	 out.println("  <TITLE>" + SWDServletBundles.getString(request.getHeader("accept-language"), "SoftwarePackages") + "</TITLE>");
	 out.println("  <SCRIPT LANGUAGE=\"JavaScript\">");
	 // The script arrays mirror pkgSel and each package's name and version, so checkbox clicks and
	 // operations run in the browser without another request.
	 out.println("    var pkgSel= new Array("+wpLength+");");
	 out.println("    var swdPkg= new Array("+wpLength+");");
	 out.println("    var nSel="+nSel+";");	 
	 out.println("    var totSel="+totSel+";");
	 
	 for (i=0;i<wpLength;i++) {
	 out.println(" pkgSel["+i+"]="+pkgSel[i]+";");
       out.println(" swdPkg["+i+"]= new Array(2);");
	 // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
	 // not doubled again and the value stays inside its single-quoted literal.
	 out.println(" swdPkg["+i+"][0]='"+wp[i].getPackageName().replace("\\", "\\\\").replace("'", "\\'")+"';");
	 out.println(" swdPkg["+i+"][1]='" + wp[i].getPackageVersion().replace("\\", "\\\\").replace("'", "\\'") + "';");
	 }
       out.println("    ");
  
	 // Toggles one package index and moves nSel and totSel together, since only rows of the
	 // current page have checkboxes, then copies both counts into the read-only fields of the
	 // checkbuttons form.
	 out.println("    function setRow(row) {");
	 out.println("       if (row>=0){");
	 out.println("           if (pkgSel[row]==0){");
	 out.println("               pkgSel[row]= 1;");
         out.println("		     nSel++;");
	 out.println("		     totSel++;");
	 out.println("           }");
         out.println("           else if (pkgSel[row]==1){");
	 out.println("               pkgSel[row]= 0;");
         out.println("		     nSel--;");
	 out.println("		     totSel--;");
	 out.println("           }");
	 out.println("           document.checkbuttons.selected.value=nSel");
	 out.println("           document.checkbuttons.totSelected.value=totSel");
	 out.println("       }");
	 out.println("    }");
	 // Picks five option strings for Install and Remove, or blanks for Verify, then calls
	 // window.top.startOperation once for each selected package in pkgSel, including those on
	 // other pages.
	 out.println("    function startOperation(operationID)");
	 out.println("    {");
	 out.println("       args = new Array(5);");
	 out.println("       switch(operationID){");
	 out.println("        case \"Install\":{");
	 out.println("          args[0] = 'Transactional If Nec';");
  	 out.println("          args[1] = 'AutoCommit Reboot';");
 	 out.println("          args[2] = 'Undoable If Pos';");
 	 out.println("          args[3] = 'AutoAccept';");
 	 out.println("          args[4] = 'Force';");
	 out.println("             break;");
	 out.println("        }");
	 out.println("        case \"Remove\":{");
	 out.println("          args[0] = 'Transactional If Nec';");
  	 out.println("          args[1] = 'AutoCommit Reboot';");
	 out.println("          args[2] = 'Undoable If Pos';");
	 out.println("          args[3] = 'AutoAccept';");
	 out.println("          args[4] = 'Force';");
	 out.println("          break;");
	 out.println("        }");
	 out.println("        case \"Verify\":{");
	 out.println("          args[0] = ' ';");
	 out.println("          args[1] = ' ';");
	 out.println("          args[2] = ' ';");
	 out.println("          args[3] = ' ';");
	 out.println("          args[4] = ' ';");
	 out.println("          break;");
	 out.println("        }");
	 out.println("      }");
	 out.println("      for (var i=0;i<swdPkg.length;i++){");
	 out.println("          if(pkgSel[i]==1)");
	 out.println("            window.top.startOperation('SoftwareDistributionWeb', operationID, swdPkg[i][0], swdPkg[i][1], args);");
	 out.println("      }");
	 out.println("    }");
 	 out.println("    ");
	 // Turns pkgSel into a digit string, one character per package, appends it to the given URL as
	 // BINARY_SELECTED and loads the result into mainFrame; doGet reads that string back to
	 // restore the selection.
	 out.println ("    function openCategory(urlSWD)");
	 out.println ("    {");
	 out.println ("     var URL='';");
	 out.println ("    var binary_sel='';");
	 out.println ("     for (var i=0;i<pkgSel.length;i++){");
	 out.println ("          if(pkgSel[i]==1)"); 
	 out.println ("            binary_sel+='1';");
	 out.println ("          else  binary_sel+='0';");
	 out.println ("     }");
	 out.println ("    ");
	 out.println ("    urlSWD+='&BINARY_SELECTED=';");	
	 out.println ("    urlSWD+=binary_sel;");	 
	 out.println ("    URL=urlSWD;");
	 out.println ("     window.open(URL, 'mainFrame');");
	 out.println ("    }");
	 out.println("  </SCRIPT>");
	 out.println(" </HEAD>");
	 out.println(" <BODY>");
 
	 // ============  Content of the page starts here ==============================
	 out.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
   	 out.println ("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">"); 
	 out.println ("   <TR>");
	 out.println ("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
	 // The category comes from the request, so it passes through escapeHtml before it is written
	 // into the heading.
	 out.println("     <FONT size=4><B>" + SWDServletBundles.getString(request.getHeader("accept-language"), "SoftwarePackages") + " - " + escapeHtml(Category) + "</B></FONT>");
	 out.println("     <BR>");
	 out.println("     <BR>");
        out.println(SWDServletBundles.getString(request.getHeader("accept-language"), "SWDdescription1"));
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
	 
	 // Draw the header of the table
	 out.println("        <TR>");
	 out.println("        <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
	 out.println("         <TABLE CLASS=tableContainer BORDER=0 CELLPADDING=1 CELLSPACING=1 WIDTH=\"100%\">");
	 out.println("          <TR ID=columnHeaderRow>");
	 out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_0 NOWRAP WIDTH=\"5%\" BGCOLOR=\"#cccccc\">&nbsp;</TH>");

	 // Set the Name, Version, Description and Size columns.
	 out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"25%\" BGCOLOR=\"#cccccc\">" + SWDServletBundles.getString(request.getHeader("accept-language"), "Name") + "</TH>");
	 out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_2 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">" + SWDServletBundles.getString(request.getHeader("accept-language"), "Version") + "</TH>");
	 out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_3 NOWRAP WIDTH=\"40%\" BGCOLOR=\"#cccccc\">" + SWDServletBundles.getString(request.getHeader("accept-language"), "Description") + "</TH>");
	 out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_4 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">" + SWDServletBundles.getString(request.getHeader("accept-language"), "Size") + "</TH>");


	 // Draw the header for the last colunm and insert the static details for download time
	 String showETime     = ServerTools.getProp("ESTIMATE");

	 String downTime      = "Download Time<br>(hh:mm:ss)";
         String LAN           = "&nbsp;LAN:&nbsp;";
         String T56K          = "&nbsp;56K:&nbsp;";

	 StringBuffer titleBar  = null;
	 String tmpString       = null;
	 // Estimates divide the size in bytes by these rates with integer division: 1,048,576 bytes
	 // gives 5 s (00:00:05) on LAN and 170 s (00:02:50) on 56K.
	 long   lanLinkSpeed    = 208896 ;    //  bytes per second  (1.67 mbps)
	 long   k56LinkSpeed    = 6144  ;    //bytes per seconds  (  49 kbps)
	 long   esecs           = 0 ;
	 // The seconds are formatted as a Date at that many seconds after the epoch in a zero-offset
	 // zone, so the time of day reads as elapsed time; HH wraps, so 24 hours or more show only the
	 // remainder past whole days.
	 DateFormat dateFormat  = new SimpleDateFormat("HH:mm:ss");
	 dateFormat.setTimeZone( new SimpleTimeZone(0, "GMT+00:00" ));
	 boolean estimateFlag   = false;


	 // Prepare the header
         if ((showETime != null) && (showETime.toLowerCase().trim().equals("true")))  estimateFlag=true;
	 else estimateFlag=false;
	 if (estimateFlag) 
	   out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_5 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">"+downTime+"</TH>");
         else
	   out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_5 NOWRAP WIDTH=\"10%\" BGCOLOR=\"#cccccc\">"+SWDServletBundles.getString(request.getHeader("accept-language"), "ConnSpeed")+"</TH>");
			
	 out.println("          </TR>");

	 
	 WCTracer.doTrace(2048L,className,methodName,"Draw tables rows like UilWebSFTable");
	 // Draw the Body of the table
	 String IdRow,IdCell;
	 // i goes back to the page's first index; k numbers the cells six per row from that index, so
	 // page 2 starts at i = 8 and k = 48.
	 i = CurPage*8 - 8;
	 int k =i*6;

          // The generated script finds the count fields by this form name, document.checkbuttons.
          out.println("             <form name=checkbuttons>");
         while(i<End){
	   // k/6 equals i at the start of each row because k advances by exactly six per row, so the
	   // row ID is the package index and its cells are dataCell_48 to dataCell_53 for index 8.
	   IdRow =   new StringBuffer().append("").append(String.valueOf(k/6)).toString();
	   IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
           WCTracer.doTrace(2048L,className,methodName,  "IdRow="+IdRow);
           WCTracer.doTrace(2048L,className,methodName,  "IdCell="+IdCell);
	   out.println ("         <TR ID="+IdRow+">");
	   out.println ("            <TD ALIGN=\"center\" id="+IdCell+" NOWRAP WIDTH=\"5%\" BGCOLOR="+ "\"#cccccc\""+">");
           // Check the check box values
           out.println("             <FONT STYLE=\"color:#000000;\">");
	   // The checkbox value becomes "Check_8" for index 8; substring(6) removes the six-character
	   // "Check_" prefix, so setRow receives the bare index.
	   IdRow = new StringBuffer().append("Check_").append(IdRow).toString();	   
	   String selBinary = "";    // Select binary value
	   if (pkgSel[i] == 1) 
		 selBinary = "checked";
	   out.println("             <input type=\"checkbox\" name=\"check\" value=\"" + IdRow + "\" "+selBinary+" onClick=\"javascript:setRow('" + IdRow.substring(6,IdRow.length()) + "')\" onMouseOver=\"window.status='" + SWDServletBundles.getString(request.getHeader("accept-language"), "ClickSwdPkg") + "';return true;\" onMouseOut=\"window.status='';return true;\">");
	   out.println("             </FONT>");
	   out.println("            </TD>");

	   
	   // Get the 'name' value
           IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
	   out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"25%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
	   out.println("             <FONT STYLE=\"color:#000000;\">");
	   // Only the part after the last '/' of the package name is shown.
	   out.println("              <DIV ALIGN=\"LEFT\">" + getName(wp[i].getPackageName()) + "</DIV>");
	   out.println("             </FONT>");
	   out.println("            </TD>");
	   // Get the 'version' value
	   IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
	   out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"10%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
	   out.println("             <FONT STYLE=\"color:#000000;\">" + wp[i].getPackageVersion());
	   out.println("          </FONT>");
	   out.println("            </TD>");
	   // Get the 'description' value
	   IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
	   // A package without a description gets an empty cell; the trailing &nbsp; keeps the cell
	   // from collapsing.
	   String tmp = wp[i].getProperties().getProperty("description");
	   if (tmp==null) tmp="";
	   out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"40%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
	   out.println("             <FONT STYLE=\"color:#000000;\">" + tmp + "&nbsp;");
	   out.println("             </FONT>");
	   out.println("            </TD>");
	   // Get the 'size' value
	   IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
	   // The size property is read as bytes; esize feeds the download estimate, and a missing size
	   // gives an estimate of zero and an empty cell.
	   tmp = wp[i].getProperties().getProperty("size");
	   long esize=0;
	   if (tmp!=null) {
		 esize = Long.parseLong(tmp) ;
		 tmp = ServerTools.sizeFormatter(Long.parseLong(tmp));
	   }
	   else {
		 esize =0;
		 tmp="";
	   }
	   out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"10%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
	   out.println("             <FONT STYLE=\"color:#000000;\">" + tmp);
	   out.println("             </FONT>");
	   out.println("            </TD>");
	   
	   
	   
	   // =========   Insert the last column ================================
	   IdCell =  new StringBuffer().append("dataCell_").append(String.valueOf(k++)).toString();
	   if (estimateFlag) {
		 esecs = esize/lanLinkSpeed;
		 titleBar = new StringBuffer().append(LAN);
		 titleBar.append(dateFormat.format(new Date(esecs*1000)));
		 titleBar.append("<br>");
		 esecs = esize/k56LinkSpeed ;
		 titleBar.append(T56K);
		 titleBar.append(dateFormat.format(new Date(esecs*1000)));

		 // Make the cell and insert the appropiate content
		 out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"10%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
		 out.println("             <FONT STYLE=\"color:#000000;font-family:courier;\" SIZE=\"-1\">"+  titleBar.toString());
	   } else {
		 // A missing connspeed shows nothing, a numeric zero shows the localized "Unspecified"
		 // text, and any other value is shown as stored.
		 tmpString = wp[i].getProperties().getProperty("connspeed");
		 if (tmpString==null) {
		   tmpString="";
		 } 
		 else 
		   if (Long.parseLong(tmpString) == 0) tmpString = ServletBundles.getString(request.getHeader("accept-language"), "Unspecified");
		 out.println("            <TD ALIGN=\"left\" ID="+IdCell+" NOWRAP WIDTH=\"10%\" BGCOLOR="+"\"#f0f0f0\"" + ">");
		 out.println("             <FONT STYLE=\"color:#000000;\">" + tmpString);
	   }
	   out.println("             </FONT>");
	   out.println("            </TD>");	   
	   out.println("         </TR>");
           i++;
	 }
	 out.println("         </TABLE>"); // Close tableContainer inside the body
	 out.println("        </TD>");
	 out.println("       </TR>");
	 out.println("     <TR>");
	 out.println("    <TD CLASS=tableStatus ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
         out.println("     <TABLE CLASS=tableStatus BORDER=0 CELLPADDING=0 CELLSPACING=2 WIDTH=\"100%\" BGCOLOR=\"#cccccc\">");
	 out.println("      <TR>");
	 // Displayed is End minus the page's first index, that is, the rows on this page: 17 packages
	 // on page 3 give 17 - 16 = 1.
	 out.println("       <TD CLASS=tableStatus ALIGN=left VALIGN=middle NOWRAP>" + SWDServletBundles.getString(request.getHeader("accept-language"), "Total") + " : " + wpLength + " " + SWDServletBundles.getString(request.getHeader("accept-language"), "Displayed") + " :"+ (End-CurPage*8 + 8) + " " + SWDServletBundles.getString(request.getHeader("accept-language"), "Selected") + ": ");
         out.println("             <input type=\"text\" name=\"selected\" value= 0 size=2 READONLY>");
         out.println("  " + SWDServletBundles.getString(request.getHeader("accept-language"), "TotalSelected") + " : ");
	 out.println("             <input type=\"text\" name=\"totSelected\" value= 0 size=2 READONLY>");
         out.println("       </TD>");
	 // This runs after both fields exist, so it overwrites their placeholder 0 with the counts
	 // worked out on the server.
	 out.println("       <script>");
	 out.println("       document.checkbuttons.selected.value=nSel");
	 out.println("       document.checkbuttons.totSelected.value=totSel");
	 out.println("       </script>");
	 out.println("       </form>");

	 out.println("       <TD CLASS=tableStatus ALIGN=right VALIGN=middle NOWRAP>");
         out.println("        &nbsp;<IMG HSPACE=12 SRC=\"../webui/icons/websftable_spacer.gif\" ALIGN=\"absmiddle\" BORDER=\"0\">");
	 // The raw category and FULL_LIST are URL-encoded into the link, and openCategory appends the
	 // current selection before loading the page.
	 if (CurPage>1) 
	   out.println("       <A HREF=\"javascript:openCategory(\'com.syrerio.webui.servlets.plugin.sd.SWDServlet?WEBUI_SELECTED_CATEGORY="+encodeQueryValue(sabCategory)+"&FULL_LIST="+encodeQueryValue(full_list)+"&REQUESTED_PAGE="+prevPage+"\')\"><IMG HSPACE=17 SRC="+"\"../webui/icons/websftable_previous.gif\""+" ALIGN=\"absmiddle\" ALT=\""+ SWDServletBundles.getString(request.getHeader("accept-language"), "Previous") +"\" BORDER=\"0\"></A>");
	 out.println("            " + SWDServletBundles.getString(request.getHeader("accept-language"), "Page") + " "+CurPage+" " + SWDServletBundles.getString(request.getHeader("accept-language"), "of") + " "+TotPages+" &nbsp;");

	 if (CurPage+1 <= TotPages)
         out.println("        <A HREF=\"javascript:openCategory(\'com.syrerio.webui.servlets.plugin.sd.SWDServlet?WEBUI_SELECTED_CATEGORY="+encodeQueryValue(sabCategory)+"&FULL_LIST="+encodeQueryValue(full_list)+"&REQUESTED_PAGE="+nextPage+"\')\"><IMG HSPACE=17 SRC="+"\"../webui/icons/websftable_next.gif\""+" ALIGN=\"absmiddle\" ALT=\""+ SWDServletBundles.getString(request.getHeader("accept-language"), "NextPage") +"\" BORDER=\"0\"></A>");	
	 out.println("       </TD>");
	 out.println("      </TR>");
         out.println("     </TABLE>");
	 // End of the table 
	 out.println("    </TD>");
	 out.println("   </TR>");
	 out.println("  </TABLE>"); 
	 out.println(" </TD>");
	 out.println("</TR>");
	 out.println("</TABLE>");
	 out.println("</TD>");
	 out.println("</TR>");
	 out.println("</TABLE>");


	 // Each button passes an operation ID to startOperation; the Uninstall button sends "Remove",
	 // which is the case the script handles.
	 out.println("<FORM METHOD=\"POST\"> ");
	 out.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"35%\" ALIGN=\"right\">");
         out.println("        <TBODY>");
	 out.println("        <TR>");
	 out.println("           <TD ALIGN=\"right\" WIDTH=\"15%\"><INPUT NAME=Install TYPE=button VALUE=" +  SWDServletBundles.getString(request.getHeader("accept-language"), "InstallButton") + " onClick=\"javascript:startOperation('" + "Install" + "');\"></TD>");
 	 out.println("           <TD ALIGN=\"right\" WIDTH=\"10%\"><INPUT NAME=Uninstall TYPE=button VALUE=" + SWDServletBundles.getString(request.getHeader("accept-language"), "UninstallButton") + " onClick=\"javascript:startOperation('" + "Remove" + "');\"></TD>");
   	 out.println("           <TD ALIGN=\"right\" WIDTH=\"10%\"><INPUT NAME=Verify TYPE=button VALUE=" + SWDServletBundles.getString(request.getHeader("accept-language"), "VerifyButton") + " onClick=\"javascript:startOperation('" + "Verify" + "');\"> </TD>");
	 out.println("        </TBODY>");
	 out.println("      </TABLE>");
         out.println("      <BR> <BR> <BR>");
	 out.println("       </TD>");
  	 out.println("        </TR>");
	 out.println("</FORM>");
	 out.println("<P><!-- UIL Table Body contributions ends here. -->");
	 out.println("</BODY>");
	 out.println("</HTML>");
	 // Closing the writer ends the response; this only happens inside the wp != null branch.
	 out.close();
       }
	   // Exit trace, reached whether or not a page was written.
	   WCTracer.doExit(className, methodName);
	 }

         //end doGet	

 
	 public void doPost(HttpServletRequest request, HttpServletResponse response)
	   throws ServletException, IOException
	 {
	   String methodName = "doPost";
	   WCTracer.doEntry(className, methodName);
	   doGet(request, response);
	   WCTracer.doExit(className, methodName);
	 }

	 // end doPost

 
	private String getName(String packageName)
	{
	   // return the package name without full path
	   return packageName.substring(packageName.lastIndexOf("/")+1);
	}

	/**
	 * String.valueOf turns a null input into the text "null"; the characters <, >, &, double quote
	 * and single quote are replaced by entities and all others are copied unchanged.
	 */
	private static String escapeHtml(String value)
	{
	   String s = String.valueOf(value);
	   StringBuffer sb = new StringBuffer(s.length());
	   for (int j = 0; j < s.length(); j++) {
	      char c = s.charAt(j);
	      switch (c) {
	         case '<': sb.append("&lt;"); break;
	         case '>': sb.append("&gt;"); break;
	         case '&': sb.append("&amp;"); break;
	         case '"': sb.append("&quot;"); break;
	         case '\'': sb.append("&#39;"); break;
	         default: sb.append(c);
	      }
	   }
	   return sb.toString();
	}

	/**
	 * Applies form URL encoding in UTF-8, so a space becomes '+'; a null input is encoded as the
	 * text "null".
	 */
	private static String encodeQueryValue(String value) throws IOException
	{
	   return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}


}
