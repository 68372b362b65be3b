/*
 * Writes timestamped, severity-tagged messages to a log file that alternates between two numbered
 * files, and also returns the same text to callers that only want the string. A message is looked
 * up by key in a resource bundle and filled with MessageFormat arguments; its first character is
 * read as the severity digit and stripped, and the rest is prefixed with an identifier and the
 * level text from the LogResources bundle. A line is written only when the configured level_ is at
 * least the message's level, and the static messages bundle is overwritten by every message build.
 */
package com.syrerio.ccm.util;

import com.syrerio.ccm.data.ConfigurationManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.TimeZone;

public class Log {
    public static final String bin_copyright = "\n\nLicensed Materials - Property of IBM \n5724-C06 \n(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

    /**
     * Smaller numbers are more severe; a message is written when level_ is greater than or equal
     * to its number, so level_ 2 lets ERROR and WARNING through and drops INFO.
     */
    public static final short INFO = 3;
    public static final short WARNING = 2;
    public static final short ERROR = 1;

    private static Log instance_ = null;
    private SimpleDateFormat df_;
    /**
     * Byte limit compared with the current file's length before each write.
     */
    private int maxLogSize_;
    private PrintWriter logFile_;
    /**
     * Base path of the log files; the digit in index_ is appended when a file is opened, so the
     * files are this path followed by 0 or 1.
     */
    private String pathname_;
    /**
     * Which of the two files is current, always 0 or 1; starting at 0 makes the first file opened
     * pathname_ plus "0".
     */
    private int index_ = 0;

    /**
     * Static, so shared by every Log; holds LogResources after construction, the bundle given to
     * getInstance(ResourceBundle), or the bundle of the latest message built, and
     * getLogNoNum(String) reads whichever came last.
     */
    private static ResourceBundle messages = null;
    /**
     * Configured threshold; 0 means the constructor opens no file and log(String) writes nothing.
     */
    private int level_;

    /**
     * Builds a new Log on each call, so configuration is read again and the current log file is
     * reopened for append.
     */
    public static Log getInstance() {
        instance_ = new Log();
        return instance_;
    }

    /**
     * The bundle is assigned after the constructor has set messages to LogResources, so the
     * caller's bundle is the one left in place.
     */
    public static Log getInstance(ResourceBundle bundle) {
        instance_ = new Log();
        messages = bundle;
        return instance_;

    }

    private Log() {
        FileOutputStream fos = null;
        messages = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.util.LogResources", Locale.getDefault());

        // A non-numeric level or size ends the block early and leaves the fields not yet set at
        // their defaults, except that the size limit is lifted. Any other failure sends output to
        // stderr instead.
        try {
            ConfigurationManager dynProp = ConfigurationManager.instance();
            level_ = Integer.parseInt(dynProp.getLogLevel());
            pathname_ = dynProp.getLogWorkDir() + System.getProperty("file.separator") + dynProp.getLogFileName();
            if (level_ != 0) {
                fos = new FileOutputStream(pathname_ + index_, true);
                logFile_ = new PrintWriter(fos, true);
            }
            maxLogSize_ = Integer.parseInt(dynProp.getLogFileSize());
        } catch (NumberFormatException nfe) {
            maxLogSize_ = Integer.MAX_VALUE;
        } catch (IOException ioe) {
            logFile_ = new PrintWriter(System.err, true);
        } catch (Exception e) {
            logFile_ = new PrintWriter(System.err, true);
        }
        // Every written line begins with this timestamp in the default time zone, then a colon and
        // three spaces.
        df_ = (SimpleDateFormat) DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        df_.applyPattern("yy/MM/dd HH:mm:ss z");
        df_.setTimeZone(TimeZone.getDefault());
    }

    /**
     * A null application id becomes "CCO", and the prefix comes from Message.compose. For example
     * a resource "1Disk {0} full" with argument "A" gives level 1 and the text "Disk A full".
     */
    public synchronized void log(MessageInfo info) {
        String appId = info.getApplicationID();
        String msgKey = info.getMessageKey();
        if (appId == null) {
            appId = "CCO";
        }
        
        String message = buildMessage(info);
        int level = determineLevel(message);
        String outmsg = formatMsg(appId, msgKey, message.substring(1,message.length()), level);

        if (level_ >= level) {
            swap_file_if_necessary();
            logFile_.println(df_.format(new java.util.Date()) + ":   " + outmsg);
        }
    }
        
    
    /**
     * Same path as log(MessageInfo), but the prefix is only the key and level text, with no
     * component identifier, and the application id is not used.
     */
    public synchronized void logMessage(MessageInfo info) {
        String msgKey = info.getMessageKey();
        String message = buildMessage(info);
        int level = determineLevel(message);
        String msg = formatMessage(msgKey, message.substring(1,message.length()), level);

        if (level_ >= level) {
            swap_file_if_necessary();
            logFile_.println(df_.format(new java.util.Date()) + ":   " + msg);
        }
    }

