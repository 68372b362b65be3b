/*
 * Writes a complete HTML page to a response writer that shows a message for a reference model and
 * platform, with a Back button that returns the browser to the previous page. Localized labels
 * come from ServletBundles, keyed by the request's Accept-Language header. The model and platform
 * names are escaped for HTML, while the message is written as given. The writer is closed at the
 * end, so the caller must not write to it afterwards.
 */
package com.syrerio.webui.ccm;

import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.ServletBundles;
import com.syrerio.webui.utils.WCTracer;

import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.http.HttpServletRequest;

/**
 * Holds no state besides constants, so one instance can serve any number of requests.
 */
public class CCMTools
{
    /**
     * drawCCMWebPageMessage - Draws on the pWriter the message to be displayed in the browser.
     * @param - request the HttpServletRequest to get the language preference from.
     * @param - pWriter the PrintWriter on which the message is written.
     * @param - refModel the String corresponding to the reference model name.
     * @param - currentPlatform the String corresponding to the current platform
     * @param - cimMessage the message to be displayed in html format.
     */
    public void drawCCMWebPageMessage(HttpServletRequest request,
                                   PrintWriter         pWriter,
                                   String              refModel,
                                   String              currentPlatform,
                                   String              cimMessage)
    {
        final String mName = "drawCCMWebPageMessage";
        ServerTools.doLog("CCMTools::"+mName+ " >>>> ENTRY >>>>> ");
        WCTracer.doEntry(className, mName);

        // Any exception while writing is logged with its stack trace and not rethrown; in that
        // case the close below is skipped and the writer stays open.
        try
        {

            pWriter.println("<HTML>");
            pWriter.println(" <HEAD>");
            // An expiry of 0 and no-cache ask the browser not to reuse a cached copy of this page.
            pWriter.println("  <META HTTP-EQUIV=\"expires\" content=\"0\">");
            pWriter.println("  <META HTTP-EQUIV=\"pragma\" content=\"no-cache\">");
            // The raw Accept-Language header is handed to ServletBundles, and the same lookup is
            // repeated for each label.
            pWriter.println("  <TITLE>"+ServletBundles.getString(request.getHeader("accept-language"),"ReferenceModel")+" "+
                                       ":"+escapeHtml(refModel)+
                                       " "+escapeHtml(currentPlatform)+" "+
                                       ServletBundles.getString(request.getHeader("accept-language"),"ListOfActions")+
                            " </TITLE>");
            pWriter.println(" </HEAD>");
            pWriter.println(" <BODY>");
            pWriter.println("  <p><p><p><p><!-- UIL Table Body contributions starts here. --><p>");
            pWriter.println("  <TABLE CLASS=tableContainer BORDER=0 CELLSPACING=5 CELLPADDING=0 WIDTH=\"100%\">");
            pWriter.println("   <TR>");
            pWriter.println("    <TD CLASS=tableContainer ALIGN=\"left\" VALIGN=\"top\" WIDTH=\"100%\">");
            pWriter.println("     <FONT size=4><B>Reference Model - "+escapeHtml(refModel)+" "+escapeHtml(currentPlatform)+"</B></FONT>");
            pWriter.println("     <BR>");
            pWriter.println("     <BR>");
            // Written without escaping, since the caller supplies the message as HTML.
            pWriter.println(cimMessage);
            pWriter.println("     <BR>");
            pWriter.println("     <BR>");
            pWriter.println("    </TD>");
            pWriter.println("   </TR>");
            pWriter.println("</TABLE>");

            // history.back() returns the browser to the page it came from.
            String buttonFunction = "javascript:history.back();return;";
            pWriter.println("<FORM METHOD=\"GET\">");
            pWriter.println("      <TABLE BORDER=0 CELLPADDING=0 CELLSPACING=6 WIDTH=\"15%\" ALIGN=\"right\">");
            pWriter.println("        <TBODY>");
            pWriter.println("        <TR>");
            pWriter.println("           <TD ALIGN=\"right\" WIDTH=\"75%\"><INPUT NAME=Back TYPE=button VALUE="+
                 ServletBundles.getString(request.getHeader("accept-language"),"BackButton")+
                            " onClick="+
                            buttonFunction+
                            "></TD>");
            pWriter.println("        </TBODY>");
            pWriter.println("      </TABLE>");
            pWriter.println("      <BR> <BR> <BR>");
            pWriter.println("       </TD>");
            pWriter.println("        </TR>");
            pWriter.println("</FORM>");
            pWriter.println("<P><!-- UIL Table Body contributions ends here. -->");
            pWriter.println("</BODY>");
            pWriter.println("</HTML>");

            // Closing here ends the output; anything the caller writes afterwards does not reach
            // the client.
            pWriter.close();
        }
        catch (Exception e)
        {
            ServerTools.doLog("An exception has been trowned");
            StringWriter sWriter = new StringWriter();
            // The stack trace is captured into a string so that it goes through ServerTools.doLog,
            // like the other messages.
            e.printStackTrace(new PrintWriter(sWriter));
            ServerTools.doLog(sWriter.toString());
        }

        // Exit is recorded in both logs, matching the entry records at the top, even when an
        // exception was caught.
        ServerTools.doLog("CCMTools::"+mName+"  <<<<< EXIT <<<<< ");
        WCTracer.doExit(className, mName);
    }
    
    /**
     * Escapes the five HTML-special characters so text shows literally in element content and in
     * attribute values quoted with either quote mark. For example, a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;. Null gives null, which string concatenation prints as "null".
     */
    private static String escapeHtml(String s)
    {
        if (s == null) return null;
        // The starting capacity is the input length; the buffer grows when an entity replaces a
        // character.
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            switch (c)
            {
                case '&':  sb.append("&amp;");  break;
                case '<':  sb.append("&lt;");   break;
                case '>':  sb.append("&gt;");   break;
                case '"':  sb.append("&quot;"); break;
                // &#39; is used because HTML 4 does not define &apos;.
                case '\'': sb.append("&#39;");  break;
                default:   sb.append(c);
            }
        }
        return sb.toString();
    }

    /* private attributes */
    private final static String className               = "CCMTools";
	public static final String bin_copyright =
    "\n\nLicensed Materials - Property of Example Vendor\n5698-SWD\n(C)Copyright Example Vendor "+
    "2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use,"+
    " duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example"+
    " Vendor.\n\n";
}
