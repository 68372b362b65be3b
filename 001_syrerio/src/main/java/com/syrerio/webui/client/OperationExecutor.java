package com.syrerio.webui.client;

import com.syrerio.webui.WebOperation;
import com.syrerio.webui.utils.ByteConverter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * <p>The executor reads the pending operation list and execute operations 
 * on them.</p>
 * 
 * <p>The executor is a thread which performs its operations and then sleeps 
 * a few milliseconds before going on with the next pending operation.</p>
 *
 */
public class OperationExecutor implements Runnable{

   
  //Resource bundle
  private static ResourceBundle    resources = WebUIApplet.getResourceBundle();
   
  private static WebUIApplet     ivApplet;
  private static PendingOperations ivPendingOperations;
  private static MainFrame          ivFrame;
  private static Logger            logger;
  private static DownloadBar       downloadBar;
  private static File              ivSetupDirectory;
  private static URL               ivCodeBase;
  private static final String       servletsURLPath = "com.syrerio.webui.servlets.";
  private static final String       SPACE = " ";
  private static volatile boolean   isStarted = false;
  private static boolean 	          isInterrupted = false;
  private static boolean 				   isRebooting = false;
  

  private static final String TAG_FILENAME="executor.tag";
  
  private static final String SUCCESS                    = "SUCCESS";
  private static final String SUCCESS_REBOOT_NOW         = "SUCCESS_REBOOT_NOW";
  private static final String SUCCESS_REBOOT_NOW_EXECUTE = "SUCCESS_REBOOT_NOW_EXECUTE";
  private static final String SUCCESS_REBOOT_AFTER       = "SUCCESS_REBOOT_AFTER";
  private static final String SUCCESS_REBOOT_AFTER_REEXECUTE = "SUCCESS_REBOOT_AFTER_REEXECUTE";
  private static final String SUCCESS_IN_A_REBOOT        = "SUCCESS_IN_A_REBOOT";
  private static final String SUCCESS_RETRY              = "SUCCESS_RETRY";
  private static final String WARNING                    = "WARNING";
  private static final String TEMPORARY_FAILURE          = "TEMPORARY_FAILURE";
  private static final String FAILURE                    = "FAILURE";
  private static final String FATAL_FAILURE              = "FATAL_FAILURE";
  private static final String FAILURE_WITH_INFO          = "FAILURE_WITH_INFO";

  private static final int DOWNLOAD_BLOCK_SIZE = WebUIApplet.getDownloadBlockSize();
  public         static final String bin_copyright =
    "\n\nLicensed Materials - Property of Acme\n"
    + "5698-SWD\n"
    + "(C)Copyright Acme Ltd. 2001 All Rights Reserved.\n"
    + "US Government Users Restricted Rights - Use, duplication or\n"
    + "disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.\n\n";
  
  private ClientBundle opBundle;
  private AppletOperation currentAppletOp;
  /** The current operation's parameters with their tokens expanded by parseParameters. */
  private String[] parsedParameters;
  
  /**
   * Constructor.
   * @param applet The running instance of the WebUIApplet
   * @param pendingOp The instance of the pending operations
   * @param frame the gui of the WebUIApplet
   */
  public OperationExecutor(WebUIApplet applet, PendingOperations pendingOp, MainFrame frame) {
  
    Trace.traceEntry("OperationExecutor.OperationExecutor(WebUIApplet)");
    ivApplet = applet;
    ivPendingOperations = pendingOp;
    ivFrame = frame;
    ivSetupDirectory = WebUIApplet.getSetupDirectory();
    ivCodeBase = ivApplet.getCodeBase();
    logger = ivFrame.getLogger();
    downloadBar = ivFrame.getDownloadBar();
    Trace.traceExit("OperationExecutor.OperationExecutor(WebUIApplet)");
  }

/**
 * Starts the executor
 */
  public void startExecutor() {

    Trace.traceEntry("OperationExecutor.startExecutor()");
    if (!isStarted) {
      isStarted = true;
	  isInterrupted = false;
      Thread thread = new Thread(this,"OperationExecutor");
      thread.start();
      Trace.trace(4,"thread successfully started");
    } else {
      Trace.trace(4,"thread already started");
    }
    Trace.traceExit("OperationExecutor.startExecutor()");
  }
    
/**
  * Stops the executor
  */
  public void stopExecutor() {
    Trace.traceEntry("OperationExecutor.stopExecutor()");
    if (opBundle != null) {
    	opBundle.forceStopInflate();
    }
    isStarted = false;
    Trace.traceExit("OperationExecutor.stopExecutor()");
  }
    
/**
  * Create tag file
  */
  public boolean createTagFile() {
    boolean created = true;
    try {
      File tagFile = new File(ivSetupDirectory , TAG_FILENAME);
      PrintWriter tagWriter = new PrintWriter(new FileWriter(tagFile.toString()));
      tagWriter.println("Operation Executor running ...");
      tagWriter.close();
      Trace.trace(3, "Executor Tag file created ...");
    }
    catch (IOException e) {
      created = false;
      Trace.trace(1, "Unable to write operation executor thread pid file :", e.getMessage());
      Trace.printStackTrace(1, e);
    }
    return created;
  }

