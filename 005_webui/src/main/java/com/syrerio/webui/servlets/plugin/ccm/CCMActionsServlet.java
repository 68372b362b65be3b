/*
 * Serves a GET request that lists the actions of one reference model for a given GUID and lets the
 * user start them. It checks that the RM_URL parameter is a listed package URL, then fetches that
 * model and parses it with CcmEngine. checkSize counts the software distribution and inventory
 * actions and the check actions. Those counts pick one of three pages: the action table, a "no
 * actions" message or a "not synchronizable" message. For the table, each action is converted to a
 * ServerOperation and written into parallel JavaScript arrays.
 * ApplicationsSupport.pkgsNotPublished then decides whether the start script and OK button are
 * emitted, or only the unpublished packages are listed.
 */
package com.syrerio.webui.servlets.plugin.ccm;

import com.ibm.jsse.JSSEProvider;
import com.syrerio.ccm.data.CcmEngine;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.plugin.invscan.data.InvScanAction;
import com.syrerio.ccm.plugin.sd.data.SWDAction;
import com.syrerio.webui.ApplicationsSupport;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.plugin.ccm.CCMConstants;
import com.syrerio.webui.ccm.CCMTools;
import com.syrerio.webui.plugin.sd.SWDServletBundles;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.Security;
import java.util.List;
import java.util.ListIterator;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The <code>CCMActionsServlet</code> class lists the CCM actions
 * of a reference model and lets the user start them.
 */
public class CCMActionsServlet extends HttpServlet implements CCMConstants

{

    public static final String bin_copyright = "\n\n" +
                                               "Licensed Materials - Property of Examplesoft\n" +
                                               "5698-SWD\n" +
                                               "(C)Copyright Examplesoft 2001 All Rights Reserved.\n" +
                                               "US Government Users Restricted Rights - Use, duplication or\n" +
                                               "disclosure restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";


    /**
     * Passed to WCTracer entry and exit calls so trace records name this servlet.
     */
    private static final String className = "CCMActionsServlet";
    private static String  urlPath = "com.syrerio.webui.servlets.plugin.ccm";

    /**
     * The <code>doGet</code> method is invoked when a <code>GET</code>
     * request is made to the servlet. It invokes the
     * actual code for the servlet which builds the HTML output stream.
     *
     * @param request The <code>HttpServletRequest</code> object which
     *        encapsulates the request to the servlet.
     *
     * @param response The <code>HttpServletResponse</code> object which
     *        encapsulates the response from the servlet.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
      String methodName="doGet";

      ServerTools.doLog("CCMActionsServlet::" + methodName + " >>>> ENTRY >>>>> ");
      WCTracer.doEntry(className, methodName);

      String refModName;
      String refModVersion;

      String status_path;
      // The same securityInfo is later given to both isListedPackageURL and pkgsNotPublished, so
      // the URL check and the publication check use one security context.
      String securityInfo = ServerTools.checkSecurity(request, response);

      // getSession(false) does not create a session when none exists; the session is only read
      // later, for the INTERP attribute.
      HttpSession session = request.getSession(false);

      CcmEngine ccmEngine;


      /* Generate the Output */
      response.setContentType("text/html;charset=utf-8");

      // The writer is taken after setContentType, so the utf-8 charset applies to everything
      // printed through it.
      PrintWriter output = response.getWriter();

      // RM_URL is used exactly as sent, while RM_NAME and RM_VERSION are URL-decoded; the name and
      // version are only displayed, and always through escapeHtml.
      String urlRefMod = request.getParameter("RM_URL");
      ServerTools.doLog("url ref mod=" + urlRefMod);
      
      refModName = ServerTools.decodeURL(request.getParameter("RM_NAME"));
      ServerTools.doLog("ref mod name = " + refModName);
      
      refModVersion = ServerTools.decodeURL(request.getParameter("RM_VERSION"));
      ServerTools.doLog("ref mod version = " + refModVersion);

      // The GUID selects the actions inside the model and also names the status file, e.g. GUID
      // "g1" gives lcfRoot/web/CCM/g1.cmStatus.
      String guid = request.getParameter("GUID");
      ServerTools.doLog("GUID = " + guid);

      status_path = ServerTools.lcfRoot
                    + File.separator + "web" + File.separator + "CCM" + File.separator + guid + ".cmStatus";

