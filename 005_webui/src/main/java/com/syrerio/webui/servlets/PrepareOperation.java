/*
 * Builds a WebOperation for the operation the client picked and returns it as a Java-serialized
 * object. The user ID from the security check and the ApplicationID go to
 * TWGUserPull.listPkgsForUser. The first returned package whose name and version match the request
 * supplies a package URL and a profile name. The request's Arg0…ArgN-1 parameters are extended
 * with four server-side values and passed, together with the client GUID and operation ID, to the
 * application instance's prepareWebOperation. If no package matches, the argument count is out of
 * range, or the result is null, only a trace is written and this method writes no body.
 */
package com.syrerio.webui.servlets;

import com.syrerio.dms.twg.api.TWGPackage;
import com.syrerio.dms.twg.api.WebPackage;
import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCTracer;

import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Array;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * When an Operation is selected, this creates the WebOperation
 * USER INTERFACE: Invisible
 * INPUT:
 * ApplicationId   - Application id of the Web Page
 * PublicName      - Name of the Web Page
 * Version         - Version of the Web Page
 * ArgsLength      - Number of arguments for execution
 * Argn ...        - Arguments of the operation
 * ClientGUID      - GUID of client
 * OperationID     - Label/Name of the operation/selection within a managed object
 * OUTPUT:	Prepared Web Operation object
 */