  /**
   * Delete tag file
   */
  public boolean deleteTagFile() {
    boolean deleteFile = FileManager.deleteFile(new File(ivSetupDirectory, TAG_FILENAME));
    Trace.trace(3, "Executor Tag file deleted ...");
    return deleteFile;
  }
  
  /**
   * Check existence of tag file
   */
  public boolean doesExistTagFile() {
	File tagFile = new File(ivSetupDirectory, TAG_FILENAME);  
    return tagFile.exists();
  }


/**
 * Read sequentially the table of pending operations.
 * Start from the first pending operation.
 * <ul>
 * <li>Request for a WebOperation object and fill its content.</li> 
 * <li>Request for the attachments if any.</li>
 * <li>Execute the WebOperation</li>
 * <li>Return results files to the server</li>
 * <li>Go to the next pending operation.</li>
 * </ul>
 * In any case of failure, it sets the execution state of the pending operation 
 * to failed or interrupted.
 */
  public void run() {
 
    Trace.traceEntry("OperationExecutor.run()");
 
    int opIndex = 0;

    createTagFile();
    
    boolean tmpResume = false; 
    
    boolean opSuccess = false;
    boolean stopAfterFail = WebUIApplet.mustStopOnError();
    
    while (isStarted && ((opIndex = ivPendingOperations.getNextOperationIndex(opIndex)) >= 0)) {

     opSuccess = false;
     
     Trace.trace(4, "Found operation at index ", new Integer(opIndex));

	 // if this is a resumed operation, check previous status
     isInterrupted = ivPendingOperations.getStatusOpAt(opIndex).equals("interrupted");

     // interrupted ops become resumed ones. 
     ivPendingOperations.setStatusOpAt("running", opIndex);
     ivFrame.pendingOpContentsRefresh();
 
     // from now on, only AppletOperation class methods will be used to perform operations
     currentAppletOp = ivPendingOperations.getOperationAt(opIndex);

     String applicationID = currentAppletOp.getApplicationID();
     
     logger.begin(resources.getString("33"), currentAppletOp.getApplicationID(), 
                                currentAppletOp.getOperationID(),
                                currentAppletOp.getFullPkgName());
     // create an instance of ClientBundle for executing purposes                           
     opBundle = new ClientBundle(ivApplet, applicationID, WebUIApplet.getBinariesDirectory());
     opBundle.setExecMode(true);
     
     // check if the app bundle exists on the client, otherwise it will be transfered again
     // from the server
     int checkRC = opBundle.check();
     
     if (checkRC != 0) {

	     // operation NOT interrupted
	     try {
	     	opSuccess = (getWebOperation(currentAppletOp)) &&
	                    (downloadAttachments(currentAppletOp)) &&
	                    (parseParameters(currentAppletOp));
	     // let's execute command, if all downloads are correct
	     if (opSuccess) {
	            opSuccess = execute(currentAppletOp);
	            putResults(currentAppletOp);
	     }    
	     if (isInterrupted) { 
	         Trace.trace(4,"Operation interrupted by the user!!");
		     tmpResume = false;
			 Trace.trace(3,"This executor thread won't be authomatically resumed");
	         ivFrame.stopWaitBar();
	     }
	     } catch (IOException ex) {
			Trace.trace(1,"Operation interrupted due to a network failure!!"); 
            Trace.printStackTrace(1,ex);
		    tmpResume = true; 
            isInterrupted = true;
			Trace.trace(4,"This executor thread will be authomatically resumed");
		    ivFrame.stopWaitBar();
	     }

	     if (opSuccess) {
	     		// since this op is finished, set status to successfull
				ivPendingOperations.setStatusOpAt("successfull", opIndex);
				ivFrame.pendingOpContentsRefresh();
		 } else {
	           // the operation has not been successfully performed
	           if (isRebooting) {
	             
			     Trace.trace(4,"Rebooting!!");

			     // unless the command is a Remove, the executor is resumed after the reboot
				 if (currentAppletOp.getWebOperation().getOperationName().compareTo("Remove")!=0) {
				 	tmpResume = true;
					Trace.trace(3,"This executor thread will be authomatically resumed");
				 }
	        
				 isStarted = false;
	           } else {
	           		// finally, let's set the condition for thread resuming or not
			        String otherStatus = isInterrupted ? "interrupted" : "failed";
		            ivPendingOperations.setStatusOpAt(otherStatus, opIndex);
		            ivFrame.pendingOpContentsRefresh();
			        // handle stop on error case
			        isStarted = !stopAfterFail;
			        if (isInterrupted) {
			        	if (!stopAfterFail) {
			        		// if only network error occurred, skip this op and go on with the others
			        		opIndex++;
			        	}
			        }  
	          } 
	         
		 }

     }  else {
     	// operation interrupted
     	ivPendingOperations.setStatusOpAt("interrupted", opIndex);
     	ivFrame.pendingOpContentsRefresh();
     	isStarted = !stopAfterFail;
     	if (!stopAfterFail) {
     		// skip this op and go on with the others
     		opIndex++;
     	}
     	tmpResume = true; 
     }
        
     if (!isRebooting) {
       // end this operation
       logger.end(opSuccess);
     }     
     
     // sleeps a little
      try {
       Thread.sleep(50);
      } catch (InterruptedException ex) {
      	  Trace.printStackTrace(1,ex);
      	  break;
      } 

    } // end of while pending operations loop
 
    // End of the thread
    Trace.trace(4,"the run method has finished");

    // set the run button state to false
    ivFrame.setStartStopButtonState(false);
 
    isStarted = false;
    
    if (!tmpResume) {
    	deleteTagFile();
    } 
        
    Trace.traceExit("OperationExecutor.run()");
 }
 
 
 /**
  * Downloads from the server the WebOperation instance corresponding to the 
  * current pending operation.
  * @param op the current operation
  */
  private boolean getWebOperation(AppletOperation op)
                           throws IOException
  {
    ivFrame.startWaitBar();
    Trace.traceEntry("OperationExecutor.getWebOperation(String,String,String,"
                        +"String,String[])");
    boolean receiveSuccess = true;
 
    WebOperation webOp = null;
  
    if (op.getWebOperation() == null) {
    
       // if not already downloaded from the server, download the webOperation object

       String clientGUID      = WebUIApplet.getAppletGuid();
       String applicationID   = op.getApplicationID();
       String operationID     = op.getOperationID();
       String publicName      = op.getPublicName();
       String version         = op.getVersion();
       String[] args          = op.getArgs();
    
    
       StringBuffer queryParms = new StringBuffer(servletsURLPath);
       queryParms.append("PrepareOperation");
       queryParms.append("?").append("ClientGUID=").append(clientGUID);
       queryParms.append("&").append("ApplicationID=").append(applicationID);
       queryParms.append("&").append("OperationID=").append(operationID);
       queryParms.append("&").append("PublicName=").append(publicName);
       queryParms.append("&").append("Version=").append(version);

       int length = args.length;
    
       queryParms.append("&").append("ArgsLength=").append("" + length);
    
       for (int i = 0; i < length; i++) {
          queryParms.append("&").append("Arg" + i + "=")
          .append(args[i]);
       }
       try { 
         URL url = new URL(ivApplet.getCodeBase(), queryParms.toString());
      
         Trace.trace(4,"connecting to ", url);
      
         AppletConnection urlConn = new AppletConnection(url,true,false,false);
	     ObjectInputStream  in = new ObjectInputStream(urlConn.getInputStream());

	     // let's read the WebOperation instance from the server
	     webOp = (WebOperation)in.readObject();
	     in.close();

         op.setWebOperation(webOp);
		 ivPendingOperations.save();
		 
       } catch (ClassNotFoundException ex) {
         Trace.printStackTrace(1,ex);
         receiveSuccess = false;
       }
       Trace.trace(4,"Web Operation successfully received ...");
     }
     else {
       // operation already downloaded
       webOp = op.getWebOperation();
       Trace.trace(4,"The Web Operation was already downloaded from the server ..");
     }
     if (receiveSuccess) {
       Trace.trace(3,"applicationName=",webOp.getApplicationName());
       Trace.trace(3,"operationName=",webOp.getOperationName());
       Trace.trace(3,"command=",webOp.getCommand());
       Trace.trace(3,"parameters=",webOp.getParameters());
       Trace.trace(3,"attachments=",webOp.getAttachments());
       Trace.trace(3,"environment=",webOp.getEnvironment());
       Trace.trace(3,"logFilename=",webOp.getLogFilename());
       Trace.trace(3,"outputFiles=",webOp.getOutputFiles());
     } else {
       Trace.trace(1, "Error in downloading Web Operation from the server ...");
     } 
     Trace.traceExit("OperationExecutor.getWebOperation(String,String,String,"
                                                  +"String,String[])");
     ivFrame.stopWaitBar();
     if (!isStarted) {
     	isInterrupted = true;
     	receiveSuccess = false;
     }
     return receiveSuccess;
  } // end of getWebOperation
 
 
 /**
  * Provides attachments for a WebOperation.
  * @param op the current operation
  */
  private boolean downloadAttachments(AppletOperation op) throws IOException {
  
    Trace.traceEntry("OperationExecutor.downloadAttachments(String[], File[])");

    boolean downloadSuccess = true;
    int length = 0;

    Attachment[] attach = op.getAttachments();
    
  
    if (attach != null) {
       
       length = attach.length;
       Trace.trace(4,"The attachments number is ", new Integer(length));
       for (int i = 0; i < length; i++) {
         try {
            if (isStarted) {
            if (!attach[i].isFullyDnld()) {
              
              // if the current attachment has not been already downloaded...
              
              URL url = attach[i].getURL();
              AppletConnection connection = new AppletConnection(url, true,false,false);
              connection.setRequestProperty("Content-Type", "application/octet-stream");
              Trace.trace(4,"attach[",new Integer(i),"] url is =",url);

			  Trace.trace(4,"current attachment downloaded byte =",new Long(attach[i].getDnlPart()));
			  // if this is a partial download, let's complete it
	          attach[i].setDnldMode(connection);
		 
              // let's save current download state
			  ivPendingOperations.save();
              
              
			  long completeLength= attach[i].getDnlPart()+connection.getContentLength();
              BufferedInputStream buf = new BufferedInputStream(connection
                                          .getInputStream(), DOWNLOAD_BLOCK_SIZE);
              try {
              Trace.trace(3," attach[",new Integer(i),"] dest file=",attach[i].getTmpFile());
              // be sure you append to existing file
              FileOutputStream destFile = new FileOutputStream(attach[i].getTmpFile().toString(), true);
              try {
              int l;
              long wrote = attach[i].getDnlPart();
              byte[] buffer = new byte[DOWNLOAD_BLOCK_SIZE];
		   
              // start progress bar
              downloadBar.startWithRange(0L,completeLength,attach[i].getDnlPart());
		   
              while ((l = buf.read(buffer,0,DOWNLOAD_BLOCK_SIZE)) >= 0) {
                if (!isStarted) {
                	break;
                } 	
                wrote = wrote + l;
                destFile.write(buffer, 0, l);
                downloadBar.setValue(wrote);
              }
     
              Trace.trace(3,"attach[",new Integer(i),"] downloaded size is =", new Long(wrote));
 			  // if attachment downoad has been terminated correctly
 			  if (isStarted) {
			    downloadBar.forceComplete();
                downloadBar.clean();
                attach[i].setAsFullyDnld();
                ivPendingOperations.save();
              }	
              destFile.flush();
              } finally {
                destFile.close();
              }
              } finally {
                buf.close();
              }
            
            } else {
            	Trace.trace(4,"The attachments ",attach[i].getURL()," has already been dowloaded in ",attach[i].getTmpFile());
            }
            }
         } catch (java.net.MalformedURLException ex) {
            Trace.trace(1,"Cannot download ",attach[i].getURL()," ",ex.getMessage());
            Trace.printStackTrace(1,ex);
            downloadSuccess = false;
         }
         if (!downloadSuccess) {
            logger.log(resources.getString("35"));
         }
      
    } // end of attachments download loop
     
  } else {
    Trace.trace(4,"No attachment needs to be downloaded ");
  }
  if (!isStarted) {
  	isInterrupted = true;
  	downloadSuccess = false;
  }
  
  Trace.traceExit("OperationExecutor.downloadAttachments(String[], File[])"
                                                      ,new Boolean(downloadSuccess));
  return downloadSuccess;
 
} // end of downloadAttachments
 
 
  