      try {

        // Security.addProvider returns -1 without adding anything when the provider is already
        // installed, so repeated requests do not register duplicates.
        Security.addProvider (new JSSEProvider());

        // Stays null when any step below fails, because both catch blocks only log; the null check
        // after them turns that into an IOException for the outer handler.
        InputStream url = null;
        try 
          {
            // only a model that the gateway lists for this user is fetched
            if (!ServerTools.isListedPackageURL(securityInfo, applID, urlRefMod))
              throw new IOException("Not a listed reference model: " + urlRefMod);
            // new URL throws MalformedURLException for an unparsable RM_URL, which lands in the
            // first catch block.
            URL url_ref_mod = new URL(urlRefMod);                
            URLConnection urlc = null;
            urlc =  url_ref_mod.openConnection();
            // the user's cookies and credentials go to the console's own host only
            if (url_ref_mod.getHost().equalsIgnoreCase(request.getServerName()) && (url_ref_mod.getPort() != -1 ? url_ref_mod.getPort() : url_ref_mod.getDefaultPort()) == request.getServerPort())
              ServerTools.forwardRequestProperties(request, urlc );
            // Request properties must be set before getInputStream opens the connection, which is
            // why this comes first.
            urlc.setRequestProperty("Content-Type", "plain/text");                                 
            // Opens the connection; an unreachable host or an HTTP error surfaces here as an
            // IOException.
            url = urlc.getInputStream();                                        
          }
        catch(MalformedURLException e)
          {
            // The stack trace is printed into a StringWriter so the whole trace goes to the server
            // log as one entry.
            ServerTools.doLog("An exception has been trowned");
            StringWriter sw = new StringWriter(); 
            PrintWriter pw = new PrintWriter(sw);            
            e.printStackTrace(pw);
            ServerTools.doLog(sw.toString());
          }                            
        catch (IOException e) 
          {
            ServerTools.doLog("An exception has been trowned");
            StringWriter sw = new StringWriter(); 
            PrintWriter pw = new PrintWriter(sw);            
            e.printStackTrace(pw);
            ServerTools.doLog(sw.toString());          
          }

        int count_check_action=0;
        int cntActions=0;
        // Reached with a null stream when the URL was not listed, was malformed or could not be
        // read; the thrown exception skips all page output.
        if (url ==null) { ServerTools.doLog("xml null"); throw new IOException("reference model not available"); }
        else ServerTools.doLog("xml not null");
        ccmEngine = new CcmEngine(url);
        ServerTools.doLog("CCMENGINE INSTANCED");
        // The list may mix SWDAction, InvScanAction and CheckAction objects; checkSize and the
        // loop below tell them apart with instanceof.
        List actions = ccmEngine.getActions(guid);
        ServerTools.doLog("after getActions");
        // Returns {action count, check count}; e.g. two SWDAction and one InvScanAction with no
        // CheckAction give {3, 0}.
        int[] result=checkSize(actions);
        cntActions=result[0];
        count_check_action=result[1];
        ServerTools.doLog("after checkSize");

        ListIterator li;
        ServerTools.doLog("ACTIONS size List="+actions.size());
        ServerTools.doLog("ACTIONS size List (checkSize)="+cntActions);
        ServerTools.doLog("count_check_action ="+count_check_action);

        // Any CheckAction sends the request to the last branch, whatever the action count; e.g.
        // {2, 1} shows the "not synchronizable" message rather than the table.
        if (cntActions > 0 && count_check_action==0) {

          /* First, start with the common stuff */
          output.println("<HTML>");
          output.println(" <HEAD>");
          output.println("  <META HTTP-EQUIV=\"expires\" content=\"0\">");
          output.println("  <META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
          output.print("  <TITLE>");
          output.print(ServletBundles.getString(request.getHeader("accept-language"), "ReferenceModel"));
          output.print(" :" + escapeHtml(refModName) + " " + escapeHtml(refModVersion) + " ");
          output.print(ServletBundles.getString(request.getHeader("accept-language"), "ListOfActions"));
          output.println(" </TITLE>");

          output.println("  <SCRIPT LANGUAGE=\"JavaScript\">");
          // The JavaScript arrays are sized by the action count, and slot i holds the same action
          // as index i of the Java arrays built below.
          output.println("    var applIDs= new Array("+cntActions+");");
          output.println("    var opIDs= new Array("+cntActions+");");
          output.println("    var names= new Array("+cntActions+");");
          output.println("    var versions= new Array("+cntActions+");");
          output.println("    var args= new Array("+cntActions+");");
          output.println("    var cntActions="+cntActions+";");


          // Parallel arrays indexed by iter_count: type and name are passed to pkgsNotPublished,
          // and description and name are shown in the table.
          String[] package_type     = new String[cntActions];
          String[] package_name     = new String[cntActions];
          String[] package_desc     = new String[cntActions];


         ServerTools.doLog("end array declaring");



          li =  actions.listIterator();
          String iter_type="";
          String  stmp   ="";
          String  stmp1  ="";
          int iter_count=0;
          // Each list element advances iter_count by one, so indexes follow list order.
          while (li.hasNext())
            {
              int length;
              Object swdObject1 = null;
              ServerOperation op=null; 
              ServerTools.doLog("iter count="+iter_count);
              Object swdObject = li.next();

              // The action type picks the web application plugin that converts the action:
              // "SoftwareDistributionWeb" for SWDAction, "InventoryWeb" for InvScanAction.
              if (swdObject instanceof SWDAction) {
                  ServerTools.doLog("SWDAction");
                  iter_type = "SoftwareDistributionWeb";
                  package_name[iter_count] =((SWDAction)swdObject).getName();
              }
              else if (swdObject  instanceof InvScanAction) {
                  ServerTools.doLog("InvScanAction");
                  iter_type = "InventoryWeb";
                  package_name[iter_count] =((InvScanAction)swdObject).getName();
              } 

              package_type[iter_count] = iter_type;

              WebApplication webPlugin1 = ServerTools.getWebApplicationInstance(iter_type);



            if (swdObject == null) 
              { ServerTools.doLog("Action is NULL"); }




           // For software distribution, the description starts with the localized text for the
           // operation ID, looked up in SWDServletBundles with the browser language.
           if (swdObject  instanceof SWDAction) 
                {
                    op = webPlugin1.convertCCMAction((SWDAction)swdObject);

                     package_desc[iter_count] =SWDServletBundles.getString(
                                        request.getHeader("accept-language"),op.getOperationID());
                    }

             // For inventory, the operation ID itself starts the description, without lookup.
             if (swdObject  instanceof InvScanAction) 
                { op = webPlugin1.convertCCMAction((InvScanAction)swdObject);
                  package_desc[iter_count] =op.getOperationID();
                }


           // Each argument is appended to the description with a space and written to args[i][x];
           // e.g. an SWD operation "OP" with args {"A","B"} gives bundle(OP)+" "+bundle(A)+"
           // "+bundle(B).
           if (op!=null)
                    {
                      String[] argsAction_str1 = op.getArgs();
                      length = argsAction_str1.length;
                      ServerTools.doLog("start put in array");                      
                      // Values go inside single-quoted JavaScript literals, so escapeJs encodes
                      // quotes, backslashes and angle brackets first.
                      output.println("    applIDs["+iter_count+"]='"+escapeJs(op.getApplicationID())+"';");
                      output.println("    opIDs["+iter_count+"]='"+escapeJs(op.getOperationID())+"';");
                      output.println("    args["+iter_count+"]= new Array("+length+");");
                      for (int x = 0; x < length; x++){
                          if ((swdObject  instanceof SWDAction)) 
                            {
                              package_desc[iter_count] = package_desc[iter_count]+" "+ SWDServletBundles.getString(request.getHeader("accept-language"),argsAction_str1[ x]) ;
                            }
                          if (swdObject  instanceof InvScanAction)
                              {
                             package_desc[iter_count] = 
                           package_desc[iter_count]+" "+ argsAction_str1[ x ] ;
                            }
                          output.println("    args["+iter_count+"]["+x+"]='"+escapeJs(argsAction_str1[x])+"';");
                        }
                    }
                  ServerTools.doLog("end loop:"+iter_count);
                  iter_count++;
            }


          String tmps_int = (String) session.getAttribute("INTERP");
          // Sized like package_name; after the call they are read back as the name and version for
          // each index.
          String[] out_param1 = new String[Array.getLength(package_name) ];
          String[] out_param2 = new String[Array.getLength(package_name) ];

          boolean found_publish_notSUCC = false;
          // Gives one flag per package index; false marks a package that is not published.
          boolean[] out_param =       ApplicationsSupport.pkgsNotPublished(
                                        package_name,
                                        package_type,
                                        securityInfo,
                                        tmps_int,
                                        out_param1,
                                        out_param2);

          // Only published entries get names[t] and versions[t]; a single false flag switches the
          // whole page to the unpublished layout.
          for (int t=0; t<Array.getLength(out_param); t++)
              {
                if (out_param[t] == false)
                      {
                        found_publish_notSUCC = true;
                        ServerTools.doLog("package "+" i="+t+", name="+package_name[t]+" not published");
                        continue;
                      }
                else {
                        output.println("    names["+t+"]='"+escapeJs(out_param1[t])+"';");
                        output.println("    versions["+t+"]='"+escapeJs(out_param2[t])+"';");
                     }
              }


          // startSynch is only defined when every package is published; it calls
          // window.top.startOperation once per action, with the five arrays at the same index.
          if (found_publish_notSUCC == false)
            {
              output.println("    function startSynch(urlSWD)");
              output.println("    {");
              output.println("      for (var i=0;i<cntActions;i++){");
        output.println("          window.top.startOperation(applIDs[i], opIDs[i], names[i], versions[i], args[i]);");
              output.println("      }");
              output.println("    }");
            }

          output.println("  </SCRIPT>");
          output.println(" </HEAD>");
          // On load the page calls sendCatalog on the top window, in both layouts.
          output.println(" <BODY onLoad=\"javascript:top.sendCatalog();\" >");
          output.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
          
          
          output.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
          output.println("   <TR>");
          output.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
          output.println("     <FONT size=4><B>Reference Model - "+escapeHtml(refModName)+" "+escapeHtml(refModVersion)+"</B></FONT>");
          output.println("     <BR>");
          output.println("     <BR>");
          
          // The intro text depends on the publication result: CCMDescription3 when all packages
          // are published, CCMDescription4 otherwise.
          if (!found_publish_notSUCC) 
          {
          output.println(ServletBundles.getString(request.getHeader("accept-language"), "CCMDescription3"));
          }
          else          
          {
          output.println(ServletBundles.getString(request.getHeader("accept-language"), "CCMDescription4"));          
          }
          
          output.println("     <BR>");
          output.println("     <BR>");          
          output.println("    </TD>");                              
          output.println("   </TR>");          

          output.println("   <TR>");
          output.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
          output.println("     <TABLE CLASS=tableContainer BORDER=1 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\" BORDERCOLORLIGHT=\"#ffffff\" bordercolordark=\"#cccccc\">");
          output.println("      <TR>");
          output.println("       <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
          output.println("        <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=0 CELLPADDING=0 WIDTH=\"100%\">");
          output.println("         <TR>");
          output.println("          <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
          output.println("          </TD>");
          output.println("        </TR>");
          output.println("        <TR>");
          output.println("        <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
          output.println("         <TABLE CLASS=tableContainer BORDER=0 CELLPADDING=1 CELLSPACING=1 WIDTH=\"100%\">");
          output.println("          <TR ID=columnHeaderRow>");

          output.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"15%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(request.getHeader("accept-language"), "Type") + "</TH>");

          // The unpublished layout has two columns, Type and RealName; the normal layout has Type,
          // Actions and Name.
          if (found_publish_notSUCC)
            {
              output.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"45%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(request.getHeader("accept-language"), "RealName") + "</TH>");
            }
          else
            {
              output.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_2 NOWRAP WIDTH=\"30%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(request.getHeader("accept-language"), "Actions") + "</TH>");
              output.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_3 NOWRAP WIDTH=\"15%\" BGCOLOR=\"#cccccc\">" + ServletBundles.getString(request.getHeader("accept-language"), "Name") + "</TH>");
            }

          output.println("          </TR>");

          WCTracer.doTrace(2048L,"CCMActionsServlet", methodName,
                           "Draw tables rows like UilWebSFTable");

          // Every row and data cell gets these same ID values.
          String id_tr        = "jj";
          String id_td        = "dataCell_";


          if (found_publish_notSUCC == false)
            {
              // Normal layout: one row per action, showing type, description and package name.
              for (int i = 0; i < cntActions; i++) 
                {
                  output.println("         <TR ID="+ id_tr+ ">");

                output.println("            <TD ALIGN=\"left\" ID="+ id_td + " NOWRAP WIDTH=\"15%\" BGCOLOR=" + "\"#f0f0f0\"" + ">");
                output.println("             <FONT STYLE=\"color:#000000;\">");
                output.println("              <DIV ALIGN=\"LEFT\">"+package_type[i]+"</DIV>");
                output.println("             </FONT>");
                output.println("            </TD>");
              
                output.println("            <TD ALIGN=\"left\" ID="+ id_td + " NOWRAP WIDTH=\"30%\" BGCOLOR=" + "\"#f0f0f0\"" + ">");
                output.println("             <FONT STYLE=\"color:#000000;\">"+ escapeHtml(package_desc[i]));
                output.println("          </FONT>");
                output.println("            </TD>");

                output.println("            <TD ALIGN=\"left\" ID="+ id_td + " NOWRAP WIDTH=\"15%\" BGCOLOR=" + "\"#f0f0f0\"" + ">");
                output.println("             <FONT STYLE=\"color:#000000;\">"+ escapeHtml(package_name[i]));
                output.println("             </FONT>");
                output.println("            </TD>");

                  output.println("         </TR>");

                }
            }
          else if (found_publish_notSUCC)
            {
              // only the packages that are not published are listed
              for (int i = 0; i < cntActions; i++) {
                  // out_param shares its index with package_name, so row i describes the same
                  // action that pkgsNotPublished reported on.
                  if (out_param[i] == false)
                  {
                    output.println("         <TR ID="+ id_tr+ ">");

                  output.println("            <TD ALIGN=\"left\" ID="+ id_td + " NOWRAP WIDTH=\"15%\" BGCOLOR=" + "\"#f0f0f0\"" + ">");
                  output.println("             <FONT STYLE=\"color:#000000;\">");
                  output.println("              <DIV ALIGN=\"LEFT\">"+package_type[i]+"</DIV>");
                  output.println("             </FONT>");
                  output.println("            </TD>");

                  output.println("            <TD ALIGN=\"left\" ID="+ id_td + " NOWRAP WIDTH=\"45%\" BGCOLOR=" + "\"#f0f0f0\"" + ">");
                  output.println("             <FONT STYLE=\"color:#000000;\">"+ escapeHtml(package_name[i]));
                  output.println("             </FONT>");
                  output.println("            </TD>");

                    output.println("         </TR>");
                 }
               }
            }
          
          output.println("         </TABLE>");
          output.println("        </TD>");
          output.println("       </TR>");
          output.println("     </TABLE>");
          output.println("    </TD>");
          output.println("   </TR>");
          output.println("  </TABLE>");
          output.println(" </TD>");
          output.println("</TR>");
          output.println("</TABLE>");     
          output.println("</TD>");
          output.println("</TR>");
          output.println("</TABLE>");                             


        // The Back button returns to the previous page in the browser history.
        String backScript= "javascript:history.back();return;";

        output.println("<FORM METHOD=\"POST\">");
        output.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"15%\" ALIGN=\"right\">" );
        output.println("        <TBODY>" );
        output.println("        <TR>" );
        output.println("           <TD ALIGN=\"right\" WIDTH=\"75%\"><INPUT NAME=Back TYPE=button VALUE="+ServletBundles.getString(request.getHeader("accept-language"),"BackButton") +" onClick="+backScript+"></TD>" );

        // The OK button, which runs startSynch, appears only when every package is published,
        // matching the condition that defined that function.
        if (found_publish_notSUCC == false)
        {
          output.println("           <TD ALIGN=\"right\" WIDTH=\"50%\"><INPUT NAME=OK TYPE=button VALUE="+ServletBundles.getString(request.getHeader("accept-language"),"OKButton")+" onClick=\"javascript:startSynch()\"></TD>");
        }

        output.println("        </TBODY>" );
        output.println("      </TABLE>");
        output.println("      <BR> <BR> <BR>");

        output.println("       </TD>");
        output.println("        </TR>");
        output.println("</FORM>");

        
        output.println("<P><!-- UIL Table Body contributions ends here. -->"); 
        output.println("</BODY>");
        output.println("</HTML>");
        // Closing the writer ends the response for the table page; the message branches leave the
        // output to CCMTools.
        output.close();
          
     } else if( cntActions ==0 && count_check_action==0){

          // The message is the "no actions" text followed by the "click back" text, both looked up
          // with the browser language.
          String str_message =  ServletBundles.getString(request.getHeader("accept-language"),"NoActionsToPerform");
          str_message = str_message + ServletBundles.getString(request.getHeader("accept-language"),"ClickBack");
        

          CCMTools ccmt = new CCMTools();
          ccmt.drawCCMWebPageMessage(request, output, refModName, refModVersion, str_message);


        } else if (count_check_action >0) {

          // Shown when the model holds at least one CheckAction; the check messages themselves go
          // only to the log and trace.
          String str_message =  ServletBundles.getString(request.getHeader("accept-language"),"RefModNotSynchronizable");
          str_message = str_message + ServletBundles.getString(request.getHeader("accept-language"),"ClickBack");                                                                                                  

          CCMTools ccmt = new CCMTools();
          ccmt.drawCCMWebPageMessage(request, output, refModName, refModVersion, str_message);


          }
        }
      catch( Exception e ) {
        // Catches everything from the try block, including the "reference model not available"
        // IOException.
        ServerTools.doLog("An exception has been trowned");
        StringWriter sw = new StringWriter(); 
        PrintWriter pw = new PrintWriter(sw);            
        e.printStackTrace(pw);
        ServerTools.doLog(sw.toString());
        // sendError throws IllegalStateException on a committed response, so the 500 status is
        // only sent if no output has been flushed yet.
        if (!response.isCommitted()) response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }     

        

      // Runs after both normal completion and a caught exception, so entry and exit traces stay
      // paired.
      ServerTools.doLog("CCMActionsServlet::"+methodName+"  <<<<< EXIT <<<<< " );
      WCTracer.doExit(className, methodName);
      }

      private String getName(String path)
      {
         // Returns the text after the last '/', e.g. "a/b/c.xml" gives "c.xml"; with no '/'
         // lastIndexOf gives -1, so the whole string comes back.
         return path.substring(path.lastIndexOf("/")+1);
      }

      /* Escapes a text for use inside a JavaScript string literal */
      private static String escapeJs(String text)
      {
         // Null is returned as is; every other character is copied unless it is listed below.
         if (text == null) return text;
         StringBuffer sb = new StringBuffer();
         for (int k = 0; k < text.length(); k++) {
             char c = text.charAt(k);
             if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>' || c == '&'
                 || c < 0x20 || c == 0x2028 || c == 0x2029)
                 sb.append("\\u").append(Integer.toHexString(0x10000 | c).substring(1));
             else sb.append(c);
         }
         return sb.toString();
      }

