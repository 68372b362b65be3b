package com.syrerio.webui.ccm.servlets;

import com.ibm.jsse.JSSEProvider;
import com.syrerio.ccm.data.CcmEngine;
import com.syrerio.ccm.data.CheckAction;
import com.syrerio.ccm.plugin.invscan.data.InvScanAction;
import com.syrerio.ccm.plugin.sd.data.SWDAction;
import com.syrerio.webui.ApplicationsSupport;
import com.syrerio.webui.ServerOperation;
import com.syrerio.webui.WebApplication;
import com.syrerio.webui.ccm.CCMConstants;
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
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * This servlet simulates CCM synchronization from Web.  It waits until the
 * session status for the reference model is "ready", then reads the list of
 * actions of the reference model from the engine.
 *
 * Typically, there are 3 outputs from this servlet :
 *		- if operations were created, a web page is drawn which allows the user either
 *		  to start the execution of these operations or to go back.
 *		- if no operations were created, an informative message is displayed
 *		  and a back button is provided
 *		- if the reference model is not synchronizable, a message is displayed
 *		  and a back button is provided
 */

public class CCMActionsServlet extends javax.servlet.http.HttpServlet implements CCMConstants
{
    // class variables
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of IBM\n" + "5698-SWD\n"
			+ "(C)Copyright IBM Corp. 2001 All Rights Reserved.\n"
			+ "US Government Users Restricted Rights - Use, duplication or\n"
			+ "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    private static final String className = "CCMActionsServlet";
    private static String urlPath = "com.syrerio.webui.servlets.plugin.ccm";