  /**
   * Parses the parameters from the current WebOperation including the 
   * downloaded attachments files names.
   * @param op the current operation
   */
  private boolean parseParameters (AppletOperation op ) { 
     
    Trace.traceEntry("OperationExecutor.parseParameters(String[], File[])");
  
    boolean parseSuccess = true;
    int length = 0;

    String[] webOpParms = op.getWebOperation().getParameters();
    Attachment[] attach = op.getAttachments();
    int attachNum = 0;
   
    Trace.trace(4,"parameters=",webOpParms);

    String[] attachArray = null;
    if (attach != null) {
    	attachArray = new String[attach.length];
    	for (int i=0; i<attach.length; i++) {
        	attachArray[i] = attach[i].getTmpFile().toString();
    	}
    }
    
    parsedParameters = PlatformHelper.parseWithKeysArray(webOpParms,attachArray);
  
      // if error occured, send a log entry
      if (!parseSuccess) {
         logger.log(resources.getString("31"));
      }      
    
    Trace.traceExit("OperationExecutor.parseParameters(String[], File[])"
                                                        ,new Boolean(parseSuccess));
    return parseSuccess;
  } // end of parseParameters
 
 
 
  /**
   * Call Application manager to run the command
   * @param op the current operation
   */
  private boolean execute(AppletOperation op) {

    Trace.traceEntry("OperationExecutor.execute(WebOperation)");

	// set rebooting to false
	isRebooting = false;    

    boolean success = true;

    if (!op.getExecutionState()) {  
      
      ivFrame.startWaitBar();
      
      WebOperation webOp = op.getWebOperation();
  
      String applicationID = op.getApplicationID();
      String applicationName = webOp.getApplicationName();
      String operationName = webOp.getOperationName();
      String command = webOp.getCommand();

      String[] parameters = parsedParameters;
      String[] attachments = webOp.getAttachments();
      String[] environment = webOp.getEnvironment();
      String logFilename = webOp.getLogFilename();
      String[] outputFiles = webOp.getOutputFiles();
 
  
      Trace.trace(3,"applicationName=",applicationName);
      Trace.trace(3,"operationName=",operationName);
      Trace.trace(3,"command=",command);
      Trace.trace(3,"parameters[]=",parameters);
      Trace.trace(3,"attachments[]=",attachments);
      Trace.trace(3,"environment[]=",environment);
      Trace.trace(3,"logFilename=",logFilename);
      Trace.trace(3,"outputFiles[]=",outputFiles);
  
      // Let's expand the webOp environment for a later management by the application manager
      Hashtable resultEnv = PlatformHelper.convertArrayToHashtable(PlatformHelper.parseWithKeysArray(environment, null));
  
      Hashtable applEnv = ivApplet.getEnvironment();
  
      String[] runningEnv = PlatformHelper.mergeEnvironments(applEnv, resultEnv);
  
      Trace.trace(3,"running env=",runningEnv);
  
      File applicationRoot = new File(WebUIApplet.getBinariesDirectory(),applicationID);
 
      StringBuffer commandLine = new StringBuffer();

      commandLine.append(PlatformHelper.returnShellExecutingScript(command));
      commandLine.append(new File(applicationRoot, command).toString());

      // Let's get Web Operation parameters
      if (parameters != null) {
         commandLine.append(SPACE);
         for (int i = 0; i < parameters.length; i++) {
            commandLine.append(parameters[i]).append(SPACE);
         }
      }
  
      Trace.trace(4,"command syntax=<",commandLine,">");
  
      ApplicationCommand appCommand = new ApplicationCommand(ivApplet, applicationID,
                                                commandLine.toString(), runningEnv, logFilename);
 
      int returnCode;
      if (appCommand.execute()) {
         returnCode = appCommand.getReturnCode();
         Trace.trace(4,"return code=",new Integer(returnCode));

        // manages the return codes mapping and send the right success meaning
         File retcodesPropFile = new File(applicationRoot, "returncodes.properties");
         if (retcodesPropFile.exists()) {
           Properties retcodesProperties = new Properties();
           try {
             FileInputStream retcodesIn = new FileInputStream(retcodesPropFile);
             try {
               retcodesProperties.load(retcodesIn);
             } finally {
               retcodesIn.close();
             }

             String returnMeaning = retcodesProperties.getProperty(new Integer(returnCode).toString());
             
             if (returnMeaning != null) {
               isRebooting = isRetCodeRebooting(returnMeaning);
               success = success && isRetCodeSuccess(returnMeaning) && !isRebooting;
             } else {
               success = false;
             }
           } catch(IOException ioe) {
             Trace.printStackTrace(1, ioe);
             Trace.trace(1,"Unable to retrieve retcodes meanings mapping file");
             success = false;
           }
         } else {
           success = success && returnCode == 0;
         }
 
        // remove attachments and output files
        if (!isRebooting) {
          op.removeTempFiles();
          op.setExecutionState(true);
          ivPendingOperations.save();
        }
     
        
      } else {
         Trace.trace(4,"The current operation has been already launched on the client");
         success = false;
      }
    } else {
      success = false;
    }
    Trace.traceExit("OperationExecutor.execute(WebOperation)");
    
    ivFrame.stopWaitBar();
    if (!isStarted) {
    	isInterrupted = true;
    	success = false;
    }	
    return success;
  } // end of execute
   