      /* Escapes the HTML special characters of a text taken from the request */
      private static String escapeHtml(String text)
      {
         // Null is returned as is; e.g. a<b&"c" becomes a&lt;b&amp;&quot;c&quot;.
         if (text == null) return text;
         StringBuffer sb = new StringBuffer();
         for (int k = 0; k < text.length(); k++) {
             char c = text.charAt(k);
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
     * The <code>init</code> method is invoked when a <code>Servlet</code>
     * request is initially started at the system level.
     */
    public void init(ServletConfig init) throws ServletException {
        // super.init stores the config so that getServletConfig and related calls work later.
        super.init(init);
        String methodName="init";
        WCTracer.doEntry(className, methodName);
        // Builds a CcmEngine from a null stream once, at start-up, before any request is served.
        CcmEngine engine = new CcmEngine(null);
        WCTracer.doTrace(2048L,"CCMActionsServlet", methodName,
                         "Servlet initiated");
        }

    /* Returns the number of SWD and inventory actions and the number of check actions */
    private int[] checkSize(List actions) {
      String methodName="checkSize";
      Object obj;
      String msg;
      int size=0;
      int count_check=0;
      // res[0] holds the SWD plus inventory count, and res[1] holds the check count.
      int[] res=new int[2];

      ServerTools.doLog("CCMActionsServlet::"+methodName+" >>>> ENTRY >>>>> " );
      ListIterator li = actions.listIterator();
      while (li.hasNext())
        {
          obj=li.next();
          // Each element is logged through toString before its type is tested.
          ServerTools.doLog(obj.toString());
          // Elements of any other type are logged but add to neither count.
          if (obj instanceof SWDAction)
            {
              size++;
              ServerTools.doLog("This is a SWDAction");
            }
          else if (obj instanceof InvScanAction)
            {
              size++;
              ServerTools.doLog("This is an InvScanAction");
            }
          else if (obj instanceof CheckAction)
              {
                count_check++;
                // The check message is logged and traced only; it is not shown on any page.
                msg= ((CheckAction)obj).getCheckMessage() ;

                ServerTools.doLog("This is a CheckAction, message = "+msg);
                WCTracer.doTrace(2048L,"CCMActionsServlet", methodName,
                               "This is a CheckAction, message = "+msg);

              }
        }
      ServerTools.doLog("CCMActionsServlet::"+methodName+"  <<<<< EXIT <<<<< " );
      res[0]=size;
      res[1]=count_check;
      return res;
      }

}