	/**
	 * Escapes the HTML special characters of a text written into the page.
	 */
	private static String escapeHtml(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int n = 0; n < text.length(); n++)
		{
			char c = text.charAt(n);
			switch (c)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Escapes a text written inside a quoted script string literal.
	 */
	private static String escapeJs(String text)
	{
		if (text == null)
			return null;
		StringBuffer sb = new StringBuffer(text.length());
		for (int n = 0; n < text.length(); n++)
		{
			char c = text.charAt(n);
			switch (c)
			{
				case '\\': sb.append("\\\\"); break;
				case '\'': sb.append("\\'"); break;
				case '"': sb.append("\\\""); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '<': sb.append("\\x3C"); break;
				case '>': sb.append("\\x3E"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * This is just a simple wait page, refreshed every 5 seconds.
	 */
	private void drawWaitPage(HttpServletRequest request, HttpServletResponse response, boolean sendOnLoad) throws ServletException, IOException
	{
		response.setContentType("text/html;charset=utf-8");
		PrintWriter out = response.getWriter();
		out.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2//EN\">");
		out.println("<HTML>");
		out.println("<HEAD>");
		out.println("<META HTTP-EQUIV=REFRESH CONTENT=5>");
		out.println("<META HTTP-EQUIV=\"security\" CONTENT=\"IBM Confidential\">");
		out.println("<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\">");
		out.println("<TITLE>wait.html</TITLE>");

		if (sendOnLoad){
			out.println("<BODY onLoad=\"javascript:top.sendCatalog();\" >");
		} else {
			out.println("<BODY>");
		}
		out.println("<P> <BR>");
		out.println("<P align=center>");
		out.println("<TABLE BORDER=0 align=CENTER width=40% height=100%>");
		out.println("<TR><TD><H1 ALIGN=CENTER VALIGN=CENTER><IMG border=\"0\" src=\"/webui/icons/workingbar.gif\" name=\"WaitImg\" width=90% height=\"10\" align=\"center\"></H1></TD></TR>");
		out.println("</TABLE>");
		out.println("</P>");
		out.println("</BODY>");
		out.println("</HTML>");
	}

	/**
	 * This method is called once the status is ready.  It gets the list of actions from
	 * the engine, instanciates the UI web application, translates the actions to operations
	 * and displays this web page
	 */
	private void executeSynchronize(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String method = "executeSynchronize";
		ServerTools.doLog(className + "::" + method + " >>>> ENTRY >>>>> ");
		WCTracer.doEntry(className, method);

		// check the security and returns the user infos
		String security = ServerTools.checkSecurity(request, response);

		// select the type of response and get the printWriter
		response.setContentType("text/html;charset=utf-8");
		PrintWriter out = response.getWriter();

		// read url to access the reference model
		String url = ServerTools.decodeURL(request.getParameter("RM_URL"));
		ServerTools.doLog("url ref mod="+url);

		// read the reference model information
		String refModName = ServerTools.decodeURL(request.getParameter("RM_NAME"));
		ServerTools.doLog("ref mod name = "+refModName);
		String refModVer =ServerTools.decodeURL(request.getParameter("RM_VERSION"));
		ServerTools.doLog("ref mod version = "+refModVer);
		int[] nActions;
		int nb_actions_list, count_check_action;

		try
		{
            // get the list of actions from the engine
            Security.addProvider(new JSSEProvider());

            InputStream myXML = null;
			try
            {
				// only a model that the gateway lists for this user is fetched
				if (!ServerTools.isListedPackageURL(security, applID, url))
					throw new IOException("Not a listed reference model: " + url);
				URL myURL = new URL(url);
				URLConnection urlC = myURL.openConnection();
				// the user's cookies and credentials go to the console's own host only
				if (myURL.getHost().equalsIgnoreCase(request.getServerName()) && (myURL.getPort() != -1 ? myURL.getPort() : myURL.getDefaultPort()) == request.getServerPort())
					ServerTools.forwardRequestProperties(request,urlC);
				urlC.setRequestProperty("Content-Type","plain/text");
				// handle response from engine
				myXML = urlC.getInputStream();
            } catch (MalformedURLException mue)
			{
                ServerTools.doLog("An exception has been trowned");
                StringWriter sw = new StringWriter();
                mue.printStackTrace(new PrintWriter(sw));
                ServerTools.doLog(sw.toString());
            } catch (IOException ioe)
			{
                ServerTools.doLog("An exception has been trowned");
                StringWriter sw = new StringWriter();
                ioe.printStackTrace(new PrintWriter(sw));
                ServerTools.doLog(sw.toString());
            }
			if (myXML==null)
			{
				ServerTools.doLog("xml null");
				throw new IOException("xml null");
			}
			else
				ServerTools.doLog("xml not null");

			CcmEngine engine = new CcmEngine(myXML);
			List actions_list;
			ServerTools.doLog("CCMENGINE INSTANCED");
			actions_list = engine.getActions(request.getParameter("GUID"));
			ServerTools.doLog("after getActions");

			nActions = checkSize(actions_list);

			nb_actions_list  = nActions[0];
			count_check_action  = nActions[1];
			ServerTools.doLog("after checkSize");
			ServerTools.doLog("ACTIONS size List="+actions_list.size());
			ServerTools.doLog("ACTIONS size List (checkSize)="+nb_actions_list);
			ServerTools.doLog("count_check_action ="+count_check_action);

			// if nActions ==0 displays a informative message and link to back to the RefMods List page
			// Otherwise instanciates all the web applications and translate the actions retrieved
			// from the engine to operations.
			if (nb_actions_list>0 && count_check_action==0)
			{
				String applID;
				applID = "";
                WebApplication webApplication = null;
                Object act = null;
				int i=0;

				out.println("<HTML>");
				out.println(" <HEAD>");
				out.println("  <META HTTP-EQUIV=\"expires\" content=\"0\">");
				out.println("  <META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
				out.println("  <TITLE>"+ServletBundles.getString(request.getHeader("accept-language"), "ReferenceModel")+" :"+escapeHtml(refModName)+" "+escapeHtml(refModVer)+" "+
					ServletBundles.getString(request.getHeader("accept-language"), "ListOfActions")+" </TITLE>");
				out.println("  <SCRIPT LANGUAGE=\"JavaScript\">");


				//
				// DATA SECTION
				//

				out.println("    var applIDs= new Array("+nb_actions_list+");");
				out.println("    var opIDs= new Array("+nb_actions_list+");");
				out.println("    var names= new Array("+nb_actions_list+");");
				out.println("    var versions= new Array("+nb_actions_list+");");
				out.println("    var args= new Array("+nb_actions_list+");");
				out.println("    var cntActions="+nb_actions_list+";");

			    // Descriptions to insert into the table in the web page
    	        String[] applContToHTML = new String[nb_actions_list];
                String[] namesInArrays = new String[nb_actions_list];
                String[] descrOperToHTML = new String[nb_actions_list];

				boolean[] published;

				ServerTools.doLog("end array declaring");

				int k;
				for (ListIterator iter = actions_list.listIterator(); iter.hasNext();)
				{
					act = iter.next();
					ServerTools.doLog("iter count="+i);

					ServerOperation serverOpe = null;
					// get the appID according to the type of the action
					if (act instanceof SWDAction)
                    {
						ServerTools.doLog("SWDAction");
						applID = "SoftwareDistributionWeb";
                        namesInArrays[i] = ((SWDAction)act).getName();
                    }
					else if (act instanceof InvScanAction)
                    {
						ServerTools.doLog("InvScanAction");
						applID = "InventoryWeb";
                        namesInArrays[i] = ((InvScanAction)act).getName();
                    }

                    applContToHTML[i] = applID;

                    webApplication = ServerTools.getWebApplicationInstance(applID);


					if (act == null)
						ServerTools.doLog("Action is NULL");
					// get the operations with all parameters
					if(act instanceof com.syrerio.ccm.plugin.sd.data.SWDAction)
                    {
						serverOpe = webApplication.convertCCMAction((SWDAction)act);
                        descrOperToHTML[i] = SWDServletBundles.getString(request.getHeader("accept-language"),serverOpe.getOperationID());
                    }

					if (act instanceof com.syrerio.ccm.plugin.invscan.data.InvScanAction)
                    {
						serverOpe = webApplication.convertCCMAction((InvScanAction)act);
                        descrOperToHTML[i] = serverOpe.getOperationID();
                    }


					if(serverOpe!=null)
					{
                        String[] argsList = serverOpe.getArgs();
                        int argsListLen = argsList.length;

                        ServerTools.doLog("start put in array");

                        out.println("    applIDs["+i+"]='"+escapeJs(serverOpe.getApplicationID())+"';");
                        out.println("    opIDs["+i+"]='"+escapeJs(serverOpe.getOperationID())+"';");
                        out.println("    args["+i+"]= new Array("+argsListLen+");");
                        for (k = 0; k<argsListLen; k++)
                        {
                            if (act instanceof SWDAction)
                            {
                                 descrOperToHTML[i] = descrOperToHTML[i] + " "+SWDServletBundles.getString(request.getHeader("accept-language"),argsList[k]);
                            }
                            if (act instanceof InvScanAction)
                            {
                                 descrOperToHTML[i] = descrOperToHTML[i] + " "+argsList[k];
                            }

                            out.println("    args["+i+"]["+k+"]='"+escapeJs(argsList[k])+"';");
                        }
					}
					ServerTools.doLog("end loop:"+i);
					i++;
				}

				//  get the interpreter to check if the software packages received in action list
				//  are published
				String interpreter = ServerTools.getInterpFromRequest(request);

				String[] namesInArrays2 = new String[Array.getLength(namesInArrays)];
				String[] versionsInArrays2 = new String[Array.getLength(namesInArrays)];
				boolean allPublished = true;

                published = ApplicationsSupport.pkgsNotPublished(namesInArrays, applContToHTML, security, interpreter, namesInArrays2, versionsInArrays2);

				// loop on published array
				for(i = 0; i<Array.getLength(published); i++)
				{
					if(published[i] == false)
					{
						ServerTools.doLog("package  i="+i+", name="+namesInArrays[i]+" not published");
						allPublished = false;
					}
					else
					{
						out.println("    names["+i+"]='"+escapeJs(namesInArrays2[i])+"';");
						out.println("    versions["+i+"]='"+escapeJs(versionsInArrays2[i])+"';");
					}
				}

				//
				// JavaScript code section
				//

				if (allPublished)
				{
					out.println("    function startSynch(urlSWD)");
					out.println("    {");
					out.println("      for (var i=0;i<cntActions;i++){");
					out.println("          window.top.startOperation(applIDs[i], opIDs[i], names[i], versions[i], args[i]);");
					out.println("      }");
					out.println("    }");
				}
				out.println("  </SCRIPT>");
				out.println(" </HEAD>");
				out.println("<BODY>");

				// Begin UI table
				out.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
				out.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
				out.println("   <TR>");
				out.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");

				out.println("     <FONT size=4><B>Reference Model - "+escapeHtml(refModName)+" "+escapeHtml(refModVer)+"</B></FONT>");
				out.println("     <BR>");
				out.println("     <BR>");
				if (allPublished)
				{
					out.println(ServletBundles.getString(request.getHeader("accept-language"),"CCMDescription3"));
				}
				else
				{
					out.println(ServletBundles.getString(request.getHeader("accept-language"),"CCMDescription4"));
				}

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


			   // Draw the title for table listApp
				out.println("         <TABLE CLASS=tableContainer BORDER=0 CELLPADDING=1 CELLSPACING=1 WIDTH=\"100%\">");
				out.println("          <TR ID=columnHeaderRow>");

			   // Column "Type" Type
				out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"15%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Type")+"</TH>");

				if(allPublished == false)
				{
				   // Column "Software Name"
					out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_1 NOWRAP WIDTH=\"45%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"RealName")+"</TH>");
				}
				else
				{
				   // Column "Actions"
					out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_2 NOWRAP WIDTH=\"30%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Actions")+"</TH>");
					out.println("           <TH CLASS=tableHeader ALIGN=left ID=UilWebSFTable_column_3 NOWRAP WIDTH=\"15%\" BGCOLOR=\"#cccccc\">"+ServletBundles.getString(request.getHeader("accept-language"),"Name")+"</TH>");
				}

				out.println("          </TR>");

				WCTracer.doTrace(2048L, className, method, "Draw tables rows like UilWebSFTable");

		String rowTag="jj"; // should have one unique name for UI tables
		String cellTag="dataCell_"; // should have possiblely one unique name for UI tables

				if(allPublished)
				{
			  	// Loop on every row
					for(k=0; k<nb_actions_list;k++)
					{
						out.println("         <TR ID="+rowTag+">");
						 // Column
						out.println("            <TD ALIGN=\"left\" ID="+cellTag+" NOWRAP WIDTH=\"15%\" BGCOLOR="+"\"#f0f0f0\""+">");
						out.println("             <FONT STYLE=\"color:#000000;\">");
						out.println("              <DIV ALIGN=\"LEFT\">"+applContToHTML[k]+"</DIV>");
						out.println("             </FONT>");
						out.println("            </TD>");

						// Column
						out.println("            <TD ALIGN=\"left\" ID="+cellTag+" NOWRAP WIDTH=\"30%\" BGCOLOR="+"\"#f0f0f0\""+">");
						out.println("             <FONT STYLE=\"color:#000000;\">"+escapeHtml(descrOperToHTML[k]));
						out.println("          </FONT>");
						out.println("            </TD>");

						// Column
						out.println("            <TD ALIGN=\"left\" ID="+cellTag+" NOWRAP WIDTH=\"15%\" BGCOLOR="+"\"#f0f0f0\""+">");
						out.println("             <FONT STYLE=\"color:#000000;\">"+escapeHtml(namesInArrays[k]));
						out.println("             </FONT>");
						out.println("            </TD>");
						out.println("         </TR>");

					} // end loop row
				}
				// packages not published
				else if(allPublished != true)
				{
					for( k=0; k<nb_actions_list; k++)
					{
						if(published[k] == false)
						{
							out.println("         <TR ID="+rowTag+">");
							out.println("            <TD ALIGN=\"left\" ID="+cellTag+" NOWRAP WIDTH=\"15%\" BGCOLOR="+"\"#f0f0f0\""+">");
							out.println("             <FONT STYLE=\"color:#000000;\">");
							out.println("              <DIV ALIGN=\"LEFT\">"+applContToHTML[k]+"</DIV>");
							out.println("             </FONT>");
							out.println("            </TD>");
							out.println("            <TD ALIGN=\"left\" ID="+cellTag+" NOWRAP WIDTH=\"45%\" BGCOLOR="+"\"#f0f0f0\""+">");
							out.println("             <FONT STYLE=\"color:#000000;\">"+escapeHtml(namesInArrays[k]));
							out.println("             </FONT>");
							out.println("            </TD>");
							out.println("         </TR>");
						}
					} // end loop row
				}

				out.println("         </TABLE>");
				out.println("        </TD>");
				out.println("       </TR>");
				out.println("     </TABLE>");
				out.println("    </TD>");
				out.println("   </TR>");
				out.println("  </TABLE>");
				out.println(" </TD>");
				out.println("</TR>");
				out.println("</TABLE>");
				out.println("</TD>");
				out.println("</TR>");
				out.println("</TABLE>");

				//
				// BOTTOM BUTTONS Section
				//

				String backString = "javascript:history.back();return;";
				out.println("<FORM METHOD=\"POST\">");
				out.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"15%\" ALIGN=\"right\">");
				out.println("        <TBODY>");
				out.println("        <TR>");
				out.println("           <TD ALIGN=\"right\" WIDTH=\"75%\"><INPUT NAME=Back TYPE=button VALUE="+ServletBundles.getString(request.getHeader("accept-language"),"BackButton")+" onClick="+backString+"></TD>");
				if (allPublished)
				{
					out.println("           <TD ALIGN=\"right\" WIDTH=\"50%\"><INPUT NAME=OK TYPE=button VALUE="+ServletBundles.getString(request.getHeader("accept-language"),"OKButton")+" onClick=\"javascript:startSynch()\"></TD>");
				}
				out.println("        </TBODY>");
				out.println("      </TABLE>");
				out.println("      <BR> <BR> <BR>");
				out.println("       </TD>");
				out.println("        </TR>");
				out.println("</FORM>");
				// End UI table
				out.println("<P><!-- UIL Table Body contributions ends here. -->");
				out.println("</BODY>");
				out.println("</HTML>");
				out.close();
			}
			else if (nb_actions_list==0 && count_check_action==0)
			{
				String messg1 = ServletBundles.getString(request.getHeader("accept-language"),"NoActionsToPerform");
				String messg2 = ServletBundles.getString(request.getHeader("accept-language"),"ClickBack");
				messg1 = messg1+messg2;
                CCMTools ccmTools = new CCMTools();
				ccmTools.drawCCMWebPageMessage(request, out, refModName, refModVer, messg1);
			}

			//The ref mod is not synchronizable.
			else if(count_check_action>0)
			{
				String messg1 = ServletBundles.getString(request.getHeader("accept-language"),"RefModNotSynchronizable");
				String messg2 = ServletBundles.getString(request.getHeader("accept-language"),"ClickBack");
				messg1 = messg1+messg2;
                CCMTools ccmTools = new CCMTools();
				ccmTools.drawCCMWebPageMessage(request, out, refModName, refModVer, messg1);
			}
        } catch (Exception e)
		{
            ServerTools.doLog("An exception has been trowned");
            StringWriter sw = new StringWriter();
            e.printStackTrace(new PrintWriter(sw));
            ServerTools.doLog(sw.toString());
            if (!response.isCommitted())
                response.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }

		// add method exit message for trace
		ServerTools.doLog(className + "::" + method + "  <<<<< EXIT <<<<< ");
		WCTracer.doExit(className, method);
	}


	/**
	 * This is the servlet doGet method.  It checks the status file of the reference
	 * model identified by the GUID and the session status.  While the status is not
	 * ready, a self-refreshing wait page is returned; once it is ready, the
	 * synchronization page is drawn and the status file is removed.
	 */

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
	{
		String method = "doGet";
		ServerTools.doLog(className + "::" + method + " >>>> ENTRY >>>>> ");
		WCTracer.doEntry(className, method);

		// Parms
		String refModGUID = request.getParameter("GUID");
		ServerTools.doLog("GUID = "+refModGUID);

		// This is the pathname of the status file into the local file system
		String filePath = ServerTools.lcfRoot+File.separator+"web"+File.separator+"CCM"+File.separator+refModGUID+".cmStatus";

		ServerTools.doLog("filepath = "+filePath);
		File f = new File(filePath);

		//check session status and instanciate it if necessary
		HttpSession session = request.getSession(true);
		String sessionStatus = (String)session.getAttribute("CMSTATUS");

		// if the file doesn't exist display a wait page.
		if(f.exists() == false)
		{
			ServerTools.doLog("The cmstatus file doesn't exist.");
			drawWaitPage(request, response, true);
		}
		// if the status has been destroyed, it means that the file is old.
		else if (sessionStatus == null)
		{
			ServerTools.doLog("The cmstatus file exists but is old. Deleting the file and waiting for the new one.");
			f.delete();
			drawWaitPage(request, response, true);
		}
		// check the status value - if it is different from ready
		// then display a wait page.
		else if(!sessionStatus.equals("ready"))
		{
			ServerTools.doLog("The cmstatus file exists but is not ready. Waiting for ready status.");
			drawWaitPage(request, response, false);
		}
		// the status value is ready
		else
		{
			ServerTools.doLog("The cmstatus file exists and is ready. Performing synchronize.");
			executeSynchronize(request, response);
			session.removeAttribute("CMSTATUS");
			ServerTools.doLog("Removing cmstatus file.");
			f.delete();
		}

		ServerTools.doLog(className + "::" + method + "  <<<<< EXIT <<<<< ");
		WCTracer.doExit(className, method);
	}

	/**
	 * Returns the last segment of a slash-separated path
	 */
	private String getName(String path)
	{
		return path.substring(path.lastIndexOf("/") + 1);
	}

	/**
	 * This is the servlet initializing  method
	 */
    public void init(ServletConfig config) throws ServletException
	{
        super.init(config);
		String name = "init"; // name of current method
		WCTracer.doEntry(className, name);
        new CcmEngine(null);

		WCTracer.doTrace(2048L, className, name, "Servlet initiated");
    }

	/**
	 * This method is called to verify if a valid list of actions is retrieved from the engine
	 */
	private int[] checkSize(List list)
	{
		String name = "checkSize";
		int count_OK_action =0, count_check_action = 0;
		int[] ret = new int[2];

		ServerTools.doLog(className + "::" + name + " >>>> ENTRY >>>>> ");

		for(ListIterator iter = list.listIterator(); iter.hasNext();)
		{
			Object act = iter.next();
			if(act instanceof SWDAction)
			{
				count_OK_action++;
				ServerTools.doLog("This is a SWDAction");
			}
			else if(act instanceof InvScanAction)
			{
				count_OK_action++;
				ServerTools.doLog("This is an InvScanAction");
			}
			else if(act instanceof CheckAction)
			{
				count_check_action++;
				String checkMsg = ((CheckAction)act).getCheckMessage();
				ServerTools.doLog("This is a CheckAction, message = "+checkMsg);
				WCTracer.doTrace(2048L, className, name, "This is a CheckAction, message = "+checkMsg);
			}
		}

		ServerTools.doLog(className + "::" + name + "  <<<<< EXIT <<<<< ");

		ret[0] = count_OK_action;
		ret[1] = count_check_action;
		return ret;
	}

}