 /**
   * Send the CMStatus to the server
   */
  public boolean putCMStatus(File srcFile){
  
    Trace.traceEntry("OperationExecutor.putCMStatus(File)");
    ivFrame.startWaitBar();
    boolean result = true;


      StringBuffer urlString = new StringBuffer();

      urlString.append(ivApplet.getCodeBase().toString());
      urlString.append(servletsURLPath);
      urlString.append("PutCMStatus");
      urlString.append("?").append("GUID=").append(WebUIApplet.getAppletGuid());
      try {
        URL url = new URL(urlString.toString()); 
      

      Trace.trace(3,"Connecting to ", url, " for Put CMStatus operation performing");
      Trace.trace(3,"Sending ", srcFile);
      AppletConnection connection = new AppletConnection(url,true,true,false);
  
      connection.setRequestProperty("Content-Type", "plain/text");

      OutputStream os = connection.getOutputStream();
      PrintWriter pw = new PrintWriter(new OutputStreamWriter(os));
  
      BufferedReader fromFileBuf = new BufferedReader(new FileReader(srcFile)); 
      String line;
      while((line = fromFileBuf.readLine()) != null) {
        Trace.trace(3,"sending >>",line);
        pw.println(line);
      }
      pw.close();
     
     
      InputStream in = connection.getInputStream();
  
      ObjectInputStream objIn = new ObjectInputStream(in);
  
      String operationResult = (String)objIn.readObject();
      Trace.trace(4,"... output file sending result=",operationResult);
      fromFileBuf.close();
      objIn.close();
      
      if (operationResult.equals("ERROR")) {
        result = false;
      } else {
        FileManager.deleteFile(srcFile);
      } 
     } catch(Exception e){
        Trace.printStackTrace(1,e);
        Trace.trace(4,"Sending cm status to server failed!!");
  	    result = false;
     }

    ivFrame.stopWaitBar();

    Trace.traceExit("OperationExecutor.putCMStatus(File)",new Boolean(result));
    return result;
  } // end of putCMStatus

