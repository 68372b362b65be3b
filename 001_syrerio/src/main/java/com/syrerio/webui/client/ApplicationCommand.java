package com.syrerio.webui.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ResourceBundle;

/**
 * Runs one external command. Its stdout and stderr go to two line consumers, and the command then
 * waits until the process ends.
 */
public class ApplicationCommand 
{

    /* - Tag constants -------------------- */
    public static final String bin_copyright="\n\nLicensed Materials - Property of IBM\n5698-SWD\n(C)Copyright IBM Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
    /* - Resources ---------------------- */
    static private ResourceBundle resources = WebUIApplet.getResourceBundle(); 

    /* - Variables/Objects -------------------- */
    private String        ivApplicationID;
    private String        ivProcCmd;
    private String[]      ivProcEnv;
    private int           ivRetCode;
	private OutputStream stdout, stderr;
    private WebUIApplet   ivApplet;
    private Logger      	ivLogger;
    private LineConsumer  outThread;
    private LineConsumer  errThread;
    private File ivWorkingDir ;
    private InputStream   processOutput;
    private InputStream   processError;

    private void init
    (
     WebUIApplet apAppletParam,
     String      aoApplicationID,
     String      aoProcCmd,
     String[]    aoProcEnv
    ) {
		ivApplet = apAppletParam;
		ivApplicationID = aoApplicationID;
		ivLogger = ivApplet.getFrame().getLogger();
		ivProcCmd = aoProcCmd;
		ivProcEnv = aoProcEnv;
		// Stays -1 until execute has drained both streams and waitFor has returned. It also stays
		// -1 if launch fails or is interrupted.
		ivRetCode = -1;
		
		if (ivApplicationID != null) {
			// The working directory is the application's folder under the binaries directory, or
			// null when there is no application ID.
			ivWorkingDir = new File(WebUIApplet.getBinariesDirectory(), ivApplicationID);
		} else {
			ivWorkingDir = null;
		}
		Trace.trace(3, "working dir=", ivWorkingDir); 
    }

    /**
    * ApplicationCommand constructor
    * @param apAppletParam the applet corresponding WebUIApplet class
    * @param aoApplicationID applicationID (app short Name)
    * @param aoProcCmd the command to be executed
    * @param aoProcEnv the arguments
    * @param aoOutputFile file for writing the log trace
    */
    public ApplicationCommand
    (
     WebUIApplet apAppletParam,
     String      aoApplicationID,
     String      aoProcCmd,
     String[]    aoProcEnv,
     File        aoOutputFile
    ) {
		init(apAppletParam, aoApplicationID, aoProcCmd, aoProcEnv);
		// Both consumers write to the same file, so stdout and stderr lines are mixed in the order
		// they arrive.
		outThread = new FileLineConsumer(aoOutputFile);
		errThread = new FileLineConsumer(aoOutputFile);
	}

    /**
    * ApplicationCommand constructor
    * @param apAppletParam the applet corresponding WebUIApplet class
    * @param aoApplicationID applicationID (app short Name)
    * @param aoProcCmd the command to be executed
    * @param aoProcEnv the arguments
    * @param aoOutputString StringBuffer for retrieving the application trace
    */
	public ApplicationCommand
	(
     WebUIApplet apAppletParam,
     String      aoApplicationID,
     String      aoProcCmd,
     String[]    aoProcEnv,
     StringBuffer aoOutputString
	) {
		init(apAppletParam, aoApplicationID, aoProcCmd, aoProcEnv);
		// Both consumers append to the same buffer, mixing stdout and stderr lines.
		outThread = new StringLineConsumer(aoOutputString);
		errThread = new StringLineConsumer(aoOutputString);
	}
	
    /**
    * ApplicationCommand constructor
    * @param apAppletParam the applet corresponding WebUIApplet class
    * @param aoApplicationID applicationID (app short Name)
    * @param aoProcCmd the command to be executed
    * @param aoProcEnv the arguments
    * @param asWorkingDir file name, relative to the working directory, given to the line consumers
    */
	public ApplicationCommand
	(
     WebUIApplet apAppletParam,
     String      aoApplicationID,
     String      aoProcCmd,
     String[]    aoProcEnv, 
     String      asWorkingDir
	) {
		init(apAppletParam, aoApplicationID, aoProcCmd, aoProcEnv);
		// Must run after init, which sets ivWorkingDir. When that is null, the File constructor
		// uses asWorkingDir alone.
		outThread = new CmdLineConsumer(ivLogger, new File(ivWorkingDir, asWorkingDir));
		errThread = new CmdLineConsumer(ivLogger, new File(ivWorkingDir, asWorkingDir));
	}

    /**
    * ApplicationCommand constructor
    * @param apAppletParam the applet corresponding WebUIApplet class
    * @param workingDirParam working directory (directory where is executed the operation)
    * @param aoProcCmd the command to be executed
    * @param aoProcEnv the arguments
    * @param aoOutputString StringBuffer for retrieving the application trace
    */
	public ApplicationCommand
	(
     WebUIApplet    apAppletParam,
	 File 			workingDirParam,
     String      aoProcCmd,
     String[]    aoProcEnv,
     StringBuffer aoOutputString
	) {
		init(apAppletParam, null, aoProcCmd, aoProcEnv);
		outThread = new StringLineConsumer(aoOutputString);
		errThread = new StringLineConsumer(aoOutputString);
		// Replaces the null directory that init sets for a null application ID, so it must come
		// after init.
		ivWorkingDir = workingDirParam;
	}

    /**
    * execute the process
    * @return boolean, true if process is successfully executed
    * otherwise false. Note: this method do not control the return
    * code of the created process. 
    *
    */
    public boolean execute()
    {
    	// True means the process was launched and waited for. It does not mean a zero exit code;
    	// use getReturnCode for that.
    	Trace.traceEntry("ApplicationCommand.execute()");
        boolean okLaunch = true ;

        try
        {
            UCSProcess ivProcess = new UCSProcess(ivProcCmd, ivProcEnv, ivWorkingDir);

            processOutput = ivProcess.getInputStream();
            processError =  ivProcess.getErrorStream();

            // Both streams are drained by the consumers before waitFor. This keeps a process that
            // fills its output pipe from blocking forever.
            outThread.setInputStream(processOutput);
            errThread.setInputStream(processError);
            outThread.start();
            errThread.start();
            
            // Both joins return only after the consumers finish, so all output is handled before
            // the return code is read.
            errThread.join();
            outThread.join();
             
            // Reached only if launch and both joins succeed; otherwise ivRetCode keeps -1.
            ivRetCode = ivProcess.waitFor();
            Trace.trace( 3, "process successfully launched!");
        }  
        catch (IOException ioex) 
        {
        	okLaunch = false;
            Trace.printStackTrace( 1, ioex);
        }
        catch (InterruptedException iex)
        {
        	okLaunch = false;
            Trace.printStackTrace( 1, iex);
            Trace.trace( 1, "process ", ivProcCmd, " has been interrupted!" );
            ivLogger.log(resources.getString("39"));
        }
        Trace.traceExit("ApplicationCommand.execute()", new Boolean(okLaunch));
        return okLaunch;
    }

    /**
    * gets return code of process. If the process is not yet
    * executed then return -1.
    * @return int, return code of process
    *
    */
    public int getReturnCode()
    {
    	Trace.trace(3, "process terminated with ret code ", new Integer(ivRetCode));
    	return ivRetCode;
    }
}
