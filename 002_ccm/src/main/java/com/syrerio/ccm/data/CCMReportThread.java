/*
 * Daemon worker that applies the outcome of one plan operation to the report store. The
 * constructor takes a table of named result values, and run first sets up tracing and, when notify
 * is set, tells the plugin host through reflection that the plugin is busy. For a POST_REPORT
 * result it records per-target success or failure; for any other operation it turns the staged
 * sync targets into plan rows with a status chosen from the operation and return code. The store
 * connection is then reset, and the host is told the plugin is idle again when notify is set.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This class updates the report according to the results 
 * of an APM operation.
 *
 */
public class CCMReportThread extends Thread {

     public final static String bin_copyright = "\n\n"+
		 "Licensed Materials - Property of IBM \n" +
		 "5724-C06 \n"+
		 "(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"+
		 "US Government Users Restricted Rights - Use, duplication or \n"+
		 "disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

    private JRIMReportManager reportManager;
    /**
     * Result values keyed by names such as SW_CCM_OPERATION, read once at the start of run.
     */
    private Hashtable ht;
    /**
     * When true, run brackets its work with setPluginIdle(false) before and setPluginIdle(true)
     * after.
     */
    private boolean notify;

    private Trace         trace = null;
    /**
     * Static, so it is shared by every thread and set by whichever initTrace runs.
     */
    private static Log    CCMlog = null;

    // APM related
    private Class APM_Class;
    /**
     * Reflective handles to the host entry point, resolved by the first notifyAPM call and reused
     * by the second.
     */
    private Method apm_getInstance;
    private Method apm_setPluginIdle;
    private Object apm;

    /**
     * While true, notifyAPM resolves the class and methods; run clears it after its work so the
     * closing notification reuses what the opening one found, and a failed lookup also clears it
     * so no reload is tried.
     */
    private boolean first_try = true;

    // NLS resources
    private static ResourceBundle nlsResources;

    // Status strings loaded from the resource bundle
    private static final String SUCCESSFUL;
    private static final String FAILED;
    private static final String INITIAL_STATUS;
    private static final String IMPORTED;
    private static final String IMPORT_FAILURE;

    private static CCMPluginClassLoader classLoader;
    
    /**
     * Loads the status text once per class from the bundle for the default locale, so the status
     * values this thread records follow that locale.
     */
    static 
    {
        nlsResources = null;
        try
        {
            nlsResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
        } 
        catch (Exception ex)
        {
            System.out.println("CCMReportThread: Resources could not be loaded. " + ex);
        }

        SUCCESSFUL      = nlsResources.getString("SUCCESSFUL");
        FAILED          = nlsResources.getString("FAILED");
        INITIAL_STATUS  = nlsResources.getString("INITIAL_STATUS");
        IMPORTED        = nlsResources.getString("IMPORTED");
        IMPORT_FAILURE  = nlsResources.getString("IMPORT_FAILURE");

        // notifyAPM passes this loader to Class.forName, so the host class is found through the
        // plugin loader rather than this class's own loader.
        classLoader = CCMPluginClassLoader.getClassLoaderInstance();
    }


    /**
     * Constructor
     */
    public CCMReportThread(CCMReportManager reportManager, Hashtable ht, boolean notify)
    {
        // The cast needs the JRIMReportManager implementation, because run calls getSyncTargets,
        // cleanSyncInfo and a six-argument insertPlanInfo, none of which the interface declares.
        this.reportManager = (JRIMReportManager)reportManager;
        this.ht = ht;
        this.notify = notify;

        // Daemon, so a pending report update does not keep the JVM from exiting.
        setDaemon(true);
    }

    /**
     * Builds a per-thread Trace from configuration and fetches the shared Log. If any step throws,
     * trace and log levels are set to "0" and the Trace and Log objects are still created, so run
     * can use trace and CCMlog without null checks.
     */
    private void initTrace()
    {
        try
        {
            trace = new Trace(this.getClass().getName());
            ConfigurationManager.instance();
            String traceWorkDir = ConfigurationManager.getTraceWorkDir();
            Trace.initialize(trace, "CCM_APM", 
                                    traceWorkDir,
                                    ConfigurationManager.getTraceLevel(),
                                    ConfigurationManager.getTraceSize());
            CCMlog = Log.getInstance();
        }
        catch (Exception ex)
        {
            ConfigurationManager.setTraceLevel("0");
            ConfigurationManager.setLogLevel("0");
            if (trace == null)
                trace = new Trace(this.getClass().getName());
            if (CCMlog == null)
                CCMlog = Log.getInstance();
        }
    }

