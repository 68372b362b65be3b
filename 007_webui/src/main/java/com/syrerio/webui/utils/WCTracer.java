package com.syrerio.webui.utils;

import com.ibm.ras.RASFileHandler;
import com.ibm.ras.RASTraceLogger;

public class WCTracer {
  
   
  public final static String bin_copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n"+
       "(C)Copyright Example Corp. 2001 All Rights Reserved.\n"+
       "US Government Users Restricted Rights - Use, duplication or\n"+
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
       
  // Variables to handle tracing
  private static RASTraceLogger msgTracer = null;
  private static RASFileHandler msgHandler = null;
  /**
   * Built once, when the class initializes, from ServerTools.lcfRoot. It is a separate file from
   * the WCLogger log.
   */
  private static String traceFile = new StringBuffer().append(ServerTools.lcfRoot).append("/wctrace").toString();
  
  // Trace types
  public static final long LEVEL1 = 0x800L;
  /**
   * The trace types are distinct bits so they can be ORed into the handler mask, together with
   * ERROR_EXC and 0x04.
   */
  public static final long LEVEL2 = 0x1000L;
  public static final long LEVEL3 = 0x2000L;
  public static final long ERROR_EXC =  0x08L; 
  
  private static void initTrcLogger()
  {
      // Create the trace logger
      msgTracer = new RASTraceLogger();
      msgTracer.setSynchronous(true);
      
      // Turn on the trace logger
      msgTracer.isLogging = true;
      
      // Create a file trace handler 
      msgHandler = new RASFileHandler();
      
      // Set the handler to handle the trace levels, errors and entry/exit traces
      msgHandler.setMessageMask(
      ERROR_EXC
      | LEVEL1
      | LEVEL2
      | LEVEL3
      | 0x04L);
      
      // Set the name of the file used by the handler
      msgHandler.setFileName(traceFile);
      
      // Open the device used by the handler
      msgHandler.openDevice();
      
      // Add the handler to the loggers
      msgTracer.addHandler(msgHandler);
  }
  
  public static synchronized void doEntry(String className, String methodName)
  {
    if(ServerTools.isDoLogEnabled){ // if no logging is desired, just return
      if(msgTracer == null)
        initTrcLogger();      
      // Entry and exit records use type 4L, which matches the 0x04 bit in the handler mask.
      // Removing that bit from the mask would leave these records outside the types the handler is
      // set to handle.
      msgTracer.entry(4L, className, methodName);
    }
  }
  
  public static synchronized void doExit(String className, String methodName)
  {
    if(ServerTools.isDoLogEnabled){ // if no logging is desired, just return
      if(msgTracer == null)
      	initTrcLogger();
      msgTracer.exit(4L, className, methodName);
    }
  }
  
  /**
   * The first traced call creates the logger. All three entry points are static synchronized on
   * WCTracer, so initialization runs once. traceType should be one of the masked bits: ERROR_EXC,
   * LEVEL1, LEVEL2 or LEVEL3.
   */
  public static synchronized void doTrace(long traceType, String className, String methodName, String trace)
  {
    if(ServerTools.isDoLogEnabled){ // if no logging is desired, just return
      if(msgTracer == null)
      	initTrcLogger();
      msgTracer.trace(traceType, className, methodName, trace);
    }
  }

}
