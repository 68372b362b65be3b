/*
 * Servlet that collects uploaded result data for one application and hands the finished file to
 * TWGUserPull. Each POST whose isCompleted parameter is not "true" appends its body to
 * "<CurrentResult>.tmp" inside results/<ApplicationID> under ServerTools.lcfRoot. A GET with
 * isCompleted=true renames that temp file to CurrentResult, passes its path to
 * TWGUserPull.postResults and then deletes it. Both handlers rebuild and check the same paths
 * through isWithin, so neither file can land outside the results tree, and both reply with a
 * Java-serialized String, "SUCCESS" or "ERROR".
 */
package com.syrerio.webui.servlets;

import com.syrerio.dms.twg.userpullproxy.twgapi.java.TWGUserPull;
import com.syrerio.webui.WebConstants;
import com.syrerio.webui.utils.ServerTools;
import com.syrerio.webui.utils.WCLogger;
import com.syrerio.webui.utils.WCTracer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This Servlet receives uploaded result data into a temp file and, once the
 * upload is completed, posts the results file to TWG.
 */
public class PutResultsNC extends HttpServlet implements WebConstants
{
   /******************************************************************/
   /* Global Variables                                                  */
   /******************************************************************/
   /** Copyright statement */
   public static final String bin_copyright = 
         "\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   /** Results location */
   private static final String resultsPath = ServerTools.lcfRoot + File.separator + "results" ;
   /** Class Name */
   private static final String className = "PutResultsNC" ;

   /******************************************************************/
   /* Constructor                                                    */
   /******************************************************************/

   /** Constructor */
   public PutResultsNC() 
   {
   }

   /******************************************************************/
   /* Methods                                                        */
   /******************************************************************/

   /** Initialize the servlet.           */
   public void init( ServletConfig config) throws ServletException
   {
      super.init(config);
      WCTracer.doTrace(2048L, className, "init", "Servlet initiated");
   }

