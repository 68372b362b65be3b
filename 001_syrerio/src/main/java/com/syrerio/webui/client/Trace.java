package com.syrerio.webui.client;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Trace facility utility.
 * This class can be used to do some simple tracing through PrintWriter object.
 * Trace levels are:
 *  FATAL
 *  ERROR
 *  WARNING
 *  INFO
 *  TRACE
 * Default level is TRACE.
 * The methods:
 *  traceEntry
 *  traceExit
 * are for method level tracing.
 */

public class Trace {

  public static final String  bin_copyright =
    "\n\nLicensed Materials - Property of Example Corp\n5698-SWD\n(C)Copyright Example Corp. 2001 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * A lower value is more severe. A message is written only when its level is less than or equal
   * to traceLevel. The value is also the index into LEVEL.
   */
  public static final int TRACE   = 4;
  public static final int INFO    = 3;
  public static final int WARNING = 2;
  public static final int ERROR   = 1;
  public static final int FATAL   = 0;
  /** The applet's names for the levels above. */
  public static final int FLOW     = TRACE;
  public static final int AUDIT    = INFO;
  public static final int CRITICAL = FATAL;

  /**
   * Indexed by level, so a level outside 0 to 4 throws ArrayIndexOutOfBoundsException.
   */
  public static final String LEVEL[] = { "[F]", "[E]", "[W]", "[I]", "[T]" };

  private final static int SIZE_CHECK_INTERVAL = 500; // the period of checking trace file size (in lines)
  private final static int MAX_FILE_LENGTH = 2000000; // maximum size of the current trace file (in bytes)

  private static PrintWriter trace = null;
  private static File traceFile = null;

  private static int traceLevel = TRACE;
  /**
   * One buffer is shared by all methods. The wrappers hand line.toString() to the inner call,
   * because that call resets line before it appends anything.
   */
  private static StringBuffer line = new StringBuffer(150);
  /**
   * Until a trace file is set, lines go to System.out and are also kept here. openTraceFile copies
   * them into the file and then drops this buffer.
   */
  private static StringWriter initialLinesBuffer = new StringWriter();
  private static PrintWriter initialLines = new PrintWriter(initialLinesBuffer, true);
  private static SimpleDateFormat dateAndTz =
    (SimpleDateFormat)DateFormat.getDateTimeInstance(DateFormat.SHORT,
                                                     DateFormat.SHORT,
                                                     Locale.US);
  private static int lineCounter = 0;

  // use the time zone of the local settings
  static {
    dateAndTz.applyPattern("yy/MM/dd HH:mm:ss z");
    // Times are shown in the JVM default time zone.
    dateAndTz.setTimeZone(TimeZone.getDefault());
  }

  /**
   * Format the input object.
   * This method was developed because when an array is passed as a parameter
   * to one of the trace methods, the toString default method
   * produce only this type of output: [Ljava.lang.Object;@22d0aa.
   * Instead this method will produce the format like: {element1, element2}.
   */
  private static StringBuffer arrayFormatter(Object o){
    int len = 0;
    Object[] a = null;
    StringBuffer buf = new StringBuffer("");
    buf.setLength(0);
    if(o!=null){
      try{
        a=(Object[])o;
        len=a.length;
      }
      catch(Exception e){
        //do nothing
      }
      if(len>0){
        buf.append('{');
        for(int i=0; i<len; i++){
          buf.append(a[i]);
          if(len>1 && i<len-1){
            buf.append(',');
            buf.append(' ');
          }
        }
        buf.append('}');
      }
      else{
        buf.append(o);
      }
    }
    else{
      buf=new StringBuffer("null");
    }
    return buf;
  }

  /**
   * Writes a trace line if the given level is enabled.
   *
   * @param level
   * @param s
   */
  public synchronized static void trace(int level, Object s){
    if(level<=traceLevel){
      line.setLength(0);
      line.append(dateAndTz.format(new Date()));
      line.append(' ');
      line.append(LEVEL[level]);
      line.append(' ');
      line.append(Thread.currentThread().getName());
      line.append(" : ");
      line.append(arrayFormatter(s));
      print(line);
    }
  }

  public synchronized static void trace(int level, Object s1, Object s2){
    if(level<=traceLevel){
      line.setLength(0);
      // The parts are joined with no separator.
      line.append(arrayFormatter(s1));
      line.append(arrayFormatter(s2));
      trace(level, line.toString());
    }
  }

  public synchronized static void trace(int level, Object s1, Object s2, Object s3){
    if(level<=traceLevel){
      line.setLength(0);
      line.append(arrayFormatter(s1));
      line.append(arrayFormatter(s2));
      line.append(arrayFormatter(s3));
      trace(level, line.toString());
    }
  }

  public synchronized static void trace(int level, Object s1, Object s2, Object s3, Object s4){
    if(level<=traceLevel){
      line.setLength(0);
      line.append(arrayFormatter(s1));
      line.append(arrayFormatter(s2));
      line.append(arrayFormatter(s3));
      line.append(arrayFormatter(s4));
      trace(level, line.toString());
    }
  }

