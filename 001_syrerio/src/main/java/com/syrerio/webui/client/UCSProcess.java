package com.syrerio.webui.client;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintWriter;

/**
 * This class provides every single method of Process, either through the native service or through a local process.
 */
public class UCSProcess
{ 
   public final static String bin_copyright = "\n\n"+
	   "Licensed Materials - Property of Example Corp" + "\n" +
       "5698-SWD" + "\n" +
       "(C)Copyright Example Corp. 2001 All Rights Reserved." + "\n"+
       "US Government Users Restricted Rights - Use, duplication or" + "\n" +
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n"+"\n";
	
   private String[] environment;
   private String cmdLine;
   private File ivWorkingDir;
   private Process cmdProcess;
   private InputStream wInputStream;
   private InputStream wErrorStream;
   private PipedInputStream wPipedInputStream;
   private boolean ivIsPipeConnected = false;
   
  /**
   * This public constructor calls the private method exec() and sets some private fields 
   */
  public UCSProcess(String cmdLine,String[] environment,File ivWorkingDir) throws IOException 
  {
    this.cmdLine = cmdLine;
    this.environment = environment;
    this.ivWorkingDir = ivWorkingDir;
    this.cmdProcess = null;
    // The pipe is created before exec() so the redirector thread can connect its writing end to it
    // and getInputStream() has an object to wait on.
    this.wPipedInputStream = new PipedInputStream();
    exec();
  }
  
    /**
     * In UCS mode the native service runs the command and its output is fed into the pipe.
     * Otherwise a local Process is started and its own streams are kept.
     */
    private void exec() throws IOException 
    {
      if(WebUIApplet.mustRunInUCSMode())
      {
        Runnable redirector = new Runnable()    
        {
          public void run()
          {
            try
            { 
              Trace.traceEntry("StdOutAndErr pipe redirector thread");
              // Connecting the writing end here, on the redirector thread, makes this thread the
              // pipe's writer. The writer is buffered with no flush per print, so text reaches the
              // reader in chunks or when the writer is closed.
              PrintWriter writer = new PrintWriter(new BufferedOutputStream(new PipedOutputStream(wPipedInputStream)));
              save:
              {
            	// Flag and notify share the lock that getInputStream() holds while checking the
            	// flag. A caller that arrives after the notify sees true and does not wait.
            	synchronized(wPipedInputStream)
            	{
            		wPipedInputStream.notifyAll();
            		ivIsPipeConnected = true;
              	}	
			    for(;;)
                {
                  String stdOutAndStdErr = NativeImplementation.getStdOutAndStdErr();
	              // "EMPTY_STREAM" is the native end-of-output marker. It is never written to the
	              // pipe.
	              if(stdOutAndStdErr.equals("EMPTY_STREAM"))
		          {
                    break save;
                  }
                  writer.print(stdOutAndStdErr);
                  Trace.trace(3, "<", stdOutAndStdErr, ">");
                }  //end for
              } //end save
              // Closing the writer gives the reader end-of-stream once the buffered text has been
              // read.
              writer.close();
              Trace.traceExit("StdOutAndErr pipe redirector thread");
            } //end try
            catch(IOException exc)
            {
              Trace.trace(1, "Unable to redirect the service created process stdout and stderr to the java applet" );
              Trace.printStackTrace(1, exc);
            } //end catch(IOException exc)
          } //end run() method
        }; //end anonimous Runnable        
        // Short-circuit: the command is launched only if the environment was set first. If either
        // call returns false, no redirector starts and the pipe stays unconnected. ivWorkingDir
        // must be non-null on this path.
        if(NativeImplementation.setEnvironment(environment) && NativeImplementation.launchCommand(cmdLine,ivWorkingDir.toString()))
        {
          Trace.trace(4, "The service has successfully launched the process!");
          Thread redirectorThread = new Thread(redirector,"StdOut and StdErr pipe redirector");
          redirectorThread.start();
          // Gives the redirector a chance to connect before the caller asks for the stream.
          Thread.yield();
        } //end if
        else
        {
          Trace.trace(1, "Unable to run the selected process");
          // No redirector will set the flag, so getInputStream() must not wait for it.
          synchronized(wPipedInputStream)
          {
            ivIsPipeConnected = true;
            wPipedInputStream.notifyAll();
          }
        } //end else
      } //end if 
      else
      {
        // Runtime.exec splits cmdLine on whitespace. A null environment or directory inherits the
        // current process's.
        cmdProcess = Runtime.getRuntime().exec(cmdLine, environment, ivWorkingDir);
        wInputStream = cmdProcess.getInputStream();
        wErrorStream = cmdProcess.getErrorStream();
      } //end else
    } //end exec() method
        
  /**
   * This method simply returns the input stream of the underlying process
   */
  public InputStream getInputStream() 
  {
	// This local shadows the field; the field is reached through "this.".
	InputStream wPipedInputStream;
	if(WebUIApplet.mustRunInUCSMode())
	{
		synchronized(this.wPipedInputStream)
		{	
			if(!ivIsPipeConnected)
			{
				try
				{	
					Trace.trace(3, "waiting for the PipedInputStream to be connected!");
					// Released by the notifyAll in the redirector thread. On interrupt the pipe is
					// returned anyway.
					this.wPipedInputStream.wait();
				}
				catch(InterruptedException exc)
				{
					Trace.trace(1, "unable to wait for the wPipedInputStream to be connected!");
				}
				
			}
		}
		wPipedInputStream = this.wPipedInputStream;
	}
	else
	{	
        wPipedInputStream = this.wInputStream;
	}
	
    return wPipedInputStream;
  } //end getInputStream() method
  
  /**
   * This method simply returns the error stream of the underlying process
   * In the USC mode this method should not be called otherwise it willl return null
   */
  public InputStream getErrorStream() 
  {
	if(WebUIApplet.mustRunInUCSMode()) 
	{  
      // The native service merges stderr into the pipe, so there is no separate error stream.
      return null;
	}
	else
	{
      return this.wErrorStream;
	}
  } //end getErrorStream() method
  
  /**
   * This method is intended to return the return code of the process
   */
  public int waitFor() throws InterruptedException 
  {
    // Stays -1 when the native return code is not a number.
    int returnCode = -1;
    if(WebUIApplet.mustRunInUCSMode())
    {
      String cmdReturnCode = NativeImplementation.getCmdReturnCode();
      try
      {
        returnCode = Integer.parseInt(cmdReturnCode);
      } //end try
      catch(NumberFormatException nfe)
      {
        Trace.trace(1, "Unable to retrieve the return code (",cmdReturnCode,") of the spawned process!");
      } //end catch(NumberFormatException nfe)
    } //end if
    else
    {
      // cmdProcess is set only outside UCS mode.
      returnCode = cmdProcess.waitFor();
    } //end else
    return returnCode;
  } //end waitFor()
} //end class