   /** The HTTP GET operation.           */
   public void doGet(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException
   {
      // Initialize method variables
      String methodName = "doGet";
      WCTracer.doEntry(className, methodName);
      String fileNameResults;
      String applicationID;
      boolean isCompleted;
      String errorString = "";
      File resultsFile = null;
      File fResultsFile = null;
      String userid;

      // The returned id is used only as the user field of WCLogger entries; nothing in this method
      // branches on it.
      userid = ServerTools.checkSecurity(request, response);
      //Determine the file name 
      applicationID = (String)request.getParameter("ApplicationID");
      ServerTools.doLog("PutResults applicationID =" + applicationID);
      fileNameResults =  (String)request.getParameter("CurrentResult");
      ServerTools.doLog("PutResults sentFile =" + fileNameResults);
      // Only the exact text "true" completes the upload. A missing parameter makes getParameter
      // return null, so equals throws here, before any status is written.
      isCompleted =  ((String)request.getParameter("isCompleted")).equals("true");
      ServerTools.doLog("PutResults isCompleted=" + (isCompleted ? "TRUE" : "FALSE"));

      // The client must read the reply with ObjectInputStream.readObject, because the status below
      // is written through ObjectOutputStream.
      response.setContentType("application/java-x-serialized-object");
   
      try
      {
         // A null ApplicationID makes this File constructor throw NullPointerException, which the
         // catch below turns into the "create" error.
         File resultsFolder = new File( resultsPath, applicationID);
         String fileNameFResultsFile;

         // This rejects an id that climbs out of the results root. For example, "../x"
         // canonicalizes to a sibling of results and fails the check.
         if (!isWithin(new File(resultsPath), resultsFolder))
         {
            throw(new Exception("Invalid application ID: " + applicationID));
         }
         if (!resultsFolder.exists())
         {
            // If the directory cannot be made, a bare exception still routes control to the shared
            // catch, so the reply becomes "ERROR".
            if (resultsFolder.mkdirs() == false) 
            {
               throw(new Exception());
            }
         }
         // Build the result file and its temp file
         resultsFile = new File( resultsFolder, fileNameResults );
         // For example, CurrentResult "r1.dat" gives the temp name "r1.dat.tmp" in the same
         // folder.
         fileNameFResultsFile = new StringBuffer(fileNameResults).append(".tmp").toString();
         fResultsFile = new File( resultsFolder, fileNameFResultsFile ); 
         // Both names are checked, because a CurrentResult such as "../other/r1.dat" could place
         // either file in another application's folder.
         if (!isWithin(resultsFolder, resultsFile) || !isWithin(resultsFolder, fResultsFile))
         {
            // These references are cleared so that no rejected path is kept. Later blocks also
            // test errorString before they touch either file.
            resultsFile = null;
            fResultsFile = null;
            throw(new Exception("Invalid result file name: " + fileNameResults));
         }
         // This asks the JVM to remove the temp file on a normal shutdown if it still exists then.
         // After a successful rename, nothing remains at that path.
         fResultsFile.deleteOnExit();
         ServerTools.doLog(" result file is " + resultsFile.toString());
         WCTracer.doTrace(2048L, className, methodName, "Results file created -> " + resultsFile.getAbsolutePath());
      } 
      catch(Exception err)
      {
         // Any non-empty value turns the reply into "ERROR". The word itself is not sent to the
         // client.
         errorString = "create";
         WCTracer.doTrace(8L, className, methodName, "Error creating results file. " + err.toString());
         StringWriter stackTrace = new StringWriter();
         err.printStackTrace(new PrintWriter(stackTrace));
         ServerTools.doLog(stackTrace.toString());
         WCLogger.doLog(className, methodName, userid, "DISIW0004E");
      }
      if (isCompleted)
      {

         // The post is attempted only when setup succeeded. A completion request with a bad id or
         // name just answers "ERROR".
         if (errorString.equals("")) 
         {
            // rename the temp file
            boolean renamed = fResultsFile.renameTo(resultsFile);
            WCTracer.doTrace(2048L, className, methodName, "Calling TWG API postResults...");
            ServerTools.doLog("Calling TWG API postResults...");
            ServerTools.doLog("  ApplID: " + applicationID);
            ServerTools.doLog("  File: " + resultsFile.getPath());
            try
            {
               // renameTo reports failure by returning false, for example when no chunk was ever
               // written and the .tmp file is absent. It is turned into an exception so the catch
               // below records "postResult".
               if (!renamed)
               {
                  throw new IOException("Results file could not be renamed: " + fResultsFile.getPath());
               }
               // TWG receives the path of the renamed file, not its contents.
               TWGUserPull.postResults(applicationID, resultsFile.getPath());
               ServerTools.doLog("TWG API postResults returned");
               WCTracer.doTrace(2048L, className, methodName, "TWG API postResults returned");
            }
            catch( Exception err )
            {
               errorString = "postResult";
               WCTracer.doTrace(8L, className, methodName, "Error posting results file to TWG: " + err.toString());
               StringWriter stackTrace = new StringWriter();
               err.printStackTrace(new PrintWriter(stackTrace));
               ServerTools.doLog(stackTrace.toString());
            }     

            // This runs whether or not the post succeeded, so a completion request leaves no final
            // file behind. If the rename failed, the .tmp file is the one left on disk.
            resultsFile.delete();
         }
      }

      OutputStream OutStream = response.getOutputStream();
      ObjectOutputStream objStream = new ObjectOutputStream(OutStream);
      // The reply is "SUCCESS" only when neither setup nor posting set errorString.
      String statusString = errorString.equals("") ? "SUCCESS" : "ERROR";
      objStream.writeObject(statusString);
      objStream.flush();
      objStream.close();
      OutStream.close();

      WCTracer.doExit(className, methodName);
   }
   /** The HTTP POST operation.          */
   public void doPost(HttpServletRequest request, HttpServletResponse response)
         throws ServletException, IOException
   {
      // Initialize method variables
      String methodName = "doPost";
      WCTracer.doEntry(className, methodName);
      String fileNameResults;
      String applicationID;
      boolean isCompleted;
      String errorString = "";
      File resultsFile = null;
      File fResultsFile = null;
      String userid;

      userid = ServerTools.checkSecurity(request, response);
      // The id and name checks below repeat on every chunk, so each request is validated on its
      // own.
      response.setContentType("application/java-x-serialized-object");
      //Determine the file name 
      applicationID = (String)request.getParameter("ApplicationID");
      ServerTools.doLog("PutResults applicationID =" + applicationID);
      fileNameResults =  (String)request.getParameter("CurrentResult");
      ServerTools.doLog("PutResults sentFile =" + fileNameResults);
      isCompleted =  ((String)request.getParameter("isCompleted")).equals("true");
      ServerTools.doLog("PutResults isCompleted=" + (isCompleted ? "TRUE" : "FALSE"));

      try
      {
         File resultsFolder = new File( resultsPath, applicationID);
         String fileNameFResultsFile;

         if (!isWithin(new File(resultsPath), resultsFolder))
         {
            throw(new Exception("Invalid application ID: " + applicationID));
         }
         if (!resultsFolder.exists())
         {
            if (resultsFolder.mkdirs() == false) 
            {
               throw(new Exception());
            }
         }
         // Build the result file and its temp file
         resultsFile = new File( resultsFolder, fileNameResults );
         fileNameFResultsFile = new StringBuffer(fileNameResults).append(".tmp").toString();
         fResultsFile = new File( resultsFolder, fileNameFResultsFile ); 
         if (!isWithin(resultsFolder, resultsFile) || !isWithin(resultsFolder, fResultsFile))
         {
            resultsFile = null;
            fResultsFile = null;
            throw(new Exception("Invalid result file name: " + fileNameResults));
         }
         // The temp file is registered on every chunk request, even though the file is created
         // later by FileOutputStream.
         fResultsFile.deleteOnExit();
         ServerTools.doLog(" result file is " + resultsFile.toString());
         WCTracer.doTrace(2048L, className, methodName, "Results file created -> " + resultsFile.getAbsolutePath());
      } 
      catch(Exception err)
      {
         errorString = "create";
         WCTracer.doTrace(8L, className, methodName, "Error creating results file. " + err.toString());
         StringWriter stackTrace = new StringWriter();
         err.printStackTrace(new PrintWriter(stackTrace));
         ServerTools.doLog(stackTrace.toString());
         WCLogger.doLog(className, methodName, userid, "DISIW0004E");
      } 
      // Append the request data to the temp file...

      // If a file was not created, or a major error occurred, skip the
      // writing of the content to file

      if (!isCompleted)
      {
         // Only requests that are not completions reach this block, and only they get a status
         // reply. Completion is handled by doGet.
         response.setContentType("application/java-x-serialized-object");

         if (errorString.equals("")) 
         {
            int bufferSize = 512;

            DataOutputStream dos = null;
            DataInputStream fc = null;
            try
            {
               // Append mode (true) makes each POST add to the end of any existing temp file and
               // create it if absent. Chunks therefore must arrive in order, and a resent chunk is
               // stored twice.
               dos = new DataOutputStream(new FileOutputStream(fResultsFile.toString(), true)); 
               fc = new DataInputStream(request.getInputStream());
               int nbytes = 0;
               byte buf[] = new byte[bufferSize];
               int amountRead = 0;
               int totalAmountRead = 0;

               // read returns -1 at the end of the request body, which ends the loop.
               while((amountRead = fc.read(buf, 0, bufferSize)) > 0)
               {
                  dos.write(buf,0, amountRead);
                  totalAmountRead+= amountRead;

               }
               // The total counts this request only, not the whole file. For example, reads of
               // 512, 512 and 276 bytes log 1300.
               ServerTools.doLog("PutResults received a block of " + totalAmountRead + " bytes!!");
               dos.flush();
               dos.close();
               fc.close();
               WCTracer.doTrace(2048L, className, methodName, "Results file wrote " + totalAmountRead + " bytes");      
               WCLogger.doLog(className, methodName, userid, "DISIW0006I");
            }
            catch( Exception err )
            {
               // Bytes written before the failure stay in the temp file, because nothing truncates
               // it.
               errorString = "write";
               WCTracer.doTrace(8L, className, methodName, "Error writing results file: " + err.toString() );
               WCLogger.doLog(className, methodName, userid, "DISIW0005E");
            }
            finally
            {
               // On the normal path both streams are already closed, so these calls matter only
               // after an exception. Closing a file stream a second time has no effect.
               try { if (dos != null) dos.close(); } catch (IOException e) { }
               try { if (fc != null) fc.close(); } catch (IOException e) { }
            }
         }
         OutputStream OutStream = response.getOutputStream();
         ObjectOutputStream objStream = new ObjectOutputStream(OutStream);
         // A failed setup skips the write but still answers "ERROR", so the client learns of it.
         String statusString = errorString.equals("") ? "SUCCESS" : "ERROR";
         objStream.writeObject(statusString);
         objStream.flush();
         objStream.close();
         OutStream.close();
      }

      WCTracer.doExit(className, methodName);
   }

   /** Returns true if target resolves to base itself or a location below it. */
   private static boolean isWithin(File base, File target) throws IOException
   {
      // Canonical paths resolve ".." segments and symbolic links, so the comparison works on real
      // locations rather than the spelled path.
      String basePath = base.getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      // The trailing separator keeps a sibling from matching. For example, base /x/results must
      // not accept /x/results2, which plain startsWith would.
      String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
      // Equality accepts the base itself. An ApplicationID such as "." therefore passes and
      // resolves to the results root.
      return targetPath.equals(basePath) || targetPath.startsWith(prefix);
   }

}
