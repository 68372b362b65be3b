/*
 * Takes the hex-encoded result lines of a Web Operation, decodes them into a temp file under
 * results/<ApplicationID>, and renames that file to drop its ".tmp" suffix. It replies with a
 * serialized "SUCCESS" or "ERROR" string, then runs postPendingResults. That method sweeps every
 * application directory under results and posts each file not ending in ".tmp" to a randomly
 * chosen registered region through TWGUserPull. Writing under a ".tmp" name and renaming
 * afterwards keeps the sweep from picking up a half-written upload. The sweep is static and
 * synchronized, so only one sweep runs at a time across all requests.
 */
package com.syrerio.webui.servlets;

import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.WebConstants;
import com.syrerio.webui.utils.ByteConverter;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCLogger;
import com.syrerio.webui.utils.WCTracer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.util.Random;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * USER INTERFACE: Invisible
 * INPUT: 	ApplicationID and the hex encoded results of a Web Operation
 * OUTPUT:	serialized status string, SUCCESS or ERROR
 */

public class PutResults extends HttpServlet implements WebConstants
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
    /**
     * Computed once when the class is initialised, from ServerTools.lcfRoot.
     */
    private static final String resultsPath =
      ServerTools.lcfRoot + File.separator + "results";

    private static final String className = "PutResults";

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

        String theApplicationID = request.getParameter("ApplicationID");

        // Set content type of served data
        response.setContentType("application/java-x-serialized-object");

        String failed_here = "";
        File results_file = null;
        File temp_results_file = null;
        File destDir = null;
        try
        {
            destDir = new File(resultsPath, theApplicationID);

            // Reject application IDs that would leave the results directory
            if (!destDir.getName().equals(theApplicationID) || theApplicationID.equals(".."))
            {
                // For example, "a/b" gives getName() "b", which does not equal "a/b", so it is
                // rejected. ".." would pass the name comparison, so it is checked separately.
                throw new Exception("Invalid ApplicationID");
            }
        
            if (!destDir.exists())
            {
                // mkdirs returns false when it cannot create the path; the exception without a
                // message sends control to the "create" failure branch.
                if (!destDir.mkdirs())
                {
                    throw new Exception();
                }
            }

            temp_results_file = File.createTempFile("result", ".tmp", destDir);
            temp_results_file.deleteOnExit();

            // Final results file name is the temp file name without ".tmp"
            String resultfileexpect = (temp_results_file.toString()).substring(0, (temp_results_file.toString()).length()-4);
            // Cutting the last 4 characters relies on the ".tmp" suffix; for example,
            // ".../results/app/result123.tmp" becomes ".../results/app/result123".
            results_file = new File(resultfileexpect);

            WCTracer.doTrace(2048L, className, methodName, 
                             "Results file created -> " + results_file.getAbsolutePath());
        }
        catch (Exception e)
        {
            failed_here = "create";
            WCTracer.doTrace(8L, className, methodName, 
                             "Error creating results file. " + e.toString());
            // The full stack trace is captured as text so that ServerTools.doLog can record it.
            StringWriter sw = new StringWriter();
            e.printStackTrace( new PrintWriter(sw));
            ServerTools.doLog(sw.toString());
            WCLogger.doLog(className, methodName, userID, "DISIW0004E");
        }

        if (failed_here.equals(""))
        {

            BufferedReader clientBR;
            // Counts decoded bytes, not hex characters; for example, the line "0A1B" adds 2.
            int sent_bytes=0;
            DataOutputStream results_istr = null;

            try
            {
                results_istr = new DataOutputStream(new FileOutputStream(temp_results_file));

                clientBR = 
                    new BufferedReader(
                        new InputStreamReader((request.getInputStream())));

                String buff;
                byte[] bytes;
                int count=0;

                while((buff=clientBR.readLine()) != null)
                {
                    ServerTools.doLog("result line is: <"+buff.trim()+">");
                    // Each line is trimmed and decoded on its own, so the byte count for that line
                    // comes from the decoded array, not from the text.
                    bytes=ByteConverter.fromHexStringToBytes(buff.trim());
                    count=bytes.length;
                    results_istr.write(bytes, 0, count);
                    sent_bytes = sent_bytes + count;
                }
    
                results_istr.flush();
                // The stream is closed before the rename, so every byte is on disk before the file
                // becomes visible to the sweep under its final name.
                results_istr.close();
                clientBR.close();       
                WCTracer.doTrace(2048L, className, methodName, 
                                 "Results file wrote " + sent_bytes + " bytes");
                WCLogger.doLog(className, methodName, userID, "DISIW0006I");
                // If the rename fails, the file keeps its ".tmp" name, so the sweep skips it, and
                // the client gets "ERROR" through the write-failure branch.
                if (!temp_results_file.renameTo(results_file))
                    throw new java.io.IOException("Results file could not be renamed: " + temp_results_file);
            }
            catch (Exception e)
            {
                failed_here = "write";
                // The catch block closes the stream itself because there is no finally; an error
                // from close is ignored so that the original exception is the one logged.
                if (results_istr != null)
                {
                    try { results_istr.close(); } catch (Exception ce) { }
                }
                StringWriter sw = new StringWriter();
                e.printStackTrace( new PrintWriter(sw));
                ServerTools.doLog(sw.toString());
                WCTracer.doTrace(8L, className, methodName, 
                                 "Error writing results file: " + e.toString());
                WCLogger.doLog(className, methodName, userID, "DISIW0005E");
            }
            // The total is logged on both success and failure; after a failure it is the number of
            // bytes written before the error.
            ServerTools.doLog("total sent bytes are:" + sent_bytes);
        }
        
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

        oos.writeObject(statusString);
        oos.flush();
        oos.close();
        os.close();

        // The sweep runs even when this upload failed, and it covers every application directory
        // under results, not only destDir.
        postPendingResults( destDir );

        WCTracer.doExit(className, methodName);
    }

    /**
     * Being both static and synchronized, the method locks on the class, so concurrent requests
     * run their sweeps one after another.
     */
    private synchronized static void postPendingResults( File newTaskFile )  
    {
        String methodName="postPendingResults";
        File resultsDir = new File(resultsPath);

        if (resultsDir.exists())
        {
            String[] appIDs = resultsDir.list();
            for (int i = 0, n = appIDs.length; i < n; i++)
            {
                File mediaDir = new File(resultsDir, appIDs[i]);
                // Plain files sitting directly in the results directory are skipped; only
                // subdirectories are treated as applications.
                if (mediaDir.isDirectory())
                {
                    String thisApplicationID = appIDs[i];

                    // List results files

                    String[] resultsFiles = mediaDir.list();
                    if (resultsFiles != null)
                    {
                        int numResultsFiles = resultsFiles.length;
                        WCTracer.doTrace(2048L, className, methodName, 
                                         numResultsFiles + " pending results file(s) found for " + thisApplicationID);

                        for (int j = 0; j < numResultsFiles; j++)
                        {
                            // Files still named ".tmp" are uploads in progress or failed renames,
                            // and they are not posted.
                            if (!resultsFiles[j].endsWith(".tmp"))
                            {
                              
                                String[] regions = null;
                                try
                                {
                                    /* GET REGIONS FOR THIS WEB APPLICATION */
                                    WCTracer.doTrace(2048L, className, methodName, 
                                                     "TWG API getRegisteredRegions called");

                                    ServerTools.doLog("Calling TWG API getRegisteredRegions");
                                    ServerTools.doLog("  ApplID: " + thisApplicationID);
            
                                    // Regions are fetched again for every file, not once per
                                    // application directory.
                                    regions = TWGUserPull.getRegisteredRegions(thisApplicationID);

                                    ServerTools.doLog("TWG API getRegisteredRegions returned");
                                    WCTracer.doTrace(2048L, className, methodName, 
                                                     "TWG API getRegisteredRegions returned");
            
                                    /* IF THERE IS AT LEAST 1 REGION FOR THIS WEB APPLICATION */
                                    int numRegions = Array.getLength(regions);
                                    if (numRegions > 0)
                                    {
                                        ServerTools.doLog(numRegions +
                                                          " region(s) registered for applID " + thisApplicationID);
                
                                        /* Select one of the regions to direct the results to */
                                        Random generator = new Random();
                                        // nextInt(numRegions) returns a value from 0 to numRegions
                                        // - 1; with 3 regions that is 0, 1 or 2, each equally
                                        // likely, and a fresh Random is made for each file.
                                        int selected = generator.nextInt(numRegions);
                                        String selectedRegion = regions[selected];
                
                  
                                        /* POST RESULT FILE TO THE SELECTED REGION */
                                        WCTracer.doTrace(2048L, className, methodName, 
                                                         "TWG API postResults called");

                                        ServerTools.doLog("Calling TWG API postResults");
                                        ServerTools.doLog("  ApplID: " + selectedRegion);
                                        ServerTools.doLog("  File: " + resultsPath + "/" + 
                                                          thisApplicationID + "/" +
                                                          resultsFiles[j]);
                
                                        // The path passed to postResults uses File.separator,
                                        // while the log line above joins the same parts with "/".
                                        StringBuffer completeFilePathSb = new StringBuffer(resultsPath);
                                        completeFilePathSb.append(File.separator).append(appIDs[i]);
                                        completeFilePathSb.append(File.separator).append(resultsFiles[j]);

                                        TWGUserPull.postResults(selectedRegion,
                                                                completeFilePathSb.toString());

                                        ServerTools.doLog("TWG API postResults returned");
                                        WCTracer.doTrace(2048L, className, methodName, 
                                                         "TWG API postResults returned");
                
                                    }
                                    else
                                    {
                                        ServerTools.doLog("No region registered for applID " +
                                                          thisApplicationID);
                                        WCTracer.doTrace(2048L, className, methodName, 
                                                         "No region registered for applID " + thisApplicationID);
                                    }
                                }
                                catch (Exception e)
                                {
                                    // Any exception for one file, including from either
                                    // TWGUserPull call, is traced, and the loop goes on to the
                                    // next file.
                                    WCTracer.doTrace(8L, className, methodName, 
                                                       "Exception in PostResults.postResults");
                                }
                            } // end if not temp file
                        } //end for each file in directory
                    }
                } // end if subdir exists
            }
        }
    } 
}