    public synchronized void logMessage(String key, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setMessageKey(key);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);
        logMessage(msgInfo);
    }
    
    /**
     * Returns what logMessage would write, minus the timestamp, and writes nothing whatever level_
     * is.
     */
    public String getLogMessage(MessageInfo info)
    {
    	String appId = info.getApplicationID();
        String msgKey = info.getMessageKey();
        if (appId == null) {
            appId = "CCO";
        }
        
        String message = buildMessage(info);
        int level = determineLevel(message);
        String outmsg = formatMessage(msgKey, message.substring(1,message.length()), level);
        return outmsg;
    }
    
    public String getLogMessage(String key, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(key);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);
        return getLogMessage(msgInfo);
    }

    
    /**
     * Levels other than 1, 2 and 3, such as from a resource starting with 5, get the WARNING text,
     * while filtering still compares the raw number.
     */
    private String formatMessage(String msgKey, String message, int level) {
        // format: <key><level>   rest of message
        ResourceBundle res = ResourceBundle.getBundle("com.syrerio.ccm.util.LogResources", Locale.getDefault());
        String errorLevel = "";
        switch (level) {
            case ERROR:
                errorLevel = (String)res.getString("ERROR");
                break;
            case WARNING:
                errorLevel = (String)res.getString("WARNING");
                break;
            case INFO:
                errorLevel = (String)res.getString("INFO");
                break;
            default: // should never happen
                errorLevel = (String)res.getString("WARNING");

        }      
        return msgKey + errorLevel + "   " + message;
    }

    
    public synchronized void log(String applicationID, String msgKey, Object[] arguments,
                                 ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID(applicationID);
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);
        log(msgInfo);
    }

    public synchronized void log(String msgKey, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);

        log(msgInfo);
    }

    public synchronized void log(String msgKey, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(msgKey);
        msgInfo.setResBundle(bundle);
        log(msgInfo);
    }

    /**
     * For text not taken from a bundle: the caller's level is both the filter value and the choice
     * of level text placed directly before the message.
     */
    public synchronized void log(String message, int level) {
        String msg = "";
        ResourceBundle res = ResourceBundle.getBundle("com.syrerio.ccm.util.LogResources", Locale.getDefault());

        // A leading "[" drops the first four characters; a message shorter than four characters
        // that starts with "[" throws StringIndexOutOfBoundsException.
        if (message.startsWith("[")) {
            message = message.substring(4);
        }

        switch (level) {
            case ERROR:
                msg = (String)res.getString("ERROR") + message;
                break;
            case WARNING:
                msg = (String)res.getString("WARNING") + message;
                break;
            case INFO:
                msg = (String)res.getString("INFO") + message;
                break;
            default: // should never happen
                msg = (String)res.getString("WARNING") + message;

        }
        if (level_ >= level) {
            swap_file_if_necessary();
            logFile_.println(df_.format(new java.util.Date()) + ":   " + msg);
        }
    }

    /**
     * Writes the text as given, with no level prefix and no check beyond level_ being nonzero.
     */
    public synchronized void log(String message) {
        if (level_ != 0) {
            swap_file_if_necessary();
            logFile_.println(df_.format(new java.util.Date()) + ":   " + message);
        }
    }

    public String getLog(MessageInfo info) {
        String appId = info.getApplicationID();
        String msgKey = info.getMessageKey();
        if (appId == null) {
            appId = "CCO";
        }

        String message = buildMessage(info);
        int level = determineLevel(message);
        String outmsg = formatMsg(appId, msgKey, message.substring(1, message.length()), level);

        return outmsg;
    }

    public String getLog(String applicationID, String msgKey, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID(applicationID);
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);
        return getLog(msgInfo);
    }

    public String getLog(String msgKey, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);

        return getLog(msgInfo);
    }

    public synchronized String getLog(String msgKey, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(msgKey);
        msgInfo.setResBundle(bundle);
        return getLog(msgInfo);
    }


    /**
     * Returns the raw resource string, severity digit included, from the shared messages bundle,
     * so the result depends on which bundle was stored there last.
     */
    public synchronized String getLogNoNum(String key) {
        String s = null;
        s = messages.getString(key);
        return s;
    }
    
    public synchronized String getLogNoNum(String key, ResourceBundle bundle) {
        String s = null;
        s = bundle.getString(key);
        return s;
    }

    public static String getMessage(String applicationID, String msgKey, Object[] arguments,
                                    ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID(applicationID);
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);

        String message = buildMessage(msgInfo);
        int level = determineLevel(message);

        return formatMsg(applicationID != null ? applicationID : "CCO", msgKey,
                message.substring(1, message.length()), level);
    }

    public static String getMessage(String msgKey, Object[] arguments, ResourceBundle bundle) {
        MessageInfo msgInfo = new MessageInfo();
        msgInfo.setApplicationID("CCO");
        msgInfo.setMessageKey(msgKey);
        msgInfo.setMessageArguments(arguments);
        msgInfo.setResBundle(bundle);

        String message = buildMessage(msgInfo);
        int level = determineLevel(message);

        return formatMsg("CCO", msgKey, message.substring(1, message.length()), level);
    }

    /**
     * With arguments, the bundle string is used as a MessageFormat pattern in the default locale;
     * without them it is returned as stored, so quotes and braces are interpreted only when
     * arguments are given. A missing key throws MissingResourceException.
     */
    private static String buildMessage(MessageInfo msgInfo) {
        String msgKey = msgInfo.getMessageKey();
        Object[] msgArgs = msgInfo.getMessageArguments();
        ResourceBundle bundle = msgInfo.getResBundle();
        messages = bundle;

        String message = null;

        if (msgArgs != null) {
            MessageFormat form = new MessageFormat("");

            form.setLocale(Locale.getDefault());
            form.applyPattern(bundle.getString(msgKey));
            message = form.format(msgArgs);
        } else {
            message = bundle.getString(msgKey);
        }

        return message;
    }

    // the first character of a resource message holds its severity level
    private static int determineLevel(String message) {
        // A first character that is not a digit keeps WARNING, yet callers still strip it; an
        // empty message throws StringIndexOutOfBoundsException. For example "3Started" yields 3,
        // and "Started" yields WARNING.
        int level = WARNING;

        try {
            level = Integer.parseInt(message.substring(0, 1));
        } catch (NumberFormatException e) {
        }

        return level;
    }
    
    /**
     * An id other than "CCO" gets "CC" appended by Message.compose, so app "XY" with key "0042"
     * starts "XYCC0042", then the level text, three spaces and the message.
     */
    private static String formatMsg(String componentId, String msgKey, String message, int level) {
        ResourceBundle res = ResourceBundle.getBundle("com.syrerio.ccm.util.LogResources", Locale.getDefault());
        String errorLevel = "";

        switch (level) {
            case ERROR:
                errorLevel = (String)res.getString("ERROR");
                break;
            case WARNING:
                errorLevel = (String)res.getString("WARNING");
                break;
            case INFO:
                errorLevel = (String)res.getString("INFO");
                break;
            default: // should never happen
                errorLevel = (String)res.getString("WARNING");

        }

        return Message.compose(componentId, msgKey, errorLevel) + "   " + message;
    }

    /**
     * Keeps at most two files on disk: once the current file exceeds maxLogSize_ bytes, writing
     * moves to the other index, whose file is deleted first.
     */
    private void swap_file_if_necessary()
    {
    	// The length is read from disk on each call, so it counts entries appended in earlier
    	// runs; a missing file reads as 0.
    	File log_file = new File(pathname_ + index_);
        long length = log_file.length();
        if (length > maxLogSize_)
        {
        	logFile_.close();
        	// With path "ccm.log", overflow of ccm.log0 switches to a fresh ccm.log1, and the next
        	// overflow deletes and restarts ccm.log0.
        	index_ = (index_ + 1) % 2;   // we want to alternate between 0 and 1
        	log_file = new File(pathname_ + index_);	
        	if (log_file.exists()) 
        		log_file.delete();
        	try
        	{
            	logFile_ = new PrintWriter(new FileOutputStream(pathname_ + index_, true), true);
        	}
        	catch (FileNotFoundException e)
        	{
        		// file not found really should not happen
        	}
        	catch (IOException e)
        	{
        		// should never happen
        		e.printStackTrace(logFile_);
        	}
        }
    }

    /**
     * The writer is replaced on each rotation, so a caller holding an earlier one may be left with
     * a closed writer.
     */
    public PrintWriter getLogFile() {
        return logFile_;
    }
}
