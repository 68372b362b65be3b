package com.syrerio.webui.client;

import com.syrerio.webui.WebOperation;

import java.io.File;
import java.io.IOException;

/**
 * One applet operation. Attachments and output files exist only after setWebOperation has been
 * called.
 */
public class AppletOperation implements java.io.Serializable{
  /* - Tag constants -------------------- */
  public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
   /* applicationID */
  private String applicationID;

  /* operationID */
  private String operationID;

  /* publicName */
  private String publicName;

  /* version */
  private String version;

  /* arguments */
  private String[] args;

  /* number of attachments of this operation */
  private int attachNumber;

  /* the operation code identifying this applet operation */
  private String operationCode;
  /* the corresponding web operation */
  private WebOperation webOp;

  /* own attachments of this operation */
  private Attachment[] attachs;

  /* know if the execution of this applet operation is completed */
  private boolean isExecComplete;

  /* output files of this operation */
  private File[] results;

  /* uploaded part for each results file */
  private long[] resultsUpLdPart;

  /**
  * AppletOperation constructor
  */
  public AppletOperation(String applicationIDparam, String operationIDparam,
                         String publicNameparam, String versionparam,
						 String[] argsparam)
  {
        applicationID = applicationIDparam;
        operationID = operationIDparam;
        publicName = publicNameparam;
        version = versionparam;
        args = argsparam;
        webOp = null;
        isExecComplete = false;
        // set the op code from the date (in millis) of this operation creation
        String aCode = (new Long(System.currentTimeMillis())).toString();
        int len = aCode.length();
        // Takes the four digits before the last digit of the millisecond clock. For example,
        // "1000000123456" gives "2345". Codes repeat every 100 seconds and match for operations
        // created within the same 10 ms.
        operationCode = aCode.trim().substring(len-5, len-1);
    }

   public String getAppletOpCode() { return operationCode; }

   public String getApplicationID() { return applicationID; }

   public String getOperationID()   { return operationID; }

   public String getPublicName()    { return publicName; }

   public String getVersion()       { return version; }

   public String getFullPkgName()   {
       StringBuffer sb = new StringBuffer(publicName);
       sb.append(" ").append(version);
       return sb.toString();
   }

   public String[] getArgs()        { return args; }

   public void setWebOperation(WebOperation apWebOp)
   {
       int w ;

       // build the correspondant web operation
       webOp = apWebOp;

       // create its attachments
       String[] attachsLoc = webOp.getAttachments() ;
       // A null attachment list counts as zero attachments; attachs then stays null.
       if (attachsLoc != null)
           attachNumber = attachsLoc.length;
       else
          attachNumber = 0;

       if (attachNumber > 0)
       {
           attachs = new Attachment[attachsLoc.length];
           for (w=0;w<attachsLoc.length; w++){
               // Each attachment starts with nothing downloaded and not complete. A malformed URL,
               // which is an IOException, leaves that slot null.
               try{ attachs[w] = new Attachment(attachsLoc[w],0L,false); }
               catch (IOException ioe) {
                   Trace.trace( 1, "Unable to create ", new Integer(w), " temp attach file");
                   attachs[w] = null;
               }
           }
      }
      // create its output files
      String[] filePbls = webOp.getOutputFiles();
      // getOutputFiles is expected to return an array, possibly empty; its length sizes both
      // result arrays.
      results = new File[filePbls.length];
      resultsUpLdPart = new long[filePbls.length];
      for (w=0; w<results.length; w++) {
          results[w] = new File(filePbls[w]);
          // Each output file starts with zero bytes uploaded.
          resultsUpLdPart[w] = 0L;
      }
 }

   public WebOperation getWebOperation() { return webOp; }

   /**
    * True once setWebOperation has seen at least one attachment, even if some entries failed and
    * are null.
    */
   public boolean hasAttachments() { return (attachs != null); }

   public Attachment[] getAttachments() { return attachs; }

   public void removeTempFiles()
   {
       if (attachs != null)
          for (int w=0; w<attachs.length; w++)
            // attachments that could not be created are left null
            if (attachs[w] != null)
              attachs[w].removeTmpFile();
   }

   public boolean getExecutionState() { return isExecComplete; }

   public void setExecutionState( boolean isExecCompleteParam) { isExecComplete = isExecCompleteParam; }
}