    /**
     * Calls setPluginIdle(plugin_state) on the host singleton by reflection. The class is loaded
     * and initialised through the plugin loader, getInstance is invoked statically with a null
     * target, and setPluginIdle is looked up with a primitive boolean parameter, which the Boolean
     * passed at invoke time unwraps to. Any failure is traced at level 2 and swallowed.
     */
    private void notifyAPM(boolean plugin_state)
    {
        trace.trace(4, "running notifyAPM >>>>>>>> Entry");
        try
        {            
            // load classes
            //
            trace.trace(4, "run-time loader to notify APM:  start ");
            if ( first_try ) 
            {
                // APM API calls through Java reflection mechanism 
                APM_Class  = Class.forName("com.syrerio.apm.core.APMMain", true ,classLoader);
                trace.trace(4, "got class APMMain " + APM_Class);
                
                // now get methods of interest
                //
                apm_getInstance    = APM_Class.getMethod("getInstance", (Class[]) null);
                trace.trace(4, "got method getInstance " + apm_getInstance);
                
                apm = apm_getInstance.invoke((Object) null, (Object[]) null);
                trace.trace(4, "method getInstance invoked : " + apm);
                
                Class[] parameter_class = new Class [1];
                parameter_class [0] = Boolean.TYPE;
                
                trace.trace(4, "parameter_class built");
                
                apm_setPluginIdle  = APM_Class.getMethod("setPluginIdle", parameter_class);
                trace.trace(4, "got method setPluginIdle " + apm_setPluginIdle);
            }

            Object[] parameter = new Object[1];
            parameter[0] = new Boolean( plugin_state );
            
            trace.trace(4, "apm_setPluginIdle is  " + apm_setPluginIdle);
            
            // If the first lookup failed before setPluginIdle was found, the handle stays null and
            // every later call skips the invoke.
            if (apm_setPluginIdle != null) 
            {
                apm_setPluginIdle.invoke(apm, parameter);
                trace.trace(4, "method setPluginIdle invoked... ");
            }
        }
        catch (Exception e) 
        {
            trace.trace(2, "Exception " + e);
            first_try = false;
        }
        trace.trace(4, "running notifyAPM <<<<<<<< Exit");
    }
    public void run() {

        initTrace();

        trace.trace(4, "running ReportThread >>>>>>>> Entry");
		// The busy notice goes out before any database work, so the host sees the plugin as busy
		// for the whole update.
		if( notify )
			notifyAPM(false);
			
        try 
        {
            String refModelName       = null;
            String refModelVersion    = null;
            String syncId             = null;
            String planId             = null;
            String result_message     = null;
            String operation          = null;
            String return_code_text   = null;
            int return_code           = 0;

            String[] succList         = null;
            String[] failList         = null;

            refModelName        = (String) ht.get("SW_CCM_REFMODEL_NAME");
            refModelVersion     = (String) ht.get("SW_CCM_REFMODEL_VERSION");
            syncId              = (String) ht.get("SW_CCM_SYNC_ID");
            planId              = (String) ht.get("SW_APM_PLAN_ID");
            result_message      = (String) ht.get("SW_APM_RESULT_MESSAGE");
            operation           = (String) ht.get("SW_CCM_OPERATION");
            return_code_text    = (String) ht.get("SW_APM_RETURN_CODE");
            succList            = (String[]) ht.get("SW_SUCC_LIST");
            failList            = (String[]) ht.get("SW_FAIL_LIST");
            
            // A missing return code counts as 0; a non-numeric one throws, which skips all updates
            // and the connection reset but still sends the closing notification.
            if ( return_code_text != null ) 
                return_code = Integer.parseInt(return_code_text);

            int succCount = 0;
            int failCount = 0;

            trace.trace(4, "SW_CCM_REFMODEL_NAME    = "+refModelName );
            trace.trace(4, "SW_CCM_REFMODEL_VERSION = "+refModelVersion);
            trace.trace(4, "SW_CCM_SYNC_ID          = "+syncId         );
            trace.trace(4, "SW_APM_PLAN_ID          = "+planId         );
            trace.trace(4, "SW_APM_RESULT_MESSAGE   = "+result_message );
            trace.trace(4, "SW_CCM_OPERATION        = "+operation      );
            trace.trace(4, "SW_APM_RETURN_CODE      = "+return_code_text);

            if ( succList != null )
                succCount = succList.length;
            if ( failList != null )
                failCount = failList.length;
            
            // A missing operation throws here, with the same effect as a non-numeric return code.
            if ( operation.equals("POST_REPORT") )
            {
                trace.trace(4, "managing real report information...");
                String target_name  = null;
                Object plan_info    = null;
                // One timestamp is shared by every target in this report, and the import date
                // stays null.
                Date plan_date_modified = new Date();
                Date plan_date_imported = null;

                Vector failed = new Vector();

                // Failures are written first and remembered, so a target listed as both failed and
                // succeeded is recorded only as FAILED: fail t1 with succ t1, t2 gives t1 FAILED
                // and t2 SUCCESSFUL.
                for ( int i=0; i<failCount; i++ ) 
                {
                    target_name = failList[i];
                    failed.addElement(target_name);

                    trace.trace(4, "updating info for target "+target_name);
                    reportManager.updateTargetInfo(refModelName, refModelVersion, target_name, null, planId, FAILED, plan_date_imported, plan_date_modified, syncId);
                }

                for ( int i=0; i<succCount; i++ )
                {
                    target_name = succList[i];
                    
                    if ( failed.indexOf(target_name) == -1 )
                    {
                        trace.trace(4, "updating info for target "+target_name);
                        reportManager.updateTargetInfo(refModelName, refModelVersion, target_name, null, planId, SUCCESSFUL, plan_date_imported, plan_date_modified, syncId);
                    }
                }
            }
            else
            {
                trace.trace(4, "managing plan ID information...");
                CCMlog.log(result_message);

                // The targets staged under this sync id; size() is called on the result straight
                // away.
                Hashtable targets = reportManager.getSyncTargets(syncId);

                trace.trace(4, "getting info for synchID "+syncId);
                trace.trace(4, "size for the list of targets = "+targets.size());
                trace.trace(4, "apm return code = "+return_code);
                
                boolean no_insert = false;
                String status = null;

                // A SUBMIT with a non-zero code writes nothing and leaves the staged sync info in
                // place.
                if ( operation.equals("SUBMIT") && return_code != 0 ) {
                    no_insert = true;
                    trace.trace(4, "... skipping insertion into db");
                }

                if ( (targets.size()!=0) && (!no_insert) ) 
                {
                    trace.trace(4, "inserting plan info in db");

                    // IMPORT with code 0 gives IMPORTED, with 1 IMPORT_FAILURE and with any other
                    // code INITIAL_STATUS; every operation other than IMPORT, for example a
                    // successful SUBMIT, gets INITIAL_STATUS.
                    status = INITIAL_STATUS;
                    if ( operation.equals("IMPORT") ) 
                    {
                        // import operation has been executed.
                        trace.trace(4, "import operation detected: check the return code");

                        switch (return_code)
                        {
                            case 0:
                                status = IMPORTED;
                                break;
                            case 1:
                                status = IMPORT_FAILURE;
                                break;
                            default:
                                status = INITIAL_STATUS;
                                break;
                        } 
                    }

                    trace.trace(4, "status set to "+status);

                    reportManager.insertPlanInfo(refModelName, refModelVersion, targets, planId, status, syncId);

                    trace.trace(4, "removing synch info from db");
                    // Staged sync rows are removed only after the plan rows are inserted; when
                    // there are no targets or insertion is skipped, they are kept.
                    reportManager.cleanSyncInfo(syncId);
                }
            }
            
            trace.trace(4, "resetting connection");
            // Reached only when no exception occurred, so any failure above skips the reset.
            reportManager.resetConnection();
        }
        catch (Exception ex)
        {
            trace.trace(4, "Exception " + ex);
            System.out.println(ex.getMessage());
            first_try = false;
        }
        // Cleared on both paths so the closing notifyAPM reuses the handles found at the start
        // instead of loading the class again.
        first_try = false;

		if( notify )
			notifyAPM(true);

        trace.trace(4, "running ReportThread <<<<<<<< EXIT");
    }
}
