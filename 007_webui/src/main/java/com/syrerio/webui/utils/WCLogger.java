package com.syrerio.webui.utils;

import com.ibm.ras.RASFileHandler;
import com.ibm.ras.RASMessageLogger;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class WCLogger {

  public final static String bin_copyright = 
     "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n"+
       "(C)Copyright Example Corp. 2001 All Rights Reserved.\n"+
       "US Government Users Restricted Rights - Use, duplication or\n"+
       "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  // Resource bundle
  private static ResourceBundle resources =
    ResourceBundle.getBundle("com.syrerio.webui.utils.WCLoggerResources", Locale.getDefault());

  // Variables to handle logging
  private static RASMessageLogger msgLogger = null;
  private static RASFileHandler msgHandler = null;
  /**
   * Built once, when the class initializes, from ServerTools.lcfRoot. A later change to lcfRoot
   * does not move the log file.
   */
  private static String logFile = new StringBuffer().append(ServerTools.lcfRoot).append("/wclog").toString();
  
  // Message types
  public static final long INFO = 1L;
  /**
   * Each type is a separate bit so the types can be ORed into the handler mask: INFO | WARN | ERR
   * is 7.
   */
  public static final long WARN = 2L;
  public static final long ERR =  4L;
  
  private static void initMsgLogger()
  {
      // Create the message logger
      msgLogger = new RASMessageLogger();
      msgLogger.setSynchronous(true);
      
      // Turn on the message logger
      msgLogger.isLogging = true;
      
      // Create a file message handler 
      msgHandler = new RASFileHandler();
      
      // Set the handler to handle info, warning and error messages
      msgHandler.setMessageMask(
      INFO | WARN | ERR);
      
      // Set the name of the file used by the handler
      msgHandler.setFileName(logFile);
      
      // Open the device used by the handler
      msgHandler.openDevice();
      
      // Add the handler to the loggers
      msgLogger.addHandler(msgHandler);
  }
  
  private static long getType(String msgKey)
  {
    char c1;
    
    try{
      // Keys have ten characters with the type letter last, e.g. "DISIW0004E" has 'E' at index 9.
      // Shorter keys throw here and map to -1, so their messages are dropped.
      c1 = msgKey.charAt(9); // char position in message bundle to identify type
    }
    catch (Exception e){
      // no type character, the message is not logged
      c1 = ' ';
    }
    
    switch(c1){
      case 'I':
        return INFO;
      case 'W':
        return WARN;
      case 'E':
        return ERR;
      default:
      	return -1;
    }
  }
  
  // write the message if logging is enabled
  private static void doLog(long msgType, String className, String methodName, String msg)
  {
    if(ServerTools.isDoLogEnabled){ // if no logging is desired, just return
      // The logger is created on the first call made while logging is enabled. This private method
      // is only reached from the static synchronized overloads, so initialization runs once.
      if(msgLogger == null)
        initMsgLogger();
        
      // -1 marks a key with no recognized type letter. The message is skipped, but the logger has
      // already been created.
      if(msgType != -1){
        msgLogger.textMessage(
          msgType,
          className,
          methodName,
          msg
        );
      }
    }
  }
  
  
  public static synchronized void doLog(long msgType, String className, String methodName,
                                        String msgKey, String user, String Msg)
  {
    // The type comes from msgType, not from the key. The logged text reads "<key> User <user> -
    // <Msg>".
    doLog(msgType, className, methodName, 
      new StringBuffer().append(msgKey).append(" User ").append(user).append(" - ").append(Msg).toString()); 
  }


  public static synchronized void doLog(String className, String methodName, String user, String msgId)
  {
    Object[] msgParms  = new Object[1];
    msgParms[0] = user;

    // Format string and log
    MessageFormat fmt = new MessageFormat(WCLogger.resources.getString(msgId));
    // The format is looked up and applied even when logging is disabled, so an unknown msgId
    // throws MissingResourceException either way. Here {0} is the user.
    doLog(getType(msgId), className, methodName, fmt.format(msgParms));
  }

  public static synchronized void doLog(String className, String methodName, String user, String msgId, String msgParm)
  {
    Object[] msgParms  = new Object[2];
    // {0} is the user and {1} is msgParm. "DISIW0000I" with "u1" and "Tools" gives "DISIW0000I
    // User u1 - Collapsed category Tools".
    msgParms[0] = user;
    msgParms[1] = msgParm;

    // Format string and log
    MessageFormat fmt = new MessageFormat(WCLogger.resources.getString(msgId));
    doLog(getType(msgId), className, methodName, fmt.format(msgParms));
  }

}
