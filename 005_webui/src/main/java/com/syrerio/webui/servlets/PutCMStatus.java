/*
 * Stores the body of a POST request as a status file named <GUID>.cmStatus under
 * LCFROOT/web/<CCMApplID>, then returns a serialized "SUCCESS" or "ERROR" string. While it copies
 * the body, the session attribute CMSTATUS holds "writing", and it is set to "ready" only after
 * the copy finishes. failed_here records the stage that failed ("create" or "write"; empty means
 * no failure), and each stage runs only while it is still empty. A status reply is always written,
 * whatever the outcome.
 */
package com.syrerio.webui.servlets;

import com.syrerio.webui.WebConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCLogger;
import com.syrerio.webui.utils.WCTracer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * USER INTERFACE: Invisible
 * INPUT:
 * GUID            - GUID naming the status file
 * request body    - status lines to store
 * OUTPUT:
 * serialized status string, SUCCESS or ERROR
 */

public class PutCMStatus extends HttpServlet implements WebConstants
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
    private static final String className = "PutCMStatus";

    private static final String platform =
        System.getProperty("os.name");

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        WCTracer.doTrace(2048L, className, "init",
                         "Servlet initiated");   
    }

    public void doPost(HttpServletRequest request, 
                       HttpServletResponse response) 
        throws ServletException, java.io.IOException
    {
        String methodName="doPost";
        WCTracer.doEntry(className, methodName);
             
        // Verify Security and get the user ID.
        String userID = ServerTools.checkSecurity(request, response);

        String requestGUID = request.getParameter("GUID");

        // The directory is the LCFROOT system property plus "web" and ServerTools.CCMApplID; it is
        // not created here, so it must already exist for FileWriter to succeed.
        String statusDirString = System.getProperty("LCFROOT") +
                        File.separator + "web" + File.separator + ServerTools.CCMApplID;
        // For example, GUID "abc123" gives the file name "abc123.cmStatus".
        String statusFileString = requestGUID + ".cmStatus"; 

        File statusFile = null;
        PrintWriter statusFileWrite = null;
        String failed_here = "";

        try
        {
            statusFile = new File(statusDirString, statusFileString);
            // Reject GUIDs that would place the file outside the status directory
            if (!statusFile.getName().equals(statusFileString))
            {
                // A GUID with path separators fails this check. For example, "../x" gives
                // getName() "x.cmStatus", which is not equal to "../x.cmStatus". No file exists
                // yet; only the path object has been built.
                throw new Exception("Invalid GUID");
            }
            WCTracer.doTrace(2048L, className, methodName, 
                                 "CMStatus file created -> " + statusFile.getAbsolutePath());
        }
        catch (Exception e)
        {
             WCTracer.doTrace(8L, className, methodName, 
                              "Error creating results file. "+ e.toString());
             // Setting "create" skips the write stage, and the client receives "ERROR".
             failed_here = "create";
             WCLogger.doLog(className, methodName, userID, "DISIW0004E");
        }

        if (failed_here.equals(""))
        {
            try
            {   
                // FileWriter creates the file or truncates it, so a second POST with the same GUID
                // replaces the earlier content; the platform default charset is used.
                statusFileWrite = new PrintWriter(new FileWriter(statusFile));
                String buff;

                BufferedReader clientBR =
                new BufferedReader(new InputStreamReader(request.getInputStream()));
    
                // A session is created if there is none. The attribute stays "writing" if an
                // exception interrupts the copy, because "ready" is set only after both streams
                // close.
                HttpSession session = request.getSession(true);
                session.setAttribute("CMSTATUS", "writing");

                // readLine removes line terminators and println adds the platform line separator,
                // so the stored file uses the server's line endings; each line is also logged.
                while ((buff = clientBR.readLine()) != null)
                {
                     ServerTools.doLog("<"+buff+">");
                     statusFileWrite.println(buff);
                }

                statusFileWrite.close();
                clientBR.close();

                session.setAttribute("CMSTATUS", "ready");
            }
            catch (Exception e)
            {
                failed_here = "write";
                WCTracer.doTrace(8L, className, methodName, 
                                 "Error writing CMStatus file: " + e.toString());
                WCLogger.doLog(className, methodName, userID, "DISIW0005E");
            }
            finally
            {
                if (statusFileWrite != null)
                {
                    // Closing the PrintWriter a second time after the normal close has no effect,
                    // so the finally block covers only the exception path.
                    statusFileWrite.close();
                }
            }
        }

        // Set content type of served data
        response.setContentType("application/java-x-serialized-object");

        // Send the serialized status String back to the client
        OutputStream os = response.getOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(os);
        String statusString;
        if (failed_here.equals(""))
        {
            statusString = "SUCCESS";
        }
        else
        {
            statusString = "ERROR";
        }

        // The reply is a single serialized String, so the client reads exactly one object.
        oos.writeObject(statusString);
        oos.flush();
        oos.close();
        os.close();

        WCTracer.doExit(className, methodName);
    }
}