  /**
   * Send back results to the server
   * @param op the current operation
   */
  private boolean putResults(AppletOperation op)
                          throws IOException {
  
    Trace.traceEntry("OperationExecutor.putResults(WebOperation)");
    ivFrame.startWaitBar();
    boolean result = true;

    String applicationID = op.getApplicationID();
     
    String[] outputFiles = op.getWebOperation().getOutputFiles();
    
    Trace.trace(4,"Results files: ",outputFiles);
   

    StringBuffer urlString = new StringBuffer();

    urlString.append(ivApplet.getCodeBase().toString());
    urlString.append(servletsURLPath);  
    urlString.append("PutResults");
    urlString.append("?").append("ApplicationID=").append(applicationID);

   try {    
    URL url = new URL(urlString.toString());
    Trace.trace(3,"Connecting to ", url, " for PutResults operation performing");
  
   
     File applicationRoot = new File(WebUIApplet.getBinariesDirectory(),applicationID);
    
     // let's flat output files indicated as directories
     Vector filesToSend = new Vector();
     
     for (int i=0; i<outputFiles.length; i++) {
         File outFile = new File(applicationRoot, outputFiles[i]);
         if (outFile.isDirectory()) {
         	// add all files in the directory, each time one element
         	File[] filesInsideDir = outFile.listFiles();
         	for (int j=0; j<filesInsideDir.length; j++) {
         	    filesToSend.add(filesInsideDir[j]);			 
         	}
         } else {
        	  filesToSend.add(outFile);
         }	 		
     }
	
     
	
    for (Enumeration e = filesToSend.elements() ; e.hasMoreElements() ;) {
    File srcFile = (File)e.nextElement();
    Trace.trace(3,"Sending ", srcFile);
      if (isStarted) {
      	boolean httpMode=false;
      	if (httpMode) {
      	AppletConnection connection = new AppletConnection(url,true,true,false);
  
        connection.setRequestProperty("Content-Type", "plain/text");
        connection.setRequestProperty("Content-Length", "50000");
        connection.setRequestMethod("POST");  
		
        DataInputStream fromFile = new DataInputStream(new FileInputStream(srcFile)); 
     
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(connection.getOutputStream()));
      
        PrintWriter pw2 = new PrintWriter(new FileWriter(new File(WebUIApplet.getBinariesDirectory(), "risultato.txt")));
        int writtenBytes=0;
        byte[] buffer = new byte [80];
 	    int numRead;

 	    // let's write output file bytes on the servlet OutputStream
 	    while ((numRead = fromFile.read(buffer, 0, buffer.length)) >= 0) {
 	    	String stringToWrite = ByteConverter.fromBytesToHexString(buffer, numRead);	
 	 	    pw.println(stringToWrite);
 	 	    pw.flush();
			pw2.println(stringToWrite);
 	 	    pw2.flush();
 	 	    writtenBytes += numRead;
 	    }

 	    Trace.trace(4,new Integer(writtenBytes)," bytes have been written.");
 	    pw.close();
 	    fromFile.close();
 	 
        ObjectInputStream oisFromServlet = new ObjectInputStream(connection.getInputStream());
        String operationResult = (String)oisFromServlet.readObject();
        Trace.trace(4,"... output file sending result=",operationResult);
        oisFromServlet.close();
      
        if (operationResult.equals("ERROR")) {
          result = false;
        } 
      	} else {
			DataInputStream fromFile = new DataInputStream(new FileInputStream(srcFile)); 
			int writtenBytes=0;
    		int numRead=0;
    		try {
    		
    		byte[] buffer = new byte [512];
    		
    		while ((numRead = fromFile.read(buffer, 0, buffer.length)) >= 0  && result) {
			    // let's write output file bytes on the servlet OutputStream   
				// it handles upload result too	         
    		    result = upLoadFileBlock(op.getAppletOpCode(), applicationID, srcFile.getName(), buffer, numRead);
			     // update info about wrote bytes
 	 	        writtenBytes += numRead;
    		}
    		if (result) {
    			// come back to send upload block completion signal!!
    			result = upLoadBlockCompletion(op.getAppletOpCode(), applicationID, srcFile.getName());
    		}
    	  
    		} finally {
		    fromFile.close();
    		}
		    Trace.trace(4,new Integer(writtenBytes)," bytes have been written.");
      }	
    	      
         // delete the output file if success
        if (result) {
	      FileManager.deleteFile(srcFile);
  	    }
 	  }
    }
    } catch(MalformedURLException e){
        Trace.printStackTrace(1,e);
        Trace.trace(4,"Sending back results failed!!");
  	    result = false;
    } catch (ClassNotFoundException ex) {
        Trace.printStackTrace(1,ex);
        Trace.trace(4,"Sending back results failed!!");
        result = false;
      }

