/*
 * Runs one background thread that checks every 100 ms whether the page has unlocked a request and,
 * if so, passes it to the engine applet. The setup order is: getInstance returns the single shared
 * poller, setPollerApplet initializes JSController on the poller applet and locks the page,
 * setEngineApplet supplies the applet that carries out requests, and startPolling starts the
 * thread. stopPolling only pauses dispatch by clearing ivSemaphore, while the thread keeps
 * sleeping and looping. terminatePolling clears isActive, so the thread leaves its loop at the
 * next check.
 */
package com.syrerio.webui.client;

import java.util.Vector;

public class JSPoller implements Runnable {

	static final public String  bin_copyright =                         "\n\nLicensed Materials - " +
                                                                       "Property of Example Vendor\n" +
                                                                       "5698-SWD\n" +
                                                                       "(C)Copyright Example Vendor 2001 " +
                                                                       "All Rights Reserved.\n" +
                                                                       "US Government Users Restricted " +
                                                                       "Rights - Use, duplication or\n" +
                                                                       "disclosure restricted by GSA ADP " +
                                                                       "Schedule Contract with Example Vendor." +
                                                                       "\n\n";
	
	private WebUIApplet        ivApplet = null;
	private WebUIPollerApplet  ivPollerApplet;
	/**
	 * The only thread allowed to run the loop; a thread that is no longer referenced here leaves
	 * it.
	 */
	private volatile Thread ivPollingThread;
	private static JSPoller instance = null;
	/**
	 * True while dispatch is enabled. It is cleared by stopPolling, which the loop also calls on
	 * any error.
	 */
	private boolean         ivSemaphore;
	/**
	 * Static, so it records whether a polling thread is running for the class as a whole.
	 */
	private static volatile boolean isActive = false;
 
    private JSPoller() {
        Trace.trace(4, "JS Poller singleton object has been first time created");
    }
    
    public void setPollerApplet(WebUIPollerApplet pPollerApplet) {
    	ivPollerApplet = pPollerApplet;
        try {
            JSController.jsInitialize(ivPollerApplet);
            // Starts in the locked state, so no request is dispatched until the page unlocks.
            JSController.jsLock();
            Trace.trace(4, "java script controller successfully initialized on applet poller");
        }catch (Exception lERROR) {
        	Trace.printStackTrace(0, lERROR);
        }
    }
    
    public void setEngineApplet(WebUIApplet pEngine) {
        ivApplet = pEngine;
        Trace.trace(4, "found engine applet ",ivApplet);
    }    
    
    public static synchronized JSPoller getInstance() {
    	if (instance == null)
    		instance = new JSPoller();            
        
        return instance;
    }

    public synchronized void startPolling() {
        Trace.traceEntry("JSPoller.startPolling()");
		// Creates a thread only when none is active, so repeated calls just re-enable dispatch.
		// After terminatePolling a new thread is started, and the old one leaves its loop once it
		// sees a different ivPollingThread.
		if(!isActive)
		{
			isActive=true;
			ivPollingThread = new Thread(this, "JSPoller");
            ivPollingThread.start();
            ivSemaphore = false;            
		}
		ivSemaphore = true;
        Trace.traceExit("JSPoller.startPolling()");
    }
    
    public synchronized void stopPolling() {
        Trace.traceEntry("JSPoller.stopPolling()");
        ivSemaphore = false;
        Trace.traceExit("JSPoller.stopPolling()");
    }
     
     public synchronized void terminatePolling() {
        Trace.traceEntry("JSPoller.terminatePolling()");
        isActive = false;
        Trace.traceExit("JSPoller.terminatePolling()");
    }    

	public void run() 
	{
        Trace.traceEntry("JSPoller.run()");
		while(isActive && Thread.currentThread() == ivPollingThread) {
        
           try {
           	 if (ivPollerApplet != null && ivApplet != null) 
                if (ivSemaphore && !JSController.jsIsLocked()) {
                	Trace.trace(4, "JS page content is unlocked");
                    String lMethodName = JSController.jsRetrieveMethodName();
                    Trace.trace(4, "Method Name", lMethodName);
                     
                    if(lMethodName.equals("showConsole")) {
                        ivApplet.showConsole();
                    } else if(lMethodName.equals("synchToRM")) {                    	
                    	String lInvokeArgs[] = JSController.jsRetrieveArgs();
                    	for (int i = 0; i<lInvokeArgs.length; i++) {
                    		Trace.trace(4, "arguments["+i+"]=", lInvokeArgs[i]);
                    	}
                        // Needs at least three arguments. With fewer, the array access throws, and
                        // the catch below turns that into stopPolling.
                        ivApplet.synchToRM(lInvokeArgs[0],lInvokeArgs[1],lInvokeArgs[2]);
                    } else if(lMethodName.equals("startOperation")) {
                    	String lInvokeArgs[] = JSController.jsRetrieveArgs();
                    	for (int i = 0; i<lInvokeArgs.length; i++) {
                    		Trace.trace(4, "arguments["+i+"]=", lInvokeArgs[i]);
                    	}
                    	Vector lVector = new Vector();
                    	//the first 4 args go to startOperation, the rest to the argument list
                    	ivApplet.clearArgList();
                   		// Example: with six arguments, the fifth and sixth go to the argument list
                   		// and the first four go to startOperation. Fewer than four makes the call
                   		// throw and pauses polling.
                   		for( int i=4; i<lInvokeArgs.length; i++) {
                   			ivApplet.addArgToList(lInvokeArgs[i]);
                   		}

                        ivApplet.startOperation(lInvokeArgs[0],lInvokeArgs[1],lInvokeArgs[2],lInvokeArgs[3]);
                    }
                    
                   	// Re-locks after any method name, unknown ones included, so the same request
                   	// is not dispatched again on the next pass. If dispatch threw, this line is
                   	// skipped and the page stays unlocked.
                   	JSController.jsLock();
                }
           }catch (java.lang.InterruptedException lERROR) {
            	Trace.printStackTrace(1, lERROR);
            	stopPolling();
           }catch (Exception lERROR) {
              	// A failure pauses dispatch but does not end the thread; a later startPolling
              	// resumes it.
              	Trace.printStackTrace(1, lERROR);
              	stopPolling();
           }
           try {
        	   	// The sleep sets how soon a page request is noticed.
        	   	Thread.sleep(100);
        	} catch (java.lang.InterruptedException lERROR) {
              	Trace.printStackTrace(1, lERROR);
              	stopPolling();
        	}
		}
      	Trace.traceExit("JSPoller.run()");
	}
    
}