  /**
   * traceEntry
   *
   * @param method
   * @param parms
   */
  private synchronized static void traceEntry(String method, String parms){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(dateAndTz.format(new Date()));
      line.append(' ');
      line.append(LEVEL[TRACE]);
      line.append(' ');
      line.append(Thread.currentThread().getName());
      line.append(" : ");
      line.append(method);
      line.append(" >ENTRY> ");
      line.append(parms);
      print(line);
    }
  }

  public synchronized static void traceEntry(String method, String p1, Object v1){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(p1);
      line.append('=');
      line.append(v1);
      traceEntry(method, line.toString());
    }
  }

  public synchronized static void traceEntry(String method, String p1, int v1){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(p1);
      line.append('=');
      line.append(v1);
      traceEntry(method, line.toString());
    }
  }

  public synchronized static void traceEntry(String method, String p1, boolean v1){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(p1);
      line.append('=');
      line.append(v1);
      traceEntry(method, line.toString());
    }
  }

  public synchronized static void traceEntry(String method){
    if(TRACE<=traceLevel){
      traceEntry(method, "");
    }
  }

  /**
   * traceExit
   *
   * @param method
   * @param ret
   */
  public synchronized static void traceExit(String method, Object ret){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(dateAndTz.format(new Date()));
      line.append(' ');
      line.append(LEVEL[TRACE]);
      line.append(' ');
      line.append(Thread.currentThread().getName());
      line.append(" : ");
      line.append(method);
      line.append(" <EXIT<  ");
      line.append("ret=");
      line.append(ret);
      print(line);
    }
  }

  public synchronized static void traceExit(String method){
    if(TRACE<=traceLevel){
      line.setLength(0);
      line.append(dateAndTz.format(new Date()));
      line.append(' ');
      line.append(LEVEL[TRACE]);
      line.append(' ');
      line.append(Thread.currentThread().getName());
      line.append(" : ");
      line.append(method);
      line.append(" <EXIT< ");
      print(line);
    }
  }

  /**
   * Calls printStackTrace() on the given exception.
   */
  public synchronized static void printStackTrace(int level, Exception e){

    // Goes to the trace file if one is open, otherwise to System.err and, before any file was
    // opened, to the startup buffer.
    if(level<=traceLevel){
      if(trace!=null){
        e.printStackTrace(trace);
      }
      else{
        e.printStackTrace();
        if(initialLinesBuffer!=null){
          e.printStackTrace(initialLines);
        }
      }
    }

  }

  /**
   * Values above TRACE are clamped. A negative level suppresses every message, FATAL included.
   */
  public static void setTraceLevel(int level) {
    if(level>TRACE){
      level=TRACE;
    }
    traceLevel=level;
  }

  public synchronized static void setTraceFile(File f){
    traceFile = f;
    openTraceFile();
  }

  public static int convertTraceLevel(String l){
    // Numbers above TRACE are clamped, and an unrecognised name gives ERROR.
    int ret = ERROR;
    try{
      ret=Integer.parseInt(l);
      if(ret>TRACE){
        ret=TRACE;
      }
    }
    catch(NumberFormatException nfe){
      if(l.equals("FATAL")){
        ret=FATAL;
      }
      else if(l.equals("ERROR")){
        ret=ERROR;
      }
      else if(l.equals("WARNING")){
        ret=WARNING;
      }
      else if(l.equals("INFO")){
        ret=INFO;
      }
      else if(l.equals("TRACE")){
        ret=TRACE;
      }
    }
    return ret;
  }

  /**
   * Writes a trace message to the trace file if one is open. If no file is open
   * write directly to the system out.
   */
  private static void print(StringBuffer line){

    if(trace!=null){
      trace.println(line.toString());
    }
    else{
      System.out.println(line.toString());
      if(initialLinesBuffer!=null){
        initialLines.println(line.toString());
      }
    }

    // Every 500th line triggers checkFileSize, which closes and reopens the file.
    lineCounter++;
    lineCounter%=SIZE_CHECK_INTERVAL;
    if(lineCounter==0){
      checkFileSize();
    }

  }

  /**
   * Opens the trace file for appending.
   */
  private static void openTraceFile(){
    try{
      // Opens in append mode with autoflush, so lines are written as they are printed.
      trace = new PrintWriter(new FileWriter(traceFile.getAbsolutePath(), true), true);
      // Makes the next printed line trigger a size check at once.
      lineCounter = SIZE_CHECK_INTERVAL - 1; // force check size
      if(initialLinesBuffer!=null){
        StringBuffer buf = initialLinesBuffer.getBuffer();
        trace.print(buf.toString());
        // Set to null so the buffered lines are copied only once and later output is no longer
        // buffered.
        initialLinesBuffer = null;
        initialLines = null;
      }
    }
    catch(IOException e){
      System.out.println("ERROR OPENING TRACE FILE. IOException: " + e.getMessage());
      e.printStackTrace();
    }
  }

  public synchronized static void closeTraceFile(){
    try{
      if(trace!=null){
        trace.close();
      }
      trace=null;
    }
    catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Checks the size of the current trace file; if it exceeds the max size
   * this file is renamed as <current>.old and all subsequent
   * messages are saved in the new <trace file> whose size cannot exceed the max size.
   * If trace files are not being used does nothing.
   */
  private static void checkFileSize(){
    if(traceFile==null){
      return;
    }

    // Closing first flushes pending output, so length() counts everything written.
    closeTraceFile();

    // rotate the trace file when it exceeds the max size
    if((traceFile!=null)&&(traceFile.length()>MAX_FILE_LENGTH)){
      // Only one backup is kept: an existing .old file is deleted first.
      File oldFile = new File(traceFile.getAbsolutePath() + ".old");
      oldFile.delete();
      traceFile.renameTo(oldFile);
    }

    // Reopens the same path in append mode. After a rotation this creates a new empty file.
    openTraceFile();
  }

}
