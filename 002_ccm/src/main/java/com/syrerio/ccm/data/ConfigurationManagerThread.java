/*
 * Polls a configuration file once a minute and, when its modification time differs from the last
 * one seen, reads trace and log settings from the document ConfigurationManager supplies and
 * pushes each found value back through ConfigurationManager's setters, then calls Trace.refresh.
 * Only the first trace_data and log_data element, and the first value of each setting, are used;
 * absent settings leave the current ones as they were. The last values read sit in static fields
 * shared by every instance.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * Marked daemon, so the endless loop in run does not keep the JVM alive.
 */
public class ConfigurationManagerThread extends Thread implements CCMEngineConstants{
    private String fileName;
    /**
     * Starts at 0, so the first pass treats an existing file as changed.
     */
    private long lastChanged;

    private static String traceSize=null;
    private static String traceLevel=null;
    private static String traceWorkDir=null;
    private static String logFileSize=null;
    private static String logFileName=null;
    private static String logLevel=null;
    private static String logWorkDir=null;

    public ConfigurationManagerThread(String file){
        super();
        fileName=file;
        setDaemon(true);
    }

    public void run(){

        File f=new File(fileName);
        while (true){
            // A missing file leaves lastChanged untouched, so settings are read again once the
            // file exists with a different timestamp.
            if (f.exists() && (lastChanged!=f.lastModified())){
                lastChanged=f.lastModified();
                try{
                    // Only the timestamp of fileName is checked here; the content comes from
                    // ConfigurationManager's document.
                    Document document=ConfigurationManager.getDocument();
                    NodeList traceNodes=document.getElementsByTagName("trace_data");
                    NodeList logFileNodes=document.getElementsByTagName("log_data");
                    //trace management
                    if (traceNodes.getLength()>0){
                        Vector size=ConfigurationManager.getValues(traceNodes.item(0),"trace_size");
                        if (size.size()>0){
                            traceSize=(String)size.elementAt(0);
                            ConfigurationManager.setTraceSize(traceSize,false);
                        }
                        Vector level=ConfigurationManager.getValues(traceNodes.item(0),"trace_level");
                        if (level.size()>0){
                            traceLevel=(String)level.elementAt(0);
                            // A non-numeric level is treated like an out-of-range number, so the
                            // remaining settings for this pass are still applied.
                            int i;
                            try{
                                i=Integer.parseInt(traceLevel);
                            }catch (NumberFormatException nfe){
                                i=-1;
                            }
                            // Out-of-range levels fall back to "2": a value of "7" parses to 7,
                            // fails the 0 to 5 check, and "2" is both stored and passed on.
                            if (i<0||i>5){
                                traceLevel=Integer.toString(2);
                            }
                            ConfigurationManager.setTraceLevel(traceLevel,false);
                        }
                        Vector dir=ConfigurationManager.getValues(traceNodes.item(0),"working_dir");
                        if (dir.size()>0){
                            traceWorkDir=(String)dir.elementAt(0);
                            ConfigurationManager.setTraceWorkDir(traceWorkDir,false);
                        }
                    }
                    if (logFileNodes.getLength()>0){
                        Vector size=ConfigurationManager.getValues(logFileNodes.item(0),"logfile_size");
                        if (size.size()>0){
                            logFileSize=(String)size.elementAt(0);
                            ConfigurationManager.setLogFileSize(logFileSize,false);
                        }
                        Vector name=ConfigurationManager.getValues(logFileNodes.item(0),"logfile_name");
                        if (name.size()>0){
                            logFileName=(String)name.elementAt(0);
                            ConfigurationManager.setLogFileName(logFileName,false);
                        }
                        Vector level=ConfigurationManager.getValues(logFileNodes.item(0),"log_level");
                        if (level.size()>0){
                            logLevel=(String)level.elementAt(0);
                            ConfigurationManager.setLogLevel(logLevel,false);
                        }
                        Vector dir=ConfigurationManager.getValues(logFileNodes.item(0),"log_working_dir");
                        if (dir.size()>0){
                            logWorkDir=(String)dir.elementAt(0);
                            ConfigurationManager.setLogWorkDir(logWorkDir,false);
                        }
                    }
                }catch (Exception e){
                    // A failure ends reading for this pass, but settings applied before it stay,
                    // Trace.refresh still runs, and lastChanged is already updated, so this file
                    // version is not read again.
                    e.printStackTrace();
                }
                //update traces and logs
                Trace.refresh();
            }
            //check data about configuration file will be done with a 1 minute frequency
            try{
                // The empty catch swallows interrupts, so polling continues.
                Thread.sleep(60*1000);
            }catch (Exception e){}
        }
    }

}