public class PrepareOperation extends HttpServlet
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
    private static final String className = "PrepareOperation";

    public void init(ServletConfig config) throws ServletException
    {
        super.init(config);
        WCTracer.doTrace(2048L, className, "init",
                         "Servlet initiated");   
    }

    public void doGet(HttpServletRequest request, 
                      HttpServletResponse response) 
        throws ServletException, java.io.IOException
    {
        String methodName="doGet";
        WCTracer.doEntry(className, methodName);

        // Verify Security and get the user ID.
        String userID = ServerTools.checkSecurity(request, response);

        String applicationID = request.getParameter("ApplicationID");
        // PublicName and Version are URL-decoded before they are compared for exact,
        // case-sensitive equality with each package's name and version.
        String publicName = ServerTools.decodeURL(request.getParameter("PublicName"), true);
        String version = ServerTools.decodeURL(request.getParameter("Version"), true);
        String argsLength = request.getParameter("ArgsLength");
        String clientGUID = request.getParameter("ClientGUID");
        String operationID = request.getParameter("OperationID");
        
        // The content type is set before any body output; if no object is sent later, the response
        // stays empty under this type.
        response.setContentType("application/x-java-serialized-object");

        String[] args = null;

        /* Get web packages for the user of the browser session */
        WebPackage[] webPackages = null;
        // A failure in listPkgsForUser is logged and swallowed, so webPackages stays null, found
        // stays false, and the "WebPackage not found" trace is the only result.
        try
        {
            WCTracer.doTrace(2048L, className, methodName, 
                               "TWG API listPkgsForUser invoking");
            webPackages = TWGUserPull.listPkgsForUser(userID, applicationID);
            WCTracer.doTrace(2048L, className, methodName, 
                               "TWG API listPkgsForUser returned");
        }
        catch (Exception e)
        {
            ServerTools.doLog("list package for user exception");
            WCTracer.doTrace(8L, className, methodName, 
                               "TWG API listPkgsForUser exception");
        }

        boolean found = false;
        // These defaults stay empty only when no package matches, and in that case they are never
        // used.
        String profileName="";
        String openFileUrl="";

        /* If there are web packages for user */
        if (webPackages != null)
        {
            /* Take the first web page matching publicName + version */
            for (int i = 0, n = Array.getLength(webPackages); 
                 ((i < n) && (!found)); 
                 i++)
            {
                // The loop condition includes !found, so only the first matching package is used
                // and any later duplicates with the same name and version are ignored.
                String aPackageName = webPackages[i].getPackageName();
                String aVersion = webPackages[i].getPackageVersion();

                if (publicName.equals(aPackageName) && 
                    version.equals(aVersion))
                {
                    found = true;

                    // The cast requires every returned WebPackage to be a TWGPackage at run time;
                    // any other subtype would throw ClassCastException.
                    openFileUrl =
                        ((TWGPackage)webPackages[i]).getPackageURL();

                    String profileNameType = ((TWGPackage)webPackages[i]).getTmeProfileName();
                    // The profile name is the text before the first '#', for example
                    // "Default#Type" gives "Default"; a value with no '#' is used whole.
                    int pos = profileNameType.indexOf('#');
                    if (pos >= 0)
                    {
                        try
                        {
                            profileName = profileNameType.substring(0, pos);
                        }
                        catch (Exception e)
                        {
                            ServerTools.doLog("Exception in substring: string " + profileNameType + " index " + pos);
                            WCTracer.doTrace(8L, className, methodName, 
                                            "Exception in substring: string " + profileNameType + " index " + pos);
                        }
                    }
                    else
                    {
                        profileName = profileNameType;
                    }

                }
            }
        }

        if ( found )
        {
            // ArgsLength is parsed as a decimal integer and says how many ArgN parameters the
            // client sent.
            int nArgs = (Integer.valueOf(argsLength)).intValue();  

            // Each argument arrives as its own request parameter
            if ((nArgs < 0) || (nArgs > request.getParameterMap().size()))
            {
                // The count cannot be larger than the total number of parameters. For example,
                // ApplicationID, PublicName, Version, ArgsLength, ClientGUID, OperationID, Arg0
                // and Arg1 make 8 parameters, so any value from 0 to 8 passes; the method then
                // returns with an exit trace and no body.
                WCTracer.doTrace(8L, className, methodName, 
                                 "Invalid ArgsLength " + nArgs);
                WCTracer.doExit(className, methodName);
                return;
            }

            // Request arguments followed by package URL, user, interp and profile name
            String[] eachArg = new String[nArgs + 4];

            for ( int i = 0; i < nArgs; i++ )
            {
                // Names are counted from zero ("Arg0", "Arg1", …); getParameter yields null for a
                // name that is missing, and that null goes into the slot.
                eachArg[ i ] = request.getParameter("Arg" + i);
            }
            
            // The four server-side values always occupy the last four slots. With nArgs = 2 the
            // array is [Arg0, Arg1, packageURL, userID, interp, profileName].
            eachArg[nArgs] = openFileUrl;
            eachArg[nArgs + 1] = userID;
            eachArg[nArgs + 2] = ServerTools.getInterpFromRequest(request);
            eachArg[nArgs + 3] = profileName;

            args = eachArg;

            /* remove directory prefix */
            int pos = publicName.lastIndexOf("/");
            if (pos >= 0)
            {
                // The directory prefix is stripped only after matching, because matching needs the
                // full name. For example, "dir/sub/page.html" becomes "page.html".
                publicName = publicName.substring(pos+1);
            }

            // Prepare Web Operation object
            WebOperation aWebOperation = 
                    ServerTools.getWebApplicationInstance(applicationID)
                            .prepareWebOperation(clientGUID,
                                             operationID,
                                             publicName, 
                                             version, args);

            // prepareWebOperation may return null; in that case nothing is serialized and only a
            // failure trace is written.
            if ( aWebOperation != null )
            {
                // Send the serialized WebOperation instance back to the client
                OutputStream os = response.getOutputStream();
                // ObjectOutputStream writes its stream header and then the object, so the client
                // must read it with ObjectInputStream and must have the WebOperation class
                // available.
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(aWebOperation);
                oos.flush();
                // flush pushes the object's buffered bytes out before the underlying stream is
                // closed; the object stream itself is never closed.
                os.close();
            }
            else
            {
                 WCTracer.doTrace(8L, className, methodName, 
                               "WebOperation object is null");
            }
        }
        else
        {
            WCTracer.doTrace(8L, className, methodName, 
                             "WebPackage not found");
        }

        // Every path reaches this exit trace except the early return on a bad ArgsLength, which
        // writes its own.
        WCTracer.doExit(className, methodName);
    }
}