    if (!result) {
      // Problem in presenting results so ...
      logger.log(resources.getString("34"));
    }
    ivFrame.stopWaitBar();
    if (!isStarted) {
    	isInterrupted = true;
    	result = false;
    }
    Trace.traceExit("OperationExecutor.putResults(WebOperation)",new Boolean(result));
    return result;
  } // end of putResults
  

  
  /**
   * Send a block of bytes to the server
   * @param buffer The byte[] array 
   * @param numRead The number of bytes to be written
   * */
  private boolean upLoadFileBlock(String appletOpCode, String theApplID, String resName, byte[] buffer, int numRead)
                                    throws MalformedURLException, IOException, ClassNotFoundException {
  	boolean result=true;
  	int isCompleted=0;
  	String clientGUID = WebUIApplet.getAppletGuid();
  	String currentResult = new StringBuffer(clientGUID).append("_").append(appletOpCode).append("_").append(resName).toString();
  	StringBuffer queryParms = new StringBuffer();
    queryParms.append(ivApplet.getCodeBase().toString());
    queryParms.append(servletsURLPath);
    queryParms.append("PutResultsNC");
    queryParms.append("?").append("ApplicationID=").append(theApplID);
    queryParms.append("&").append("CurrentResult=").append(currentResult);
    queryParms.append("&").append("isCompleted=").append(isCompleted == 0 ? "false" : "true");
      
    URL url = new URL(queryParms.toString());

    AppletConnection connection = new AppletConnection(url,true,true,false);
  
    connection.setRequestProperty("Content-Type", "application/octet-stream");
   
    DataOutputStream os = new DataOutputStream(connection.getOutputStream());

	os.write(buffer, 0, numRead);
    os.close();

    ObjectInputStream objIn = new ObjectInputStream(connection.getInputStream());
	String opResult = (String) objIn.readObject();
	objIn.close();
	
	Trace.trace(3,new Integer(numRead)," bytes have been written with result ",opResult);

	if (opResult.equals("ERROR")) {
		// no support for restarting bytes upload
		result = false;
	}

	return result;	
  } // end of upLoadFileBlock
  
  
  /**
   * Signals to the server that the upload of a result file is complete
   * and reads the server result.
   * */
  private boolean upLoadBlockCompletion(String appletOpCode, String theApplID, String resName)
                                    throws MalformedURLException, IOException, ClassNotFoundException {
  	boolean result=true;
  	int isCompleted=1;
  	String clientGUID = WebUIApplet.getAppletGuid();
  	String currentResult = new StringBuffer(clientGUID).append("_").append(appletOpCode).append("_").append(resName).toString();
  
  	StringBuffer queryParms = new StringBuffer();
    queryParms.append(ivApplet.getCodeBase().toString());
    queryParms.append(servletsURLPath);
    queryParms.append("PutResultsNC");
    queryParms.append("?").append("ApplicationID=").append(theApplID);
    queryParms.append("&").append("CurrentResult=").append(currentResult);
    queryParms.append("&").append("isCompleted=").append(isCompleted == 0 ? "false" : "true");
      
    URL url = new URL(queryParms.toString());
  	// result from operation is expected
    AppletConnection connection = new AppletConnection(url,true,false,false);
  
    connection.setRequestProperty("Content-Type", "application/octet-stream");
   
    Trace.trace(3,"The file sending is completed ... waiting for result");

    ObjectInputStream objIn = new ObjectInputStream(connection.getInputStream());
	String opResult = (String) objIn.readObject();
	objIn.close();
	
	Trace.trace(3,"result=",opResult);

	if (opResult.equals("ERROR")) {
		result = false;
	}

	return result;	
  } // end of upLoadBlockCompletion
  
  
  /**
   * Execute the commands for Critical Messages management
   * @param cmLogOutput the file receiving the command output
   */
  public boolean writeCMStatus(File cmLogOutput)  {

    boolean result = true;

    String applID = ivApplet.getSWDApplID();
    
    // set the environment
    String[] tmpEnv = new String[1];
    tmpEnv[0]="speditor_lib_path=.";
    Hashtable applEnv = ivApplet.getEnvironment();
    tmpEnv = PlatformHelper.mergeEnvironments(applEnv, PlatformHelper.convertArrayToHashtable(tmpEnv));
    Trace.trace(3,"env=",tmpEnv);


    if (ivApplet.checkApplicationBundle(applID) != 0) {

    	File applicationRoot = new File(WebUIApplet.getBinariesDirectory(),applID);
    	String commandString = new File(applicationRoot, PlatformHelper.getFullExeName("wdlssp")).toString();

    	ApplicationCommand command = new ApplicationCommand(ivApplet, applID, commandString, tmpEnv, cmLogOutput);
    
    	if (result) {
       		result = result && command.execute();
    	}
    } else {
    	result = false;
    }
    // if error occured, send a log entry
    if (!result) {
    	logger.log(resources.getString("38"));
    }	
    return result;
 }  
 

  /** This internal method is used to check in the return code file the success value
   *  (boolean) of a command.
   */
  private boolean isRetCodeSuccess(String returnMeaning) {
   
   boolean isRetOk = false;

      if (returnMeaning.equals(SUCCESS) ||
        returnMeaning.equals(SUCCESS_REBOOT_NOW) ||
        returnMeaning.equals(SUCCESS_REBOOT_NOW_EXECUTE) ||
        returnMeaning.equals(SUCCESS_REBOOT_AFTER) ||
        returnMeaning.equals(SUCCESS_REBOOT_AFTER_REEXECUTE) ||
        returnMeaning.equals(SUCCESS_IN_A_REBOOT) ||
		returnMeaning.equals(SUCCESS_RETRY)) {
          isRetOk = true;
      } 

      return isRetOk;
  }


  /** This internal method is used to check in the return code file the need for reboot
   *  (boolean) of a command.
   */
  private boolean isRetCodeRebooting(String returnMeaning) {

 	boolean needForReboot = false;

      if (returnMeaning.equals(SUCCESS_REBOOT_NOW) ||
        returnMeaning.equals(SUCCESS_REBOOT_NOW_EXECUTE) ||
        returnMeaning.equals(SUCCESS_REBOOT_AFTER) ||
        returnMeaning.equals(SUCCESS_REBOOT_AFTER_REEXECUTE) ||
        returnMeaning.equals(SUCCESS_IN_A_REBOOT)) {
          needForReboot = true;
      }

	return needForReboot;
  }

  /**
   * Delete operations already performed or failed
   */
  public static void deleteAllCompleted() {
  
     String message = resources.getString("56");
     String title       = resources.getString("03");
     int response = JOptionPane.showConfirmDialog (ivFrame, message , title, JOptionPane.YES_NO_OPTION);
     boolean removePerf=(response == JOptionPane.YES_OPTION);

     if (removePerf) {	
  	  ivPendingOperations.removeAllCompletedOp();
  	  ivFrame.pendingOpContentsRefresh();
     }
  }	
  
  /**
   * Delete all operations
   */
  public static void deleteAll() {
  	
     String message = resources.getString("54");
     String title       = resources.getString("03");
     int response = JOptionPane.showConfirmDialog (ivFrame, message, title, JOptionPane.YES_NO_OPTION);
     boolean removePerf=(response == JOptionPane.YES_OPTION);

     if (removePerf) {
    	Trace.trace(3,"Delete all selected operation");
		ivPendingOperations.removeAllOperations();
		ivFrame.pendingOpContentsRefresh();
	 	ivFrame.getPendingOperationsTable().clearSelection(); 
	 	
     }
   }

  /**
   * Delete selected operations
   */
  public static void deleteOp() {
  
     String message = resources.getString("55");
     String title       = resources.getString("03");
     int response = JOptionPane.showConfirmDialog (ivFrame, message, title, JOptionPane.YES_NO_OPTION);
     boolean removePerf=(response == JOptionPane.YES_OPTION);

     if (removePerf) {
    	Trace.trace(3,"Delete selected operation");
	 	int[] lines = ivFrame.getPendingOperationsTable().getSelectedRows();
	 	if (lines != null) {
	 		for (int i=lines.length-1; i>=0; i--) {
      		// delete rows in the pending operation list.
       		ivPendingOperations.removeRow(lines[i]);
     		 }
      		ivFrame.getPendingOperationsTable().clearSelection();
     		ivFrame.pendingOpContentsRefresh();
     	} 
     }
   }
   
 }
